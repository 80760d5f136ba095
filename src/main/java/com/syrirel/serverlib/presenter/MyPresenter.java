/*
 * Builds the parameter maps for the doctor-side app's server requests and passes each one, under a
 * string request name, to a shared NetUtil through get or post; results reach the caller only
 * through the callback it supplies. Many methods fill doctor_id or pers_id from
 * AppUtils.getLoginId(), so they depend on a logged-in session, and paged queries forward start_nm
 * and end_nm unchanged. The city loader is different: an RxJava chain first asks the server for
 * city rows newer than the saved city_version, then either replaces or reads the local KJDB
 * CityInfo table. insertDzcfFlow also derives values, building a drug array, a text block and a
 * fee total from the prescription's drug list.
 */
package com.syrirel.serverlib.presenter;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.syrirel.mslibrary.enums.UserType;
import com.syrirel.mslibrary.net.NetHttpArrayCallBack;
import com.syrirel.mslibrary.net.NetHttpCallBack;
import com.syrirel.mslibrary.net.NetUtil;
import com.syrirel.mslibrary.utils.DBUtil;
import com.syrirel.serverlib.bean.Bank;
import com.syrirel.serverlib.bean.CaseShareDetail;
import com.syrirel.serverlib.bean.CheckTiXianResponse;
import com.syrirel.serverlib.bean.CheckVersionRes;
import com.syrirel.serverlib.bean.CityInfo;
import com.syrirel.serverlib.bean.Column;
import com.syrirel.serverlib.bean.ConsiliaInfo;
import com.syrirel.serverlib.bean.ConsultRecord;
import com.syrirel.serverlib.bean.DoctorAssistantListResponse;
import com.syrirel.serverlib.bean.DoctorCheckStatus;
import com.syrirel.serverlib.bean.DoctorListResponse;
import com.syrirel.serverlib.bean.DoctorQueryDoctorInfoResponse;
import com.syrirel.serverlib.bean.DoctorSearchListResponse;
import com.syrirel.serverlib.bean.DrugDetail;
import com.syrirel.serverlib.bean.Drugs;
import com.syrirel.serverlib.bean.GroupMember;
import com.syrirel.serverlib.bean.HealthRecord;
import com.syrirel.serverlib.bean.HealthTextMsgInfo;
import com.syrirel.serverlib.bean.HospitalBean;
import com.syrirel.serverlib.bean.MedicalNoticeRecord;
import com.syrirel.serverlib.bean.MonthlyUser;
import com.syrirel.serverlib.bean.PrescriptionBean;
import com.syrirel.serverlib.bean.PrescriptionTypeBean;
import com.syrirel.serverlib.bean.QueryDrugDetailResponse;
import com.syrirel.serverlib.bean.QueryDrugStorageSearchRes;
import com.syrirel.serverlib.bean.QueryUserInfoResponse;
import com.syrirel.serverlib.bean.QuickAnswerBean;
import com.syrirel.serverlib.bean.ScheduleBean;
import com.syrirel.serverlib.bean.UserAccountResponse;
import com.syrirel.serverlib.bean.UserGroupBean;
import com.syrirel.serverlib.bean.UserIMInfo;
import com.syrirel.serverlib.bean.VisitSearchUser;
import com.syrirel.serverlib.bean.VisitUser;
import com.syrirel.serverlib.bean.WithdrawalsRecords;
import com.syrirel.serverlib.utils.AppUtils;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.kymjs.kjframe.KJDB;
import org.kymjs.kjframe.utils.KJLoger;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Holds no state except the netUtil field, and every method builds a fresh map per call, so calls
 * on one instance do not affect each other's parameters.
 */
public class MyPresenter {
    public MyPresenter() {
    }

    /**
     * Used by every request method in this class except checkVersion, which creates its own
     * NetUtil inside the subscribe callback.
     */
    private NetUtil netUtil = new NetUtil();

    /**
     * 指定或者取消群管理员
     *
     * @param member
     * @param typ    类型：2、指定群管理员；3、取消群管理员
     * @param back
     */
    public void editGroupManager(GroupMember member, String typ, NetHttpCallBack<JSONObject> back) {
        // Both ids come from the member object, so the member must already carry its group id; typ
        // is forwarded as the caller's String without any check on its value.
        Map<String, Object> map = new HashMap<>();
        map.put("group_id", member.getGroup_id());
        map.put("user_id", member.getUser_id());
        map.put("typ", typ);
        netUtil.post("sp_add_group_manager", map, back);
    }

    /**
     * 取消禁言
     */
    public void cancelJinyan(@NonNull List<GroupMember> groupMembers, NetHttpCallBack<JSONObject> back) {
        Map<String, Object> map = new HashMap<>();
        // The group id is read from the first member only, so every member in the list is expected
        // to belong to that group. @NonNull does not cover emptiness: an empty list makes get(0)
        // throw before any request is built.
        map.put("group_id", groupMembers.get(0).getGroup_id());
        // Each member becomes a one-key object holding member_id, so unmuting three members sends
        // an array of three such objects in a single request.
        JSONArray members = new JSONArray();
        for (GroupMember getMember : groupMembers) {
            JSONObject member = new JSONObject();
            member.put("member_id", getMember.getUser_id());
            members.add(member);
        }
        map.put("members", members);
        netUtil.post("sp_del_jy_group_member", map, back);
    }

    /**
     * 禁言
     */
    public void addJyGroupMember(GroupMember member, int which, NetHttpCallBack<JSONObject> back) {
        Map<String, Object> map = new HashMap<>();
        map.put("group_id", member.getGroup_id());
        map.put("user_id", member.getUser_id());
        // The mute length chosen by the caller arrives as which and is sent unchanged under
        // minute, with no range check in this method.
        map.put("minute",which);
        netUtil.post("sp_add_jy_group_member", map, back);
    }

    public void queryjkdadata(String cid, int start_nm, int end_nm, NetHttpArrayCallBack<HealthRecord> netCallBack) {
        // cid is sent as user_id and the paging bounds are passed through; this query goes through
        // get rather than post.
        Map<String, Object> map = new HashMap<>();
        map.put("user_id", cid);
        map.put("start_nm", start_nm);
        map.put("end_nm", end_nm);
        netUtil.get("sp_user_query_jkda_data", map, netCallBack);
    }

