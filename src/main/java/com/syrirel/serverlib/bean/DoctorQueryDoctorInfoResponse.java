/*
 * Holds the parsed result of one doctor-detail query as plain mutable objects: a single
 * DoctorinfoBean with profile text, fees, counters and flags, plus three lists of CommentInfo,
 * ConsiliaInfo and ZiXunRecordInfo items. Nothing here validates or computes; every getter returns
 * the stored field and every setter overwrites it, so the data is only as complete as whatever
 * filled it. No constructor is declared, so a fresh instance starts with null for the bean and for
 * all three lists, and callers must check for null before iterating.
 */
package com.syrirel.serverlib.bean;

import java.util.ArrayList;
import java.util.List;

public class DoctorQueryDoctorInfoResponse {

    /**
     * The nested profile object stays null until setDoctorinfo is called, so calling
     * getDoctorinfo().getName() on a fresh response throws NullPointerException.
     */
    private DoctorinfoBean doctorinfo;
    /**
     * This field is declared as the List interface, while the other two lists are concrete
     * ArrayList. So setPj_arrs accepts any List implementation, but setFx_arrs and setJl_arrs
     * accept only ArrayList or its subclasses.
     */
    private List<CommentInfo> pj_arrs;
    private ArrayList<ConsiliaInfo> fx_arrs;
    private ArrayList<ZiXunRecordInfo> jl_arrs;

    public DoctorinfoBean getDoctorinfo() {
        return doctorinfo;
    }

    public void setDoctorinfo(DoctorinfoBean doctorinfo) {
        this.doctorinfo = doctorinfo;
    }

    /**
     * Returns the stored reference itself, so adding or removing items through the returned list
     * changes this response.
     */
    public List<CommentInfo> getPj_arrs() {
        return pj_arrs;
    }

    /**
     * Keeps the caller's list instance rather than a copy, so later changes the caller makes to
     * that list show up here; passing null clears the field.
     */
    public void setPj_arrs(List<CommentInfo> pj_arrs) {
        this.pj_arrs = pj_arrs;
    }

    public ArrayList<ConsiliaInfo> getFx_arrs() {
        return fx_arrs;
    }

    public void setFx_arrs(ArrayList<ConsiliaInfo> fx_arrs) {
        this.fx_arrs = fx_arrs;
    }

    public ArrayList<ZiXunRecordInfo> getJl_arrs() {
        return jl_arrs;
    }

    public void setJl_arrs(ArrayList<ZiXunRecordInfo> jl_arrs) {
        this.jl_arrs = jl_arrs;
    }

    /**
     * Flat holder for one doctor's profile. Text-like values, including the flag fields is_free,
     * is_check, status and is_local, are kept as String; counts and marks are int, and the four
     * fees are double.
     */
    public static class DoctorinfoBean {

        private String doctor_id;
        private String phone_no;
        private String touxiang;
        private String name;
        private String sex;
        private String birthday;
        private String minzu;
        private String tj_code;
        private String is_free;
        /**
         * The fees are double, so an unset fee reads as 0.0 and cannot be told apart from a fee
         * actually set to zero. Sums such as 0.1 + 0.2 give 0.30000000000000004, so round before
         * showing money.
         */
        private double tw_fee;
        private double yy_fee;
        private double sp_fee;
        private double by_fee;
        private String ys_zw;
        private String ys_ks;
        private String ys_xl;
        private String ys_yy;
        private String ys_scjb;
        private String introduce;
        private String token;
        private String province;
        private String city;
        private String county;
        /**
         * Counters and marks are int and default to 0 when never set, so a profile missing these
         * values shows zero rather than an absent value.
         */
        private int care_cnt;
        private int pj_cnt;
        private int fw_cnt;
        private int pj_mark;
        private int start_mark;
        private String is_check;
        private String status;
        /**
         * is_care is an int, while the neighbouring is_check and is_local flags are Strings.
         * Comparisons must use == with a number here but equals with text there.
         */
        private int is_care;
        private String free_time;
        private String is_local;
        /**
         * The setters take int, so a caller holding a fractional rating must convert it first; a
         * cast such as (int) 4.5 stores 4.
         */
        private int service_start;
        private int effect_start;
        private String degree;

        public String getDoctor_id() {
            return doctor_id;
        }

        public void setDoctor_id(String doctor_id) {
            this.doctor_id = doctor_id;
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

        public String getBirthday() {
            return birthday;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public String getMinzu() {
            return minzu;
        }

        public void setMinzu(String minzu) {
            this.minzu = minzu;
        }

        public String getTj_code() {
            return tj_code;
        }

        public void setTj_code(String tj_code) {
            this.tj_code = tj_code;
        }

        public String getIs_free() {
            return is_free;
        }

        public void setIs_free(String is_free) {
            this.is_free = is_free;
        }

        public double getTw_fee() {
            return tw_fee;
        }

        public void setTw_fee(double tw_fee) {
            this.tw_fee = tw_fee;
        }

        public double getYy_fee() {
            return yy_fee;
        }

        public void setYy_fee(double yy_fee) {
            this.yy_fee = yy_fee;
        }

        public double getSp_fee() {
            return sp_fee;
        }

        public void setSp_fee(double sp_fee) {
            this.sp_fee = sp_fee;
        }

        public double getBy_fee() {
            return by_fee;
        }

        public void setBy_fee(double by_fee) {
            this.by_fee = by_fee;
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

        public String getIntroduce() {
            return introduce;
        }

        public void setIntroduce(String introduce) {
            this.introduce = introduce;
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

        public int getCare_cnt() {
            return care_cnt;
        }

        public void setCare_cnt(int care_cnt) {
            this.care_cnt = care_cnt;
        }

        public int getPj_cnt() {
            return pj_cnt;
        }

        public void setPj_cnt(int pj_cnt) {
            this.pj_cnt = pj_cnt;
        }

        public int getFw_cnt() {
            return fw_cnt;
        }

        public void setFw_cnt(int fw_cnt) {
            this.fw_cnt = fw_cnt;
        }

        public int getPj_mark() {
            return pj_mark;
        }

        public void setPj_mark(int pj_mark) {
            this.pj_mark = pj_mark;
        }

        public int getStart_mark() {
            return start_mark;
        }

        public void setStart_mark(int start_mark) {
            this.start_mark = start_mark;
        }

        public String getIs_check() {
            return is_check;
        }

        public void setIs_check(String is_check) {
            this.is_check = is_check;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        /**
         * Returns 0 both when the flag was never set and when it was set to 0.
         */
        public int getIs_care() {
            return is_care;
        }

        public void setIs_care(int is_care) {
            this.is_care = is_care;
        }

        public String getFree_time() {
            return free_time;
        }

        public void setFree_time(String free_time) {
            this.free_time = free_time;
        }

        public String getIs_local() {
            return is_local;
        }

        public void setIs_local(String is_local) {
            this.is_local = is_local;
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

        /**
         * degree is a String here but an int in EvalueDetail, so matching the two needs a parse or
         * a toString.
         */
        public String getDegree() {
            return degree;
        }

        public void setDegree(String degree) {
            this.degree = degree;
        }
    }
}
