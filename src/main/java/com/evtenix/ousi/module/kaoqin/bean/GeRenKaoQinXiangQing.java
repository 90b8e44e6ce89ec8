/*
 * Holds one member's record: summary counts, identifiers, text fields and two lists of per-entry
 * ListResultBean items, as a plain bean whose accessors only store and return values. Nothing is
 * computed, validated or copied. Unset ints read as 0, unset Strings and Lists read as null, and
 * list getters return the stored reference. The nested ListResultBean is declared before the outer
 * fields but is static and self-contained. Unlike the classes in DepartmentMemberListKaoqinDetail,
 * neither class here implements Serializable, so as they stand instances cannot go through Java
 * serialization.
 */
package com.evtenix.ousi.module.kaoqin.bean;

import java.util.List;

/**
 * The outer field set closely follows ResultListBean in the other bean, but the two types are
 * unrelated. Moving data between them means copying field by field, and the result type is named
 * result_type here but resultType there.
 */
public class GeRenKaoQinXiangQing {

    /**
     * Per-entry detail for list_result and ligangtimeList. Besides a qiandao time and result it
     * carries a qiantui time and result, which the similarly named class in the other bean lacks.
     * It has no resultType field.
     */
    public static class ListResultBean {
        private String wtshangbantime;
        private String wtxiabantime;
        private String starttime;
        private String endtime;
        /**
         * Kept as a String here, unlike the int of the same name in the other ListResultBean. Any
         * numeric use needs parsing and must handle null or non-numeric text.
         */
        private String jiabantime;
        private String qiandaoresult;
        /**
         * timetype, worktimechildid and kuangongnum default to 0 when never set, so a 0 read back
         * may mean the setter was never called.
         */
        private int timetype;
        private int worktimechildid;
        private String chidaotime;
        private String qiandaotime;
        private String qiantuitime;
        private String qiantuiresult;
        private int kuangongnum;
        private String zaotuitime;
        private String qingjiatime;
        private String outtime;
        public String getStarttime() {
            return starttime;
        }

        public void setStarttime(String starttime) {
            this.starttime = starttime;
        }

        public String getEndtime() {
            return endtime;
        }

        public void setEndtime(String endtime) {
            this.endtime = endtime;
        }

        public String getJiabantime() {
            return jiabantime;
        }

        public void setJiabantime(String jiabantime) {
            this.jiabantime = jiabantime;
        }

        /**
         * Unlike the matching getter in the other ListResultBean, this returns null when unset
         * instead of an empty string, so callers that call methods on the result need their own
         * null check.
         */
        public String getQiandaoresult() {
            return qiandaoresult;
        }

        public void setQiandaoresult(String qiandaoresult) {
            this.qiandaoresult = qiandaoresult;
        }

        /**
         * Forms a pair with qiantuiresult, just as qiandaotime pairs with qiandaoresult. Each of
         * the four is set and read on its own, and nothing keeps a time and its result consistent.
         */
        public String getQiantuitime() {
            return qiantuitime;
        }

        public void setQiantuitime(String qiantuitime) {
            this.qiantuitime = qiantuitime;
        }
        public String getQiandaotime() {
            return qiandaotime;
        }

        public void setQiandaotime(String qiandaotime) {
            this.qiandaotime = qiandaotime;
        }

        public String getWtshangbantime() {
            return wtshangbantime;
        }

        public void setWtshangbantime(String wtshangbantime) {
            this.wtshangbantime = wtshangbantime;
        }

        public String getWtxiabantime() {
            return wtxiabantime;
        }

        public void setWtxiabantime(String wtxiabantime) {
            this.wtxiabantime = wtxiabantime;
        }
        public int getTimetype() {
            return timetype;
        }

        public void setTimetype(int timetype) {
            this.timetype = timetype;
        }

        public int getWorktimechildid() {
            return worktimechildid;
        }

        public void setWorktimechildid(int worktimechildid) {
            this.worktimechildid = worktimechildid;
        }

        public String getChidaotime() {
            return chidaotime;
        }

        public void setChidaotime(String chidaotime) {
            this.chidaotime = chidaotime;
        }

        public String getQiantuiresult() {
            return qiantuiresult;
        }

        public void setQiantuiresult(String qiantuiresult) {
            this.qiantuiresult = qiantuiresult;
        }

        public int getKuangongnum() {
            return kuangongnum;
        }

        public void setKuangongnum(int kuangongnum) {
            this.kuangongnum = kuangongnum;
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

        public String getOuttime() {
            return outtime;
        }

        public void setOuttime(String outtime) {
            this.outtime = outtime;
        }
    }

