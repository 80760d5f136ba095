/*
 * Holds a department's code and name as received, plus checked for the row chosen on screen.
 */
package com.syrirel.serverlib.bean;

/**
 * A department (sp_get_department_list); checked is the list's local selection.
 */
public class DepartmentBean {
    private String code;
    private String name;
    /**
     * Starts false and changes only through setChecked; it is not one of the values the department
     * list itself carries.
     */
    private boolean checked;

    public DepartmentBean() {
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

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
