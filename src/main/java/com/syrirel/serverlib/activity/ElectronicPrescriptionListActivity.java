/*
 * The base class drives paging and calls queryDatas with row bounds. This class adds the doctor,
 * an optional patient and the prescription type, and opens the detail screen with the row's
 * prescription number and the same type. Both extras, targetId and type, are read in initData.
 */
package com.syrirel.serverlib.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syrirel.mslibrary.base.BaseSwipeRefreshListActivity;
import com.syrirel.serverlib.R;
import com.syrirel.serverlib.adapter.ElectronicPrescriptionListAdapter;
import com.syrirel.serverlib.bean.ElectronicPrescriptionBean;
import com.syrirel.serverlib.bean.PrescriptionTypeBean;
import com.syrirel.serverlib.utils.AppUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 电子处方列表: the prescriptions of one kind this doctor has written, for one patient (targetId)
 * or, when targetId is the doctor's own id, for all patients. A row opens its detail.
 */
public class ElectronicPrescriptionListActivity extends BaseSwipeRefreshListActivity<ElectronicPrescriptionBean, ElectronicPrescriptionListAdapter> {

    private String targetId;
    /**
     * Must be present in the intent, because the title, every query and each detail launch
     * dereference it.
     */
    private PrescriptionTypeBean type;

    @Override
    public void initData() {
        super.initData();
        targetId = getIntent().getStringExtra("targetId");
        type = getIntent().getParcelableExtra("type");
    }

    @Override
    public void initWidget() {
        super.initWidget();
        initGreenToolbarTheme(type.getType() + "处方列表");
    }

    @Override
    protected BaseQuickAdapter<ElectronicPrescriptionBean> getAdapter(List<ElectronicPrescriptionBean> mDatas) {
        return new ElectronicPrescriptionListAdapter(R.layout.item_electronic_prescription, mDatas);
    }

    @Override
    protected void queryDatas(int startIndex, int endIndex) {
        Map<String, Object> params = new HashMap<>();
        params.put("doctor_id", AppUtils.getLoginId());
        // Example: with targetId empty or equal to the login id, no user_id is sent and the query
        // covers all of this doctor's patients.
        if (!TextUtils.isEmpty(targetId) && !targetId.equals(AppUtils.getLoginId())) {
            params.put("user_id", targetId);
        }
        params.put("typ", type.getCode());
        // The row bounds are passed on from the base class unchanged.
        params.put("start_nm", startIndex);
        params.put("end_nm", endIndex);
        // Rows are parsed as Row, so each item carries dzcf_no.
        netUtil.post("sp_query_doctor_dzcf_list", params, new BaseHttpArrayCallBack<Row>() {
        });
    }

    @Override
    public void onItemClick(View view, int position) {
        Intent intent = new Intent(aty, ElectronicPrescriptionDetailActivity.class);
        // The cast relies on the items being Row objects, since the query's callback is typed by
        // Row.
        intent.putExtra("dzcf_id", ((Row) getItem(position)).getDzcf_no());
        intent.putExtra("type", type);
        startActivity(intent);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
    }

    /**
     * A list row also carries its prescription number, which the detail screen loads by.
     */
    public static class Row extends ElectronicPrescriptionBean {
        private String dzcf_no;

        public String getDzcf_no() {
            return dzcf_no;
        }

        public void setDzcf_no(String dzcf_no) {
            this.dzcf_no = dzcf_no;
        }
    }
}
