/*
 * Describes one tab: a title plus either a numeric position or a key and value, depending on which
 * constructor built it. Fields the other constructor would set keep their defaults, null for the
 * strings and 0 for the index.
 */
package com.syrirel.mslibrary.bean;

/**
 * <pre>
 *     desc   : 选项卡属性类
 * </pre>
 */

public class BaseTableBean {
    protected String tabTitle;
    protected int tabIndex;

    protected String tabKey;
    protected String tabValue;

    /**
     * for int
     */
    public BaseTableBean(int position, String tabTitle) {
        this.tabTitle = tabTitle;
        this.tabIndex = position;
    }

    /**
     * for String
     */
    public BaseTableBean(String tabTitle, String tabKey, String tabValue) {
        this.tabTitle = tabTitle;
        this.tabKey = tabKey;
        this.tabValue = tabValue;
    }

    public String getTabTitle() {
        return tabTitle;
    }

    public int getTabIndex() {
        return tabIndex;
    }

    public String getTabKey() {
        return tabKey;
    }

    public String getTabValue() {
        return tabValue;
    }
}
