/*
 * Carries the doctor's own profile: identity and biography strings, position and location fields,
 * the zczs and zyzs fields, the is_check, is_doctor and is_free flags with check_msg, and four
 * fees held as doubles. Parcelable lets it travel between screens in an Intent. writeToParcel and
 * the Parcel constructor must handle the fields in the same order: 21 strings, then the four
 * doubles. The empty constructor and the setters let a parser create the object and then fill it.
 */
package com.syrirel.serverlib.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The doctor's own record (sp_tab_query_doctor_info); carried in Intents. Fees are amounts, the
 * flags strings (is_check, is_doctor, is_free "1").
 */
public class DoctorInfo implements Parcelable {
    private String doctor_id;
    private String name;
    private String sex;
    private String birthday;
    private String minzu;
    private String touxiang;
    private String introduce;
    private String ys_zw;
    private String ys_ks;
    private String ys_yy;
    private String ys_xl;
    private String ys_scjb;
    private String province;
    private String city;
    private String county;
    private String zczs;
    private String zyzs;
    /**
     * The flags are strings, so "1".equals(is_check) reads a null flag as false instead of
     * throwing, as is_check.equals("1") would.
     */
    private String is_check;
    private String is_doctor;
    private String is_free;
    private String check_msg;
    /**
     * Fees are primitive doubles, so a fee that is never set reads as 0.0 rather than null.
     */
    private double tw_fee;
    private double yy_fee;
    private double sp_fee;
    private double by_fee;

    public DoctorInfo() {
    }

    public String getDoctor_id() {
        return doctor_id;
    }

    public void setDoctor_id(String doctor_id) {
        this.doctor_id = doctor_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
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

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public String getYs_zw() {
        return ys_zw;
    }

    public void setYs_zw(String ys_zw) {
        this.ys_zw = ys_zw;
    }

    public String getYs_ks() {
        return ys_ks;
    }

    public void setYs_ks(String ys_ks) {
        this.ys_ks = ys_ks;
    }

    public String getYs_yy() {
        return ys_yy;
    }

    public void setYs_yy(String ys_yy) {
        this.ys_yy = ys_yy;
    }

    public String getYs_xl() {
        return ys_xl;
    }

    public void setYs_xl(String ys_xl) {
        this.ys_xl = ys_xl;
    }

    public String getYs_scjb() {
        return ys_scjb;
    }

    public void setYs_scjb(String ys_scjb) {
        this.ys_scjb = ys_scjb;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCounty() {
        return county;
    }

    public void setCounty(String county) {
        this.county = county;
    }

    public String getZczs() {
        return zczs;
    }

    public void setZczs(String zczs) {
        this.zczs = zczs;
    }

    public String getZyzs() {
        return zyzs;
    }

    public void setZyzs(String zyzs) {
        this.zyzs = zyzs;
    }

    public String getIs_check() {
        return is_check;
    }

    public void setIs_check(String is_check) {
        this.is_check = is_check;
    }

    public String getIs_doctor() {
        return is_doctor;
    }

    public void setIs_doctor(String is_doctor) {
        this.is_doctor = is_doctor;
    }

    public String getIs_free() {
        return is_free;
    }

    public void setIs_free(String is_free) {
        this.is_free = is_free;
    }

    public String getCheck_msg() {
        return check_msg;
    }

    public void setCheck_msg(String check_msg) {
        this.check_msg = check_msg;
    }

    public double getTw_fee() {
        return tw_fee;
    }

    public void setTw_fee(double tw_fee) {
        this.tw_fee = tw_fee;
    }

    public double getYy_fee() {
        return yy_fee;
    }

    public void setYy_fee(double yy_fee) {
        this.yy_fee = yy_fee;
    }

    public double getSp_fee() {
        return sp_fee;
    }

    public void setSp_fee(double sp_fee) {
        this.sp_fee = sp_fee;
    }

    public double getBy_fee() {
        return by_fee;
    }

    public void setBy_fee(double by_fee) {
        this.by_fee = by_fee;
    }

    /**
     * 0 because nothing written into the parcel is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order is the parcel format. A new field has to go at the same position here and in
     * the Parcel constructor, or every field after it is read into the wrong member.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.doctor_id);
        dest.writeString(this.name);
        dest.writeString(this.sex);
        dest.writeString(this.birthday);
        dest.writeString(this.minzu);
        dest.writeString(this.touxiang);
        dest.writeString(this.introduce);
        dest.writeString(this.ys_zw);
        dest.writeString(this.ys_ks);
        dest.writeString(this.ys_yy);
        dest.writeString(this.ys_xl);
        dest.writeString(this.ys_scjb);
        dest.writeString(this.province);
        dest.writeString(this.city);
        dest.writeString(this.county);
        dest.writeString(this.zczs);
        dest.writeString(this.zyzs);
        dest.writeString(this.is_check);
        dest.writeString(this.is_doctor);
        dest.writeString(this.is_free);
        dest.writeString(this.check_msg);
        // The four doubles follow all 21 strings. If they were read in a different order the
        // values would be swapped: tw_fee 20.0 and yy_fee 50.0 would come back exchanged.
        dest.writeDouble(this.tw_fee);
        dest.writeDouble(this.yy_fee);
        dest.writeDouble(this.sp_fee);
        dest.writeDouble(this.by_fee);
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them. Being protected, code outside
     * the package and subclasses builds instances from a parcel only through CREATOR.
     */
    protected DoctorInfo(Parcel in) {
        this.doctor_id = in.readString();
        this.name = in.readString();
        this.sex = in.readString();
        this.birthday = in.readString();
        this.minzu = in.readString();
        this.touxiang = in.readString();
        this.introduce = in.readString();
        this.ys_zw = in.readString();
        this.ys_ks = in.readString();
        this.ys_yy = in.readString();
        this.ys_xl = in.readString();
        this.ys_scjb = in.readString();
        this.province = in.readString();
        this.city = in.readString();
        this.county = in.readString();
        this.zczs = in.readString();
        this.zyzs = in.readString();
        this.is_check = in.readString();
        this.is_doctor = in.readString();
        this.is_free = in.readString();
        this.check_msg = in.readString();
        this.tw_fee = in.readDouble();
        this.yy_fee = in.readDouble();
        this.sp_fee = in.readDouble();
        this.by_fee = in.readDouble();
    }

    /**
     * Android looks up this public static CREATOR field to rebuild a DoctorInfo, for example from
     * Intent.getParcelableExtra.
     */
    public static final Creator<DoctorInfo> CREATOR = new Creator<DoctorInfo>() {
        @Override
        public DoctorInfo createFromParcel(Parcel source) {
            return new DoctorInfo(source);
        }

        @Override
        public DoctorInfo[] newArray(int size) {
            return new DoctorInfo[size];
        }
    };
}
