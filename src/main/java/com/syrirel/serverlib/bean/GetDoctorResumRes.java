/*
 * Holds one response in two parts: a single DoctorBean with the profile fields, and an ArrayList
 * of CommentInfo entries. Both classes here are plain mutable holders with no logic of their own.
 * Each getter returns its field as stored and each setter replaces it, so a caller fills the
 * object before reading it. Nothing here checks or derives values, and nothing links the two parts
 * to each other.
 */
package com.syrirel.serverlib.bean;

import java.util.ArrayList;

/**
 * 医生简历返回
 */

public class GetDoctorResumRes {
    /**
     * Null until setDoctorinfo is called, so readers must check for null before reaching into the
     * profile.
     */
    private DoctorBean doctorinfo;
    /**
     * Declared as ArrayList rather than List, so any value passed to setPj_arrs must be an
     * ArrayList. The field is null until set, and an empty list is kept as an empty list rather
     * than turned into null.
     */
    private ArrayList<CommentInfo> pj_arrs;

    public DoctorBean getDoctorinfo() {
        return doctorinfo;
    }

    public void setDoctorinfo(DoctorBean doctorinfo) {
        this.doctorinfo = doctorinfo;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through the result are seen by
     * every later reader of this object.
     */
    public ArrayList<CommentInfo> getPj_arrs() {
        return pj_arrs;
    }

    /**
     * Keeps the caller's list by reference, so later edits the caller makes to that list show up
     * here too.
     */
    public void setPj_arrs(ArrayList<CommentInfo> pj_arrs) {
        this.pj_arrs = pj_arrs;
    }

    /**
     * Static nested, so it can be created without an outer GetDoctorResumRes, and it carries no
     * link back to the response that holds it.
     */
    public static class DoctorBean {

        /**
         * The String fields from here down are null until set, and code reading them has to allow
         * for null.
         */
        private String token;
        private String doctor_id;
        private String phone_no;
        private int age;
        private String sex;
        private String name;
        private String minzu;
        private String touxiang;
        private String is_free;
        /**
         * rate and weight, like the counters gz_cnt through pj_cnt below, are primitive ints that
         * start at 0, so an unset value reads the same as a real 0.
         */
        private int rate;
        private int weight;
        private String qr_code;
        private String ys_zw;
        private String department_name;
        private String ys_xl;
        private String ys_scjb;
        private String introduce;
        private String hospital_name;
        private String is_chkeck;
        private int gz_cnt;
        private int pf;
        private int zx_cnt;
        /**
         * The fields named is_ are not typed alike: is_gz is an int, while is_free and is_chkeck
         * are Strings, so checks on them take different forms.
         */
        private int is_gz;
        /**
         * pj_cnt is stored on its own; no code here keeps it equal to the size of the outer
         * pj_arrs list.
         */
        private int pj_cnt;

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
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

        public int getAge() {
            return age;
        }

        public void setAge(int age) {
            this.age = age;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getMinzu() {
            return minzu;
        }

        public void setMinzu(String minzu) {
            this.minzu = minzu;
        }

        public String getTouxiang() {
            return touxiang;
        }

        public void setTouxiang(String touxiang) {
            this.touxiang = touxiang;
        }

        public String getIs_free() {
            return is_free;
        }

        public void setIs_free(String is_free) {
            this.is_free = is_free;
        }

        public int getRate() {
            return rate;
        }

        public void setRate(int rate) {
            this.rate = rate;
        }

        public int getWeight() {
            return weight;
        }

        public void setWeight(int weight) {
            this.weight = weight;
        }

        public String getQr_code() {
            return qr_code;
        }

        public void setQr_code(String qr_code) {
            this.qr_code = qr_code;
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

        public String getIntroduce() {
            return introduce;
        }

        public void setIntroduce(String introduce) {
            this.introduce = introduce;
        }

        public String getHospital_name() {
            return hospital_name;
        }

        public void setHospital_name(String hospital_name) {
            this.hospital_name = hospital_name;
        }

        public String getIs_chkeck() {
            return is_chkeck;
        }

        public void setIs_chkeck(String is_chkeck) {
            this.is_chkeck = is_chkeck;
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

        public int getIs_gz() {
            return is_gz;
        }

        public void setIs_gz(int is_gz) {
            this.is_gz = is_gz;
        }

        public int getPj_cnt() {
            return pj_cnt;
        }

        public void setPj_cnt(int pj_cnt) {
            this.pj_cnt = pj_cnt;
        }
    }


}
