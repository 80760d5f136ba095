/*
 * Carries one group's detail: display fields, a doctor's id and name, and an is_manager string. It
 * holds no group id, so a caller that needs the id must keep it from elsewhere, such as the
 * matching MSGroup.
 */
package com.syrirel.serverlib.bean;

/**
 * A chat group's detail (sp_doctor_get_group_info); is_manager "1" when the doctor manages it.
 */
public class MSGroupInfo {
    private String group_name;
    private String group_picture;
    private String group_desc;
    private String doctor_id;
    private String doctor_name;
    /**
     * Stored as a String rather than a boolean, so it reads null when unset and must be compared
     * as text.
     */
    private String is_manager;

    public MSGroupInfo() {
    }

    public String getGroup_name() {
        return group_name;
    }

    public void setGroup_name(String group_name) {
        this.group_name = group_name;
    }

    public String getGroup_picture() {
        return group_picture;
    }

    public void setGroup_picture(String group_picture) {
        this.group_picture = group_picture;
    }

    public String getGroup_desc() {
        return group_desc;
    }

    public void setGroup_desc(String group_desc) {
        this.group_desc = group_desc;
    }

    public String getDoctor_id() {
        return doctor_id;
    }

    public void setDoctor_id(String doctor_id) {
        this.doctor_id = doctor_id;
    }

    public String getDoctor_name() {
        return doctor_name;
    }

    public void setDoctor_name(String doctor_name) {
        this.doctor_name = doctor_name;
    }

    public String getIs_manager() {
        return is_manager;
    }

    public void setIs_manager(String is_manager) {
        this.is_manager = is_manager;
    }
}
