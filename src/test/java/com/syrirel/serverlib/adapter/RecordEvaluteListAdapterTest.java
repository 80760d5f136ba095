/*
 * Binds one rating to the evaluation list adapter inside a RecyclerView, then checks that the
 * service and effect scores appear in separate text views. Each score is shown with one decimal
 * place and a unit suffix.
 */
package com.syrirel.serverlib.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.syrirel.serverlib.R;
import com.syrirel.serverlib.Screens;
import com.syrirel.serverlib.bean.RecordEvalueBean;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RecordEvaluteListAdapterTest {

    @Test
    public void showsTheServiceAndEffectScoresApart() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The JSON holds the whole numbers 5 and 4, so the expected "5.0" and "4.0" show how they
        // are formatted. Because the two scores differ, a swap between the views would fail.
        RecordEvalueBean rating = JSON.parseObject("{\"user_name\":\"刘大伟\",\"user_tx\":\"\",\"service\":5,\"effect\":4}", RecordEvalueBean.class);
        final RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(new RecordEvaluteListAdapter(R.layout.item_ms_record_evaluate, Collections.singletonList(rating)));
        activity.setContentView(list);
        // Rows are laid out only after setContentView, so the test waits for the single child
        // before reading it.
        Screens.await(() -> list.getChildCount() == 1);
        assertEquals("5.0分", ((TextView) list.getChildAt(0).findViewById(R.id.serviceTv)).getText().toString());
        assertEquals("4.0分", ((TextView) list.getChildAt(0).findViewById(R.id.effectTv)).getText().toString());
    }
}
