/*
 * Shows one schedule record whose three text fields are chosen with a radio group, and lets the
 * user view or edit them. The three layouts are given to the base dialog, initWidget connects the
 * views, and onCreate checks the first radio button so the first field is loaded. editAble decides
 * whether editing is allowed at all. changeEditAble switches between viewing and editing by
 * toggling the submit button and the field's tap handler. Submitting writes the trimmed text into
 * the record field for the checked button, returns to view mode and reports the button's tag and
 * the text.
 */
package com.syrirel.serverlib.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.syrirel.mslibrary.base.BaseDialog;
import com.syrirel.serverlib.R;
import com.syrirel.serverlib.bean.ScheduleBean;

/**
 * 功能 --编辑出诊日历
 */
public class ScheduleEditDialog extends BaseDialog implements RadioGroup.OnCheckedChangeListener ,View.OnClickListener{
    /**
     * Whether editing is permitted at all; set through setEaitAble and read by the focus, tap and
     * edit-icon handlers.
     */
    private boolean editAble;
    private ScheduleBean mData;
    private RadioGroup radioGroup;
    private EditText contentEt;
    private View submitbt;
    private View closeIv;
    private View editIv;
    private OnSubmitListener onSubmitListener;
    //当前选中的类型
    private String key;

    public ScheduleEditDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getTopViewRes() {
        return R.layout.dialog_look_schedule_top;
    }

    @Override
    protected int getCenterViewRes() {
        return R.layout.dialog_look_schedule_content;
    }

    @Override
    protected int getBottomViewRes() {
        return R.layout.dialog_look_schedule_bottom;
    }

    @Override
    protected void initWidget() {
        closeIv = findViewById(R.id.closeIv);
        submitbt = findViewById(R.id.submitbt);
        editIv = findViewById(R.id.editIv);
        contentEt = findViewById(R.id.contentEt);
        contentEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Submit is visible only while the field has focus and editing is allowed; losing
                // focus hides it again.
                if(hasFocus && editAble)
                    submitbt.setVisibility(View.VISIBLE);
                else
                    submitbt.setVisibility(View.GONE);
            }
        });
        radioGroup = findViewById(R.id.radioGroup);
        radioGroup.setOnCheckedChangeListener(this);

        submitbt.setOnClickListener(this);
        editIv.setOnClickListener(this);
        closeIv.setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // After the base setup, the first button is checked, which fires onCheckedChanged and
        // loads the first field from mData, so setData must come before show.
        super.onCreate(savedInstanceState);
        ((RadioButton)radioGroup.getChildAt(0)).setChecked(true);
    }

    public void setData(ScheduleBean data) {
        mData = data;
    }

    public static ScheduleEditDialog showDialog(Activity activity, ScheduleBean data, boolean eaitAble, OnSubmitListener onSubmitListener){
        ScheduleEditDialog editDialog = new ScheduleEditDialog(activity);
        editDialog.setOnSubmitListener(onSubmitListener);
        editDialog.setData(data);
        editDialog.setEaitAble(eaitAble);
        // Starts in view mode: submit is hidden, and tapping the field enters edit mode only if
        // editing is allowed.
        editDialog.changeEditAble(false);

        editDialog.show();
        return editDialog;
    }

    /**
     * 是否能够编辑
     * @param eaitAble
     */
    public void setEaitAble(boolean eaitAble) {
        editAble = eaitAble;
        if(editAble){
            contentEt.setHint("请输入信息");
        }else{
            contentEt.setHint("暂无信息");
        }
    }

    /**
     * 是否处于编辑模式
     * @param isEdit
     */
    public void changeEditAble(boolean isEdit){
        // Clearing focus first lets the focus listener hide submit before its visibility is set
        // explicitly below.
        contentEt.clearFocus();
        // In view mode a tap on the field enters edit mode when editing is allowed; otherwise the
        // tap listener is removed.
        contentEt.setOnClickListener((isEdit || !editAble)?null:new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeEditAble(true);
            }
        });

        submitbt.setVisibility(isEdit?View.VISIBLE:View.GONE);

        // When editing is not allowed the edit icon loses its listener, so tapping it does
        // nothing.
        editIv.setOnClickListener(editAble?this:null);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        // The tag of the checked button becomes key, the value later passed to the submit
        // listener.
        key = group.findViewById(checkedId).getTag().toString();

        // Buttons are matched by position: the first, second and third child map to the three
        // record fields in that order.
        if(group.getChildAt(0).getId()==checkedId){
            contentEt.setText(mData.getTzxx());
        }else if(group.getChildAt(1).getId()==checkedId){
            contentEt.setText(mData.getMzxx());
        }else if(group.getChildAt(2).getId()==checkedId){
            contentEt.setText(mData.getJzxx());
        }
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.closeIv) {
            this.dismiss();
        } else if (id == R.id.editIv) {
            changeEditAble(true);
        } else if (id == R.id.submitbt) {
            // Without a submit listener, the tap neither saves into the record nor leaves edit
            // mode.
            if(onSubmitListener!=null){
                String content = contentEt.getText().toString().trim();
                if(((RadioButton)radioGroup.getChildAt(0)).isChecked()){
                    mData.setTzxx(content);
                }else if(((RadioButton)radioGroup.getChildAt(1)).isChecked()){
                    mData.setMzxx(content);
                }else if(((RadioButton)radioGroup.getChildAt(2)).isChecked()) {
                    mData.setJzxx(content);
                }
                // The record is updated and edit mode is left before the listener runs, so the
                // listener already sees the saved value in mData.
                changeEditAble(false);
                onSubmitListener.onSubmit(v,key, content);
            }
        }
    }

    public void setOnSubmitListener(OnSubmitListener onSubmitListener) {
        this.onSubmitListener = onSubmitListener;
    }

    public interface OnSubmitListener{
        void onSubmit(View v, String key, String content);
    }
}
