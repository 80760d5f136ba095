// Stand-in for the RongCloud IM SDK (io.rong.imkit.widget.provider): the kit's own template for text messages.
package io.rong.imkit.widget.provider;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import io.rong.callkit.R;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

@ProviderTag(messageContent = TextMessage.class)
public class TextMessageItemProvider extends IContainerItemProvider.MessageProvider<TextMessage> {

    @Override
    public View newView(Context context, ViewGroup group) {
        return LayoutInflater.from(context).inflate(R.layout.rc_item_text_message, group, false);
    }

    @Override
    public void bindView(View view, int position, TextMessage content, UIMessage message) {
        TextView textView = (TextView) view.findViewById(R.id.rc_text);
        textView.setText(content.getContent());
        textView.setGravity(message.getMessage().getMessageDirection() == Message.MessageDirection.SEND
                ? android.view.Gravity.END : android.view.Gravity.START);
    }

    @Override
    public Spannable getContentSummary(TextMessage content) {
        return new SpannableString(content.getContent());
    }
}
