package com.evtenix.ousi.bean;

/**
 * One inspection task (a camera to watch). riTime is the required minutes, complete the percentage
 * done (100 = finished), online "否" when the camera is offline.
 */
public class YGZXJTask {
    private int videoId;
    private String videoName;
    private String place;
    private int riTime;
    private int complete;
    private String online;

    public int getVideoId() {
        return videoId;
    }

    public void setVideoId(int videoId) {
        this.videoId = videoId;
    }

    public String getVideoName() {
        return videoName;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }

    public String getPlace() {
        return place;
    }

    public void setPlace(String place) {
        this.place = place;
    }

    public int getRiTime() {
        return riTime;
    }

    public void setRiTime(int riTime) {
        this.riTime = riTime;
    }

    public int getComplete() {
        return complete;
    }

    public void setComplete(int complete) {
        this.complete = complete;
    }

    public String getOnline() {
        return online;
    }

    public void setOnline(String online) {
        this.online = online;
    }
}
