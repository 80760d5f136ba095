/*
 * Reports the doctor's online status to the server along with the current login id; callers may
 * pass a callback for the reply or use the overload that passes none.
 */
package com.syrirel.serverlib.presenter;

import com.alibaba.fastjson.JSONObject;
import com.syrirel.mslibrary.net.NetHttpCallBack;
import com.syrirel.mslibrary.net.NetUtil;
import com.syrirel.mslibrary.presenter.BasePresenter;
import com.syrirel.serverlib.utils.AppUtils;

import java.util.HashMap;

public class MSCallPresenter extends BasePresenter {


    /**
     * 更新用户在线状态
     *
     * @param status
     * @param back
     */
    public void updateUserStatus(int status, NetHttpCallBack<JSONObject> back) {
        NetUtil netUtil = new NetUtil();
        HashMap<String, Object> posyData = new HashMap<>();
        posyData.put("doctor_id", AppUtils.getLoginId());
        posyData.put("status", status);
        netUtil.post("sp_manage_doctor_online", posyData, back);
    }



    /**
     * 更新用户在线状态
     *
     * @param status
     */
    public void updateUserStatus(int status) {
        // Passes null as the callback, leaving the handling of the reply to NetUtil.
        updateUserStatus(status, null);
    }
}
