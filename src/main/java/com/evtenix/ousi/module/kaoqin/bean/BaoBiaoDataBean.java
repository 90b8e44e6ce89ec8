/*
 * Carries one record as flat int, double and String fields with matching getters and setters, plus
 * a nested list of date and status pairs. No method computes or checks anything: each getter
 * returns the stored value and each setter overwrites it, so ints and the double read as zero, and
 * Strings and the list read as null, until set. The time fields are Strings while the counts are
 * ints, so any sum or comparison across them needs parsing by the caller.
 */
package com.evtenix.ousi.module.kaoqin.bean;

import java.util.List;

/**
 * No constructor is declared, so the implicit no-argument one leaves every field at its default
 * and values arrive only through the setters.
 */
public class BaoBiaoDataBean {

    /**
     * actual_worktime and normal_worktime are separate ints; the bean never derives one from the
     * other or from any day count.
     */
    private int actual_worktime;
    private int chidaonum;
    private String chidaotime;//迟到总时
    /**
     * Kept as a double with no rounding here, so a caller formatting it for display chooses its
     * own precision.
     */
    private double chuqinlv;
    private String depname;
    private int jiaban_all_num;
    private int jiaban_gongzuori_num;
    private int jiaban_jiejiari_num;
    private int jiaban_xiuxiri_num;
    private int jiabanday;
    /**
     * Separate from total_jiabantime below; setting one leaves the other unchanged.
     */
    private String jiabantime;
    /**
     * kuanggong, kuanggong_day_num and kuangongnum are three separate ints with their own
     * accessors; the similar spelling does not link them.
     */
    private int kuanggong;
    private int kuanggong_day_num;
    private int kuangongnum;
    private int ligang_all_num;
    private int ligang_day_num;
    /**
     * ligangtime and outtime are separate Strings, and nothing here keeps them in step.
     */
    private String ligangtime;
    /**
     * Held as raw text; no date parsing happens here, so its format is whatever the setter was
     * given.
     */
    private String monthdate;
    private int normal_worktime;
    /**
     * Identifier fields are Strings, so comparisons need equals rather than ==.
     */
    private String org_id;
    private String outtime;//离岗总时
    /**
     * The bean does not check that this total matches the per-kind counts below; each is set on
     * its own.
     */
    private int qingjia_all_num;//事假病假等全部请假总次数
    private int qingjia_bingjia_num;//病假次数
    private int qingjia_other_num;
    private int qingjia_shijia_num;
    private int qingjiaday;
    private String qingjiatime;
    /**
     * shidaodaynum and yingdaodaynum are set independently, and nothing here relates one to the
     * other.
     */
    private int shidaodaynum;
    /**
     * Any int is stored as given, negative included; no constant in this class names its values.
     */
    private int statusnum;
    /**
     * Same as statusnum: stored unchecked, with no named values defined in this class.
     */
    private int timetype;
    private String total_jiabantime;//加班总时长
    /**
     * Separate from qingjiatime; the two are never synchronised by the bean.
     */
    private String total_qingjiatime;
    private String user_id;
    private String usertruename;
    private int yingdaodaynum;
    private int zaotuinum;
    private String zaotuitime;
    private int zckaoqindaynum;
    /**
     * A String, unlike the int fields whose names start with kuanggong, so it gives no numeric
     * guarantee.
     */
    private String sum_kuanggongtime;
    private String zhiwu;//职务


    public String getZhiwu() {
        return zhiwu;
    }

    public void setZhiwu(String zhiwu) {
        this.zhiwu = zhiwu;
    }

    public int getStatusnum() {
        return statusnum;
    }

    public void setStatusnum(int statusnum) {
        this.statusnum = statusnum;
    }

    public int getJiabanday() {
        return jiabanday;
    }

    public void setJiabanday(int jiabanday) {
        this.jiabanday = jiabanday;
    }

    public int getYingdaodaynum() {
        return yingdaodaynum;
    }

    public void setYingdaodaynum(int yingdaodaynum) {
        this.yingdaodaynum = yingdaodaynum;
    }

