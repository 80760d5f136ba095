/*
 * Mutable pair of strings, the sender id and the message text, with a no-argument constructor and
 * a getter and setter for each; both stay null until set.
 */
package com.syrirel.serverlib.bean;

/**
 * One message of a consultation (sp_query_text_chat_rows, jl_arrs); fromid is the sender's id.
 */
public class ZiXunRecordInfo {
    private String fromid;
    private String text_info;

    public ZiXunRecordInfo() {
    }

    public String getFromid() {
        return fromid;
    }

    public void setFromid(String fromid) {
        this.fromid = fromid;
    }

    public String getText_info() {
        return text_info;
    }

    public void setText_info(String text_info) {
        this.text_info = text_info;
    }
}
