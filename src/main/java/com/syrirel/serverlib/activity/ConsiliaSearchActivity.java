/*
 * Searches shared medical cases by the text in doctorNameEt and shows the results in the list
 * provided by BaseSwipeRefreshActivity. The search button and every refresh both run queryDatas,
 * which reads the field's current text at call time and forwards the presenter's result to the
 * Subscriber. The layout carries its own back button, so the base toolbar is hidden. Other screens
 * open this one through the static lunch helper.
 */
package com.syrirel.serverlib.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.rongcloud.im.server.broadcast.BroadcastManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syrirel.mslibrary.net.NetHttpArrayCallBack;
import com.syrirel.mslibrary.utils.ToastUtil;
import com.syrirel.mslibrary.utils.swiperefresh.BaseSwipeRefreshActivity;
import com.syrirel.serverlib.R;
import com.syrirel.serverlib.adapter.MedicalRecordShareListAdapter;
import com.syrirel.serverlib.bean.ConsiliaInfo;
import com.syrirel.serverlib.presenter.MyPresenter;

import java.util.ArrayList;
import java.util.List;

import org.kymjs.kjframe.ui.BindView;

import rx.Subscriber;

public class ConsiliaSearchActivity extends BaseSwipeRefreshActivity<ConsiliaInfo> {

    /**
     * With click = true, taps on this view are routed to onClick.
     */
    @BindView(id = R.id.doctorNameEt, click = true)
    private TextView doctorNameEt;
    @BindView(id = R.id.searchTv, click = true)
    private View searchTv;
    @BindView(id = cn.rongcloud.im.R.id.listRv)
    private RecyclerView listRv;
    @BindView(id = cn.rongcloud.im.R.id.gobackBt, click = true)
    private View gobackBt;

    private MyPresenter myPresenter = new MyPresenter();

    /**
     * Only needs a Context, so callers can start the search screen without building the intent
     * themselves.
     */
    public static void lunch(Context aty) {
        aty.startActivity(new Intent(aty, ConsiliaSearchActivity.class));
    }

    @Override
    protected int getRootViewId() {
        return R.layout.activity_consilia_search;
    }

    @Override
    public void initData() {
        super.initData();
        // A "case_list_change" broadcast reruns the current search with whatever text the field
        // holds.
        BroadcastManager.getInstance(this).
                addAction("case_list_change", new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        refresh();
                    }
                });
        // Hidden because the layout supplies its own back button, gobackBt.
        mToolbar.setVisibility(View.GONE);
        // Runs an initial query at once, using the field's current text.
        refresh();
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
    }

    @Override
    public BaseQuickAdapter<ConsiliaInfo> createAdapter(RecyclerView listRv, List<ConsiliaInfo> mDatas) {
        return new MedicalRecordShareListAdapter(R.layout.item_medical_record_share, mDatas);
    }

    @Override
    public void queryDatas(int index, int size, Subscriber<? super List<ConsiliaInfo>> mSubscriber) {
        // The text is sent untrimmed and as typed at the moment of each query, including on
        // refresh and load-more.
        String doctorName = doctorNameEt.getText().toString();
        myPresenter.qyeryConsiliaByKeyWord(doctorName, index, size, new NetHttpArrayCallBack<ConsiliaInfo>() {
            @Override
            public void onSuccess(ArrayList<ConsiliaInfo> data) {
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
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == cn.rongcloud.im.R.id.gobackBt) {
            finish();
        } else if (id == R.id.searchTv) {
            // The blank check trims the text, but queryDatas sends it untrimmed; "  x " therefore
            // passes this check and is searched with its spaces.
            if (TextUtils.isEmpty(doctorNameEt.getText().toString().trim())) {
                ToastUtil.showToast("请输入要搜索的医案");
            } else {
                refresh();
            }
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        Intent intent = new Intent(aty, MedicalRecordDetailActivity.class);
        // Passes the tapped row's case_id to the detail screen.
        intent.putExtra("case_id", getData(position).getCase_id());
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        // Unregisters the receiver added in initData.
        BroadcastManager.getInstance(this).destroy("case_list_change");
        super.onDestroy();
    }
}
