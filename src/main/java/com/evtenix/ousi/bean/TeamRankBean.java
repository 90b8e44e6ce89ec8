/*
 * One ranked department entry with ids and names, two date strings, an int rank, a cover string,
 * an int time value, a like count and a like flag, all stored and read through plain accessors. It
 * is the element type of the lists in TeamRankData.
 */
package com.evtenix.ousi.bean;

import java.io.Serializable;

public class TeamRankBean implements Serializable {
    private String department_id;
    private String createdate;
    private String kqdate;
    private String org_id;
    private String department_name;
    /**
     * rank is an int here, so it defaults to 0 and compares numerically, unlike the String rank in
     * ShowKaoQinInfo.
     */
    private int rank;
    private String department_cover;
    private int zaodaotime;
    private int like_count;
    /**
     * The accessors for this flag are isLike and setIsLike; the setter's parameter is named like,
     * and the unqualified assignment works because no local name hides the field.
     */
    private boolean isLike;

    public String getDepartment_id() {
        return department_id;
    }

    public void setDepartment_id(String department_id) {
        this.department_id = department_id;
    }

    public String getCreatedate() {
        return createdate;
    }

    public void setCreatedate(String createdate) {
        this.createdate = createdate;
    }

    public String getKqdate() {
        return kqdate;
    }

    public void setKqdate(String kqdate) {
        this.kqdate = kqdate;
    }

    public String getOrg_id() {
        return org_id;
    }

    public void setOrg_id(String org_id) {
        this.org_id = org_id;
    }

    public String getDepartment_name() {
        return department_name;
    }

    public void setDepartment_name(String department_name) {
        this.department_name = department_name;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public String getDepartment_cover() {
        return department_cover;
    }

    public void setDepartment_cover(String department_cover) {
        this.department_cover = department_cover;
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

    public boolean isLike() {
        return isLike;
    }

    public void setIsLike(boolean like) {
        isLike = like;
    }
}
