/*
 * Lists hospitals and saves the user's pick to their info. The base list activity requests the
 * "sp_get_hospitals_list" action with parameters from initParams, and createCallback appends each
 * result batch to mDatas. A tap stores the hospital's code under the "ys_yy" column through the
 * presenter. When no "code" extra was passed, success also moves on to the next edit screen, and
 * in both cases the activity finishes with RESULT_OK.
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
import com.syrirel.serverlib.adapter.HospitalListAdapter;
import com.syrirel.serverlib.base.BaseListActivity;
import com.syrirel.serverlib.bean.Column;
import com.syrirel.serverlib.bean.HospitalBean;
import com.syrirel.serverlib.presenter.UserinfoEditPresenter;
import com.syrirel.serverlib.utils.AppUtils;
import com.syrirel.serverlib.utils.InfoStatusEnum;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class HospitalEditActivity extends BaseListActivity<HospitalBean> {
    private String preCode;
    private UserinfoEditPresenter presenter;

    /**
     * code is the previously chosen hospital code; passing null or an empty string makes a
     * successful pick open the next setup screen instead of only returning.
     */
    public static void startAction(Activity mAty, String code) {
        Intent intent = new Intent(mAty, HospitalEditActivity.class);
        intent.putExtra("code", code);
        mAty.startActivity(intent);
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
            initGreenToolbarTheme("请选择医院");
        } else {
            initGreenToolbarTheme("请选择医院");
        }

    }

    @Override
    protected BaseQuickAdapter<HospitalBean> creatAdapter(List<HospitalBean> mDatas) {
        return new HospitalListAdapter(R.layout.item_ms_department, mDatas);
    }

    @Override
    protected String getUrlAction() {
        return "sp_get_hospitals_list";
    }

    @Override
    protected NetArrayListAdapter<HospitalBean> createCallback() {
        return new NetArrayListAdapter<HospitalBean>() {
            @Override
            public void doSuccess(ArrayList<HospitalBean> tArrayList) {
                mDatas.addAll(tArrayList);
                // The whole batch is appended to mDatas before the adapter is told, with false as
                // its load-more flag, that the data changed.
                mAdapter.notifyDataChangedAfterLoadMore(false);
            }

        };
    }

    @Override
    protected void initParams(Map<String, Object> params) {
        // Clearing first drops anything already in the map, so the request carries only "code" set
        // to "ALL".
        params.clear();
        params.put("code", "ALL");
    }

    @Override
    public void onItemClick(View view, final int position) {
        showProgressDialog();
        presenter.updateInfo(new NetHttpCallBack<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                setResult(RESULT_OK);
                // Records the user's status for the hospital step using the YY value before any
                // further navigation.
                AppUtils.updateUserStatus(true, InfoStatusEnum.YY.getValue());
                if (TextUtils.isEmpty(preCode)) {
                    // An is_sign of exactly "1" on the chosen hospital leads to the license screen
                    // with type ZYZS; any other value, null included, leads to department
                    // selection.
                    if ("1".equals(mDatas.get(position).getIs_sign())) {
                        LicenseEditActivity.startAction(mAty, null, LicenseEditActivity.ZYZS);
                    } else {
                        DepartmentEditActivity.startAction(mAty, null);
                    }
                }
                finish();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                closeProgressDialog();
            }
        }, new Column("ys_yy", mDatas.get(position).getCode()));
    }

}
