/*
 * Carries one record entry as a creation date and its content. Both are kept as strings, the date
 * is not parsed, and both are null until set.
 */
package com.syrirel.serverlib.bean;

/**
 * A text entry of a patient's health record (sp_query_jkda_data_content).
 */
public class HealthTextMsgInfo {
    private String create_date;
    private String content;

    public HealthTextMsgInfo() {
    }

    public String getCreate_date() {
        return create_date;
    }

    public void setCreate_date(String create_date) {
        this.create_date = create_date;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
