// Stand-in for the RongCloud IM SDK (io.rong.imkit.fragment): lists the stored conversations of the types
// its rong://<package>/conversationlist Uri names, and routes a tap through onItemClick.
package io.rong.imkit.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import io.rong.callkit.R;
import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.widget.adapter.ConversationListAdapter;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

public class ConversationListFragment extends Fragment implements AdapterView.OnItemClickListener {

    private ConversationListAdapter adapter;
    private Uri uri;
    private final Runnable refresher = new Runnable() {
        @Override
        public void run() {
            refresh();
        }
    };

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    public void setAdapter(ConversationListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.rc_fr_conversationlist, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ListView listView = (ListView) view.findViewById(R.id.rc_list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        RongIM.getInstance().addConversationChangeListener(refresher);
        refresh();
    }

    @Override
    public void onDestroyView() {
        RongIM.getInstance().removeConversationChangeListener(refresher);
        super.onDestroyView();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        UIConversation conversation = adapter.getItem(position);
        RongIM.getInstance().startConversation(getActivity(), conversation.getConversationType(),
                conversation.getConversationTargetId(), conversation.getUIConversationTitle());
    }

    private void refresh() {
        List<Conversation.ConversationType> types = new ArrayList<>();
        for (Conversation.ConversationType type : Conversation.ConversationType.values()) {
            if (uri == null || uri.getQueryParameter(type.getName()) != null) {
                types.add(type);
            }
        }
        List<UIConversation> list = new ArrayList<>();
        for (Conversation conversation : RongIM.getInstance()
                .getConversationList(types.toArray(new Conversation.ConversationType[0]))) {
            list.add(new UIConversation(conversation, titleOf(conversation), summaryOf(conversation.getLatestMessage())));
        }
        adapter.setConversations(list);
    }

    private static String titleOf(Conversation conversation) {
        String title = null;
        if (conversation.getConversationType() == Conversation.ConversationType.GROUP) {
            Group group = RongContext.getInstance().getGroupInfoFromCache(conversation.getTargetId());
            title = group == null ? null : group.getName();
        } else {
            UserInfo user = RongContext.getInstance().getUserInfoFromCache(conversation.getTargetId());
            title = user == null ? null : user.getName();
        }
        if (TextUtils.isEmpty(title)) {
            title = conversation.getConversationTitle();
        }
        return TextUtils.isEmpty(title) ? conversation.getTargetId() : title;
    }

    @SuppressWarnings("unchecked")
    private static CharSequence summaryOf(Message message) {
        if (message == null) {
            return "";
        }
        IContainerItemProvider.MessageProvider provider =
                RongIM.getMessageTemplate(message.getContent().getClass());
        return provider == null ? "[" + message.getContent().getClass().getSimpleName() + "]"
                : provider.getContentSummary(message.getContent());
    }
}
