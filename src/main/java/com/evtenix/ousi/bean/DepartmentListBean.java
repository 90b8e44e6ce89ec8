package com.evtenix.ousi.bean;

import java.util.List;

/**
 * Member ranking of one department, split into day, week and month parts like TeamRankDetailData.
 * Its part types cannot be reused here because their rows are not UserListBean, which the
 * department list adapter takes.
 */
public class DepartmentListBean {
    private ListBean dayList;
    private ListBean weekList;
    private ListBean monthList;

    public ListBean getDayList() {
        return dayList;
    }

    public void setDayList(ListBean dayList) {
        this.dayList = dayList;
    }

    public ListBean getWeekList() {
        return weekList;
    }

    public void setWeekList(ListBean weekList) {
        this.weekList = weekList;
    }

    public ListBean getMonthList() {
        return monthList;
    }

    public void setMonthList(ListBean monthList) {
        this.monthList = monthList;
    }

    /**
     * One period of the ranking with its member rows.
     */
    public static class ListBean {
        private List<UserListBean> userList;

        public List<UserListBean> getUserList() {
            return userList;
        }

        public void setUserList(List<UserListBean> userList) {
            this.userList = userList;
        }
    }
}
