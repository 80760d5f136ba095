// Stand-in for the RongCloud IM SDK (io.rong.imkit.model): a conversation as the conversation list shows it.
package io.rong.imkit.model;

import io.rong.imlib.model.Conversation;

public class UIConversation {

    private final Conversation.ConversationType conversationType;
    private final String targetId;
    private final String title;
    private final CharSequence content;
    private int unReadMessageCount;

    public UIConversation(Conversation conversation, String title, CharSequence content) {
        this.conversationType = conversation.getConversationType();
        this.targetId = conversation.getTargetId();
        this.title = title;
        this.content = content;
        this.unReadMessageCount = conversation.getUnreadMessageCount();
    }

    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }

    public String getConversationTargetId() {
        return targetId;
    }

    public String getUIConversationTitle() {
        return title;
    }

    public CharSequence getConversationContent() {
        return content;
    }

    public int getUnReadMessageCount() {
        return unReadMessageCount;
    }

    public void setUnReadMessageCount(int count) {
        this.unReadMessageCount = count;
    }
}
