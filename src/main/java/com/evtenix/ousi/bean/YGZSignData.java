/*
 * Holds one sign record for a user, area and work-time entry as a serializable bean. Each accessor
 * stores or returns its field unchanged, with no parsing, validation or cross-field logic. Only
 * createdate and createtime are numeric longs. Every other time-like field is a String, so
 * comparing or subtracting times is left to callers, in whatever format was stored.
 */
package com.evtenix.ousi.bean;

import java.io.Serializable;

/**
 * 员工长
 */
public class YGZSignData implements Serializable {
	/**
	 * A fixed UID lets instances serialized earlier still load after compatible field changes.
	 * Altering the value makes old streams fail with InvalidClassException.
	 */
	private static final long serialVersionUID = 7252333218014085645L;
	private long createdate;
	private String createmonth;
	private long createtime;
	private String username;
	private String domain;
	/**
	 * Ids such as areaid, panbanid, worktimeid and worktimechildid are ints defaulting to 0. Their
	 * matching names are set separately, and nothing here looks one up from the other, so an id
	 * and a name can disagree.
	 */
	private int areaid;
	private String areaname;
	/**
	 * panbanid and paibanname are separate fields. Their bean property names come straight from
	 * the accessors, so code that binds by property must use these exact forms.
	 */
	private int panbanid;
	private int worktimeid;
	private int worktimechildid;
	private String paibanname;
	private String worktimename;
	private String worktimejianname;
	private String wtshangbantime;
	private String wtxiabantime;
	private String kaoqin_shangban_starttime;
	private String kaoqin_shangban_endtime;
	private String kaoqin_xiaban_starttime;
	/**
	 * The accessors getKaoqin_xiaban_entime and setKaoqin_xiaban_entime repeat this field name
	 * exactly, so the bean property is kaoqin_xiaban_entime and not a name ending in endtime.
	 */
	private String kaoqin_xiaban_entime;
	private String qiandaotime;
	private String qiantuitime;
	private String qiandaoresult;
	private String qiantuiresult;
	private String chidaotime;
	private String zaotuitime;
	/**
	 * Declared before kuangongnum, but its accessors come last. Member order does not matter to
	 * default serialization, which matches fields by name.
	 */
	private String qingjiatime;
	/**
	 * The only int counter in the record. It reads 0 until set, and any int value, including a
	 * negative one, is accepted.
	 */
	private int kuangongnum;
	public long getCreatedate() {
		return createdate;
	}
	public void setCreatedate(long createdate) {
		this.createdate = createdate;
	}
	public String getCreatemonth() {
		return createmonth;
	}
	public void setCreatemonth(String createmonth) {
		this.createmonth = createmonth;
	}
	public long getCreatetime() {
		return createtime;
	}
	public void setCreatetime(long createtime) {
		this.createtime = createtime;
	}
	public String getUsername() {
		return username;
	}
	public void setUsername(String username) {
		this.username = username;
	}
	public String getDomain() {
		return domain;
	}
	public void setDomain(String domain) {
		this.domain = domain;
	}
	public int getAreaid() {
		return areaid;
	}
	public void setAreaid(int areaid) {
		this.areaid = areaid;
	}
	public String getAreaname() {
		return areaname;
	}
	public void setAreaname(String areaname) {
		this.areaname = areaname;
	}
	public int getPanbanid() {
		return panbanid;
	}
	public void setPanbanid(int panbanid) {
		this.panbanid = panbanid;
	}
	public int getWorktimeid() {
		return worktimeid;
	}
	public void setWorktimeid(int worktimeid) {
		this.worktimeid = worktimeid;
	}
	public int getWorktimechildid() {
		return worktimechildid;
	}
	public void setWorktimechildid(int worktimechildid) {
		this.worktimechildid = worktimechildid;
	}
	public String getPaibanname() {
		return paibanname;
	}
	public void setPaibanname(String paibanname) {
		this.paibanname = paibanname;
	}
	public String getWorktimename() {
		return worktimename;
	}
	public void setWorktimename(String worktimename) {
		this.worktimename = worktimename;
	}
	public String getWorktimejianname() {
		return worktimejianname;
	}
	public void setWorktimejianname(String worktimejianname) {
		this.worktimejianname = worktimejianname;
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
	public String getKaoqin_shangban_starttime() {
		return kaoqin_shangban_starttime;
	}
	public void setKaoqin_shangban_starttime(String kaoqin_shangban_starttime) {
		this.kaoqin_shangban_starttime = kaoqin_shangban_starttime;
	}
	public String getKaoqin_shangban_endtime() {
		return kaoqin_shangban_endtime;
	}
	public void setKaoqin_shangban_endtime(String kaoqin_shangban_endtime) {
		this.kaoqin_shangban_endtime = kaoqin_shangban_endtime;
	}
	public String getKaoqin_xiaban_starttime() {
		return kaoqin_xiaban_starttime;
	}
	public void setKaoqin_xiaban_starttime(String kaoqin_xiaban_starttime) {
		this.kaoqin_xiaban_starttime = kaoqin_xiaban_starttime;
	}
	public String getKaoqin_xiaban_entime() {
		return kaoqin_xiaban_entime;
	}
	public void setKaoqin_xiaban_entime(String kaoqin_xiaban_entime) {
		this.kaoqin_xiaban_entime = kaoqin_xiaban_entime;
	}
	public String getQiandaotime() {
		return qiandaotime;
	}
	public void setQiandaotime(String qiandaotime) {
		this.qiandaotime = qiandaotime;
	}
	public String getQiantuitime() {
		return qiantuitime;
	}
	public void setQiantuitime(String qiantuitime) {
		this.qiantuitime = qiantuitime;
	}
	public String getQiandaoresult() {
		return qiandaoresult;
	}
	public void setQiandaoresult(String qiandaoresult) {
		this.qiandaoresult = qiandaoresult;
	}
	public String getQiantuiresult() {
		return qiantuiresult;
	}
	public void setQiantuiresult(String qiantuiresult) {
		this.qiantuiresult = qiantuiresult;
	}
	public String getChidaotime() {
		return chidaotime;
	}
	public void setChidaotime(String chidaotime) {
		this.chidaotime = chidaotime;
	}
	public String getZaotuitime() {
		return zaotuitime;
	}
	public void setZaotuitime(String zaotuitime) {
		this.zaotuitime = zaotuitime;
	}
	public int getKuangongnum() {
		return kuangongnum;
	}
	public void setKuangongnum(int kuangongnum) {
		this.kuangongnum = kuangongnum;
	}
	public String getQingjiatime() {
		return qingjiatime;
	}
	public void setQingjiatime(String qingjiatime) {
		this.qingjiatime = qingjiatime;
	}
	
	
}
