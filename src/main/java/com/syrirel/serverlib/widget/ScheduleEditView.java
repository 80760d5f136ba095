/*
 * Shows and edits one of three text fields of a ScheduleBean, chosen by a radio group, in a view
 * built from top, center and bottom layouts inflated in that order. showView sets the listener,
 * data and edit permission, enters read-only mode, and selects the first radio button to load its
 * text. With edit permission, tapping editIv enters edit mode and shows submitbt. Submitting
 * writes the trimmed text to the field of the checked button and reports the button's tag and the
 * text to the OnSubmitListener. Only the two-argument constructor inflates the layouts and wires
 * the widgets.
 */
package com.syrirel.serverlib.widget;

import android.content.Context;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.syrirel.serverlib.R;
import com.syrirel.serverlib.bean.ScheduleBean;

public class ScheduleEditView extends LinearLayout implements RadioGroup.OnCheckedChangeListener, View.OnClickListener {
    private View submitbt, editIv;
    private EditText contentEt;
    private RadioGroup radioGroup;
    private ScheduleBean mData;
    private OnSubmitListener onSubmitListener;
    private String key;
    private boolean editAble;
    private boolean isInit;

    public ScheduleEditView(@NonNull Context context) {
        super(context);
    }

    public ScheduleEditView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // The layout getters can be overridden but run from this constructor, so overrides must
        // not depend on a subclass's fields, which are not yet initialized.
        LayoutInflater.from(context).inflate(getTopViewRes(), this);
        LayoutInflater.from(context).inflate(getCenterViewRes(), this);
        LayoutInflater.from(context).inflate(getBottomViewRes(), this);
        initWidget();
    }

    protected void initWidget() {
        submitbt = findViewById(R.id.submitbt);
        editIv = findViewById(R.id.editIv);
        contentEt = (EditText) findViewById(R.id.contentEt);
        // Focus alone decides submitbt's visibility: it appears while contentEt has focus and
        // disappears when focus leaves.
        contentEt.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus)
                    submitbt.setVisibility(VISIBLE);
                else
                    submitbt.setVisibility(GONE);
            }
        });
        radioGroup = (RadioGroup) findViewById(R.id.radioGroup);
        radioGroup.setOnCheckedChangeListener(this);
        submitbt.setOnClickListener(this);
        editIv.setOnClickListener(this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    public void setData(ScheduleBean data) {
        // Only stores the bean; the text is loaded when onCheckedChanged runs.
        this.mData = data;
    }

    protected int getTopViewRes() {
        return R.layout.widget_look_schedule_top;
    }

    protected int getCenterViewRes() {
        return R.layout.widget_look_schedule_content;
    }

    protected int getBottomViewRes() {
        return R.layout.widget_look_schedule_bottom;
    }

    public void showView(ScheduleBean data, boolean editAble, OnSubmitListener mOnSubmitListener) {
        setOnSubmitListener(mOnSubmitListener);
        setData(data);
        setEaitAble(editAble);
        changeEditAble(false);
        ((RadioButton) (radioGroup.getChildAt(0))).setChecked(true);
        // setChecked notifies the group only when the checked state changes, so the listener is
        // called directly to load the text even if the first button was already checked. setData
        // must come first, since onCheckedChanged returns early without data.
        onCheckedChanged(radioGroup, radioGroup.getCheckedRadioButtonId());
        setVisibility(VISIBLE);
        isInit = true;
    }


    public void setEaitAble(boolean editAble) {
        this.editAble = editAble;
        editIv.setVisibility(editAble ? VISIBLE : GONE);
        // An editable view gives back the focus that an earlier read-only call took away.
        contentEt.setFocusableInTouchMode(editAble);
        if (editAble)
            contentEt.setHint("请输入信息");
        else {
            contentEt.setHint("暂无信息");
            contentEt.setFocusable(false);
        }
    }

    /**
     * The argument decides submitbt's visibility, while the stored editAble field decides whether
     * editIv reacts to taps. Clearing focus first also fires the focus listener.
     */
    public void changeEditAble(boolean editAble) {
        contentEt.clearFocus();
        submitbt.setVisibility(editAble ? VISIBLE : GONE);
        editIv.setOnClickListener(this.editAble ? ScheduleEditView.this : null);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        if (mData == null)
            return;
        // Each radio button must carry a tag, which becomes the key reported on submit; children
        // 0, 1 and 2 map to the Tzxx, Mzxx and Jzxx fields.
        key = group.findViewById(checkedId).getTag().toString();
        if (group.getChildAt(0).getId() == checkedId)
            contentEt.setText(mData.getTzxx());
        else if (group.getChildAt(1).getId() == checkedId)
            contentEt.setText(mData.getMzxx());
        else if (group.getChildAt(2).getId() == checkedId)
            contentEt.setText(mData.getJzxx());
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.submitbt) {
            // Without a listener nothing is written or reported. Otherwise the text goes into the
            // field of the checked button, edit mode ends, and only then is the listener called.
            if (onSubmitListener != null) {
                String content = contentEt.getText().toString().trim();
                if (((RadioButton) radioGroup.getChildAt(0)).isChecked()) {
                    mData.setTzxx(content);
                } else if (((RadioButton) radioGroup.getChildAt(1)).isChecked()) {
                    mData.setMzxx(content);
                } else if (((RadioButton) radioGroup.getChildAt(2)).isChecked()) {
                    mData.setJzxx(content);
                }
                changeEditAble(false);
                onSubmitListener.onSubmit(v, key, content);
            }
        } else if (id == R.id.editIv) {
            changeEditAble(true);
        }
    }

    public void setOnSubmitListener(OnSubmitListener onSubmitListener) {
        this.onSubmitListener = onSubmitListener;
    }

    public boolean isInit() {
        return isInit;
    }

    public interface OnSubmitListener {
        void onSubmit(View v, String key, String content);
    }

}
