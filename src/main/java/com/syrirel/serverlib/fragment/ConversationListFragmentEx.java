/*
 * Extends the RongIM conversation list so that a tapped conversation is first offered to any
 * registered behavior listener, and otherwise opens the chat screen. The adapter is captured in
 * setAdapter so onItemClick can resolve the tapped position to a conversation. A text view from
 * the layout is also kept after the view is created.
 */
package com.syrirel.serverlib.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.syrirel.serverlib.R;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.fragment.ConversationListFragment;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.widget.adapter.ConversationListAdapter;
import io.rong.imlib.model.Conversation;

public class ConversationListFragmentEx extends ConversationListFragment {

  private TextView lookHistoryTv;
  private ConversationListAdapter adapter;

  @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    UIConversation uiConversation = adapter.getItem(position);
    Conversation.ConversationType conversationType = uiConversation.getConversationType();
    // A listener that returns true has handled the click itself, so the default opening below is
    // skipped.
    if (RongContext.getInstance().getConversationListBehaviorListener() != null) {
      boolean isDealt =
          RongContext.getInstance().getConversationListBehaviorListener().onConversationClick(getActivity(), view,
              uiConversation);
      if (isDealt) {
        return;
      }
    }
    // The unread count is zeroed on the list item before the chat opens.
    uiConversation.setUnReadMessageCount(0);
    RongIM.getInstance()
        .startConversation(getActivity(), conversationType, uiConversation.getConversationTargetId(),
            uiConversation.getUIConversationTitle());
  }

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    lookHistoryTv= (TextView) view.findViewById(R.id.lookHistoryTv);
  }

  /**
   * Keeps its own reference because onItemClick needs it, and still hands the adapter to the base
   * class.
   */
  @Override public void setAdapter(ConversationListAdapter adapter) {
    this.adapter = adapter;
    super.setAdapter(adapter);
  }

  /**
   * Only clears any animation on the text view; onViewCreated must have run first, or the field is
   * still null.
   */
  public void startAlertAnim() {
    lookHistoryTv.clearAnimation();
  }
}
