/*
 * Converts a message between its JSON pair array and its code string, and splits a code string
 * back into text and emoji. getMsgCodeString and parseMixedMsg go in opposite directions: the
 * first wraps each emoji code in brackets, and the second finds bracketed codes that match a
 * caller-supplied emoji list. getMsgEmojiCodes pulls out only the emoji codes, for example to look
 * them up before parsing.
 */
package com.ixdetec.bqmmplugin.rc.bqmmsdk.sdk;

import com.ixdetec.bqmmplugin.rc.bqmmsdk.bean.Emoji;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * A message is an array of [text or code, tag] pairs; tag "1" is a small emoji, "2" a sticker,
 * anything else plain text. Its code string writes every emoji as "[code]".
 */
public class BQMMMessageHelper {

    private static boolean isEmojiTag(String tag) {
        return "1".equals(tag) || "2".equals(tag);
    }

    public static String getMsgCodeString(JSONArray array) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < array.length(); i++) {
            // optJSONArray and optString tolerate malformed entries: an item that is not an array
            // is skipped, and a missing field reads as an empty string.
            JSONArray item = array.optJSONArray(i);
            if (item == null) {
                continue;
            }
            String text = item.optString(0);
            // For [["hi","0"],["smile","1"]] the result is "hi[smile]".
            sb.append(isEmojiTag(item.optString(1)) ? "[" + text + "]" : text);
        }
        return sb.toString();
    }

    /**
     * The codes of the message's emoji, or null when it has none.
     */
    public static List<String> getMsgEmojiCodes(JSONArray array) throws JSONException {
        List<String> codes = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            // Unlike getMsgCodeString, this method throws JSONException on a malformed item.
            JSONArray item = array.getJSONArray(i);
            if (isEmojiTag(item.getString(1))) {
                codes.add(item.getString(0));
            }
        }
        return codes.isEmpty() ? null : codes;
    }

    /**
     * Splits the code string into text pieces (String) and emoji (Emoji); a "[code]" whose code
     * is not among the emojis stays text.
     */
    public static List<Object> parseMixedMsg(String msgCode, List<Emoji> emojis) {
        List<Object> result = new ArrayList<>();
        StringBuilder text = new StringBuilder();
        int i = 0;
        while (i < msgCode.length()) {
            int open = msgCode.indexOf('[', i);
            int close = open < 0 ? -1 : msgCode.indexOf(']', open + 1);
            if (close < 0) {
                text.append(msgCode.substring(i));
                break;
            }
            Emoji emoji = find(emojis, msgCode.substring(open + 1, close));
            if (emoji == null) {
                // An unmatched "[" stays text and the scan restarts just after it, so in "[[x]"
                // the first "[" is kept as text and "[x]" is then tried.
                text.append(msgCode, i, open + 1);
                i = open + 1;
                continue;
            }
            // Text before a matched code is flushed as its own piece, so "a[x]b" with x known
            // gives "a", the emoji, then "b".
            text.append(msgCode, i, open);
            if (text.length() > 0) {
                result.add(text.toString());
                text.setLength(0);
            }
            result.add(emoji);
            i = close + 1;
        }
        if (text.length() > 0) {
            result.add(text.toString());
        }
        return result;
    }

    /**
     * Linear search; if two emoji share a code, the first one in the list wins.
     */
    private static Emoji find(List<Emoji> emojis, String code) {
        for (Emoji emoji : emojis) {
            if (code.equals(emoji.getEmoCode())) {
                return emoji;
            }
        }
        return null;
    }
}
