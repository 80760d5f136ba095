/*
 * Compile-time constants shared by the library: a debug flag, two page sizes, string keys for
 * values kept under the shared configuration key, and a verification-code time.
 */
package com.syrirel.serverlib.constants;

public class Configs {
    /**
     * A static final primitive is inlined wherever it is used, so changing it only takes effect
     * after the code that reads it is recompiled.
     */
    public static final boolean IS_DEBUG = false;
    /** 分页大小 */
    public static final int PAGE_SIZE = 10;
    /** 分页大小 */
    public static final int PAGE_SIZE_2 = 20;
    /** 保存在配置文件的key */
    public static final String SHARE_CONFIG = "config";
    /** 用户id */
    public static final String USER_ID = "user_id";
    /** 用户名 */
    public static final String USER_NAME = "user_name";
    /** 用户手机 */
    public static final String USER_PHONO = "user_phono";
    /** 朋友推荐码 */
    public static final String RECOMMEND_CODE = "recommend_code";
    public static final String CITY_VERSION = "city_version";
    public static final String LOGIN_ID = "loginpassword";
    public static final String LOGIN_PHONE = "loginphone";
    public static final String LOGIN_PASSWORD = "loginpassword";
    public static final String LOGIN_TOKEN = "loginToken";
    public static final String BUGLY_APP_ID = "YOUR_BUGLY_APP_ID";
    /**验证码验证时间*/
    public static final int MSG_TIME = 60;

}
