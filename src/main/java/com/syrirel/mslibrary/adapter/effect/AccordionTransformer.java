/*
 * Folds ViewPager pages horizontally: the page leaving leftward shrinks toward its right edge
 * while the page arriving from the right grows out of its left edge.
 */
package com.syrirel.mslibrary.adapter.effect;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.nineoldandroids.view.ViewHelper;

public class AccordionTransformer implements ViewPager.PageTransformer
{
    @Override
    public void transformPage(View view, float position)
    {
        // Pages more than a page away get full width about the center.
        if (position < -1)
        {
            ViewHelper.setPivotX(view, view.getMeasuredWidth() * 0.5f);
            ViewHelper.setPivotY(view, view.getMeasuredHeight() * 0.5f);
            ViewHelper.setScaleX(view, 1.0f);
        } else if (position <= 0)
        {
            ViewHelper.setPivotX(view, view.getMeasuredWidth());
            ViewHelper.setPivotY(view, 0);
            // At position -0.25 scaleX is 0.75, pinned to the right edge.
            ViewHelper.setScaleX(view, 1.0f + position);
        } else if (position <= 1)
        {
            ViewHelper.setPivotX(view, 0);
            ViewHelper.setPivotY(view, 0);
            // At 0.3 scaleX is 0.7, pinned to the left edge.
            ViewHelper.setScaleX(view, 1.0f - position);
        } else
        {
            ViewHelper.setPivotX(view, view.getMeasuredWidth() * 0.5f);
            ViewHelper.setPivotY(view, view.getMeasuredHeight() * 0.5f);
            ViewHelper.setScaleX(view, 1.0f);
        }
    }
}
