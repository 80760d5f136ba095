/*
 * Lists drugs page by page, filtered by the text in the search box, and lets the user save a
 * selection back to the caller. Every fetch goes through getMedicinesList. The search button,
 * onRefresh and onLoadMoreRequested each set index and isRefresh first, then call it. Each page
 * holds 10 rows, whose bounds are derived from index. The toolbar menu returns only drugs with a
 * positive yp_cnt, as a list under "data" with RESULT_OK.
 */
package com.syrirel.serverlib.activity;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONArray;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syrirel.mslibrary.net.NetHttpCallBack;
import com.syrirel.mslibrary.utils.ToastUtil;
import com.syrirel.mslibrary.widget.MSToolbar;
import com.syrirel.serverlib.R;
import com.syrirel.serverlib.adapter.DrugHelperAdapter;
import com.syrirel.serverlib.base.BaseActivity;
import com.syrirel.serverlib.bean.DrugBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.kymjs.kjframe.ui.BindView;

public class DrugHelperActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {
    /**
     * Backing list shared with the adapter; it is changed in place and the adapter is then
     * notified.
     */
    private List<DrugBean> mDatas = new ArrayList<>();
    private DrugHelperAdapter mAdapter;

    @BindView(id = cn.rongcloud.im.R.id.drugRv)
    private RecyclerView drugRv;

    @BindView(click = true, id = R.id.searchIv)
    private ImageView searchIv;

    @BindView(id = R.id.drugNameEt)
    private EditText drugNameEt;

    @BindView(id = R.id.refreshLayout)
    private SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * When true, the next response replaces the rows instead of appending to them.
     */
    private boolean isRefresh;
    /**
     * One-based page number; page size 10 is fixed in both the adapter and the request bounds.
     */
    private int index = 1;

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_ms_drug_helper);
    }

    @Override
    public void initData() {
        super.initData();

    }

    @Override
    public void initWidget() {
        super.initWidget();
        initGreenToolbarTheme("药品助手");
        // The menu text and click are set only when the toolbar is an MSToolbar, and its clicks
        // reach widgetClick as menu_item.
        if (mToolbar instanceof MSToolbar) {
            ((MSToolbar) mToolbar).setMenuText("保存");
            ((MSToolbar) mToolbar).setMenuClick(this);
        }
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeColors(0xFF0195FF, 0xFF36CAB6, 0xFFFF4081);
        drugRv.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new DrugHelperAdapter(R.layout.item_ms_drug, mDatas);
        // The load-more page size of 10 matches the 10-row window requested per page.
        mAdapter.openLoadMore(10, true);
        mAdapter.setOnLoadMoreListener(this);
        mAdapter.openLoadAnimation(4);
        View view = LayoutInflater.from(this).inflate(R.layout.list_empty, drugRv, false);
        mAdapter.setEmptyView(view);
        drugRv.setAdapter(mAdapter);

        getMedicinesList();
    }

    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        int id = v.getId();
        if (id == R.id.menu_item) {
            // Keeps only drugs whose yp_cnt is above zero, so rows left at zero are not returned.
            List<DrugBean> data = new ArrayList<>();
            for (DrugBean b : mDatas) {
                if (b.getYp_cnt() > 0) {
                    data.add(b);
                }
            }
            Intent intent = new Intent();
            intent.putExtra("data", (java.io.Serializable) data);
            setResult(RESULT_OK, intent);
            finish();
        } else if (id == R.id.searchIv) {//搜索按钮
            // a new search starts from the first page and replaces the list
            isRefresh = true;
            index = 1;
            getMedicinesList();
        }
    }

    /**
     * 分页查询药品列表
     */
    private void getMedicinesList() {
        Map<String, Object> params = new HashMap<>();
        // The search key is the trimmed box text; an empty box sends an empty string.
        params.put("generic_py", drugNameEt.getText().toString().trim());
        // Row window for the page: index 1 asks for rows 1 to 10, and index 3 for rows 21 to 30.
        params.put("start_nm", (index - 1) * 10 + 1);
        params.put("end_nm", index * 10);
        // isRefresh is captured when the request is sent, so a later search or scroll before the
        // reply cannot change how this reply is applied.
        final boolean replaceRows = isRefresh;
        netUtil.get("sp_get_medicines_list", params, new NetHttpCallBack<JSONArray>() {
            @Override
            public void onSuccess(JSONArray array) {
                // Clearing happens before the empty check, so a new search with no matches leaves
                // the list empty rather than showing old rows.
                if (replaceRows)
                    mDatas.clear();
                // A null or empty page is taken as the end: load-more is switched off and the
                // incremented index is left as it is.
                if (array == null || array.isEmpty()) {
                    ToastUtil.showToast("没有更多数据");
                    mAdapter.notifyDataChangedAfterLoadMore(false);
                    return;
                }
                for (int i = 0, length = array.size(); i < length; i++) {
                    DrugBean user = array.getObject(i, DrugBean.class);
                    mDatas.add(user);
                }
                mAdapter.notifyDataChangedAfterLoadMore(true);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Stops the pull-to-refresh spinner after any outcome, including failure.
                if (mSwipeRefreshLayout.isRefreshing()) {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            }
        });
    }

    @Override
    public void onLoadMoreRequested() {
        // Moves to the next page and appends its rows.
        index++;
        isRefresh = false;
        getMedicinesList();
    }

    @Override
    public void onRefresh() {
        // Starts again from page 1 and replaces the rows.
        isRefresh = true;
        index = 1;
        getMedicinesList();
    }
}
