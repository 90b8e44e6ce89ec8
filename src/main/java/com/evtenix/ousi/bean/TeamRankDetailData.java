/*
 * A plain data holder for a ranking result covering three periods: one day, one week and one
 * month. Each period slot holds one team-level summary bean, and each summary owns a list of
 * per-member entries. The three summary types share most of their fields. The day type adds
 * createdate and kqdate. Each summary has its own nested member type, and the three member types
 * declare the same seventeen fields. Nothing here computes, sorts or validates anything: every
 * value is stored and returned exactly as given, and the period slots stay null until their
 * setters run.
 */
package com.evtenix.ousi.bean;

import java.util.List;

/**
 * The three period slots are independent. Setting one never touches the others, and a holder where
 * only some periods were filled keeps null in the rest.
 */
public class TeamRankDetailData {

    /**
     * Stays null until setDayList is called, so code that reads it must check for null before
     * asking for the member list.
     */
    private DayListBean dayList;

    /**
     * Filled only through setMonthList. It has its own type, MonthListBean, which lacks the two
     * date strings that the day summary carries.
     */
    private MonthListBean monthList;

    /**
     * Filled only through setWeekList. Its type, WeekListBean, has the same fields as
     * MonthListBean but is a separate class.
     */
    private WeekListBean weekList;

    /**
     * Returns the stored summary object itself, not a copy. Changes made through the returned
     * object show up in this holder.
     */
    public DayListBean getDayList() {
        return dayList;
    }

    /**
     * Stores the reference as given and accepts null, which clears the day slot.
     */
    public void setDayList(DayListBean dayList) {
        this.dayList = dayList;
    }

    public MonthListBean getMonthList() {
        return monthList;
    }

    public void setMonthList(MonthListBean monthList) {
        this.monthList = monthList;
    }

    public WeekListBean getWeekList() {
        return weekList;
    }

    public void setWeekList(WeekListBean weekList) {
        this.weekList = weekList;
    }

    /**
     * Team-level summary for the day period. Besides the shared team fields and member list, it is
     * the only summary type with createdate and kqdate.
     */
    public static class DayListBean {

        /**
         * createdate and kqdate are kept as raw strings, and no date parsing or format check
         * happens in this class.
         */
        private String createdate;
        private String department_id;
        private String department_name;
        private String kqdate;
        /**
         * The int fields default to 0 when never set, so a value that was absent cannot be told
         * apart from an explicit 0.
         */
        private int like_count;
        private String org_id;
        /**
         * Stored exactly as given. Nothing here checks it against the order of userList or against
         * the rank values of the members.
         */
        private int rank;
        private int zaodaotime;

        /**
         * Null until setUserList runs. Unlike a lazily created list, the getter below hands back
         * null in that case rather than an empty list.
         */
        private List<UserListBean> userList;

        public String getCreatedate() {
            return createdate;
        }

        public void setCreatedate(String createdate) {
            this.createdate = createdate;
        }

        /**
         * The accessors keep the underscores of the fields, so under JavaBeans naming
         * getDepartment_id maps to the property name department_id, the same as the field.
         */
        public String getDepartment_id() {
            return department_id;
        }

        public void setDepartment_id(String department_id) {
            this.department_id = department_id;
        }

        public String getDepartment_name() {
            return department_name;
        }

        public void setDepartment_name(String department_name) {
            this.department_name = department_name;
        }

        public String getKqdate() {
            return kqdate;
        }

        public void setKqdate(String kqdate) {
            this.kqdate = kqdate;
        }

        public int getLike_count() {
            return like_count;
        }

        public void setLike_count(int like_count) {
            this.like_count = like_count;
        }

        public String getOrg_id() {
            return org_id;
        }

