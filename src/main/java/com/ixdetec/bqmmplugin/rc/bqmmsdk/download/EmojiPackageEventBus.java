/*
 * Runs each package download on a new thread of its own. startDownload marks the package as
 * downloading in ConfigStore; the thread then fetches the pictures in order and posts a
 * DOWNLOADING event after each one. On an IOException it clears the saved state, posts FAIL and
 * stores nothing in EmojiSdk. On success it stores the package and its emoji, marks the package
 * held and empties the emoji cache. It then queues the package-add broadcast and the DONE event on
 * the main thread, in that order.
 */
package com.ixdetec.bqmmplugin.rc.bqmmsdk.download;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import com.ixdetec.bqmmplugin.rc.bqmmsdk.bean.Emoji;
import com.ixdetec.bqmmplugin.rc.bqmmsdk.bean.EmojiPackage;
import com.ixdetec.bqmmplugin.rc.bqmmsdk.cache.EmojiCacheManager;
import com.ixdetec.bqmmplugin.rc.bqmmsdk.download.event.DownloadEvent;
import com.ixdetec.bqmmplugin.rc.bqmmsdk.download.event.DownloadListener2;
import com.ixdetec.bqmmplugin.rc.bqmmsdk.sdk.BQMM;
import com.ixdetec.bqmmplugin.rc.bqmmsdk.sdk.EmojiPackageManager;
import com.ixdetec.bqmmplugin.rc.bqmmsdk.sdk.EmojiSdk;
import com.ixdetec.bqmmplugin.rc.bqmmsdk.utils.ConfigStore;
import com.ixdetec.bqmmplugin.rc.bqmmsdk.utils.ImageLoader2;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Downloads packages: each emoji's picture into the files folder, then the package and its emoji
 * into EmojiSdk, then tells EmojiPackageManager (package-add broadcast). Listeners hear the
 * progress on the main thread.
 */
public class EmojiPackageEventBus {

    private static EmojiPackageEventBus instance;
    /**
     * Copy-on-write lets listeners add or remove themselves while an event is being delivered
     * without disturbing the delivery loop.
     */
    private final List<DownloadListener2> listeners = new CopyOnWriteArrayList<>();
    /**
     * Events and the broadcast all go through the main looper, so listeners can touch views
     * directly.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static synchronized EmojiPackageEventBus getInstance() {
        if (instance == null) {
            instance = new EmojiPackageEventBus();
        }
        return instance;
    }

    public void addListener(DownloadListener2 listener) {
        listeners.add(listener);
    }

    public void removeListener(DownloadListener2 listener) {
        listeners.remove(listener);
    }

    public void startDownload(final EmojiPackage pkg) {
        final Context context = BQMM.getInstance().getApplicationContext();
        // Saved before the thread starts, so the state reads as downloading as soon as this method
        // returns.
        ConfigStore.getInstance().saveDownloadState(pkg.getGuid(), "downloading");
        new Thread() {
            @Override
            public void run() {
                List<Emoji> emojis = pkg.getEmojis();
                // Each picture goes to files/bqmm/<package guid>/<emoji guid>; for example,
                // package p1 and emoji e2 give files/bqmm/p1/e2.
                File dir = new File(context.getFilesDir(), "bqmm/" + pkg.getGuid());
                try {
                    for (int i = 0; i < emojis.size(); i++) {
                        Emoji emoji = emojis.get(i);
                        File file = new File(dir, emoji.getGuid());
                        ImageLoader2.download(emoji.getPathofImage(), file);
                        // The path is replaced in the package's own Emoji object, so what EmojiSdk
                        // stores later points at the local file.
                        emoji.setPathofImage(file.getPath());
                        // Progress counts from 1: the third of ten emoji posts 3 of 10.
                        post(new DownloadEvent(pkg, DownloadEvent.State.DOWNLOADING, i + 1, emojis.size()));
                    }
                } catch (IOException e) {
                    // The saved state is cleared, and the FAIL event carries 0 as its current
                    // count.
                    ConfigStore.getInstance().saveDownloadState(pkg.getGuid(), null);
                    post(new DownloadEvent(pkg, DownloadEvent.State.FAIL, 0, emojis.size()));
                    return;
                }
                // Reached only when every picture has downloaded. The package itself is saved
                // before its emoji.
                EmojiSdk sdk = EmojiSdk.getInstance();
                sdk.savePackage(pkg);
                for (Emoji emoji : emojis) {
                    sdk.saveEmoji(emoji);
                }
                pkg.setDownstate("1");
                ConfigStore.getInstance().saveDownloadState(pkg.getGuid(), "downloaded");
                // The cache is emptied so the new emoji's codes, possibly cached earlier from
                // store answers, are looked up again in EmojiSdk with their local paths.
                EmojiCacheManager.getInstance().refresh();
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // the manager must listen before the broadcast goes out
                        EmojiPackageManager.getInstance();
                        Intent intent = new Intent(EmojiPackageManager.NOTIFICATION_PACKAGE);
                        intent.putExtra(EmojiPackageManager.NOTIFICATION_PACKAGE, "1");
                        intent.putExtra(EmojiPackageManager.PACKAGECHANGE_ACTION, EmojiPackageManager.PACKAGECHANGE_ACTION_ADD);
                        intent.putExtra(EmojiPackageManager.PACKAGECHANGE_PACKAGE, pkg);
                        // The extras carry the package and the add action for the manager's
                        // receiver. This runnable is queued on the main handler before the DONE
                        // event.
                        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                    }
                });
                // Queued after the broadcast runnable on the same main handler, so it runs after
                // sendBroadcast has been called.
                post(new DownloadEvent(pkg, DownloadEvent.State.DONE, emojis.size(), emojis.size()));
            }
        }.start();
    }

    /**
     * Delivers one event to every current listener on the main thread. A listener added after
     * posting but before the runnable runs still receives it.
     */
    private void post(final DownloadEvent event) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (DownloadListener2 listener : listeners) {
                    listener.onDownloadEvent(event);
                }
            }
        });
    }
}
