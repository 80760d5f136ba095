/*
 * Carries one drug entry (ids, names, price, counts and a sub_fee value) and lets Android move it
 * between components as a Parcelable. writeToParcel writes the twelve fields in a fixed order, and
 * the Parcel constructor reads them back in that same order. CREATOR calls that constructor when
 * the system rebuilds the object, so the two sequences must stay identical field for field. The
 * no-argument constructor leaves every field at its default, to be filled through the setters.
 */
package com.syrirel.serverlib.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class DrugBean implements Parcelable {

    /**
     * nm : 1
     * medicine_id : 1
     * medicine_pic :
     * generic_name : 通过了上海市住院医师
     * price : 234
     * medicine_dw :
     * factory :
     * yb_code :
     * specification :
     * dosage : 待向
     * yp_cnt : 1
     */

    private int nm;
    private String medicine_id;
    private String medicine_pic;
    private String generic_name;
    /**
     * price is double while sub_fee is float, and each is written with its own Parcel type. A
     * float keeps only about seven significant digits, so sub_fee can differ slightly from a
     * double total of the same amount.
     */
    private double price;
    private String medicine_dw;
    private String factory;
    private String yb_code;
    private String specification;
    private String dosage;
    private int yp_cnt;//药品供应数量
    private float sub_fee;

    public DrugBean() {
    }

    /**
     * Reads values by position, because a Parcel keeps no field names. If writeToParcel wrote a
     * String where this reads an int, every later field would be misread. Adding a field means
     * appending one write and one read at the same position.
     */
    protected DrugBean(Parcel in) {
        nm = in.readInt();
        medicine_id = in.readString();
        medicine_pic = in.readString();
        generic_name = in.readString();
        price = in.readDouble();
        medicine_dw = in.readString();
        factory = in.readString();
        yb_code = in.readString();
        specification = in.readString();
        dosage = in.readString();
        yp_cnt = in.readInt();
        sub_fee = in.readFloat();
    }

    /**
     * This static field must be named CREATOR, since the platform finds it by that name to rebuild
     * instances. Its newArray returns an array of nulls of the requested size.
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

    public int getNm() {
        return nm;
    }

    public void setNm(int nm) {
        this.nm = nm;
    }

    public String getMedicine_id() {
        return medicine_id;
    }

    public void setMedicine_id(String medicine_id) {
        this.medicine_id = medicine_id;
    }

    public String getMedicine_pic() {
        return medicine_pic;
    }

    public void setMedicine_pic(String medicine_pic) {
        this.medicine_pic = medicine_pic;
    }

    public String getGeneric_name() {
        return generic_name;
    }

    public void setGeneric_name(String generic_name) {
        this.generic_name = generic_name;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public String getMedicine_dw() {
        return medicine_dw;
    }

    public void setMedicine_dw(String medicine_dw) {
        this.medicine_dw = medicine_dw;
    }

    public String getFactory() {
        return factory;
    }

    public void setFactory(String factory) {
        this.factory = factory;
    }

    public String getYb_code() {
        return yb_code;
    }

    public void setYb_code(String yb_code) {
        this.yb_code = yb_code;
    }

    public String getSpecification() {
        return specification;
    }

    public void setSpecification(String specification) {
        this.specification = specification;
    }

    public String getDosage() {
        return dosage;
    }

    public void setDosage(String dosage) {
        this.dosage = dosage;
    }

    public int getYp_cnt() {
        return yp_cnt;
    }

    public void setYp_cnt(int yp_cnt) {
        this.yp_cnt = yp_cnt;
    }

    public float getSub_fee() {
        return sub_fee;
    }

    public void setSub_fee(float sub_fee) {
        this.sub_fee = sub_fee;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(nm);
        dest.writeString(medicine_id);
        dest.writeString(medicine_pic);
        dest.writeString(generic_name);
        dest.writeDouble(price);
        dest.writeString(medicine_dw);
        dest.writeString(factory);
        dest.writeString(yb_code);
        dest.writeString(specification);
        dest.writeString(dosage);
        dest.writeInt(yp_cnt);
        dest.writeFloat(sub_fee);
    }
}
