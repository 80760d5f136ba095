/*
 * Delivers in-app broadcasts by action name to receivers kept in memory, posting each delivery to
 * the main thread. getInstance records the context it is called with as the caller, and both
 * addAction and destroy act for that caller, so each must directly follow a getInstance call from
 * the same page. Passing in a different application context replaces the whole manager and drops
 * every registration.
 */
package cn.rongcloud.im.server.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 应用内广播。同一 action 可由多个页面注册，destroy(action) 注销调用页面在该 action 下最后注册的那一个，
 * 只注销一次：重复的 destroy 不会注销别的页面的接收者。调用页面是交给 getInstance 的 context。
 */
public class BroadcastManager {

    private static BroadcastManager instance;
    private final Map<String, List<BroadcastReceiver>> receivers = new HashMap<>();
    /**
     * Maps each receiver to the caller that added it; destroy compares these owners by identity.
     */
    private final Map<BroadcastReceiver, Context> owners = new HashMap<>();
    private Context caller;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Context mContext;

    private BroadcastManager(Context context) {
        mContext = context;
    }

    /** One manager for the application; a new application starts with no receivers. */
    public static synchronized BroadcastManager getInstance(Context context) {
        if (instance == null || instance.mContext != context.getApplicationContext()) {
            instance = new BroadcastManager(context.getApplicationContext());
        }
        instance.caller = context;
        return instance;
    }

    public void addAction(String action, BroadcastReceiver receiver) {
        List<BroadcastReceiver> stack = receivers.get(action);
        if (stack == null) {
            stack = new ArrayList<>();
            receivers.put(action, stack);
        }
        stack.add(receiver);
        owners.put(receiver, caller);
    }

    public void sendBroadcast(String action) {
        sendBroadcast(action, null);
    }

    public void sendBroadcast(String action, String s) {
        final Intent intent = new Intent(action);
        if (s != null) {
            intent.putExtra("String", s);
        }
        List<BroadcastReceiver> stack = receivers.get(action);
        if (stack == null) {
            return;
        }
        // Iterates over a copy, so receivers added or removed while posting do not disturb the
        // loop. Each onReceive runs later on the main looper and gets the application context, not
        // the caller.
        for (final BroadcastReceiver receiver : new ArrayList<>(stack)) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    receiver.onReceive(mContext, intent);
                }
            });
        }
    }

    public void destroy(String action) {
        List<BroadcastReceiver> stack = receivers.get(action);
        // Walks from the newest registration back and removes only the first one owned by the
        // caller. With A added by X, B by Y and C by X, and X as caller, the first call drops C,
        // the next drops A, and a third does nothing.
        for (int i = stack == null ? -1 : stack.size() - 1; i >= 0; i--) {
            if (owners.get(stack.get(i)) == caller) {
                owners.remove(stack.remove(i));
                return;
            }
        }
    }
}
