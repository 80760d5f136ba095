/*
 * Holds one record of names, a date, a label, ids, several int counters and an int price, filled
 * and read only through plain getters and setters. No setter validates or cross-checks a value, so
 * read_cnt, mark_cnt and buy_cnt stay independent of one another and of is_buy. Every int field
 * starts at 0 until it is set, so an unset is_buy reads as 0.
 */
package com.syrirel.serverlib.bean;

//联合会诊介绍
public class ConsiliaInfo {

    /**
     ks_name 科室名称
     yy_name 医院名称
     zs 会诊专家
     gen_date 发起日期
     read_cnt 阅读总数
     mark_cnt 意见数
     case_lable 会诊标签
     is_buy 是否购买
     buy_cnt 购买总人数
     doctor_id 医生id
     doctor_name 医生名
     case_id 病例id
     price 支付游币
     */


    private String ks_name;
    private String yy_name;
    private String zs;
    private String gen_date;
    /**
     * The counters are plain ints and cannot hold a missing value, so an absent count and a real
     * count of zero look the same.
     */
    private int read_cnt;
    private int mark_cnt;
    private String case_lable;
    private int is_buy;//0 未购买 1已购买
    private int buy_cnt;
    private String doctor_id;
    private String doctor_name;
    private String case_id;
    /**
     * price is an int, so it holds only whole amounts and a fractional price cannot be stored
     * here.
     */
    private int price;

    public String getCase_id() {
        return case_id;
    }

    public void setCase_id(String case_id) {
        this.case_id = case_id;
    }

    public String getDoctor_id() {
        return doctor_id;
    }

    public void setDoctor_id(String doctor_id) {
        this.doctor_id = doctor_id;
    }

    public String getYy_name() {
        return yy_name;
    }

    public void setYy_name(String yy_name) {
        this.yy_name = yy_name;
    }

    public String getKs_name() {
        return ks_name;
    }

    public void setKs_name(String ks_name) {
        this.ks_name = ks_name;
    }

    public String getDoctor_name() {
        return doctor_name;
    }

    public void setDoctor_name(String doctor_name) {
        this.doctor_name = doctor_name;
    }

    public String getZs() {
        return zs;
    }

    public void setZs(String zs) {
        this.zs = zs;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public String getGen_date() {
        return gen_date;
    }

    public void setGen_date(String gen_date) {
        this.gen_date = gen_date;
    }

    public int getRead_cnt() {
        return read_cnt;
    }

    public void setRead_cnt(int read_cnt) {
        this.read_cnt = read_cnt;
    }

    public int getMark_cnt() {
        return mark_cnt;
    }

    public void setMark_cnt(int mark_cnt) {
        this.mark_cnt = mark_cnt;
    }

    public int getIs_buy() {
        return is_buy;
    }

    /**
     * Any int is accepted; nothing here limits the field to the two values noted beside it, so
     * code that tests it should handle other values too.
     */
    public void setIs_buy(int is_buy) {
        this.is_buy = is_buy;
    }

    public int getBuy_cnt() {
        return buy_cnt;
    }

    public void setBuy_cnt(int buy_cnt) {
        this.buy_cnt = buy_cnt;
    }

    public String getCase_lable() {
        return case_lable;
    }

    public void setCase_lable(String case_lable) {
        this.case_lable = case_lable;
    }
}
