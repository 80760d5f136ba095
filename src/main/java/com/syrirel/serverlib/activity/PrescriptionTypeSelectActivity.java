/*
 * Lists electronic prescription categories and routes a tap based on the target user. The adapter
 * starts with no data, queryData fills it from the presenter, and onItemClick passes the tapped
 * category on. It goes to the edit screen when the target id differs from the logged-in id, or to
 * the prescription list when they match.
 */
package com.syrirel.serverlib.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syrirel.mslibrary.net.NetHttpArrayCallBack;
import com.syrirel.serverlib.R;
import com.syrirel.serverlib.adapter.PrescriptionTypeAdapter;
import com.syrirel.serverlib.base.MSBaseToolbarActivity;
import com.syrirel.serverlib.bean.PrescriptionTypeBean;
import com.syrirel.serverlib.utils.AppUtils;

import java.util.ArrayList;

import org.kymjs.kjframe.ui.BindView;
import org.kymjs.kjframe.utils.KJLoger;

public class PrescriptionTypeSelectActivity extends MSBaseToolbarActivity implements BaseQuickAdapter.OnRecyclerViewItemClickListener {

    private PrescriptionTypeAdapter mAdapter;

    @BindView(id = R.id.typeRv)
    private RecyclerView typeRv;

    private String targetId;

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_ms_prescription_type_select);
    }

    @Override
    public void initData() {
        super.initData();
        // The target user id, compared with the login id in onItemClick to choose the next screen.
        targetId = getIntent().getStringExtra("targetId");
    }

    @Override
    public void initWidget() {
        super.initWidget();
        initGreenToolbarTheme("处方类型");

        // Created with null data, so the list is empty until queryData succeeds.
        mAdapter = new PrescriptionTypeAdapter(R.layout.item_prescription_type, null);
        mAdapter.setOnRecyclerViewItemClickListener(this);

        typeRv.setLayoutManager(new LinearLayoutManager(PrescriptionTypeSelectActivity.this));
        typeRv.setAdapter(mAdapter);
        queryData();
    }

    /**
     * 查询电子处方类别
     */
    private void queryData() {
        myPresenter.queryDzcfType(new NetHttpArrayCallBack<PrescriptionTypeBean>() {
            @Override
            public void onSuccess(ArrayList<PrescriptionTypeBean> results) {
                // A null or empty result leaves the adapter's current list as it is.
                if (results == null || results.isEmpty()) return;
                KJLoger.debug(TAG, JSON.toJSONString(results));

                // setNewData replaces the adapter data, so the positions in onItemClick index into
                // these results.
                mAdapter.setNewData(results);
            }
        });
    }

    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        // There is no case besides default, so clicks get only the base class handling.
        switch (v.getId()) {
            default:
                break;
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        PrescriptionTypeBean type = mAdapter.getData().get(position);

        // A missing (null) targetId never equals the login id, so it takes the edit branch.
        if (!AppUtils.getLoginId().equals(targetId)) {
            Intent intent = new Intent(aty, ElectronicPrescriptionEditActivity.class);
            intent.putExtra("type", type);
            // The edit screen receives the target id as "user_id", while the list screen receives
            // it as "targetId".
            intent.putExtra("user_id", targetId);
            startActivity(intent);
        } else {
            Intent intent = new Intent(aty, ElectronicPrescriptionListActivity.class);
            intent.putExtra("targetId", targetId);
            intent.putExtra("type", type);
            startActivity(intent);
        }
    }
}
