/*
 * Holds the balance as a double and the holder's contact and bank-card details as strings.
 */
package com.syrirel.serverlib.bean;

/**
 * The doctor's withdrawal account (sp_query_bank_info): balance and bank card.
 */
public class UserAccountResponse {
    /**
     * A primitive double, so it reads 0.0 when never set. Binary floating point can also make a
     * value such as 0.1 inexact in later sums.
     */
    private double money;
    private String name;
    private String phone_no;
    private String bank_acct;
    private String bank_typ;

    public UserAccountResponse() {
    }

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone_no() {
        return phone_no;
    }

    public void setPhone_no(String phone_no) {
        this.phone_no = phone_no;
    }

    public String getBank_acct() {
        return bank_acct;
    }

    public void setBank_acct(String bank_acct) {
        this.bank_acct = bank_acct;
    }

    public String getBank_typ() {
        return bank_typ;
    }

    public void setBank_typ(String bank_typ) {
        this.bank_typ = bank_typ;
    }
}
