/*
 * Holds a prescription category as two string codes and can pass through an Android Parcel,
 * writing and reading type then code in that fixed order.
 */
package com.syrirel.serverlib.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class PrescriptionTypeBean implements Parcelable {

    /**
     * 0 表示为普通类别 ---> 普通电子处方
     * 1表示为专科类别 ---> 慢性处方
     */
    private String type;
    /**
     * 1表示为普通类别 ---> 普通电子处方
     * 2表示为专科类别 ---> 慢性处方
     */
    private String code;

    /**
     * The two codes use different numbering, and the setters accept any pair, so nothing stops a
     * type and a code that disagree.
     */
    public void setCode(String code) {
        this.code = code;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCode() {
        return code;
    }

    public String getType() {
        return type;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.type);
        dest.writeString(this.code);
    }

    public PrescriptionTypeBean() {
    }

    /**
     * Must read type before code to mirror writeToParcel; reversing either side swaps the two
     * values after a round trip.
     */
    protected PrescriptionTypeBean(Parcel in) {
        this.type = in.readString();
        this.code = in.readString();
    }

    public static final Parcelable.Creator<PrescriptionTypeBean> CREATOR = new Parcelable.Creator<PrescriptionTypeBean>() {
        @Override
        public PrescriptionTypeBean createFromParcel(Parcel source) {
            return new PrescriptionTypeBean(source);
        }

        @Override
        public PrescriptionTypeBean[] newArray(int size) {
            return new PrescriptionTypeBean[size];
        }
    };
}
