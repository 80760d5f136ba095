/*
 * Lets the logged-in user send feedback text and lists their earlier feedback with its replies.
 * initWidget sets up the list and loads it. A tap on the submit button checks the text, posts it,
 * and on success clears the input and reloads the list. The shown list is therefore always rebuilt
 * from the server response rather than appended to locally.
 */
package com.syrirel.serverlib.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSONArray;
import com.syrirel.mslibrary.net.NetHttpCallBack;
import com.syrirel.mslibrary.utils.ToastUtil;
import com.syrirel.serverlib.R;
import com.syrirel.serverlib.adapter.AdviceReplayResultAdapter;
import com.syrirel.serverlib.base.BaseActivity;
import com.syrirel.serverlib.bean.AdviceReplayResult;
import com.syrirel.serverlib.net.APIManager;
import com.syrirel.serverlib.net.NetSubscriber;
import com.syrirel.serverlib.net.bean.AdviceRequest;
import com.syrirel.serverlib.net.bean.AdviceResult;
import com.syrirel.serverlib.utils.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.kymjs.kjframe.ui.BindView;

/**
 * 意见反馈
 */
public class AdviceActivity extends BaseActivity {

    @BindView(id = R.id.adviceEt)
    private EditText adviceEt;

    @BindView(id = R.id.dividerView)
    private View dividerView;

    /**
     * Looked up with findViewById in initWidget instead of the binding annotation, so it is null
     * until that call.
     */
    private RecyclerView replayList;

    private AdviceReplayResultAdapter mAdapter;

    private List<AdviceReplayResult> mDatas = new ArrayList<>();


    @Override
    public void setRootView() {
        setContentView(R.layout.activity_ms_advice);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        initGreenToolbarTheme("意见反馈");

        replayList = findViewById(R.id.replayList);

        replayList.setLayoutManager(new LinearLayoutManager(this));

        mAdapter = new AdviceReplayResultAdapter(R.layout.item_advice_replay_result, mDatas);
        replayList.setAdapter(mAdapter);

        feedBackList();

    }


    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        if (v.getId() == R.id.submitB) {
            // The text is trimmed, so input made only of spaces counts as empty and is rejected
            // with a toast.
            String userOption = adviceEt.getText().toString().trim();
            if (TextUtils.isEmpty(userOption)) {
                ToastUtil.showToast("请输入您的宝贵意见");
                return;
            }
            APIManager.getApiManager().submitAdvice(new AdviceRequest(AppUtils.getLoginId(), userOption), new NetSubscriber<AdviceResult>(mAty) {
                @Override
                public void onNext(AdviceResult adviceResult) {
                    ToastUtil.showToast("提交成功");
                    // After clearing, a second tap hits the empty-text check instead of resending
                    // the same feedback.
                    adviceEt.setText("");
                    adviceEt.clearFocus();

                    feedBackList();

                }
            });

        }
    }


    private void feedBackList() {
        Map<String, Object> map = new HashMap<>();
        map.put("member_id", AppUtils.getLoginId());
        // The same fixed range of 1 to 100 is sent on every call, and nothing here requests any
        // further range.
        map.put("start_nm", "1");
        map.put("end_nm", "100");
        netUtil.get("sp_tab_feed_back_list", map, new NetHttpCallBack<JSONArray>() {
            @Override
            public void onSuccess(JSONArray jsonArray) {
                // Clearing first makes each reload replace the entries instead of adding
                // duplicates.
                mDatas.clear();
                for (int i = 0; i < jsonArray.size(); i++) {
                    mDatas.add(jsonArray.getObject(i, AdviceReplayResult.class));
                }
                // The divider is only ever made visible here and never hidden again, even if a
                // later reload returns an empty array.
                if (mDatas.size() > 0) {
                    dividerView.setVisibility(View.VISIBLE);
                }
                mAdapter.notifyDataSetChanged();
            }

        });
    }


}
