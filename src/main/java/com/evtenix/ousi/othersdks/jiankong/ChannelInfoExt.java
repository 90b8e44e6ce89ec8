package com.evtenix.ousi.othersdks.jiankong;

/**
 * A camera channel of the Dahua platform: its id and display name.
 */
public class ChannelInfoExt {

    private String szId;
    private String szName;

    public ChannelInfoExt(String szId, String szName) {
        this.szId = szId;
        this.szName = szName;
    }

    public String getSzId() {
        return szId;
    }

    public String getSzName() {
        return szName;
    }
}
