/*
 * Serializable wrapper for an ArrayList of YGZKaoqin entries. The field is null until setList_rili
 * runs, and the getter returns that same list.
 */
package com.evtenix.ousi.bean;

import java.io.Serializable;
import java.util.ArrayList;

// 月份考勤日历数据对象
public class YGZKaoqinDayData implements Serializable {
	private static final long serialVersionUID = 514123182274732568L;

    private ArrayList<YGZKaoqin> list_rili;

    public ArrayList<YGZKaoqin> getList_rili() {
        return list_rili;
    }

    public void setList_rili(ArrayList<YGZKaoqin> list_rili) {
        this.list_rili = list_rili;
    }
	
}
