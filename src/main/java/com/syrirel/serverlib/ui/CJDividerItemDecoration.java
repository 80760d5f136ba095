/*
 * Spaces RecyclerView items and paints a solid colour into the gaps. getItemOffsets reserves the
 * space and onDraw fills it, both branching on the layout manager: in a grid each item gets the
 * full divider size on outer edges and half of it on inner edges, so two neighbours' halves form
 * one gap; in a linear list each item gets a strip of the full size below it. Both methods read
 * the same mDivider and mDividerHeight, so the setters change spacing and painting together.
 */
package com.syrirel.serverlib.ui;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.ColorInt;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.syrirel.mslibrary.base.MSApp;
import com.syrirel.serverlib.R;

public class CJDividerItemDecoration extends RecyclerView.ItemDecoration {
    private ColorDrawable mDivider;
    private int mDividerHeight = 3;
    private int mDividerColor;

    public CJDividerItemDecoration() {
        // The default colour is read from the colorDivider resource through MSApp.getApp().
        this(MSApp.getApp().getResources().getColor(R.color.colorDivider));
    }

    public CJDividerItemDecoration(@ColorInt int dividerColor) {
        this(dividerColor, 3);
    }

    public CJDividerItemDecoration(@ColorInt int dividerColor, int dividerHeight) {
        mDivider = new ColorDrawable(dividerColor);
        mDividerHeight = dividerHeight;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        // The grid check comes first because GridLayoutManager is a subclass of
        // LinearLayoutManager; in the other order, grids would take the list branch.
        if (parent.getLayoutManager() instanceof GridLayoutManager) {
            int spanCount = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
            int count = parent.getChildCount();
            int row = 0;
            // Rows round up: 7 children in 3 spans give 7/3+1 = 3 rows.
            if (count % spanCount == 0) {
                row = count / spanCount;
            } else {
                row = count / spanCount + 1;
            }
            for (int i = 0; i < row; i++) {
                for (int j = 0; j < spanCount; j++) {
                    // Rows and columns here count from the first attached child, not the adapter
                    // position, and the break stops at the end of a short final row.
                    int position = i * spanCount + j;
                    if (position >= count) {
                        break;
                    }
                    View child = parent.getChildAt(position);
                    // With height 3, edges get 3 and inner sides 3/2 = 1 in integer division, so
                    // two neighbours meet with a 2-pixel gap.
                    int top = i == 0 ? mDividerHeight : mDividerHeight / 2;
                    int bottom = i == row - 1 ? mDividerHeight : mDividerHeight / 2;
                    int left = j == 0 ? mDividerHeight : mDividerHeight / 2;
                    int right = j == spanCount - 1 ? mDividerHeight : mDividerHeight / 2;
                    // Four strips are painted per child: the left and right ones span the full
                    // height including the top and bottom extents, then the top and bottom ones
                    // fill the space between the child's left and right.
                    mDivider.setBounds(child.getLeft() - left, child.getTop() - top, child.getLeft(), child.getBottom() + bottom);
                    mDivider.draw(c);
                    mDivider.setBounds(child.getRight(), child.getTop() - top, child.getRight() + right, child.getBottom() + bottom);
                    mDivider.draw(c);
                    mDivider.setBounds(child.getLeft(), child.getTop() - top, child.getRight(), child.getTop());
                    mDivider.draw(c);
                    mDivider.setBounds(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + bottom);
                    mDivider.draw(c);
                }
            }
        } else if (parent.getLayoutManager() instanceof LinearLayoutManager) {
            int left = parent.getPaddingLeft();
            int right = parent.getMeasuredWidth() - parent.getPaddingRight();
            // One less than the attached children, so no line is painted under the last attached
            // child; each line runs between the parent's left and right padding.
            final int childCount = parent.getChildCount() - 1;
            for (int i = 0; i < childCount; i++) {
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
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (parent.getLayoutManager() instanceof GridLayoutManager) {
            int spanCount = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
            // Rows here come from the adapter item count, and position is the adapter position of
            // the item, so rows and columns match the whole list.
            int count = parent.getAdapter().getItemCount();
            int row = -1;
            if (count % spanCount == 0) {
                row = count / spanCount;
            } else {
                row = count / spanCount + 1;
            }
            int position = parent.getChildAdapterPosition(view);
            int currentRow = position / spanCount;
            int top = currentRow == 0 ? mDividerHeight : mDividerHeight / 2;
            // Last-row test by position: 7 items in 3 spans give row 3, so positions from (3-1)*3
            // = 6 on get the full bottom size.
            int bottom = position >= (row - 1) * spanCount ? mDividerHeight : mDividerHeight / 2;
            int currentColumn = position % spanCount;
            int left = currentColumn == 0 ? mDividerHeight : mDividerHeight / 2;
            int right = currentColumn == spanCount - 1 ? mDividerHeight : mDividerHeight / 2;
            outRect.set(left, top, right, bottom);
        } else if (parent.getLayoutManager() instanceof LinearLayoutManager) {
            // Lists only reserve space below each item, matching the strip onDraw paints.
            outRect.set(0, 0, 0, mDividerHeight);
        }
    }

    /**
     * Replaces the drawable used for painting; it must not be null once drawing starts.
     */
    public void setDivider(ColorDrawable mDivider) {
        this.mDivider = mDivider;
    }

    public void setDividerHeight(int mDividerHeight) {
        this.mDividerHeight = mDividerHeight;
    }

    public void setmDividerColor(@ColorInt int mDividerColor) {
        this.mDividerColor = mDividerColor;
    }
}
