/*
 * Holds the three values one account-page cell shows. Every field has a setter, so the amount can
 * be filled in after the item has been built.
 */
package com.syrirel.serverlib.bean;

/**
 * One cell of the account page: an icon, the amount shown (filled from sp_get_doctor_account) and its label.
 */
public class AccountItem {
    /**
     * An Android resource id for the icon, not a loaded image.
     */
    private int iconRes;
    private String content;
    private String desc;

    public AccountItem(int iconRes, String content, String desc) {
        this.iconRes = iconRes;
        this.content = content;
        this.desc = desc;
    }

    public int getIconRes() {
        return iconRes;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
