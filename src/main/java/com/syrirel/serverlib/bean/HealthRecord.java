/*
 * Carries one record of seven String fields and makes it Parcelable by writing and reading those
 * fields in the same fixed order. There is no logic beyond storage, and every field is null until
 * set.
 */
package com.syrirel.serverlib.bean;

import android.os.Parcel;
import android.os.Parcelable;

/** 医疗档案记录模型
 */

public class HealthRecord implements Parcelable {

    private String t_id;
    private String user_id;
    private String type_code;
    private String user_name;
    private String gen_date;
    private String code_name;
    private String picture_name;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here, t_id through picture_name, must match the Parcel constructor read for
        // read. Inserting a field in only one of the two places shifts every later value into the
        // wrong field.
        dest.writeString(this.t_id);
        dest.writeString(this.user_id);
        dest.writeString(this.type_code);
        dest.writeString(this.user_name);
        dest.writeString(this.gen_date);
        dest.writeString(this.code_name);
        dest.writeString(this.picture_name);
    }

    /**
     * Needed alongside the protected Parcel constructor so other code can build an empty record
     * and fill it with the setters.
     */
    public HealthRecord() {
    }

    protected HealthRecord(Parcel in) {
        // Null Strings survive the round trip, since writeString and readString both carry null
        // through.
        this.t_id = in.readString();
        this.user_id = in.readString();
        this.type_code = in.readString();
        this.user_name = in.readString();
        this.gen_date = in.readString();
        this.code_name = in.readString();
        this.picture_name = in.readString();
    }

    public String getT_id() {
        return t_id;
    }

    public void setT_id(String t_id) {
        this.t_id = t_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getType_code() {
        return type_code;
    }

    public void setType_code(String type_code) {
        this.type_code = type_code;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getGen_date() {
        return gen_date;
    }

    public void setGen_date(String gen_date) {
        this.gen_date = gen_date;
    }

    public String getCode_name() {
        return code_name;
    }

    public void setCode_name(String code_name) {
        this.code_name = code_name;
    }

    public String getPicture_name() {
        return picture_name;
    }

    public void setPicture_name(String picture_name) {
        this.picture_name = picture_name;
    }

    /**
     * The Parcelable contract looks up this static CREATOR field to rebuild records from a Parcel.
     */
    public static final Creator<HealthRecord> CREATOR = new Creator<HealthRecord>() {
        @Override
        public HealthRecord createFromParcel(Parcel source) {
            return new HealthRecord(source);
        }

        @Override
        public HealthRecord[] newArray(int size) {
            return new HealthRecord[size];
        }
    };
}
