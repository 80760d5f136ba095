/*
 * Creates a doctor's group from a name typed into one field, triggered by the toolbar's menu text.
 * On success it returns RESULT_OK without data and closes.
 */
package com.syrirel.serverlib.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.syrirel.mslibrary.net.NetHttpCallBack;
import com.syrirel.mslibrary.utils.ToastUtil;
import com.syrirel.mslibrary.widget.MSToolbar;
import com.syrirel.serverlib.R;
import com.syrirel.serverlib.base.BaseActivity;
import com.syrirel.serverlib.utils.AppUtils;

import java.util.HashMap;
import java.util.Map;

import org.kymjs.kjframe.ui.BindView;

public class MSCreateGroupActivity extends BaseActivity {

    public static final int ADD_GROUP = 100;
    @BindView(id = R.id.groupNameEt)
    private EditText groupNameEt;

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_ms_create_group);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        initGreenToolbarTheme("群组创建");
        ((MSToolbar) mToolbar).setMenuText("创建");
        ((MSToolbar) mToolbar).setMenuClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createGroup();
            }
        });
    }

    private void createGroup() {
        // An empty name shows a toast and sends nothing; whitespace-only names are not rejected.
        if (TextUtils.isEmpty(groupNameEt.getText())) {
            ToastUtil.showToast("群输入群名称");
            return;
        }
        Map<String, Object> map = new HashMap<>();
        // Sends the logged-in doctor's id and the raw, untrimmed name to procedure
        // "sp_doctor_create_group".
        map.put("doctor_id", AppUtils.getLoginId());
        map.put("group_name", groupNameEt.getText().toString());
        netUtil.post("sp_doctor_create_group", map, new NetHttpCallBack<JSONObject>() {
            @Override
            public void onSuccess(JSONObject object) {
                ToastUtil.showToast("创建成功");
                // No result data is attached, so the caller learns only that a group was created.
                setResult(RESULT_OK, null);
                finish();
            }
        });
    }
}
