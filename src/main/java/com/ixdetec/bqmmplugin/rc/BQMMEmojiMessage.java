/*
 * Message content that stores its emoji payload as a JSON string and parses it again on every
 * getMsgData call, so invalid stored data shows up there as a JSONException.
 */
package com.ixdetec.bqmmplugin.rc;

import com.ixdetec.bqmmplugin.rc.bqmmsdk.bean.Emoji;
import com.ixdetec.bqmmplugin.rc.bqmmsdk.widget.BQMMMessageText;

import org.json.JSONArray;
import org.json.JSONException;

import io.rong.imlib.model.MessageContent;

/**
 * A chat message carrying emoji codes: its type (BQMMMessageText.FACETYPE for a sticker,
 * EMOJITYPE for text with emoji), its [[text or code, tag], ...] data and a plain summary.
 */
public class BQMMEmojiMessage extends MessageContent {

    private final String msgType;
    private final String msgData;
    private final String content;

    public BQMMEmojiMessage(String msgType, String msgData, String content) {
        this.msgType = msgType;
        this.msgData = msgData;
        this.content = content;
    }

    public static BQMMEmojiMessage obtainSticker(Emoji emoji) {
        JSONArray item = new JSONArray();
        item.put(emoji.getEmoCode());
        item.put("2");
        JSONArray data = new JSONArray();
        data.put(item);
        // A sticker becomes a single pair of its code and "2", typed FACETYPE, with the summary in
        // brackets: the text smile gives [smile].
        return new BQMMEmojiMessage(BQMMMessageText.FACETYPE, data.toString(), "[" + emoji.getEmoText() + "]");
    }

    public String getMsgType() {
        return msgType;
    }

    public JSONArray getMsgData() throws JSONException {
        // Returns a new array on each call, so changing it does not change the message.
        return new JSONArray(msgData);
    }

    public String getContent() {
        return content;
    }
}