    /**
     * 云文件 ------ 文字健康档案条件查询
     */
    public void queryjkdaTxtdata(String unionId, int start_nm, int end_nm, NetHttpArrayCallBack<HealthTextMsgInfo> back) {
        Map<String, Object> map = new HashMap<>();
        map.put("user_id", unionId);
        map.put("start_nm", start_nm);
        // The keyword field is fixed to an empty string here, so callers of this method cannot
        // narrow the text records by keyword.
        map.put("str", "");
        map.put("end_nm", end_nm);
        netUtil.get("sp_query_jkda_data_content", map, back);
    }

    public void queryQuickAnswer(String id, String key, int start_nm, int end_nm, NetHttpArrayCallBack<QuickAnswerBean> back) {
        // The doctor id comes from the parameter rather than from the login, so this can query
        // another doctor's quick replies if the caller passes that id.
        Map<String, Object> map = new HashMap<>();
        map.put("doctor_id", id);
        map.put("str", key);
        map.put("start_nm", start_nm);
        map.put("end_nm", end_nm);
        netUtil.get("sp_query_quick_reply_message", map, back);
    }

    public void delQuickAnswer(String t_id, NetHttpCallBack<Object> back) {
        // t_id identifies the single reply row to remove; like the query above it goes through
        // get.
        Map<String, Object> map = new HashMap<>();
        map.put("t_id", t_id);
        netUtil.get("sp_delete_quick_reply_message", map, back);
    }


    /**
     * 查询科室下的医生
     *
     * @param code
     * @param str
     * @param startNm
     * @param endNm
     */
    public void getDoctorList(String code, String str, int startNm, int endNm, NetHttpCallBack<DoctorSearchListResponse> back) {
        // The search text travels under name, while the department is selected by department_code.
        Map<String, Object> map = new HashMap<>();
        map.put("department_code", code);
        map.put("name", str);
        map.put("start_nm", startNm);
        map.put("end_nm", endNm);
        netUtil.post("sp_query_doctor_list_by_depa", map, back);
    }


    /**
     * 关键字查询医生列表
     *
     * @param str
     */
    public void getHomeDoctorList(String str, int start_nm, int end_nm, NetHttpCallBack<DoctorSearchListResponse> back) {
        // Unlike getDoctorList, no department is sent; only the keyword and the paging window.
        Map<String, Object> map = new HashMap<>();
        map.put("str", str);
        map.put("start_nm", start_nm);
        map.put("end_nm", end_nm);
        netUtil.post("sp_get_doctor_list_home", map, back);
    }

    /**
     * 查询关注医生列表
     *
     * @param netCallBack
     */
    public void getDoctorCareList(int getStart_nm, int getEnd_nm, NetHttpArrayCallBack<DoctorListResponse> netCallBack) {
        Map<String, Object> map = new HashMap<>();
        // doctor_id is the signed-in doctor, so the list returned is the set of doctors that
        // account follows.
        map.put("doctor_id", AppUtils.getLoginId());
        map.put("start_nm", getStart_nm);
        map.put("end_nm", getEnd_nm);

        netUtil.post("sp_get_doctor_care_list", map, netCallBack);
    }

    /**
     * 查询医生关联的助理列表
     *
     * @param start_nm
     * @param end_nm
     */
    public void getDoctorAssitantList(int start_nm, int end_nm, NetHttpArrayCallBack<DoctorAssistantListResponse> back) {
        Map<String, Object> map = new HashMap<>();
        // Scoped to the signed-in doctor in the same way as getDoctorCareList.
        map.put("doctor_id", AppUtils.getLoginId());
        map.put("start_nm", start_nm);
        map.put("end_nm", end_nm);
        netUtil.post("sp_select_doctor_assistant", map, back);
    }

    /**
     * 查询单个用户的详细信息
     *
     * @param userId
     * @param netCallBack
     */
    public void queryUserInfo(String userId, NetHttpCallBack<QueryUserInfoResponse> netCallBack) {
        Map<String, Object> map = new HashMap<>();
        map.put("user_id", userId);
        // Sent through get with the given user id as the only parameter.
        netUtil.get("sp_tab_query_user_info", map, netCallBack);
    }

    /**
     * 查询单个医生详细信息
     *
     * @param doctorId    查询医生id
     * @param netCallBack callback
     */
    public void queryDoctorInfo(String doctorId, NetHttpCallBack<DoctorQueryDoctorInfoResponse> netCallBack) {
        Map<String, Object> map = new HashMap<>();
        // The signed-in doctor goes in doctor_id as the viewer and the doctor being looked up goes
        // in care_doctor_id.
        map.put("doctor_id", AppUtils.getLoginId());
        map.put("care_doctor_id", doctorId);
        netUtil.post("sp_doctor_query_doctor_info", map, netCallBack);
    }

    /**
     * 关注、取消关注指定医生
     *
     * @param typ         1、关注；2、取消关注
     * @param doctorId
     * @param netCallBack callback
     */
    public void doctorCarefulDoctor(int typ, String doctorId, NetHttpCallBack<JSONObject> netCallBack) {
        Map<String, Object> map = new HashMap<>();
        // typ is sent as an int here, while editGroupManager sends its typ as a String; the map
        // carries whatever type the caller's argument has.
        map.put("typ", typ);
        map.put("doctor_id", AppUtils.getLoginId());
        map.put("care_doctor_id", doctorId);
        netUtil.post("sp_doctor_careful_doctor", map, netCallBack);
    }

    /**
     * 查询群成员列表
     *
     * @param groupId
     * @param str
     * @param start_nm
     * @param end_nm
     * @param back
     */
    public void getGroupMembers(String groupId, String str, int start_nm, int end_nm,
                                NetHttpArrayCallBack<GroupMember> back) {
        Map<String, Object> map = new HashMap<>();
        // member_name carries the filter text used to narrow the member list.
        map.put("group_id", groupId);
        map.put("member_name", str);
        map.put("start_nm", start_nm);
        map.put("end_nm", end_nm);
        netUtil.post("sp_get_group_members", map, back);
    }

    /**
     * 获取科室列表
     *
     * @param back
     */

    public void getDepartmentList(NetHttpCallBack<JSONArray> back) {
        Map<String, Object> map = new HashMap<>();
        // code is fixed to ALL, the same literal checkVersion sends for the city list.
        map.put("code", "ALL");
        netUtil.get("sp_get_department_list", map, back);
    }

