package com.syrirel.mslibrary.adapter.effect;

import android.support.v4.view.ViewPager;
import android.view.View;

public class DepthPageTransformer implements ViewPager.PageTransformer {
  private static float MIN_SCALE = 0.5f;

  @Override
  public void transformPage(View view, float position) {
    int pageWidth = view.getWidth();

    // Only the page entering from the right is faded and shrunk; the left page slides normally.
    if (position < -1) { // [-Infinity,-1)
      // This page is way off-screen to the left.
      view.setAlpha(0);
      view.setTranslationX(0);
    } else if (position <= 0) { // [-1,0]
      // Use the default slide transition when moving to the left page
      view.setAlpha(1);
      // Scale is reset here because this page may have been scaled down while it sat on the right.
      view.setTranslationX(0);
      view.setScaleX(1);
      view.setScaleY(1);

    } else if (position <= 1) { // (0,1]
      // Fade the page out.
      view.setAlpha(1 - position);

      // Counteract the default slide transition
      view.setTranslationX(pageWidth * -position);

      // Scale the page down (between MIN_SCALE and 1)
      float scaleFactor = MIN_SCALE + (1 - MIN_SCALE) * (1 - Math.abs(position));
      // At position 0.5 the scale is 0.5 + 0.5*0.5 = 0.75, and at 1 it reaches MIN_SCALE.
      view.setScaleX(scaleFactor);
      view.setScaleY(scaleFactor);
    } else { // (1,+Infinity]
      // This page is way off-screen to the right.
      view.setAlpha(0);
      view.setScaleX(1);
      view.setScaleY(1);
    }
  }
}
