/*
 * Holds a hospital's identifying strings and implements Parcelable, so an instance can be written
 * into a Parcel and read back out of one.
 */
package com.syrirel.serverlib.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A hospital (sp_get_hospitals_list); is_sign "1" for a signed one. Carried in Intents.
 */
public class HospitalBean implements Parcelable {
    private String code;
    private String name;
    private String is_sign;

    public HospitalBean() {
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIs_sign() {
        return is_sign;
    }

    public void setIs_sign(String is_sign) {
        this.is_sign = is_sign;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order code, name, is_sign must match the reads in HospitalBean(Parcel).
        // Swapping any two would put one field's value into another on the receiving side.
        dest.writeString(this.code);
        dest.writeString(this.name);
        dest.writeString(this.is_sign);
    }

    protected HospitalBean(Parcel in) {
        this.code = in.readString();
        this.name = in.readString();
        this.is_sign = in.readString();
    }

    /**
     * Android finds this static field by the name CREATOR when it rebuilds instances from a
     * Parcel, so it must keep that name and stay public static final.
     */
    public static final Creator<HospitalBean> CREATOR = new Creator<HospitalBean>() {
        @Override
        public HospitalBean createFromParcel(Parcel source) {
            return new HospitalBean(source);
        }

        @Override
        public HospitalBean[] newArray(int size) {
            return new HospitalBean[size];
        }
    };
}
