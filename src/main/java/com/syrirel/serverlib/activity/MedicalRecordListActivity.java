/*
 * Shows one user's electronic medical records, ten rows per page, filtered by the start and end
 * date texts. Pull-to-refresh and the search button call onRefresh, which reloads page 1 and
 * replaces the rows. The adapter's load-more calls onLoadMoreRequested, which asks for the page
 * after index and appends it. Both paths set isRefresh and then call getDzcfList, which reads that
 * flag to pick the page. Tapping either date field opens one shared date picker, and dateView
 * records which field gets the chosen date.
 */
package com.syrirel.serverlib.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.rongcloud.im.R;

import com.alibaba.fastjson.JSONArray;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syrirel.mslibrary.net.NetHttpCallBack;
import com.syrirel.mslibrary.utils.ToastUtil;
import com.syrirel.serverlib.adapter.MedicalRecordListAdapter;
import com.syrirel.serverlib.base.BaseActivity;
import com.syrirel.serverlib.bean.MedicalRecord;
import com.syrirel.serverlib.ui.DatePickerDialog;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.kymjs.kjframe.ui.BindView;

public class MedicalRecordListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener,
        BaseQuickAdapter.OnRecyclerViewItemClickListener,
        DatePickerDialog.OnDateSelectedCallback {

    @BindView(id = com.syrirel.serverlib.R.id.refreshLayout)
    private SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(id = com.syrirel.serverlib.R.id.prescriptionRv)
    private RecyclerView prescriptionRv;
    @BindView(id = R.id.startTimeTv, click = true)
    private TextView startTimeTv;
    @BindView(id = R.id.endTimeTv, click = true)
    private TextView endTimeTv;
    @BindView(id = com.syrirel.serverlib.R.id.searchTv, click = true)
    private TextView searchTv;

    /**
     * Created on first use in showDate and reused for both date fields.
     */
    private DatePickerDialog datePickerDialog;
    /**
     * Field that the next onDateselected writes into, set by widgetClick just before the picker
     * opens.
     */
    private TextView dateView;
    private MedicalRecordListAdapter mAdapter;
    private List<MedicalRecord> mDatas = new ArrayList<>();
    /**
     * Taken from the "targetId" intent extra and sent as user_id on every list request.
     */
    private String user_id;
    /**
     * Last page that loaded rows. It starts at 1 and onRefresh resets it to 1.
     */
    private int index = 1;
    private boolean isRefresh;

    /**
     * Pads single-digit values with a leading zero, so 3 becomes "03".
     */
    private DecimalFormat df = new DecimalFormat("#00"); // 不足两位补零
    @Override
    public void setRootView() {
        setContentView(com.syrirel.serverlib.R.layout.activity_ms_medical_record_list);
    }

    @Override
    public void initData() {
        super.initData();
        user_id = getIntent().getStringExtra("targetId");

    }

    @Override
    public void initWidget() {
        super.initWidget();
        initGreenToolbarTheme("电子病历列表");
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeColors(0xFF0195FF, 0xFF36CAB6, 0xFFFF4081);
        prescriptionRv.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new MedicalRecordListAdapter(com.syrirel.serverlib.R.layout.item_ms_electronic_record, mDatas);
        // The page size of 10 matches the ten-row windows that getDzcfList requests.
        mAdapter.openLoadMore(10, true);
        mAdapter.setOnLoadMoreListener(this);
        mAdapter.setOnRecyclerViewItemClickListener(this);
        mAdapter.openLoadAnimation(4);
        View empty_view = LayoutInflater.from(this).inflate(com.syrirel.serverlib.R.layout.list_empty, prescriptionRv, false);
        mAdapter.setEmptyView(empty_view);
        prescriptionRv.setAdapter(mAdapter);
        // Runs the first load when the screen opens, so the list fills without a swipe.
        onRefresh();
    }

    private void getDzcfList(){
        // A refresh asks for index itself, which onRefresh has just set to 1. Load-more asks for
        // the next page, so index 2 gives page 3.
        final int page = isRefresh ? index : index + 1;
        Map<String, Object> map = new HashMap<>();
        map.put("user_id", user_id);
        // The server takes a 1-based row range: page 3 gives start_nm 21 and end_nm 30.
        map.put("start_nm", (page - 1) * 10 + 1);
        map.put("end_nm", page * 10);
        map.put("start_time", startTimeTv.getText().toString().trim());
        map.put("end_time", endTimeTv.getText().toString().trim());
        // Copied into a final local because the callback runs later, when isRefresh may have been
        // changed by another request.
        final boolean replaceRows = isRefresh;
        netUtil.get("sp_get_dzbl_list", map, new NetHttpCallBack<JSONArray>() {
            @Override
            public void onSuccess(JSONArray jsonArray) {
                // Rows are cleared only when the response arrives, so the old list stays visible
                // while a refresh is in flight. An empty refresh result leaves the list empty,
                // which shows the empty view.
                if (replaceRows) {
                    mDatas.clear();
                }
                if (jsonArray == null || jsonArray.isEmpty()) {
                    ToastUtil.showToast("没有更多数据");
                    // Passing false tells the adapter there is no more data to load.
                    mAdapter.notifyDataChangedAfterLoadMore(false);
                    return;
                }
                int length = jsonArray.size();
                for (int i = 0; i < length; i++) {
                    MedicalRecord record = jsonArray.getObject(i, MedicalRecord.class);
                    mDatas.add(record);
                }
                // The page is committed only after its rows are added.
                index = page;
                mAdapter.notifyDataChangedAfterLoadMore(true);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Stops the swipe spinner if a refresh had started it.
                if (mSwipeRefreshLayout.isRefreshing()) {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            }
        });
    }

    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        int id = v.getId();
        if (id == com.syrirel.serverlib.R.id.searchTv) {
            // Search reloads from page 1 with the current date texts as filters.
            onRefresh();
        } else if (id == R.id.startTimeTv) {
            dateView = startTimeTv;
            showDate();
        } else if (id == R.id.endTimeTv) {
            dateView = endTimeTv;
            showDate();
        }
    }

    private void showDate() {
        if (datePickerDialog == null) {
            datePickerDialog = new DatePickerDialog(this);
            datePickerDialog.setDateSelectedCallback(this);
        }
        datePickerDialog.show();
    }

    @Override
    public void onLoadMoreRequested() {
        // The page index is advanced only after a page loads, so a failed load is retried on the
        // next attempt.
        isRefresh = false;
        getDzcfList();
    }

    @Override
    public void onRefresh() {
        isRefresh = true;
        index = 1;
        getDzcfList();
    }

    @Override
    public void onItemClick(View view, int i) {
        // Only shows the tapped position. No record is opened.
        ToastUtil.showToast("position:" + i);

    }

    @Override
    public void onDateselected(int year, int month, int day) {
        // Writes year-MM-dd into whichever field was tapped last.
        dateView.setText(year + "-" + df.format(month) + "-" + df.format(day));
    }
}
