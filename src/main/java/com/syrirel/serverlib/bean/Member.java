/*
 * Wraps a single user_id given at construction. There is no no-argument constructor, so every
 * instance starts with an id, though that id may be null.
 */
package com.syrirel.serverlib.bean;

/**
 * A member added to or removed from a chat group, as the "members" list of the request sends it.
 */
public class Member {
    private String user_id;

    public Member(String user_id) {
        this.user_id = user_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
