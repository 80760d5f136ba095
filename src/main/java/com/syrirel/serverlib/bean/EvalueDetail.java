/*
 * Holds one record as plain fields with getters and setters: ids for flow, user and doctor, pj and
 * hf text with their dates, user and doctor display fields, and numeric scores. It does no
 * checking or computation and implements no interface, so unlike DrugBean it cannot be passed to
 * Parcel.writeParcelable. A new instance has null Strings and zero numbers.
 */
package com.syrirel.serverlib.bean;

public class EvalueDetail {

    private String t_id;
    private String flow_id;
    private String user_id;
    private String doctor_id;
    private String pj_date;
    private String pj_content;
    /**
     * The scores use three numeric types: pj_mark is double, degree is int, and service and effect
     * are float. Mixing them in one calculation widens to double; for example, 4.5f + 4.0 gives
     * 8.5 as a double.
     */
    private double pj_mark;
    private String hf_date;
    private String hf_content;
    private String user_name;
    private String user_tx;
    private String user_phone;
    private String user_sex;
    private String doctor_name;
    private String doctor_tx;
    private String fee_typ;
    private String gen_date;
    /**
     * degree is an int here but a String in the doctor beans, so a value of 4 stored here must be
     * turned into "4" before comparing it with those.
     */
    private int degree;
    private float service;
    private float effect;
    /**
     * is_zd is text, so code testing it must compare with equals and handle null, which is what an
     * unset field returns.
     */
    private String is_zd;

    /**
     * The is_zd accessors come first but behave like the rest, returning and replacing the field
     * with no checks.
     */
    public String getIs_zd() {
        return is_zd;
    }

    public void setIs_zd(String is_zd) {
        this.is_zd = is_zd;
    }

    public String getT_id() {
        return t_id;
    }

    public void setT_id(String t_id) {
        this.t_id = t_id;
    }

    public String getFlow_id() {
        return flow_id;
    }

    public void setFlow_id(String flow_id) {
        this.flow_id = flow_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getDoctor_id() {
        return doctor_id;
    }

    public void setDoctor_id(String doctor_id) {
        this.doctor_id = doctor_id;
    }

    public String getPj_date() {
        return pj_date;
    }

    public void setPj_date(String pj_date) {
        this.pj_date = pj_date;
    }

    public String getPj_content() {
        return pj_content;
    }

    public void setPj_content(String pj_content) {
        this.pj_content = pj_content;
    }

    public double getPj_mark() {
        return pj_mark;
    }

    public void setPj_mark(double pj_mark) {
        this.pj_mark = pj_mark;
    }

    public String getHf_date() {
        return hf_date;
    }

    public void setHf_date(String hf_date) {
        this.hf_date = hf_date;
    }

    public String getHf_content() {
        return hf_content;
    }

    public void setHf_content(String hf_content) {
        this.hf_content = hf_content;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getUser_tx() {
        return user_tx;
    }

    public void setUser_tx(String user_tx) {
        this.user_tx = user_tx;
    }

    public String getUser_phone() {
        return user_phone;
    }

    public void setUser_phone(String user_phone) {
        this.user_phone = user_phone;
    }

    public String getUser_sex() {
        return user_sex;
    }

    public void setUser_sex(String user_sex) {
        this.user_sex = user_sex;
    }

    public String getDoctor_name() {
        return doctor_name;
    }

    public void setDoctor_name(String doctor_name) {
        this.doctor_name = doctor_name;
    }

    public String getDoctor_tx() {
        return doctor_tx;
    }

    public void setDoctor_tx(String doctor_tx) {
        this.doctor_tx = doctor_tx;
    }

    public String getFee_typ() {
        return fee_typ;
    }

    public void setFee_typ(String fee_typ) {
        this.fee_typ = fee_typ;
    }

    public String getGen_date() {
        return gen_date;
    }

    public void setGen_date(String gen_date) {
        this.gen_date = gen_date;
    }

    public int getDegree() {
        return degree;
    }

    public void setDegree(int degree) {
        this.degree = degree;
    }

    public float getService() {
        return service;
    }

    public void setService(float service) {
        this.service = service;
    }

    public float getEffect() {
        return effect;
    }

    public void setEffect(float effect) {
        this.effect = effect;
    }
}
