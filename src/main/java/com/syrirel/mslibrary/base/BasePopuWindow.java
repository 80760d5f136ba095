/*
 * PopupWindow version of the base dialog layout: it inflates dialog_ms_base and stacks optional
 * top, center and bottom parts into contentLayout. Outside touches are allowed, and the confirm
 * and cancel buttons only dismiss unless a subclass overrides onSubmit or onCancel. Unlike the
 * dialog, it has no listener callbacks, and initWidget receives the root view, since the button
 * fields are private.
 */
package com.syrirel.mslibrary.base;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.syrirel.mslibrary.R;

public abstract class BasePopuWindow extends PopupWindow {
  private ImageView logoIv;
  private TextView titleTv;
  private TextView sureTv, cancelTv;


  public BasePopuWindow(@NonNull Context context) {
    super(context);
    // Inflated with no parent, so the root's own layout parameters are not applied.
    View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_ms_base, null);
    setContentView(contentView);
    //能够响应外部点击事件
    this.setOutsideTouchable(true);



    LinearLayout contentLayout = contentView.findViewById(R.id.contentLayout);
    // A resource id of 0 or less skips that part; parts attach to contentLayout in top, center,
    // bottom order.
    final View top = getTopViewRes() > 0 ?
        LayoutInflater.from(context).inflate(getTopViewRes(), contentLayout) : null;
    final View center = getCenterViewRes() > 0 ?
        LayoutInflater.from(context).inflate(getCenterViewRes(), contentLayout) : null;
    final View bottom = getBottomViewRes() > 0 ?
        LayoutInflater.from(context).inflate(getBottomViewRes(), contentLayout) : null;
    initBaseViews(contentView);
    // Runs after the base views are wired, so subclasses can override their listeners.
    initWidget(contentView);
  }

  /**
   * 初始化popupWindow中的控件
   *
   * @param contentView
   */
  protected abstract void initWidget(View contentView);

  private void initBaseViews(View contentView) {
    // The title and logo views are not null-checked, so setTitle and setLogoRes need a layout that
    // contains them.
    titleTv = contentView.findViewById(R.id.titleTv);
    logoIv = contentView.findViewById(R.id.logoIv);
    sureTv = contentView.findViewById(R.id.sureTv);
    cancelTv = contentView.findViewById(R.id.cancelTv);

    if (sureTv != null) sureTv.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        onSubmit();
      }
    });
    if (cancelTv != null) cancelTv.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        onCancel();
      }
    });
  }

  //点击确定按钮
  protected void onSubmit() {
    // The default only dismisses; there is no listener to notify.
    dismiss();
  }

  //点击取消按钮
  protected void onCancel() {
    dismiss();
  }

  //中间内容布局
  protected abstract int getCenterViewRes();

  protected int getTopViewRes() {
    return R.layout.dialog_ms_base_top;
  }

  protected int getBottomViewRes() {
    return R.layout.dialog_ms_base_bottom;
  }

  public void setTitle(@NonNull String title) {
    titleTv.setText(title);
  }

  public void setLogoRes(@DrawableRes int resId) {
    logoIv.setImageResource(resId);
  }
}
