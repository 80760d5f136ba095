package com.syrirel.serverlib.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.syrirel.serverlib.R;
import com.syrirel.serverlib.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {

    @Test
    public void sendFeedbackAndReadItBack() {
        SignIn.doctor();
        AdviceActivity activity = Robolectric.buildActivity(AdviceActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.replayList);
        Screens.await(() -> SignIn.rows(list) == 1);
        ((EditText) activity.findViewById(R.id.adviceEt)).setText("处方页面希望能打印");
        activity.findViewById(R.id.submitB).performClick();
        Screens.await(() -> SignIn.rows(list) == 2);
        String tid = null;
        for (JSONObject row : BackendServer.shared().rows("feedback")) {
            if ("处方页面希望能打印".equals(row.getString("feed"))) {
                assertEquals("D001", row.getString("member_id"));
                tid = row.getString("t_id");
            }
        }
        int position = "处方页面希望能打印".equals(SignIn.text(SignIn.item(list, 0), R.id.feed)) ? 0 : 1;
        SignIn.item(list, position).findViewById(R.id.lookDetailTv).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(tid, detail.getStringExtra("tid"));

        AdviceReplayDetailActivity replay = Robolectric.buildActivity(AdviceReplayDetailActivity.class, detail).setup().get();
        Screens.await(() -> "处方页面希望能打印".equals(SignIn.text(replay.getWindow().getDecorView(), R.id.feed)));
        assertEquals("感谢您对本公司提出的宝贵意见，我们正在处理中。。。", SignIn.text(replay.getWindow().getDecorView(), R.id.replay));
    }

    @Test
    public void emptyFeedbackIsNotSent() {
        SignIn.doctor();
        AdviceActivity activity = Robolectric.buildActivity(AdviceActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.adviceEt)).setText("   ");
        activity.findViewById(R.id.submitB).performClick();
        Screens.await(() -> true);
        assertEquals(1, BackendServer.shared().rows("feedback").size());
    }
}
