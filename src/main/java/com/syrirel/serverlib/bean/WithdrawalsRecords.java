/*
 * Holds one withdrawal record: bank details, amounts as doubles, and date and status strings.
 * Values are stored as given, with no logic of its own.
 */
package com.syrirel.serverlib.bean;

public class WithdrawalsRecords {

    private String bank_name;
    /**
     * pay_fee, pay_rate and arri_fee are stored independently; nothing here derives arri_fee from
     * the other two.
     */
    private double pay_fee;
    private double pay_rate;
    private double arri_fee;
    /**
     * The before and after amounts are set separately and are not checked against pay_fee.
     */
    private double before_fee;
    private double after_fee;


    /**
     * Dates are raw strings; any parsing happens in callers.
     */
    private String gen_date;
    private String succ_date;
    /**
     * status and the other String fields are null when not supplied, and callers compare their
     * text values.
     */
    private String status;
    private String bank_acct;

    private String bank_typ;
    private String check_msg;

    public String getBank_name() {
        return bank_name;
    }

    public void setBank_name(String bank_name) {
        this.bank_name = bank_name;
    }

    public double getPay_fee() {
        return pay_fee;
    }

    public void setPay_fee(double pay_fee) {
        this.pay_fee = pay_fee;
    }

    public double getPay_rate() {
        return pay_rate;
    }

    public void setPay_rate(double pay_rate) {
        this.pay_rate = pay_rate;
    }

    public double getArri_fee() {
        return arri_fee;
    }

    public void setArri_fee(double arri_fee) {
        this.arri_fee = arri_fee;
    }

    public double getBefore_fee() {
        return before_fee;
    }

    public void setBefore_fee(double before_fee) {
        this.before_fee = before_fee;
    }

    public double getAfter_fee() {
        return after_fee;
    }

    public void setAfter_fee(double after_fee) {
        this.after_fee = after_fee;
    }

    public String getGen_date() {
        return gen_date;
    }

    public void setGen_date(String gen_date) {
        this.gen_date = gen_date;
    }

    public String getSucc_date() {
        return succ_date;
    }

    public void setSucc_date(String succ_date) {
        this.succ_date = succ_date;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getBank_acct() {
        return bank_acct;
    }

    public void setBank_acct(String bank_acct) {
        this.bank_acct = bank_acct;
    }

    public String getBank_typ() {
        return bank_typ;
    }

    public void setBank_typ(String bank_typ) {
        this.bank_typ = bank_typ;
    }

    public String getCheck_msg() {
        return check_msg;
    }

    public void setCheck_msg(String check_msg) {
        this.check_msg = check_msg;
    }
}
