package com.syrirel.serverlib.activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.syrirel.serverlib.bean.UserBean;
import com.syrirel.serverlib.utils.AppUtils;

import backend.BackendServer;

/** Test helper: logs doctor 王明 in at the backend stand-in and keeps what LoginActivity keeps. */
final class SignedIn {

    private SignedIn() {
    }

    static BackendServer asDoctor() {
        BackendServer backend = BackendServer.shared();
        backend.reset();
        JSONObject login = new JSONObject();
        login.put("phone_no", "13800000001");
        login.put("passwd", "123456");
        UserBean user = JSON.parseObject(JSON.toJSONString(backend.call("sp_tab_user_login", login)), UserBean.class);
        AppUtils.saveLoginUser(user);
        AppUtils.saveLoginToken(user.getToken());
        AppUtils.saveLoginphone(user.getPhone_no());
        AppUtils.saveLoginId(user.getTid());
        AppUtils.saveUserName(user.getName());
        AppUtils.saveUserStatus(user.getFlag());
        AppUtils.saveData("free_time", user.getFree_time());
        return backend;
    }
}
