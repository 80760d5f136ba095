package cn.rongcloud.im.server.broadcast;

import static org.junit.Assert.assertEquals;

import android.content.BroadcastReceiver;
import android.content.Context;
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

    /** Two screens listen to one action; the one on top destroys its receiver, the one below still hears. */
    @Test
    public void destroyRemovesOnlyTheLatestReceiverOfTheAction() {
        final List<String> heard = new ArrayList<>();
        BroadcastManager manager = BroadcastManager.getInstance(RuntimeEnvironment.getApplication());
        for (final String screen : new String[]{"list", "move"}) {
            manager.addAction("user_group_change", new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    heard.add(screen);
                }
            });
        }
        manager.destroy("user_group_change");
        manager.sendBroadcast("user_group_change");
        Screens.await(() -> !heard.isEmpty());
        assertEquals("[list]", heard.toString());
    }
}
