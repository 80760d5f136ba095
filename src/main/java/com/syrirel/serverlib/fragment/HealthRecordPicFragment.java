/*
 * Shows the health record pictures for a target id in a two-column grid, with pull-to-refresh and
 * load-more. Both gestures set isRefresh and call getHealthRecords. That method picks the start
 * offset from the flag and, on success, either replaces or appends rows in the list the adapter is
 * built on. Tapping an item opens an image viewer over all loaded pictures, starting at the tapped
 * one. The first load runs from initWidget behind a progress dialog, and the request's onFinish
 * closes it.
 */
package com.syrirel.serverlib.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syrirel.mslibrary.activity.ImageScanActivity;
import com.syrirel.mslibrary.base.BaseFragment;
import com.syrirel.mslibrary.net.NetHttpArrayCallBack;
import com.syrirel.serverlib.R;
import com.syrirel.serverlib.adapter.HealthRecordListAdapter;
import com.syrirel.serverlib.bean.HealthRecord;
import com.syrirel.serverlib.presenter.MyPresenter;
import com.syrirel.serverlib.ui.CJDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

import org.kymjs.kjframe.ui.BindView;
import org.kymjs.kjframe.utils.DensityUtils;
import org.kymjs.kjframe.utils.KJLoger;

public class HealthRecordPicFragment extends BaseFragment
    implements BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnRecyclerViewItemClickListener,
    SwipeRefreshLayout.OnRefreshListener {

  private HealthRecordListAdapter mAdapter;
  /**
   * The adapter wraps this same list, so rows are changed here and the adapter is then notified.
   */
  private List<HealthRecord> mDatas = new ArrayList<>();
  @BindView(id = R.id.recordRv) private RecyclerView recordRv;
  private String targetId;
  private int index;
  private boolean isRefresh;
  private SwipeRefreshLayout mSwipeRefreshLayout;
  protected MyPresenter myPresenter;

  @Override public void onAttach(Activity activity) {
    super.onAttach(activity);
    targetId = getArguments().getString("targetId");
  }

  @Nullable @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    View rootView = inflater.inflate(R.layout.fragment_health_record_list, null, false);
    initData();
    initWidget(rootView);
    return rootView;
  }

  public void initData() {
    myPresenter = new MyPresenter();
    mAdapter = new HealthRecordListAdapter(R.layout.item_ms_health_record, mDatas);
    mAdapter.setOnRecyclerViewItemClickListener(this);
    // A page size of 10 matches the 10-item window each query asks for.
    mAdapter.openLoadMore(10, true);
    mAdapter.setOnLoadMoreListener(this);
    mAdapter.setOnRecyclerViewItemClickListener(this);
  }

  public void initWidget(View parentView) {
    recordRv = (RecyclerView) parentView.findViewById(R.id.recordRv);
    recordRv.setLayoutManager(new GridLayoutManager(getActivity(), 2));
    recordRv.addItemDecoration(new CJDividerItemDecoration(0, DensityUtils.dip2px(getActivity(), 3)));
    recordRv.setAdapter(mAdapter);
    mSwipeRefreshLayout = (SwipeRefreshLayout) parentView.findViewById(R.id.refreshLayout);
    mSwipeRefreshLayout.setOnRefreshListener(this);
    // ARGB colors for the refresh spinner.
    mSwipeRefreshLayout.setColorSchemeColors(0xFF0195FF, 0xFF36CAB6, 0xFFFF4081);
    showProgressDialog();
    getHealthRecords();
  }

  private void getHealthRecords() {
    // A refresh starts at 0; a load-more starts at the current item count, so with 10 rows it asks
    // for 10 to 20.
    int start;
    if (isRefresh) {
      start = 0;
    } else {
      start = mAdapter.getItemCount();
    }
    // Fixed when the request starts, so a gesture that flips isRefresh before this response
    // arrives cannot change whether these rows replace or append.
    final boolean replaceRows = isRefresh;
    myPresenter.queryjkdadata(targetId, start, start + 10, new NetHttpArrayCallBack<HealthRecord>() {

      @Override public void onSuccess(ArrayList<HealthRecord> list) {
        if (replaceRows) {
          mDatas.clear();
        }

        // A null or empty response tells the adapter that no further page is expected.
        if (list != null && !list.isEmpty()) {
          mDatas.addAll(list);
          if (list.size() == 0) {
            mAdapter.notifyDataChangedAfterLoadMore(false);
          } else {
            mAdapter.notifyDataChangedAfterLoadMore(true);
          }
        } else {
          mAdapter.notifyDataChangedAfterLoadMore(false);
        }
      }

      @Override public void onFinish() {
        super.onFinish();
        // Runs after both refresh and load-more, hiding the refresh spinner and the first-load
        // dialog.
        mSwipeRefreshLayout.setRefreshing(false);
        closeProgressDialog();
      }
    });
  }

  @Override public void onItemClick(View itemView, int position) {
    try {
      KJLoger.debug(TAG + "path:" + itemView.getTag());
      // Collects the picture name of every loaded row so the viewer can page through all of them
      // from the tapped position; any exception is only printed.
      String[] images = new String[mDatas.size()];
      for (int i = 0; i < mDatas.size(); i++) {
        images[i] = mAdapter.getItem(i).getPicture_name();
      }

      ImageScanActivity.startScan(getActivity(), images, position);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override public void onRefresh() {
    // Pull-to-refresh requests from offset 0 and replaces the current rows.
    isRefresh = true;
    getHealthRecords();
  }

  /**
   * Load-more appends from the current item count.
   */
  @Override public void onLoadMoreRequested() {
    isRefresh = false;
    getHealthRecords();
  }
}
