/*
 * Holds one wallet transaction in detail: ids and names for the user and doctor, date and status
 * strings, two fee amounts, and balance pairs for each side. Monetary values are doubles and all
 * other values are strings. The class has no logic, so the fields are not checked against one
 * another: balances, fees and dates are stored exactly as supplied.
 */
package com.syrirel.serverlib.bean;

public class WalletDetailRes {

    /**
     * String ids that are null when the response omits them.
     */
    private String t_id;
    private String user_id;
    private String doctor_id;
    /**
     * Dates are raw strings; any parsing or formatting happens in callers.
     */
    private String gen_date;
    private String end_date;
    private String pj_date;
    /**
     * A status string, compared by its text value.
     */
    private String status;
    /**
     * ys_fee and ss_fee are doubles and read as 0.0 when not set, so a missing fee looks the same
     * as a zero fee.
     */
    private double ys_fee;
    private double ss_fee;
    private String fee_typ;
    private String typ;
    /**
     * user_last_money and user_curr_money are stored separately; nothing here checks that their
     * difference matches either fee.
     */
    private double user_last_money;
    private double user_curr_money;
    /**
     * The doctor balance pair is likewise stored independently of the fees and of the user pair.
     */
    private double doctor_last_money;
    private double doctor_curr_money;
    private String user_name;
    private String doctor_name;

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

    public String getDoctor_id() {
        return doctor_id;
    }

    public void setDoctor_id(String doctor_id) {
        this.doctor_id = doctor_id;
    }

    public String getGen_date() {
        return gen_date;
    }

    public void setGen_date(String gen_date) {
        this.gen_date = gen_date;
    }

    public String getEnd_date() {
        return end_date;
    }

    public void setEnd_date(String end_date) {
        this.end_date = end_date;
    }

    public String getPj_date() {
        return pj_date;
    }

    public void setPj_date(String pj_date) {
        this.pj_date = pj_date;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public double getYs_fee() {
        return ys_fee;
    }

    public void setYs_fee(double ys_fee) {
        this.ys_fee = ys_fee;
    }

    public double getSs_fee() {
        return ss_fee;
    }

    public void setSs_fee(double ss_fee) {
        this.ss_fee = ss_fee;
    }

    public String getFee_typ() {
        return fee_typ;
    }

    public void setFee_typ(String fee_typ) {
        this.fee_typ = fee_typ;
    }

    public String getTyp() {
        return typ;
    }

    public void setTyp(String typ) {
        this.typ = typ;
    }

    public double getUser_last_money() {
        return user_last_money;
    }

    public void setUser_last_money(double user_last_money) {
        this.user_last_money = user_last_money;
    }

    public double getUser_curr_money() {
        return user_curr_money;
    }

    public void setUser_curr_money(double user_curr_money) {
        this.user_curr_money = user_curr_money;
    }

    public double getDoctor_last_money() {
        return doctor_last_money;
    }

    public void setDoctor_last_money(double doctor_last_money) {
        this.doctor_last_money = doctor_last_money;
    }

    public double getDoctor_curr_money() {
        return doctor_curr_money;
    }

    public void setDoctor_curr_money(double doctor_curr_money) {
        this.doctor_curr_money = doctor_curr_money;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getDoctor_name() {
        return doctor_name;
    }

    public void setDoctor_name(String doctor_name) {
        this.doctor_name = doctor_name;
    }
}
