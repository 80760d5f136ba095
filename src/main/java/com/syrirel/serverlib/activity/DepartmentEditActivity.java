/*
 * Lets the user pick a department from the full list and saves it as the profile's department
 * field. The list loads through BaseListActivity with the sp_get_department_list action and code
 * set to ALL. Tapping a row sends that row's code as the ys_ks column through
 * UserinfoEditPresenter. After that, the KS status item is updated and the screen finishes with
 * RESULT_OK. If no previous code was passed in, a successful save also opens LicenseEditActivity.
 */
package com.syrirel.serverlib.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import cn.rongcloud.im.R;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syrirel.mslibrary.net.NetHttpCallBack;
import com.syrirel.serverlib.adapter.DepartmentListAdapter;
import com.syrirel.serverlib.base.BaseListActivity;
import com.syrirel.serverlib.bean.Column;
import com.syrirel.serverlib.bean.DepartmentBean;
import com.syrirel.serverlib.presenter.UserinfoEditPresenter;
import com.syrirel.serverlib.utils.AppUtils;
import com.syrirel.serverlib.utils.InfoStatusEnum;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DepartmentEditActivity extends BaseListActivity<DepartmentBean> {


    /**
     * The code passed to startAction; when it is null or empty, a successful save goes on to open
     * LicenseEditActivity.
     */
    private String preCode;

    private UserinfoEditPresenter presenter;

    /**
     * code may be null; initData reads it back into preCode.
     */
    public static void startAction(Activity activity, String code) {
        Intent intent = new Intent(activity, DepartmentEditActivity.class);
        intent.putExtra("code", code);
        activity.startActivity(intent);
    }

    @Override
    public void initData() {
        super.initData();

        presenter = new UserinfoEditPresenter();

        preCode = getIntent().getStringExtra("code");
    }

    @Override
    public void initWidget() {
        super.initWidget();

        if (TextUtils.isEmpty(preCode)) {
            initGreenToolbarTheme("请选择科室");
        } else {
            initGreenToolbarTheme("请选择科室");
        }
    }

    @Override
    protected String getUrlAction() {
        return "sp_get_department_list";
    }

    /**
     * Each response is appended to mDatas, and false is passed so the adapter requests no further
     * page.
     */
    @Override
    protected NetArrayListAdapter<DepartmentBean> createCallback() {
        return new NetArrayListAdapter<DepartmentBean>() {
            @Override
            public void doSuccess(ArrayList<DepartmentBean> data) {
                mDatas.addAll(data);
                mAdapter.notifyDataChangedAfterLoadMore(false);
            }

        };
    }

    @Override
    protected BaseQuickAdapter<DepartmentBean> creatAdapter(List<DepartmentBean> mDatas) {
        return new DepartmentListAdapter(R.layout.item_ms_department, mDatas);
    }

    /**
     * position indexes mDatas directly, so it must match the adapter's row order; a progress
     * dialog covers the save request.
     */
    @Override
    public void onItemClick(View view, int position) {

        showProgressDialog();

        presenter.updateInfo(new NetHttpCallBack<JSONObject>() {
            @Override
            public void onSuccess(JSONObject o) {

                // RESULT_OK reaches a caller that started this screen for a result, and the stored
                // user status is updated with true for the KS item.
                setResult(RESULT_OK);
                AppUtils.updateUserStatus(true, InfoStatusEnum.KS.getValue());

                if (TextUtils.isEmpty(preCode)) {
                    LicenseEditActivity.startAction(mAty, null, LicenseEditActivity.ZYZS);
                }

                finish();

            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Closes the progress dialog when the save request ends.
                closeProgressDialog();
            }
        }, new Column("ys_ks", mDatas.get(position).getCode()));


    }

    /**
     * Clears any default parameters, so the request carries only code=ALL.
     */
    @Override
    protected void initParams(Map<String, Object> params) {
        params.clear();
        params.put("code", "ALL");
    }
}
