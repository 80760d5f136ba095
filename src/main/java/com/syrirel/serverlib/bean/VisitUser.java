/*
 * Carries one patient row of strings: two ids, personal and place details, gz_date and group_id,
 * plus a checked flag that starts false. Unlike VisitSearchUser it holds no group name. A view
 * that needs the name must find it elsewhere, such as an MSGroup with the same id.
 */
package com.syrirel.serverlib.bean;

/**
 * A patient of a group (sp_query_dist_group_users); checked is the list's local choice.
 */
public class VisitUser {
    private String t_id;
    private String user_id;
    private String touxiang;
    private String name;
    private String sex;
    private String province;
    private String city;
    private String county;
    /**
     * gz_date stays a String, so ordering rows by it requires parsing unless every value shares
     * one fixed-width format.
     */
    private String gz_date;
    private String group_id;
    /**
     * Toggled only through setChecked. Two VisitUser objects for the same patient keep separate
     * flags, since there is no equals override.
     */
    private boolean checked;

    public VisitUser() {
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

    public String getGz_date() {
        return gz_date;
    }

    public void setGz_date(String gz_date) {
        this.gz_date = gz_date;
    }

    public String getGroup_id() {
        return group_id;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
