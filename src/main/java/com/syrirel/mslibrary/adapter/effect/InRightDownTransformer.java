package com.syrirel.mslibrary.adapter.effect;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 *
 * 这种效果看起来像一页不变，另外一页从刷新的位置进入变化。
 *
 *
 */

public class InRightDownTransformer implements ViewPager.PageTransformer {
  /**
   * Pages move vertically and fade; the pager's horizontal slide is left as it is.
   */
  @Override public void transformPage(View view, float position) {
    int pageHeight = view.getHeight();

    if (position < -1) { // [-Infinity,-1)
      // This page is way off-screen to the left.
      view.setAlpha(1);
      view.setTranslationY(0);
    } else if (position <= 0) { // [-1,0]
      // The left page moves up by its height times -position while fading, e.g. -0.5 moves it up
      // half a page at alpha 0.5.
      view.setTranslationY(pageHeight * position);
      view.setAlpha(position + 1);
    } else if (position <= 1) { // (0,1]
      // The right page moves down, so both pages move away from the centre, not in one direction.
      view.setTranslationY(view.getHeight()*position);
      view.setAlpha(1 - position);
    } else { // (1,+Infinity]
      // This page is way off-screen to the right.
      view.setTranslationY(0);
      view.setAlpha(1);
    }
  }
}
