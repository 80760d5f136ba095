/*
 * Builds the built-in package in memory, worded in Chinese or in English, with its cover and
 * images under the API base URL.
 */
package com.ixdetec.bqmmplugin.rc.bqmmsdk.sdk;

import com.ixdetec.bqmmplugin.rc.bqmmsdk.bean.Emoji;
import com.ixdetec.bqmmplugin.rc.bqmmsdk.bean.EmojiPackage;
import com.ixdetec.bqmmplugin.rc.sop.api.client.BaseApi;

import java.util.ArrayList;
import java.util.List;

/**
 * The package every user holds from the start; the store serves its images under the same guid
 * and codes. The English one differs only in its texts.
 */
public class PresetPackages {

    public static final String GUID = "bqmm_default";
    /**
     * Fixes the emoji order; each texts array passed to build must have at least this many
     * entries, matched by position.
     */
    private static final String[] CODES = {"bq_smile", "bq_laugh", "bq_tears", "bq_angry"};

    public static EmojiPackage getDefaultPackage() {
        return build("默认表情", "聊天自带的表情", new String[]{"微笑", "大笑", "流泪", "生气"});
    }

    public static EmojiPackage getEnglishPackage() {
        return build("Default", "The emoji the chat comes with", new String[]{"Smile", "Laugh", "Tears", "Angry"});
    }

    private static EmojiPackage build(String name, String intro, String[] texts) {
        // The base URL is read on every call, so the URLs follow the current base URL.
        String images = BaseApi.getBaseUrl() + "/img/";
        EmojiPackage pkg = new EmojiPackage();
        pkg.setGuid(GUID);
        pkg.setName(name);
        pkg.setIntro(intro);
        pkg.setCover(images + GUID + ".png");
        // Built as already held ("1").
        pkg.setDownstate("1");
        List<Emoji> emojis = new ArrayList<>();
        for (int i = 0; i < CODES.length; i++) {
            Emoji emoji = new Emoji();
            // Guids count from 1: the second emoji is "bqmm_default_2", with image base +
            // "/img/bq_laugh.png".
            emoji.setGuid(GUID + "_" + (i + 1));
            emoji.setEmoCode(CODES[i]);
            emoji.setEmoText(texts[i]);
            emoji.setPackageId(GUID);
            emoji.setPathofImage(images + CODES[i] + ".png");
            emojis.add(emoji);
        }
        pkg.setEmojis(emojis);
        return pkg;
    }
}
