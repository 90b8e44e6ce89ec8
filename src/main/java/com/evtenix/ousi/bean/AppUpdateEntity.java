package com.evtenix.ousi.bean;

/**
 * Latest app version as the update check returns it. mustupdate is boxed and callers unbox it, so
 * the server must always send it.
 */
public class AppUpdateEntity {
    private int code;
    private String version;
    private String content;
    private Boolean mustupdate;
    private String type;
    private String downloadurl;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Boolean getMustupdate() {
        return mustupdate;
    }

    public void setMustupdate(Boolean mustupdate) {
        this.mustupdate = mustupdate;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDownloadurl() {
        return downloadurl;
    }

    public void setDownloadurl(String downloadurl) {
        this.downloadurl = downloadurl;
    }
}
