/*
 * Carries one patient row of strings: two ids, personal and place details, and the group the
 * patient is in, plus a checked flag that starts false. The strings are held as given and start
 * null. Nothing here keeps t_id and user_id consistent with each other.
 */
package com.syrirel.serverlib.bean;

/**
 * A patient found by sp_search_doctor_user_list, with the group it is in; checked is the list's local
 * choice.
 */
public class VisitSearchUser {
    /**
     * Two separate ids. UserIMInfo accepts either name for its key, so a caller filling one from
     * this row must pick which one it passes.
     */
    private String t_id;
    private String user_id;
    private String touxiang;
    private String name;
    private String sex;
    private String province;
    private String city;
    private String county;
    /**
     * group_id and group_name are set separately, so nothing ensures the name belongs to the id.
     */
    private String group_id;
    private String group_name;
    private boolean checked;

    public VisitSearchUser() {
    }

    public String getT_id() {
        return t_id;
    }

    public void setT_id(String t_id) {
        this.t_id = t_id;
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

    public String getGroup_id() {
        return group_id;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public String getGroup_name() {
        return group_name;
    }

    public void setGroup_name(String group_name) {
        this.group_name = group_name;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
