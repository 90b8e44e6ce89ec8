/*
 * Serializable record describing one person's device entry: contact details, online and total
 * times, visit counts, an access point name and a note. Most values, including times and counts,
 * are kept as Strings, so any parsing or formatting happens outside this class. Only first,
 * totaltimel and ycs_rtsta_totaltime hold numbers, and datetype holds a type code.
 */
package com.evtenix.ousi.bean;

import java.io.Serializable;

public class CSDQuyuPeople implements Serializable {
    /**
     * Fixed serial version, so stored or transmitted forms stay readable after recompiling while
     * the fields remain compatible.
     */
    private static final long serialVersionUID = 711625446534195336L;
    private String mac;
    private String name;
    private String tel;
    private String weixin;
    private String workman;
    private String onlinetime;
    private String totaltime;
    private String earliesttime;
    /**
     * count and agocount are text, so comparing or summing them needs parsing first; as strings,
     * "10" sorts before "9".
     */
    private String count;
    private String agocount;
    private String apname;
    private String auttime;
    private String note;
    /**
     * Boxed Long, but its accessors take and return primitive long.
     */
    private Long first;
    private Integer ycs_rtsta_totaltime;
    /**
     * A numeric total kept alongside the String totaltime; nothing here keeps the two in step.
     */
    private Long totaltimel;
    private String devicetype;
    private Integer datetype;// 1访客 2客情

    public String getDevicetype() {
        return devicetype;
    }

    public void setDevicetype(String devicetype) {
        this.devicetype = devicetype;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getWeixin() {
        return weixin;
    }

    public void setWeixin(String weixin) {
        this.weixin = weixin;
    }

    public String getWorkman() {
        return workman;
    }

    public void setWorkman(String workman) {
        this.workman = workman;
    }

    public String getOnlinetime() {
        return onlinetime;
    }

    public void setOnlinetime(String onlinetime) {
        this.onlinetime = onlinetime;
    }

    /**
     * Unboxes the field, so it throws NullPointerException if setFirst was never called.
     */
    public long getFirst() {
        return first;
    }

    /**
     * The primitive argument is autoboxed, so this setter can never store null.
     */
    public void setFirst(long first) {
        this.first = first;
    }

    public Integer getYcs_rtsta_totaltime() {
        return ycs_rtsta_totaltime;
    }

    public void setYcs_rtsta_totaltime(Integer ycs_rtsta_totaltime) {
        this.ycs_rtsta_totaltime = ycs_rtsta_totaltime;
    }

    public String getTotaltime() {
        return totaltime;
    }

    public void setTotaltime(String totaltime) {
        this.totaltime = totaltime;
    }

    public Long getTotaltimel() {
        return totaltimel;
    }

    public void setTotaltimel(Long totaltimel) {
        this.totaltimel = totaltimel;
    }

    public String getEarliesttime() {
        return earliesttime;
    }

    public void setEarliesttime(String earliesttime) {
        this.earliesttime = earliesttime;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getAgocount() {
        return agocount;
    }

    public void setAgocount(String agocount) {
        this.agocount = agocount;
    }

    public String getApname() {
        return apname;
    }

    public void setApname(String apname) {
        this.apname = apname;
    }

    public String getAuttime() {
        return auttime;
    }

    public void setAuttime(String auttime) {
        this.auttime = auttime;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    /**
     * Returns null when setDatetype was never called, so callers that unbox it must check first.
     */
    public Integer getDatetype() {
        return datetype;
    }

    public void setDatetype(Integer datetype) {
        this.datetype = datetype;
    }
}
