/*
 * Holds the strings a client needs to reach one remote back end: a host read once from the
 * clinic.domain system property, joined to fixed paths to build the request, share and image base
 * URLs, then a long run of short "sp_" names and four fixed page URLs at the end. Every member is
 * public static final, so the class keeps no mutable state and is never meant to be instantiated
 * for behaviour. The host-based URLs are computed during class initialization in declaration
 * order, so the property must be set before anything first touches this class.
 */
package com.syrirel.mslibrary.constant;

/**
 * Only static fields live here, and no constructor is declared, so Java supplies a public
 * no-argument one; creating an instance gains nothing. Pure string literals such as REGISTER are
 * compile-time constants that javac copies into every class that reads them, so changing one means
 * recompiling its callers. The URLs built from DOMAIN are not compile-time constants and are read
 * at run time. GET_VISIT_DOCTOR_USER_LIST and SP_GET_VISIT_DOCTOR_USER_LIST hold the same text,
 * and some values differ from their names (SP_SELECT_WITHDRAW_CASH_LIST holds
 * "sp_query_enterprise_payment"), so go by the value.
 */
public class APIContant {

    public static final String DOMAIN = System.getProperty("clinic.domain", "https://www.clinic-service.example/");

    /**
     * Relative path with no leading slash, because DOMAIN already ends in one; adding a leading
     * "/" here would put a double slash into BASE_URL.
     */
    public static final String INTERFACE = "YWZ_CHAT/ywz/sp_ywz_back_interface";

    public static final String BASE_URL = DOMAIN + INTERFACE;

    /**
     * Second endpoint on the same host, joined with DOMAIN into BASE_SHARE_URL just below; it
     * shares the "YWZ_CHAT/ywz/" prefix with INTERFACE and differs only in its last segment.
     */
    public static final String INTERFACE_SHARE = "YWZ_CHAT/ywz/sp_share_doctor_info";

    //分享医生url
    public static final String BASE_SHARE_URL = DOMAIN + INTERFACE_SHARE;

    public static final String BASE_CASE_IMAGE_URL = DOMAIN + "YWZ_PICTURE/ywz2_picture/doctor_case/";

    public static final String BASE_MEDICINES_IMAGE_URL = DOMAIN + "YWZ/ywz_picture/medicines_picture/";

    //注册
    public static final String REGISTER = "sp_tab_user_register";

    //校验验证码
    public static final String VERIFY_CODE = "sp_verify_code";

    //发送短信
    public static final String SEND_SMS = "sp_send_sms";

    //用户登录
    public static final String USER_LOGIN = "sp_tab_user_login";

    //获取用户信息
    public static final String QUERY_USER_INFO = "sp_base_query_user_info";

    //修改密码
    public static final String UPDATE_PASSWD = "sp_tab_user_reset_passwd";

    //修改信息
    public static final String UPDATE_DOCTOR_INFO = "sp_tab_update_single_info";

    //查询城市列表
    public static final String QUERY_CITY_LIST = "sp_query_city_list";

    //更新地址信息
    public static final String UPDATE_ADDRESS_INFO = "sp_tab_update_address_info";

    //上传图片
    public static final String UPLOAD_PICTURE = "sp_upload_picture";

    //医生设置在线状态
    public static final String MANAGE_DOCTOR_ONLINE = "sp_manage_doctor_online";

    //查询医生信息
    public static final String QUERY_DOCTOR_INFO = "sp_tab_query_doctor_info";

    //获取我关注的用户列表
    public static final String GET_DOCTOR_CARE_USERS = "sp_get_doctor_care_users";

    //获取应诊列表
    public static final String GET_ZX_USER_LIST = "sp_get_zx_user_list";

    //获取随访列表
    public static final String GET_VISIT_DOCTOR_USER_LIST = "sp_get_visit_doctor_user_list";

    //获取科室列表
    public static final String GET_DEPARTMENT_LIST = "sp_get_department_list";

