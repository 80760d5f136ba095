/*
 * All three setters that take an id write the same field. Whichever of setId, setT_id or
 * setUser_id runs last decides the value getId returns.
 */
package com.syrirel.serverlib.bean;

/**
 * A chat partner's name and picture (sp_get_user_im_info), kept in KJDB under the partner's t_id (id).
 */
public class UserIMInfo {
    private String id; // KJDB key: the t_id
    private String name;
    private String touxiang;

    public UserIMInfo() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /** The reply names the partner's id t_id. */
    public void setT_id(String t_id) {
        // There is no getT_id, so the value written here is read back only through getId.
        this.id = t_id;
    }

    /** A patient's row names the id user_id. */
    public void setUser_id(String user_id) {
        this.id = user_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTouxiang() {
        return touxiang;
    }

    public void setTouxiang(String touxiang) {
        this.touxiang = touxiang;
    }
}
