package com.evtenix.ousi.base;

import java.io.Serializable;

/**
 * The reply envelope of every server call, parsed with fastjson. data, rows, records and
 * extraData are Strings: when the server sends a JSON object or array there, fastjson stores its
 * JSON text, which the callers parse again. reload, toastMsg and isList are not sent by the
 * server; the request code copies the caller's display flags into them.
 */
public class SimpleJsonResult implements Serializable {

    private static final long serialVersionUID = 1L;

    /** 1 = success, 901 = session expired, anything else = failure */
    private int result;
    private String message;
    private String data;
    private String rows;
    private String records;
    private String extraData;
    /** server time in ms */
    private long servertime;
    private String jsessionid;

    private boolean reload;
    private boolean toastMsg;
    private boolean isList;

    public SimpleJsonResult() {
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getRows() {
        return rows;
    }

    public void setRows(String rows) {
        this.rows = rows;
    }

    public String getRecords() {
        return records;
    }

    public void setRecords(String records) {
        this.records = records;
    }

    public String getExtraData() {
        return extraData;
    }

    public void setExtraData(String extraData) {
        this.extraData = extraData;
    }

    public long getServertime() {
        return servertime;
    }

    public void setServertime(long servertime) {
        this.servertime = servertime;
    }

    public void setJsessionid(String jsessionid) {
        this.jsessionid = jsessionid;
    }

    public boolean isReload() {
        return reload;
    }

    public void setReload(boolean reload) {
        this.reload = reload;
    }

    public boolean isToastMsg() {
        return toastMsg;
    }

    public void setToastMsg(boolean toastMsg) {
        this.toastMsg = toastMsg;
    }

    public boolean isList() {
        return isList;
    }

    public void setIsList(boolean isList) {
        this.isList = isList;
    }

    @Override
    public String toString() {
        return "SimpleJsonResult{result=" + result + ", message=" + message + ", data=" + data
                + ", rows=" + rows + ", records=" + records + ", extraData=" + extraData
                + ", servertime=" + servertime + "}";
    }
}
