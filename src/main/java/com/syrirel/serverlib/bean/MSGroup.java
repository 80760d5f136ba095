/*
 * Carries one chat group row as strings: identity, display fields, cnt and a creation date. None
 * of them are parsed, so cnt and create_date stay text. Counting or sorting by date needs
 * conversion by the caller.
 */
package com.syrirel.serverlib.bean;

/**
 * A chat group the doctor created or joined (sp_get_doctor_create_group / sp_get_doctor_sign_group).
 */
public class MSGroup {
    /**
     * The group's key. MSGroupInfo carries no id, so this class is where the id travels alongside
     * the name.
     */
    private String group_id;
    private String group_name;
    private String group_picture;
    private String group_desc;
    /**
     * A String, so a count missing from the data reads null rather than 0.
     */
    private String cnt;
    private String create_date;

    public MSGroup() {
    }

    public String getGroup_id() {
        return group_id;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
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

    public String getCnt() {
        return cnt;
    }

    public void setCnt(String cnt) {
        this.cnt = cnt;
    }

    public String getCreate_date() {
        return create_date;
    }

    public void setCreate_date(String create_date) {
        this.create_date = create_date;
    }
}
