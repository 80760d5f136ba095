/*
 * Shows consultation chat history records in a swipe-refresh list, filtered by an integer type
 * taken from the fragment arguments. The base fragment asks for pages through queryDatas. That
 * method passes the start, count and type to the presenter and feeds the returned records into the
 * RxJava subscriber. The type must be in the arguments before onAttach runs, so instances are
 * built through the static factories, and the no-argument factory uses type 1.
 */
package com.syrirel.serverlib.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syrirel.mslibrary.net.NetHttpArrayCallBack;
import com.syrirel.mslibrary.utils.swiperefresh.BaseSwipeRefreshFragment;
import com.syrirel.serverlib.R;
import com.syrirel.serverlib.adapter.ConsultRecordAdapter;
import com.syrirel.serverlib.bean.ConsultRecord;
import com.syrirel.serverlib.presenter.MyPresenter;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

public class ConsultRecordListFragment extends BaseSwipeRefreshFragment {

  private int type;

  private MyPresenter myPresenter = new MyPresenter();

  @Override public void onAttach(Context context) {
    super.onAttach(context);
    // Falls back to 1 when the bundle has no "type" entry; getArguments() itself must be non-null,
    // and the factories make sure it is.
    type = getArguments().getInt("type", 1);
  }

  public static Fragment getInstance() {
    return getInstance(1);
  }

  @Override public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

  }

  @Override public void onItemClick(View view, int position) {

  }

  @Override public BaseQuickAdapter createAdapter(RecyclerView recyclerView, List mDatas) {
    return new ConsultRecordAdapter(R.layout.item_ms_consult_record, mDatas);
  }

  @Override public void queryDatas(int start, int count, final Subscriber subscriber) {

    // Each page goes to the list through onNext, and onFinish closes the stream with onCompleted
    // so the base fragment can end its loading state.
    myPresenter.query_doctor_chat_history(type,start, count,
        new NetHttpArrayCallBack<ConsultRecord>() {
          @Override public void onSuccess(ArrayList<ConsultRecord> list) {
            subscriber.onNext(list);
          }

          @Override public void onFinish() {
            super.onFinish();
            subscriber.onCompleted();
          }
        });
  }

  /**
   * Storing the type in the arguments bundle lets onAttach read it back, also when Android
   * recreates the fragment from its saved arguments.
   */
  public static ConsultRecordListFragment getInstance(int type) {
    ConsultRecordListFragment ret = new ConsultRecordListFragment();
    Bundle args = new Bundle();
    args.putInt("type", type);
    ret.setArguments(args);
    return ret;
  }
}