        public void setOrg_id(String org_id) {
            this.org_id = org_id;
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

        /**
         * Returns the same list instance the setter received, so adding or removing entries
         * through it changes this summary directly.
         */
        public List<UserListBean> getUserList() {
            return userList;
        }

        /**
         * Stores the caller's list without copying. Later edits the caller makes to that list are
         * visible through getUserList.
         */
        public void setUserList(List<UserListBean> userList) {
            this.userList = userList;
        }

        /**
         * One member entry inside the day summary. UserListBeanX and UserListBeanXX declare the
         * same fields, but they are distinct types. An entry cannot be placed in another period's
         * list without copying it field by field.
         */
        public static class UserListBean {
            /**
             * The int flag and count fields start at 0 and are never range-checked, so any int a
             * caller sets is kept.
             */
            private int activity;
            private int allow_change;
            private int allow_login;
            private int allow_managelogin;
            private int auto_id;
            /**
             * This is the member's own department_name. Nothing keeps it in step with the
             * enclosing summary's department_name, so the two can differ.
             */
            private String department_name;
            private int expire_day;
            /**
             * first_chidaotime, first_zaodaotime and kuanggongtime are strings, while zaodaotime
             * below is an int. Callers that compare or combine them must convert the values
             * themselves.
             */
            private String first_chidaotime;
            private String first_zaodaotime;
            private int is_issue_card;
            private int is_teller;
            private String kuanggongtime;
            /**
             * The member's own rank, separate from the summary's rank field. Neither is derived
             * from the other in this class.
             */
            private int rank;
            /**
             * Held as a string, so any comparison between entries is a text comparison, such as
             * equals.
             */
            private String user_id;
            private String user_truename;
            private int user_type;
            /**
             * Uses the same int type as the summary's zaodaotime, but nothing here sums or relates
             * member values to the team value.
             */
            private int zaodaotime;

            public int getActivity() {
                return activity;
            }

            public void setActivity(int activity) {
                this.activity = activity;
            }

            public int getAllow_change() {
                return allow_change;
            }

            public void setAllow_change(int allow_change) {
                this.allow_change = allow_change;
            }

            public int getAllow_login() {
                return allow_login;
            }

            public void setAllow_login(int allow_login) {
                this.allow_login = allow_login;
            }

            public int getAllow_managelogin() {
                return allow_managelogin;
            }

            public void setAllow_managelogin(int allow_managelogin) {
                this.allow_managelogin = allow_managelogin;
            }

            public int getAuto_id() {
                return auto_id;
            }

            public void setAuto_id(int auto_id) {
                this.auto_id = auto_id;
            }

            public String getDepartment_name() {
                return department_name;
            }

            public void setDepartment_name(String department_name) {
                this.department_name = department_name;
            }

            public int getExpire_day() {
                return expire_day;
            }

            public void setExpire_day(int expire_day) {
                this.expire_day = expire_day;
            }

            public String getFirst_chidaotime() {
                return first_chidaotime;
            }

            public void setFirst_chidaotime(String first_chidaotime) {
                this.first_chidaotime = first_chidaotime;
            }

            public String getFirst_zaodaotime() {
                return first_zaodaotime;
            }

            public void setFirst_zaodaotime(String first_zaodaotime) {
                this.first_zaodaotime = first_zaodaotime;
            }

            public int getIs_issue_card() {
                return is_issue_card;
            }

            public void setIs_issue_card(int is_issue_card) {
                this.is_issue_card = is_issue_card;
            }

            public int getIs_teller() {
                return is_teller;
            }

            public void setIs_teller(int is_teller) {
                this.is_teller = is_teller;
            }

            public String getKuanggongtime() {
                return kuanggongtime;
            }

            public void setKuanggongtime(String kuanggongtime) {
                this.kuanggongtime = kuanggongtime;
            }

            public int getRank() {
                return rank;
            }

            public void setRank(int rank) {
                this.rank = rank;
            }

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

            public int getUser_type() {
                return user_type;
            }

            public void setUser_type(int user_type) {
                this.user_type = user_type;
            }

            public int getZaodaotime() {
                return zaodaotime;
            }

            public void setZaodaotime(int zaodaotime) {
                this.zaodaotime = zaodaotime;
            }
        }
    }

    /**
     * Team-level summary for the month period. It has the same team fields as DayListBean minus
     * createdate and kqdate, and it holds UserListBeanX entries.
     */
    public static class MonthListBean {

        private String department_id;
        private String department_name;
        private int like_count;
        private String org_id;
        private int rank;
        private int zaodaotime;