    /**
     * The underscore makes the bean property name result_type. Code that reads properties by name
     * must use that spelling here and resultType for the other bean.
     */
    private int result_type;
    private String zhiwu;
    private int statusnum;
    private String worktime_name;
    private int jiaban_all_num;
    private String worktime_id;
    private int qingjia_bingjia_num;
    private int qingjia_other_num;
    private String depname;
    private int qingjia_all_num;
    private int ligang_day_num;
    private String createtime;
    private int yingdaodaynum;
    private int jiaban_gongzuori_num;
    private String org_id;
    /**
     * Held as an int, so any fractional value has to be rounded or cut off before it is set.
     */
    private int chuqinlv;
    /**
     * A plain String with no format check. Whatever the setter receives, including null, is
     * returned unchanged.
     */
    private String userimagelogo;
    private int zaotuinum;
    private int qingjia_shijia_num;
    private String department_id;
    private int chidaonum;
    private int kuanggong;
    private String worktime_jianname;
    private int jiaban_jiejiari_num;
    private int jiaban_xiuxiri_num;
    /**
     * Read and written through getUsertruename and setUsertruename, matching the field name. The
     * other bean's outer class exposes its same-named field as user_truename instead.
     */
    private String usertruename;
    private int ligang_all_num;
    private String jiabantime;
    private String ligangtime;
    private int shidaodaynum;
    private int zckaoqindaynum;
    private String createdate;
    private String user_id;
    /**
     * Both lists hold the nested ListResultBean and stay null until set. An entry can sit in both
     * lists only if the caller puts the same object in each, and nothing here prevents or detects
     * that.
     */
    private List<ListResultBean> list_result;
    private List<ListResultBean> ligangtimeList;

    public int getResult_type() {
        return result_type;
    }

    public void setResult_type(int result_type) {
        this.result_type = result_type;
    }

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

    public String getWorktime_name() {
        return worktime_name;
    }

    public void setWorktime_name(String worktime_name) {
        this.worktime_name = worktime_name;
    }

    public int getJiaban_all_num() {
        return jiaban_all_num;
    }

    public void setJiaban_all_num(int jiaban_all_num) {
        this.jiaban_all_num = jiaban_all_num;
    }

    public String getWorktime_id() {
        return worktime_id;
    }

    public void setWorktime_id(String worktime_id) {
        this.worktime_id = worktime_id;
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

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public int getYingdaodaynum() {
        return yingdaodaynum;
    }

    public void setYingdaodaynum(int yingdaodaynum) {
        this.yingdaodaynum = yingdaodaynum;
    }

    public int getJiaban_gongzuori_num() {
        return jiaban_gongzuori_num;
    }

    public void setJiaban_gongzuori_num(int jiaban_gongzuori_num) {
        this.jiaban_gongzuori_num = jiaban_gongzuori_num;
    }

    public String getOrg_id() {
        return org_id;
    }

    public void setOrg_id(String org_id) {
        this.org_id = org_id;
    }

    public int getChuqinlv() {
        return chuqinlv;
    }

    public void setChuqinlv(int chuqinlv) {
        this.chuqinlv = chuqinlv;
    }

    public String getUserimagelogo() {
        return userimagelogo;
    }

    public void setUserimagelogo(String userimagelogo) {
        this.userimagelogo = userimagelogo;
    }

    public int getZaotuinum() {
        return zaotuinum;
    }

    public void setZaotuinum(int zaotuinum) {
        this.zaotuinum = zaotuinum;
    }

    public int getQingjia_shijia_num() {
        return qingjia_shijia_num;
    }

    public void setQingjia_shijia_num(int qingjia_shijia_num) {
        this.qingjia_shijia_num = qingjia_shijia_num;
    }

    public String getDepartment_id() {
        return department_id;
    }

    public void setDepartment_id(String department_id) {
        this.department_id = department_id;
    }

    public int getChidaonum() {
        return chidaonum;
    }

    public void setChidaonum(int chidaonum) {
        this.chidaonum = chidaonum;
    }

    public int getKuanggong() {
        return kuanggong;
    }

    public void setKuanggong(int kuanggong) {
        this.kuanggong = kuanggong;
    }

    public String getWorktime_jianname() {
        return worktime_jianname;
    }

    public void setWorktime_jianname(String worktime_jianname) {
        this.worktime_jianname = worktime_jianname;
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

    public String getUsertruename() {
        return usertruename;
    }

    public void setUsertruename(String usertruename) {
        this.usertruename = usertruename;
    }

    public int getLigang_all_num() {
        return ligang_all_num;
    }

    public void setLigang_all_num(int ligang_all_num) {
        this.ligang_all_num = ligang_all_num;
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

    public int getShidaodaynum() {
        return shidaodaynum;
    }

    public void setShidaodaynum(int shidaodaynum) {
        this.shidaodaynum = shidaodaynum;
    }

    public int getZckaoqindaynum() {
        return zckaoqindaynum;
    }

    public void setZckaoqindaynum(int zckaoqindaynum) {
        this.zckaoqindaynum = zckaoqindaynum;
    }

    public String getCreatedate() {
        return createdate;
    }

    public void setCreatedate(String createdate) {
        this.createdate = createdate;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    /**
     * Returns the stored list rather than a copy, so changes made through the result alter this
     * object's data for every other reader.
     */
    public List<ListResultBean> getList_result() {
        return list_result;
    }

    public void setList_result(List<ListResultBean> list_result) {
        this.list_result = list_result;
    }

    public List<ListResultBean> getLigangtimeList() {
        return ligangtimeList;
    }

    /**
     * Keeps the caller's list instance, so later changes the caller makes to that list show up
     * through getLigangtimeList.
     */
    public void setLigangtimeList(List<ListResultBean> ligangtimeList) {
        this.ligangtimeList = ligangtimeList;
    }
}
