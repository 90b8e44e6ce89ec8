/*
 * Data holder for the departments reply. The top level is a list of departments, each with an
 * open-ended children list, plus one organization/department name pair. There is only getters and
 * setters and no logic, so every field is whatever the caller or parser set.
 */
package com.evtenix.ousi.module.kaoqin.bean;

import java.util.List;

/**
 * Departments the current user manages, as a tree, with the organization and department names
 * shown as the breadcrumb. orgAndDep may be null.
 */
public class JurisdictionDepartments {
    /**
     * Top-level departments only; deeper ones sit in each node's children.
     */
    private List<DepartmentsBean> departments;
    private OrgAndDepBean orgAndDep;

    public List<DepartmentsBean> getDepartments() {
        return departments;
    }

    public void setDepartments(List<DepartmentsBean> departments) {
        this.departments = departments;
    }

    public OrgAndDepBean getOrgAndDep() {
        return orgAndDep;
    }

    public void setOrgAndDep(OrgAndDepBean orgAndDep) {
        this.orgAndDep = orgAndDep;
    }

    /**
     * Holds the two names, organization then department, used for the breadcrumb.
     */
    public static class OrgAndDepBean {
        private String org_name;
        private String department_name;

        public String getOrg_name() {
            return org_name;
        }

        public void setOrg_name(String org_name) {
            this.org_name = org_name;
        }

        public String getDepartment_name() {
            return department_name;
        }

        public void setDepartment_name(String department_name) {
            this.department_name = department_name;
        }
    }

    /**
     * One department with its sub-departments. checked is a client-side selection flag.
     */
    public static class DepartmentsBean {
        private String department_id;
        private String department_name;
        /**
         * Nesting depth is not fixed, so code walking the tree must recurse. A child list that was
         * never set is null and should be treated as a leaf.
         */
        private List<DepartmentsBean> children;
        /**
         * Defaults to false and is never part of the data itself; screens set it when the user
         * picks a department.
         */
        private boolean checked;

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

        public List<DepartmentsBean> getChildren() {
            return children;
        }

        public void setChildren(List<DepartmentsBean> children) {
            this.children = children;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }
}
