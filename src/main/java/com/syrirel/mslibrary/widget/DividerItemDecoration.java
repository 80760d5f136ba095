/*
 * Spaces RecyclerView items and paints those gaps with one ColorDrawable. getItemOffsets reserves
 * the space and onDraw fills it, and both branch on the layout manager. Grids get a frame around
 * every cell, full height on outer edges and half on inner ones, so neighbours share one gap.
 * Lists get a strip of mDividerHeight below each item. Other layout managers get neither offsets
 * nor drawing.
 */
package com.syrirel.mslibrary.widget;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.ColorInt;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.syrirel.mslibrary.R;
import com.syrirel.mslibrary.base.MSApp;

/**
 * 分割线
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * Paints every divider rectangle; its bounds are reset before each draw.
     */
    private ColorDrawable mDivider;
    private int mDividerColor;
    private int mDividerHeight = 3;

    /**
     * colorRes takes a resolved color value, not a resource id, and it is wrapped directly in a
     * ColorDrawable.
     */
    public DividerItemDecoration(@ColorInt int colorRes, int dividerHeight) {
        this.mDivider = new ColorDrawable(colorRes);
        mDividerHeight = dividerHeight;
    }


    public DividerItemDecoration() {
        // Uses the application-level colorDivider color and the default height of 3.
        this(MSApp.getApp().getResources().getColor(R.color.colorDivider));
    }

    public DividerItemDecoration(@ColorInt int colorRes) {
        this(colorRes, 3);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        // GridLayoutManager extends LinearLayoutManager, so the grid check must come first or
        // grids would get list dividers.
        if (parent.getLayoutManager() instanceof GridLayoutManager) {
            //如果是Gridview的格式
            int spanCount = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
            int childCount = parent.getChildCount();
            // Rows are counted from the attached children, rounding up: 7 children in 3 columns
            // give 3 rows.
            int rowCount = childCount % spanCount == 0 ? childCount / spanCount : childCount / spanCount + 1;
            for (int rowIndex = 0; rowIndex < rowCount; rowIndex++) {
                for (int columnIndex = 0; columnIndex < spanCount; columnIndex++) {
                    int index = rowIndex * spanCount + columnIndex;
                    if (index >= childCount) {
                        break;
                    } else {
                        View child = parent.getChildAt(index);
                        // Matches getItemOffsets: outer edges use the full height and inner edges
                        // use half, by integer division, so a height of 3 gives 1.
                        int topSpaceHeight = rowIndex == 0 ? mDividerHeight : mDividerHeight / 2;
                        int bottomSpaceHeight = rowIndex == (rowCount - 1) ? mDividerHeight : mDividerHeight / 2;
                        int leftSpaceWidth = columnIndex == 0 ? mDividerHeight : mDividerHeight / 2;
                        int rightSpaceWidth = columnIndex == (spanCount - 1) ? mDividerHeight : mDividerHeight / 2;
                        //left
                        mDivider.setBounds(child.getLeft() - leftSpaceWidth, child.getTop() - topSpaceHeight,
                                child.getLeft(), child.getBottom() + bottomSpaceHeight);
                        // Each cell gets left, right, top and bottom strips covering the gap
                        // reserved on that side; the side strips extend across the top and bottom
                        // gaps so the corners are filled.
                        mDivider.draw(c);
                        //right
                        mDivider.setBounds(child.getRight(), child.getTop() - topSpaceHeight,
                                child.getRight() + rightSpaceWidth, child.getBottom() + bottomSpaceHeight);
                        mDivider.draw(c);
                        //top
                        mDivider.setBounds(child.getLeft(), child.getTop() - topSpaceHeight,
                                child.getRight(), child.getTop());
                        mDivider.draw(c);
                        //bottom
                        mDivider.setBounds(child.getLeft(), child.getBottom(),
                                child.getRight(), child.getBottom() + bottomSpaceHeight);
                        mDivider.draw(c);
                    }
                }
            }
        } else if (parent.getLayoutManager() instanceof LinearLayoutManager) {
            //如果是ListView的样式
            //设置边框背景
            int right = parent.getMeasuredWidth() - parent.getPaddingRight();
            // The strip spans the parent's width inside its left and right padding.
            int left = parent.getPaddingLeft();
            int childCount = parent.getChildCount();
            // Stops one short of the last child, so no line is drawn under the final visible row
            // even though getItemOffsets reserves space there.
            for (int i = 0; i < childCount - 1; i++) {
                final View child = parent.getChildAt(i);
                mDivider.setBounds(left, child.getBottom(), right, child.getBottom() + mDividerHeight);
                mDivider.draw(c);
            }
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                               RecyclerView.State state) {
        if (parent.getLayoutManager() instanceof GridLayoutManager) {
            //如果是Gridview的格式
            int spanCount = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
            int itemCount = parent.getAdapter().getItemCount();
            int rowCount = itemCount % spanCount == 0 ? itemCount / spanCount : itemCount / spanCount + 1;
            // Holds the view's index among the attached children, which serves as its grid
            // position.
            int childCount = parent.indexOfChild(view);
            int top = childCount / spanCount == 0 ? mDividerHeight : mDividerHeight / 2;
            // Full bottom space goes to the adapter's final row: with 3 columns and 7 items,
            // rowCount is 3 and indexes from 6 up qualify.
            int bottom = childCount >= (rowCount - 1) * spanCount ? mDividerHeight : mDividerHeight / 2;
            int columnCount = childCount % spanCount;
            int left = columnCount == 0 ? mDividerHeight : mDividerHeight / 2;
            int right = columnCount == (spanCount - 1) ? mDividerHeight : mDividerHeight / 2;
            outRect.set(left, top, right, bottom);
        } else if (parent.getLayoutManager() instanceof LinearLayoutManager) {
            //如果是ListView的样式
            outRect.set(0, 0, 0, mDividerHeight);
        }
    }


    public void setDivider(ColorDrawable mDivider) {
        this.mDivider = mDivider;
    }

    public void setDividerHeight(int mDividerHeight) {
        // A new height applies on the next layout and draw pass.
        this.mDividerHeight = mDividerHeight;
    }

    public void setmDividerColor(@ColorInt int mDividerColor) {
        this.mDividerColor = mDividerColor;
    }
}
