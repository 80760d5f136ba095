/*
 * Holds one status code as a String, so the listed codes must be compared as strings, not as ints.
 */
package com.syrirel.serverlib.bean;

public class DoctorCheckStatus {

    /**
     * 0 已认证 1认证失败 2审核中  3提交失败
     */
    private String is_check;

    public String getIs_check() {
        return is_check;
    }

    public void setIs_check(String is_check) {
        this.is_check = is_check;
    }
}
