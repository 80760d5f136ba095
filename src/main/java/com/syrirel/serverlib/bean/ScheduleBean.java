/*
 * Holds three unrelated string fields that are stored and returned unchanged, with null meaning
 * not set.
 */
package com.syrirel.serverlib.bean;

public class ScheduleBean {

    private String tzxx;
    private String mzxx;
    private String jzxx;

    public String getTzxx() {
        return tzxx;
    }

    public void setTzxx(String tzxx) {
        this.tzxx = tzxx;
    }

    public String getMzxx() {
        return mzxx;
    }

    public void setMzxx(String mzxx) {
        this.mzxx = mzxx;
    }

    public String getJzxx() {
        return jzxx;
    }

    public void setJzxx(String jzxx) {
        this.jzxx = jzxx;
    }
}
