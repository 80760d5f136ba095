/*
 * Turns pages like cube faces as the pager scrolls.
 */
package com.syrirel.mslibrary.adapter.effect;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * 立方体翻页效果：页面绕相邻的边转动
 */
public class CubeTransformer implements ViewPager.PageTransformer {

  @Override
  public void transformPage(View view, float position) {
    if (position < -1 || position > 1) {
      view.setRotationY(0);
      return;
    }
    view.setPivotX(position < 0 ? view.getWidth() : 0);
    view.setPivotY(view.getHeight() * 0.5f);
    // Example: position -0.5 puts the pivot on the right edge and turns -45°, while 0.5 uses the
    // left edge and turns 45°.
    view.setRotationY(90f * position);
  }
}
