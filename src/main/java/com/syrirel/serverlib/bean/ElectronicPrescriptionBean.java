/*
 * Carries one prescription row as strings: a date, the patient's name, a fee, the dzcf_ fields and
 * a status code. Nothing is parsed, so the fee and the status stay text. Any arithmetic or
 * comparison on them needs the caller to convert them first.
 */
package com.syrirel.serverlib.bean;

/**
 * An electronic prescription of the list (status "-1".."7").
 */
public class ElectronicPrescriptionBean {
    private String gen_date;
    private String user_name;
    private String fee;
    private String dzcf_kb;
    private String dzcf_fb;
    private String dzcf_lczd;
    /**
     * Held as a String, so a code such as "-1" is text and must be compared with equals unless the
     * caller parses it.
     */
    private String status;

    public ElectronicPrescriptionBean() {
    }

    public String getGen_date() {
        return gen_date;
    }

    public void setGen_date(String gen_date) {
        this.gen_date = gen_date;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getFee() {
        return fee;
    }

    public void setFee(String fee) {
        this.fee = fee;
    }

    public String getDzcf_kb() {
        return dzcf_kb;
    }

    public void setDzcf_kb(String dzcf_kb) {
        this.dzcf_kb = dzcf_kb;
    }

    public String getDzcf_fb() {
        return dzcf_fb;
    }

    public void setDzcf_fb(String dzcf_fb) {
        this.dzcf_fb = dzcf_fb;
    }

    public String getDzcf_lczd() {
        return dzcf_lczd;
    }

    public void setDzcf_lczd(String dzcf_lczd) {
        this.dzcf_lczd = dzcf_lczd;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