    //查询群组信息
    public static final String DOCTOR_GET_GROUP_INFO = "sp_doctor_get_group_info";

    //获取群成员信息
    public static final String GET_GROUP_MEMBERS = "sp_get_group_members";

    //添加群成员
    public static final String DOCTOR_INSERT_MEMBER = "sp_doctor_insert_member";

    //删除群成员
    public static final String DOCTOR_DELETE_MEMBER = "sp_doctor_delete_member";

    //更新群信息
    public static final String DOCTOR_UPDATE_GROUP = "sp_doctor_update_group";

    //删除群组
    public static final String DOCTOR_DELETE_GROUP = "sp_doctor_delete_group";

    //获取医生创建的群组
    public static final String GET_DOCTOR_CREATE_GROUP = "sp_get_doctor_create_group";

    //获取医生签约群组
    public static final String GET_DOCTOR_SIGN_GROUP = "sp_get_doctor_sign_group";

    //查询账户余额
    public static final String QUERY_DOCTOR_WALLET = "sp_query_doctor_wallet";

    //查询钱包明细
    public static final String QUERY_WALLET_DETAIL = "sp_query_wallet_detail";

    //获取医生简历
    public static final String GET_DOCTOR_RESUME = "sp_get_doctor_resume";

    //获取医生账户
    public static final String GET_DOCTOR_ACCOUNT = "sp_get_doctor_account";

    //结算单
    public static final String GET_SETTLEMENT_SHEET = "sp_get_settlement_sheet";

    //创建群组
    public static final String CREATE_GROUP = "sp_doctor_create_group";

    /**
     * First of three names sharing the "_zz" suffix; they differ only in the verb (insert, update,
     * query), so picking the wrong one of the three still yields a well-formed but different name.
     */
    public static final String DOCTOR_INSERT_ZZ = "sp_tab_doctor_insert_zz";

    /**
     * Same suffix as DOCTOR_INSERT_ZZ and DOCTOR_QUERY_ZZ; only the "update" verb sets it apart.
     */
    public static final String DOCTOR_UPDATE_ZZ = "sp_tab_doctor_update_zz";

    /**
     * Third of the "_zz" trio, carrying the "query" verb.
     */
    public static final String DOCTOR_QUERY_ZZ = "sp_tab_doctor_query_zz";

    //医生回复用户
    public static final String DOCTOR_REPLY_USER = "sp_doctor_reply_user";

    //获取用户IM信息
    public static final String GET_USER_IM_INFO = "sp_get_user_im_info";

    //诊断代码库查询
    public static final String GET_DIAG_CODE_LIST = "sp_get_diag_code_list";

    //处方辅助信息查询
    public static final String GET_PRES_CODE_LIST = "sp_get_pres_code_list";

    //电子病历数据录入
    public static final String DOCTOR_INPUT_DZBL = "sp_doctor_input_dzbl";

    //电子处方数据录入
    public static final String DOCTOR_INPUT_DZCF = "sp_doctor_input_dzcf";

    //电子病历单据列表
    public static final String GET_DZBL_LIST = "sp_get_dzbl_list";

    //电子处方列表
    public static final String GET_DZCF_LIST = "sp_get_dzcf_list";

    //电子处方详情
    public static final String GET_DZCF_DETAIL = "sp_get_dzcf_detail";

