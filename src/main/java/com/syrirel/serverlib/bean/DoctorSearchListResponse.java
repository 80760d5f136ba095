/*
 * Holds the result of a doctor search: two counts and a list of DoctorarrayBean rows, each a flat
 * set of profile, location and rating fields. It only stores what it is given, and nothing links
 * total_cnt or free_cnt to the size of doctorarray. Code that shows counts therefore should not
 * assume total_cnt equals doctorarray.size(). A fresh instance has zero for both counts and a null
 * list.
 */
package com.syrirel.serverlib.bean;

import java.util.List;

public class DoctorSearchListResponse {

    /**
     * Both counts are int and read 0 when never set, which is the same value as an empty result,
     * so a missing count and a real zero look alike.
     */
    private int total_cnt;
    private int free_cnt;
    /**
     * Null until setDoctorarray is called; iterate only after a null check.
     */
    private List<DoctorarrayBean> doctorarray;

    public int getTotal_cnt() {
        return total_cnt;
    }

    public void setTotal_cnt(int total_cnt) {
        this.total_cnt = total_cnt;
    }

    public int getFree_cnt() {
        return free_cnt;
    }

    public void setFree_cnt(int free_cnt) {
        this.free_cnt = free_cnt;
    }

    /**
     * Returns the stored list itself, so changes made through it alter this response.
     */
    public List<DoctorarrayBean> getDoctorarray() {
        return doctorarray;
    }

    public void setDoctorarray(List<DoctorarrayBean> doctorarray) {
        this.doctorarray = doctorarray;
    }

    /**
     * One search row. It shares many field names with DoctorinfoBean but not all of their types,
     * and it has area and age, which that class lacks.
     */
    public static class DoctorarrayBean {

        private int nm;
        private String doctor_id;
        private String phone_no;
        private String touxiang;
        private String name;
        private String sex;
        /**
         * age is an int, whereas DoctorinfoBean in the detail response carries birthday as a
         * String, so showing the same doctor from both classes needs a conversion in one
         * direction.
         */
        private int age;
        private String ys_zw;
        private String ys_ks;
        private String ys_xl;
        private String ys_yy;
        private String ys_scjb;
        private String city;
        private String area;
        private String token;
        private String province;
        private String county;
        /**
         * care_cnt is a String here but an int in DoctorinfoBean. Adding or comparing it needs
         * Integer.parseInt, which throws NumberFormatException on null or on non-numeric text.
         */
        private String care_cnt;
        private String status;
        private String is_local;
        /**
         * service and effect sit beside service_start and effect_start with the same int type. The
         * class keeps all four independently and never derives one pair from the other.
         */
        private int service;
        private int effect;
        private String degree;
        private int service_start;
        private int effect_start;
        /**
         * is_doctor is text, so a check must use equals on its String value. When unset it is
         * null, and calling equals on it throws NullPointerException.
         */
        private String is_doctor;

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

        public int getAge() {
            return age;
        }

        public void setAge(int age) {
            this.age = age;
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

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getArea() {
            return area;
        }

        public void setArea(String area) {
            this.area = area;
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

        public String getCounty() {
            return county;
        }

        public void setCounty(String county) {
            this.county = county;
        }

        public String getCare_cnt() {
            return care_cnt;
        }

        /**
         * Stores the text as given, without checking that it is numeric.
         */
        public void setCare_cnt(String care_cnt) {
            this.care_cnt = care_cnt;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getIs_local() {
            return is_local;
        }

        public void setIs_local(String is_local) {
            this.is_local = is_local;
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

        public String getDegree() {
            return degree;
        }

        public void setDegree(String degree) {
            this.degree = degree;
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

        public String getIs_doctor() {
            return is_doctor;
        }

        public void setIs_doctor(String is_doctor) {
            this.is_doctor = is_doctor;
        }
    }
}
