/*
 * A plain data holder for one record that pairs user and doctor fields with numeric and text
 * fields. Setters fill it and getters read it back, with no logic in between. Numbers are kept as
 * int or float and every date and flag is a raw string, so any parsing or formatting happens in
 * callers.
 */
package com.syrirel.serverlib.bean;

public class RecordEvalueBean {

    /**
     * Left null if the response omits it, like every String field in this class.
     */
    private String user_name;
    /**
     * degree, service and effect are primitives, so a missing value reads as 0 or 0.0f and can't
     * be told apart from a real zero.
     */
    private int degree;
    private float service;
    private float effect;

    private String doctor_name;
    private String doctor_tx;
    private String fee_typ;
    private String gen_date;
    /**
     * A String rather than a boolean, so callers compare its text value instead of testing it
     * directly.
     */
    private String is_hf;
    private String t_id;
    private String user_id;
    private String hf_content;
    private String hf_date;
    private String pj_date;
    /**
     * nm and pj_mark are ints that default to 0 when not set.
     */
    private int nm;
    private int pj_mark;
    private String pj_content;
    private String user_tx;



    public String getUser_tx() {
        return user_tx;
    }

    public void setUser_tx(String user_tx) {
        this.user_tx = user_tx;
    }

    public int getNm() {
        return nm;
    }

    public void setNm(int nm) {
        this.nm = nm;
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

    public int getPj_mark() {
        return pj_mark;
    }

    public void setPj_mark(int pj_mark) {
        this.pj_mark = pj_mark;
    }

    public String getHf_content() {
        return hf_content;
    }

    public void setHf_content(String hf_content) {
        this.hf_content = hf_content;
    }

    public String getHf_date() {
        return hf_date;
    }

    public void setHf_date(String hf_date) {
        this.hf_date = hf_date;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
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

    public String getIs_hf() {
        return is_hf;
    }

    public void setIs_hf(String is_hf) {
        this.is_hf = is_hf;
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
}
