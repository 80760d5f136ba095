/*
 * Immutable record of one emoticon use: which emoji, its text, the action taken and the package it
 * belongs to. Fields are set only in the constructor and are not checked, so any of them may be
 * null.
 */
package com.ixdetec.bqmmplugin.rc.sop.api.models.open.forms;

/**
 * One use of an emoticon (sent, viewed...).
 */
public class EmoticionUsage {
    private final String emojiId;
    private final String emojiText;
    private final String action;
    private final String package_id;

    public EmoticionUsage(String emojiId, String emojiText, String action, String package_id) {
        this.emojiId = emojiId;
        this.emojiText = emojiText;
        this.action = action;
        this.package_id = package_id;
    }

    public String getEmojiId() {
        return emojiId;
    }

    public String getEmojiText() {
        return emojiText;
    }

    public String getAction() {
        return action;
    }

    public String getPackage_id() {
        return package_id;
    }
}
