/*
 * Scans a range of a Spannable for "[code]" runs whose code the emoji cache knows and covers each
 * run with a drawable span sized to the paint's text size. Runs that already sit under a
 * replacement span are left alone.
 */
package com.ixdetec.bqmmplugin.rc.bqmmsdk.ui.keyboard;

import android.text.Spannable;
import android.text.TextPaint;
import android.text.style.ReplacementSpan;

import com.ixdetec.bqmmplugin.rc.bqmmsdk.bean.Emoji;
import com.ixdetec.bqmmplugin.rc.bqmmsdk.cache.EmojiCacheManager;
import com.ixdetec.bqmmplugin.rc.bqmmsdk.widget.EmojiDrawableSpan;
import com.ixdetec.bqmmplugin.rc.bqmmsdk.widget.gif.BQMMAnimatedGifDrawable;

/**
 * Shows "[code]" of a held emoji, written in plain text, as the emoji at the text's size.
 */
public class EmojiTextSpanner {

    public static void applyEmojiSpans(Spannable text, int start, int end, TextPaint paint) {
        int size = (int) paint.getTextSize();
        String s = text.toString();
        int open = s.indexOf('[', start);
        while (open >= 0 && open < end) {
            int close = s.indexOf(']', open + 1);
            // A "[" whose "]" is missing, or falls at or past end, ends the scan.
            if (close < 0 || close >= end) {
                return;
            }
            // Skipping ranges that already hold a ReplacementSpan lets the same text be scanned
            // again without stacking spans.
            if (text.getSpans(open, close + 1, ReplacementSpan.class).length == 0) {
                Emoji emoji = EmojiCacheManager.getInstance().getEmoji(s.substring(open + 1, close));
                if (emoji != null) {
                    text.setSpan(new EmojiDrawableSpan(new BQMMAnimatedGifDrawable(emoji, null, size, size, null)),
                            open, close + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    open = s.indexOf('[', close + 1);
                    continue;
                }
            }
            // For an unknown code or an already spanned run, the scan retries from the next "[",
            // so "[[x]" still finds "[x]".
            open = s.indexOf('[', open + 1);
        }
    }
}
