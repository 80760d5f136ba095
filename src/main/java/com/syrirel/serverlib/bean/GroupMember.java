/*
 * Describes one group member as a Parcelable value, so it can be written into and rebuilt from an
 * Android Parcel. Identity rests on user_id: equals and hashCode both use it when it is set and
 * fall back to object identity when it is null. writeToParcel and the Parcel constructor move the
 * fields in one fixed order, and CREATOR is how the platform rebuilds instances from that stream.
 */
package com.syrirel.serverlib.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 群成员Bean
 */

public class GroupMember implements Parcelable {

    private int nm;
    private String name;
    private String touxiang;
    private String sex;
    private String token;
    private String group_id;
    private String user_id;
    private String is_manager;
    private String is_jy;
    private String is_doctor;
    /**
     * seleted is not part of equals or hashCode, so toggling it does not change how a member is
     * found in a set or map.
     */
    private boolean seleted;

    /**
     * Leaves every field at its default (null, 0 or false), so equals falls back to identity until
     * setUser_id is called.
     */
    public GroupMember() {

    }

    @Override
    public boolean equals(Object obj) {
        // A member whose user_id is null only equals itself.
        if(obj instanceof GroupMember){
            GroupMember member = (GroupMember) obj;
            // Only the argument's user_id is null-checked. If ours is null, String.equals(null)
            // returns false and the identity check below decides. For example, two members that
            // both have user_id "7" are equal even when their names differ.
            if(member.getUser_id() != null && member.getUser_id().equals(getUser_id())){
                return true;
            }
        }
        // hashCode follows user_id, so equal members hash alike in hash-based collections.
        return super.equals(obj);
    }

    @Override
    public int hashCode() {
        // Mirrors equals, so the same user_id gives the same hash, and a null user_id uses the
        // identity hash to match the identity fallback. Changing user_id after the member is added
        // to a HashSet or used as a HashMap key moves its hash.
        return user_id != null ? user_id.hashCode() : super.hashCode();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order here is a contract with the Parcel constructor. Each value must be read back
        // at the same position and with the matching type, so a new field goes into both places at
        // the same spot.
        dest.writeInt(this.nm);
        dest.writeString(this.name);
        dest.writeString(this.touxiang);
        dest.writeString(this.sex);
        dest.writeString(this.token);
        dest.writeString(this.group_id);
        dest.writeString(this.user_id);
        dest.writeString(this.is_manager);
        dest.writeString(this.is_jy);
        dest.writeString(this.is_doctor);
        // The boolean is sent as one byte, 1 for true and 0 for false.
        dest.writeByte(this.seleted ? (byte) 1 : (byte) 0);
    }

    protected GroupMember(Parcel in) {
        this.nm = in.readInt();
        this.name = in.readString();
        this.touxiang = in.readString();
        this.sex = in.readString();
        this.token = in.readString();
        this.group_id = in.readString();
        this.user_id = in.readString();
        this.is_manager = in.readString();
        this.is_jy = in.readString();
        this.is_doctor = in.readString();
        // Any nonzero byte reads back as true, so the 1/0 written above round-trips.
        this.seleted = in.readByte() != 0;
    }

    /**
     * Required by the Parcelable contract; it builds one member from the stream, or an empty array
     * of the requested size.
     */
    public static final Creator<GroupMember> CREATOR = new Creator<GroupMember>() {
        @Override
        public GroupMember createFromParcel(Parcel source) {
            return new GroupMember(source);
        }

        @Override
        public GroupMember[] newArray(int size) {
            return new GroupMember[size];
        }
    };

    public int getNm() {
        return nm;
    }

    public void setNm(int nm) {
        this.nm = nm;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTouxiang() {
        return touxiang;
    }

    public void setTouxiang(String touxiang) {
        this.touxiang = touxiang;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getGroup_id() {
        return group_id;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getIs_manager() {
        return is_manager;
    }

    public void setIs_manager(String is_manager) {
        this.is_manager = is_manager;
    }

    public String getIs_jy() {
        return is_jy;
    }

    public void setIs_jy(String is_jy) {
        this.is_jy = is_jy;
    }

    public String getIs_doctor() {
        return is_doctor;
    }

    public void setIs_doctor(String is_doctor) {
        this.is_doctor = is_doctor;
    }

    public boolean isSeleted() {
        return seleted;
    }

    public void setSeleted(boolean seleted) {
        this.seleted = seleted;
    }
}
