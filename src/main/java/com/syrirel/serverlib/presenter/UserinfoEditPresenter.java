/*
 * Posts edits to the logged-in doctor's profile, sending the login id, the doctor user type and
 * the given columns, with the reply going to the caller's callback.
 */
package com.syrirel.serverlib.presenter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.syrirel.mslibrary.enums.UserType;
import com.syrirel.mslibrary.net.NetHttpCallBack;
import com.syrirel.mslibrary.net.NetUtil;
import com.syrirel.mslibrary.presenter.BasePresenter;
import com.syrirel.serverlib.base.BaseActivity;
import com.syrirel.serverlib.bean.Column;
import com.syrirel.serverlib.utils.AppUtils;

import java.util.HashMap;

public class UserinfoEditPresenter extends BasePresenter<BaseActivity> {


    public void updateInfo(NetHttpCallBack<JSONObject> callback, Column... column) {
        NetUtil netUtil = new NetUtil();
        HashMap<String, Object> postData = new HashMap<>();
        postData.put("tid", AppUtils.getLoginId());
        postData.put("type", UserType.Doctor.getValue());
        // fastjson turns the varargs array into a JSON array, so two Column arguments send a
        // two-element list and none sends an empty list.
        postData.put("update", JSON.toJSON(column));
        netUtil.post("sp_syn_update_pers_info", postData, callback);
    }
}
