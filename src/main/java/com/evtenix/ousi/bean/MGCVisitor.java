/*
 * Holds one visitor record as plain serializable state: name, contact and note strings, a MAC
 * address and its type, dorm and area ids, an access-point position, visit statistics and Wi-Fi
 * start, end and online values. Each accessor pair reads or writes one field directly, with no
 * check, conversion or derived value, so a getter returns exactly what was last set. Durations are
 * split across types: todaytotaltime is a long, while the online-time, month total and month
 * average values are text, so any formatting must happen before they are set.
 */
package com.evtenix.ousi.bean;

import java.io.Serializable;

/**
 * Implementing Serializable makes every non-transient field below part of the serialized form,
 * including the statistics and display strings.
 */
public class MGCVisitor implements Serializable{
    /**
     * A fixed serialVersionUID keeps instances written before a field was added or removed
     * readable. Fields missing from an old stream come back as 0, false or null; field
     * initializers such as dateType's are not rerun during deserialization, so a missing dateType
     * reads as 0, not 1.
     */
    private static final long serialVersionUID = -2822261994306343606L;
    private String bus_visitor_mac;
    private String bus_visitor_domain;
    /**
     * Creation time is a bare long, and the class applies no unit or time zone, so callers must
     * agree on one.
     */
    private long bus_visitor_createtime;
    private String bus_visitor_truename;
    private String bus_visitor_mobile;
    private String bus_visitor_sfz;
    private String bus_visitor_weixin;
    private String bus_visitor_workman;
    private String bus_visitor_note;
    private String bus_visitor_status;
    private String bus_visitor_mactype;
    private String bus_visitor_company;
    private String bus_visitor_bfr;
    private String bus_visitor_fkzh;
    /**
     * The dorm id and top area id are ints that start at 0, so a stored 0 cannot be told apart
     * from a value that was never set.
     */
    private int bus_visitor_dormid;
    private String bus_visitor_dormnumber;
    private int bus_visitor_dorm_topareaid;
    /**
     * This field name is capitalized, but its accessors give the JavaBean property name
     * apPosition. Tools that bind by field name and tools that bind by accessor therefore see
     * different keys.
     */
    private String ApPosition;
    private int visitorNature;
    private long lastvisittime;
    /**
     * This value, dayonlinetime_text, monthtotaltime and month_avgtime are Strings, while
     * todaytotaltime is a long, so only todaytotaltime can be summed or compared without parsing.
     */
    private String bencionlinetotaltime;
    private long todaytotaltime;
    private String dayonlinetime_text;
    private int monthcount;
    private int visitnum;
    private String monthtotaltime;
    private String month_avgtime;
    private int agocount;
    /**
     * The getter for this flag is isIsonline, which JavaBean introspection maps back to the
     * property isonline; renaming either the field or the accessor changes the name under which
     * the flag is read.
     */
    private boolean isonline;
    private String bus_visitor_bfr_username;
    private String bus_visitor_bfr_mobile;
    /**
     * The Wi-Fi start and end times are longs, and the online and appectwifi values that follow
     * are ints. Nothing here keeps the end time after the start time or limits the ints to
     * particular values.
     */
    private long bus_visitor_wifistarttime;
    private long bus_visitor_wifiendtime;
    private int bus_visitor_wifionline;
    private int bus_visitor_appectwifi;
    private long likaitime;
    /**
     * dateType is the only field with a non-default initial value: a newly constructed instance
     * reports 1 until setDateType is called, while every other int and long starts at 0.
     */
    private int dateType = 1;

    public String getBus_visitor_mac() {
        return bus_visitor_mac;
    }

    public void setBus_visitor_mac(String bus_visitor_mac) {
        this.bus_visitor_mac = bus_visitor_mac;
    }

    public String getBus_visitor_domain() {
        return bus_visitor_domain;
    }

    public void setBus_visitor_domain(String bus_visitor_domain) {
        this.bus_visitor_domain = bus_visitor_domain;
    }

