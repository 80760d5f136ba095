/*
 * Lists doctors filtered by a department code and a doctor name, shows total and free counts, and
 * pages ten rows at a time. initWidget loads the first page with ksCode "ALL" and an empty name.
 * It also fetches the departments into ksMaps for the DepartmentSelectedView overlay. Choosing a
 * department resets paging and replaces the list. The toolbar search opens DoctorSearchActivity
 * with request code 200, and if that screen answers with result code 200 this one finishes as
 * well. Tapping a row either adds the doctor as an assistant or opens the workroom, depending on
 * IS_ADD_ASSISTANT.
 */
package com.syrirel.serverlib.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.rongcloud.im.R;
import cn.rongcloud.im.server.broadcast.BroadcastManager;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.facebook.stetho.common.LogUtil;
import com.syrirel.mslibrary.net.NetHttpCallBack;
import com.syrirel.mslibrary.widget.MSToolbar;
import com.syrirel.serverlib.adapter.DoctorListSearchAdapter;
import com.syrirel.serverlib.base.BaseActivity;
import com.syrirel.serverlib.bean.DoctorSearchListResponse;
import com.syrirel.serverlib.dialog.DepartmentSelectedDialog;
import com.syrirel.serverlib.dialog.DepartmentSelectedView;
import com.syrirel.serverlib.ui.CJDividerItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.kymjs.kjframe.ui.BindView;
import org.kymjs.kjframe.utils.DensityUtils;

/**
 * Description:<搜索医生列表>
 */

public class DoctorSearchListActivity extends BaseActivity implements DepartmentSelectedDialog.OnDepartmentSelectedListener, DepartmentSelectedView.OnDepartmentSelectedListener {

    @BindView(id = com.syrirel.serverlib.R.id.departmentTv, click = true)
    private TextView departmentTv;
    @BindView(id = R.id.countTv)
    private TextView countTv;
    @BindView(id = com.syrirel.serverlib.R.id.freeTv)
    private TextView freeTv;
    @BindView(id = R.id.listRv)
    private RecyclerView listRv;
    /**
     * One map per department, keyed by KS_CODE, KS_NAME and IS_CHECKED ("0" when built). Each
     * successful getDepartmentList appends to it.
     */
    private List<Map<String, String>> ksMaps = new ArrayList<>();
    private List<DoctorSearchListResponse.DoctorarrayBean> mDatas = new ArrayList<>();
    private DoctorListSearchAdapter mAdpter;
    private int index;
    public static final String IS_CHECKED = "is_checked";
    public static final String KS_NAME = "ks_name";
    public static final String KS_CODE = "ks_code";
    /**
     * "ALL" is sent on the first load, before any department has been chosen.
     */
    private String ksCode = "ALL";
    /**
     * Changed only through onDepartmentSelected, so the first load sends an empty name.
     */
    private String doctorName = "";
    /**
     * Tells the next response to replace the list (true) or append to it (false).
     */
    private boolean isRefresh;
    /**
     * Department overlay. Because click is bound, tapping the view itself hides it through
     * widgetClick.
     */
    @BindView(id = com.syrirel.serverlib.R.id.departmentSelectedView, click = true)
    private DepartmentSelectedView departmentSelectedView;
    @BindView(id = com.syrirel.serverlib.R.id.rootView)
    private View rootView;
    @BindView(id = com.syrirel.serverlib.R.id.ksGroup)
    private View ksGroup;
    private boolean isAddSssistant;

    @Override
    public void setRootView() {
        setContentView(com.syrirel.serverlib.R.layout.activity_ms_doctor_search_list);
    }

