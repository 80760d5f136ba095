/*
 * Copies store API objects (Emoticon, EmoticonPackage) field by field into the plugin's Emoji and
 * EmojiPackage beans. A package conversion carries its whole emoticon list with it, and the list
 * conversion for packages turns a null input into an empty list.
 */
package com.ixdetec.bqmmplugin.rc.bqmmsdk.utils;

import android.content.Context;

import com.ixdetec.bqmmplugin.rc.bqmmsdk.bean.Emoji;
import com.ixdetec.bqmmplugin.rc.bqmmsdk.bean.EmojiPackage;
import com.ixdetec.bqmmplugin.rc.bqmmsdk.sdk.EmojiSdk;
import com.ixdetec.bqmmplugin.rc.sop.api.models.open.modelinfos.Emoticon;
import com.ixdetec.bqmmplugin.rc.sop.api.models.open.modelinfos.EmoticonPackage;

import java.util.ArrayList;
import java.util.List;

/**
 * Store replies to the plugin's beans.
 */
public class EmojiConverter {

    public static Emoji toEmoji(Emoticon emoticon) {
        Emoji emoji = new Emoji();
        emoji.setGuid(emoticon.getGuid());
        emoji.setEmoCode(emoticon.getCode());
        emoji.setEmoText(emoticon.getText());
        emoji.setPackageId(emoticon.getPackageId());
        // The main image URL becomes the emoji's image path.
        emoji.setPathofImage(emoticon.getMainImage());
        return emoji;
    }

    public static List<Emoji> toEmojis(List<Emoticon> emoticons) {
        List<Emoji> emojis = new ArrayList<>();
        for (Emoticon emoticon : emoticons) {
            emojis.add(toEmoji(emoticon));
        }
        return emojis;
    }

    /**
     * With checkLocal the downstate tells whether EmojiSdk holds the package; else it is "0".
     */
    public static EmojiPackage toEmojiPackage(Context context, EmoticonPackage ep, boolean checkLocal) {
        EmojiPackage pkg = new EmojiPackage();
        pkg.setGuid(ep.getGuid());
        pkg.setName(ep.getName());
        pkg.setIntro(ep.getIntro());
        pkg.setCover(ep.getCover());
        pkg.setPromotion(ep.getPromotion());
        // Every emoticon of the package is converted, so ep.getEmoticions() must not be null.
        pkg.setEmojis(toEmojis(ep.getEmoticions()));
        // When checkLocal is true, each package costs one database query; when it is false,
        // EmojiSdk is never opened.
        boolean held = checkLocal && !EmojiSdk.getInstance().queryPackagesByGuid(ep.getGuid()).isEmpty();
        pkg.setDownstate(held ? "1" : "0");
        return pkg;
    }

    public static List<EmojiPackage> convertPackageDetails(Context context, List<EmoticonPackage> eps, boolean checkLocal) {
        List<EmojiPackage> list = new ArrayList<>();
        // A null input yields an empty list, not null.
        if (eps != null) {
            for (EmoticonPackage ep : eps) {
                list.add(toEmojiPackage(context, ep, checkLocal));
            }
        }
        return list;
    }

    public static List<EmojiPackage> convertPackages(Context context, List<EmoticonPackage> eps) {
        // Never checks the local store, so every package comes out as "0".
        return convertPackageDetails(context, eps, false);
    }
}
