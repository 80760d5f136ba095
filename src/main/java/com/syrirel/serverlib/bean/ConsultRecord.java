/*
 * Holds one row of the doctor's chat history as plain strings. The fee type and status codes stay
 * as the server's text; nothing here turns them into numbers or enums. The empty constructor and
 * the setters let a parser create and fill an instance.
 */
package com.syrirel.serverlib.bean;

/**
 * One consultation of the doctor's chat history (sp_query_doctor_chat_history); fee_typ "1".."5",
 * status "0".."6".
 */
public class ConsultRecord {
    private String user_id;
    private String user_name;
    private String touxiang;
    private String doctor_name;
    /**
     * gen_date stays as the string received and is not parsed into a date.
     */
    private String gen_date;
    /**
     * fee_typ and status are strings, so they are matched with equals against "1", "2" and so on,
     * never as ints; a null value only matches when the comparison is written as
     * "1".equals(fee_typ).
     */
    private String fee_typ;
    private String status;

    public ConsultRecord() {
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getTouxiang() {
        return touxiang;
    }

    public void setTouxiang(String touxiang) {
        this.touxiang = touxiang;
    }

    public String getDoctor_name() {
        return doctor_name;
    }

    public void setDoctor_name(String doctor_name) {
        this.doctor_name = doctor_name;
    }

    public String getGen_date() {
        return gen_date;
    }

    public void setGen_date(String gen_date) {
        this.gen_date = gen_date;
    }

    public String getFee_typ() {
        return fee_typ;
    }

    public void setFee_typ(String fee_typ) {
        this.fee_typ = fee_typ;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
