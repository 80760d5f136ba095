/*
 * Modal tip dialog that shows three amounts with a submit button and a cancel button. The
 * constructor applies the WinDialog style, sets the layout and looks up the views, so display can
 * fill them. Each button calls the matching SlectClickListener method and then dismisses the
 * dialog, so the listener passed in must not be null.
 */
package com.syrirel.serverlib.widget;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import cn.rongcloud.im.R;

public class TipDialog extends Dialog {
    RecyclerView.OnScrollListener onScrollListener;
    SlectClickListener mSlectClickListener;
    private TextView submit_tv;
    private TextView cancel_tv;
    private TextView tiXianMoneyTv;
    private TextView kouShuiMoneyTv;
    private TextView daoZhangMoneTv;

    public TipDialog(Context context,SlectClickListener slectClickListener) {
        super(context, R.style.WinDialog);
        this.mSlectClickListener=slectClickListener;
        setContentView(R.layout.dialog_tip);
        init();
    }

    public void  display(boolean isCanceledOnTouchOutside,boolean isSucess,String tiXianMoney,String daoZhangMoney,String kouShuiMoney){
        // The first flag is passed to setCancelable, so false also stops the back key from
        // cancelling the dialog.
        setCancelable(isCanceledOnTouchOutside);
        Window widow = this.getWindow();
        // Resetting y to 0 lets gravity alone place the window in the vertical center.
        widow.setGravity(Gravity.CENTER_VERTICAL);
        WindowManager.LayoutParams lp1 = widow.getAttributes();
        lp1.y = 0;
        widow.setAttributes(lp1);
        show();
        // Amounts are shown as given with the yuan sign appended, so "100" appears as 100元; they
        // are set after show, on views found in the constructor.
        tiXianMoneyTv.setText(tiXianMoney+"元");
        kouShuiMoneyTv.setText(kouShuiMoney+"元");
        daoZhangMoneTv.setText(daoZhangMoney+"元");

    }


    private void init() {
        submit_tv = (TextView) findViewById(R.id.submit_tv);
        cancel_tv = (TextView) findViewById(R.id.cancel_tv);
        tiXianMoneyTv = (TextView) findViewById(R.id.tiXianMoneyTv);
        kouShuiMoneyTv = (TextView) findViewById(R.id.kouShuiMoneyTv);
        daoZhangMoneTv = (TextView) findViewById(R.id.daoZhangMoneTv);
        setOnlistener();


    }

    private void setOnlistener() {
        submit_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs before the dismiss, so it still sees the dialog showing.
                mSlectClickListener.submitClick();
                TipDialog.this.dismiss();

            }
        });
        cancel_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSlectClickListener.cancelClick();
                TipDialog.this.dismiss();
            }
        });
    }

    public interface SlectClickListener {
        void submitClick();

        void cancelClick();
    }
}
