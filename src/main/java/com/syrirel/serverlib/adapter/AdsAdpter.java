/*
 * Pager adapter that shows one ImageView page per element of the list passed to the constructor.
 * An Integer element is shown as a drawable resource and a String element is loaded through the
 * KJBitmap loader; any other type leaves the page blank. Each page view is built once per
 * position, cached, and handed back whenever the pager asks for that position again. Clicks go to
 * the listener set through setOnItemClickListener, which is read at click time, so it can be set
 * after pages exist.
 */
package com.syrirel.serverlib.adapter;

import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.syrirel.serverlib.R;

import java.util.List;

import org.kymjs.kjframe.Core;

public class AdsAdpter extends PagerAdapter {

    private List mResIds;
    private int imageResId;

    /**
     * Holds page views by position. destroyItem only detaches a view from the container, so the
     * same instance is reattached later and keeps the click position it was created with.
     */
    private SparseArray<ImageView> chches = new SparseArray<ImageView>();
    private List<String> mUrls;
    private OnItemClickListener onItemClickListener;


    // 每个广告页具体的点击处理，由调用者提供
    public interface OnItemClickListener {
        void onItemClick(int pos);
    }

    public AdsAdpter(final List<?> mResIds) {
        super();
        this.mResIds = mResIds;
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages instead of throwing.
        return mResIds == null ? 0 : mResIds.size();

    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        ImageView view = chches.get(position);
        if (view == null) {
            view = new ImageView(container.getContext());
            view.setScaleType(ImageView.ScaleType.FIT_CENTER);
            if (mResIds.get(position) instanceof Integer) {
                view.setImageResource((Integer) mResIds.get(position));
            } else if (mResIds.get(position) instanceof String) {
                Core.getKJBitmap().display(view, (String) mResIds.get(position), R.mipmap.error_img, 0, 0, null);
            }
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(position);
                    }
                }
            });
            chches.put(position, view);
        }
        container.addView(view);
        return view;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

}
