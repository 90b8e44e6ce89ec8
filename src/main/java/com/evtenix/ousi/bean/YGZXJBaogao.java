/*
 * Carries one inspection report as two long timestamps and six strings, each behind a plain getter
 * and setter. No field is derived from another, and nothing is validated. Because the timestamps
 * are primitives, they read 0 when unset, while the strings read null.
 */
package com.evtenix.ousi.bean;

/**
 * One inspection report. createtime and riDate are epoch milliseconds; imagesUrl holds relative
 * paths joined by ",;,".
 */
public class YGZXJBaogao {
    /**
     * Primitive long, so 0 stands for an unset createtime; it is not tied to riDate.
     */
    private long createtime;
    private String truename;
    /**
     * riUsername and truename are separate strings, and nothing here relates one to the other.
     */
    private String riUsername;
    private String status;
    private long riDate;
    /**
     * The avatar is stored as given, with no path prefix added here.
     */
    private String avatar;
    private String content;
    /**
     * For example, "x.png,;,y.png" split on ",;," yields x.png and y.png; the separator has no
     * regex metacharacters, so String.split takes it literally.
     */
    private String imagesUrl;

    public long getCreatetime() {
        return createtime;
    }

    public void setCreatetime(long createtime) {
        this.createtime = createtime;
    }

    public String getTruename() {
        return truename;
    }

    public void setTruename(String truename) {
        this.truename = truename;
    }

    public String getRiUsername() {
        return riUsername;
    }

    public void setRiUsername(String riUsername) {
        this.riUsername = riUsername;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public long getRiDate() {
        return riDate;
    }

    public void setRiDate(long riDate) {
        this.riDate = riDate;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImagesUrl() {
        return imagesUrl;
    }

    public void setImagesUrl(String imagesUrl) {
        this.imagesUrl = imagesUrl;
    }
}
