/*
 * Carries one record row as strings: a date, a user's name, two fees and three codes. Nothing is
 * parsed, so the fees stay text and the codes must be compared as strings. Every field is null
 * until its setter runs.
 */
package com.syrirel.serverlib.bean;

/**
 * A refund record of a consultation (typ, fee_typ and status are codes).
 */
public class TuikuanRecord {
    private String gen_date;
    private String user_name;
    /**
     * Two separate fee strings. Nothing here relates ys_fee to ss_fee, so any difference between
     * them is computed by the caller after parsing.
     */
    private String ys_fee;
    private String ss_fee;
    private String typ;
    private String fee_typ;
    private String status;

    public TuikuanRecord() {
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

    public String getTyp() {
        return typ;
    }

    public void setTyp(String typ) {
        this.typ = typ;
    }

    public String getFee_typ() {
        return fee_typ;
    }

    public void setFee_typ(String fee_typ) {
        this.fee_typ = fee_typ;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
