/*
 * Carries an int and two strings and can be passed between Android components as a Parcelable.
 * writeToParcel writes nm, code and name in that order, and the Parcel constructor reads them back
 * in the same order, so the two must change together or values land in the wrong fields.
 */
package com.syrirel.serverlib.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class DialgCodeBean implements Parcelable{
    private int nm;
    private String code;
    private String name;

    public DialgCodeBean() {
    }

    protected DialgCodeBean(Parcel in) {
        nm = in.readInt();
        code = in.readString();
        name = in.readString();
    }

    /**
     * Android uses this CREATOR to rebuild instances from a Parcel; newArray returns an array of
     * the given size filled with nulls.
     */
    public static final Creator<DialgCodeBean> CREATOR = new Creator<DialgCodeBean>() {
        @Override
        public DialgCodeBean createFromParcel(Parcel in) {
            return new DialgCodeBean(in);
        }

        @Override
        public DialgCodeBean[] newArray(int size) {
            return new DialgCodeBean[size];
        }
    };

    public int getNm() {
        return nm;
    }

    public void setNm(int nm) {
        this.nm = nm;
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

    /**
     * Returning 0 means the parcelled data holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.nm);
        dest.writeString(this.code);
        dest.writeString(this.name);
    }
}
