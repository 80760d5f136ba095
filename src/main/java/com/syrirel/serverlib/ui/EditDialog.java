/*
 * Shows a dialog with no title bar, 85% of the screen wide and lightly dimmed, that holds an
 * editable text field, a title with an icon, and confirm and cancel buttons. showEditDialog builds
 * one, fills in the text, icon and title, wires the callback and shows it. setClickView attaches a
 * caller view that is handed back together with the text. Confirm rejects empty text with a toast;
 * otherwise it closes the dialog and passes the text and that view to OnSubmitCallback.
 * setContentDigistType and resetInputType switch the field to number entry and back.
 */
package com.syrirel.serverlib.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrirel.mslibrary.utils.ToastUtil;
import com.syrirel.serverlib.R;

import org.kymjs.kjframe.utils.DensityUtils;

public class EditDialog extends Dialog implements View.OnClickListener {
    private View mContentView;

    private EditText mContentTv;

    private OnSubmitCallback onSubmitCallback;
    private View clickView;

    private TextView titleTv;
    private ImageView logoIv;
    private int mInputType;

    public EditDialog(@NonNull Context context) {
        this(context, R.style.LoadingDialog);
        init(context);
    }

    public EditDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    protected EditDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    private void init(Context context) {
        mContentView = LayoutInflater.from(context).inflate(R.layout.ms_edit_dialog, null);
        mContentTv = (EditText) mContentView.findViewById(R.id.contentTv);
        // Must come before setContentView, which the window requires for feature requests.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(mContentView);
        setCanceledOnTouchOutside(true);
        // findViewById on a dialog searches the window's content, so these lookups only work after
        // setContentView above.
        TextView sureTv = (TextView) findViewById(R.id.sureTv);
        TextView cancelTv = (TextView) findViewById(R.id.cancelTv);
        cancelTv.setOnClickListener(this);
        sureTv.setOnClickListener(this);
        logoIv = (ImageView) findViewById(R.id.logoIv);
        titleTv = (TextView) findViewById(R.id.titleTv);
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.dimAmount = 0.2f;
        // For example, on a screen 1080 pixels wide the dialog is (int)(1080 * 0.85) = 918 pixels
        // wide.
        attributes.width = (int) (DensityUtils.getScreenW(context) * 0.85);
        getWindow().setAttributes(attributes);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.cancelTv) {
            dismiss();
        } else if (id == R.id.sureTv) {
            String msg = mContentTv.getText().toString();
            // Empty text keeps the dialog open and never reaches the callback. Text made only of
            // spaces is not empty and passes.
            if (TextUtils.isEmpty(msg)) {
                ToastUtil.showToast("内容不能为空");
                return;
            }
            dismiss();
            if (onSubmitCallback != null) {
                onSubmitCallback.submitCallback(msg, clickView);
            }
        }
    }


    public void setMsg(@NonNull String msg) {
        mContentTv.setText(msg);
        // Puts the cursor after the last character, so editing continues at the end of the given
        // text.
        mContentTv.setSelection(msg.length());
        // setShowSoftInputOnFocus exists only from API 21 onward, hence the version check.
        if (Build.VERSION.SDK_INT >= 21) {
            mContentTv.setShowSoftInputOnFocus(true);
        }
    }

    public void setClickView(View clickView) {
        this.clickView = clickView;
    }

    public void setOnSubmitCallback(OnSubmitCallback onSubmitCallback) {
        this.onSubmitCallback = onSubmitCallback;
    }

    public interface OnSubmitCallback {
        public void submitCallback(String msg, View clickView);
    }

    public void setContentDigistType() {
        // Saves the current input type before switching to digits; resetInputType restores
        // whatever value this call last saved.
        mInputType = mContentTv.getInputType();
        mContentTv.setInputType(InputType.TYPE_CLASS_NUMBER);
    }

    public void setTitle(@NonNull String title) {
        titleTv.setText(title);
    }

    public void setTitleLogo(int resid) {
        logoIv.setImageResource(resid);
    }

    public void resetInputType() {
        mContentTv.setInputType(mInputType);
    }

    /**
     * Builds, configures and shows the dialog in one call, then returns it so the caller can still
     * call setClickView or change the input type.
     */
    public static EditDialog showEditDialog(Activity context, @NonNull String strTitle, @NonNull String msg,
                                            OnSubmitCallback callback) {
        EditDialog dialog = new EditDialog(context);
        dialog.setMsg(msg);
        dialog.setTitleLogo(R.mipmap.icon_me_pl);
        dialog.setTitle(strTitle);
        dialog.setOnSubmitCallback(callback);
        dialog.show();
        return dialog;
    }
}
