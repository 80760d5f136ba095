/*
 * Maps boolean switches onto two RongIM settings of one conversation: do-not-disturb and pinning
 * to the top. Both calls pass null as the result callback, so the caller gets no report of success
 * or failure.
 */
package cn.rongcloud.im.server.utils;

import android.content.Context;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

/**
 * 会话的免打扰与置顶设置
 */
public class OperationRong {

    public static void setConverstionNotif(Context context, Conversation.ConversationType conversationType,
                                           String targetId, boolean state) {
        // A state of true selects DO_NOT_DISTURB; false selects NOTIFY.
        RongIM.getInstance().setConversationNotificationStatus(conversationType, targetId,
                state ? Conversation.ConversationNotificationStatus.DO_NOT_DISTURB
                        : Conversation.ConversationNotificationStatus.NOTIFY, null);
    }

    public static void setConversationTop(Context context, Conversation.ConversationType conversationType,
                                          String targetId, boolean state) {
        RongIM.getInstance().setConversationToTop(conversationType, targetId, state, null);
    }
}