    //获取随访，应诊列表
    public static final String SP_QUERY_VISIT_DOCTOR_LIST = "sp_query_visit_doctor_list";
    //搜索医生用户列表
    public static final String SP_SEARCH_DOCTOR_USER_LIST = "sp_search_doctor_user_list";
    //根据用户查询医生
    public static final String SP_QUERY_DOCTOR_BY_USERS = "sp_query_doctor_by_users";
    //同步更新患者信息
    public static final String SP_SYN_UPDATE_PERS_INFO = "sp_syn_update_pers_info";
    //更新余额提现
    public static final String SP_UPDATE_WITHDRAW_CASH = "sp_update_withdraw_cash";
    //查询余额提现状态
    public static final String SP_SELECT_WITHDRAW_CASH_LIST = "sp_query_enterprise_payment";
    //查询余额提现列表
    public static final String SP_QUERY_WITHDRAW_CASH_LIST = "sp_query_withdraw_cash_list";
    //查询总收入
    public static final String SP_QUERY_TOTAL_ACCOUNT = "sp_query_total_account";
    //查询医生关注的用户
    public static final String SP_QUERY_DOCTOR_CARE_USERS = "sp_query_doctor_care_users";
    //查询医生关注的医生
    public static final String SP_QUERY_DOCTOR_CARE_DOCTORS = "sp_query_doctor_care_doctors";
    //查询电子处方
    public static final String SP_QUERY_DOCTOR_DZCF_LIST = "sp_query_doctor_dzcf_list";
    //查询电子处方状态
    public static final String SP_QUERY_DZCF_TYPE = "sp_query_dzcf_type";
    //查询电子处方详情
    public static final String SP_QUERY_DZCF_FLOW = "sp_query_dzcf_flow";
    //插入电子处方流水
    public static final String SP_INSERT_DZCF_FLOW = "sp_insert_dzcf_flow";
    //用户关注医生邀请码
    public static final String SP_USER_CARE_DOCTOR_CODE = "sp_user_care_doctor_code";
    //查询微信unionid对应的openid
    public static final String SP_QUERY_UNIONID_MAP_OPENID = "sp_query_unionid_map_openid";

    // 查询检查结果详细内容
    public static final String SP_QUERY_JKDA_DATA_CONTENT = "sp_query_jkda_data_content";

    // 查询检查结果列表
    public static final String SP_USER_QUERY_JKDA_DATA = "sp_user_query_jkda_data";

    /*****************  医生信息  *************/
    // 查询医生审核状态
    public static final String SP_QUERY_DOCTOR_CHECK_STATUS = "sp_query_doctor_check_status";

    // 更新聊天流水状态
    public static final String SP_UPDATE_CHAT_FLOW_STATUS = "sp_update_chat_flow_status";

    // 查询医生门诊信息
    public static final String SP_QUERY_DOCTOR_MZ_INFO = "sp_query_doctor_mz_info";

    // 查询聊天数据
    public static final String SP_QUERY_TEXT_CHAT_ROWS = "sp_query_text_chat_rows";

    // 插入当前会诊聊天数据
    public static final String SP_INSERT_TEXT_CHAT_ROWS = "sp_insert_text_chat_rows";

    // 添加群管理员
    public static final String SP_ADD_GROUP_MANAGER = "sp_add_group_manager";

    // 添加群成员
    public static final String SP_ADD_JY_GROUP_MEMBER = "sp_add_jy_group_member";

    // 删除群成员
    public static final String SP_DEL_JY_GROUP_MEMBER = "sp_del_jy_group_member";

    //获取讨论组
    public static final String SP_QUERY_DOCTOR_DIST_GROUP = "sp_query_doctor_dist_group";

    //查询讨论组用户
    public static final String SP_QUERY_DIST_GROUP_USERS = "sp_query_dist_group_users";

    //删除讨论组
    public static final String SP_DELETE_DOCTOR_DIST_GROUP = "sp_delete_doctor_dist_group";

    //更新讨论组
    public static final String SP_UPDATE_DOCTOR_DIST_GROUP = "sp_update_doctor_dist_group";

    //添加讨论组
    public static final String SP_INSERT_DOCTOR_DIST_GROUP = "sp_insert_doctor_dist_group";

    //添加用户到其他讨论组
    public static final String SP_UPDATE_USER_MOVE_DIST_GROUP = "sp_update_user_move_dist_group";

    //删除医生助手
    public static final String SP_DELETE_DOCTOR_ASSISTANT = "sp_delete_doctor_assistant";

    //添加医生助手
    public static final String SP_INSERT_DOCTOR_ASSISTANT = "sp_insert_doctor_assistant";

