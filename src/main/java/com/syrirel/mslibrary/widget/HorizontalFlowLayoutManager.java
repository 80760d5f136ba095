/*
 * Places RecyclerView items left to right in rows and starts a new row when the next item would
 * pass the right edge. Each layout pass scraps all attached views, then re-adds, measures and
 * positions every item in adapter order, starting from the top-left corner.
 */
package com.syrirel.mslibrary.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.kymjs.kjframe.utils.KJLoger;

/**
 * @ClassName HorizontalFlowLayoutManager.java
 * @Description 自动换行布局
 */
public class HorizontalFlowLayoutManager extends RecyclerView.LayoutManager {
    private Context mCtx;

    public HorizontalFlowLayoutManager(Context context) {
        mCtx = context;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Scrapping first means each pass rebuilds the whole layout from position 0, so new views
        // are not stacked on top of old ones.
        detachAndScrapAttachedViews(recycler);
        int offsetX = 0;
        int offsetY = 0;
        KJLoger.debug("宽度：" + getWidth());
        final int width = getWidth();
        for (int i = 0; i < getItemCount(); i++) {
            View view = recycler.getViewForPosition(i);
            addView(view);
            measureChildWithMargins(view, 0, 0);
            // 得到view的宽和高，包含装饰
            int widthSpace = getDecoratedMeasuredWidth(view);
            int heightSpace = getDecoratedMeasuredHeight(view);

            // 当前行放不下则先换行
            if (offsetX > 0 && offsetX + widthSpace > width) {
                offsetY += heightSpace;
                offsetX = 0;
            }
            // 摆放view
            layoutDecorated(view, offsetX, offsetY, offsetX + widthSpace, offsetY + heightSpace);
            offsetX += widthSpace;
        }

    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT);
    }
}
