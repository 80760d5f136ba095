package com.syrirel.mslibrary.adapter.effect;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * 这种效果看起来像一页不变，另外一页从刷新的位置进入变化。
 *
 *
 */

public class InRightUpTransformer implements ViewPager.PageTransformer {
  /**
   * Mirror of InRightDownTransformer: the sign of each vertical offset is flipped.
   */
  @Override public void transformPage(View view, float position) {
    int pageHeight = view.getHeight();

    if (position < -1) { // [-Infinity,-1)
      // This page is way off-screen to the left.
      view.setAlpha(1);
      view.setTranslationY(0);
    } else if (position <= 0) { // [-1,0]
      // Since position is not positive, the left page moves down as it fades.
      view.setTranslationY(pageHeight * -position);
      view.setAlpha(position + 1);
    } else if (position <= 1) { // (0,1]
      // The right page moves up, the opposite of the Down variant.
      view.setTranslationY(view.getHeight()*-position);
      view.setAlpha(1 - position);
    } else { // (1,+Infinity]
      // This page is way off-screen to the right.
      view.setTranslationY(0);
      view.setAlpha(1);
    }
  }
}
