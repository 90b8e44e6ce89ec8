package com.evtenix.ousi.module.kaoqin.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Departments and users the current user may pick, as a flat tree list: each node names its parent
 * through pId (null for a top-level department).
 */
public class SelectStaffBean implements Serializable {
    private static final long serialVersionUID = 1L;

    private List<ListTreeNomianBean> list_tree_nomian;

    public List<ListTreeNomianBean> getList_tree_nomian() {
        return list_tree_nomian;
    }

    public void setList_tree_nomian(List<ListTreeNomianBean> list_tree_nomian) {
        this.list_tree_nomian = list_tree_nomian;
    }

    /**
     * One node. type is "dep" for a department or "user" for a person; user_number is the head
     * count of a department. checked is a client-side selection flag.
     */
    public static class ListTreeNomianBean implements Serializable {
        private static final long serialVersionUID = 1L;

        private String id;
        private String pId;
        private String name;
        private String type;
        private String user_number;
        private boolean checked;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getPId() {
            return pId;
        }

        public void setPId(String pId) {
            this.pId = pId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getUser_number() {
            return user_number;
        }

        public void setUser_number(String user_number) {
            this.user_number = user_number;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }
}
