/*
 * Holds one record of an id, a member id, a feed string, a date string and an int nm, each set and
 * read through plain accessors with no checks or conversion.
 */
package com.syrirel.serverlib.bean;

public class AdviceReplayResult {
    private String t_id;
    private String member_id;
    private String feed;
    /**
     * The date stays as text and is never parsed here, so any format check falls to the caller.
     */
    private String sys_date;
    private int nm;

    public int getNm() {
        return nm;
    }

    public void setNm(int nm) {
        this.nm = nm;
    }

    public String getT_id() {
        return t_id;
    }

    public void setT_id(String t_id) {
        this.t_id = t_id;
    }

    public String getMember_id() {
        return member_id;
    }

    public void setMember_id(String member_id) {
        this.member_id = member_id;
    }

    public String getFeed() {
        return feed;
    }

    public void setFeed(String feed) {
        this.feed = feed;
    }

    public String getSys_date() {
        return sys_date;
    }

    public void setSys_date(String sys_date) {
        this.sys_date = sys_date;
    }
}
