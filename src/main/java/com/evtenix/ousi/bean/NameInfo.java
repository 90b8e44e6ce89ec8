/*
 * Pairs a user_id with a user_truename, both text behind plain accessors. An unset field reads
 * back as null.
 */
package com.evtenix.ousi.bean;

public class NameInfo {
    private String user_id;
    private String user_truename;

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getUser_truename() {
        return user_truename;
    }

    public void setUser_truename(String user_truename) {
        this.user_truename = user_truename;
    }
}
