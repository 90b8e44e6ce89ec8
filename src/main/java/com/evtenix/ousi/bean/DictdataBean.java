/*
 * Plain mutable record of one dictionary entry row: identifiers, a key, an integer value, display
 * text, ordering and flag columns, and creation and update audit fields. Every field has a getter
 * and setter, and toString prints them all. Unlike several sibling beans, it does not implement
 * Serializable.
 */
package com.evtenix.ousi.bean;

import java.util.Date;

public class DictdataBean {
    /**
     * auto_id, dict_value and activity are primitive ints, so they read 0 until set; every other
     * field starts null.
     */
    private int auto_id;
    private String dict_id;
    private String org_id;
    private String dict_key;
    private int dict_value;
    private String dict_text;
    /**
     * display_order, is_default and read_only are Strings, so ordering by display_order is textual
     * unless a caller parses it.
     */
    private String display_order;
    private String is_default;
    private String read_only;
    private int activity;
    private String owner_id;
    private String owner_dept;
    private String created_by;
    /**
     * Date is mutable and the accessors pass the same instance in and out, so changing a returned
     * Date changes this bean.
     */
    private Date created_date;
    private String updated_by;
    private Date updated_date;

    public int getAuto_id() {
        return auto_id;
    }

    public void setAuto_id(int auto_id) {
        this.auto_id = auto_id;
    }

    public String getDict_id() {
        return dict_id;
    }

    public void setDict_id(String dict_id) {
        this.dict_id = dict_id;
    }

    public String getOrg_id() {
        return org_id;
    }

    public void setOrg_id(String org_id) {
        this.org_id = org_id;
    }

    public String getDict_key() {
        return dict_key;
    }

    public void setDict_key(String dict_key) {
        this.dict_key = dict_key;
    }

    public int getDict_value() {
        return dict_value;
    }

    public void setDict_value(int dict_value) {
        this.dict_value = dict_value;
    }

    public String getDict_text() {
        return dict_text;
    }

    public void setDict_text(String dict_text) {
        this.dict_text = dict_text;
    }

    public String getDisplay_order() {
        return display_order;
    }

    public void setDisplay_order(String display_order) {
        this.display_order = display_order;
    }

    public String getIs_default() {
        return is_default;
    }

    public void setIs_default(String is_default) {
        this.is_default = is_default;
    }

    public String getRead_only() {
        return read_only;
    }

    public void setRead_only(String read_only) {
        this.read_only = read_only;
    }

    public int getActivity() {
        return activity;
    }

    public void setActivity(int activity) {
        this.activity = activity;
    }

    public String getOwner_id() {
        return owner_id;
    }

    public void setOwner_id(String owner_id) {
        this.owner_id = owner_id;
    }

    public String getOwner_dept() {
        return owner_dept;
    }

    public void setOwner_dept(String owner_dept) {
        this.owner_dept = owner_dept;
    }

    public String getCreated_by() {
        return created_by;
    }

    public void setCreated_by(String created_by) {
        this.created_by = created_by;
    }

    /**
     * Concatenates every field in declaration order, wrapping String fields in single quotes but
     * not ints or Dates. A null String still gets quotes: a bean with only auto_id set to 5 starts
     * "DictdataBean{auto_id=5, dict_id='null', org_id='null'" and ends "updated_date=null}". Dates
     * print through Date.toString, so their text depends on the default time zone.
     */
    @Override
    public String toString() {
        return "DictdataBean{" +
                "auto_id=" + auto_id +
                ", dict_id='" + dict_id + '\'' +
                ", org_id='" + org_id + '\'' +
                ", dict_key='" + dict_key + '\'' +
                ", dict_value=" + dict_value +
                ", dict_text='" + dict_text + '\'' +
                ", display_order='" + display_order + '\'' +
                ", is_default='" + is_default + '\'' +
                ", read_only='" + read_only + '\'' +
                ", activity=" + activity +
                ", owner_id='" + owner_id + '\'' +
                ", owner_dept='" + owner_dept + '\'' +
                ", created_by='" + created_by + '\'' +
                ", created_date=" + created_date +
                ", updated_by='" + updated_by + '\'' +
                ", updated_date=" + updated_date +
                '}';
    }

    /**
     * created_date and updated_date are not filled in automatically; callers must set them.
     */
    public Date getCreated_date() {
        return created_date;
    }

    public void setCreated_date(Date created_date) {
        this.created_date = created_date;
    }

    public String getUpdated_by() {
        return updated_by;
    }

    public void setUpdated_by(String updated_by) {
        this.updated_by = updated_by;
    }

    public Date getUpdated_date() {
        return updated_date;
    }

    public void setUpdated_date(Date updated_date) {
        this.updated_date = updated_date;
    }
}
