/*
 * Holds two GroupMember lists from one reply, each null until it is set. The setters store the
 * list objects passed in without copying them.
 */
package com.syrirel.serverlib.bean;

import java.util.List;

/**
 * Reply of sp_get_doctor_care_users: the users and the doctors the doctor follows.
 */
public class GetDoctorCareUsersRes {
    private List<GroupMember> users;
    private List<GroupMember> doctors;

    public GetDoctorCareUsersRes() {
    }

    public List<GroupMember> getUsers() {
        return users;
    }

    public void setUsers(List<GroupMember> users) {
        this.users = users;
    }

    public List<GroupMember> getDoctors() {
        return doctors;
    }

    public void setDoctors(List<GroupMember> doctors) {
        this.doctors = doctors;
    }
}
