/*
 * Holds one electronic prescription as plain mutable fields, with a nested DrugBean for each drug
 * line kept in a list. Every top-level value, including fee, age and day count, is stored as a
 * string exactly as set. No method parses or checks a value, or derives one value from another.
 * DrugBean alone implements Parcelable: it writes its eleven fields to a Parcel and reads them
 * back through its Parcel constructor in the same fixed order, so a single drug can pass between
 * Android components while the outer prescription has no Parcel support of its own.
 */
package com.syrirel.serverlib.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * @Description:     电子处方bean
 */
public class PrescriptionBean {
    private String address;  // 处方所属医院
    private String card_id;  // 身份证
    private String dzcf_no;  // 处方编号
    private String gen_date;  // 开具时间
    private String doctor_id;  // 医师id
    private String user_id;  // 用户id
    private String user_name;  // 用户名字
    private String user_sex;  // 用户性别
    private String user_age;  // 用户年龄
    /**
     * Only the two codes named on this line are described; the setter stores any string, including
     * null or an unlisted code, without checking it.
     */
    private String dzcf_fb;  // 处方分发类型 1-快递  2-自取
    private String dzcf_blh;  // 就诊病历号
    private String dzcf_kb;  // 科别
    private String user_addr;  // 用户地址
    private String user_phone;  // 用户手机号
    private String dzcf_lczd;  // 临床诊断
    private String dzcf_rp;  // Rp(处方开具说明)
    /**
     * Kept as text, so arithmetic needs the caller to parse it, and a non-numeric value would make
     * Double.parseDouble throw NumberFormatException.
     */
    private String fee;  // 处方费用
    private String doctor_name;  // 医生名字
    private String dzcf_tpys;  // 调配药师
    private String dzcf_fyys;  // 复核药师
    private String dzcf_days;  // 天数
    /**
     * A string code, so comparing it with the int values of PrescriptionType needs a conversion
     * that this class does not do.
     */
    private String typ;  // 处方类型（1：特殊处方 0：普通处方）
    private String status;
    /**
     * Null until setDrug is called; setDrug stores the caller's list itself rather than a copy, so
     * an add or remove made through either reference changes this prescription's drugs.
     */
    private List<DrugBean> drug;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCard_id() {
        return card_id;
    }

    public void setCard_id(String card_id) {
        this.card_id = card_id;
    }

    public String getDzcf_no() {
        return dzcf_no;
    }

    public void setDzcf_no(String dzcf_no) {
        this.dzcf_no = dzcf_no;
    }

    public String getGen_date() {
        return gen_date;
    }

    public void setGen_date(String gen_date) {
        this.gen_date = gen_date;
    }

    public String getDoctor_id() {
        return doctor_id;
    }

