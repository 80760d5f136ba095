// Stand-in for the RongCloud IM SDK (io.rong.imkit.RongIM): no messaging service here, so conversations,
// messages, unread counts, notification status and top flags live in memory; the start...Chat calls fire
// the rong:// intent as the SDK does, so the app's own chat screen opens.
package io.rong.imkit;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import cn.rongcloud.contactcard.message.ContactMessageItemProvider;
import io.rong.imkit.manager.IUnReadMessageObserver;
import io.rong.imkit.widget.provider.ImageMessageItemProvider;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imkit.widget.provider.TextMessageItemProvider;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Conversation.ConversationType;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.ImageMessage;

public class RongIM {

    /** The app's hook for a tap on the conversation list (the app sets none). */
    public interface ConversationListBehaviorListener {
        boolean onConversationClick(Context context, android.view.View view,
                                    io.rong.imkit.model.UIConversation conversation);
    }

    /** Sees each outgoing message before it is stored; returning null drops it. */
    public interface OnSendMessageListener {
        Message onSend(Message message);
    }

    private static RongIM instance;
    private static final Map<Class<?>, IContainerItemProvider.MessageProvider> templates = new HashMap<>();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, Conversation> conversations = new LinkedHashMap<>();
    private final Map<IUnReadMessageObserver, ConversationType[]> unreadObservers = new LinkedHashMap<>();
    private final List<Runnable> changeListeners = new ArrayList<>();
    private final Map<String, String> titles = new HashMap<>();
    private OnSendMessageListener sendMessageListener;
    private int nextMessageId = 1;

    public static void init(Context context) {
        RongContext.init(context.getApplicationContext());
        instance = new RongIM();
        templates.clear();
        registerMessageTemplate(new TextMessageItemProvider());
        registerMessageTemplate(new ImageMessageItemProvider());
        registerMessageTemplate(new ContactMessageItemProvider());
    }

    public static RongIM getInstance() {
        return instance;
    }

    /** Accepts the token the backend issues, {@code rc:<userId>:<nonce>}, and reports the user's id. */
    public static RongIM connect(String token, final RongIMClient.ConnectCallback callback) {
        // RongCloud's connect checks the token with its server, but here only the token's format
        // is checked on the device and no connection is made. onError is never called.
        String[] parts = token == null ? new String[0] : token.split(":", 3);
        final String userId = parts.length == 3 && "rc".equals(parts[0]) && parts[1].length() > 0 ? parts[1] : null;
        instance.handler.post(new Runnable() {
            @Override
            public void run() {
                if (userId == null) {
                    callback.onTokenIncorrect();
                } else {
                    callback.onSuccess(userId);
                }
            }
        });
        return instance;
    }

    public static void registerMessageType(Class<? extends MessageContent> type) {
        // message types need no encoding in memory; the template registration does the work
    }

    public static void registerMessageTemplate(IContainerItemProvider.MessageProvider provider) {
        templates.put(provider.getClass().getAnnotation(io.rong.imkit.model.ProviderTag.class).messageContent(),
                provider);
    }

    /** The registered template of a message content's type, null when none is. */
    public static IContainerItemProvider.MessageProvider getMessageTemplate(Class<?> type) {
        return templates.get(type);
    }

    public void refreshUserInfoCache(UserInfo userInfo) {
        RongContext.getInstance().putUserInfo(userInfo);
        notifyChange();
    }

    public void refreshGroupInfoCache(Group group) {
        RongContext.getInstance().putGroupInfo(group);
        notifyChange();
    }

    public void startPrivateChat(Context context, String targetId, String title) {
        startConversation(context, ConversationType.PRIVATE, targetId, title);
    }

    public void startGroupChat(Context context, String groupId, String title) {
        startConversation(context, ConversationType.GROUP, groupId, title);
    }

