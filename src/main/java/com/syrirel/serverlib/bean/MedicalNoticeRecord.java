/*
 * Holds one notice record with a nested list of UsersNameBean entries, and makes both levels
 * Parcelable. writeToParcel sends the scalar fields and then the list. The Parcel constructor
 * reads them back in the same order, using UsersNameBean's class loader so each list item can be
 * rebuilt through its own CREATOR. UsersNameBean wraps a single user_name String with the same
 * write and read pattern.
 */
package com.syrirel.serverlib.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * 病例通知记录  模型
 */

public class MedicalNoticeRecord implements Parcelable {

    private String notice_id;
    private String doctor_id;
    private String gen_date;
    private String notice;
    /**
     * user_cnt is a separate int, and nothing here keeps it equal to users_name.size().
     */
    private int user_cnt;
    /**
     * Null on a freshly constructed record until set, but never null after unparceling, since the
     * Parcel constructor always creates a list first.
     */
    private ArrayList<UsersNameBean> users_name;

    public String getNotice_id() {
        return notice_id;
    }

    public void setNotice_id(String notice_id) {
        this.notice_id = notice_id;
    }

    public String getDoctor_id() {
        return doctor_id;
    }

    public void setDoctor_id(String doctor_id) {
        this.doctor_id = doctor_id;
    }

    public String getGen_date() {
        return gen_date;
    }

    public void setGen_date(String gen_date) {
        this.gen_date = gen_date;
    }

    public String getNotice() {
        return notice;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public int getUser_cnt() {
        return user_cnt;
    }

    public void setUser_cnt(int user_cnt) {
        this.user_cnt = user_cnt;
    }

    public ArrayList<UsersNameBean> getUsers_name() {
        return users_name;
    }

    public void setUsers_name(ArrayList<UsersNameBean> users_name) {
        this.users_name = users_name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.notice_id);
        dest.writeString(this.doctor_id);
        dest.writeString(this.gen_date);
        dest.writeString(this.notice);
        dest.writeInt(this.user_cnt);
        // writeList records each item along with its type so readList can rebuild it. Every
        // element must therefore be Parcelable or another type Parcel can write.
        dest.writeList(this.users_name);
    }

    public MedicalNoticeRecord() {
    }

    protected MedicalNoticeRecord(Parcel in) {
        this.notice_id = in.readString();
        this.doctor_id = in.readString();
        this.gen_date = in.readString();
        this.notice = in.readString();
        this.user_cnt = in.readInt();
        // A fresh list is created before reading because readList appends into an existing list
        // rather than returning one.
        this.users_name = new ArrayList<UsersNameBean>();
        // The class loader lets Parcel find UsersNameBean when it reads the stored class name
        // back.
        in.readList(this.users_name, UsersNameBean.class.getClassLoader());
    }

    public static final Creator<MedicalNoticeRecord> CREATOR = new Creator<MedicalNoticeRecord>() {
        @Override
        public MedicalNoticeRecord createFromParcel(Parcel source) {
            return new MedicalNoticeRecord(source);
        }

        @Override
        public MedicalNoticeRecord[] newArray(int size) {
            return new MedicalNoticeRecord[size];
        }
    };

    /**
     * Parcelable itself so it can sit inside users_name and pass through writeList and readList.
     */
    public static class UsersNameBean implements Parcelable {

        private String user_name;

        public String getUser_name() {
            return user_name;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.user_name);
        }

        public UsersNameBean() {
        }

        protected UsersNameBean(Parcel in) {
            this.user_name = in.readString();
        }

        /**
         * readList uses this CREATOR to turn each stored entry back into a UsersNameBean.
         */
        public static final Creator<UsersNameBean> CREATOR = new Creator<UsersNameBean>() {
            @Override
            public UsersNameBean createFromParcel(Parcel source) {
                return new UsersNameBean(source);
            }

            @Override
            public UsersNameBean[] newArray(int size) {
                return new UsersNameBean[size];
            }
        };


    }

}
