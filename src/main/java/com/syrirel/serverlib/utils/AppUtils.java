/*
 * Keeps the logged-in user's session and profile as static helpers over the "config" preference
 * file and the saveData/get*Val helpers inherited from CJAppUtils, all on the application context
 * from MSApp. A non-empty login token is what counts as logged in, and clearCache blanks that
 * token along with a few other values. The user-status string holds one '0' (done) or '1' (to do)
 * character per InfoStatusEnum index; checkUserStatus reads it and updateUserStatus rewrites it.
 * The login user is stored as JSON and parsed into a static cache the first time it is asked for.
 */
package com.syrirel.serverlib.utils;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.syrirel.mslibrary.base.MSApp;
import com.syrirel.mslibrary.utils.CJAppUtils;
import com.syrirel.serverlib.bean.UserBean;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.kymjs.kjframe.utils.KJLoger;
import org.kymjs.kjframe.utils.PreferenceHelper;

public class AppUtils extends CJAppUtils {
    public static final String REMENBER_CHECK_TW="remenber_check_tw";
    private static final String TAG = "AppUtils";
    /**
     * Filled by the first getLoginUser call that parses successfully; after that it is returned
     * without rereading the stored JSON, so later saveLoginUser or clearCache calls do not change
     * it.
     */
    private static UserBean loginUser;

    public static boolean isLogin() {
        return !TextUtils.isEmpty(getLoginToken());
    }

    public static String getLoginToken() {
        return PreferenceHelper.readString(MSApp.getApp(), "config", "loginToken");
    }

    public static void saveLoginToken(String token) {
        PreferenceHelper.write(MSApp.getApp(), "config", "loginToken", token);
    }

    public static void savePhoto(String img) {
        PreferenceHelper.write(MSApp.getApp(), "config", "loginPortrait", img);
    }
    public static String getPhoto() {
        return PreferenceHelper.readString(MSApp.getApp(), "config", "loginPortrait","");
    }

    public static void saveRecommendCode(String code) {
        PreferenceHelper.write(MSApp.getApp(), "config", "recommend_code", code);
    }

    public static String getRecommendCode() {
        return PreferenceHelper.readString(MSApp.getApp(), "config", "recommend_code","");
    }


    public static void saveLoginphone(String phone) {
        PreferenceHelper.write(MSApp.getApp(), "config", "loginphone", phone);
    }

    public static void saveUserName(String nickname) {
        PreferenceHelper.write(MSApp.getApp(), "config", "loginnickname", nickname);
    }

    public static String getUserName() {
        return PreferenceHelper.readString(MSApp.getApp(), "config", "loginnickname");
    }

    public static String getLoginphone() {
        return PreferenceHelper.readString(MSApp.getApp(), "config", "loginphone", "");
    }

    /**
     * The value goes under the "loginpassword" key, the same key getLoginId reads and clearCache
     * blanks.
     */
    public static void saveLoginId(String password) {
        PreferenceHelper.write(MSApp.getApp(), "config", "loginpassword", password);
    }

    public static String getLoginId() {
        return PreferenceHelper.readString(MSApp.getApp(), "config", "loginpassword");
    }

    public static void saveUserStatus(String status) {
        PreferenceHelper.write(MSApp.getApp(), "config", "user_info_status", status);
    }

    public static String getUserStatus() {
        return PreferenceHelper.readString(MSApp.getApp(), "config", "user_info_status", "");
    }

    /**
     * Phone, nickname, recommend code, status string, user type and the stored user JSON stay in
     * place; blanking the token is what makes isLogin return false.
     */
    public static void clearCache() {
        saveLoginToken("");
        saveLoginId("");
        AppUtils.saveData("user_status_checked", false);
        AppUtils.savePhoto("");
    }

    /**
     * 检测用户状态 返回
     * -1：无需补充信息
     * 其他对应InfoStatusEnum的value
     */
    public static int checkUserStatus() {
        String status = getUserStatus();
        KJLoger.debug("AppUtilsflag：" + status);
        // An empty or unset status string means nothing needs filling in.
        if (TextUtils.isEmpty(status))
            return -1;
        // Indexes are scanned in order and the first one not done is returned, so the earliest
        // missing step wins. Example: status "001000" gives 2 (SHENG); for user type 0, "000001"
        // gives -1 because index 5 is exempt.
        for (int i = 0; i < status.length(); i++) {
            if (!checkUserStatusOne(i))
                return i;
        }
        return -1;
    }

    /**
     * 检测某个字段
     */
    public static boolean checkUserStatusOne(int index) {
        // Users of type 0 are never asked for ZHIZHAO (index 5). Any other index must be below the
        // stored string's length, or charAt throws.
        if (getUserType() == 0 && index == InfoStatusEnum.ZHIZHAO.getValue()) {
            return true;
        }
        return getUserStatus().charAt(index) == '0' ? true : false;
    }

    /**
     * 修改用户信息状态
     *
     * @param status   true:已完成('0')
     *                 false:未完成('1')
     * @param checkWho 要修改的InfoStatusEnum下标
     */
    public static void updateUserStatus(boolean status, int... checkWho) {
        // Every index in checkWho must be below the stored string's length, or the array write
        // throws, so an empty stored status fails for any index. Passing no indexes saves the
        // string unchanged.
        char[] chars = getUserStatus().toCharArray();
        for (int i : checkWho) {
            chars[i] = status ? '0' : '1';
        }
        saveUserStatus(new String(chars));
    }

    public static String getFreeTime(){
       return getStringVal("free_time","凌晨00时00分 至 晚上23时59分");
    }
    public static boolean isSign(){
       String time= getStringVal("sign_date","");
        SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");
        String curTime=sdf.format(new Date());
        // The yyyy-MM-dd text is zero-padded and fixed-width, so string order matches date order.
        // The first call on a new day records today and returns false; later calls on the same day
        // return true.
        if(time.compareTo(curTime)>=0){
            return true;
        }else{
            saveData("sign_date",curTime);
        }
        return false;
    }


    public static void saveUserType(String userType) {
        try {
            // Text that isn't an integer is stored as 1, which is also getUserType's default, so
            // only a value that parses to 0 turns on the ZHIZHAO exemption in checkUserStatusOne.
            saveData("login_user_type", Integer.parseInt(userType));
        } catch (NumberFormatException e) {
            saveData("login_user_type", 1);
            e.printStackTrace();
        }
    }

    public static int getUserType() {
        return getIntVal("login_user_type", 1);
    }

    public static void saveLoginUser(UserBean userBean){
        saveData("login_user_json", JSON.toJSONString(userBean));
    }
    public static UserBean getLoginUser(){
        if (loginUser == null) {
            try {
                // If parsing throws or gives null, loginUser stays null and the next call tries
                // again.
                loginUser = JSON.parseObject(getStringVal("login_user_json",""),UserBean.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return loginUser;
    }

}