        /**
         * Null until setUserList is called. Its element type is UserListBeanX, so a List of
         * UserListBean cannot be assigned here even though the fields match.
         */
        private List<UserListBeanX> userList;

        public String getDepartment_id() {
            return department_id;
        }

        public void setDepartment_id(String department_id) {
            this.department_id = department_id;
        }

        public String getDepartment_name() {
            return department_name;
        }

        public void setDepartment_name(String department_name) {
            this.department_name = department_name;
        }

        public int getLike_count() {
            return like_count;
        }

        public void setLike_count(int like_count) {
            this.like_count = like_count;
        }

        public String getOrg_id() {
            return org_id;
        }

        public void setOrg_id(String org_id) {
            this.org_id = org_id;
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

        /**
         * Returns the stored list reference directly, with no copy and no null replacement.
         */
        public List<UserListBeanX> getUserList() {
            return userList;
        }

        public void setUserList(List<UserListBeanX> userList) {
            this.userList = userList;
        }

        /**
         * Member entry for the month list. It is field-for-field the same as UserListBean, but
         * because it is a separate class, its accessors must be changed separately if the field
         * set changes.
         */
        public static class UserListBeanX {
            private int activity;
            private int allow_change;
            private int allow_login;
            private int allow_managelogin;
            private int auto_id;
            private String department_name;
            private int expire_day;
            private String first_chidaotime;
            private String first_zaodaotime;
            private int is_issue_card;
            private int is_teller;
            private String kuanggongtime;
            /**
             * Member rank within the month list, stored as given and independent of
             * MonthListBean's own rank.
             */
            private int rank;
            private String user_id;
            private String user_truename;
            private int user_type;
            private int zaodaotime;

            public int getActivity() {
                return activity;
            }

            public void setActivity(int activity) {
                this.activity = activity;
            }

            public int getAllow_change() {
                return allow_change;
            }

            public void setAllow_change(int allow_change) {
                this.allow_change = allow_change;
            }

            public int getAllow_login() {
                return allow_login;
            }

            public void setAllow_login(int allow_login) {
                this.allow_login = allow_login;
            }

            public int getAllow_managelogin() {
                return allow_managelogin;
            }

            public void setAllow_managelogin(int allow_managelogin) {
                this.allow_managelogin = allow_managelogin;
            }

            public int getAuto_id() {
                return auto_id;
            }

            public void setAuto_id(int auto_id) {
                this.auto_id = auto_id;
            }

            public String getDepartment_name() {
                return department_name;
            }

            public void setDepartment_name(String department_name) {
                this.department_name = department_name;
            }

            public int getExpire_day() {
                return expire_day;
            }

            public void setExpire_day(int expire_day) {
                this.expire_day = expire_day;
            }

            public String getFirst_chidaotime() {
                return first_chidaotime;
            }

            public void setFirst_chidaotime(String first_chidaotime) {
                this.first_chidaotime = first_chidaotime;
            }

            public String getFirst_zaodaotime() {
                return first_zaodaotime;
            }

            public void setFirst_zaodaotime(String first_zaodaotime) {
                this.first_zaodaotime = first_zaodaotime;
            }

            public int getIs_issue_card() {
                return is_issue_card;
            }

            public void setIs_issue_card(int is_issue_card) {
                this.is_issue_card = is_issue_card;
            }

            public int getIs_teller() {
                return is_teller;
            }

            public void setIs_teller(int is_teller) {
                this.is_teller = is_teller;
            }

            public String getKuanggongtime() {
                return kuanggongtime;
            }

            public void setKuanggongtime(String kuanggongtime) {
                this.kuanggongtime = kuanggongtime;
            }

            public int getRank() {
                return rank;
            }

            public void setRank(int rank) {
                this.rank = rank;
            }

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

            public int getUser_type() {
                return user_type;
            }

            public void setUser_type(int user_type) {
                this.user_type = user_type;
            }

            public int getZaodaotime() {
                return zaodaotime;
            }

            public void setZaodaotime(int zaodaotime) {
                this.zaodaotime = zaodaotime;
            }
        }
    }

    /**
     * Team-level summary for the week period. It is shaped like MonthListBean but is a separate
     * type, and its members are UserListBeanXX.
     */
    public static class WeekListBean {

