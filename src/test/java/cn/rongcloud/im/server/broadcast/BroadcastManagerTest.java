/*
 * Checks that BroadcastManager keeps receivers apart by the context that registered them:
 * destroying an action from one context, even twice, must leave another context's receiver for
 * that action in place.
 */
package cn.rongcloud.im.server.broadcast;

import static org.junit.Assert.assertEquals;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;

import com.syrirel.serverlib.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BroadcastManagerTest {

    /** Two screens listen to one action; the one on top destroys its receiver twice, the one below still hears. */
    @Test
    public void destroyRemovesOnlyTheCallersLatestReceiverOnce() {
        final List<String> heard = new ArrayList<>();
        // Two distinct wrappers stand for two screens, each with its own BroadcastManager lookup.
        Context list = new ContextWrapper(RuntimeEnvironment.getApplication());
        Context move = new ContextWrapper(RuntimeEnvironment.getApplication());
        for (final Context screen : new Context[]{list, move}) {
            BroadcastManager.getInstance(screen).addAction("user_group_change", new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // Records which screen's receiver ran, by the context it was registered under.
                    heard.add(screen == list ? "list" : "move");
                }
            });
        }
        BroadcastManager.getInstance(move).destroy("user_group_change");
        // The repeated destroy must change nothing, and in particular must not remove the other
        // screen's receiver.
        BroadcastManager.getInstance(move).destroy("user_group_change");
        BroadcastManager.getInstance(move).sendBroadcast("user_group_change");
        // Waits for delivery; only the list screen's receiver should remain, which gives exactly
        // one entry.
        Screens.await(() -> !heard.isEmpty());
        assertEquals("[list]", heard.toString());
    }
}
