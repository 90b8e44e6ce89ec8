/*
 * Holds one person's attendance record and the summary counters for a period, as a serializable
 * value object that is filled through setters and read through getters. No method computes or
 * cross-checks anything. Totals, day counts and the rate are stored exactly as set, and nothing
 * ties them to the per-category counts. The only logic is in the two getters for the late and
 * early-leave time strings, which turn a null or empty value into a zero time. Instances can go
 * through Java serialization, so the version constant and the field layout matter to any stored or
 * transferred copy.
 */
package com.evtenix.ousi.bean;

import android.text.TextUtils;

import java.io.Serializable;

public class MGCKQUserKaoQinLog implements Serializable {
    /**
     * Java serialization compares this constant when it reads a stream. Changing it makes
     * instances written earlier fail to load with an InvalidClassException. Keeping it across
     * incompatible field changes lets old data load with fields missing or left at their defaults.
     */
    private static final long serialVersionUID = 248433185220332650L;

    private String usertruename;  //考勤人名称
    private String zhiwu; //考勤人职位
    private String areaname;  //园区名称
    private String monthdate;  //考勤的月份
    private String userimagelogo;
    private String depname; // 部门名称

    private int kuanggong = 0;  //旷工天数
    /**
     * The setter accepts any int and does not check the listed codes, so an out-of-range value is
     * stored and returned unchanged.
     */
    private int statusnum = 0;  //状态是否正常 0=正常 1=请假/休息 2=旷工天数
    private String kqlog_username;
    private String kqlog_domain;
    /**
     * kqlog_date and kqlog_createtime are raw long values that this class never parses or formats,
     * so a reader gets back exactly the number that was set.
     */
    private long kqlog_date;//考勤年月日
    private long kqlog_createtime; //年月日创建时间，yyyymmdd
    /**
     * Stored raw, so it may be null or empty. Only the getter substitutes the zero time, so the
     * serialized field keeps the raw value and a deserialized copy still applies the default when
     * read.
     */
    private String chidaotime; //迟到时间
    private String zaotuitime; //早退时间
    /**
     * Unlike the late and early-leave times, these two strings and ligangtime have no default in
     * their getters and come back null when never set.
     */
    private String qingjiatime;
    private String jiabantime;
    private String kqlog_status;

    private String ligangtime;  //离岗时间 min

    //考勤日志统计信息
    private int zckaoqindaynum = 0; //正常考勤天数
    private int yingdaodaynum = 0; //应到天数
    private int shidaodaynum = 0; //实到天数
    private int chidaonum = 0; //迟到次数
    private int zaotuinum = 0; //早退次数
    private int kuanggongnum = 0; //旷工次数
    /**
     * This field has no initializer, but as an int field it still starts at 0 like the initialized
     * counters around it. It is separate from kuanggong and kuanggongnum, and no code here keeps
     * the three in step.
     */
    private int kuanggong_day_num; //旷工天数

    //请假统计
    private int qingjia_shijia_num = 0; //事假次数
    private int qingjia_bingjia_num = 0; //病假次数
    private int qingjia_other_num = 0; //其他次数
    /**
     * The total is its own field, and setting the three leave-type counts does not update it. For
     * example, counts of 2, 1 and 0 leave the total at 0 until setQingjia_all_num(3) is called.
     */
    private int qingjia_all_num = 0; //请假总次数


    //加班统计
    private int jiaban_all_num = 0; // 加班总次数
    private int jiaban_gongzuori_num = 0; //工作日加班次数
    private int jiaban_xiuxiri_num = 0; //休息日加班数
    private int jiaban_jiejiari_num = 0; //节假日加班数

    //离岗统计
    private int ligang_all_num = 0; //离岗总时长
    private int ligang_day_num = 0; //离岗天数

    /**
     * Stored as given, with no rounding or range check. It is 0.0 if never set, and nothing here
     * derives it from the attended and expected day counts.
     */
    private double chuqinlv; //出勤率

