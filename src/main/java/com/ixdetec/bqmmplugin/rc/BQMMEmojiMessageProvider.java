/*
 * Renders BQMMEmojiMessage content in the conversation list; the IM kit picks this provider
 * through its ProviderTag annotation. newView builds one padded BQMMMessageText per row, and
 * bindView fills it. bindView aligns the row by message direction and shows either a single
 * sticker or mixed text, depending on the message type. When the message data cannot be parsed,
 * the row falls back to the plain content text, which is also what the conversation summary shows.
 */
package com.ixdetec.bqmmplugin.rc;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.ixdetec.bqmmplugin.rc.baseframe.utils.DensityUtils;
import com.ixdetec.bqmmplugin.rc.baseframe.utils.KJLoger;
import com.ixdetec.bqmmplugin.rc.bqmmsdk.widget.BQMMMessageText;

import org.json.JSONException;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Message;

/**
 * Draws an emoji message in the chat through BQMMMessageText; tapping a sticker opens its detail.
 */
@ProviderTag(messageContent = BQMMEmojiMessage.class)
public class BQMMEmojiMessageProvider extends IContainerItemProvider.MessageProvider<BQMMEmojiMessage> {

    @Override
    public View newView(Context context, ViewGroup group) {
        BQMMMessageText text = new BQMMMessageText(context);
        int pad = DensityUtils.dip2px(8);
        text.setPadding(pad, pad, pad, pad);
        text.setStickerSize(DensityUtils.dip2px(96));
        return text;
    }

    @Override
    public void bindView(View view, int position, BQMMEmojiMessage content, UIMessage message) {
        BQMMMessageText text = (BQMMMessageText) view;
        // Rows are recycled, so gravity is set on every bind rather than once in newView. Sent
        // messages sit at the end and received ones at the start.
        text.setGravity(message.getMessage().getMessageDirection() == Message.MessageDirection.SEND
                ? Gravity.END : Gravity.START);
        try {
            // Only the FACETYPE type takes the single-sticker path; every other type, including
            // null, goes through showMessage.
            if (BQMMMessageText.FACETYPE.equals(content.getMsgType())) {
                text.showSticker(content.getMsgData());
            } else {
                text.showMessage(content.getMsgData());
            }
        } catch (JSONException e) {
            // On unparsable data the view shows the message's plain content instead, so the row
            // still shows readable text.
            KJLoger.debug("bad emoji message " + e);
            text.setText(content.getContent());
        }
    }

    @Override
    public Spannable getContentSummary(BQMMEmojiMessage content) {
        return new SpannableString(content.getContent());
    }

    @Override
    public void onItemClick(View view, int position, BQMMEmojiMessage content, UIMessage message) {
    }

    @Override
    public void onItemLongClick(View view, int position, BQMMEmojiMessage content, UIMessage message) {
    }
}