    public long getBus_visitor_createtime() {
        return bus_visitor_createtime;
    }

    public void setBus_visitor_createtime(long bus_visitor_createtime) {
        this.bus_visitor_createtime = bus_visitor_createtime;
    }

    public String getBus_visitor_truename() {
        return bus_visitor_truename;
    }

    public void setBus_visitor_truename(String bus_visitor_truename) {
        this.bus_visitor_truename = bus_visitor_truename;
    }

    public String getBus_visitor_mobile() {
        return bus_visitor_mobile;
    }

    public void setBus_visitor_mobile(String bus_visitor_mobile) {
        this.bus_visitor_mobile = bus_visitor_mobile;
    }

    public String getBus_visitor_sfz() {
        return bus_visitor_sfz;
    }

    public void setBus_visitor_sfz(String bus_visitor_sfz) {
        this.bus_visitor_sfz = bus_visitor_sfz;
    }

    public String getBus_visitor_weixin() {
        return bus_visitor_weixin;
    }

    public void setBus_visitor_weixin(String bus_visitor_weixin) {
        this.bus_visitor_weixin = bus_visitor_weixin;
    }

    public String getBus_visitor_workman() {
        return bus_visitor_workman;
    }

    public void setBus_visitor_workman(String bus_visitor_workman) {
        this.bus_visitor_workman = bus_visitor_workman;
    }

    public String getBus_visitor_note() {
        return bus_visitor_note;
    }

    public void setBus_visitor_note(String bus_visitor_note) {
        this.bus_visitor_note = bus_visitor_note;
    }

    public String getBus_visitor_status() {
        return bus_visitor_status;
    }

    public void setBus_visitor_status(String bus_visitor_status) {
        this.bus_visitor_status = bus_visitor_status;
    }

    public String getBus_visitor_mactype() {
        return bus_visitor_mactype;
    }

    public void setBus_visitor_mactype(String bus_visitor_mactype) {
        this.bus_visitor_mactype = bus_visitor_mactype;
    }

    public String getBus_visitor_company() {
        return bus_visitor_company;
    }

    public void setBus_visitor_company(String bus_visitor_company) {
        this.bus_visitor_company = bus_visitor_company;
    }

    public String getBus_visitor_bfr() {
        return bus_visitor_bfr;
    }

    public void setBus_visitor_bfr(String bus_visitor_bfr) {
        this.bus_visitor_bfr = bus_visitor_bfr;
    }

    public String getBus_visitor_fkzh() {
        return bus_visitor_fkzh;
    }

    public void setBus_visitor_fkzh(String bus_visitor_fkzh) {
        this.bus_visitor_fkzh = bus_visitor_fkzh;
    }

    public int getBus_visitor_dormid() {
        return bus_visitor_dormid;
    }

    public void setBus_visitor_dormid(int bus_visitor_dormid) {
        this.bus_visitor_dormid = bus_visitor_dormid;
    }

    public String getBus_visitor_dormnumber() {
        return bus_visitor_dormnumber;
    }

    public void setBus_visitor_dormnumber(String bus_visitor_dormnumber) {
        this.bus_visitor_dormnumber = bus_visitor_dormnumber;
    }

    public int getBus_visitor_dorm_topareaid() {
        return bus_visitor_dorm_topareaid;
    }

    public void setBus_visitor_dorm_topareaid(int bus_visitor_dorm_topareaid) {
        this.bus_visitor_dorm_topareaid = bus_visitor_dorm_topareaid;
    }

    public String getApPosition() {
        return ApPosition;
    }

    /**
     * The assignment needs no "this." because the parameter name differs from the field name only
     * in case.
     */
    public void setApPosition(String apPosition) {
        ApPosition = apPosition;
    }

    public int getVisitorNature() {
        return visitorNature;
    }

    public void setVisitorNature(int visitorNature) {
        this.visitorNature = visitorNature;
    }