    public void setDoctor_id(String doctor_id) {
        this.doctor_id = doctor_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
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

    public String getDzcf_fb() {
        return dzcf_fb;
    }

    public void setDzcf_fb(String dzcf_fb) {
        this.dzcf_fb = dzcf_fb;
    }

    public String getDzcf_blh() {
        return dzcf_blh;
    }

    public void setDzcf_blh(String dzcf_blh) {
        this.dzcf_blh = dzcf_blh;
    }

    public String getDzcf_kb() {
        return dzcf_kb;
    }

    public void setDzcf_kb(String dzcf_kb) {
        this.dzcf_kb = dzcf_kb;
    }

    public String getUser_addr() {
        return user_addr;
    }

    public void setUser_addr(String user_addr) {
        this.user_addr = user_addr;
    }

    public String getUser_phone() {
        return user_phone;
    }

    public void setUser_phone(String user_phone) {
        this.user_phone = user_phone;
    }

    public String getDzcf_lczd() {
        return dzcf_lczd;
    }

    public void setDzcf_lczd(String dzcf_lczd) {
        this.dzcf_lczd = dzcf_lczd;
    }

    public String getDzcf_rp() {
        return dzcf_rp;
    }

    public void setDzcf_rp(String dzcf_rp) {
        this.dzcf_rp = dzcf_rp;
    }

    public String getFee() {
        return fee;
    }

    public void setFee(String fee) {
        this.fee = fee;
    }

    public String getDoctor_name() {
        return doctor_name;
    }

    public void setDoctor_name(String doctor_name) {
        this.doctor_name = doctor_name;
    }

    public String getDzcf_tpys() {
        return dzcf_tpys;
    }

    public void setDzcf_tpys(String dzcf_tpys) {
        this.dzcf_tpys = dzcf_tpys;
    }

    public String getDzcf_fyys() {
        return dzcf_fyys;
    }

    public void setDzcf_fyys(String dzcf_fyys) {
        this.dzcf_fyys = dzcf_fyys;
    }

    public String getDzcf_days() {
        return dzcf_days;
    }

    public void setDzcf_days(String dzcf_days) {
        this.dzcf_days = dzcf_days;
    }

    public String getTyp() {
        return typ;
    }

    public void setTyp(String typ) {
        this.typ = typ;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public List<DrugBean> getDrug() {
        return drug;
    }

    public void setDrug(List<DrugBean> drug) {
        this.drug = drug;
    }

    /**
     * One drug line of the prescription; as a Parcelable it can travel inside an Intent extra or
     * Bundle, while its fields stay plain getters and setters.
     */
    public static class DrugBean implements Parcelable {

        /**
         * Android looks this static field up by reflection when unparceling, so it must stay
         * public, static and named CREATOR; createFromParcel defers to the Parcel constructor and
         * newArray only allocates an empty array of the given size.
         */
        public static final Creator<DrugBean> CREATOR = new Creator<DrugBean>() {
            @Override
            public DrugBean createFromParcel(Parcel in) {
                return new DrugBean(in);
            }

            @Override
            public DrugBean[] newArray(int size) {
                return new DrugBean[size];
            }
        };
        private String drug_id;      // 药物id
        /**
         * Defaults to 0 when never set or when the Parcel holds 0, so a zero count cannot be told
         * apart from a missing one.
         */
        private int drug_num;        // 数量
        private double drug_dj;      // 单价
        /**
         * Nothing in this class computes the total from count and unit price; with drug_num 2 and
         * drug_dj 3.5, drug_zj stays 0.0 until setDrug_zj is called.
         */
        private double drug_zj;      // 总价
        private String drug_pict;    // 图片
        private String drug_typ;     // 药物类型
        private String drug_name;    // 药物名字
        private String drug_gg;      // 规格
        private String drug_cdmc;    // 产地名称
        private String drug_amt;     // 金额
        private String drug_yfyl;    // 药物用法用量

        public String getDrug_id() {
            return drug_id;
        }

        public void setDrug_id(String drug_id) {
            this.drug_id = drug_id;
        }

        public int getDrug_num() {
            return drug_num;
        }

        public void setDrug_num(int drug_num) {
            this.drug_num = drug_num;
        }

        public double getDrug_dj() {
            return drug_dj;
        }

        public void setDrug_dj(double drug_dj) {
            this.drug_dj = drug_dj;
        }

        public double getDrug_zj() {
            return drug_zj;
        }

        public void setDrug_zj(double drug_zj) {
            this.drug_zj = drug_zj;
        }

        public String getDrug_pict() {
            return drug_pict;
        }

        public void setDrug_pict(String drug_pict) {
            this.drug_pict = drug_pict;
        }

        public String getDrug_typ() {
            return drug_typ;
        }

        public void setDrug_typ(String drug_typ) {
            this.drug_typ = drug_typ;
        }

        public String getDrug_name() {
            return drug_name;
        }

        public void setDrug_name(String drug_name) {
            this.drug_name = drug_name;
        }

        public String getDrug_gg() {
            return drug_gg;
        }

        public void setDrug_gg(String drug_gg) {
            this.drug_gg = drug_gg;
        }

        public String getDrug_cdmc() {
            return drug_cdmc;
        }

        public void setDrug_cdmc(String drug_cdmc) {
            this.drug_cdmc = drug_cdmc;
        }

        public String getDrug_amt() {
            return drug_amt;
        }

        public void setDrug_amt(String drug_amt) {
            this.drug_amt = drug_amt;
        }

        public String getDrug_yfyl() {
            return drug_yfyl;
        }

        public void setDrug_yfyl(String drug_yfyl) {
            this.drug_yfyl = drug_yfyl;
        }

        @Override
        public int describeContents() {
            // 0 tells Android that the parceled data holds no file descriptors, which matches what
            // is written: strings, one int and two doubles.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The write order here must match the read order in DrugBean(Parcel) field for field;
            // a Parcel carries no field names, so if drug_num and drug_dj were swapped on one
            // side, the values would be misread and every later field would come back shifted.
            dest.writeString(this.drug_id);
            dest.writeInt(this.drug_num);
            dest.writeDouble(this.drug_dj);
            dest.writeDouble(this.drug_zj);
            dest.writeString(this.drug_pict);
            dest.writeString(this.drug_typ);
            dest.writeString(this.drug_name);
            dest.writeString(this.drug_gg);
            dest.writeString(this.drug_cdmc);
            dest.writeString(this.drug_amt);
            dest.writeString(this.drug_yfyl);
        }

        public DrugBean() {
        }

        /**
         * Reads fields in exactly the order writeToParcel wrote them; protected so outside code
         * goes through CREATOR, while subclasses can still chain to it.
         */
        protected DrugBean(Parcel in) {
            this.drug_id = in.readString();
            this.drug_num = in.readInt();
            this.drug_dj = in.readDouble();
            this.drug_zj = in.readDouble();
            this.drug_pict = in.readString();
            this.drug_typ = in.readString();
            this.drug_name = in.readString();
            this.drug_gg = in.readString();
            this.drug_cdmc = in.readString();
            this.drug_amt = in.readString();
            this.drug_yfyl = in.readString();
        }
    }
}
