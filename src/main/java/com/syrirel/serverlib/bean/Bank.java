/*
 * Plain holder of a bank's id and name. The empty constructor and the setters let a parser create
 * an instance and then fill it.
 */
package com.syrirel.serverlib.bean;

/**
 * A bank a withdrawal can go to (sp_query_tab_bank_list).
 */
public class Bank {
    private String bank_id;
    private String bank_name;

    public Bank() {
    }

    public String getBank_id() {
        return bank_id;
    }

    public void setBank_id(String bank_id) {
        this.bank_id = bank_id;
    }

    public String getBank_name() {
        return bank_name;
    }

    public void setBank_name(String bank_name) {
        this.bank_name = bank_name;
    }
}
