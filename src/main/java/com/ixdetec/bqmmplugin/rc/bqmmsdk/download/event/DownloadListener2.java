/*
 * Callback for package download progress; EmojiPackageEventBus always calls it on the main thread.
 */
package com.ixdetec.bqmmplugin.rc.bqmmsdk.download.event;

public interface DownloadListener2 {

    void onDownloadEvent(DownloadEvent e);
}
