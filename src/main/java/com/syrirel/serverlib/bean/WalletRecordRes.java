/*
 * Holds a wallet summary: a doctor id, a money total, four fee totals as doubles, and a list of
 * WalletRecord entries. All values are stored as given.
 */
package com.syrirel.serverlib.bean;

import java.util.List;

public class WalletRecordRes {

    private String doctor_id;
    /**
     * The total is not computed from the four fee fields or from the list; each is read straight
     * from what was set.
     */
    private double money;
    private double tw_fee;
    private double yy_fee;
    private double sp_fee;
    private double by_fee;
    /**
     * Null until set; callers should check before iterating.
     */
    private List<WalletRecord> lists;

    public String getDoctor_id() {
        return doctor_id;
    }

    public void setDoctor_id(String doctor_id) {
        this.doctor_id = doctor_id;
    }

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }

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

    public List<WalletRecord> getLists() {
        return lists;
    }

    public void setLists(List<WalletRecord> lists) {
        this.lists = lists;
    }


}
