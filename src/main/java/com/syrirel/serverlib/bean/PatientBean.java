/*
 * Carries one patient row of strings: identity, contact and personal details, gz_date and place
 * fields. Every value is held as given, so age and weight need parsing before any numeric use, and
 * gz_date needs parsing before any date comparison. All fields start null and change only through
 * their setters.
 */
package com.syrirel.serverlib.bean;

/**
 * A patient of the doctor's lists (sp_get_zx_user_list, sp_get_visit_doctor_user_list).
 */
public class PatientBean {
    private String user_id;
    private String touxiang;
    private String name;
    private String phone_no;
    private String sex;
    /**
     * age and weight are text, so a value like "35" stays a String. An empty or missing value is
     * kept as given and is not turned into 0.
     */
    private String age;
    private String weight;
    private String gz_date;
    /**
     * The three place fields are independent and nothing joins them, so a display that shows them
     * together must handle any of them being null.
     */
    private String province;
    private String city;
    private String county;

    public PatientBean() {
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

    public String getPhone_no() {
        return phone_no;
    }

    public void setPhone_no(String phone_no) {
        this.phone_no = phone_no;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getGz_date() {
        return gz_date;
    }

    public void setGz_date(String gz_date) {
        this.gz_date = gz_date;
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
}
