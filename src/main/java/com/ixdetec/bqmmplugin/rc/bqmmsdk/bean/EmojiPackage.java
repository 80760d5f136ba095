/*
 * Serializable bean for an emoji package, passed whole in Intent extras to the detail screen and
 * stored by the download thread. Its emoji list is never null: the field starts empty and the
 * setter turns null into an empty list, so callers such as FaceTab can call isEmpty without a
 * check.
 */
package com.ixdetec.bqmmplugin.rc.bqmmsdk.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * An emoji package; downstate is "1" when it is held locally, "0" when not.
 */
public class EmojiPackage implements Serializable {
    private String guid;
    private String name;
    private String intro;
    private String cover;
    private int promotion;
    private String downstate;
    /**
     * Held by reference, so the downloader's path updates to each Emoji inside it show through
     * this package.
     */
    private List<Emoji> emojis = new ArrayList<>();

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public int getPromotion() {
        return promotion;
    }

    public void setPromotion(int promotion) {
        this.promotion = promotion;
    }

    public String getDownstate() {
        return downstate;
    }

    public void setDownstate(String downstate) {
        this.downstate = downstate;
    }

    public List<Emoji> getEmojis() {
        return emojis;
    }

    public void setEmojis(List<Emoji> emojis) {
        this.emojis = emojis != null ? emojis : new ArrayList<Emoji>();
    }
}
