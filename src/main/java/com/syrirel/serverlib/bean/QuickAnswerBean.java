/*
 * Holds one reply's tid and content, plus a selected flag that defaults to false.
 */
package com.syrirel.serverlib.bean;

/**
 * A quick reply of the doctor (sp_query_quick_reply_message); selected is the list's local choice.
 */
public class QuickAnswerBean {
    private String tid;
    private String content;
    /**
     * Changed only through setSelected. Nothing here clears the flag on other entries, so keeping
     * a single choice per list is up to the caller.
     */
    private boolean selected;

    public QuickAnswerBean() {
    }

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
