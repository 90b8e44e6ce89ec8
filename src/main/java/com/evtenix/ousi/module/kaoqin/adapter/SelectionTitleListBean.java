/*
 * Pairs a department name string with a list of SelectStaffBean.ListTreeNomianBean items; the
 * constructor sets both, and the getter hands back the same list reference it was given, without a
 * copy.
 */
package com.evtenix.ousi.module.kaoqin.adapter;

import com.evtenix.ousi.module.kaoqin.bean.SelectStaffBean;

import java.util.List;

public class SelectionTitleListBean {

    private String depName;
    private List<SelectStaffBean.ListTreeNomianBean> departments;


    public SelectionTitleListBean(String depName, List<SelectStaffBean.ListTreeNomianBean> departments) {
        this.depName = depName;
        this.departments = departments;
    }

    public String getDepName() {
        return depName;
    }

    public void setDepName(String depName) {
        this.depName = depName;
    }

    public List<SelectStaffBean.ListTreeNomianBean> getDepartments() {
        return departments;
    }

    public void setDepartments(List<SelectStaffBean.ListTreeNomianBean> departments) {
        this.departments = departments;
    }
}
