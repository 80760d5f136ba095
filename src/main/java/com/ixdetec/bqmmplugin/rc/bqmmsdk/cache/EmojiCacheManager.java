/*
 * Memoizes code-to-emoji lookups. A miss falls through to EmojiSdk's stored emoji and caches the
 * first match, while store results are added with put. All methods synchronize on the single
 * instance. refresh empties the map so that later lookups query EmojiSdk again.
 */
package com.ixdetec.bqmmplugin.rc.bqmmsdk.cache;

import com.ixdetec.bqmmplugin.rc.bqmmsdk.bean.Emoji;
import com.ixdetec.bqmmplugin.rc.bqmmsdk.sdk.EmojiSdk;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Emoji by code: those held in EmojiSdk and those fetched from the store for messages.
 */
public class EmojiCacheManager {

    private static EmojiCacheManager instance;
    private final Map<String, Emoji> emojis = new HashMap<>();

    public static synchronized EmojiCacheManager getInstance() {
        if (instance == null) {
            instance = new EmojiCacheManager();
        }
        return instance;
    }

    public synchronized Emoji getEmoji(String code) {
        Emoji emoji = emojis.get(code);
        if (emoji == null) {
            List<Emoji> local = EmojiSdk.getInstance().queryEmojisByCode(code);
            // When EmojiSdk has no match, nothing is cached and null is returned, so the next call
            // for that code queries EmojiSdk again.
            if (!local.isEmpty()) {
                emoji = local.get(0);
                emojis.put(code, emoji);
            }
        }
        return emoji;
    }

    public synchronized void put(Emoji emoji) {
        emojis.put(emoji.getEmoCode(), emoji);
    }

    /**
     * Forgets everything, so that emoji just stored (a downloaded package) are read again.
     */
    public synchronized void refresh() {
        emojis.clear();
    }
}
