/*
 * Shows a dialog with no title, pinned to the bottom edge at full width, with two action buttons
 * and a cancel button that dismisses it.
 */
package cn.rongcloud.im.server.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import cn.rongcloud.im.R;

/**
 * 底部菜单：拍照 / 从相册选择 / 取消
 */
public class BottomMenuDialog extends Dialog {

    private View.OnClickListener confirmListener;
    private View.OnClickListener middleListener;

    public BottomMenuDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_bottom_menu);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The listeners are read here, when the dialog is first created, so they must be set
        // before the first show; setting them later does not reach the buttons. These two buttons
        // do not dismiss the dialog on their own.
        findViewById(R.id.photographBtn).setOnClickListener(confirmListener);
        findViewById(R.id.localPhotosBtn).setOnClickListener(middleListener);
        findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void setConfirmListener(View.OnClickListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    public void setMiddleListener(View.OnClickListener middleListener) {
        this.middleListener = middleListener;
    }
}
