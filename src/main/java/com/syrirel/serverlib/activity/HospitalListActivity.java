/*
 * Searchable, paged hospital picker that writes the selection to the doctor's profile and hands it
 * back to the caller. The swipe-refresh base calls queryDatas for each page, which passes the
 * trimmed search text and paging values to MyPresenter. Tapping the search button reloads through
 * onRefresh. Tapping an item updates the "ys_yy" field with that hospital's code and, on success,
 * returns the hospital under "doctorYy" with RESULT_OK.
 */
package com.syrirel.serverlib.activity;

import android.content.Intent;
import android.os.Parcelable;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syrirel.mslibrary.base.BaseSwipeRefreshListActivity;
import com.syrirel.mslibrary.net.NetHttpCallBack;
import com.syrirel.serverlib.R;
import com.syrirel.serverlib.adapter.HospitalListAdapter;
import com.syrirel.serverlib.bean.HospitalBean;
import com.syrirel.serverlib.presenter.MyPresenter;

import java.util.ArrayList;
import java.util.List;

import org.kymjs.kjframe.ui.BindView;

public class HospitalListActivity extends BaseSwipeRefreshListActivity<HospitalBean,HospitalListAdapter> {
    @BindView(id=R.id.searchEt)
    private EditText searchEt;
    /**
     * click=true makes the binder route taps on this view to widgetClick.
     */
    @BindView(id=R.id.searchTv,click=true)
    private View searchTv;
    private MyPresenter myPresenter;
    @Override
    public void setRootView() {
        super.setRootView();
        setContentView(cn.rongcloud.im.R.layout.activity_hospital_list);
    }

    @Override
    public void initData() {
        super.initData();
        myPresenter=new MyPresenter();
    }

    @Override
    public void initWidget() {
        super.initWidget();
        initGreenToolbarTheme("医院选择");
    }

    @Override
    protected BaseQuickAdapter<HospitalBean> getAdapter(List<HospitalBean> mDatas) {
        return new HospitalListAdapter(cn.rongcloud.im.R.layout.item_ms_department,mDatas);
    }

    @Override
    protected void queryDatas(int pageno, int pagesize) {
        // The keyword is read again on every page request, so the current text of searchEt applies
        // to each page fetched.
        myPresenter.getHospitalsList(searchEt.getText().toString().trim(),pageno,pagesize,new BaseHttpArrayCallBack<HospitalBean>(){
            @Override
            public void onSuccess(ArrayList<HospitalBean> datas) {
                super.onSuccess(datas);

            }
        });

    }
    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        switch (v.getId()) {
            case R.id.searchTv:
                onRefresh();
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(View view,final int position) {
        showProgressDialog();
        myPresenter.updateDoctorInfo("ys_yy", mDatas.get(position).getCode(),new NetHttpCallBack<JSONObject>() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                Intent i = new Intent();
                // The chosen bean itself goes back to the caller, cast to Parcelable, and is read
                // with the "doctorYy" key.
                i.putExtra("doctorYy", (Parcelable) mDatas.get(position));
                setResult(RESULT_OK, i);
                finish();
            }
            @Override
            public void onFinish() {
                super.onFinish();
                closeProgressDialog();
            }
        });
    }

    @Override
    protected int getPageSize() {
        // Each page request asks for 20 hospitals.
        return 20;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

    }

}
