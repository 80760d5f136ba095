/*
 * Holds one popup-menu entry: an id that tells choices apart, a drawable resource and a label, all
 * set once in the constructor, with no setters.
 */
package com.syrirel.mslibrary.widget.popuwindow;

import android.support.annotation.DrawableRes;

/**
 * 下拉菜单项，icon 为 0 表示无图标
 */
public class CJMenuItem {
    private int itemId;
    private int menuIcon;
    private String menuText;

    public CJMenuItem(int itemId, @DrawableRes int menuIcon, String menuText) {
        this.itemId = itemId;
        this.menuIcon = menuIcon;
        this.menuText = menuText;
    }

    public int getItemId() {
        return itemId;
    }

    public int getMenuIcon() {
        return menuIcon;
    }

    public String getMenuText() {
        return menuText;
    }
}
