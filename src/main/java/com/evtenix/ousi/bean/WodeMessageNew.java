/*
 * Carries one message centre entry as text fields plus an int read state, in a Serializable
 * object. Each field has a plain getter and setter. Nothing here changes msg_status on its own, so
 * marking a message read means calling setMsg_status with 1.
 */
package com.evtenix.ousi.bean;

import java.io.Serializable;

/**
 * A message of the user's message centre. msg_status 0 is unread, 1 read.
 */
public class WodeMessageNew implements Serializable {
    /**
     * Pinned at 1 so serialized messages stay readable across compatible changes.
     */
    private static final long serialVersionUID = 1L;

    private String msg_id;
    /**
     * As a primitive int it defaults to 0, so an instance whose status was never set reads as
     * unread.
     */
    private int msg_status;
    private String subject;
    private String body;
    /**
     * created_date is kept as raw text and is not parsed here.
     */
    private String created_date;
    /**
     * open_type, url and msg_params are raw strings with no parsing, so any structure inside
     * msg_params is for the reader to decode.
     */
    private String open_type;
    private String url;
    private String msg_params;

    public String getMsg_id() {
        return msg_id;
    }

    public void setMsg_id(String msg_id) {
        this.msg_id = msg_id;
    }

    public int getMsg_status() {
        return msg_status;
    }

    public void setMsg_status(int msg_status) {
        this.msg_status = msg_status;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getCreated_date() {
        return created_date;
    }

    public void setCreated_date(String created_date) {
        this.created_date = created_date;
    }

    public String getOpen_type() {
        return open_type;
    }

    public void setOpen_type(String open_type) {
        this.open_type = open_type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getMsg_params() {
        return msg_params;
    }

    public void setMsg_params(String msg_params) {
        this.msg_params = msg_params;
    }
}
