/*
 * Holds a settlement response: five fee amounts as strings and a list of DrugBean items. It does
 * no arithmetic of its own.
 */
package com.syrirel.serverlib.bean;

import java.util.List;

public class SettlementSheetRespnse {

    /**
     * Fees are strings, so any sum or comparison needs parsing first.
     */
    private String cf_fee;
    private String zx_fee;
    private String fj_fee;
    private String yaofee;
    /**
     * Stored as supplied; nothing here computes it from the other four fees or checks it against
     * them.
     */
    private String total_fee;

    /**
     * Null until set; callers should check before iterating.
     */
    private List<DrugBean> medicines;



    public String getCf_fee() {
        return cf_fee;
    }

    public void setCf_fee(String cf_fee) {
        this.cf_fee = cf_fee;
    }

    public String getZx_fee() {
        return zx_fee;
    }

    public void setZx_fee(String zx_fee) {
        this.zx_fee = zx_fee;
    }

    public String getYaofee() {
        return yaofee;
    }

    public void setYaofee(String yaofee) {
        this.yaofee = yaofee;
    }

    public String getFj_fee() {
        return fj_fee;
    }

    public void setFj_fee(String fj_fee) {
        this.fj_fee = fj_fee;
    }

    public String getTotal_fee() {
        return total_fee;
    }

    public void setTotal_fee(String total_fee) {
        this.total_fee = total_fee;
    }

    public List<DrugBean> getMedicines() {
        return medicines;
    }

    public void setMedicines(List<DrugBean> medicines) {
        this.medicines = medicines;
    }


}
