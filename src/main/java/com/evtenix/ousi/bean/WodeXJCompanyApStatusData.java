/*
 * Serializable result holding a list of WodeXJApStatus together with three counters, a list_size
 * field and a title string.
 */
package com.evtenix.ousi.bean;

import java.io.Serializable;
import java.util.List;

public class WodeXJCompanyApStatusData implements Serializable {
	private static final long serialVersionUID = 4144543203914216408L;

    private List<WodeXJApStatus> ap_list;
    /**
     * list_size is stored, not computed from ap_list.size(), and setAp_list leaves it unchanged.
     * For example, setting a 5-item list without calling setList_size leaves list_size at 0, so
     * both setters must be called together to keep the values equal.
     */
    private int nosaoma_num, list_size, noonline_num, norenzheng_num;
    private String title_msg;

    public List<WodeXJApStatus> getAp_list() {
        return ap_list;
    }

    /**
     * Keeps the caller's list reference rather than a copy.
     */
    public void setAp_list(List<WodeXJApStatus> ap_list) {
        this.ap_list = ap_list;
    }

    public int getNosaoma_num() {
        return nosaoma_num;
    }

    public void setNosaoma_num(int nosaoma_num) {
        this.nosaoma_num = nosaoma_num;
    }

    public int getList_size() {
        return list_size;
    }

    public void setList_size(int list_size) {
        this.list_size = list_size;
    }

    public String getTitle_msg() {
        return title_msg;
    }

    public void setTitle_msg(String title_msg) {
        this.title_msg = title_msg;
    }

    public int getNoonline_num() {
        return noonline_num;
    }

    public void setNoonline_num(int noonline_num) {
        this.noonline_num = noonline_num;
    }

    public int getNorenzheng_num() {
        return norenzheng_num;
    }

    public void setNorenzheng_num(int norenzheng_num) {
        this.norenzheng_num = norenzheng_num;
    }

}
