/*
 * Pages guide screens built from drawable resource IDs, with one ImageView per page. Each view is
 * created once per position with its image and a click listener, then cached, so instantiating the
 * page again reuses it. The click handler reads onItemClickListener only when a click happens, so
 * a listener set or replaced after the pages exist still takes effect.
 */
package com.syrirel.serverlib.adapter;

import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

/**
 * 引导页适配器
 */
public class GuidePagerAdapter extends PagerAdapter {

    private List<Integer> mDatas;
    /**
     * Views keyed by page position; nothing removes entries.
     */
    private SparseArray<ImageView> chches;
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public GuidePagerAdapter(List<Integer> data) {
        chches = new SparseArray<>();
        this.mDatas = data;
    }

    @Override
    public int getCount() {
        // A null list gives zero pages.
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Only detaches the view; it stays in the cache for reuse.
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        ImageView iv = chches.get(position);
        if (iv == null) {
            iv = new ImageView(container.getContext());
            iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // The image and listener are set only on first creation, so a later change to mDatas
            // at an already cached position is not shown.
            iv.setImageResource(mDatas.get(position));
            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicks are ignored until a listener is set.
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(position);
                    }
                }
            });
            chches.put(position, iv);
        }
        container.addView(iv);
        return iv;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
