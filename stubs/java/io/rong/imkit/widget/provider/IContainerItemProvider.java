// Stand-in for the RongCloud IM SDK (io.rong.imkit.widget.provider): the message template the chat screen
// draws each message with.
package io.rong.imkit.widget.provider;

import android.content.Context;
import android.text.Spannable;
import android.view.View;
import android.view.ViewGroup;

import io.rong.imkit.model.UIMessage;
import io.rong.imlib.model.MessageContent;

public interface IContainerItemProvider {

    abstract class MessageProvider<T extends MessageContent> {

        public abstract View newView(Context context, ViewGroup group);

        public abstract void bindView(View view, int position, T content, UIMessage message);

        /** The text the conversation list shows for this message, null for none. */
        public abstract Spannable getContentSummary(T content);

        public void onItemClick(View view, int position, T content, UIMessage message) {
        }

        public void onItemLongClick(View view, int position, T content, UIMessage message) {
        }
    }
}
