/*
 * Holds the strings describing one logged-in user, from identity and token to profile and
 * workplace names. It has a no-argument constructor and plain setters, the shape a JSON mapper
 * needs to rebuild the object from stored text. No value is checked or derived, so flag and
 * is_doctor stay text and must be compared as strings.
 */
package com.syrirel.serverlib.bean;

/**
 * The logged-in doctor (sp_tab_user_login); kept as JSON in preferences ("login_user_json").
 * tid is the login id, flag the status string, token the IM token.
 */
public class UserBean {
    private String tid;
    private String token;
    private String phone_no;
    private String name;
    private String touxiang;
    private String tj_code;
    private String flag;
    /**
     * free_time is text, not a number or time type, so a caller must parse it before any
     * comparison.
     */
    private String free_time;
    /**
     * is_doctor is a String, not a boolean, so it reads null when absent.
     */
    private String is_doctor;
    private String department_name;
    private String hospital_name;

    public UserBean() {
    }

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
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

    public String getTouxiang() {
        return touxiang;
    }

    public void setTouxiang(String touxiang) {
        this.touxiang = touxiang;
    }

    public String getTj_code() {
        return tj_code;
    }

    public void setTj_code(String tj_code) {
        this.tj_code = tj_code;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getFree_time() {
        return free_time;
    }

    public void setFree_time(String free_time) {
        this.free_time = free_time;
    }

    public String getIs_doctor() {
        return is_doctor;
    }

    public void setIs_doctor(String is_doctor) {
        this.is_doctor = is_doctor;
    }

    public String getDepartment_name() {
        return department_name;
    }

    public void setDepartment_name(String department_name) {
        this.department_name = department_name;
    }

    public String getHospital_name() {
        return hospital_name;
    }

    public void setHospital_name(String hospital_name) {
        this.hospital_name = hospital_name;
    }
}
