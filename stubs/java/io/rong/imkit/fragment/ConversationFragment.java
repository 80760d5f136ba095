// Stand-in for the RongCloud IM SDK (io.rong.imkit.fragment): shows the messages of the conversation its
// activity's rong://<package>/conversation/<type>?targetId=... Uri names, each through the template registered
// for its type, and sends typed text.
package io.rong.imkit.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import io.rong.callkit.R;
import io.rong.imkit.RongExtension;
import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

public class ConversationFragment extends Fragment {

    private Conversation.ConversationType conversationType;
    private String targetId;
    private final List<Message> messages = new ArrayList<>();
    private final MessageAdapter adapter = new MessageAdapter();
    private final Runnable refresher = new Runnable() {
        @Override
        public void run() {
            refresh();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.rc_fr_conversation, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Uri uri = getActivity().getIntent().getData();
        conversationType = Conversation.ConversationType.valueOf(uri.getLastPathSegment().toUpperCase(Locale.US));
        targetId = uri.getQueryParameter("targetId");
        ((RongExtension) view.findViewById(R.id.rc_extension)).setConversation(conversationType, targetId);
        ((ListView) view.findViewById(R.id.rc_list)).setAdapter(adapter);
        final EditText editText = (EditText) view.findViewById(R.id.rc_edit_text);
        view.findViewById(R.id.rc_send_toggle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = editText.getText().toString();
                if (TextUtils.isEmpty(text.trim())) {
                    return;
                }
                RongIM.getInstance().sendMessage(Message.obtain(targetId, conversationType, TextMessage.obtain(text)),
                        null, null, null);
                editText.setText("");
            }
        });
        RongIM.getInstance().addConversationChangeListener(refresher);
        refresh();
    }

    @Override
    public void onDestroyView() {
        RongIM.getInstance().removeConversationChangeListener(refresher);
        super.onDestroyView();
    }

    private void refresh() {
        messages.clear();
        Conversation conversation = RongIM.getInstance().getConversation(conversationType, targetId);
        if (conversation != null) {
            messages.addAll(conversation.getMessages());
            if (conversation.getUnreadMessageCount() > 0) {
                RongIM.getInstance().clearMessagesUnreadStatus(conversationType, targetId, null);
            }
        }
        adapter.notifyDataSetChanged();
    }

    private class MessageAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public Message getItem(int position) {
            return messages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return getItem(position).getMessageId();
        }

        @SuppressWarnings("unchecked")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Message message = getItem(position);
            IContainerItemProvider.MessageProvider provider = RongIM.getMessageTemplate(message.getContent().getClass());
            if (provider == null) {
                TextView unknown = new TextView(parent.getContext());
                unknown.setText("[" + message.getContent().getClass().getSimpleName() + "]");
                return unknown;
            }
            // each row is made anew: the templates differ in their views
            View view = provider.newView(parent.getContext(), parent);
            provider.bindView(view, position, message.getContent(), new UIMessage(message));
            return view;
        }
    }
}
