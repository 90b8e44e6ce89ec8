/*
 * Carries one member row as a name, an avatar and three int counters behind plain accessors. The
 * ints are primitives, so any value not set reads 0 rather than null.
 */
package com.evtenix.ousi.bean;

/**
 * One member row of a department ranking. rank 0 means not on the list. avatar is a full URL.
 */
public class UserListBean {
    private String user_truename;
    /**
     * The avatar is used as given, with no prefix added here.
     */
    private String avatar;
    /**
     * Since rank defaults to 0 and 0 means not on the list, an instance whose rank was never set
     * reads as not ranked.
     */
    private int rank;
    private int zaodaotime;
    /**
     * like_count is never negative-checked or incremented here; it only changes through its
     * setter.
     */
    private int like_count;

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

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public int getZaodaotime() {
        return zaodaotime;
    }

    public void setZaodaotime(int zaodaotime) {
        this.zaodaotime = zaodaotime;
    }

    public int getLike_count() {
        return like_count;
    }

    public void setLike_count(int like_count) {
        this.like_count = like_count;
    }
}
