/*
 * Shows one feedback entry and its reply. initData reads the entry id from the launching intent.
 * initWidget finds the four text views and requests the detail by that id. The callback then fills
 * the views straight from the returned JSON fields.
 */
package com.syrirel.serverlib.activity;

import android.text.TextUtils;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.syrirel.mslibrary.net.NetHttpCallBack;
import com.syrirel.serverlib.R;
import com.syrirel.serverlib.base.BaseActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * description:意见反馈-回复详情
 */
public class AdviceReplayDetailActivity extends BaseActivity {
    private String tid;

    private TextView feed;
    private TextView sys_date;
    private TextView replay;
    private TextView rep_date;


    @Override
    public void setRootView() {
        setContentView(R.layout.activity_ms_advice_replay_detail);
    }


    @Override
    public void initData() {
        super.initData();
        // Must be read before initWidget calls queryDetail, which sends it as t_id.
        tid = getIntent().getStringExtra("tid");
    }

    @Override
    public void initWidget() {
        super.initWidget();
        initGreenToolbarTheme("反馈详情");
        feed = findViewById(R.id.feed);
        sys_date = findViewById(R.id.sys_date);
        replay = findViewById(R.id.replay);
        rep_date = findViewById(R.id.rep_date);

        queryDetail();

    }

    private void queryDetail() {
        Map<String, Object> map = new HashMap<>();
        map.put("t_id", tid);
        netUtil.get("sp_tab_feed_back_detail", map, new NetHttpCallBack<JSONObject>() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                feed.setText(jsonObject.getString("feed"));
                sys_date.setText(jsonObject.getString("sys_date"));

                String replayStr = jsonObject.getString("replay");
                // When there is no reply yet, a fixed "still being processed" message stands in so
                // the reply area is not blank.
                replay.setText(TextUtils.isEmpty(replayStr) ? "感谢您对本公司提出的宝贵意见，我们正在处理中。。。" : replayStr);

                rep_date.setText(jsonObject.getString("rep_date"));
            }
        });
    }
}
