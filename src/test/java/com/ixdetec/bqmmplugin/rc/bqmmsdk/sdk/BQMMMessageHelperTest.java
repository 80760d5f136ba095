/*
 * Tests the round trip between a JSON message made of [text, flag] pairs and its flat code string.
 * Pairs flagged "1" are written as bracketed codes. Parsing turns a bracketed code back into an
 * object only when it matches one of the supplied Emoji; any other bracketed text stays plain
 * text.
 */
package com.ixdetec.bqmmplugin.rc.bqmmsdk.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.ixdetec.bqmmplugin.rc.bqmmsdk.bean.Emoji;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BQMMMessageHelperTest {

    @Test
    public void emojiCodesAreBracketedAndParsedBackOnlyWhenKnown() throws Exception {
        // The middle pair's "1" marks an emoji code, while "0" pairs are copied verbatim, so "
        // [zz]" keeps its brackets as ordinary text.
        JSONArray message = new JSONArray("[[\"hi \",\"0\"],[\"bq_smile\",\"1\"],[\" [zz]\",\"0\"]]");
        String code = BQMMMessageHelper.getMsgCodeString(message);
        assertEquals("hi [bq_smile] [zz]", code);
        assertEquals(Collections.singletonList("bq_smile"), BQMMMessageHelper.getMsgEmojiCodes(message));
        // A message with no flagged pair yields null rather than an empty list.
        assertNull(BQMMMessageHelper.getMsgEmojiCodes(new JSONArray("[[\"only text\",\"0\"]]")));

        Emoji smile = new Emoji();
        smile.setEmoCode("bq_smile");
        List<Object> parts = BQMMMessageHelper.parseMixedMsg(code, Collections.singletonList(smile));
        assertEquals(3, parts.size());
        assertEquals("hi ", parts.get(0));
        assertSame(smile, parts.get(1));
        assertEquals(" [zz]", parts.get(2));
        // An unmatched code on its own comes back as a single string element, brackets kept.
        assertEquals(Arrays.asList((Object) "[zz]"), BQMMMessageHelper.parseMixedMsg("[zz]", Collections.singletonList(smile)));
    }
}
