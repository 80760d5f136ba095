/*
 * Immutable value handed to DownloadListener2. current and total are stored as floats, so a
 * listener can divide them for a fraction without casting: 3 of 12 gives 0.25. total is the
 * package's emoji count, and a FAIL event carries current 0.
 */
package com.ixdetec.bqmmplugin.rc.bqmmsdk.download.event;

import com.ixdetec.bqmmplugin.rc.bqmmsdk.bean.EmojiPackage;

/**
 * Progress of a package download: emoji done so far out of all.
 */
public class DownloadEvent {

    public enum State {
        DOWNLOADING, DONE, FAIL
    }

    public final State state;
    private final EmojiPackage emojiPackage;
    private final float current;
    private final float total;

    public DownloadEvent(EmojiPackage emojiPackage, State state, int current, int total) {
        this.emojiPackage = emojiPackage;
        this.state = state;
        this.current = current;
        this.total = total;
    }

    public EmojiPackage getEmojiPackage() {
        return emojiPackage;
    }

    public float getCurrent() {
        return current;
    }

    public float getTotal() {
        return total;
    }
}
