package com.evtenix.ousi.bean;

import java.io.Serializable;

/**
 * One person on a ranking list. rank 0 means not on the list. avatar and user_cover are relative
 * image paths. status "TIMING" means the person is still being counted today.
 */
public class SingleRankBean implements Serializable {
    private static final long serialVersionUID = 1L;

    private String user_id;
    private String user_truename;
    private String avatar;
    private String user_cover;
    private int rank;
    private int like_count;
    private boolean isLike;
    private int zaodaotime;
    private String worktime;
    private int chidaotime;
    private String status;

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getUser_truename() {
        return user_truename;
    }

    public void setUser_truename(String user_truename) {
        this.user_truename = user_truename;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getUser_cover() {
        return user_cover;
    }

    public void setUser_cover(String user_cover) {
        this.user_cover = user_cover;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public int getLike_count() {
        return like_count;
    }

    public void setLike_count(int like_count) {
        this.like_count = like_count;
    }

    /**
     * Whether the current user has liked this entry today. The setter is named setIsLike, so the
     * JSON key is "isLike".
     */
    public boolean isLike() {
        return isLike;
    }

    public void setIsLike(boolean like) {
        isLike = like;
    }

    /**
     * Minutes early (勤奋榜).
     */
    public int getZaodaotime() {
        return zaodaotime;
    }

    public void setZaodaotime(int zaodaotime) {
        this.zaodaotime = zaodaotime;
    }

    /**
     * Hours worked (劳模榜), kept as text so fractions show as sent.
     */
    public String getWorktime() {
        return worktime;
    }

    public void setWorktime(String worktime) {
        this.worktime = worktime;
    }

    /**
     * Minutes late (加油榜).
     */
    public int getChidaotime() {
        return chidaotime;
    }

    public void setChidaotime(int chidaotime) {
        this.chidaotime = chidaotime;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
