/*
 * Lets the badge follow the finger through translation and decides on release between a click and
 * a drag-out. The view always returns to its place on release or cancel.
 */
package cn.rongcloud.im.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * 未读数红点：点击照常，拖出自身高度三倍以外松手时通知 onDragOut
 */
public class DragPointView extends TextView {

    public interface OnDragListencer {
        void onDragOut();
    }

    private OnDragListencer dragListencer;
    private float downX;
    private float downY;

    public DragPointView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDragListencer(OnDragListencer dragListencer) {
        this.dragListencer = dragListencer;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates are used because the view itself moves. The parent is
                // told not to intercept, so a scrolling list cannot take over the drag.
                downX = event.getRawX();
                downY = event.getRawY();
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                setTranslationX(event.getRawX() - downX);
                setTranslationY(event.getRawY() - downY);
                return true;
            case MotionEvent.ACTION_UP:
                setTranslationX(0);
                setTranslationY(0);
                // The threshold is three times the view height. For a view 20 pixels high, a
                // release 50 across and 40 down (about 64) reports onDragOut, while 30 across and
                // 40 down (exactly 50) counts as a click.
                if (Math.hypot(event.getRawX() - downX, event.getRawY() - downY) > getHeight() * 3) {
                    if (dragListencer != null) {
                        dragListencer.onDragOut();
                    }
                } else {
                    performClick();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                setTranslationX(0);
                setTranslationY(0);
                return true;
        }
        return super.onTouchEvent(event);
    }
}
