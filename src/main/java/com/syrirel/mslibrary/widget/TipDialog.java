/*
 * A tip dialog with a message, confirm and cancel texts that can be relabelled, and an optional
 * remember checkbox. initWidget finds the views and registers this class as the checkbox listener.
 * showRemenberLayout reveals the checkbox group and sets the storage key, and each toggle saves
 * the checked state under that key through CJAppUtils.saveData.
 */
package com.syrirel.mslibrary.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.syrirel.mslibrary.R;
import com.syrirel.mslibrary.base.BaseDialog;
import com.syrirel.mslibrary.utils.CJAppUtils;

/**
 * @ClassName TipDialog.java
 * @Description 带提示的dialog
 */
public class TipDialog extends BaseDialog implements CompoundButton.OnCheckedChangeListener {
    private TextView tipTv;
    private View rememberGroup;
    private CheckBox rememberCb;
    private String mRemenberKey;

    public TipDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void initWidget() {
        tipTv = (TextView) findViewById(R.id.tipTv);
        rememberGroup = findViewById(R.id.rememberGroup);
        rememberCb = (CheckBox) findViewById(R.id.rememberCb);
        rememberCb.setOnCheckedChangeListener(this);
    }

    @Override
    protected int getCenterViewRes() {
        return R.layout.dialog_library_tip;
    }

    public void setTipMsg(@NonNull String msg) {
        tipTv.setText(msg);
    }

    public void setClickText(String sure,String cancel){
        // sureTv and cancelTv are not declared here; they come from BaseDialog.
        sureTv.setText(sure);
        cancelTv.setText(cancel);
    }

    public void showRemenberLayout(String key){
        rememberGroup.setVisibility(View.VISIBLE);
        // onCheckedChanged saves under whatever mRemenberKey holds at that moment, so this key
        // must be set before the user toggles the box.
        mRemenberKey = key;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        CJAppUtils.saveData(mRemenberKey,isChecked);
    }
}