    public long getLastvisittime() {
        return lastvisittime;
    }

    public void setLastvisittime(long lastvisittime) {
        this.lastvisittime = lastvisittime;
    }

    public String getBencionlinetotaltime() {
        return bencionlinetotaltime;
    }

    public void setBencionlinetotaltime(String bencionlinetotaltime) {
        this.bencionlinetotaltime = bencionlinetotaltime;
    }

    public long getTodaytotaltime() {
        return todaytotaltime;
    }

    public void setTodaytotaltime(long todaytotaltime) {
        this.todaytotaltime = todaytotaltime;
    }

    public String getDayonlinetime_text() {
        return dayonlinetime_text;
    }

    public void setDayonlinetime_text(String dayonlinetime_text) {
        this.dayonlinetime_text = dayonlinetime_text;
    }

    public int getMonthcount() {
        return monthcount;
    }

    public void setMonthcount(int monthcount) {
        this.monthcount = monthcount;
    }

    public int getAgocount() {
        return agocount;
    }

    public void setAgocount(int agocount) {
        this.agocount = agocount;
    }

    public int getVisitnum() {
        return visitnum;
    }

    public void setVisitnum(int visitnum) {
        this.visitnum = visitnum;
    }

    public String getMonthtotaltime() {
        return monthtotaltime;
    }

    public void setMonthtotaltime(String monthtotaltime) {
        this.monthtotaltime = monthtotaltime;
    }

    public String getMonth_avgtime() {
        return month_avgtime;
    }

    public void setMonth_avgtime(String month_avgtime) {
        this.month_avgtime = month_avgtime;
    }

    /**
     * Uses the "is" prefix that JavaBean conventions allow for primitive boolean getters.
     */
    public boolean isIsonline() {
        return isonline;
    }

    public void setIsonline(boolean isonline) {
        this.isonline = isonline;
    }

    public String getBus_visitor_bfr_mobile() {
        return bus_visitor_bfr_mobile;
    }

    public void setBus_visitor_bfr_mobile(String bus_visitor_bfr_mobile) {
        this.bus_visitor_bfr_mobile = bus_visitor_bfr_mobile;
    }

    public String getBus_visitor_bfr_username() {
        return bus_visitor_bfr_username;
    }

    public void setBus_visitor_bfr_username(String bus_visitor_bfr_username) {
        this.bus_visitor_bfr_username = bus_visitor_bfr_username;
    }

    public long getBus_visitor_wifistarttime() {
        return bus_visitor_wifistarttime;
    }

    public void setBus_visitor_wifistarttime(long bus_visitor_wifistarttime) {
        this.bus_visitor_wifistarttime = bus_visitor_wifistarttime;
    }

    public long getBus_visitor_wifiendtime() {
        return bus_visitor_wifiendtime;
    }

    public void setBus_visitor_wifiendtime(long bus_visitor_wifiendtime) {
        this.bus_visitor_wifiendtime = bus_visitor_wifiendtime;
    }

    public int getBus_visitor_wifionline() {
        return bus_visitor_wifionline;
    }

    public void setBus_visitor_wifionline(int bus_visitor_wifionline) {
        this.bus_visitor_wifionline = bus_visitor_wifionline;
    }

    public int getBus_visitor_appectwifi() {
        return bus_visitor_appectwifi;
    }

    public void setBus_visitor_appectwifi(int bus_visitor_appectwifi) {
        this.bus_visitor_appectwifi = bus_visitor_appectwifi;
    }

    /**
     * A new instance returns 1 here until it is changed, because of the field initializer.
     */
    public int getDateType() {
        return dateType;
    }

    public void setDateType(int dateType) {
        this.dateType = dateType;
    }

    /**
     * Like the other time fields, this plain long has no unit or range enforced by the class.
     */
    public long getLikaitime() {
        return likaitime;
    }

    public void setLikaitime(long likaitime) {
        this.likaitime = likaitime;
    }
}
