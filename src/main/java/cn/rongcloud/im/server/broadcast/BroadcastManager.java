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
 * 应用内广播。同一 action 可由多个页面注册，destroy(action) 注销最后注册的那一个（每个 action 一个栈）。
 */
public class BroadcastManager {

    private static BroadcastManager instance;
    private final Map<String, List<BroadcastReceiver>> receivers = new HashMap<>();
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
        return instance;
    }

    public void addAction(String action, BroadcastReceiver receiver) {
        List<BroadcastReceiver> stack = receivers.get(action);
        if (stack == null) {
            stack = new ArrayList<>();
            receivers.put(action, stack);
        }
        stack.add(receiver);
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
        if (stack != null && !stack.isEmpty()) {
            stack.remove(stack.size() - 1);
        }
    }
}
