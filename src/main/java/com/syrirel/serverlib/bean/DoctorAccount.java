/*
 * Holds several fee amounts as doubles and three int counts for one account, each set and read on
 * its own. total_fee is not computed from the other fee fields here, so it equals their sum only
 * if whoever fills the object makes it so.
 */
package com.syrirel.serverlib.bean;

/**
 * 医生账户
 */
public class DoctorAccount {

    /**
     * Fees are doubles, so sums can show binary rounding: 0.1 + 0.2 gives 0.30000000000000004, and
     * display code may need to round.
     */
    private double total_fee;
    private double tw_fee;
    private double sp_fee;
    private double yy_fee;
    private double by_fee;
    /**
     * Counts are ints that start at 0, so an unset count reads as zero.
     */
    private int care_cnt;
    private int pj_cnt;
    private int fw_cnt;
    private double ya_fee;

    public double getTw_fee() {
        return tw_fee;
    }

    public void setTw_fee(double tw_fee) {
        this.tw_fee = tw_fee;
    }

    public double getYy_fee() {
        return yy_fee;
    }

    public void setYy_fee(double yy_fee) {
        this.yy_fee = yy_fee;
    }

    public double getSp_fee() {
        return sp_fee;
    }

    public void setSp_fee(double sp_fee) {
        this.sp_fee = sp_fee;
    }

    public double getBy_fee() {
        return by_fee;
    }

    public void setBy_fee(double by_fee) {
        this.by_fee = by_fee;
    }

    public double getTotal_fee() {
        return total_fee;
    }

    public void setTotal_fee(double total_fee) {
        this.total_fee = total_fee;
    }

    public int getCare_cnt() {
        return care_cnt;
    }

    public void setCare_cnt(int care_cnt) {
        this.care_cnt = care_cnt;
    }

    public int getPj_cnt() {
        return pj_cnt;
    }

    public void setPj_cnt(int pj_cnt) {
        this.pj_cnt = pj_cnt;
    }

    public int getFw_cnt() {
        return fw_cnt;
    }

    public void setFw_cnt(int fw_cnt) {
        this.fw_cnt = fw_cnt;
    }

    public double getYa_fee() {
        return ya_fee;
    }

    public void setYa_fee(double ya_fee) {
        this.ya_fee = ya_fee;
    }
}
