/*
 * Edits either the name or the description of a group chat and saves it to the server. initData
 * reads the title, starting text, group id and action from the launching intent. The toolbar save
 * action checks and posts the text. On success, a name edit also updates the chat SDK's cached
 * group and sends a name-change broadcast, and every edit returns the text to the caller.
 */
package com.syrirel.serverlib.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import cn.rongcloud.im.R;
import cn.rongcloud.im.server.broadcast.BroadcastManager;

import com.alibaba.fastjson.JSONObject;
import com.syrirel.mslibrary.net.NetHttpCallBack;
import com.syrirel.mslibrary.utils.ToastUtil;
import com.syrirel.mslibrary.widget.MSToolbar;
import com.syrirel.serverlib.base.BaseActivity;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imlib.model.Group;

import java.util.HashMap;
import java.util.Map;

import org.kymjs.kjframe.ui.BindView;

/**
 * 群组信息编辑
 */
public class MSGroupEditActivity extends BaseActivity {
    @BindView(id = R.id.contentEt)
    private EditText contentEt;

    private String title;
    private String desc;
    private String fromConversationId;
    private int action; // 1 群名，其他 群描述

    @Override
    public void setRootView() {
        setContentView(com.syrirel.serverlib.R.layout.activity_ms_group_edit);
    }

    @Override
    public void initData() {
        super.initData();
        title = getIntent().getStringExtra("title");
        desc = getIntent().getStringExtra("desc");
        // Without this default, setText and setSelection below would get null; with empty text the
        // cursor goes to position 0.
        if (desc == null) {
            desc = "";
        }
        fromConversationId = getIntent().getStringExtra("fromConversationId");
        // Defaults to 1 when the intent has no action extra, so an unspecified edit changes the
        // name.
        action = getIntent().getIntExtra("action", 1);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        initGreenToolbarTheme(title);

        contentEt.setHint("请输入内容");
        contentEt.setText(desc);
        contentEt.setSelection(desc.length());

        ((MSToolbar) mToolbar).setMenuText("保存");
        ((MSToolbar) mToolbar).setMenuClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateGroupInfo();

            }
        });

    }

    /**
     * 修改群信息
     */
    private void updateGroupInfo() {
        // The blank check trims, but the untrimmed text is what gets sent and returned.
        if (TextUtils.isEmpty(contentEt.getText().toString().trim())) {
            ToastUtil.showToast("内容不能为空");
            return;
        }

        Map<String, Object> params = new HashMap<>();
        params.put("group_id", fromConversationId);
        final String content = contentEt.getText().toString();
        // Only one field carries the content; the other is sent as an empty string, along with an
        // empty picture and typ 1.
        if (action == 1) {
            params.put("group_name", content);
            params.put("group_desc", "");
        } else {
            params.put("group_name", "");
            params.put("group_desc", content);
        }
        params.put("group_picture", "");
        params.put("typ", "1");

        netUtil.post("sp_doctor_update_group", params, new NetHttpCallBack<JSONObject>() {

            @Override
            public void onSuccess(JSONObject t) {
                ToastUtil.showToast("修改成功");
                Group group = RongContext.getInstance().getGroupInfoFromCache(fromConversationId);
                // 更新群组名称
                if (group != null && action == 1) {
                    group.setName(content);
                    RongIM.getInstance().refreshGroupInfoCache(group);
                }

                if (action == 1) {
                    // 发送广播
                    BroadcastManager.getInstance(mCtx).sendBroadcast("update_group_name", content);
                }

                // 成功后退出当前页
                Intent intent = new Intent();
                // The caller reads the new text from the data extra.
                intent.putExtra("data", content);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
    }
}