    @Override
    public void initData() {
        super.initData();
        isAddSssistant = getIntent().getBooleanExtra("IS_ADD_ASSISTANT", false);
        mAdpter = new DoctorListSearchAdapter(com.syrirel.serverlib.R.layout.item_ms_doctor_search_list, mDatas);
        mAdpter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int i) {

                // In assistant mode the screen closes after the insert succeeds, without setting a
                // result.
                if (isAddSssistant) {
                    myPresenter.insertDoctorAssistant(mDatas.get(i).getDoctor_id(), new NetHttpCallBack<JSONObject>() {
                        @Override
                        public void onSuccess(JSONObject jsonObject) {
                            // Broadcasts "doctor_assiant_list_update" so other screens can refresh
                            // their assistant lists before this one closes.
                            BroadcastManager.getInstance(aty).sendBroadcast("doctor_assiant_list_update");
                            finish();
                        }
                    });
                } else {
                    DoctorWorkRoomActivity.startAction(aty, mDatas.get(i).getDoctor_id());
                }
            }
        });

        //请求更多
        mAdpter.openLoadMore(10, true);
        mAdpter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                index++;
                isRefresh = false;
                getDoctorList();
            }
        });
    }

    @Override
    public void initWidget() {
        super.initWidget();
        initGreenToolbarTheme("医生列表");
        ((MSToolbar) mToolbar).setMenuImageResource(R.drawable.ac_et_search_icon);
        ((MSToolbar) mToolbar).setMenuClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(aty, DoctorSearchActivity.class);
                intent.putExtra("IS_ADD_ASSISTANT", isAddSssistant);
                LogUtil.d("IS_ADD_ASSISTANT", isAddSssistant);
                // Request code 200 matches the check in onActivityResult, where
                // DoctorSearchActivity's result code 200 closes this screen too.
                startActivityForResult(intent, 200);
            }
        });
        listRv.addItemDecoration(new CJDividerItemDecoration(getResources().getColor(R.color.colorDividerE5), DensityUtils.dip2px(this, 5)));
        listRv.setLayoutManager(new LinearLayoutManager(this));
        mAdpter.setEmptyView(LayoutInflater.from(this).inflate(com.syrirel.serverlib.R.layout.list_empty, listRv, false));
        listRv.setAdapter(mAdpter);

        //获取医生智能搜索列表
        getDoctorList();
        //科室列表
        getDepartmentList();
    }

    private void getDepartmentList() {
        myPresenter.getDepartmentList(new NetHttpCallBack<JSONArray>() {
            @Override
            public void onSuccess(JSONArray departmentList) {
                // On a null or empty list nothing is built, so the overlay stays uninitialised and
                // the next departmentTv tap asks again.
                if(departmentList!=null&&departmentList.size()>0){
                    for (int i = 0; i < departmentList.size(); i++) {
                        Map<String, String> map = new HashMap<>();
                        map.put(KS_CODE, departmentList.getJSONObject(i).getString("code"));
                        map.put(KS_NAME, departmentList.getJSONObject(i).getString("name"));
                        map.put(IS_CHECKED, "0");
                        ksMaps.add(map);
                    }
                    departmentSelectedView.initDatas(ksMaps);
                    // This activity is registered as the listener, so a choice in the overlay
                    // comes back through onDepartmentSelected.
                    departmentSelectedView.setOnDepartmentSelectedListener(DoctorSearchListActivity.this);

                    Rect rect = new Rect();
                    ksGroup.getGlobalVisibleRect(rect);
                }

            }
        });

    }

    private void getDoctorList() {
        showProgressDialog();
        // isRefresh is captured now, so a later load-more cannot change whether this response
        // replaces the list.
        final boolean replaceRows = isRefresh;
        // Same page math as the search screen: index 1 asks for rows 11 to 20, and the filters are
        // ksCode and doctorName.
        myPresenter.getDoctorList(ksCode, doctorName, index * 10 + 1, (index + 1) * 10, new NetHttpCallBack<DoctorSearchListResponse>() {
            @Override
            public void onSuccess(DoctorSearchListResponse doctorListResponse) {
                if (replaceRows) {
                    mDatas.clear();
                }

                // Here an empty array also ends loading, and the count labels change only when a
                // page actually has rows.
                if (doctorListResponse != null && doctorListResponse.getDoctorarray() != null && !doctorListResponse.getDoctorarray().isEmpty()) {
                    countTv.setText("总数:" + doctorListResponse.getTotal_cnt());
                    freeTv.setText("空闲:" + doctorListResponse.getFree_cnt());
                    mDatas.addAll(doctorListResponse.getDoctorarray());
                    mAdpter.notifyDataChangedAfterLoadMore(true);
                } else {
                    mAdpter.notifyDataChangedAfterLoadMore(false);
                }

            }

            @Override
            public void onFinish() {
                super.onFinish();
                closeProgressDialog();
            }
        });
    }


    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        switch (v.getId()) {
            case com.syrirel.serverlib.R.id.departmentTv:
                // While the overlay has no data, this tap only requests the list and does not
                // change visibility itself. Once data exists, the tap shows the overlay.
                if (!departmentSelectedView.isHasInit()) {
                    getDepartmentList();
                } else {
                    if (departmentSelectedView.getVisibility() != View.VISIBLE) {
                        departmentSelectedView.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case com.syrirel.serverlib.R.id.departmentSelectedView:
                departmentSelectedView.setVisibility(View.GONE);
                break;
        }
    }


    @Override
    public void onDepartmentSelected(String ksCode, String ksName, String doctorName) {
        departmentSelectedView.setVisibility(View.GONE);
        departmentTv.setText(ksName);
        this.ksCode = ksCode;
        this.doctorName = doctorName;
        isRefresh = true;
        index = 0;
        getDoctorList();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first closes an open department overlay and consumes the key; only when the overlay
        // is hidden does the normal back handling run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (departmentSelectedView.getVisibility() == View.VISIBLE) {
                departmentSelectedView.setVisibility(View.GONE);
                return true;
            }

        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the pair 200/200 matters, which DoctorSearchActivity sends after adding an
        // assistant. Other results leave this screen open.
        if (requestCode == 200 && resultCode == 200) {
            finish();
        }
    }
}
