/*
 * Holds one user's profile and account fields and makes them Parcelable. writeToParcel streams the
 * 24 fields in declaration order, using writeInt for the two int fields, age and weight, and
 * writeString for the rest. The Parcel constructor reads them back in exactly that order, and
 * CREATOR hands that constructor to the platform. The remaining methods only get and set single
 * fields, with no checks.
 */
package com.syrirel.serverlib.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 用户信息Bean
 */

public class MSUserInfo implements Parcelable {

    private String user_id;
    private String phone_no;
    private String passwd;
    /**
     * age and weight are ints that start at 0, so an unset value can't be told from a stored 0;
     * the other fields are Strings that start as null.
     */
    private int age;
    private String sex;
    private String name;
    private String minzu;
    private String touxiang;
    private String tjr_phone_no;
    /**
     * reg_time is held as a String, and no parsing or format check happens in this class.
     */
    private String reg_time;
    private String address;
    private String ybk_no;
    private String card_id;
    private String yd_name;
    private String zfb_no;
    private String wx_no;
    private int weight;
    private String qr_code;
    private String token;
    private String is_agent;
    private String db_user_id;
    private String yd_acct_id;
    private String jd;
    /**
     * Each String field may be null after a round trip, because writeString and readString carry
     * null through unchanged.
     */
    private String wd;

    /**
     * Leaves every field at its default, and the setters fill them in afterwards.
     */
    public MSUserInfo() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The sequence and types here form the stream layout. The Parcel constructor must read the
        // same 24 values in the same order, with an int where an int was written and a String
        // where a String was written.
        dest.writeString(this.user_id);
        dest.writeString(this.phone_no);
        dest.writeString(this.passwd);
        // The int for age comes right after passwd and before sex. The reader must take it with
        // readInt at the same place, or every later field shifts.
        dest.writeInt(this.age);
        dest.writeString(this.sex);
        dest.writeString(this.name);
        dest.writeString(this.minzu);
        dest.writeString(this.touxiang);
        dest.writeString(this.tjr_phone_no);
        dest.writeString(this.reg_time);
        dest.writeString(this.address);
        dest.writeString(this.ybk_no);
        dest.writeString(this.card_id);
        dest.writeString(this.yd_name);
        dest.writeString(this.zfb_no);
        dest.writeString(this.wx_no);
        // weight is the second int, placed between wx_no and qr_code.
        dest.writeInt(this.weight);
        dest.writeString(this.qr_code);
        dest.writeString(this.token);
        dest.writeString(this.is_agent);
        dest.writeString(this.db_user_id);
        dest.writeString(this.yd_acct_id);
        dest.writeString(this.jd);
        dest.writeString(this.wd);
    }

    /**
     * Mirror of writeToParcel. It only works on data produced by that method, since nothing in the
     * stream names the fields.
     */
    protected MSUserInfo(Parcel in) {
        this.user_id = in.readString();
        this.phone_no = in.readString();
        this.passwd = in.readString();
        this.age = in.readInt();
        this.sex = in.readString();
        this.name = in.readString();
        this.minzu = in.readString();
        this.touxiang = in.readString();
        this.tjr_phone_no = in.readString();
        this.reg_time = in.readString();
        this.address = in.readString();
        this.ybk_no = in.readString();
        this.card_id = in.readString();
        this.yd_name = in.readString();
        this.zfb_no = in.readString();
        this.wx_no = in.readString();
        this.weight = in.readInt();
        this.qr_code = in.readString();
        this.token = in.readString();
        this.is_agent = in.readString();
        this.db_user_id = in.readString();
        this.yd_acct_id = in.readString();
        this.jd = in.readString();
        this.wd = in.readString();
    }

    /**
     * Parcelable requires this public static CREATOR; newArray only allocates, leaving every slot
     * null.
     */
    public static final Creator<MSUserInfo> CREATOR = new Creator<MSUserInfo>() {
        @Override
        public MSUserInfo createFromParcel(Parcel source) {
            return new MSUserInfo(source);
        }

        @Override
        public MSUserInfo[] newArray(int size) {
            return new MSUserInfo[size];
        }
    };

    /**
     * Getters return the stored reference and setters overwrite it, with no checks for null, empty
     * values or format on any field.
     */
    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getPhone_no() {
        return phone_no;
    }

    public void setPhone_no(String phone_no) {
        this.phone_no = phone_no;
    }

    public String getPasswd() {
        return passwd;
    }

    public void setPasswd(String passwd) {
        this.passwd = passwd;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMinzu() {
        return minzu;
    }

    public void setMinzu(String minzu) {
        this.minzu = minzu;
    }

    public String getTouxiang() {
        return touxiang;
    }

    public void setTouxiang(String touxiang) {
        this.touxiang = touxiang;
    }

    public String getTjr_phone_no() {
        return tjr_phone_no;
    }

    public void setTjr_phone_no(String tjr_phone_no) {
        this.tjr_phone_no = tjr_phone_no;
    }

    public String getReg_time() {
        return reg_time;
    }

    public void setReg_time(String reg_time) {
        this.reg_time = reg_time;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getYbk_no() {
        return ybk_no;
    }

    public void setYbk_no(String ybk_no) {
        this.ybk_no = ybk_no;
    }

    public String getCard_id() {
        return card_id;
    }

    public void setCard_id(String card_id) {
        this.card_id = card_id;
    }

    public String getYd_name() {
        return yd_name;
    }

    public void setYd_name(String yd_name) {
        this.yd_name = yd_name;
    }

    public String getZfb_no() {
        return zfb_no;
    }

    public void setZfb_no(String zfb_no) {
        this.zfb_no = zfb_no;
    }

    public String getWx_no() {
        return wx_no;
    }

    public void setWx_no(String wx_no) {
        this.wx_no = wx_no;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public String getQr_code() {
        return qr_code;
    }

    public void setQr_code(String qr_code) {
        this.qr_code = qr_code;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getIs_agent() {
        return is_agent;
    }

    public void setIs_agent(String is_agent) {
        this.is_agent = is_agent;
    }

    public String getDb_user_id() {
        return db_user_id;
    }

    public void setDb_user_id(String db_user_id) {
        this.db_user_id = db_user_id;
    }

    public String getYd_acct_id() {
        return yd_acct_id;
    }

    public void setYd_acct_id(String yd_acct_id) {
        this.yd_acct_id = yd_acct_id;
    }

    public String getJd() {
        return jd;
    }

    public void setJd(String jd) {
        this.jd = jd;
    }

    public String getWd() {
        return wd;
    }

    public void setWd(String wd) {
        this.wd = wd;
    }
}
