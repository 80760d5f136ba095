/*
 * Dialog skeleton that sizes its window to a fraction of the screen width and stacks optional top,
 * center and bottom layouts into contentLayout. It wires optional confirm and cancel buttons to
 * hooks that dismiss and notify one listener each. Subclasses supply the center layout and finish
 * setup in initWidget, which runs after everything is inflated.
 */
package com.syrirel.mslibrary.base;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syrirel.mslibrary.R;

import org.kymjs.kjframe.utils.DensityUtils;

public abstract class BaseDialog extends Dialog {
  private ImageView logoIv;
  protected TextView sureTv, cancelTv;

  public BaseDialog(@NonNull Context context) {
    super(context, R.style.LoadingDialog);
    // Overridable methods run here inside the constructor, before any subclass field initializers,
    // so overrides must not depend on subclass fields.
    setContentView(getContentRes());

    WindowManager.LayoutParams params = getWindow().getAttributes();
    // With a 1080-pixel-wide screen and the default ratio, the width is 1080 × 0.85 = 918 pixels.
    params.width = (int) (DensityUtils.getScreenW(context) * getWidthRatio());
    params.dimAmount = 0.2f;//[0-1],0是不背暗,1是背景全暗
    getWindow().setAttributes(params);

    LinearLayout contentLayout = findViewById(R.id.contentLayout);


    // A resource id of 0 or less skips that part; each inflated part is attached to contentLayout
    // in top, center, bottom order.
    final View top = getTopViewRes() > 0 ?
        LayoutInflater.from(getContext()).inflate(getTopViewRes(), contentLayout) : null;
    final View center = getCenterViewRes() > 0 ?
        LayoutInflater.from(getContext()).inflate(getCenterViewRes(), contentLayout) : null;
    final View bottom = getBottomViewRes() > 0 ?
        LayoutInflater.from(getContext()).inflate(getBottomViewRes(),
            contentLayout) : null;

    initBaseViews();
    initWidget();

  }

  private void initBaseViews() {
    // The title and logo views are not null-checked, so setTitle and setLogoRes need a layout that
    // contains them.
    titleTv = findViewById(R.id.titleTv);
    logoIv = findViewById(R.id.logoIv);
    sureTv = findViewById(R.id.sureTv);
    cancelTv = findViewById(R.id.cancelTv);
    // Both buttons are optional; missing ones just get no listener.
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
    // Dismisses first, then calls the listener, if one is set.
    dismiss();
    if (onSubmitListener != null) onSubmitListener.onSubmit();
  }

  //点击取消按钮
  protected void onCancel() {
    dismiss();
    if (onCancelListener != null) onCancelListener.onCancel();
  }

  //对话框布局
  protected int getContentRes() {
    return R.layout.dialog_ms_base;
  }

  //中间内容布局
  protected abstract int getCenterViewRes();

  protected int getTopViewRes() {
    return R.layout.dialog_ms_base_top;
  }

  protected int getBottomViewRes() {
    return R.layout.dialog_ms_base_bottom;
  }

  /**
   * 获取对话框的宽度与屏幕宽度的比例
   */
  public float getWidthRatio() {
    return 0.85f;
  }

  /**
   * Runs last in the constructor, after all parts are inflated and the base views are found.
   */
  protected abstract void initWidget();

  private TextView titleTv;

  /**
   * Overloads Dialog's setTitle(CharSequence) with a String version that writes into titleTv.
   */
  public void setTitle(@NonNull String title) {
    titleTv.setText(title);
  }

  public void setLogoRes(@DrawableRes int resId) {
    logoIv.setImageResource(resId);
  }

  ////////回调///////
  private OnCancelListener onCancelListener;
  /**
   * Holds one listener per button; setting another replaces the previous one.
   */
  private OnSubmitListener onSubmitListener;

  public void setOnSubmitListener(OnSubmitListener onSubmitListener) {
    this.onSubmitListener = onSubmitListener;
  }

  public void setOnCancelListener(OnCancelListener onCancelListener) {
    this.onCancelListener = onCancelListener;
  }

  public interface OnCancelListener {
    void onCancel();
  }

  public interface OnSubmitListener {
    void onSubmit();
  }
}
