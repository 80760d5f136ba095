/*
 * Shows a popup menu as a RecyclerView list of CJMenuItem rows on a white, elevated background
 * with a divider between rows. Items go into one list that the built-in adapter reads directly,
 * and each change triggers a full rebind. Tapping a row passes its item to the listener and then
 * closes the popup. Each row is inflated from a layout resource that can be swapped in through the
 * two-argument constructor.
 */
package com.syrirel.mslibrary.widget.popuwindow;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.syrirel.mslibrary.R;
import com.syrirel.mslibrary.widget.DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class CJPopuMenu extends PopupWindow {
    /**
     * This list is the same object the adapter reads, so it is only changed in place and never
     * reassigned.
     */
    private List<CJMenuItem> mItems;
    private RecyclerView mRecyclerView;
    private MenuItemAdapter mAdapter;
    /**
     * Each row is inflated from this layout, which must contain views with the ids menu_icon and
     * menu_text.
     */
    private int mItemRes;
    private OnMenuItemClickListener listener;

    public CJPopuMenu(Context context) {
        this(context, R.layout.item_popumenu);
    }

    public CJPopuMenu(Context context, int itemRes) {
        super(context);
        this.mItemRes = itemRes;
        init(context);
    }

    private void init(Context context) {
        setOutsideTouchable(true);
        // A focusable popup that accepts outside touches can be closed by a tap outside it or by
        // the back key.
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // setElevation only exists from Lollipop on, so earlier devices show the popup without
            // a shadow.
            setElevation(3);
        }
        setAnimationStyle(R.style.MenuPopupStyle);
        mItems = new ArrayList<>();
        View container = LayoutInflater.from(context).inflate(R.layout.popumenu_main, null);
        mRecyclerView = (RecyclerView) container.findViewById(R.id.menu_list);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(context.getResources().getColor(R.color.colorDivider), 1));
        mAdapter = new MenuItemAdapter(context, mItems);
        mRecyclerView.setAdapter(mAdapter);
        setContentView(container);
    }

    public void setItemAdapter(@NonNull RecyclerView.Adapter adapter) {
        // The new adapter replaces the built-in one. The add and update methods still change
        // mItems and notify the built-in adapter, and rows from the new adapter don't get the menu
        // click listener.
        mRecyclerView.setAdapter(adapter);
    }

    public void addMenuItem(CJMenuItem item) {
        mItems.add(item);
        mAdapter.notifyDataSetChanged();
    }

    public void addMenuItems(List<CJMenuItem> items) {
        // A null list throws NullPointerException here, unlike updateMenuItems, which treats null
        // as empty.
        mItems.addAll(items);
        mAdapter.notifyDataSetChanged();
    }

    public void updateMenuItems(List<CJMenuItem> items) {
        // Clearing first means a null argument leaves the menu empty.
        this.mItems.clear();
        // the adapter keeps a reference to this list, so refill it in place
        if (items != null) {
            this.mItems.addAll(items);
        }
        mAdapter.notifyDataSetChanged();
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        this.listener = listener;
    }

    private class MenuItemAdapter extends RecyclerView.Adapter<MenuItemHolder> {
        private LayoutInflater mInflater;
        private List<CJMenuItem> mItems;

        public MenuItemAdapter(Context context, List<CJMenuItem> items) {
            this.mInflater = LayoutInflater.from(context);
            this.mItems = items;
        }

        @Override
        public MenuItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // mItemRes is read from the popup, so every row uses the layout chosen at
            // construction.
            View container = mInflater.inflate(mItemRes, parent, false);
            MenuItemHolder holder = new MenuItemHolder(container);
            return holder;
        }

        @Override
        public void onBindViewHolder(MenuItemHolder holder, int position) {
            holder.bindData(mItems.get(position));
        }

        @Override
        public int getItemCount() {
            return mItems == null ? 0 : mItems.size();
        }
    }

    private class MenuItemHolder extends RecyclerView.ViewHolder {
        private ImageView menuIconIv;
        private TextView menuTextTv;

        public MenuItemHolder(View itemView) {
            super(itemView);
            menuIconIv = (ImageView) itemView.findViewById(R.id.menu_icon);
            menuTextTv = (TextView) itemView.findViewById(R.id.menu_text);
        }

        public void bindData(final CJMenuItem item) {
            // The click handler is set again on every bind so a recycled row reports the item it
            // now shows.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onMenuItemClick(item);
                    }
                    // Dismisses even when no listener is set, after the listener has run.
                    dismiss();
                }
            });
            // Only a positive resource id shows an icon; 0 hides the icon view so the text moves
            // over.
            if (item.getMenuIcon() > 0) {
                menuIconIv.setVisibility(View.VISIBLE);
                menuIconIv.setImageResource(item.getMenuIcon());
            } else {
                menuIconIv.setVisibility(View.GONE);
            }
            // Null or empty text hides the text view, which leaves an icon-only row.
            if (!TextUtils.isEmpty(item.getMenuText())) {
                menuTextTv.setVisibility(View.VISIBLE);
                menuTextTv.setText(item.getMenuText());
            } else {
                menuTextTv.setVisibility(View.GONE);
            }
        }
    }

    public interface OnMenuItemClickListener {
        void onMenuItemClick(CJMenuItem item);
    }
}
