/*
 * Holds a recipient's int type, id and name, which the constructor sets together. The class
 * implements Parcelable so the three values can travel in a Parcel. There is no no-argument
 * constructor, so instances come only from the three-argument constructor or from CREATOR.
 */
package com.syrirel.serverlib.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A recipient of a medical notice: everybody (type -1), a patient group (0) or a patient (1), with its
 * id and name. Carried in Intents.
 */
public class MedicalNotice implements Parcelable {
    /**
     * A plain int, so a type outside -1, 0 and 1 is stored and parceled without any check.
     */
    private int type;
    private String id;
    private String name;

    public MedicalNotice(int type, String id, String name) {
        this.type = type;
        this.id = id;
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The int goes first, then id and name. MedicalNotice(Parcel) reads in the same order, and
        // any mismatch would misplace values.
        dest.writeInt(this.type);
        dest.writeString(this.id);
        dest.writeString(this.name);
    }

    protected MedicalNotice(Parcel in) {
        this.type = in.readInt();
        this.id = in.readString();
        this.name = in.readString();
    }

    public static final Creator<MedicalNotice> CREATOR = new Creator<MedicalNotice>() {
        @Override
        public MedicalNotice createFromParcel(Parcel source) {
            return new MedicalNotice(source);
        }

        @Override
        public MedicalNotice[] newArray(int size) {
            return new MedicalNotice[size];
        }
    };
}