    //额外的信息
    private int kqlog_user_areaid;
    /**
     * Defaults to 0, the first option in the comment, so an object that never had setDateType
     * called reads as that case.
     */
    private int dateType;  // 0： 本周，1:本月

    public String getKqlog_username() {
        return kqlog_username;
    }

    public void setKqlog_username(String kqlog_username) {
        this.kqlog_username = kqlog_username;
    }

    public String getKqlog_domain() {
        return kqlog_domain;
    }

    public void setKqlog_domain(String kqlog_domain) {
        this.kqlog_domain = kqlog_domain;
    }

    public long getKqlog_date() {
        return kqlog_date;
    }

    public void setKqlog_date(long kqlog_date) {
        this.kqlog_date = kqlog_date;
    }

    public long getKqlog_createtime() {
        return kqlog_createtime;
    }

    public void setKqlog_createtime(long kqlog_createtime) {
        this.kqlog_createtime = kqlog_createtime;
    }

    public String getKqlog_status() {
        return kqlog_status;
    }

    public void setKqlog_status(String kqlog_status) {
        this.kqlog_status = kqlog_status;
    }

    public int getKqlog_user_areaid() {
        return kqlog_user_areaid;
    }

    public void setKqlog_user_areaid(int kqlog_user_areaid) {
        this.kqlog_user_areaid = kqlog_user_areaid;
    }

    /**
     * TextUtils.isEmpty is true for both null and a zero-length string, so this getter never
     * returns either. null or "" yields "00:00:00", while any non-empty value, even one made of
     * spaces, is returned unchanged.
     */
    public String getChidaotime() {
        return TextUtils.isEmpty(chidaotime) ? "00:00:00" : chidaotime;
    }

    public void setChidaotime(String chidaotime) {
        this.chidaotime = chidaotime;
    }

    /**
     * Same fallback as getChidaotime: a null or empty early-leave time reads back as "00:00:00".
     */
    public String getZaotuitime() {
        return TextUtils.isEmpty(zaotuitime) ? "00:00:00" : zaotuitime;
    }

    public void setZaotuitime(String zaotuitime) {
        this.zaotuitime = zaotuitime;
    }

    public String getQingjiatime() {
        return qingjiatime;
    }

    public void setQingjiatime(String qingjiatime) {
        this.qingjiatime = qingjiatime;
    }

    public String getJiabantime() {
        return jiabantime;
    }

    public void setJiabantime(String jiabantime) {
        this.jiabantime = jiabantime;
    }

    public int getKuanggong() {
        return kuanggong;
    }

    public void setKuanggong(int kuanggong) {
        this.kuanggong = kuanggong;
    }

    public int getStatusnum() {
        return statusnum;
    }

    public void setStatusnum(int statusnum) {
        this.statusnum = statusnum;
    }

    public String getLigangtime() {
        return ligangtime;
    }

    public void setLigangtime(String ligangtime) {
        this.ligangtime = ligangtime;
    }

    public int getZckaoqindaynum() {
        return zckaoqindaynum;
    }

    public void setZckaoqindaynum(int zckaoqindaynum) {
        this.zckaoqindaynum = zckaoqindaynum;
    }

    public int getYingdaodaynum() {
        return yingdaodaynum;
    }

    public void setYingdaodaynum(int yingdaodaynum) {
        this.yingdaodaynum = yingdaodaynum;
    }

    public int getShidaodaynum() {
        return shidaodaynum;
    }

    public void setShidaodaynum(int shidaodaynum) {
        this.shidaodaynum = shidaodaynum;
    }

    public int getChidaonum() {
        return chidaonum;
    }

    public void setChidaonum(int chidaonum) {
        this.chidaonum = chidaonum;
    }

    public int getZaotuinum() {
        return zaotuinum;
    }

    public void setZaotuinum(int zaotuinum) {
        this.zaotuinum = zaotuinum;
    }