    /**
     * 提交提现申请
     *
     * @param pay_fee 提现金额
     * @param bank_typ 银行名字     empty for wxpay
     * @param bank_acct 银行账户  empty for wxpay
     */
    public void withdrawCash(double pay_fee, String bank_typ, String bank_acct, NetHttpCallBack<JSONObject> back) {
        Map<String, Object> map = new HashMap<>();
        map.put("pers_id", AppUtils.getLoginId());
        // The amount is sent as a double; typ is the doctor tag from UserType, the same value
        // queryAccountInfo and queryWithdrawCashList send, so these account calls all address the
        // doctor-type account of the logged-in id.
        map.put("pay_fee", pay_fee);
        map.put("typ", UserType.Doctor.getValue());
        map.put("bank_typ", bank_typ);
        map.put("bank_acct", bank_acct);
        netUtil.post("sp_insert_enterprise_payment", map, back);
    }

    /**
     * 更新单个字段的数据
     *
     * @param colname
     * @param colvalue
     * @param back
     */
    public void updateDoctorInfo(String colname, String colvalue, NetHttpCallBack<JSONObject> back) {
        // Both updateDoctorInfo overloads post the same request, with tid and type taken from the
        // login; this one takes the column name and value as raw strings.
        Map<String, Object> map = new HashMap<>();
        map.put("tid", AppUtils.getLoginId());
        map.put("type", UserType.Doctor.getValue());
        map.put("colname", colname);
        map.put("colvalue", colvalue);
        netUtil.post("sp_tab_update_single_info", map, back);
    }

    /**
     * 按字段对象更新单个字段的数据
     *
     * @param column
     * @param back
     */
    public void updateDoctorInfo(Column column, NetHttpCallBack<JSONObject> back) {
        Map<String, Object> map = new HashMap<>();
        map.put("tid", AppUtils.getLoginId());
        map.put("type", UserType.Doctor.getValue());
        // The Column's key and val fill colname and colvalue; apart from that the map matches the
        // String overload exactly.
        map.put("colname", column.getKey());
        map.put("colvalue", column.getVal());
        netUtil.post("sp_tab_update_single_info", map, back);
    }

    /**
     * 获取账户信息
     *
     * @param back
     */
    public void queryAccountInfo(NetHttpCallBack<UserAccountResponse> back) {
        // Reads the bank account of the logged-in doctor through get, keyed by pers_id and the
        // doctor type tag.
        Map<String, Object> map = new HashMap<>();
        map.put("pers_id", AppUtils.getLoginId());
        map.put("typ", UserType.Doctor.getValue());
        netUtil.get("sp_query_bank_info", map, back);
    }

    /**
     * 查询提现记录
     *
     * @param getStart_nm
     * @param getEnd_nm
     * @param back
     */
    public void queryWithdrawCashList(int getStart_nm, int getEnd_nm, NetHttpArrayCallBack<WithdrawalsRecords> back) {
        Map<String, Object> map = new HashMap<>();
        // Same pers_id and typ pair as withdrawCash, so the records listed are those of the
        // account that submits withdrawals.
        map.put("pers_id", AppUtils.getLoginId());
        map.put("typ", UserType.Doctor.getValue());
        map.put("start_nm", getStart_nm);
        map.put("end_nm", getEnd_nm);
        netUtil.post("sp_query_enterprise_payment", map, back);
    }

    /**
     * 根据工号关注医生
     *
     * @param text
     * @param back
     */

    public void careDoctorCode(String text, NetHttpCallBack<JSONObject> back) {
        Map<String, Object> map = new HashMap<>();
        // typ is fixed to 1 here, unlike doctorCarefulDoctor where it is a parameter, and the
        // target doctor is identified by the code text instead of an id.
        map.put("typ", 1);
        map.put("doctor_code", text);
        map.put("doctor_id", AppUtils.getLoginId());
        netUtil.post("sp_doctor_careful_doctor_code", map, back);
    }

    /**
     * 给医生添加助理
     *
     * @param userID
     * @param back
     */
    public void insertDoctorAssistant(String userID, NetHttpCallBack<JSONObject> back) {
        Map<String, Object> map = new HashMap<>();
        // The given user becomes an assistant of the signed-in doctor.
        map.put("assistant_id", userID);
        map.put("doctor_id", AppUtils.getLoginId());
        netUtil.post("sp_insert_doctor_assistant", map, back);
    }

    /**
     * 删除助理
     *
     * @param t_id
     * @param back
     */
    public void deleteDoctorAssistant(String t_id, NetHttpCallBack<JSONObject> back) {
        Map<String, Object> map = new HashMap<>();
        // Removal is by the link row's t_id alone, with no doctor id sent.
        map.put("t_id", t_id);
        netUtil.post("sp_delete_doctor_assistant", map, back);
    }