    public String getZaotuitime() {
        return zaotuitime;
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

    public String getOrg_id() {
        return org_id;
    }

    public void setOrg_id(String org_id) {
        this.org_id = org_id;
    }

    public int getQingjia_shijia_num() {
        return qingjia_shijia_num;
    }

    public void setQingjia_shijia_num(int qingjia_shijia_num) {
        this.qingjia_shijia_num = qingjia_shijia_num;
    }

    public String getChidaotime() {
        return chidaotime;
    }

    public void setChidaotime(String chidaotime) {
        this.chidaotime = chidaotime;
    }

    public int getChidaonum() {
        return chidaonum;
    }

    public void setChidaonum(int chidaonum) {
        this.chidaonum = chidaonum;
    }

    public String getTotal_qingjiatime() {
        return total_qingjiatime;
    }

    public void setTotal_qingjiatime(String total_qingjiatime) {
        this.total_qingjiatime = total_qingjiatime;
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

    public String getMonthdate() {
        return monthdate;
    }

    public void setMonthdate(String monthdate) {
        this.monthdate = monthdate;
    }

    public int getActual_worktime() {
        return actual_worktime;
    }

    public void setActual_worktime(int actual_worktime) {
        this.actual_worktime = actual_worktime;
    }

    public int getNormal_worktime() {
        return normal_worktime;
    }

    public void setNormal_worktime(int normal_worktime) {
        this.normal_worktime = normal_worktime;
    }

    public int getKuanggong_day_num() {
        return kuanggong_day_num;
    }

    public void setKuanggong_day_num(int kuanggong_day_num) {
        this.kuanggong_day_num = kuanggong_day_num;
    }

    public int getZckaoqindaynum() {
        return zckaoqindaynum;
    }

    public void setZckaoqindaynum(int zckaoqindaynum) {
        this.zckaoqindaynum = zckaoqindaynum;
    }

    public String getTotal_jiabantime() {
        return total_jiabantime;
    }

    public void setTotal_jiabantime(String total_jiabantime) {
        this.total_jiabantime = total_jiabantime;
    }

    public int getJiaban_all_num() {
        return jiaban_all_num;
    }

    public void setJiaban_all_num(int jiaban_all_num) {
        this.jiaban_all_num = jiaban_all_num;
    }

    public int getTimetype() {
        return timetype;
    }

    public void setTimetype(int timetype) {
        this.timetype = timetype;
    }

    public int getQingjia_other_num() {
        return qingjia_other_num;
    }

    public void setQingjia_other_num(int qingjia_other_num) {
        this.qingjia_other_num = qingjia_other_num;
    }

    public int getQingjia_bingjia_num() {
        return qingjia_bingjia_num;
    }

    public void setQingjia_bingjia_num(int qingjia_bingjia_num) {
        this.qingjia_bingjia_num = qingjia_bingjia_num;
    }

    public String getDepname() {
        return depname;
    }

    public void setDepname(String depname) {
        this.depname = depname;
    }

    public int getQingjia_all_num() {
        return qingjia_all_num;
    }

    public void setQingjia_all_num(int qingjia_all_num) {
        this.qingjia_all_num = qingjia_all_num;
    }

    public int getLigang_day_num() {
        return ligang_day_num;
    }

    public void setLigang_day_num(int ligang_day_num) {
        this.ligang_day_num = ligang_day_num;
    }

    public String getSum_kuanggongtime() {
        return sum_kuanggongtime;
    }

    public void setSum_kuanggongtime(String sum_kuanggongtime) {
        this.sum_kuanggongtime = sum_kuanggongtime;
    }

    public int getQingjiaday() {
        return qingjiaday;
    }

    public void setQingjiaday(int qingjiaday) {
        this.qingjiaday = qingjiaday;
    }

    public int getJiaban_gongzuori_num() {
        return jiaban_gongzuori_num;
    }

    public void setJiaban_gongzuori_num(int jiaban_gongzuori_num) {
        this.jiaban_gongzuori_num = jiaban_gongzuori_num;
    }

    /**
     * Returns 0.0 when never set, which a caller cannot tell apart from a real zero.
     */
    public double getChuqinlv() {
        return chuqinlv;
    }

    public void setChuqinlv(double chuqinlv) {
        this.chuqinlv = chuqinlv;
    }

    public int getZaotuinum() {
        return zaotuinum;
    }

    public void setZaotuinum(int zaotuinum) {
        this.zaotuinum = zaotuinum;
    }

    /**
     * Returns 0 when never set; reading kuanggong or kuanggong_day_num instead gives a different
     * field.
     */
    public int getKuangongnum() {
        return kuangongnum;
    }

    public void setKuangongnum(int kuangongnum) {
        this.kuangongnum = kuangongnum;
    }

    public int getKuanggong() {
        return kuanggong;
    }

    public void setKuanggong(int kuanggong) {
        this.kuanggong = kuanggong;
    }

    public int getJiaban_xiuxiri_num() {
        return jiaban_xiuxiri_num;
    }

    public void setJiaban_xiuxiri_num(int jiaban_xiuxiri_num) {
        this.jiaban_xiuxiri_num = jiaban_xiuxiri_num;
    }

    /**
     * Null until set, so a display caller should guard before using it as text.
     */
    public String getUsertruename() {
        return usertruename;
    }

    public void setUsertruename(String usertruename) {
        this.usertruename = usertruename;
    }

    public String getJiabantime() {
        return jiabantime;
    }

    public void setJiabantime(String jiabantime) {
        this.jiabantime = jiabantime;
    }

    public String getLigangtime() {
        return ligangtime;
    }

    public void setLigangtime(String ligangtime) {
        this.ligangtime = ligangtime;
    }

    public String getOuttime() {
        return outtime;
    }

    public void setOuttime(String outtime) {
        this.outtime = outtime;
    }

    public int getShidaodaynum() {
        return shidaodaynum;
    }

    public void setShidaodaynum(int shidaodaynum) {
        this.shidaodaynum = shidaodaynum;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    /**
     * An ordinary instance field despite sitting after the accessors; it stays null, not empty,
     * until setKqstatus is called, so callers must check before iterating.
     */
    private List<KqstatusBean> kqstatus;

    /**
     * Returns the stored list itself, so changes a caller makes to it show up in this bean.
     */
    public List<KqstatusBean> getKqstatus() {
        return kqstatus;
    }

    /**
     * Keeps the caller's list reference rather than a copy, so later changes to that list are seen
     * through getKqstatus.
     */
    public void setKqstatus(List<KqstatusBean> kqstatus) {
        this.kqstatus = kqstatus;
    }

    /**
     * Static nested, so instances can be created without an enclosing BaoBiaoDataBean, as
     * standalone list elements require.
     */
    public static class KqstatusBean {

        /**
         * Date and status are both plain Strings with no parsing or check here, and each reads
         * null until set.
         */
        private String date;
        private String status;

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }
    }
}
