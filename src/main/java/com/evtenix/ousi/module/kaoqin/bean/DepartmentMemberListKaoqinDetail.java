/*
 * Holds one member's record and two lists of per-entry detail as a plain serializable bean whose
 * only behaviour is field access. Data goes in through setters or reflection and comes out through
 * getters. Nothing is computed, validated or copied, so a getter hands back the same list object
 * that was stored, and any change to it is seen by every holder of this instance. The outer class
 * owns two lists of ResultListBean, and each ResultListBean owns two lists of ListResultBean,
 * forming a three-level tree. All three levels implement Serializable, so the whole tree can be
 * written with Java serialization as long as the List implementations stored in it are
 * serializable too.
 */
package com.evtenix.ousi.module.kaoqin.bean;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the runtime derives one from each class's structure. Adding,
 * removing or retyping a member of this class or of a nested one changes that class's identifier,
 * and earlier serialized data containing it can then no longer be read back.
 */
public class DepartmentMemberListKaoqinDetail implements Serializable {

    /**
     * Every outer field is a String or a List and starts as null until set. Nothing here checks
     * format or presence, so callers must expect null from any outer getter.
     */
    private String count_time;
    private String status;
    private String statusnum;
    /**
     * This field is read and written through getUser_truename and setUser_truename. Bean
     * introspection therefore reports a property named user_truename, while reflection over fields
     * sees usertruename. Renaming either the field or the accessor pair makes the two views
     * disagree.
     */
    private String usertruename;
    private String department_name;
    private String org_id;
    private String user_id;
    private String avatar;
    /**
     * Both lists hold ResultListBean elements and are kept by reference. An unset list is null
     * rather than empty, so check for null before iterating.
     */
    private List<ResultListBean> resultList;
    private List<ResultListBean> ligangList;

    public String getCount_time() {
        return count_time;
    }

    public void setCount_time(String count_time) {
        this.count_time = count_time;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getUser_truename() {
        return usertruename;
    }

    public void setUser_truename(String user_truename) {
        this.usertruename = user_truename;
    }

    public String getDepartment_name() {
        return department_name;
    }

    public void setDepartment_name(String department_name) {
        this.department_name = department_name;
    }

    public String getOrg_id() {
        return org_id;
    }

    public void setOrg_id(String org_id) {
        this.org_id = org_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    /**
     * Returns the stored list itself rather than a copy, so adding or removing elements through
     * the result changes this object's contents directly.
     */
    public List<ResultListBean> getResultList() {
        return resultList;
    }

    /**
     * Keeps the caller's list instance, so later changes the caller makes to that list also show
     * up through getResultList.
     */
    public void setResultList(List<ResultListBean> resultList) {
        this.resultList = resultList;
    }

    public List<ResultListBean> getLigangList() {
        return ligangList;
    }

    public void setLigangList(List<ResultListBean> ligangList) {
        this.ligangList = ligangList;
    }

    /**
     * Per-entry detail held in resultList and ligangList. It is static, so it keeps no reference
     * to an enclosing instance and can be created, stored or serialized on its own.
     */
    public static class ResultListBean implements Serializable{
        /**
         * Numeric fields in this class are int and default to 0, so reading a getter cannot tell
         * an unset count from a real zero.
         */
        private int resultType;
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
        /**
         * Separate from the outer class's org_id. Nothing copies or compares the two, so they can
         * hold different values within one tree.
         */
        private String org_id;
        private int chuqinlv;
        private int zaotuinum;
        private int qingjia_shijia_num;
        private String department_id;
        private int chidaonum;
        private int kuanggong;
        private String worktime_jianname;
        private int jiaban_jiejiari_num;
        private int jiaban_xiuxiri_num;
        /**
         * getUsertruename and setUsertruename work on this field only, not on user_truename
         * declared further down. The two are independent values.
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
         * Both inner lists hold ListResultBean elements. Like the outer lists, they are null until
         * set and are returned without copying.
         */
        private List<ListResultBean> list_result;
        private List<ListResultBean> ligangtimeList;
        private String zhiwu;
        private String starttime;
        private String endtime;
        private String userimagelogo;
        private String avatar;
        private String outtime;
        private String user_truename;

        public int getResultType() {
            return resultType;
        }

        public void setResultType(int resultType) {
            this.resultType = resultType;
        }

        /**
         * Returns the int statusnum of this entry, which is unrelated to the String statusnum
         * field of the outer class.
         */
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

        /**
         * Held as an int, so a fractional value has to be rounded or cut off before it is passed
         * to the setter.
         */
        public int getChuqinlv() {
            return chuqinlv;
        }

        public void setChuqinlv(int chuqinlv) {
            this.chuqinlv = chuqinlv;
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
         * Returns the live list reference. Sorting or filtering it in place reorders the data for
         * every other reader of this entry.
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

        public void setLigangtimeList(List<ListResultBean> ligangtimeList) {
            this.ligangtimeList = ligangtimeList;
        }

        /**
         * Innermost level of the tree, with one instance per element of list_result or
         * ligangtimeList. It is also static and Serializable, so a whole ResultListBean serializes
         * together with its entries.
         */
        public static class ListResultBean implements Serializable{
            private String starttime;
            private String endtime;
            /**
             * jiabantime is an int here but a String in the ListResultBean of
             * GeRenKaoQinXiangQing. The two nested classes cannot be filled from the same value
             * without converting it.
             */
            private int jiabantime;
            private String qiandaoresult;
            private String qiandaotime;
            private String wtshangbantime;
            private String wtxiabantime;
            /**
             * timetype, worktimechildid and kuangongnum are ints that default to 0 when the setter
             * is never called.
             */
            private int timetype;
            private int worktimechildid;
            private String chidaotime;
            private int kuangongnum;
            private String zaotuitime;
            private String qingjiatime;
            private String outtime;
            /**
             * Separate from resultType in the enclosing ResultListBean. Each level keeps its own
             * value, and neither is derived from the other.
             */
            private int resultType;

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

            public int getJiabantime() {
                return jiabantime;
            }

            public void setJiabantime(int jiabantime) {
                this.jiabantime = jiabantime;
            }

            /**
             * Maps a null qiandaoresult to the empty string, so callers can call String methods or
             * use equals on the result without a null check. An entry whose setter was never
             * called, or was called with null, returns "" here. Every other String getter in this
             * file can still return null.
             */
            public String getQiandaoresult() {
                return qiandaoresult == null ? "" : qiandaoresult;
            }

            /**
             * Stores the argument as given, including null. The null-to-empty mapping happens only
             * on read, so code that reads the field directly, such as reflection or serialization,
             * still sees null.
             */
            public void setQiandaoresult(String qiandaoresult) {
                this.qiandaoresult = qiandaoresult;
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

            public int getResultType() {
                return resultType;
            }

            public void setResultType(int resultType) {
                this.resultType = resultType;
            }
        }
    }
}
