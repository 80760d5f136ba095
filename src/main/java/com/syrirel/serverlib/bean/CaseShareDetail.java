/*
 * Holds every field of a shared case: the header strings, the text sections, the validity and
 * counters, and four picture lists. Being Parcelable lets a case pass between screens inside an
 * Intent. writeToParcel and the Parcel constructor must handle the same fields in the same order:
 * 24 strings, then four ints, then four typed lists. The nested PictureBean wraps one picture
 * string and is itself Parcelable so those lists can be written as typed lists.
 */
package com.syrirel.serverlib.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * A shared case (sp_query_case_share_detail); also the body of sp_insert/update_doctor_case_share
 * and, as JSON, the draft kept in preferences. is_valid is "1" for a valid case, is_collection/is_mark 1 when
 * the doctor has collected/liked it.
 */
public class CaseShareDetail implements Parcelable {
    /**
     * All text fields, price and user_age included, are kept as the strings received; nothing is
     * parsed into numbers here.
     */
    private String case_id;
    private String case_lable;
    private String doctor_id;
    private String doctor_name;
    private String yy_name;
    private String user_name;
    private String user_sex;
    private String user_age;
    private String jz_date;
    private String price;
    private String zs;
    private String xbs;
    private String jws;
    private String grs;
    private String gms;
    private String hys;
    private String jzs;
    private String tgjc;
    private String fzjc;
    private String zkjc;
    private String cbzd;
    private String czyj;
    private String zlxg;
    /**
     * is_valid is a String while is_collection and is_mark are ints, so is_valid is compared with
     * "1" and the other two with 1.
     */
    private String is_valid;
    private int is_collection;
    private int is_mark;
    /**
     * Counters are plain ints; this class only stores them and never changes them on its own.
     */
    private int read_cnt;
    private int mark_cnt;
    /**
     * Any of the four picture lists may be null. writeTypedList and createTypedArrayList carry a
     * null list through the parcel and give back null on the other side.
     */
    private List<PictureBean> tg_picture;
    private List<PictureBean> fz_picture;
    private List<PictureBean> zk_picture;
    private List<PictureBean> xg_picture;

    /**
     * A parser that creates objects empty and fills them through setters needs this no-argument
     * constructor.
     */
    public CaseShareDetail() {
    }

    public String getCase_id() {
        return case_id;
    }

    public void setCase_id(String case_id) {
        this.case_id = case_id;
    }

    public String getCase_lable() {
        return case_lable;
    }

    public void setCase_lable(String case_lable) {
        this.case_lable = case_lable;
    }

    public String getDoctor_id() {
        return doctor_id;
    }

    public void setDoctor_id(String doctor_id) {
        this.doctor_id = doctor_id;
    }

    public String getDoctor_name() {
        return doctor_name;
    }

    public void setDoctor_name(String doctor_name) {
        this.doctor_name = doctor_name;
    }

    public String getYy_name() {
        return yy_name;
    }

