package com.syrirel.mslibrary.adapter.effect;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Describe:缩小动画
 */

public class ZoomOutPageTransformer implements ViewPager.PageTransformer {
  private static float MIN_SCALE = 0.85f;
  private static float MIN_ALPHA = 0.5f;

  @Override public void transformPage(View view, float position) {
    int pageWidth = view.getWidth();
    int pageHeight = view.getHeight();

    if (position < -1) { // [-Infinity,-1)
      // This page is way off-screen to the left.
      view.setAlpha(0);
      view.setTranslationX(0);
    } else if (position <= 1) { // [-1,1]
      // Modify the default slide transition to shrink the page as well
      float scaleFactor = Math.max(MIN_SCALE, 1 - Math.abs(position));
      // These margins are half the space freed by scaling, for example 15% shrink on a 1000px page
      // gives 75px.
      float vertMargin = pageHeight * (1 - scaleFactor) / 2;
      float horzMargin = pageWidth * (1 - scaleFactor) / 2;
      if (position < 0) {
        // Pages are nudged toward the centre, so the gap between shrunken neighbours is smaller
        // than their freed margins.
        view.setTranslationX(horzMargin - vertMargin / 2);
      } else {
        // Same nudge, mirrored for the page on the right.
        view.setTranslationX(-horzMargin + vertMargin / 2);
      }

      // Scale the page down (between MIN_SCALE and 1)
      view.setScaleX(scaleFactor);
      // Alpha maps scale linearly: MIN_SCALE gives MIN_ALPHA and a scale of 1 gives 1, e.g. 0.925
      // gives 0.75.
      view.setScaleY(scaleFactor);

      // Fade the page relative to its size.
      view.setAlpha(MIN_ALPHA +
          (scaleFactor - MIN_SCALE) /
              (1 - MIN_SCALE) * (1 - MIN_ALPHA));
    } else { // (1,+Infinity]
      // This page is way off-screen to the right.
      view.setAlpha(0);
      view.setTranslationX(0);
    }
  }
}
