/*
 * Carries one record row as strings: the generation date, patient details, the doctor's name and
 * diag_name. Age stays text, so it keeps whatever format the data gives and needs parsing before
 * arithmetic. Every field is null until its setter runs.
 */
package com.syrirel.serverlib.bean;

/**
 * An electronic medical record of the list (sp_get_dzbl_list).
 */
public class MedicalRecord {
    private String gen_date;
    private String user_name;
    private String user_age;
    /**
     * Text as received; no fixed set of values is enforced here.
     */
    private String user_sex;
    private String doctor_name;
    private String diag_name;

    public MedicalRecord() {
    }

    public String getGen_date() {
        return gen_date;
    }

    public void setGen_date(String gen_date) {
        this.gen_date = gen_date;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getUser_age() {
        return user_age;
    }

    public void setUser_age(String user_age) {
        this.user_age = user_age;
    }

    public String getUser_sex() {
        return user_sex;
    }

    public void setUser_sex(String user_sex) {
        this.user_sex = user_sex;
    }

    public String getDoctor_name() {
        return doctor_name;
    }

    public void setDoctor_name(String doctor_name) {
        this.doctor_name = doctor_name;
    }

    public String getDiag_name() {
        return diag_name;
    }

    public void setDiag_name(String diag_name) {
        this.diag_name = diag_name;
    }
}
