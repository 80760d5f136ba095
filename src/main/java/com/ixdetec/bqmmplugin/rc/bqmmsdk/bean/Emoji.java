/*
 * Plain Serializable bean with no logic, so it can travel in Intent extras. EmojiCacheManager keys
 * emoji by emoCode, so two Emoji with the same code replace each other there. The download path
 * overwrites pathofImage in place with the local file path.
 */
package com.ixdetec.bqmmplugin.rc.bqmmsdk.bean;

import java.io.Serializable;

/**
 * One emoji or sticker: its code as written in messages, its package and where its image is (a
 * local file once its package is downloaded, else the store's URL).
 */
public class Emoji implements Serializable {
    private String guid;
    /**
     * The key used by EmojiCacheManager and by codes in messages. An emoji that BQMM cannot
     * resolve carries only this field.
     */
    private String emoCode;
    private String emoText;
    private String packageId;
    private String pathofImage;

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public String getEmoCode() {
        return emoCode;
    }

    public void setEmoCode(String emoCode) {
        this.emoCode = emoCode;
    }

    public String getEmoText() {
        return emoText;
    }

    public void setEmoText(String emoText) {
        this.emoText = emoText;
    }

    public String getPackageId() {
        return packageId;
    }

    public void setPackageId(String packageId) {
        this.packageId = packageId;
    }

    public String getPathofImage() {
        return pathofImage;
    }

    public void setPathofImage(String pathofImage) {
        this.pathofImage = pathofImage;
    }
}
