/*
 * Callback for a message whose emoji picture failed to load, keyed by tag.
 */
package com.ixdetec.bqmmplugin.rc.bqmmsdk.widget;

public interface EmojiResourceListener {

    /**
     * The picture of an emoji drawn for the message tagged tag could not be had.
     */
    void onEmojiResourceLost(String tag);
}
