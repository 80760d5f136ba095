/*
 * Pairs a column key with its new value and offers no setters. val is an Object so that strings,
 * numbers or other types are carried as they are.
 */
package com.syrirel.serverlib.bean;

/**
 * One column of the doctor's record to change through sp_tab_update_single_info: its name and new value.
 */
public class Column {
    private String key;
    private Object val;

    public Column(String key, Object val) {
        this.key = key;
        this.val = val;
    }

    public String getKey() {
        return key;
    }

    public Object getVal() {
        return val;
    }
}