    public void startConversation(Context context, ConversationType type, String targetId, String title) {
        if (!TextUtils.isEmpty(title)) {
            // remembered for the conversation list, where the chat appears with its first message
            titles.put(key(type, targetId), title);
            Conversation conversation = getConversation(type, targetId);
            if (conversation != null) {
                conversation.setConversationTitle(title);
            }
        }
        Uri uri = Uri.parse("rong://" + context.getApplicationInfo().packageName).buildUpon()
                .appendPath("conversation").appendPath(type.getName().toLowerCase())
                .appendQueryParameter("targetId", targetId)
                .appendQueryParameter("title", title)
                .build();
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.setPackage(context.getPackageName());
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** The stored conversation, null when there is none. */
    public Conversation getConversation(ConversationType type, String targetId) {
        return conversations.get(key(type, targetId));
    }

    public void getConversation(ConversationType type, String targetId,
                                RongIMClient.ResultCallback<Conversation> callback) {
        callback.onSuccess(getConversation(type, targetId));
    }

    public void getConversationNotificationStatus(ConversationType type, String targetId,
            RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus> callback) {
        Conversation conversation = getConversation(type, targetId);
        callback.onSuccess(conversation == null ? Conversation.ConversationNotificationStatus.NOTIFY
                : conversation.getNotificationStatus());
    }

    public void setConversationNotificationStatus(ConversationType type, String targetId,
            Conversation.ConversationNotificationStatus status,
            RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus> callback) {
        obtain(type, targetId).setNotificationStatus(status);
        notifyChange();
        if (callback != null) {
            callback.onSuccess(status);
        }
    }

    public void setConversationToTop(ConversationType type, String targetId, boolean top,
                                     RongIMClient.ResultCallback<Boolean> callback) {
        obtain(type, targetId).setTop(top);
        notifyChange();
        if (callback != null) {
            callback.onSuccess(true);
        }
    }

    public void clearMessages(ConversationType type, String targetId, RongIMClient.ResultCallback<Boolean> callback) {
        Conversation conversation = getConversation(type, targetId);
        if (conversation != null) {
            conversation.getMessages().clear();
            conversation.setUnreadMessageCount(0);
            notifyChange();
        }
        if (callback != null) {
            callback.onSuccess(true);
        }
    }

    public void removeConversation(ConversationType type, String targetId,
                                   RongIMClient.ResultCallback<Boolean> callback) {
        boolean removed = conversations.remove(key(type, targetId)) != null;
        notifyChange();
        if (callback != null) {
            callback.onSuccess(removed);
        }
    }

    /** The stored conversations of these types, top ones first, then the latest first. */
    public List<Conversation> getConversationList(ConversationType... types) {
        List<Conversation> list = new ArrayList<>();
        List<ConversationType> wanted = Arrays.asList(types);
        for (Conversation conversation : conversations.values()) {
            if (wanted.isEmpty() || wanted.contains(conversation.getConversationType())) {
                list.add(conversation);
            }
        }
        Collections.sort(list, new Comparator<Conversation>() {
            @Override
            public int compare(Conversation a, Conversation b) {
                if (a.isTop() != b.isTop()) {
                    return a.isTop() ? -1 : 1;
                }
                return Long.compare(b.getSentTime(), a.getSentTime());
            }
        });
        return list;
    }

    public void getConversationList(RongIMClient.ResultCallback<List<Conversation>> callback,
                                    ConversationType... types) {
        callback.onSuccess(getConversationList(types));
    }

    public void clearMessagesUnreadStatus(ConversationType type, String targetId,
                                          RongIMClient.ResultCallback<Boolean> callback) {
        Conversation conversation = getConversation(type, targetId);
        if (conversation != null) {
            conversation.setUnreadMessageCount(0);
            notifyChange();
        }
        if (callback != null) {
            callback.onSuccess(true);
        }
    }

    public void addUnReadMessageCountChangedObserver(IUnReadMessageObserver observer, ConversationType... types) {
        unreadObservers.put(observer, types);
        notifyChange();
    }

    public void setSendMessageListener(OnSendMessageListener listener) {
        sendMessageListener = listener;
    }

    /**
     * pushContent and pushData are ignored and the message never leaves the device. The callbacks
     * run at once on the caller's thread and onError never fires, whereas RongCloud sends to its
     * server and can report a failure.
     */
    public void sendMessage(Message message, String pushContent, String pushData,
                            IRongCallback.ISendMessageCallback callback) {
        if (sendMessageListener != null) {
            message = sendMessageListener.onSend(message);
            if (message == null) {
                return;
            }
        }
        store(message, Message.MessageDirection.SEND);
        if (callback != null) {
            callback.onAttached(message);
            callback.onSuccess(message);
        }
    }

    public void sendMessage(Message message, String pushContent, String pushData,
                            IRongCallback.ISendMessageCallback callback,
                            RongIMClient.ResultCallback<Message> resultCallback) {
        sendMessage(message, pushContent, pushData, callback);
        if (resultCallback != null) {
            resultCallback.onSuccess(message);
        }
    }

    /**
     * RongCloud uploads the image and reports progress as it goes. Here the message is stored at
     * once, progress jumps straight to 100, and onError never fires.
     */
    public void sendImageMessage(ConversationType type, String targetId, ImageMessage content, String pushContent,
                                 String pushData, RongIMClient.SendImageMessageCallback callback) {
        Message message = Message.obtain(targetId, type, content);
        store(message, Message.MessageDirection.SEND);
        callback.onAttached(message);
        callback.onProgress(message, 100);
        callback.onSuccess(message);
    }

    /** What the service delivers when the other side writes: stored as received and unread. */
    public Message insertIncomingMessage(ConversationType type, String targetId, String senderUserId,
                                         MessageContent content) {
        Message message = Message.obtain(targetId, type, content);
        Conversation conversation = obtain(type, targetId);
        conversation.setUnreadMessageCount(conversation.getUnreadMessageCount() + 1);
        store(message, Message.MessageDirection.RECEIVE);
        return message;
    }

    /** Runs the listener on the main thread after every change of the store. */
    public void addConversationChangeListener(Runnable listener) {
        changeListeners.add(listener);
    }

    public void removeConversationChangeListener(Runnable listener) {
        changeListeners.remove(listener);
    }

    private void store(Message message, Message.MessageDirection direction) {
        message.setMessageId(nextMessageId++);
        message.setMessageDirection(direction);
        message.setSentTime(System.currentTimeMillis());
        obtain(message.getConversationType(), message.getTargetId()).getMessages().add(message);
        notifyChange();
    }

    private Conversation obtain(ConversationType type, String targetId) {
        Conversation conversation = conversations.get(key(type, targetId));
        if (conversation == null) {
            conversation = new Conversation(type, targetId);
            conversation.setConversationTitle(titles.get(key(type, targetId)));
            conversations.put(key(type, targetId), conversation);
        }
        return conversation;
    }

    private static String key(ConversationType type, String targetId) {
        return type.getName() + "/" + targetId;
    }

    private void notifyChange() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (Runnable listener : new ArrayList<>(changeListeners)) {
                    listener.run();
                }
                for (Map.Entry<IUnReadMessageObserver, ConversationType[]> entry : unreadObservers.entrySet()) {
                    int count = 0;
                    for (Conversation conversation : getConversationList(entry.getValue())) {
                        count += conversation.getUnreadMessageCount();
                    }
                    entry.getKey().onCountChanged(count);
                }
            }
        });
    }
}
