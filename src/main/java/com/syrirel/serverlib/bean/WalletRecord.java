/*
 * Holds one wallet list entry and derives display text from its gen_date string. getYearAndMonth
 * and getDay take the first ten characters of gen_date, split them on "-", and add a year/month or
 * day suffix. The showLeable flag is client-side state, set by callers, that marks whether the
 * date label should show.
 */
package com.syrirel.serverlib.bean;

import android.text.TextUtils;

public class WalletRecord {

    private String t_id;
    private String user_name;
    private String doctor_name;
    private String gen_date;
    private String status;
    /**
     * Fee fields are doubles, while the two balance fields below are ints.
     */
    private double ys_fee;
    private double ss_fee;
    private String fee_typ;
    private String typ;
    /**
     * Stored as int, unlike the double balances in WalletDetailRes; both read as 0 when not set.
     */
    private int user_last_money;
    private int user_curr_money;
    private String touxiang;
    private String user_id;
    private boolean showLeable;//日期是否展示标签
    public String getT_id() {
        return t_id;
    }

    public void setT_id(String t_id) {
        this.t_id = t_id;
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

    public String getGen_date() {
        return gen_date;
    }

    public void setGen_date(String gen_date) {
        this.gen_date = gen_date;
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

    public int getUser_last_money() {
        return user_last_money;
    }

    public void setUser_last_money(int user_last_money) {
        this.user_last_money = user_last_money;
    }

    public int getUser_curr_money() {
        return user_curr_money;
    }

    public void setUser_curr_money(int user_curr_money) {
        this.user_curr_money = user_curr_money;
    }

    public String getTouxiang() {
        return touxiang;
    }

    public void setTouxiang(String touxiang) {
        this.touxiang = touxiang;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public boolean isShowLeable() {
        return showLeable;
    }

    public void setShowLeable(boolean showLeable) {
        this.showLeable = showLeable;
    }


    /**
     * Returns "" when gen_date is null or empty. Otherwise gen_date must have at least ten
     * characters in the form year-month-day, with "-" separators. For a value shaped
     * YYYY-MM-DD..., the first ten characters split into three parts, and the result is part 0
     * plus 年 plus part 1 plus 月, with any leading zero kept.
     */
    public String getYearAndMonth(){
        if (TextUtils.isEmpty(gen_date)){
            return "";
        }
        // substring(0,10) throws StringIndexOutOfBoundsException for a non-empty value shorter
        // than ten characters. Fewer than two "-" parts makes the index below throw
        // ArrayIndexOutOfBoundsException.
        String[] dateArr=gen_date.substring(0,10).split("-");
        return dateArr[0]+"年"+dateArr[1]+"月";
    }
    /**
     * Returns "" for an empty gen_date. Otherwise it returns the third "-" part of the first ten
     * characters plus 日, under the same length and format rules as getYearAndMonth.
     */
    public String getDay(){
        if (TextUtils.isEmpty(gen_date)){
            return "";
        }
        String[] dateArr=gen_date.substring(0,10).split("-");
        return dateArr[2]+"日";
    }
}