        private String department_id;
        private String department_name;
        private int like_count;
        private String org_id;
        private int rank;
        private int zaodaotime;

        /**
         * Null until set. It is typed UserListBeanXX, so month or day member lists cannot be
         * assigned here without conversion.
         */
        private List<UserListBeanXX> userList;

        public String getDepartment_id() {
            return department_id;
        }

        public void setDepartment_id(String department_id) {
            this.department_id = department_id;
        }

        public String getDepartment_name() {
            return department_name;
        }

        public void setDepartment_name(String department_name) {
            this.department_name = department_name;
        }

        public int getLike_count() {
            return like_count;
        }

        public void setLike_count(int like_count) {
            this.like_count = like_count;
        }

        public String getOrg_id() {
            return org_id;
        }

        public void setOrg_id(String org_id) {
            this.org_id = org_id;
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

        /**
         * Hands back the exact list stored by setUserList, or null if none was set.
         */
        public List<UserListBeanXX> getUserList() {
            return userList;
        }

        public void setUserList(List<UserListBeanXX> userList) {
            this.userList = userList;
        }

        /**
         * Member entry for the week list, with the same seventeen fields as the day and month
         * member types. A field added to one of the three types is not present in the others.
         */
        public static class UserListBeanXX {
            private int activity;
            private int allow_change;
            private int allow_login;
            private int allow_managelogin;
            private int auto_id;
            private String department_name;
            private int expire_day;
            private String first_chidaotime;
            private String first_zaodaotime;
            private int is_issue_card;
            private int is_teller;
            private String kuanggongtime;
            /**
             * Member rank within the week list. Nothing in this class relates it to the member's
             * position in the list.
             */
            private int rank;
            private String user_id;
            private String user_truename;
            private int user_type;
            private int zaodaotime;

            public int getActivity() {
                return activity;
            }

            public void setActivity(int activity) {
                this.activity = activity;
            }

            public int getAllow_change() {
                return allow_change;
            }

            public void setAllow_change(int allow_change) {
                this.allow_change = allow_change;
            }

            public int getAllow_login() {
                return allow_login;
            }

            public void setAllow_login(int allow_login) {
                this.allow_login = allow_login;
            }

            public int getAllow_managelogin() {
                return allow_managelogin;
            }

            public void setAllow_managelogin(int allow_managelogin) {
                this.allow_managelogin = allow_managelogin;
            }

            public int getAuto_id() {
                return auto_id;
            }

            public void setAuto_id(int auto_id) {
                this.auto_id = auto_id;
            }

            public String getDepartment_name() {
                return department_name;
            }

            public void setDepartment_name(String department_name) {
                this.department_name = department_name;
            }

            public int getExpire_day() {
                return expire_day;
            }

            public void setExpire_day(int expire_day) {
                this.expire_day = expire_day;
            }

            public String getFirst_chidaotime() {
                return first_chidaotime;
            }

            public void setFirst_chidaotime(String first_chidaotime) {
                this.first_chidaotime = first_chidaotime;
            }

            public String getFirst_zaodaotime() {
                return first_zaodaotime;
            }

            public void setFirst_zaodaotime(String first_zaodaotime) {
                this.first_zaodaotime = first_zaodaotime;
            }

            public int getIs_issue_card() {
                return is_issue_card;
            }

            public void setIs_issue_card(int is_issue_card) {
                this.is_issue_card = is_issue_card;
            }

            public int getIs_teller() {
                return is_teller;
            }

            public void setIs_teller(int is_teller) {
                this.is_teller = is_teller;
            }

            public String getKuanggongtime() {
                return kuanggongtime;
            }

            public void setKuanggongtime(String kuanggongtime) {
                this.kuanggongtime = kuanggongtime;
            }

            public int getRank() {
                return rank;
            }

            public void setRank(int rank) {
                this.rank = rank;
            }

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

            public int getUser_type() {
                return user_type;
            }

            public void setUser_type(int user_type) {
                this.user_type = user_type;
            }

            public int getZaodaotime() {
                return zaodaotime;
            }

            public void setZaodaotime(int zaodaotime) {
                this.zaodaotime = zaodaotime;
            }
        }
    }
}
