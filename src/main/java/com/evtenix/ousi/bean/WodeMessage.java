/*
 * Holds one message-centre record as plain data, with no logic beyond getters and setters. It is
 * Serializable, so an instance can be written to a stream or passed wherever a Serializable value
 * is expected. Each field has a getter and setter pair that follows the JavaBean naming pattern,
 * which bean-mapping JSON libraries such as fastjson, used elsewhere in this program, rely on to
 * fill and read objects. No field is checked or derived from another, so every value is exactly
 * what the last setter call stored.
 */
package com.evtenix.ousi.bean;

import java.io.Serializable;

/**
 * 我的里面的消息
 */
public class WodeMessage implements Serializable {

    /**
     * The fixed id keeps instances serialized before a compatible change to the fields readable
     * afterwards; changing this number makes those older forms fail to deserialize with an
     * InvalidClassException.
     */
    private static final long serialVersionUID = 622791021374724878L;

    /**
     * Primitive int, so a record whose id was never set reads back as 0 rather than null.
     */
    private int pyq_msgcenter_id;
    /**
     * Held as a long, unlike pushdate, which is kept as a String, so the two dates cannot be
     * compared without converting one of them.
     */
    private long pyq_msgcenter_createdate;
    private String pyq_msgcenter_status;
    /**
     * Three separate link fields are kept: this general one plus the Android and iOS ones below.
     * Nothing in this class chooses between them, so callers must pick the one they need.
     */
    private String pyq_msgcenter_url;
    private String pyq_msgcenter_androidurl;
    private String pyq_msgcenter_iosurl;
    /**
     * An int like the id, so an unset value is 0 and cannot be told apart from a real 0.
     */
    private int pyq_msgcenter_relcode;
    private String pyq_msgcenter_openaction;
    /**
     * A long that defaults to 0 until a value is set, so 0 is what an unset read time looks like.
     */
    private long pyq_msgcenter_readtime;
    private String pyq_msgcenter_readway;
    private String pyq_msgcenter_otype;
    private String pyq_msgcenter_headimage;
    /**
     * The receiver and sender are each described by a name field and an id field (receuserid and
     * senduserid further down). Sender is a separate field as well, and none of these is kept in
     * step with another.
     */
    private String pyq_msgcenter_receusername;
    private String pyq_msgcenter_sendusername;
    private String pyq_msgcenter_sender;
    private String pyq_msgcenter_content;
    private String pyq_msgcenter_photo;
    /**
     * Push date, status, description and data are all plain Strings. Any date parsing or status
     * checking has to happen in the code that reads them.
     */
    private String pyq_msgcenter_pushdate;
    private String pyq_msgcenter_pushstatus;
    private String pyq_msgcenter_pushdesc;
    private String pyq_msgcenter_pushdata;
    private String pyq_msgcenter_topticcontent;
    private String pyq_msgcenter_receuserid;
    private String pyq_msgcenter_senduserid;
    private String pyq_msgcenter_domain;

    /**
     * Every getter returns the stored field as is, so String getters return null for any field
     * never set.
     */
    public int getPyq_msgcenter_id() {
        return pyq_msgcenter_id;
    }

    /**
     * Every setter stores its argument as given, null included, with no checks.
     */
    public void setPyq_msgcenter_id(int pyq_msgcenter_id) {
        this.pyq_msgcenter_id = pyq_msgcenter_id;
    }

    public long getPyq_msgcenter_createdate() {
        return pyq_msgcenter_createdate;
    }

    public void setPyq_msgcenter_createdate(long pyq_msgcenter_createdate) {
        this.pyq_msgcenter_createdate = pyq_msgcenter_createdate;
    }

    public String getPyq_msgcenter_status() {
        return pyq_msgcenter_status;
    }

    public void setPyq_msgcenter_status(String pyq_msgcenter_status) {
        this.pyq_msgcenter_status = pyq_msgcenter_status;
    }

    public String getPyq_msgcenter_url() {
        return pyq_msgcenter_url;
    }

    public void setPyq_msgcenter_url(String pyq_msgcenter_url) {
        this.pyq_msgcenter_url = pyq_msgcenter_url;
    }

    public String getPyq_msgcenter_androidurl() {
        return pyq_msgcenter_androidurl;
    }

    public void setPyq_msgcenter_androidurl(String pyq_msgcenter_androidurl) {
        this.pyq_msgcenter_androidurl = pyq_msgcenter_androidurl;
    }

    public String getPyq_msgcenter_iosurl() {
        return pyq_msgcenter_iosurl;
    }

    public void setPyq_msgcenter_iosurl(String pyq_msgcenter_iosurl) {
        this.pyq_msgcenter_iosurl = pyq_msgcenter_iosurl;
    }

    public int getPyq_msgcenter_relcode() {
        return pyq_msgcenter_relcode;
    }

    public void setPyq_msgcenter_relcode(int pyq_msgcenter_relcode) {
        this.pyq_msgcenter_relcode = pyq_msgcenter_relcode;
    }