    public void setYy_name(String yy_name) {
        this.yy_name = yy_name;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getUser_sex() {
        return user_sex;
    }

    public void setUser_sex(String user_sex) {
        this.user_sex = user_sex;
    }

    public String getUser_age() {
        return user_age;
    }

    public void setUser_age(String user_age) {
        this.user_age = user_age;
    }

    public String getJz_date() {
        return jz_date;
    }

    public void setJz_date(String jz_date) {
        this.jz_date = jz_date;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getZs() {
        return zs;
    }

    public void setZs(String zs) {
        this.zs = zs;
    }

    public String getXbs() {
        return xbs;
    }

    public void setXbs(String xbs) {
        this.xbs = xbs;
    }

    public String getJws() {
        return jws;
    }

    public void setJws(String jws) {
        this.jws = jws;
    }

    public String getGrs() {
        return grs;
    }

    public void setGrs(String grs) {
        this.grs = grs;
    }

    public String getGms() {
        return gms;
    }

    public void setGms(String gms) {
        this.gms = gms;
    }

    public String getHys() {
        return hys;
    }

    public void setHys(String hys) {
        this.hys = hys;
    }

    public String getJzs() {
        return jzs;
    }

    public void setJzs(String jzs) {
        this.jzs = jzs;
    }

    public String getTgjc() {
        return tgjc;
    }

    public void setTgjc(String tgjc) {
        this.tgjc = tgjc;
    }

    public String getFzjc() {
        return fzjc;
    }

    public void setFzjc(String fzjc) {
        this.fzjc = fzjc;
    }

    public String getZkjc() {
        return zkjc;
    }

    public void setZkjc(String zkjc) {
        this.zkjc = zkjc;
    }

    public String getCbzd() {
        return cbzd;
    }

    public void setCbzd(String cbzd) {
        this.cbzd = cbzd;
    }

    public String getCzyj() {
        return czyj;
    }

    public void setCzyj(String czyj) {
        this.czyj = czyj;
    }

    public String getZlxg() {
        return zlxg;
    }

    public void setZlxg(String zlxg) {
        this.zlxg = zlxg;
    }

    public String getIs_valid() {
        return is_valid;
    }

    public void setIs_valid(String is_valid) {
        this.is_valid = is_valid;
    }

    public int getIs_collection() {
        return is_collection;
    }

    public void setIs_collection(int is_collection) {
        this.is_collection = is_collection;
    }

    public int getIs_mark() {
        return is_mark;
    }

    public void setIs_mark(int is_mark) {
        this.is_mark = is_mark;
    }

    public int getRead_cnt() {
        return read_cnt;
    }

    public void setRead_cnt(int read_cnt) {
        this.read_cnt = read_cnt;
    }

    public int getMark_cnt() {
        return mark_cnt;
    }

    public void setMark_cnt(int mark_cnt) {
        this.mark_cnt = mark_cnt;
    }

    public List<PictureBean> getTg_picture() {
        return tg_picture;
    }

    public void setTg_picture(List<PictureBean> tg_picture) {
        this.tg_picture = tg_picture;
    }

    public List<PictureBean> getFz_picture() {
        return fz_picture;
    }

    public void setFz_picture(List<PictureBean> fz_picture) {
        this.fz_picture = fz_picture;
    }

    public List<PictureBean> getZk_picture() {
        return zk_picture;
    }

    public void setZk_picture(List<PictureBean> zk_picture) {
        this.zk_picture = zk_picture;
    }

    public List<PictureBean> getXg_picture() {
        return xg_picture;
    }

    public void setXg_picture(List<PictureBean> xg_picture) {
        this.xg_picture = xg_picture;
    }

    /**
     * 0 because nothing written into the parcel is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order is the parcel format. A new field has to be added at the same position here
     * and in the Parcel constructor, or every later field is read shifted by one.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.case_id);
        dest.writeString(this.case_lable);
        dest.writeString(this.doctor_id);
        dest.writeString(this.doctor_name);
        dest.writeString(this.yy_name);
        dest.writeString(this.user_name);
        dest.writeString(this.user_sex);
        dest.writeString(this.user_age);
        dest.writeString(this.jz_date);
        dest.writeString(this.price);
        dest.writeString(this.zs);
        dest.writeString(this.xbs);
        dest.writeString(this.jws);
        dest.writeString(this.grs);
        dest.writeString(this.gms);
        dest.writeString(this.hys);
        dest.writeString(this.jzs);
        dest.writeString(this.tgjc);
        dest.writeString(this.fzjc);
        dest.writeString(this.zkjc);
        dest.writeString(this.cbzd);
        dest.writeString(this.czyj);
        dest.writeString(this.zlxg);
        // is_valid is written with the strings, before the ints, because it is declared as a
        // String.
        dest.writeString(this.is_valid);
        dest.writeInt(this.is_collection);
        dest.writeInt(this.is_mark);
        dest.writeInt(this.read_cnt);
        dest.writeInt(this.mark_cnt);
        // Each element goes through PictureBean.writeToParcel without its class name, so reading
        // it back needs PictureBean.CREATOR.
        dest.writeTypedList(this.tg_picture);
        dest.writeTypedList(this.fz_picture);
        dest.writeTypedList(this.zk_picture);
        dest.writeTypedList(this.xg_picture);
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them. Being protected, code outside
     * the package and subclasses gets instances from a parcel only through CREATOR.
     */
    protected CaseShareDetail(Parcel in) {
        this.case_id = in.readString();
        this.case_lable = in.readString();
        this.doctor_id = in.readString();
        this.doctor_name = in.readString();
        this.yy_name = in.readString();
        this.user_name = in.readString();
        this.user_sex = in.readString();
        this.user_age = in.readString();
        this.jz_date = in.readString();
        this.price = in.readString();
        this.zs = in.readString();
        this.xbs = in.readString();
        this.jws = in.readString();
        this.grs = in.readString();
        this.gms = in.readString();
        this.hys = in.readString();
        this.jzs = in.readString();
        this.tgjc = in.readString();
        this.fzjc = in.readString();
        this.zkjc = in.readString();
        this.cbzd = in.readString();
        this.czyj = in.readString();
        this.zlxg = in.readString();
        this.is_valid = in.readString();
        this.is_collection = in.readInt();
        this.is_mark = in.readInt();
        this.read_cnt = in.readInt();
        this.mark_cnt = in.readInt();
        // createTypedArrayList builds a new ArrayList of PictureBean through PictureBean.CREATOR,
        // or returns null if a null list was written.
        this.tg_picture = in.createTypedArrayList(PictureBean.CREATOR);
        this.fz_picture = in.createTypedArrayList(PictureBean.CREATOR);
        this.zk_picture = in.createTypedArrayList(PictureBean.CREATOR);
        this.xg_picture = in.createTypedArrayList(PictureBean.CREATOR);
    }

    /**
     * Android looks for this public static CREATOR field when it rebuilds the object, for example
     * in Intent.getParcelableExtra.
     */
    public static final Creator<CaseShareDetail> CREATOR = new Creator<CaseShareDetail>() {
        @Override
        public CaseShareDetail createFromParcel(Parcel source) {
            return new CaseShareDetail(source);
        }

        @Override
        public CaseShareDetail[] newArray(int size) {
            return new CaseShareDetail[size];
        }
    };

    /**
     * Static nested class, so a picture holds no reference to a CaseShareDetail and can be created
     * by a parser or by CREATOR on its own.
     */
    public static class PictureBean implements Parcelable {
        private String picture;

        public PictureBean() {
        }

        /**
         * Wraps one picture string directly, for lists built in code rather than parsed.
         */
        public PictureBean(String picture) {
            this.picture = picture;
        }

        public String getPicture() {
            return picture;
        }

        public void setPicture(String picture) {
            this.picture = picture;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * The single string is the whole parcel form, and the Parcel constructor reads it back.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.picture);
        }

        protected PictureBean(Parcel in) {
            this.picture = in.readString();
        }

        /**
         * Passed to the outer class's createTypedArrayList calls to rebuild each picture entry.
         */
        public static final Creator<PictureBean> CREATOR = new Creator<PictureBean>() {
            @Override
            public PictureBean createFromParcel(Parcel source) {
                return new PictureBean(source);
            }

            @Override
            public PictureBean[] newArray(int size) {
                return new PictureBean[size];
            }
        };
    }
}