    //加载城市数据
    public void queryCityDats() {
        // Runs checkVersion and feeds its list into findCities; the chain is subscribed with no
        // handlers, so the emitted list is discarded and the call exists for its effect on the
        // saved version and the local CityInfo table.
        checkVersion().flatMap(new Func1<List<CityInfo>, Observable<? extends List<CityInfo>>>() {
            @Override
            public Observable<? extends List<CityInfo>> call(List<CityInfo> cityInfos) {
                return findCities(cityInfos);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe();
    }

    /**
     * Wraps the callback-based request in an Observable that emits one item on success, either the
     * new list or null, and no item on failure.
     */
    private Observable<List<CityInfo>> checkVersion() {
        return Observable.create(new Observable.OnSubscribe<List<CityInfo>>() {
            @Override
            public void call(final Subscriber<? super List<CityInfo>> subscriber) {
                Map<String, Object> map = new HashMap<>();
                map.put("code", "ALL");
                // When no city_version has been saved yet the level defaults to "0", so a first
                // run asks from level zero.
                map.put("ver_lvl", AppUtils.getStringVal("city_version", "0"));
                new NetUtil().get("sp_query_city_list", map, new NetHttpCallBack<CheckVersionRes>() {
                    @Override
                    public void onSuccess(CheckVersionRes checkVersionRes) {
                        // Null or empty data becomes a null item, which findCities treats as
                        // having nothing new and answers from the cached table.
                        if (checkVersionRes.getData() == null || checkVersionRes.getData().isEmpty()) {
                            subscriber.onNext(null);
                            subscriber.onCompleted();
                        } else {
                            // The new level is stored before findCities writes the rows, so the
                            // next checkVersion asks only for changes after curr_lvl.
                            AppUtils.saveData("city_version", checkVersionRes.getCurr_lvl());
                            subscriber.onNext(checkVersionRes.getData());
                            subscriber.onCompleted();
                        }
                    }

                    @Override
                    public void onFailure(String s, String s1) {
                        // Completing without onNext leaves flatMap nothing to map, so findCities
                        // never runs and the local table is neither read nor changed; both error
                        // strings are ignored.
                        subscriber.onCompleted();
                    }
                });
            }
        });
    }

    /**
     * Receives checkVersion's item and decides between serving the cache and replacing it.
     */
    private Observable<List<CityInfo>> findCities(final List<CityInfo> cityInfos) {
        return Observable.create(new Observable.OnSubscribe<List<CityInfo>>() {
            @Override
            public void call(Subscriber<? super List<CityInfo>> subscriber) {
                // The KJDB handle comes from the DBUtil singleton, so this stream writes to the
                // same database the rest of the app reads.
                KJDB kjdb = DBUtil.getInstance().getKjdb();
                // A null or empty list means the server sent nothing newer, so every cached
                // CityInfo row is emitted instead.
                if (cityInfos == null || cityInfos.isEmpty()) {
                    subscriber.onNext(kjdb.findAll(CityInfo.class));
                    subscriber.onCompleted();
                } else {
                    // The old rows are removed with a null where clause before the new list is
                    // saved, so the table is replaced by the server list rather than appended to.
                    kjdb.deleteByWhere(CityInfo.class, null);
                    kjdb.save(cityInfos);
                    subscriber.onNext(cityInfos);
                    subscriber.onCompleted();
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(Schedulers.io());
    }

    /**
     * 查询医院
     *
     * @param str
     * @param start_nm
     * @param end_nm
     * @param back
     */
    public void getHospitalsList(String str, int start_nm, int end_nm, NetHttpArrayCallBack<HospitalBean> back) {
        // The search text goes under name together with the paging window.
        Map<String, Object> map = new HashMap<>();
        map.put("name", str);
        map.put("start_nm", start_nm);
        map.put("end_nm", end_nm);
        netUtil.post("sp_get_hospitals_list", map, back);
    }

    /**
     * 搜索用户信息
     *
     * @param t_id
     * @param back
     */
    public void getUserInfo(String t_id, NetHttpCallBack<UserIMInfo> back) {
        // The id is sent as t_id, the only parameter.
        HashMap<String, Object> map = new HashMap<>();
        map.put("t_id", t_id);
        netUtil.post("sp_get_user_im_info", map, back);
    }

    /**
     * 查询患教分组
     *
     * @param start_nm
     * @param end_nm
     * @param back
     */
    public void queryDoctorDistGroup(int start_nm, int end_nm, NetHttpArrayCallBack<UserGroupBean> back) {
        HashMap<String, Object> map = new HashMap<>();
        // Groups are listed for the signed-in doctor.
        map.put("doctor_id", AppUtils.getLoginId());
        map.put("start_nm", start_nm);
        map.put("end_nm", end_nm);
        netUtil.post("sp_query_doctor_dist_group", map, back);
    }

    /**
     * 查询患教分组下的用户
     *
     * @param group_id
     * @param start_nm
     * @param end_nm
     * @param back
     */
    public void queryVisitUserListByGroupId(String group_id, int start_nm, int end_nm, NetHttpArrayCallBack<VisitUser> back) {
        HashMap<String, Object> map = new HashMap<>();
        // The group is chosen by group_id alone, without a doctor id.
        map.put("group_id", group_id);
        map.put("start_nm", start_nm);
        map.put("end_nm", end_nm);
        netUtil.post("sp_query_dist_group_users", map, back);
    }

    /**
     * 新增患教分组
     *
     * @param groupName
     * @param back
     */
    public void addDoctorDistGroup(String groupName, NetHttpCallBack<JSONObject> back) {
        HashMap<String, Object> map = new HashMap<>();
        // The new group is created under the signed-in doctor.
        map.put("doctor_id", AppUtils.getLoginId());
        map.put("group_name", groupName);
        netUtil.post("sp_insert_doctor_dist_group", map, back);
    }

    /**
     * 更新患教分组名称
     *
     * @param group_id
     * @param groupName
     * @param back
     */
    public void updateDoctorName(String group_id, String groupName, NetHttpCallBack<JSONObject> back) {
        HashMap<String, Object> map = new HashMap<>();
        // Only group_id and the new name are sent; the owner is not checked in this method.
        map.put("group_id", group_id);
        map.put("group_name", groupName);
        netUtil.post("sp_update_doctor_dist_group", map, back);
    }

    /**
     * 删除医生分组
     *
     * @param group_id
     * @param back
     */
    public void deleteDoctorGroup(String group_id, NetHttpCallBack<JSONObject> back) {
        HashMap<String, Object> map = new HashMap<>();
        // The group is removed by group_id alone.
        map.put("group_id", group_id);
        netUtil.post("sp_delete_doctor_dist_group", map, back);
    }

    /**
     * 更改用户所属分组
     *
     * @param userId
     * @param group_id
     * @param back
     */
    public void updateUserMoveGroup(String userId, String group_id, NetHttpCallBack<JSONObject> back) {
        HashMap<String, Object> map = new HashMap<>();
        // The user's id travels as t_id and the target group as group_id.
        map.put("t_id", userId);
        map.put("group_id", group_id);
        netUtil.post("sp_update_user_move_dist_group", map, back);
    }

    /**
     * 关键字查询患教用户
     *
     * @param user_name
     * @param start_nm
     * @param end_nm
     * @param back
     */
    public void getVisitDoctorUserList(String user_name, int start_nm, int end_nm, NetHttpArrayCallBack<VisitSearchUser> back) {
        HashMap<String, Object> map = new HashMap<>();
        // Searches within the signed-in doctor's users by name, with paging.
        map.put("doctor_id", AppUtils.getLoginId());
        map.put("user_name", user_name);
        map.put("start_nm", start_nm);
        map.put("end_nm", end_nm);
        netUtil.post("sp_search_doctor_user_list", map, back);
    }

    /**
     * 查询听课助手列表
     *
     * @param start_nm
     * @param end_nm
     * @param back
     */
    public void queryVisitDoctorList(int start_nm, int end_nm, NetHttpArrayCallBack<DoctorListResponse> back) {
        HashMap<String, Object> map = new HashMap<>();
        // Scoped to the signed-in doctor with the usual paging window.
        map.put("doctor_id", AppUtils.getLoginId());
        map.put("start_nm", start_nm);
        map.put("end_nm", end_nm);
        netUtil.post("sp_query_visit_doctor_list", map, back);
    }

    /**
     * 查询医生门诊信息
     *
     * @param doctor_id
     * @param back
     */
    public void queryDoctorMzInfo(String doctor_id, NetHttpCallBack<ScheduleBean> back) {
        HashMap<String, Object> map = new HashMap<>();
        // The doctor id comes from the parameter, so any doctor's clinic schedule can be
        // requested.
        map.put("doctor_id", doctor_id);
        netUtil.post("sp_query_doctor_mz_info", map, back);
    }

    /**
     * 用户置顶
     *
     * @param id
     * @param typ
     */
    public void doctorTopUserPj(String id, int typ, NetHttpCallBack<JSONObject> back) {
        HashMap<String, Object> map = new HashMap<>();
        // typ is forwarded unchanged; its values are decided by the caller.
        map.put("t_id", id);
        map.put("typ", typ);
        netUtil.post("sp_doctor_top_user_pj", map, back);
    }

    /**
     * 查询助理24H画像
     *
     * @param start_nm
     * @param end_nm
     */
    public void queryDoctorByUsers(int start_nm, int end_nm, NetHttpArrayCallBack<MonthlyUser> back) {
        HashMap<String, Object> map = new HashMap<>();
        // Scoped to the signed-in doctor with paging.
        map.put("doctor_id", AppUtils.getLoginId());
        map.put("start_nm", start_nm);
        map.put("end_nm", end_nm);
        netUtil.post("sp_query_doctor_by_users", map, back);
    }

    /**
     * 发送医嘱
     *
     * @param notices
     * @param notice_id
     * @param groups
     * @param users
     * @param back
     */
    public void sendMedicalNotice(String notices, String notice_id, JSONArray groups, JSONArray users, NetHttpCallBack<JSONObject> back) {
        HashMap<String, Object> map = new HashMap<>();
        // The group and user arrays are built by the caller and placed in the map as they are,
        // next to the notice text and notice_id.
        map.put("doctor_id", AppUtils.getLoginId());
        map.put("groups", groups);
        map.put("notice_id", notice_id);
        map.put("users", users);
        map.put("notices", notices);
        netUtil.post("sp_send_medical_notice", map, back);
    }

    /**
     * 查询医嘱记录列表
     *
     * @param start_nm
     * @param end_nm
     * @param back
     */
    public void queryMedicalNoticeList(int start_nm, int end_nm, NetHttpArrayCallBack<MedicalNoticeRecord> back) {
        HashMap<String, Object> map = new HashMap<>();
        // Lists notices sent by the signed-in doctor, paged.
        map.put("doctor_id", AppUtils.getLoginId());
        map.put("start_nm", start_nm);
        map.put("end_nm", end_nm);
        netUtil.post("sp_query_medical_notice_list", map, back);
    }

    /**
     * 查询指定分组下的用户
     *
     * @param str      查询关键字
     * @param start_nm 0
     * @param end_nm
     * @param back
     */
    public void queryDoctorCareUsers(String str, int start_nm, int end_nm, NetHttpArrayCallBack<GroupMember> back) {
        Map<String, Object> map = new HashMap<>();
        // This map matches queryDoctorCareDoctors key for key; the two methods differ only in the
        // request name.
        map.put("doctor_id", AppUtils.getLoginId());
        map.put("member_name", str);
        map.put("start_nm", start_nm);
        map.put("end_nm", end_nm);
        netUtil.post("sp_query_doctor_care_users", map, back);
    }

    /**
     * 查询指定分组下的医生
     *
     * @param str      查询关键字
     * @param start_nm 0
     * @param end_nm
     * @param back
     */
    public void queryDoctorCareDoctors(String str, int start_nm, int end_nm, NetHttpArrayCallBack<GroupMember> back) {
        Map<String, Object> map = new HashMap<>();
        map.put("doctor_id", AppUtils.getLoginId());
        map.put("member_name", str);
        map.put("start_nm", start_nm);
        map.put("end_nm", end_nm);
        netUtil.post("sp_query_doctor_care_doctors", map, back);
    }

    /**
     * 发布，修改病例
     *
     * @param caseDetail
     * @param back
     */
    public void insertDoctorCaseShare(CaseShareDetail caseDetail, NetHttpCallBack<JSONObject> back) {
        Map<String, Object> map = new HashMap<>();
        // A non-empty case_id selects the edit path, and the map then carries case_id with no
        // doctor_id; a null or empty case_id selects publishing and sends the bean's doctor_id,
        // not the login id.
        if (!TextUtils.isEmpty(caseDetail.getCase_id())) {
            map.put("case_id", caseDetail.getCase_id());
        } else {
            map.put("doctor_id", caseDetail.getDoctor_id());
        }
        // The remaining case fields are copied for both paths, so an edit resends every field, not
        // only the changed ones.
        map.put("user_name", caseDetail.getUser_name());
        map.put("user_sex", caseDetail.getUser_sex());
        map.put("user_age", caseDetail.getUser_age());
        map.put("jz_date", caseDetail.getJz_date());
        map.put("case_lable", caseDetail.getCase_lable());
        map.put("zs", caseDetail.getZs());
        map.put("xbs", caseDetail.getXbs());
        map.put("jws", caseDetail.getJws());
        map.put("grs", caseDetail.getGrs());
        map.put("jzs", caseDetail.getJzs());
        map.put("hys", caseDetail.getHys());
        map.put("gms", caseDetail.getGms());
        map.put("tgjc", caseDetail.getTgjc());
        map.put("fzjc", caseDetail.getFzjc());
        map.put("zkjc", caseDetail.getZkjc());
        map.put("cbzd", caseDetail.getCbzd());
        map.put("czyj", caseDetail.getCzyj());
        map.put("zlxg", caseDetail.getZlxg());
        map.put("price", caseDetail.getPrice());
        map.put("tg_picture", caseDetail.getTg_picture());
        map.put("fz_picture", caseDetail.getFz_picture());
        map.put("zk_picture", caseDetail.getZk_picture());
        map.put("xg_picture", caseDetail.getXg_picture());
        // Repeats the case_id test above, so the request name always matches the id key that was
        // put in the map.
        if (!TextUtils.isEmpty(caseDetail.getCase_id())) {
            //修改
            netUtil.post("sp_update_doctor_case_share", map, back);
        } else {
            //发布
            netUtil.post("sp_insert_doctor_case_share", map, back);
        }
    }

    /**
     * 查看该医生发布的病例列表
     *
     * @param start_nm
     * @param end_nm
     * @param back
     */
    public void qyeryCaseByDoctorId(String doctorId, int start_nm, int end_nm, NetHttpArrayCallBack<ConsiliaInfo> back) {
        Map<String, Object> map = new HashMap<>();
        // The viewer from the login goes in user_id, while doctorId picks whose cases are listed.
        map.put("user_id", AppUtils.getLoginId());
        map.put("doctor_id", doctorId);
        map.put("start_nm", start_nm);
        map.put("end_nm", end_nm);
        netUtil.post("sp_query_case_by_doctorid", map, back);
    }

    /**
     * 全部病例根据关键字查询
     *
     * @param str
     * @param start_nm
     * @param end_nm
     * @param back
     */
    public void qyeryConsiliaByKeyWord(String str, int start_nm, int end_nm, NetHttpArrayCallBack<ConsiliaInfo> back) {
        Map<String, Object> map = new HashMap<>();
        // Searches all shared cases for the keyword, with the viewer from the login in user_id.
        map.put("user_id", AppUtils.getLoginId());
        map.put("start_nm", start_nm);
        map.put("end_nm", end_nm);
        map.put("str", str);
        netUtil.post("sp_search_doctor_case_share", map, back);
    }

    /**
     * 查看病例详情
     *
     * @param doctorId 医生id
     * @param caseId   病例id
     * @param back
     */
    public void qyeryCaseShareDetail(String doctorId, String caseId, NetHttpCallBack<CaseShareDetail> back) {
        Map<String, Object> map = new HashMap<>();
        // The doctorId argument is sent as user_id, the viewer of the case, next to case_id.
        map.put("user_id", doctorId);
        map.put("case_id", caseId);
        netUtil.post("sp_query_case_share_detail", map, back);
    }

    /**
     * 收藏
     *
     * @param type 0 取消 1 收藏
     * @param doctorId
     * @param caseId
     * @param back
     */
    public void insertCollectionCase(int type, String doctorId, String caseId, NetHttpCallBack<JSONObject> back) {
        Map<String, Object> map = new HashMap<>();
        // The int flag is sent as typ, with the person id as user_id.
        map.put("typ", type);
        map.put("user_id", doctorId);
        map.put("case_id", caseId);
        netUtil.post("sp_insert_collection_case", map, back);
    }

    /**
     * 是否标注
     *
     * @param type     0 取消 1标注
     * @param doctorId
     * @param caseId
     * @param back
     */
    public void insertMarkUpCase(int type, String doctorId, String caseId, NetHttpCallBack<JSONObject> back) {
        Map<String, Object> map = new HashMap<>();
        // Same map shape as insertCollectionCase; only the request name differs.
        map.put("typ", type);
        map.put("user_id", doctorId);
        map.put("case_id", caseId);
        netUtil.post("sp_insert_mark_up_case", map, back);
    }

    /**
     * 医生删除自己发表的病例
     *
     * @param case_id
     * @param back
     */
    public void deleteDoctorCaseShare(String case_id, NetHttpCallBack<JSONObject> back) {
        Map<String, Object> map = new HashMap<>();
        // Deletion is by case_id alone.
        map.put("case_id", case_id);
        netUtil.post("sp_delete_doctor_case_share", map, back);
    }

    /**
     * 查询推荐药品列表
     *
     * @param str
     * @param start_nm
     * @param end_nm
     * @param back
     */
    public void queryDrugTopsList(String str, int start_nm, int end_nm, NetHttpArrayCallBack<Drugs> back) {
        Map<String, Object> map = new HashMap<>();
        // Keyword and paging window only, with no doctor id.
        map.put("str", str);
        map.put("start_nm", start_nm);
        map.put("end_nm", end_nm);
        netUtil.post("sp_query_drug_tops_list", map, back);
    }

    /**
     * 查询药品详情
     *
     * @param drug_id
     * @param back
     */
    public void queryDrugDetailByid(String drug_id, NetHttpCallBack<DrugDetail> back) {
        Map<String, Object> map = new HashMap<>();
        // The drug is selected by drug_id; queryDrugDetail below sends the same key under a
        // different request name and response type.
        map.put("drug_id",drug_id);
        netUtil.post("sp_query_drug_detail_byid",map,back);
    }

    /**
     * 查询医生认证状态
     *
     * @param doctor_id id
     */
    public void selectDoctorState(String doctor_id, NetHttpCallBack<DoctorCheckStatus> back) {
        Map<String, Object> map = new HashMap<>();
        // The doctor id comes from the parameter instead of the login.
        map.put("doctor_id", doctor_id);
        netUtil.post("sp_query_doctor_check_status", map, back);
    }

    /**
     * The caller gets no result: success only logs the text and failure is dropped. text is final
     * so the anonymous callback can read it.
     */
    public void saveTextChat(String fromId, String toId, String flowId, final String text) {
        Map<String, Object> map = new HashMap<>();
        map.put("flow_id", flowId);
        map.put("fromid", fromId);
        map.put("toid", toId);
        map.put("text_info", text);
        netUtil.post("sp_insert_text_chat_rows", map, new NetHttpCallBack<JSONObject>() {
            @Override
            public void onSuccess(JSONObject object) {
                KJLoger.debug("图文消息保存成功：" + text);
            }

            @Override
            public void onFailure(String code, String errorInfo) {

            }
        });
    }

    /**
     * Adds msg_id and text_type to the same request as the overload above, and hands the result to
     * the caller's raw-typed callback instead of handling it here.
     */
    public void saveTextChat(String msgId, String from, String to, String textInfo, String textType, String flowId, NetHttpCallBack callback) {
        Map<String, Object> map = new HashMap<>();
        map.put("msg_id", msgId);
        map.put("fromid", from);
        map.put("toid", to);
        map.put("text_info", textInfo);
        map.put("text_type", textType);
        map.put("flow_id", flowId);
        netUtil.post("sp_insert_text_chat_rows", map, callback);
    }

    /**
     * 新增快捷回复消息
     *
     * @param msg_id
     * @param doctor_id
     * @param content   消息内容
     */
    public void insertQuickAnswer(String msg_id, String doctor_id, String content, NetHttpCallBack back) {
        // The doctor id comes from the parameter, along with the message id and content.
        Map<String, Object> map = new HashMap<>();
        map.put("msg_id", msg_id);
        map.put("doctor_id", doctor_id);
        map.put("content", content);
        netUtil.post("sp_insert_quick_reply_message", map, back);
    }

    /**
     * 获取银行列表
     *
     * @param bank_id
     * @param back
     */
    public void queryBankList(String bank_id, NetHttpArrayCallBack<Bank> back) {
        Map<String, Object> map = new HashMap<>();
        // The bank list is filtered by the given bank_id.
        map.put("bank_id", bank_id);
        netUtil.post("sp_query_tab_bank_list", map, back);
    }

    /**
     * sp_query_unionid_map_openid  根据unionId 查询 openId
     *
     * @param doctor_id
     * @param back
     */
    public void queryUnionidOpenid(String doctor_id, NetHttpCallBack<JSONObject> back) {
        Map<String, Object> map = new HashMap<>();
        // The doctor id is sent as user_id, unionid is fixed empty and app_typ is fixed at 1.
        map.put("user_id", doctor_id);
        map.put("unionid", "");
        map.put("app_typ", 1);
        netUtil.post("sp_query_unionid_map_openid", map, back);
    }

    /**
     * sp_doctor_free_user_flow  免费建卡，收费类型固定为 1
     *
     * @param user_id
     * @param fee_typ 未使用
     */
    public void doctorFree_userFlow(String user_id, int fee_typ, NetHttpCallBack<JSONObject> netCallBack) {
        Map<String, Object> map = new HashMap<>();
        // The signed-in doctor and the given user form the pair the flow is created for.
        map.put("doctor_id", AppUtils.getLoginId());
        map.put("user_id", user_id);
        map.put("fee_typ", 1);
        netUtil.post("sp_doctor_free_user_flow", map, netCallBack);
    }

    /**
     * 检查图文咨询状态
     *
     * @param userId
     * @param callBack
     */
    public void checkTuWenStatus(String userId, NetHttpCallBack<JSONObject> callBack) {
        Map<String, Object> map = new HashMap<>();
        // typ is fixed at 1 and the check is made for the pair of signed-in doctor and given user.
        map.put("doctor_id", AppUtils.getLoginId());
        map.put("user_id", userId);
        map.put("typ", 1);
        netUtil.post("sp_check_tw_zx_status", map, callBack);
    }

    /**
     * 给用户发送短信提醒
     *
     * @param userName
     * @param template
     * @param oper
     * @param type
     * @param doctorName
     * @param callBack
     */
    public void sendAlertMsg(String userName, String template, int oper, int type, String doctorName, NetHttpCallBack<JSONObject> callBack) {
        Map<String, Object> map = new HashMap<>();
        // The userName argument fills the mobile key, so callers must pass the phone number here;
        // the remaining arguments are forwarded unchanged.
        map.put("mobile", userName);
        map.put("oper", oper);
        map.put("doctor_name", doctorName);
        map.put("type", type);
        map.put("templateid", template);
        netUtil.post("sp_send_sms", map, callBack);
    }


    /**
     * 检查企业提现
     *
     * @param payFee
     * @param callBack
     */
    public void checkEnterprise(String payFee, NetHttpCallBack<CheckTiXianResponse> callBack) {
        Map<String, Object> map = new HashMap<>();
        // The amount is a String here while withdrawCash sends a double, and no account type is
        // sent with it.
        map.put("pers_id", AppUtils.getLoginId());
        map.put("pay_fee", payFee);
        netUtil.post("sp_check_enterprise_payment", map, callBack);
    }

    /**
     * 查询就诊记录，医生端
     *
     * @param typ      1 图文 3 视频
     * @param start_nm
     * @param end_nm
     * @param back
     */
    public void query_doctor_chat_history(int typ, int start_nm, int end_nm, NetHttpArrayCallBack<ConsultRecord> back) {
        // typ picks the consultation kind, and the list is scoped to the signed-in doctor.
        HashMap<String, Object> map = new HashMap<>();
        map.put("typ", typ);
        map.put("doctor_id", AppUtils.getLoginId());
        map.put("start_nm", start_nm);
        map.put("end_nm", end_nm);
        netUtil.post("sp_query_doctor_chat_history", map, back);
    }

    /**
     * 查询电子处方类型
     *
     * @param netCallBack
     */
    public void queryDzcfType(NetHttpArrayCallBack<PrescriptionTypeBean> netCallBack) {
        // Sent with an empty map, so no filter is applied.
        HashMap<String, Object> map = new HashMap<>();
        netUtil.post("sp_query_dzcf_type", map, netCallBack);
    }

    /**
     * 查询电子处方
     */
    public void queryDzcfFlow(String user_id, String doctor_id, String typ, NetHttpCallBack<PrescriptionBean> netCallBack) {
        HashMap<String, Object> map = new HashMap<>();
        // Both ids come from the parameters rather than the login.
        map.put("typ", typ);
        map.put("user_id", user_id);
        map.put("doctor_id", doctor_id);
        netUtil.post("sp_query_dzcf_flow", map, netCallBack);
    }

    /**
     * 关键字查询药库
     *
     * @param typ      关键字
     * @param doctorid 医生ID
     * @param code     药品编号
     * @param start_nm
     * @param end_nm
     * @param callback
     */
    public void queryDrugStorageSearch(String typ, String doctorid, String code, int start_nm, int end_nm, NetHttpCallBack<QueryDrugStorageSearchRes> callback) {
        HashMap<String, Object> map = new HashMap<>();
        // typ is sent under code and code under name; queryDrugCollectSearch uses the same
        // mapping, so callers must pass the arguments in this order.
        map.put("code", typ);
        map.put("name", code);
        map.put("doctor_id", doctorid);
        map.put("start_nm", start_nm);
        map.put("end_nm", end_nm);
        netUtil.post("sp_query_drug_storage_search", map, callback);
    }

    /**
     * 收藏药品
     *
     * @param typ      (1 收藏 0  取消收藏）
     * @param doctorId
     * @param callBack
     */
    public void insertDoctorCollectDrug(String typ, String doctorId, String drug_id, NetHttpCallBack<JSONObject> callBack) {
        HashMap<String, Object> map = new HashMap<>();
        // typ is forwarded as a String flag together with the drug and doctor ids.
        map.put("typ", typ);
        map.put("drug_id", drug_id);
        map.put("doctor_id", doctorId);
        netUtil.post("sp_insert_doctor_collect_drug", map, callBack);
    }


    /**
     * 关键字查询我的收藏药品列表
     *
     * @param typ      关键字
     * @param doctorid 医生ID
     * @param code     药品编号
     * @param start_nm
     * @param end_nm
     * @param callback
     */
    public void queryDrugCollectSearch(String typ, String doctorid, String code, int start_nm, int end_nm, NetHttpCallBack<QueryDrugStorageSearchRes> callback) {
        HashMap<String, Object> map = new HashMap<>();
        // Same keys and mapping as queryDrugStorageSearch; only the request name differs.
        map.put("code", typ);
        map.put("name", code);
        map.put("doctor_id", doctorid);
        map.put("start_nm", start_nm);
        map.put("end_nm", end_nm);
        netUtil.post("sp_query_drug_collect_search", map, callback);
    }

    public void updateDzcfFlow(String dzcf_no, NetHttpCallBack<JSONObject> netCallBack) {
        // The prescription is identified by dzcf_no alone.
        HashMap<String, Object> map = new HashMap<>();
        map.put("dzcf_no", dzcf_no);
        netUtil.post("sp_update_dzcf_flow", map, netCallBack);
    }

    /**
     * 通过处方ID查询处方详情
     *
     * @param dzcf_no
     * @param netCallBack
     */
    public void queryFzcfFlowDetail(String dzcf_no, NetHttpCallBack<PrescriptionBean> netCallBack) {
        HashMap<String, Object> map = new HashMap<>();
        // The prescription number is the only key.
        map.put("dzcf_no", dzcf_no);
        netUtil.post("sp_query_dzcf_flow_detail", map, netCallBack);
    }

    /**
     * 查询药品详情
     *
     * @param typ      药品id
     * @param callback
     */
    public void queryDrugDetail(String typ, NetHttpCallBack<QueryDrugDetailResponse> callback) {
        HashMap<String, Object> map = new HashMap<>();
        // The parameter named typ carries the drug id.
        map.put("drug_id", typ);
        netUtil.post("sp_query_drug_detail", map, callback);
    }

    /**
     * 插入电子处方流水
     *
     * @param bean     处方
     * @param callBack
     */
    public void insertDzcfFlow(PrescriptionBean bean, NetHttpCallBack<JSONObject> callBack) {
        HashMap<String, Object> map = new HashMap<>();
        // Header fields are copied from the bean as they are; the drug list is then turned into
        // the drugs array, the dzcf_rp text and the fee total.
        map.put("dzcf_no", bean.getDzcf_no());
        map.put("gen_date", bean.getGen_date());//云端生成
        map.put("doctor_id", bean.getDoctor_id());
        map.put("user_id", bean.getUser_id());
        map.put("user_name", bean.getUser_name());
        map.put("user_sex", bean.getUser_sex());
        map.put("user_age", bean.getUser_age());
        map.put("dzcf_fb", bean.getDzcf_fb());
        map.put("dzcf_blh", bean.getDzcf_blh());
        map.put("dzcf_kb", bean.getDzcf_kb());
        map.put("user_addr",bean.getUser_addr());
        map.put("user_phone", bean.getUser_phone());
        map.put("dzcf_lczd", bean.getDzcf_lczd());
        map.put("doctor_name", bean.getDoctor_name());
        map.put("dzcf_tpys", bean.getDzcf_tpys());
        map.put("dzcf_fyys", bean.getDzcf_fyys());
        map.put("dzcf_days", bean.getDzcf_days());
        map.put("typ", bean.getTyp());
        map.put("status", bean.getStatus());

        // Collects one JSON object per drug holding id, count, unit price and subtotal.
        JSONArray drugs = new JSONArray();
        // totalAmt stays zero throughout: add returns a new BigDecimal that is never assigned
        // back, so each pass adds only that drug's own line amount to fee.
        BigDecimal totalAmt = new BigDecimal(0);

        // One text line per drug is appended here and sent as dzcf_rp.
        StringBuilder rp = new StringBuilder();

        // Running total kept as a double and sent unrounded as fee.
        double fee = 0.0;
        // A null or empty drug list skips the loop, so the request carries an empty drugs array,
        // an empty dzcf_rp and a fee of 0.0.
        if ((bean.getDrug() != null) && (!bean.getDrug().isEmpty())) {
            for (PrescriptionBean.DrugBean drugBean : bean.getDrug()) {
                JSONObject drug = new JSONObject();
                drug.put("drug_id", drugBean.getDrug_id());
                drug.put("drug_num", drugBean.getDrug_num());
                drug.put("drug_dj", drugBean.getDrug_dj());
                drug.put("drug_zj", drugBean.getDrug_zj());
                // Next, the line amount: the last character of drug_amt is cut off, the rest is
                // trimmed and parsed as a BigDecimal, multiplied by drug_num and added to fee. For
                // example, 12.50 plus one trailing character with drug_num 3 adds 37.5. An empty
                // drug_amt makes substring throw, and a non-numeric remainder makes BigDecimal
                // throw, stopping before any request is sent.
                drugs.add(drug);
                //计算总价格
                fee += totalAmt.add(new BigDecimal(drugBean.getDrug_amt().substring(0, drugBean.getDrug_amt().length() - 1).trim()).multiply(new BigDecimal(drugBean.getDrug_num()))).doubleValue();

                // The line joins count, gg, cdmc, amount with a per-box label, and yfyl, separated
                // by spaces, in that fixed order.
                rp.append(drugBean.getDrug_num())
                        .append(" ")
                        .append(drugBean.getDrug_gg())
                        .append(" ")
                        .append(drugBean.getDrug_cdmc())
                        .append(" ")
                        .append(drugBean.getDrug_amt())
                        .append("/盒")
                        .append(" ")
                        .append(drugBean.getDrug_yfyl())
                        .append("/n");

            }
        }
        //药品零售组合拼接成块  rp  处方表 字段
        map.put("dzcf_rp", rp);
        map.put("drugs", drugs);
        map.put("drugs", drugs);
        // fee is the double sum of the line amounts, with no rounding or scale applied here.
        map.put("fee", fee);
        netUtil.post("sp_insert_dzcf_flow", map, callBack);
    }

    /**
     * Only t_id is sent, and the callback ignores the response, so the caller receives no result
     * from this call.
     */
    public void userUpdateRefundStatus(String id) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("t_id", id);
        netUtil.post("sp_query_drug_detail", map, new NetHttpCallBack<JSONObject>() {
            @Override
            public void onSuccess(JSONObject jsonObject) {

            }
        });

    }
}
