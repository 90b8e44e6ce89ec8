/*
 * Serializable daily statistics row for one dormitory room: the date and domain it belongs to, the
 * room's area, building and floor identifiers, its capacity, and who lives in it and who is
 * online. Resident and online users are kept as name strings alongside their counts. Nothing here
 * keeps a count in step with its name list.
 */
package com.evtenix.ousi.bean;

import java.io.Serializable;
import java.util.Date;

public class HSHDormStaDormDay implements Serializable {
    /**
     * Fixed serial version, so serialized rows stay readable after recompiling while the fields
     * remain compatible.
     */
    private static final long serialVersionUID = 4245251606824038964L;
    /**
     * Boxed Integer, so null until set, unlike the three counters below that start at 0.
     */
    private Integer sta_day_dormid;
    /**
     * Date is mutable and the accessors pass the same instance through, so changing a returned
     * Date alters this row.
     */
    private Date sta_dorm_date;// 统计日期
    private String sta_dorm_domain;
    private Integer sta_dorm_areaid;
    /**
     * Starts at 0 rather than null, so reading it before any setter gives 0; a setter can still
     * store null.
     */
    private Integer sta_dorm_bednum=0;// 容纳人数
    private String sta_dorm_number;// 房间号
    private Integer sta_dorm_floorid;
    /**
     * Held as a String, while the other ids here are Integers.
     */
    private String sta_dorm_id;// scd_dorm 表的ID
    private String sta_dorm_areaname;// 区域名称
    /**
     * Stored independently of sta_dorm_floorname; neither is derived from the other.
     */
    private String sta_dorm_floortreename;

    private String sta_dorm_floorname;// 楼栋名称
    /**
     * Boxed, so besides the two listed codes it can also be null until set.
     */
    private Integer sta_dorm_status;// 0禁用 1启用
    /**
     * Starts at 0. Nothing here checks it against sta_dorm_bednum, so a value above capacity is
     * stored as given.
     */
    private Integer sta_dorm_livenum=0;// 入住数
    private String sta_dorm_liveusernames;// 入住用户名
    /**
     * The names are joined into one String, so a caller that wants a list must split on the
     * separator; for example, "A、B" yields two names.
     */
    private String sta_dorm_liveusertruenames;// 真实姓名、分割
    private Date sta_dorm_createtime;// 创建时间
    /**
     * Starts at 0 like the other counters. It is not computed from sta_dorm_onlineusernames, so
     * the two can disagree.
     */
    private Integer sta_dorm_onlinenum=0;// 在线数
    private String sta_dorm_onlineusernames;// 在线用户名
    private String sta_dorm_onlineusertruenames;// 真实姓名、分割

    public Integer getSta_day_dormid() {
        return sta_day_dormid;
    }

    public void setSta_day_dormid(Integer sta_day_dormid) {
        this.sta_day_dormid = sta_day_dormid;
    }

    public Date getSta_dorm_date() {
        return sta_dorm_date;
    }

    public void setSta_dorm_date(Date sta_dorm_date) {
        this.sta_dorm_date = sta_dorm_date;
    }

    public String getSta_dorm_domain() {
        return sta_dorm_domain;
    }

    public void setSta_dorm_domain(String sta_dorm_domain) {
        this.sta_dorm_domain = sta_dorm_domain;
    }

    public Integer getSta_dorm_areaid() {
        return sta_dorm_areaid;
    }

    public void setSta_dorm_areaid(Integer sta_dorm_areaid) {
        this.sta_dorm_areaid = sta_dorm_areaid;
    }

    public Integer getSta_dorm_bednum() {
        return sta_dorm_bednum;
    }

    public void setSta_dorm_bednum(Integer sta_dorm_bednum) {
        this.sta_dorm_bednum = sta_dorm_bednum;
    }

    public String getSta_dorm_number() {
        return sta_dorm_number;
    }

    public void setSta_dorm_number(String sta_dorm_number) {
        this.sta_dorm_number = sta_dorm_number;
    }

    public Integer getSta_dorm_floorid() {
        return sta_dorm_floorid;
    }

    public void setSta_dorm_floorid(Integer sta_dorm_floorid) {
        this.sta_dorm_floorid = sta_dorm_floorid;
    }

    public String getSta_dorm_areaname() {
        return sta_dorm_areaname;
    }

    public void setSta_dorm_areaname(String sta_dorm_areaname) {
        this.sta_dorm_areaname = sta_dorm_areaname;
    }

    public String getSta_dorm_floortreename() {
        return sta_dorm_floortreename;
    }

    public void setSta_dorm_floortreename(String sta_dorm_floortreename) {
        this.sta_dorm_floortreename = sta_dorm_floortreename;
    }

    public String getSta_dorm_floorname() {
        return sta_dorm_floorname;
    }

    public void setSta_dorm_floorname(String sta_dorm_floorname) {
        this.sta_dorm_floorname = sta_dorm_floorname;
    }

    public Integer getSta_dorm_status() {
        return sta_dorm_status;
    }

    public void setSta_dorm_status(Integer sta_dorm_status) {
        this.sta_dorm_status = sta_dorm_status;
    }

    public Integer getSta_dorm_livenum() {
        return sta_dorm_livenum;
    }

    public void setSta_dorm_livenum(Integer sta_dorm_livenum) {
        this.sta_dorm_livenum = sta_dorm_livenum;
    }

    public String getSta_dorm_liveusernames() {
        return sta_dorm_liveusernames;
    }

    public void setSta_dorm_liveusernames(String sta_dorm_liveusernames) {
        this.sta_dorm_liveusernames = sta_dorm_liveusernames;
    }

    public String getSta_dorm_liveusertruenames() {
        return sta_dorm_liveusertruenames;
    }

    public void setSta_dorm_liveusertruenames(String sta_dorm_liveusertruenames) {
        this.sta_dorm_liveusertruenames = sta_dorm_liveusertruenames;
    }

    public Date getSta_dorm_createtime() {
        return sta_dorm_createtime;
    }

    public void setSta_dorm_createtime(Date sta_dorm_createtime) {
        this.sta_dorm_createtime = sta_dorm_createtime;
    }

    public Integer getSta_dorm_onlinenum() {
        return sta_dorm_onlinenum;
    }

    public void setSta_dorm_onlinenum(Integer sta_dorm_onlinenum) {
        this.sta_dorm_onlinenum = sta_dorm_onlinenum;
    }

    public String getSta_dorm_onlineusernames() {
        return sta_dorm_onlineusernames;
    }

    public void setSta_dorm_onlineusernames(String sta_dorm_onlineusernames) {
        this.sta_dorm_onlineusernames = sta_dorm_onlineusernames;
    }

    public String getSta_dorm_onlineusertruenames() {
        return sta_dorm_onlineusertruenames;
    }

    public void setSta_dorm_onlineusertruenames(String sta_dorm_onlineusertruenames) {
        this.sta_dorm_onlineusertruenames = sta_dorm_onlineusertruenames;
    }

    public String getSta_dorm_id() {
        return sta_dorm_id;
    }

    public void setSta_dorm_id(String sta_dorm_id) {
        this.sta_dorm_id = sta_dorm_id;
    }
}
