// Stand-in for the RongCloud IM SDK (io.rong.imkit.widget.adapter): rows of the conversation list.
package io.rong.imkit.widget.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import io.rong.callkit.R;
import io.rong.imkit.model.UIConversation;

public class ConversationListAdapter extends BaseAdapter {

    protected Context mContext;
    private final List<UIConversation> conversations = new ArrayList<>();

    public ConversationListAdapter(Context context) {
        mContext = context;
    }

    public void setConversations(List<UIConversation> list) {
        conversations.clear();
        conversations.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return conversations.size();
    }

    @Override
    public UIConversation getItem(int position) {
        return conversations.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(parent.getContext()).inflate(R.layout.rc_item_conversation, parent, false);
        UIConversation conversation = getItem(position);
        ((TextView) view.findViewById(R.id.rc_conversation_title)).setText(conversation.getUIConversationTitle());
        ((TextView) view.findViewById(R.id.rc_conversation_content)).setText(conversation.getConversationContent());
        TextView unread = (TextView) view.findViewById(R.id.rc_unread_message);
        unread.setText(String.valueOf(conversation.getUnReadMessageCount()));
        unread.setVisibility(conversation.getUnReadMessageCount() > 0 ? View.VISIBLE : View.GONE);
        return view;
    }
}
