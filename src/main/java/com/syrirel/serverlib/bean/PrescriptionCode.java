/*
 * Pairs a code string with its name. Both are null until set, and the class neither checks them
 * nor links them to each other.
 */
package com.syrirel.serverlib.bean;

/**
 * An entry of the prescription code list (sp_get_pres_code_list).
 */
public class PrescriptionCode {
    private String code;
    private String name;

    public PrescriptionCode() {
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
