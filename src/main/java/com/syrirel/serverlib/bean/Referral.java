/*
 * A plain holder for one record that links a user, a doctor and a hospital name with two date
 * strings and two status strings. It has no logic: every value is stored and returned as given.
 */
package com.syrirel.serverlib.bean;

public class Referral {

    /**
     * The only primitive field; it reads as 0 when not set.
     */
    private int nm;
    private String t_id;
    private String user_name;
    private String doctor_name;
    private String hospital_name;

    private String zz_date;
    private String zh_date;
    /**
     * is_zh and zz_status are kept as strings, so callers compare their text values; null means
     * the value was not supplied.
     */
    private String is_zh;
    private String zz_status;

    public int getNm() {
        return nm;
    }

    public void setNm(int nm) {
        this.nm = nm;
    }

    public String getT_id() {
        return t_id;
    }

    public void setT_id(String t_id) {
        this.t_id = t_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getDoctor_name() {
        return doctor_name;
    }

    public void setDoctor_name(String doctor_name) {
        this.doctor_name = doctor_name;
    }

    public String getZz_date() {
        return zz_date;
    }

    public void setZz_date(String zz_date) {
        this.zz_date = zz_date;
    }

    public String getHospital_name() {
        return hospital_name;
    }

    public void setHospital_name(String hospital_name) {
        this.hospital_name = hospital_name;
    }

    public String getIs_zh() {
        return is_zh;
    }

    public void setIs_zh(String is_zh) {
        this.is_zh = is_zh;
    }

    public String getZh_date() {
        return zh_date;
    }

    public void setZh_date(String zh_date) {
        this.zh_date = zh_date;
    }

    public String getZz_status() {
        return zz_status;
    }

    public void setZz_status(String zz_status) {
        this.zz_status = zz_status;
    }
}
