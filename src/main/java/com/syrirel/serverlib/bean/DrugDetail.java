/*
 * Carries one drug's text fields and a list of picture entries. It is filled through the
 * no-argument constructor and setters and read back through the getters. Every text field is a
 * String held as given, so an absent value stays null. No method checks or changes a value; the
 * class only carries data from whatever fills it to whatever reads it.
 */
package com.syrirel.serverlib.bean;

import java.util.List;

/**
 * A drug's detail page (sp_query_drug_detail_byid) with its pictures.
 */
public class DrugDetail {
    private String drug_name;
    private String pp;
    private String gg;
    private String zl;
    private String sccs;
    private String gnzz;
    private String yfyl;
    private String blfy;
    private String zysx;
    /**
     * Null until setPictures is called. The setter stores the list object it is given, so later
     * changes to that list show through getPictures.
     */
    private List<PicturesBean> pictures;

    public DrugDetail() {
    }

    public String getDrug_name() {
        return drug_name;
    }

    public void setDrug_name(String drug_name) {
        this.drug_name = drug_name;
    }

    public String getPp() {
        return pp;
    }

    public void setPp(String pp) {
        this.pp = pp;
    }

    public String getGg() {
        return gg;
    }

    public void setGg(String gg) {
        this.gg = gg;
    }

    public String getZl() {
        return zl;
    }

    public void setZl(String zl) {
        this.zl = zl;
    }

    public String getSccs() {
        return sccs;
    }

    public void setSccs(String sccs) {
        this.sccs = sccs;
    }

    public String getGnzz() {
        return gnzz;
    }

    public void setGnzz(String gnzz) {
        this.gnzz = gnzz;
    }

    public String getYfyl() {
        return yfyl;
    }

    public void setYfyl(String yfyl) {
        this.yfyl = yfyl;
    }

    public String getBlfy() {
        return blfy;
    }

    public void setBlfy(String blfy) {
        this.blfy = blfy;
    }

    public String getZysx() {
        return zysx;
    }

    public void setZysx(String zysx) {
        this.zysx = zysx;
    }

    public List<PicturesBean> getPictures() {
        return pictures;
    }

    public void setPictures(List<PicturesBean> pictures) {
        this.pictures = pictures;
    }

    /**
     * Static nested, so an entry can be built without a DrugDetail instance. Each entry holds a
     * single picture string.
     */
    public static class PicturesBean {
        private String picture;

        public PicturesBean() {
        }

        public String getPicture() {
            return picture;
        }

        public void setPicture(String picture) {
            this.picture = picture;
        }
    }
}
