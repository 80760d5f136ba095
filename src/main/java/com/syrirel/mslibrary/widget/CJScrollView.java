/*
 * A ScrollView that reports its vertical scroll offset to one listener. onScrollChanged forwards
 * each new top offset. Setting a listener also starts a Handler loop that reads getScrollY,
 * reports it, and posts itself again every 5 ms while the value keeps changing.
 */
package com.syrirel.mslibrary.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class CJScrollView extends ScrollView {
    private int lastScrollY;
    private OnScrollListener onScrollListener;

    public CJScrollView(Context context) {
        this(context, null);
    }

    public CJScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CJScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int scrollY = getScrollY();
            // The loop stops once two reads 5 ms apart match; that last pass still reports, so the
            // listener can get the same offset twice.
            if(lastScrollY != scrollY){
                lastScrollY = scrollY;
                handler.sendMessageDelayed(handler.obtainMessage(), 5);
            }
            if(null != onScrollListener){
                onScrollListener.onScroll(scrollY);
            }
        }
    };

    public void setOnScrollListener(OnScrollListener onScrollListener){
        this.onScrollListener = onScrollListener;
        handler.sendMessage(handler.obtainMessage());
    }

    public interface OnScrollListener{
        void onScroll(int scrollY);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if(onScrollListener != null) {
            onScrollListener.onScroll(t);
        }
    }
}
