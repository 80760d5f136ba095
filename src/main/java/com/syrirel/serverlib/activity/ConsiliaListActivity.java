/*
 * Lists shared medical cases in one of two modes, chosen by the "isFromMyCenter" extra. In
 * personal-center mode, an add button opens MedicalRecordEditActivity once the user's review
 * status is known to be "3". Otherwise, a search button opens ConsiliaSearchActivity. Paging and
 * refresh come from BaseSwipeRefreshActivity; this class supplies the adapter through
 * createAdapter and the rows through queryDatas, which forwards a network result to the given
 * Subscriber. A "case_list_change" broadcast triggers refresh until onDestroy removes it.
 */
package com.syrirel.serverlib.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import cn.rongcloud.im.server.broadcast.BroadcastManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syrirel.mslibrary.net.NetHttpArrayCallBack;
import com.syrirel.mslibrary.net.NetHttpCallBack;
import com.syrirel.mslibrary.utils.ToastUtil;
import com.syrirel.mslibrary.utils.swiperefresh.BaseSwipeRefreshActivity;
import com.syrirel.serverlib.R;
import com.syrirel.serverlib.adapter.MedicalRecordShareListAdapter;
import com.syrirel.serverlib.bean.ConsiliaInfo;
import com.syrirel.serverlib.bean.DoctorCheckStatus;
import com.syrirel.serverlib.presenter.MyPresenter;
import com.syrirel.serverlib.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

public class ConsiliaListActivity extends BaseSwipeRefreshActivity<ConsiliaInfo> {

    /**
     * Read in initData, so it is already set when initWidget picks the toolbar mode from it.
     */
    private boolean isFromMyCenter;//是否来自个人中心
    private MyPresenter myPresenter = new MyPresenter();
    private String doctorId;

    @Override
    public void initData() {
        super.initData();
        // Defaults to false when the extra is absent, which selects the search-button mode.
        isFromMyCenter = getIntent().getBooleanExtra("isFromMyCenter", false);
        BroadcastManager.getInstance(this).
                addAction("case_list_change", new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        refresh();
                    }
                });
    }

    @Override
    public void initWidget() {
        super.initWidget();
        if (isFromMyCenter) {
            initGreenToolbarTheme("医案分享");
            setMenuIcon(R.drawable.ic_add_white);
            setMenuClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A cached true skips the network check; any other value sends the user
                    // through checkUserState first.
                    boolean isChecked = AppUtils.getBooleanVal("user_status_checked", false);
                    if (!isChecked) {
                        checkUserState();
                    } else {
                        Intent intent = new Intent(aty, MedicalRecordEditActivity.class);
                        startActivity(intent);
                    }
                }
            });
        } else {
            initGreenToolbarTheme("医案展示");
            setMenuIcon(cn.rongcloud.im.R.drawable.ac_et_search_icon);
            setMenuClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ConsiliaSearchActivity.lunch(ConsiliaListActivity.this);
                }
            });
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
    }

    /**
     * Asks the server for the login user's review status and opens the editor only when is_check
     * is "3"; the progress dialog shown here is closed in onFinish.
     */
    private void checkUserState() {
        showProgressDialog();
        myPresenter.selectDoctorState(AppUtils.getLoginId(), new NetHttpCallBack<DoctorCheckStatus>() {
            @Override
            public void onSuccess(DoctorCheckStatus data) {
                // Comparing with the constant first means a null is_check falls into the else
                // branch.
                if ("3".equals(data.getIs_check())) {
                    // Caching the passed check lets later taps on the add button open the editor
                    // without another request.
                    AppUtils.saveData("user_status_checked", true);
                    Intent intent = new Intent(aty, MedicalRecordEditActivity.class);
                    startActivity(intent);
                } else {
                    ToastUtil.showToast("该用户未审核");
                }
            }

            @Override
            public void onFinish() {
                // onFinish closes the dialog whether or not onSuccess ran.
                super.onFinish();
                closeProgressDialog();
            }
        });
    }

    @Override
    public BaseQuickAdapter<ConsiliaInfo> createAdapter(RecyclerView listRv, List<ConsiliaInfo> mDatas) {
        return new MedicalRecordShareListAdapter(R.layout.item_medical_record_share, mDatas);
    }

    @Override
    public void queryDatas(int index, int size, Subscriber<? super List<ConsiliaInfo>> mSubscriber) {
        doctorId = getIntent().getStringExtra("doctorId");
        if (TextUtils.isEmpty(doctorId)) {
            doctorId = AppUtils.getLoginId();
        }
        myPresenter.qyeryCaseByDoctorId(doctorId, index, size, new NetHttpArrayCallBack<ConsiliaInfo>() {
            @Override
            public void onSuccess(ArrayList<ConsiliaInfo> data) {
                // Rows go to the subscriber through onNext, and onFinish then sends onCompleted,
                // so a query that fails still completes its subscriber.
                mSubscriber.onNext(data);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                mSubscriber.onCompleted();
            }
        });
    }

    @Override
    public void onItemClick(View view, int position) {
        Intent intent = new Intent(aty, MedicalRecordDetailActivity.class);
        // Opens the detail screen for the case_id of the tapped row.
        intent.putExtra("case_id", getData(position).getCase_id());
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        // Removes the receiver registered in initData before the activity is destroyed.
        BroadcastManager.getInstance(this).destroy("case_list_change");
        super.onDestroy();
    }
}
