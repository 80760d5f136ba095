/*
 * Carries the few strings shown for one drug in a list, each null until its setter runs.
 */
package com.syrirel.serverlib.bean;

/**
 * A drug of the top list (sp_query_drug_tops_list).
 */
public class Drugs {
    /**
     * DrugDetail has no id field, so among these classes this is the only place where a drug's id
     * travels with its name.
     */
    private String drug_id;
    private String drug_name;
    private String gnzz;
    private String picture;

    public Drugs() {
    }

    public String getDrug_id() {
        return drug_id;
    }

    public void setDrug_id(String drug_id) {
        this.drug_id = drug_id;
    }

    public String getDrug_name() {
        return drug_name;
    }

    public void setDrug_name(String drug_name) {
        this.drug_name = drug_name;
    }

    public String getGnzz() {
        return gnzz;
    }

    public void setGnzz(String gnzz) {
        this.gnzz = gnzz;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }
}
