/*
 * Holds one list entry of ids, profile text, region text, a token and four int scores, all as
 * plain fields with getters and setters. Its fields are those of DoctorListResponse plus
 * assistant_id and t_id, but neither class extends the other, so a field added to the shared set
 * must be added to both by hand. Nothing is validated or converted: strings stay null and ints
 * stay 0 until set.
 */
package com.syrirel.serverlib.bean;

public class DoctorAssistantListResponse {

    private int nm;
    /**
     * assistant_id, doctor_id and care_doctor_id are separate strings; no setter links or compares
     * them, so any one can be set without the others.
     */
    private String assistant_id;//助理主键
    private String doctor_id;//医生主键
    private String care_doctor_id;//助理账号
    private String sex;//性别
    private String ys_zw;// 职务
    /**
     * ys_ks and ys_yy are strings as stored, not resolved names, so turning them into display text
     * happens outside this class.
     */
    private String ys_ks;// 科室id
    private String ys_scjb;// 所属级别
    private String ys_xl;// 医生学历
    private String ys_yy;// 医院id
    private String degree;// 医生学位
    private String touxiang;// 头像
    private String name;// 姓名
    /**
     * gz_date is text that is never parsed here, so sorting entries by it orders them by
     * characters unless callers parse it first.
     */
    private String gz_date;//关注日期
    private String token;
    /**
     * phone_no is kept as a String, so leading zeros and symbols survive, and nothing here checks
     * its format.
     */
    private String phone_no;//手机号
    private String province;//地区（省）
    private String city;//地区（市）
    private String county;//地区（县）
    /**
     * is_local is a String rather than a boolean, so tests against it are string comparisons and
     * must allow for null.
     */
    private String is_local;//地区（本地/外地）
    private String tj_code;//专家代码
    /**
     * The four score fields are ints that start at 0, so an entry with no scores shows zeros
     * rather than blanks.
     */
    private int service; //服务时长
    private int effect;//疗效
    private int service_start;//服务满意
    private int effect_start;//疗效满意
    /**
     * t_id is one of the two fields this class has beyond DoctorListResponse; it is stored as
     * given and checked against nothing.
     */
    private String t_id;//最后一条问诊消息的关键字

    public int getNm() {
        return nm;
    }

    public void setNm(int nm) {
        this.nm = nm;
    }

    public String getDoctor_id() {
        return doctor_id;
    }

    public void setDoctor_id(String doctor_id) {
        this.doctor_id = doctor_id;
    }

    public String getCare_doctor_id() {
        return care_doctor_id;
    }

    public void setCare_doctor_id(String care_doctor_id) {
        this.care_doctor_id = care_doctor_id;
    }

    public String getGz_date() {
        return gz_date;
    }

    public void setGz_date(String gz_date) {
        this.gz_date = gz_date;
    }

    public String getPhone_no() {
        return phone_no;
    }

    public void setPhone_no(String phone_no) {
        this.phone_no = phone_no;
    }

    public String getTouxiang() {
        return touxiang;
    }

    public void setTouxiang(String touxiang) {
        this.touxiang = touxiang;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getYs_zw() {
        return ys_zw;
    }

    public void setYs_zw(String ys_zw) {
        this.ys_zw = ys_zw;
    }

    public String getYs_ks() {
        return ys_ks;
    }

    public void setYs_ks(String ys_ks) {
        this.ys_ks = ys_ks;
    }

    public String getYs_xl() {
        return ys_xl;
    }

    public void setYs_xl(String ys_xl) {
        this.ys_xl = ys_xl;
    }

    public String getYs_yy() {
        return ys_yy;
    }

    public void setYs_yy(String ys_yy) {
        this.ys_yy = ys_yy;
    }

    public String getYs_scjb() {
        return ys_scjb;
    }

    public void setYs_scjb(String ys_scjb) {
        this.ys_scjb = ys_scjb;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCounty() {
        return county;
    }

    public void setCounty(String county) {
        this.county = county;
    }

    public String getIs_local() {
        return is_local;
    }

    public void setIs_local(String is_local) {
        this.is_local = is_local;
    }

    public String getDegree() {
        return degree;
    }

    public void setDegree(String degree) {
        this.degree = degree;
    }

    public int getService() {
        return service;
    }

    public void setService(int service) {
        this.service = service;
    }

    public int getEffect() {
        return effect;
    }

    public void setEffect(int effect) {
        this.effect = effect;
    }

    public int getService_start() {
        return service_start;
    }

    public void setService_start(int service_start) {
        this.service_start = service_start;
    }

    public int getEffect_start() {
        return effect_start;
    }

    public void setEffect_start(int effect_start) {
        this.effect_start = effect_start;
    }

    public String getTj_code() {
        return tj_code;
    }

    public void setTj_code(String tj_code) {
        this.tj_code = tj_code;
    }

    public String getT_id() {
        return t_id;
    }

    public void setT_id(String t_id) {
        this.t_id = t_id;
    }

    public String getAssistant_id() {
        return assistant_id;
    }

    public void setAssistant_id(String assistant_id) {
        this.assistant_id = assistant_id;
    }
}
