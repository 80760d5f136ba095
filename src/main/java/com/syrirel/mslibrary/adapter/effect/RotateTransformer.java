/*
 * Shrinks and spins ViewPager pages that are within one page of center.
 */
package com.syrirel.mslibrary.adapter.effect;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.nineoldandroids.view.ViewHelper;

public class RotateTransformer implements ViewPager.PageTransformer {

  @Override
  public void transformPage(View view, float position) {
    if (position < -1 || position > 1) {//已经离开屏幕了
    } else if (position <= 0) {//相对于屏幕呢个左页
      float s = 1 + position;
      ViewHelper.setScaleX(view, s);
      ViewHelper.setScaleY(view, s);
      // At -0.5 the page is half size and turned -180 degrees; pages further out keep their last
      // scale and rotation.
      ViewHelper.setRotation(view, 360 * position);
    } else if (position <= 1) {
      float s = 1 - position;
      ViewHelper.setScaleX(view, s);
      ViewHelper.setScaleY(view, s);
      ViewHelper.setRotation(view, 360 * position);
    }
  }
}
