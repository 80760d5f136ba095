/*
 * Holds two text values, dzbl_id and flow_no, and makes them Parcelable. writeToParcel writes
 * dzbl_id then flow_no, the Parcel constructor reads them back in that same order, and CREATOR
 * calls that constructor.
 */
package com.syrirel.serverlib.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class DzblResnse implements Parcelable {

    private String dzbl_id;
    //流水号
    private String flow_no;

    public DzblResnse() {
    }

    /**
     * Both values are Strings and a Parcel stores no names, so reading flow_no before dzbl_id
     * would silently swap the two.
     */
    protected DzblResnse(Parcel in) {
        dzbl_id = in.readString();
        flow_no = in.readString();
    }

    public static final Creator<DzblResnse> CREATOR = new Creator<DzblResnse>() {
        @Override
        public DzblResnse createFromParcel(Parcel in) {
            return new DzblResnse(in);
        }

        @Override
        public DzblResnse[] newArray(int size) {
            return new DzblResnse[size];
        }
    };

    public String getDzbl_id() {
        return dzbl_id;
    }

    public void setDzbl_id(String dzbl_id) {
        this.dzbl_id = dzbl_id;
    }

    public String getFlow_no() {
        return flow_no;
    }

    public void setFlow_no(String flow_no) {
        this.flow_no = flow_no;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(dzbl_id);
        dest.writeString(flow_no);
    }
}
