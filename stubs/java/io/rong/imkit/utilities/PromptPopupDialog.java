// Stand-in for the RongCloud IM SDK (io.rong.imkit.utilities): a confirm dialog drawn from the given layout,
// which holds popup_dialog_message (TextView), popup_dialog_button_ok and popup_dialog_button_cancel.
package io.rong.imkit.utilities;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import io.rong.callkit.R;

public class PromptPopupDialog extends AlertDialog {

    public interface OnPromptButtonClickedListener {
        void onPositiveButtonClicked();
    }

    private final String message;
    private int layoutRes;
    private OnPromptButtonClickedListener listener;

    private PromptPopupDialog(Context context, String message) {
        super(context);
        this.message = message;
    }

    public static PromptPopupDialog newInstance(Context context, String message) {
        return new PromptPopupDialog(context, message);
    }

    public PromptPopupDialog setLayoutRes(int layoutRes) {
        this.layoutRes = layoutRes;
        return this;
    }

    public PromptPopupDialog setPromptButtonClickedListener(OnPromptButtonClickedListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public void show() {
        super.show();
        Window window = getWindow();
        window.setContentView(layoutRes);
        ((TextView) window.findViewById(R.id.popup_dialog_message)).setText(message);
        window.findViewById(R.id.popup_dialog_button_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onPositiveButtonClicked();
                }
            }
        });
        window.findViewById(R.id.popup_dialog_button_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
