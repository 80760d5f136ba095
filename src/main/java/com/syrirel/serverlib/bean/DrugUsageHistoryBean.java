/*
 * Pairs a drug id with the usage text stored for it. The int id reads 0 until setId is called,
 * while drugId and desc read null until they are set.
 */
package com.syrirel.serverlib.bean;

/**
 * The usage text last written for a drug, kept in KJDB (id).
 */
public class DrugUsageHistoryBean {
    private int id; // KJDB key
    private String drugId;
    private String desc;

    public DrugUsageHistoryBean() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getDrugId() {
        return drugId;
    }

    public void setDrugId(String drugId) {
        this.drugId = drugId;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