    //查询医生助手
    public static final String SP_SELECT_DOCTOR_ASSISTANT = "sp_select_doctor_assistant";

    //添加病例分享
    public static final String SP_INSERT_DOCTOR_CASE_SHARE = "sp_insert_doctor_case_share";

    //搜索病例分享
    public static final String SP_SEARCH_DOCTOR_CASE_SHARE = "sp_search_doctor_case_share";

    //查询病例分享详情
    public static final String SP_QYERY_CASE_SHARE_DETAIL = "sp_query_case_share_detail";

    //更新病例分享
    public static final String SP_UPDATE_DOCTOR_CASE_SHARE = "sp_update_doctor_case_share";

    //删除病例分享
    public static final String SP_DELETE_DOCTOR_CASE_SHARE = "sp_delete_doctor_case_share";

    //添加到收藏夹
    public static final String SP_INSERT_COLLECTION_CASE = "sp_insert_collection_case";

    /**
     * A different value from SP_INSERT_COLLECTION_CASE just above, even though both are inserts
     * placed among the case-share names; the two cannot stand in for each other.
     */
    public static final String SP_INSERT_MARK_UP_CASE = "sp_insert_mark_up_case";

    //根据医生ID查询病例
    public static final String SP_QYERY_CASE_BY_DOCTORID = "sp_query_case_by_doctorid";

    //查询药品仓库
    public static final String SP_QUERY_DRUG_STORAGE_SEARCH = "sp_query_drug_storage_search";

    //查询收藏药品
    public static final String SP_QUERY_DRUG_COLLECT_SEARCH = "sp_query_drug_collect_search";

    //收藏药品
    public static final String SP_INSERT_DOCTOR_COLLECT_DRUG = "sp_insert_doctor_collect_drug";

    //查询热销药品信息
    public static final String SP_QUERY_DRUG_TOPS_LIST = "sp_query_drug_tops_list";

    //查询药品详细信息
    public static final String SP_QUERY_DRUG_DETAIL = "sp_query_drug_detail";

    //根据ID查询药品详细信息
    public static final String SP_QUERY_DRUG_DETAIL_BYID = "sp_query_drug_detail_byid";

    //按科室查询医生列表
    public static final String SP_QUERY_DOCTOR_LIST_BY_DEPA = "sp_query_doctor_list_by_depa";

    /**
     * Uses the "query" verb and the "_twzx" suffix; SP_GET_DOCTOR_UNNOR_ZX further down shares
     * "doctor_unnor" but has a "get" verb and a "_zx" suffix, so the two strings are distinct.
     */
    public static final String SP_QUERY_DOCTOR_UNNOR_TWZX = "sp_query_doctor_unnor_twzx";

    //查询快捷回复
    public static final String SP_QUERY_QUICK_REPLY_MESSAGE = "sp_query_quick_reply_message";

    //添加快捷回复
    public static final String SP_INSERT_QUICK_REPLY_MESSAGE = "sp_insert_quick_reply_message";

    //删除快捷回复
    public static final String SP_DELETE_QUICK_REPLY_MESSAGE = "sp_delete_quick_reply_message";

    // 获取县级城市列表
    public static final String GET_COUNTY_LIST = "sp_get_county_list";

    // 获取省份列表
    public static final String GET_PROVINCE_LIST = "sp_get_province_list";

    //查询城市列表
    public static final String GET_CITY_LIST = "sp_get_city_list";

    // 获取医院列表
    public static final String GET_HOSPITALS_LIST = "sp_get_hospitals_list";

    // 获取用户点评列表
    public static final String GET_COMMENT_LIST = "sp_get_pj_user_list";

    // 获取点评详情
    public static final String SP_GET_COMMENT_DETAIL = "sp_get_comment_detail";

    // 获取首页医生列表
    public static final String SP_GET_DOCTOR_LIST_HOME = "sp_get_doctor_list_home";

