/*
 * Mutes one group member for a length of time picked from a spinner. The member comes from the
 * "member" Parcelable extra and must be present, since initWidget reads its name for the title.
 * The toolbar menu button triggers setJinyan, which sends the selected minutes through the
 * presenter. On success it broadcasts "group_members_update" and returns the member with
 * RESULT_OK.
 */
package com.syrirel.serverlib.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import cn.rongcloud.im.server.broadcast.BroadcastManager;

import com.alibaba.fastjson.JSONObject;
import com.syrirel.mslibrary.net.NetHttpCallBack;
import com.syrirel.serverlib.R;
import com.syrirel.serverlib.base.BaseActivity;
import com.syrirel.serverlib.bean.GroupMember;

import org.kymjs.kjframe.ui.BindView;

public class JinyanSetActivity extends BaseActivity {
    @BindView(id = R.id.timesSpinner)
    private Spinner timesSpinner;
    private GroupMember member;
    /**
     * desc and nums are parallel arrays: the spinner shows desc and its selected position indexes
     * nums, so both must keep the same length and order; position 8, "1天", sends 24 * 60 = 1440
     * minutes.
     */
    private String[] desc = {"1分钟", "3分钟", "5分钟", "10分钟", "30分钟", "1小时", "3小时", "5小时", "1天", "3天", "7天", "10天", "1个月"};
    private int[] nums = {1, 3, 5, 10, 30, 60, 180, 300, 24 * 60, 24 * 60 * 3, 24 * 60 * 7, 24 * 60 * 10, 24 * 60 * 30};

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_ms_jinyan_set);
    }

    @Override
    public void initData() {
        super.initData();
        member = getIntent().getParcelableExtra("member");
    }

    @Override
    public void initWidget() {
        super.initWidget();
        initGreenToolbarTheme("禁言 " + member.getName());
        setToolbarMenuText("禁言");
        setToolbarMenuClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setJinyan();
            }
        });
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, desc);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        timesSpinner.setAdapter(adapter);
    }

    private void setJinyan() {
        showProgressDialog();
        // An untouched spinner stays on position 0, so it mutes for 1 minute.
        myPresenter.addJyGroupMember(member, nums[timesSpinner.getSelectedItemPosition()], new NetHttpCallBack<JSONObject>() {

            @Override
            public void onSuccess(JSONObject jsonObject) {
                BroadcastManager.getInstance(mCtx).sendBroadcast("group_members_update");
                Intent i = new Intent();
                i.putExtra("member", member);
                setResult(RESULT_OK, i);
                finish();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                closeProgressDialog();
            }
        });
    }

}
