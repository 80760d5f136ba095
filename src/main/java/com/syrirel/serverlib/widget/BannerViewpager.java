/*
 * Shows a paged banner of either drawable ids or image URLs through an AdsAdpter inside an
 * inflated ViewPager. It keeps one RadioButton indicator per page in pointGroup and advances
 * automatically every DALEY milliseconds. Both initData overloads rebuild the adapter and
 * indicators and restart the Handler loop. The Handler moves to the next page, and onPageSelected
 * then checks the matching indicator. Message 0 is always removed before a new loop is started, so
 * only one advance is pending at a time.
 */
package com.syrirel.serverlib.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import com.syrirel.serverlib.R;
import com.syrirel.serverlib.adapter.AdsAdpter;

import java.util.List;

public class BannerViewpager extends RelativeLayout implements ViewPager.OnPageChangeListener {
    private ViewPager mViewpager;
    /**
     * Page sources. The Handler checks mResIds first and falls back to mUrls, using the list's
     * size as the wrap-around modulus.
     */
    private List<Integer> mResIds;
    private List<String> mUrls;
    private AdsAdpter adsAdpter;
    private LinearLayout pointGroup;
    /**
     * Each message advances one page with a smooth scroll and wraps to 0 after the last page: with
     * 3 pages, current item 2 gives (2 + 1) % 3 = 0. It is built with the no-argument Handler
     * constructor, so it runs on the Looper of the thread that creates the view.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (mResIds != null && !mResIds.isEmpty()) {
                mViewpager.setCurrentItem((mViewpager.getCurrentItem() + 1) % mResIds.size(), true);
            }else if (mUrls!=null && !mUrls.isEmpty()){
                mViewpager.setCurrentItem((mViewpager.getCurrentItem() + 1) % mUrls.size(), true);
            }
            // Re-posts itself, so the loop runs until message 0 is removed; initData and detaching
            // from the window remove it.
            handler.sendEmptyMessageDelayed(0, DALEY);
        }
    };
    /**
     * Delay in milliseconds between automatic page advances, used for every post of message 0.
     */
    private static final int DALEY = 6000;


    public BannerViewpager(Context context) {
        super(context);
        init(context);
    }


    public BannerViewpager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }


    /**
     * Inflates widget_banner into this layout and looks up the ViewPager and the indicator group.
     * Both constructors call it, so later methods can rely on these fields being set.
     */
    public void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.widget_banner, this);
        mViewpager = (ViewPager) findViewById(R.id.viewpager);
        mViewpager.addOnPageChangeListener(this);
        pointGroup = (LinearLayout) findViewById(R.id.pointGroup);
    }

    /**
     * Sets the ViewPager's LayoutParams to w by h, then rebuilds the adapter and indicators for
     * the drawable ids. The list must be non-empty: with no entries, getChildAt(0) returns null
     * and the setChecked call throws.
     */
    public void initData(List<Integer> resIds, int w, int h, AdsAdpter.OnItemClickListener onItemClickListener) {
        mResIds = resIds;
        // Cancels any pending advance before the adapter is swapped, so the post at the end leaves
        // a single loop.
        handler.removeMessages(0);
        LayoutParams layoutParams = (LayoutParams) mViewpager.getLayoutParams();
        layoutParams.width = w;
        layoutParams.height = h;
        mViewpager.setLayoutParams(layoutParams);
        adsAdpter = new AdsAdpter(resIds);
        adsAdpter.setOnItemClickListener(onItemClickListener);
        mViewpager.setAdapter(adsAdpter);
        // Clears the old indicators so repeated calls don't pile them up, then inflates one
        // widget_point per page. Its root is what onPageSelected casts to RadioButton by index.
        pointGroup.removeAllViews();
        for (int i = 0; i < resIds.size(); i++) {
            LayoutInflater.from(getContext()).inflate(R.layout.widget_point, pointGroup, true);
        }
        ((RadioButton) pointGroup.getChildAt(0)).setChecked(true);
        handler.sendEmptyMessageDelayed(0, DALEY);
    }

    /**
     * URL variant of the same rebuild. It leaves the ViewPager size as the layout sets it, and the
     * list must also be non-empty for the first indicator to be checked.
     */
    public void initData(List<String> url, AdsAdpter.OnItemClickListener onItemClickListener) {
        mUrls = url;
        handler.removeMessages(0);
        adsAdpter = new AdsAdpter(url);
        adsAdpter.setOnItemClickListener(onItemClickListener);
        mViewpager.setAdapter(adsAdpter);
        pointGroup.removeAllViews();
        for (int i = 0; i < url.size(); i++) {
            LayoutInflater.from(getContext()).inflate(R.layout.widget_point, pointGroup, true);
        }
        ((RadioButton) pointGroup.getChildAt(0)).setChecked(true);
        handler.sendEmptyMessageDelayed(0, DALEY);
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    /**
     * Checks the indicator at the selected index. This relies on pointGroup holding one
     * RadioButton per page, as both initData calls build it.
     */
    @Override
    public void onPageSelected(int position) {
        ((RadioButton) pointGroup.getChildAt(position)).setChecked(true);
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    /**
     * Restarts the advance loop on reattach, but only once initData has created an adapter.
     * Removing first keeps a second message from being queued.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        handler.removeMessages(0);
        if (adsAdpter != null) {
            handler.sendEmptyMessageDelayed(0, DALEY);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeMessages(0);
        super.onDetachedFromWindow();
    }

    public ViewPager getViewpager() {
        return mViewpager;
    }
}
