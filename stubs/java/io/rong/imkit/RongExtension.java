// Stand-in for the RongCloud IM SDK (io.rong.imkit): the chat's input bar: text field, send button and the
// emoticon board whose tabs the registered extension modules add.
package io.rong.imkit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import io.rong.callkit.R;
import io.rong.imkit.emoticon.IEmoticonTab;
import io.rong.imlib.model.Conversation;

public class RongExtension extends LinearLayout {

    private final List<IEmoticonTab> tabs = new ArrayList<>();
    private final List<String> tabTags = new ArrayList<>();
    private LinearLayout tabBar;
    private FrameLayout pager;
    private Conversation.ConversationType conversationType;
    private String targetId;

    public RongExtension(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        tabBar = (LinearLayout) findViewById(R.id.rc_emoticon_tab_bar);
        pager = (FrameLayout) findViewById(R.id.rc_emoticon_pager);
        findViewById(R.id.rc_emoticon_toggle).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean show = tabBar.getVisibility() != VISIBLE && !tabs.isEmpty();
                tabBar.setVisibility(show ? VISIBLE : GONE);
                pager.setVisibility(show ? VISIBLE : GONE);
                if (show && pager.getChildCount() == 0) {
                    selectTab(0);
                }
            }
        });
    }

    /** Joins the bar to a conversation and attaches the registered modules with their tabs. */
    public void setConversation(Conversation.ConversationType conversationType, String targetId) {
        this.conversationType = conversationType;
        this.targetId = targetId;
        for (IExtensionModule module : RongExtensionManager.getInstance().getExtensionModules()) {
            module.onAttachedToExtension(this);
            List<IEmoticonTab> moduleTabs = module.getEmoticonTabs();
            if (moduleTabs != null) {
                for (IEmoticonTab tab : moduleTabs) {
                    addEmoticonTab(tab, module.getClass().getName());
                }
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        for (IExtensionModule module : RongExtensionManager.getInstance().getExtensionModules()) {
            module.onDetachedFromExtension();
        }
        super.onDetachedFromWindow();
    }

    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }

    public String getTargetId() {
        return targetId;
    }

    public void addEmoticonTab(IEmoticonTab tab, String tag) {
        addEmoticonTab(tabs.size(), tab, tag);
    }

    public void addEmoticonTab(int index, IEmoticonTab tab, String tag) {
        index = Math.max(0, Math.min(index, tabs.size()));
        tabs.add(index, tab);
        tabTags.add(index, tag);
        refreshTabBar();
    }

    public void removeEmoticonTab(IEmoticonTab tab) {
        int index = tabs.indexOf(tab);
        if (index >= 0) {
            tabs.remove(index);
            tabTags.remove(index);
            pager.removeAllViews();
            refreshTabBar();
        }
    }

    /** The tabs added under this tag, in board order. */
    public List<IEmoticonTab> getEmoticonTabs(String tag) {
        List<IEmoticonTab> list = new ArrayList<>();
        for (int i = 0; i < tabs.size(); i++) {
            if (tabTags.get(i).equals(tag)) {
                list.add(tabs.get(i));
            }
        }
        return list;
    }

    private void refreshTabBar() {
        tabBar.removeAllViews();
        for (int i = 0; i < tabs.size(); i++) {
            ImageView icon = new ImageView(getContext());
            icon.setImageDrawable(tabs.get(i).obtainTabDrawable(getContext()));
            final int position = i;
            icon.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectTab(position);
                }
            });
            tabBar.addView(icon, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    private void selectTab(int position) {
        pager.removeAllViews();
        View page = tabs.get(position).obtainTabPager(getContext());
        if (page.getParent() != null) {
            ((ViewGroup) page.getParent()).removeView(page);
        }
        pager.addView(page);
        tabs.get(position).onTableSelected(position);
    }
}
