/*
 * Describes one group of users: server fields plus three client-side flags and counts that track
 * how the group is shown. Instances can be flattened into an Android Parcel and rebuilt from one,
 * and all nine fields travel through it. Parcel writes and reads follow a single fixed order that
 * differs from declaration order, and both methods must be kept in step.
 */
package com.syrirel.serverlib.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class UserGroupBean implements Parcelable {

    private String group_id;
    private String group_name;
    private String doctor_id;
    private String cre_date;
    /**
     * An int count that reads as 0 when not set.
     */
    private int user_cnt;
    /**
     * A String flag, so callers compare its text value.
     */
    private String is_def_group;

    private boolean isOpen;//是否展开分组
    private int user_online_cnt;//在线人数
    private boolean isLoadData;//是否已经刷在好友数据

    /**
     * No-argument constructor for the JSON parser and for plain construction.
     */
    public UserGroupBean() {
    }
    /**
     * Sets only the name; group_id and all other fields stay null, 0 or false.
     */
    public UserGroupBean(String group_name) {
        this.group_name = group_name;
    }

    /**
     * Sets id and name; the flags start false and the counts at 0.
     */
    public UserGroupBean(String group_id, String group_name) {
        this.group_id = group_id;
        this.group_name = group_name;
    }

    public String getGroup_id() {
        return group_id;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public String getGroup_name() {
        return group_name;
    }

    public void setGroup_name(String group_name) {
        this.group_name = group_name;
    }

    public String getDoctor_id() {
        return doctor_id;
    }

    public void setDoctor_id(String doctor_id) {
        this.doctor_id = doctor_id;
    }

    public String getCre_date() {
        return cre_date;
    }

    public void setCre_date(String cre_date) {
        this.cre_date = cre_date;
    }

    public int getUser_cnt() {
        return user_cnt;
    }

    public void setUser_cnt(int user_cnt) {
        this.user_cnt = user_cnt;
    }



    public boolean isOpen() {
        return isOpen;
    }

    public void setOpen(boolean open) {
        isOpen = open;
    }

    public int getUser_online_cnt() {
        return user_online_cnt;
    }

    public void setUser_online_cnt(int user_online_cnt) {
        this.user_online_cnt = user_online_cnt;
    }

    public boolean isLoadData() {
        return isLoadData;
    }

    public void setLoadData(boolean loadData) {
        isLoadData = loadData;
    }

    public String getIs_def_group() {
        return is_def_group;
    }

    public void setIs_def_group(String is_def_group) {
        this.is_def_group = is_def_group;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.group_id);
        dest.writeString(this.group_name);
        dest.writeString(this.doctor_id);
        dest.writeString(this.cre_date);
        dest.writeString(this.is_def_group);
        dest.writeInt(this.user_cnt);
        dest.writeInt(this.user_online_cnt);
        // Each flag is written as one byte, 1 for true and 0 for false; the reader treats any
        // nonzero byte as true.
        dest.writeByte(this.isOpen ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isLoadData ? (byte) 1 : (byte) 0);
    }

    /**
     * Reads the fields back in writeToParcel's order; changing either method alone breaks the
     * round trip.
     */
    protected UserGroupBean(Parcel in) {
        this.group_id = in.readString();
        this.group_name = in.readString();
        this.doctor_id = in.readString();
        this.cre_date = in.readString();
        this.is_def_group = in.readString();
        this.user_cnt = in.readInt();
        this.user_online_cnt = in.readInt();
        this.isOpen = in.readByte() != 0;
        this.isLoadData = in.readByte() != 0;
    }

    /**
     * Android's Parcel machinery looks up this static CREATOR field to rebuild instances; newArray
     * supplies typed arrays of the requested size.
     */
    public static final Creator<UserGroupBean> CREATOR = new Creator<UserGroupBean>() {
        @Override
        public UserGroupBean createFromParcel(Parcel source) {
            return new UserGroupBean(source);
        }

        @Override
        public UserGroupBean[] newArray(int size) {
            return new UserGroupBean[size];
        }
    };


}
