/*
 * Shows the text entries of a target's health record as a vertical list, with pull-to-refresh and
 * load-more, using the targetId from the arguments. Both gestures set isRefresh and call
 * getHealthRecords. That method uses the flag to pick the start offset and to decide whether rows
 * replace or append in the list the adapter is built on. The adapter is an inline BaseQuickAdapter
 * that binds each entry's creation date and content. The first load runs from initWidget behind a
 * progress dialog.
 */
package com.syrirel.serverlib.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syrirel.mslibrary.base.BaseFragment;
import com.syrirel.mslibrary.net.NetHttpArrayCallBack;
import com.syrirel.serverlib.R;
import com.syrirel.serverlib.bean.HealthTextMsgInfo;
import com.syrirel.serverlib.presenter.MyPresenter;
import com.syrirel.serverlib.ui.CJDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

import org.kymjs.kjframe.ui.BindView;
import org.kymjs.kjframe.utils.DensityUtils;

public class HealthRecordTextFragment extends BaseFragment
    implements BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {

  private BaseQuickAdapter mAdapter;
  /**
   * Shared with the adapter, so it is changed here before the adapter is notified.
   */
  private List<HealthTextMsgInfo> mDatas = new ArrayList<>();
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
    mAdapter = new BaseQuickAdapter<HealthTextMsgInfo>(R.layout.item_healthtext, mDatas) {
      @Override protected void convert(BaseViewHolder helper, HealthTextMsgInfo item) {
        helper.setText(R.id.time_tv, item.getCreate_date());
        helper.setText(R.id.contentTv, item.getContent());
      }
    };
    // A page size of 20 matches the 20-item window each query requests.
    mAdapter.openLoadMore(20, true);
    mAdapter.setOnLoadMoreListener(this);
    mAdapter.openLoadAnimation(4);
  }

  public void initWidget(View parentView) {
    recordRv = (RecyclerView) parentView.findViewById(R.id.recordRv);
    recordRv.setLayoutManager(new LinearLayoutManager(getActivity()));
    recordRv.addItemDecoration(new CJDividerItemDecoration(0, DensityUtils.dip2px(getActivity(), 3)));
    recordRv.setAdapter(mAdapter);
    mSwipeRefreshLayout = (SwipeRefreshLayout) parentView.findViewById(R.id.refreshLayout);
    mSwipeRefreshLayout.setOnRefreshListener(this);
    mSwipeRefreshLayout.setColorSchemeColors(0xFF0195FF, 0xFF36CAB6, 0xFFFF4081);
    showProgressDialog();
    getHealthRecords();
  }

  private void getHealthRecords() {
    int start;
    // Refresh starts at 0; load-more starts one past the adapter's item count, so with 20 items it
    // asks for 21 to 41.
    if (isRefresh) {
      start = 0;
    } else {
      start = mAdapter.getItemCount() + 1;
    }
    // Fixed when the request starts, so the response follows the gesture that sent it even if
    // isRefresh changes meanwhile.
    final boolean replaceRows = isRefresh;
    myPresenter.queryjkdaTxtdata(targetId, start, start + 20,
        new NetHttpArrayCallBack<HealthTextMsgInfo>() {

          @Override public void onSuccess(ArrayList<HealthTextMsgInfo> list) {
            if (replaceRows) {
              mDatas.clear();
            }

            // Any non-empty page keeps load-more going; a null or empty page tells the adapter
            // nothing more follows.
            if (list != null && !list.isEmpty()) {
              mDatas.addAll(list);
              mAdapter.notifyDataChangedAfterLoadMore(true);
            } else {
              mAdapter.notifyDataChangedAfterLoadMore(false);
            }
          }

          // Hides the refresh spinner and the progress dialog after every request, whichever
          // gesture started it.
          @Override public void onFinish() {
            super.onFinish();
            mSwipeRefreshLayout.setRefreshing(false);
            closeProgressDialog();
          }
        });
  }

  /**
   * Pull-to-refresh reloads from offset 0 and replaces the rows.
   */
  @Override public void onRefresh() {
    isRefresh = true;
    getHealthRecords();
  }

  /**
   * Load-more appends the next window after the current items.
   */
  @Override public void onLoadMoreRequested() {
    isRefresh = false;
    getHealthRecords();
  }
}
