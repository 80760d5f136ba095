/*
 * Holds one drug-search response as two lists: type entries as code/name pairs, and drug items.
 * Each DrugArr item keeps the response's string fields plus two extra fields, priceDecimal and
 * drug_num, which JSON serialization skips but the Parcel form carries. Because of this, items can
 * move between Android components with those values intact. Items compare equal by drug_id, so
 * List methods that rely on equals, such as contains and indexOf, match items by id rather than by
 * reference.
 */
package com.syrirel.serverlib.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

import java.math.BigDecimal;
import java.util.List;

public class QueryDrugStorageSearchRes {

    /**
     * List of code/name pairs; it stays null until setDrug_type is called, so callers should check
     * before iterating.
     */
    private List<DrugTypeBean> drug_type;

    /**
     * Drug items; null until set, like drug_type.
     */
    private List<DrugArr> drug_arr;

    public List<DrugTypeBean> getDrug_type() {
        return drug_type;
    }

    public void setDrug_type(List<DrugTypeBean> drug_type) {
        this.drug_type = drug_type;
    }

    public List<DrugArr> getDrug_arr() {
        return drug_arr;
    }

    public void setDrug_arr(List<DrugArr> drug_arr) {
        this.drug_arr = drug_arr;
    }

    public static class DrugTypeBean {

        private String code;
        private String name;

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
    }

    /**
     * A single drug item that can be written to and rebuilt from an Android Parcel, in addition to
     * being filled by the JSON parser through its setters.
     */
    public static class DrugArr implements Parcelable {
        private String drug_cdmc;
        private String drug_gg;
        private String drug_pict;
        private String drug_id;
        private String drug_name;
        private String drug_amt;
        private String drug_yfyl;
        private int is_collect;

        /**
         * serialize = false keeps this field out of fastjson output built from the item, yet
         * writeToParcel still writes it, so it survives a Parcel round trip but not a JSON round
         * trip.
         */
        @JSONField(serialize = false)
        private BigDecimal priceDecimal;
        /**
         * Also left out of JSON output and kept in the Parcel; as an int it is 0 until set.
         */
        @JSONField(serialize = false)
        private int drug_num;

        /**
         * No-argument constructor used for plain construction and by the JSON parser; the Parcel
         * constructor below is protected and reached through CREATOR.
         */
        public DrugArr() {
        }

        @Override
        public boolean equals(Object obj) {
            if (obj instanceof DrugArr) {
                if (obj != null && ((DrugArr) obj).getDrug_id().equals(getDrug_id())) {
                    return true;
                }
            }
            // Reached for arguments that are not DrugArr and for differing ids; Object.equals is
            // true only for the same instance.
            return super.equals(obj);
        }

        public int getDrug_num() {
            return drug_num;
        }

        public void setDrug_num(int drug_num) {
            this.drug_num = drug_num;
        }

        public void setDrug_amt(String drug_amt) {
            this.drug_amt = drug_amt;
        }

        public BigDecimal getPriceDecimal() {
            return priceDecimal;
        }

        public void setPriceDecimal(BigDecimal priceDecimal) {
            this.priceDecimal = priceDecimal;
        }

        public void setDrug_cdmc(String drug_cdmc) {
            this.drug_cdmc = drug_cdmc;
        }

        public void setDrug_gg(String drug_gg) {
            this.drug_gg = drug_gg;
        }

        public void setDrug_id(String drug_id) {
            this.drug_id = drug_id;
        }

        public void setDrug_name(String drug_name) {
            this.drug_name = drug_name;
        }

        public void setDrug_pict(String drug_pict) {
            this.drug_pict = drug_pict;
        }

        public void setDrug_yfyl(String drug_yfyl) {
            this.drug_yfyl = drug_yfyl;
        }

        public void setIs_collect(int is_collect) {
            this.is_collect = is_collect;
        }

        public String getDrug_amt() {
            return drug_amt;
        }

        public String getDrug_cdmc() {
            return drug_cdmc;
        }

        public String getDrug_gg() {
            return drug_gg;
        }

        public String getDrug_id() {
            return drug_id;
        }

        public String getDrug_name() {
            return drug_name;
        }

        public String getDrug_pict() {
            return drug_pict;
        }

        public String getDrug_yfyl() {
            return drug_yfyl;
        }

        public int getIs_collect() {
            return is_collect;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.drug_id);
            dest.writeString(this.drug_pict);
            dest.writeString(this.drug_name);
            dest.writeString(this.drug_gg);
            dest.writeString(this.drug_cdmc);
            dest.writeString(this.drug_amt);
            dest.writeString(this.drug_yfyl);
            dest.writeInt(this.is_collect);
            // BigDecimal has no dedicated Parcel method, so it is written through Java
            // serialization; a null priceDecimal is written as null and read back as null.
            dest.writeSerializable(this.priceDecimal);
            dest.writeInt(this.drug_num);
        }

        /**
         * Rebuilds an item by reading the fields in the order writeToParcel wrote them: seven
         * strings, is_collect, priceDecimal, then drug_num.
         */
        protected DrugArr(Parcel in) {
            this.drug_id = in.readString();
            this.drug_pict = in.readString();
            this.drug_name = in.readString();
            this.drug_gg = in.readString();
            this.drug_cdmc = in.readString();
            this.drug_amt = in.readString();
            this.drug_yfyl = in.readString();
            this.is_collect = in.readInt();
            // The cast matches the writeSerializable call for priceDecimal; any other serialized
            // type at this position would throw ClassCastException.
            this.priceDecimal = (BigDecimal) in.readSerializable();
            this.drug_num = in.readInt();
        }

        /**
         * Android's Parcel machinery looks up this static CREATOR field to rebuild DrugArr
         * instances; newArray supplies typed arrays of the requested size.
         */
        public static final Creator<DrugArr> CREATOR = new Creator<DrugArr>() {
            @Override
            public DrugArr createFromParcel(Parcel source) {
                return new DrugArr(source);
            }

            @Override
            public DrugArr[] newArray(int size) {
                return new DrugArr[size];
            }
        };
    }
}