    // 提交意见反馈
    public static final String FEED_BACK = "sp_tab_feed_back";

    // 获取意见反馈列表
    public static final String FEED_BACK_LIST = "sp_tab_feed_back_list";

    // 获取意见反馈详情
    public static final String FEED_BACK_DETAIL = "sp_tab_feed_back_detail";

    // 置顶用户评价
    public static final String SP_DOCTOR_TOP_USER_PJ = "sp_doctor_top_user_pj";

    /**
     * Distinct from SP_QUERY_DOCTOR_UNNOR_TWZX above: verb "get" instead of "query", and suffix
     * "_zx" instead of "_twzx". Like the other literal names, it is inlined into any class that
     * reads it at compile time.
     */
    public static final String SP_GET_DOCTOR_UNNOR_ZX = "sp_get_doctor_unnor_zx";

    // 获取城市数据版本
    public static final String GET_CITY_VERSION = "sp_get_city_version";

    // 获取应用版本
    public static final String GET_APP_VERSION = "sp_get_app_version";

    // 查询银行信息
    public static final String SP_QUERY_BANK_INFO = "sp_query_bank_info";

    // 查询银行列表
    public static final String SP_QUERY_TAB_BANK_LIST = "sp_query_tab_bank_list";

    //查询医疗通知列表
    public static final String SP_QUERY_MEDICAL_NOTICE_LIST = "sp_query_medical_notice_list";

    //查询用户就诊医生
    public static final String SP_GET_VISIT_DOCTOR_USER_LIST = "sp_get_visit_doctor_user_list";

    //增加余额提现
    public static final String SP_INSERT_WITHDRAW_CASH = "sp_insert_enterprise_payment";

    //免费用户申请流量
    public static final String SP_DOCTOR_FREE_USER_FLOW = "sp_doctor_free_user_flow";

    //医生关注医生
    public static final String SP_DOCTOR_CAREFUL_DOCTOR = "sp_doctor_careful_doctor";

    //医生关注医生（邀请码）
    public static final String SP_DOCTOR_CAREFUL_DOCTOR_CODE = "sp_doctor_careful_doctor_code";

    //获取医生关注列表
    public static final String SP_GET_DOCTOR_CARE_LIST = "sp_get_doctor_care_list";

    //发送医疗通知
    public static final String SP_SEND_MEDICAL_NOTICE = "sp_send_medical_notice";

    //查询医生聊天记录
    public static final String SP_QUERY_DOCTOR_CHAT_HISTORY = "sp_query_doctor_chat_history";

    //医生查询退款记录
    public static final String SP_DOCTOR_QUERY_REFUND_CHAT = "sp_doctor_query_refund_chat";

    //医生查询医生信息
    public static final String SP_DOCTOR_QUERY_DOCTOR_INFO = "sp_doctor_query_doctor_info";

    //查询图文咨询状态
    public static final String SP_CHECK_TW_ZX_STATUS = "sp_check_tw_zx_status";

    //检查企业付款
    public static final String SP_CHECK_ENTERPRISE_PAYMENT = "sp_check_enterprise_payment";

    //查询随访记录
    public static final String SP_USER_VISIT_DOCTOR_FLOW = "sp_user_visit_doctor_flow";

    //获取医生评价列表
    public static final String SP_USER_GET_DOCTOR_PJ_LIST = "sp_user_get_doctor_pj_list";

    //微信分享域名
    public static final String WX_DOMAIN = "http://www.clinic-service.example/";

    // 用户服务协议
    public static final String SERVER_URL = "https://www.clinic-service.example/YWZ_CHAT/ywz/read_agreement?typ=3";

    // 隐私政策
    public static final String PRIVACY_URL = "https://www.clinic-service.example/YWZ_CHAT/ywz/read_agreement?typ=5";

    //华为手机引导
    public static final String GUIDE_HUAWEI = "https://www.clinic-service.example/autostart-guid/html/huawei-guide.html";
}
