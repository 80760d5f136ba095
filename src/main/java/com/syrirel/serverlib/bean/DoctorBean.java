/*
 * Holds one doctor summary of an id, contact and profile strings, department and hospital name
 * strings, and three int counters. Where DoctorListResponse has ys_ks and ys_yy, this class has
 * department_name and hospital_name instead, so the two types cannot be swapped for each other
 * without mapping those fields. Every field is independent, with no validation and no defaults
 * beyond null for strings and 0 for ints.
 */
package com.syrirel.serverlib.bean;

public class DoctorBean {

    private int nm;
    private String doctor_id;//医生id
    private String phone_no;//手机号
    private String name;//姓名
    private String sex;//性别
    private String touxiang;//头像
    private String ys_zw;//职务
    /**
     * department_name and hospital_name are free strings; nothing here ties them to any id or
     * checks them against each other.
     */
    private String department_name;//科室名称
    private String ys_xl;//学历
    /**
     * ys_scjb, ys_zw and ys_xl are free text with no fixed set of values enforced here, so display
     * code should expect any string, including null.
     */
    private String ys_scjb;//医生职务
    private String hospital_name;//医院名称
    /**
     * gz_cnt, zx_cnt and pf are ints that start at 0, so an unset value reads as zero and no
     * fractional value can be held.
     */
    private int gz_cnt;//关注的人数
    private int pf;//评分
    private int zx_cnt;//咨询的次数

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

    public String getPhone_no() {
        return phone_no;
    }

    public void setPhone_no(String phone_no) {
        this.phone_no = phone_no;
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

    public String getTouxiang() {
        return touxiang;
    }

    public void setTouxiang(String touxiang) {
        this.touxiang = touxiang;
    }

    public String getYs_zw() {
        return ys_zw;
    }

    public void setYs_zw(String ys_zw) {
        this.ys_zw = ys_zw;
    }

    public String getDepartment_name() {
        return department_name;
    }

    public void setDepartment_name(String department_name) {
        this.department_name = department_name;
    }

    public String getYs_xl() {
        return ys_xl;
    }

    public void setYs_xl(String ys_xl) {
        this.ys_xl = ys_xl;
    }

    public String getYs_scjb() {
        return ys_scjb;
    }

    public void setYs_scjb(String ys_scjb) {
        this.ys_scjb = ys_scjb;
    }

    public String getHospital_name() {
        return hospital_name;
    }

    public void setHospital_name(String hospital_name) {
        this.hospital_name = hospital_name;
    }

    public int getGz_cnt() {
        return gz_cnt;
    }

    public void setGz_cnt(int gz_cnt) {
        this.gz_cnt = gz_cnt;
    }

    public int getPf() {
        return pf;
    }

    public void setPf(int pf) {
        this.pf = pf;
    }

    public int getZx_cnt() {
        return zx_cnt;
    }

    public void setZx_cnt(int zx_cnt) {
        this.zx_cnt = zx_cnt;
    }
}
