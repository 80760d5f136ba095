/*
 * Carries one patient row: identity and personal strings, place fields, a period given by a start
 * and an end date, and two fees. Every value is a String held as given, so dates are not compared
 * and fees are not added here; a caller doing either must parse them first. All fields start null
 * and change only through their setters.
 */
package com.syrirel.serverlib.bean;

/**
 * A patient on a monthly plan with the doctor (sp_query_doctor_by_users).
 */
public class MonthlyUser {
    private String user_id;
    private String touxiang;
    private String name;
    private String sex;
    private String province;
    private String city;
    private String county;
    /**
     * start_date and end_date are separate strings, and nothing here checks that the end falls
     * after the start.
     */
    private String start_date;
    private String end_date;
    /**
     * Both fees are text, so a value such as "12.50" must be parsed before ys_fee and ss_fee can
     * be subtracted or summed.
     */
    private String ys_fee;
    private String ss_fee;

    public MonthlyUser() {
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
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

    public String getStart_date() {
        return start_date;
    }

    public void setStart_date(String start_date) {
        this.start_date = start_date;
    }

    public String getEnd_date() {
        return end_date;
    }

    public void setEnd_date(String end_date) {
        this.end_date = end_date;
    }

    public String getYs_fee() {
        return ys_fee;
    }

    public void setYs_fee(String ys_fee) {
        this.ys_fee = ys_fee;
    }

    public String getSs_fee() {
        return ss_fee;
    }

    public void setSs_fee(String ss_fee) {
        this.ss_fee = ss_fee;
    }
}