    public int getKuanggong_day_num() {
        return kuanggong_day_num;
    }

    public void setKuanggong_day_num(int kuanggong_day_num) {
        this.kuanggong_day_num = kuanggong_day_num;
    }

    public int getKuanggongnum() {
        return kuanggongnum;
    }

    public void setKuanggongnum(int kuanggongnum) {
        this.kuanggongnum = kuanggongnum;
    }

    public int getQingjia_shijia_num() {
        return qingjia_shijia_num;
    }

    public void setQingjia_shijia_num(int qingjia_shijia_num) {
        this.qingjia_shijia_num = qingjia_shijia_num;
    }

    public int getQingjia_bingjia_num() {
        return qingjia_bingjia_num;
    }

    public void setQingjia_bingjia_num(int qingjia_bingjia_num) {
        this.qingjia_bingjia_num = qingjia_bingjia_num;
    }

    public int getQingjia_other_num() {
        return qingjia_other_num;
    }

    public void setQingjia_other_num(int qingjia_other_num) {
        this.qingjia_other_num = qingjia_other_num;
    }

    public int getQingjia_all_num() {
        return qingjia_all_num;
    }

    public void setQingjia_all_num(int qingjia_all_num) {
        this.qingjia_all_num = qingjia_all_num;
    }

    public int getJiaban_gongzuori_num() {
        return jiaban_gongzuori_num;
    }

    public void setJiaban_gongzuori_num(int jiaban_gongzuori_num) {
        this.jiaban_gongzuori_num = jiaban_gongzuori_num;
    }

    public int getJiaban_xiuxiri_num() {
        return jiaban_xiuxiri_num;
    }

    public void setJiaban_xiuxiri_num(int jiaban_xiuxiri_num) {
        this.jiaban_xiuxiri_num = jiaban_xiuxiri_num;
    }

    public int getJiaban_jiejiari_num() {
        return jiaban_jiejiari_num;
    }

    public void setJiaban_jiejiari_num(int jiaban_jiejiari_num) {
        this.jiaban_jiejiari_num = jiaban_jiejiari_num;
    }

    public int getLigang_all_num() {
        return ligang_all_num;
    }

    public void setLigang_all_num(int ligang_all_num) {
        this.ligang_all_num = ligang_all_num;
    }

    public int getLigang_day_num() {
        return ligang_day_num;
    }

    public void setLigang_day_num(int ligang_day_num) {
        this.ligang_day_num = ligang_day_num;
    }

    public double getChuqinlv() {
        return chuqinlv;
    }

    public void setChuqinlv(double chuqinlv) {
        this.chuqinlv = chuqinlv;
    }

    public String getUsertruename() {
        return usertruename;
    }

    public void setUsertruename(String usertruename) {
        this.usertruename = usertruename;
    }

    public String getZhiwu() {
        return zhiwu;
    }

    public void setZhiwu(String zhiwu) {
        this.zhiwu = zhiwu;
    }

    public String getAreaname() {
        return areaname;
    }

    public void setAreaname(String areaname) {
        this.areaname = areaname;
    }

    public String getMonthdate() {
        return monthdate;
    }

    public void setMonthdate(String monthdate) {
        this.monthdate = monthdate;
    }

    public String getUserimagelogo() {
        return userimagelogo;
    }

    public void setUserimagelogo(String userimagelogo) {
        this.userimagelogo = userimagelogo;
    }

    public String getDepname() {
        return depname;
    }

    public void setDepname(String depname) {
        this.depname = depname;
    }

    public int getJiaban_all_num() {
        return jiaban_all_num;
    }

    public void setJiaban_all_num(int jiaban_all_num) {
        this.jiaban_all_num = jiaban_all_num;
    }

    public int getDateType() {
        return dateType;
    }

    public void setDateType(int dateType) {
        this.dateType = dateType;
    }
}
