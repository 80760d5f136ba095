/*
 * Plain holder for the city list reply: the CityInfo entries and curr_lvl. Both stay null until a
 * setter fills them.
 */
package com.syrirel.serverlib.bean;

import java.util.List;

/**
 * Reply of sp_query_city_list: the city table and its version (curr_lvl).
 */
public class CheckVersionRes {
    private List<CityInfo> data;
    private String curr_lvl;

    public CheckVersionRes() {
    }

    public List<CityInfo> getData() {
        return data;
    }

    public void setData(List<CityInfo> data) {
        this.data = data;
    }

    public String getCurr_lvl() {
        return curr_lvl;
    }

    public void setCurr_lvl(String curr_lvl) {
        this.curr_lvl = curr_lvl;
    }
}