    public String getPyq_msgcenter_openaction() {
        return pyq_msgcenter_openaction;
    }

    public void setPyq_msgcenter_openaction(String pyq_msgcenter_openaction) {
        this.pyq_msgcenter_openaction = pyq_msgcenter_openaction;
    }

    public long getPyq_msgcenter_readtime() {
        return pyq_msgcenter_readtime;
    }

    public void setPyq_msgcenter_readtime(long pyq_msgcenter_readtime) {
        this.pyq_msgcenter_readtime = pyq_msgcenter_readtime;
    }

    public String getPyq_msgcenter_readway() {
        return pyq_msgcenter_readway;
    }

    public void setPyq_msgcenter_readway(String pyq_msgcenter_readway) {
        this.pyq_msgcenter_readway = pyq_msgcenter_readway;
    }

    public String getPyq_msgcenter_otype() {
        return pyq_msgcenter_otype;
    }

    public void setPyq_msgcenter_otype(String pyq_msgcenter_otype) {
        this.pyq_msgcenter_otype = pyq_msgcenter_otype;
    }

    public String getPyq_msgcenter_headimage() {
        return pyq_msgcenter_headimage;
    }

    public void setPyq_msgcenter_headimage(String pyq_msgcenter_headimage) {
        this.pyq_msgcenter_headimage = pyq_msgcenter_headimage;
    }

    public String getPyq_msgcenter_receusername() {
        return pyq_msgcenter_receusername;
    }

    public void setPyq_msgcenter_receusername(String pyq_msgcenter_receusername) {
        this.pyq_msgcenter_receusername = pyq_msgcenter_receusername;
    }

    public String getPyq_msgcenter_sendusername() {
        return pyq_msgcenter_sendusername;
    }

    public void setPyq_msgcenter_sendusername(String pyq_msgcenter_sendusername) {
        this.pyq_msgcenter_sendusername = pyq_msgcenter_sendusername;
    }

    public String getPyq_msgcenter_sender() {
        return pyq_msgcenter_sender;
    }

    public void setPyq_msgcenter_sender(String pyq_msgcenter_sender) {
        this.pyq_msgcenter_sender = pyq_msgcenter_sender;
    }

    public String getPyq_msgcenter_content() {
        return pyq_msgcenter_content;
    }

    public void setPyq_msgcenter_content(String pyq_msgcenter_content) {
        this.pyq_msgcenter_content = pyq_msgcenter_content;
    }

    public String getPyq_msgcenter_photo() {
        return pyq_msgcenter_photo;
    }

    public void setPyq_msgcenter_photo(String pyq_msgcenter_photo) {
        this.pyq_msgcenter_photo = pyq_msgcenter_photo;
    }

    public String getPyq_msgcenter_pushdate() {
        return pyq_msgcenter_pushdate;
    }

    public void setPyq_msgcenter_pushdate(String pyq_msgcenter_pushdate) {
        this.pyq_msgcenter_pushdate = pyq_msgcenter_pushdate;
    }

    public String getPyq_msgcenter_pushstatus() {
        return pyq_msgcenter_pushstatus;
    }

    public void setPyq_msgcenter_pushstatus(String pyq_msgcenter_pushstatus) {
        this.pyq_msgcenter_pushstatus = pyq_msgcenter_pushstatus;
    }

    public String getPyq_msgcenter_pushdesc() {
        return pyq_msgcenter_pushdesc;
    }

    public void setPyq_msgcenter_pushdesc(String pyq_msgcenter_pushdesc) {
        this.pyq_msgcenter_pushdesc = pyq_msgcenter_pushdesc;
    }

    public String getPyq_msgcenter_pushdata() {
        return pyq_msgcenter_pushdata;
    }

    public void setPyq_msgcenter_pushdata(String pyq_msgcenter_pushdata) {
        this.pyq_msgcenter_pushdata = pyq_msgcenter_pushdata;
    }

    public String getPyq_msgcenter_topticcontent() {
        return pyq_msgcenter_topticcontent;
    }

    public void setPyq_msgcenter_topticcontent(String pyq_msgcenter_topticcontent) {
        this.pyq_msgcenter_topticcontent = pyq_msgcenter_topticcontent;
    }

    public String getPyq_msgcenter_receuserid() {
        return pyq_msgcenter_receuserid;
    }

    public void setPyq_msgcenter_receuserid(String pyq_msgcenter_receuserid) {
        this.pyq_msgcenter_receuserid = pyq_msgcenter_receuserid;
    }

    public String getPyq_msgcenter_senduserid() {
        return pyq_msgcenter_senduserid;
    }

    public void setPyq_msgcenter_senduserid(String pyq_msgcenter_senduserid) {
        this.pyq_msgcenter_senduserid = pyq_msgcenter_senduserid;
    }

    public String getPyq_msgcenter_domain() {
        return pyq_msgcenter_domain;
    }

    public void setPyq_msgcenter_domain(String pyq_msgcenter_domain) {
        this.pyq_msgcenter_domain = pyq_msgcenter_domain;
    }
}
