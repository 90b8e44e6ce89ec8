/*
 * Carries one set of per-user, per-month figures as a flat bean: identity and grouping strings,
 * int counters, two doubles and several String time fields, all reached only through plain getters
 * and setters. No value is derived from another, so every total or companion field must be set by
 * the caller. Unlike most neighboring beans in this package, it does not implement Serializable,
 * so Java object serialization of it fails with NotSerializableException.
 */
package com.evtenix.ousi.bean;

public class KaoQinMonthData {
    /**
     * Identifiers such as user_id and org_id are Strings, so comparisons must use equals rather
     * than ==.
     */
    private String user_id;
    private String depname;
    private String usertruename;
    /**
     * A double defaulting to 0.0; no rounding or range check happens here, so whatever precision
     * the caller computes is what getChuqinlv returns.
     */
    private double chuqinlv;
    /**
     * These int fields read 0 when never set, so an unset counter cannot be told apart from an
     * explicit zero.
     */
    private int statusnum;
    private int kuanggong;
    private int timetype;
    private String monthdate;
    /**
     * kuangongnum, kuanggong and kuanggong_day_num are three separate fields with near-identical
     * names, each with its own accessors; setting one leaves the others unchanged, so check the
     * exact spelling before using one.
     */
    private int kuangongnum;
    private int kuanggong_day_num;
    private int chidaonum;
    /**
     * Several counters have a String companion (chidaonum with chidaotime, zaotuinum with
     * zaotuitime, and similarly for qingjia, jiaban and ligang); the bean never cross-checks a
     * count against its text.
     */
    private String chidaotime;
    private int zaotuinum;
    private String zaotuitime;
    private int shidaodaynum;
    /**
     * Independent ints; chuqinlv is set on its own and is not computed from these or any other
     * counter in the class.
     */
    private int yingdaodaynum;
    private String outtime;
    private int zckaoqindaynum;
    /**
     * qingjia_all_num is stored, not summed: with qingjia_shijia_num 2, qingjia_bingjia_num 1 and
     * qingjia_other_num 0, it still reads 0 unless the caller also sets it to 3.
     */
    private int qingjia_all_num;
    private int qingjia_shijia_num;
    private int qingjia_bingjia_num;
    private int qingjia_other_num;
    private String qingjiatime;
    /**
     * jiaban_all_num is likewise not derived from the three jiaban_*_num fields below it; for
     * example, 1, 0 and 2 leave it at 0 until it is set to 3 explicitly.
     */
    private int jiaban_all_num;
    private int jiaban_gongzuori_num;
    private int jiaban_jiejiari_num;
    private int jiaban_xiuxiri_num;
    private String jiabantime;
    /**
     * ligang_all_num and ligang_day_num are set separately and never reconciled by the class.
     */
    private int ligang_all_num;
    private int ligang_day_num;
    private String ligangtime;

    /**
     * A double, while the other time values in this bean are Strings, so it is the only time
     * figure here that callers can do arithmetic on directly.
     */
    private double worktime;
    private String org_id;
    private String zhiwu;

    /**
     * Accessors are ordered alphabetically by name, not in field declaration order.
     */
    public int getChidaonum() {
        return chidaonum;
    }

    public void setChidaonum(int chidaonum) {
        this.chidaonum = chidaonum;
    }

    public String getChidaotime() {
        return chidaotime;
    }

    public void setChidaotime(String chidaotime) {
        this.chidaotime = chidaotime;
    }

    public double getChuqinlv() {
        return chuqinlv;
    }

    public void setChuqinlv(double chuqinlv) {
        this.chuqinlv = chuqinlv;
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

    public int getJiaban_gongzuori_num() {
        return jiaban_gongzuori_num;
    }

    public void setJiaban_gongzuori_num(int jiaban_gongzuori_num) {
        this.jiaban_gongzuori_num = jiaban_gongzuori_num;
    }

    public int getJiaban_jiejiari_num() {
        return jiaban_jiejiari_num;
    }

    public void setJiaban_jiejiari_num(int jiaban_jiejiari_num) {
        this.jiaban_jiejiari_num = jiaban_jiejiari_num;
    }

    public int getJiaban_xiuxiri_num() {
        return jiaban_xiuxiri_num;
    }

    public void setJiaban_xiuxiri_num(int jiaban_xiuxiri_num) {
        this.jiaban_xiuxiri_num = jiaban_xiuxiri_num;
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

    public int getKuanggong_day_num() {
        return kuanggong_day_num;
    }

    public void setKuanggong_day_num(int kuanggong_day_num) {
        this.kuanggong_day_num = kuanggong_day_num;
    }

    public int getKuangongnum() {
        return kuangongnum;
    }

    public void setKuangongnum(int kuangongnum) {
        this.kuangongnum = kuangongnum;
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

    public String getLigangtime() {
        return ligangtime;
    }

    public void setLigangtime(String ligangtime) {
        this.ligangtime = ligangtime;
    }

    public String getMonthdate() {
        return monthdate;
    }

    public void setMonthdate(String monthdate) {
        this.monthdate = monthdate;
    }

    public String getOrg_id() {
        return org_id;
    }

    public void setOrg_id(String org_id) {
        this.org_id = org_id;
    }

    public String getOuttime() {
        return outtime;
    }

    public void setOuttime(String outtime) {
        this.outtime = outtime;
    }

    public int getQingjia_all_num() {
        return qingjia_all_num;
    }

    public void setQingjia_all_num(int qingjia_all_num) {
        this.qingjia_all_num = qingjia_all_num;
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

    public int getQingjia_shijia_num() {
        return qingjia_shijia_num;
    }

    public void setQingjia_shijia_num(int qingjia_shijia_num) {
        this.qingjia_shijia_num = qingjia_shijia_num;
    }

    public String getQingjiatime() {
        return qingjiatime;
    }

    public void setQingjiatime(String qingjiatime) {
        this.qingjiatime = qingjiatime;
    }

    public int getShidaodaynum() {
        return shidaodaynum;
    }

    public void setShidaodaynum(int shidaodaynum) {
        this.shidaodaynum = shidaodaynum;
    }

    public int getStatusnum() {
        return statusnum;
    }

    public void setStatusnum(int statusnum) {
        this.statusnum = statusnum;
    }

    public int getTimetype() {
        return timetype;
    }

    public void setTimetype(int timetype) {
        this.timetype = timetype;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getUsertruename() {
        return usertruename;
    }

    public void setUsertruename(String usertruename) {
        this.usertruename = usertruename;
    }

    public double getWorktime() {
        return worktime;
    }

    public void setWorktime(double worktime) {
        this.worktime = worktime;
    }

    public int getYingdaodaynum() {
        return yingdaodaynum;
    }

    public void setYingdaodaynum(int yingdaodaynum) {
        this.yingdaodaynum = yingdaodaynum;
    }

    public int getZaotuinum() {
        return zaotuinum;
    }

    public void setZaotuinum(int zaotuinum) {
        this.zaotuinum = zaotuinum;
    }

    public String getZaotuitime() {
        return zaotuitime;
    }

    public void setZaotuitime(String zaotuitime) {
        this.zaotuitime = zaotuitime;
    }

    public int getZckaoqindaynum() {
        return zckaoqindaynum;
    }

    public void setZckaoqindaynum(int zckaoqindaynum) {
        this.zckaoqindaynum = zckaoqindaynum;
    }

    public String getZhiwu() {
        return zhiwu;
    }

    public void setZhiwu(String zhiwu) {
        this.zhiwu = zhiwu;
    }
}
