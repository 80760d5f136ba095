/*
 * Holds three amounts as strings, and each getter falls back to "0" when the stored value is null
 * or empty, so callers never get null back.
 */
package com.syrirel.serverlib.bean;

import android.text.TextUtils;

public class CheckTiXianResponse {

    private String pay_fee;
    private String arri_fee;
    private String pay_rate;

    /**
     * TextUtils.isEmpty is true for both null and "", so setPay_fee(null) and setPay_fee("") both
     * read back as "0", while " " is not empty and comes back unchanged.
     */
    public String getPay_fee() {
        if(TextUtils.isEmpty(pay_fee)){
            return "0";
        }else {
            return pay_fee;
        }
    }

    /**
     * The setter stores the raw value and the "0" substitution happens only on read, so the field
     * itself can still be null.
     */
    public void setPay_fee(String pay_fee) {
        this.pay_fee = pay_fee;
    }

    public String getArri_fee() {
        if(TextUtils.isEmpty(arri_fee)){
            return "0";
        }else {
            return arri_fee;
        }
    }

    public void setArri_fee(String arri_fee) {
        this.arri_fee = arri_fee;
    }

    public String getPay_rate() {
        if(TextUtils.isEmpty(pay_rate)){
            return "0";
        }else {
            return pay_rate;
        }
    }

    public void setPay_rate(String pay_rate) {
        this.pay_rate = pay_rate;
    }
}
