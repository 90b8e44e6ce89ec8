/*
 * Bundles extra device data: a user string, a class string and two nested objects, a
 * ZSBDeviceVedio and a ZSBJKInfo. Serializing an instance also serializes the nested objects, so
 * their types must be Serializable too.
 */
package com.evtenix.ousi.bean;

import java.io.Serializable;

public class ZSBDeviceExtraData  implements Serializable {


    /**
     * Same value as ZSBDeviceVedio, which is permitted since the class names differ.
     */
    private static final long serialVersionUID = 7605826691367017308L;
    private String deviceUser;
    private ZSBDeviceVedio videoData;
    private String deviceClass;
    private ZSBJKInfo deviceVideo;

    public String getDeviceUser() {
        return deviceUser;
    }

    public void setDeviceUser(String deviceUser) {
        this.deviceUser = deviceUser;
    }

    public ZSBDeviceVedio getVideoData() {
        return videoData;
    }

    public void setVideoData(ZSBDeviceVedio videoData) {
        this.videoData = videoData;
    }

    public String getDeviceClass() {
        return deviceClass;
    }

    public void setDeviceClass(String deviceClass) {
        this.deviceClass = deviceClass;
    }

    public ZSBJKInfo getDeviceVideo() {
        return deviceVideo;
    }

    public void setDeviceVideo(ZSBJKInfo deviceVideo) {
        this.deviceVideo = deviceVideo;
    }
}
