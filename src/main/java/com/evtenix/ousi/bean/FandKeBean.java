/*
 * Serializable record pairing an access point MAC and a user device MAC with name and phone
 * fields, a visitor id, an online flag, a status code and two time values kept as text. It only
 * stores values; nothing here validates MACs or phone numbers or ties the online flag to status.
 */
package com.evtenix.ousi.bean;

import java.io.Serializable;

public class FandKeBean implements Serializable{
    /**
     * MAC addresses are kept as Strings exactly as supplied, so comparing them depends on callers
     * using the same case and separators.
     */
    private String apmac;
    private String usermac;
    private String vistor_truename;
    private String staff_truename;
    private String staff_phonenumber;
    private String phone_number;
    private String visitor_id;
    /**
     * online and status are primitives, starting false and 0 until set, so an unset bean reads as
     * offline with status 0.
     */
    private boolean online;
    private int status;
    /**
     * created_date and visit_time are text, so no date parsing or time zone handling happens here.
     */
    private String created_date;
    private String visit_time;


    public String getApmac() {
        return apmac;
    }

    public void setApmac(String apmac) {
        this.apmac = apmac;
    }

    public String getVisitor_id() {
        return visitor_id;
    }

    public void setVisitor_id(String visitor_id) {
        this.visitor_id = visitor_id;
    }

    public String getUsermac() {
        return usermac;
    }

    public void setUsermac(String usermac) {
        this.usermac = usermac;
    }

    public String getVistor_truename() {
        return vistor_truename;
    }

    public void setVistor_truename(String vistor_truename) {
        this.vistor_truename = vistor_truename;
    }

    public String getPhone_number() {
        return phone_number;
    }

    public void setPhone_number(String phone_number) {
        this.phone_number = phone_number;
    }

    public String getStaff_phonenumber() {
        return staff_phonenumber;
    }

    public void setStaff_phonenumber(String staff_phonenumber) {
        this.staff_phonenumber = staff_phonenumber;
    }

    public String getStaff_truename() {
        return staff_truename;
    }

    public void setStaff_truename(String staff_truename) {
        this.staff_truename = staff_truename;
    }

    public boolean isOnline() {
        return online;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getCreated_date() {
        return created_date;
    }

    public void setCreated_date(String created_date) {
        this.created_date = created_date;
    }

    public String getVisit_time() {
        return visit_time;
    }

    public void setVisit_time(String visit_time) {
        this.visit_time = visit_time;
    }
}
