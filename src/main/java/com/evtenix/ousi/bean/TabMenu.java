/*
 * One menu entry holding codes, a name, a type, a parent code, an int order, enabled and public
 * flags, a domain, a refresh flag and an attached YGZInitData, all stored and returned through
 * plain accessors with no logic.
 */
package com.evtenix.ousi.bean;

import java.io.Serializable;

/***
 * 底部tab的菜单
 */
public class TabMenu implements Serializable {

    /**
     * Fixes the version of the serialized form, so stored instances still deserialize after
     * compatible field changes; TabMenuData declares the same value, which is allowed because each
     * class is checked separately.
     */
    private static final long serialVersionUID = -3707825459634274416L;
    private String mcode;
    private String name;
    private String type;
    private String parentcode;
    private int orderid;
    private boolean isenabled;
    private boolean ispublic;
    private String domain;
    /**
     * Set to false explicitly, which matches the boolean default, so a new instance reads false
     * until setNeedReflash(true) is called.
     */
    private boolean needReflash = false;
    //云工作
    private YGZInitData ygzInitData;

    public String getMcode() {
        return mcode;
    }

    public void setMcode(String mcode) {
        this.mcode = mcode;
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

    public String getParentcode() {
        return parentcode;
    }

    public void setParentcode(String parentcode) {
        this.parentcode = parentcode;
    }

    public int getOrderid() {
        return orderid;
    }

    public void setOrderid(int orderid) {
        this.orderid = orderid;
    }

    /**
     * The getter is named isIsenabled because the field is already called isenabled and boolean
     * getters take the is prefix.
     */
    public boolean isIsenabled() {
        return isenabled;
    }

    public void setIsenabled(boolean isenabled) {
        this.isenabled = isenabled;
    }

    public boolean isIspublic() {
        return ispublic;
    }

    public void setIspublic(boolean ispublic) {
        this.ispublic = ispublic;
    }

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public boolean isNeedReflash() {
        return needReflash;
    }

    public void setNeedReflash(boolean needReflash) {
        this.needReflash = needReflash;
    }

    public YGZInitData getYgzInitData() {
        return ygzInitData;
    }

    public void setYgzInitData(YGZInitData ygzInitData) {
        this.ygzInitData = ygzInitData;
    }
}
