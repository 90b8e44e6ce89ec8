/*
 * Holds one visitor's registration details, authorization window and network-usage summary as a
 * serializable bean that only stores and returns values. Field names keep their underscore form,
 * and the getters and setters mirror them, so property-based mappers see names such as
 * dorm_visitor_mac exactly as written. Instants are stored as longs and durations as strings.
 * Nothing here converts between the two forms or keeps related fields consistent, so callers must
 * set each field they need.
 */
package com.evtenix.ousi.bean;

import java.io.Serializable;

public class HSHVisitor implements Serializable {
    /**
     * Fixed serialization version; changing it makes instances serialized earlier fail to
     * deserialize with InvalidClassException, so keep it for compatible field additions.
     */
    private static final long serialVersionUID = -2822261994306343606L;
    private String dorm_visitor_mac;//MAC地址
    private String dorm_visitor_domain;//所属企业ID
    /**
     * Raw long with no conversion; an unset value reads as 0, so 0 must be read as "not set"
     * rather than as a real creation time.
     */
    private long dorm_visitor_createtime;//创建毫秒时间戳
    private String dorm_visitor_truename;//访客姓名
    private String dorm_visitor_mobile;//访客手机号
    private String dorm_visitor_sfz;//访客身份证号
    private String dorm_visitor_weixin;//访客微信号
    private String dorm_visitor_workman;//访客人工号
    private String dorm_visitor_note; //备注
    /**
     * Kept as a String, unlike the int dorm_visitor_wifionline, so checks against it must use
     * equals, not ==, and nothing limits which strings it holds.
     */
    private String dorm_visitor_status; //是否通过
    private String dorm_visitor_mactype; //设备型号
    private String dorm_visitor_company; //访客单位
    private String dorm_visitor_bfr;//拜访人，未必是员工
    private String dorm_visitor_fkzh; //返款账号
    /**
     * Both area ids are ints that read 0 when never set, so 0 cannot be told apart from an
     * explicitly stored 0.
     */
    private int dorm_visitor_dormid; //公寓id（楼栋）
    private int dorm_visitor_dorm_topareaid; //公寓一级地区id
    /**
     * The explicit 0 matches the int default; the setter takes any int without a range check.
     */
    private int dorm_visitor_wifionline = 0;//是否在线
    /**
     * Independent of dorm_visitor_wifistarttime: setting one never updates the other, and the two
     * can hold different values for the same visitor.
     */
    private long starttime;//当天wifi使用开始时间
    /**
     * Stored as a String alongside onlinetimestr; the two are set separately and are not derived
     * from one another.
     */
    private String onlinetime;
    private String onlinetimestr;
    /**
     * setGuesttype stores any int, so values outside the commented 0 to 2 set are not rejected
     * here.
     */
    private int guesttype = 0; //0未知， 1普通客，2租客
    private int onlinedaynum = 0;//上网天数
    /**
     * Seconds value and formatted text are separate fields that callers must keep in step: 123000
     * seconds is 34 hours 10 minutes (34 × 3600 + 10 × 60), matching the example text on
     * pjonlinetimestr, but setting one never changes the other.
     */
    private String pjonlinetime;//当月平均时长单位秒
    private String pjonlinetimestr;//平均上网时长，例：34小时10分
    /**
     * Start and end of the window are plain longs with no ordering check, so an end earlier than
     * the start is stored as given.
     */
    private long dorm_visitor_wifistarttime;  //开始时间
    private long dorm_visitor_wifiendtime ;//到期（授权）时间
    /**
     * An int that reads 0 unless set; its accessors keep the spelling appectwifi, so any mapper
     * must bind to that exact property name.
     */
    private int dorm_visitor_appectwifi;

    /**
     * These two strings sit apart from dorm_visitor_bfr and are set independently of it; nothing
     * links the three.
     */
    private String dorm_visitor_bfr_mobile;
    private String dorm_visitor_bfr_username;
    /**
     * Defaults to 1, so a visitor built without setDateType reads as a single-day result. Note the
     * camel-case name here against datetype in HSHRenyuan, which also defaults to 0.
     */
    private int dateType = 1;//1 单日查询/2 月度查询

    public String getDorm_visitor_mac() {
        return dorm_visitor_mac;
    }

    public void setDorm_visitor_mac(String dorm_visitor_mac) {
        this.dorm_visitor_mac = dorm_visitor_mac;
    }

    public String getDorm_visitor_domain() {
        return dorm_visitor_domain;
    }

    public void setDorm_visitor_domain(String dorm_visitor_domain) {
        this.dorm_visitor_domain = dorm_visitor_domain;
    }

    public long getDorm_visitor_createtime() {
        return dorm_visitor_createtime;
    }

    public void setDorm_visitor_createtime(long dorm_visitor_createtime) {
        this.dorm_visitor_createtime = dorm_visitor_createtime;
    }

    public String getDorm_visitor_truename() {
        return dorm_visitor_truename;
    }

    public void setDorm_visitor_truename(String dorm_visitor_truename) {
        this.dorm_visitor_truename = dorm_visitor_truename;
    }

    public String getDorm_visitor_mobile() {
        return dorm_visitor_mobile;
    }

    public void setDorm_visitor_mobile(String dorm_visitor_mobile) {
        this.dorm_visitor_mobile = dorm_visitor_mobile;
    }

    public String getDorm_visitor_sfz() {
        return dorm_visitor_sfz;
    }

    public void setDorm_visitor_sfz(String dorm_visitor_sfz) {
        this.dorm_visitor_sfz = dorm_visitor_sfz;
    }

    public String getDorm_visitor_weixin() {
        return dorm_visitor_weixin;
    }

    public void setDorm_visitor_weixin(String dorm_visitor_weixin) {
        this.dorm_visitor_weixin = dorm_visitor_weixin;
    }

    public String getDorm_visitor_workman() {
        return dorm_visitor_workman;
    }

    public void setDorm_visitor_workman(String dorm_visitor_workman) {
        this.dorm_visitor_workman = dorm_visitor_workman;
    }

    public String getDorm_visitor_note() {
        return dorm_visitor_note;
    }

    public void setDorm_visitor_note(String dorm_visitor_note) {
        this.dorm_visitor_note = dorm_visitor_note;
    }

    public String getDorm_visitor_status() {
        return dorm_visitor_status;
    }

    public void setDorm_visitor_status(String dorm_visitor_status) {
        this.dorm_visitor_status = dorm_visitor_status;
    }

    public String getDorm_visitor_mactype() {
        return dorm_visitor_mactype;
    }

    public void setDorm_visitor_mactype(String dorm_visitor_mactype) {
        this.dorm_visitor_mactype = dorm_visitor_mactype;
    }

    public String getDorm_visitor_company() {
        return dorm_visitor_company;
    }

    public void setDorm_visitor_company(String dorm_visitor_company) {
        this.dorm_visitor_company = dorm_visitor_company;
    }

    public String getDorm_visitor_bfr() {
        return dorm_visitor_bfr;
    }

    public void setDorm_visitor_bfr(String dorm_visitor_bfr) {
        this.dorm_visitor_bfr = dorm_visitor_bfr;
    }

    public String getDorm_visitor_fkzh() {
        return dorm_visitor_fkzh;
    }

    public void setDorm_visitor_fkzh(String dorm_visitor_fkzh) {
        this.dorm_visitor_fkzh = dorm_visitor_fkzh;
    }

    public int getDorm_visitor_dormid() {
        return dorm_visitor_dormid;
    }

    public void setDorm_visitor_dormid(int dorm_visitor_dormid) {
        this.dorm_visitor_dormid = dorm_visitor_dormid;
    }

    public int getDorm_visitor_dorm_topareaid() {
        return dorm_visitor_dorm_topareaid;
    }

    public void setDorm_visitor_dorm_topareaid(int dorm_visitor_dorm_topareaid) {
        this.dorm_visitor_dorm_topareaid = dorm_visitor_dorm_topareaid;
    }

    public long getDorm_visitor_wifistarttime() {
        return dorm_visitor_wifistarttime;
    }

    public void setDorm_visitor_wifistarttime(long dorm_visitor_wifistarttime) {
        this.dorm_visitor_wifistarttime = dorm_visitor_wifistarttime;
    }

    public long getDorm_visitor_wifiendtime() {
        return dorm_visitor_wifiendtime;
    }

    public void setDorm_visitor_wifiendtime(long dorm_visitor_wifiendtime) {
        this.dorm_visitor_wifiendtime = dorm_visitor_wifiendtime;
    }

    public int getDorm_visitor_wifionline() {
        return dorm_visitor_wifionline;
    }

    public void setDorm_visitor_wifionline(int dorm_visitor_wifionline) {
        this.dorm_visitor_wifionline = dorm_visitor_wifionline;
    }

    public int getDorm_visitor_appectwifi() {
        return dorm_visitor_appectwifi;
    }

    public void setDorm_visitor_appectwifi(int dorm_visitor_appectwifi) {
        this.dorm_visitor_appectwifi = dorm_visitor_appectwifi;
    }

    public String getDorm_visitor_bfr_mobile() {
        return dorm_visitor_bfr_mobile;
    }

    public void setDorm_visitor_bfr_mobile(String dorm_visitor_bfr_mobile) {
        this.dorm_visitor_bfr_mobile = dorm_visitor_bfr_mobile;
    }

    public String getDorm_visitor_bfr_username() {
        return dorm_visitor_bfr_username;
    }

    public void setDorm_visitor_bfr_username(String dorm_visitor_bfr_username) {
        this.dorm_visitor_bfr_username = dorm_visitor_bfr_username;
    }

    public long getStarttime() {
        return starttime;
    }

    public void setStarttime(long starttime) {
        this.starttime = starttime;
    }

    public String getOnlinetime() {
        return onlinetime;
    }

    public void setOnlinetime(String onlinetime) {
        this.onlinetime = onlinetime;
    }

    public String getOnlinetimestr() {
        return onlinetimestr;
    }

    public void setOnlinetimestr(String onlinetimestr) {
        this.onlinetimestr = onlinetimestr;
    }

    public int getGuesttype() {
        return guesttype;
    }

    public void setGuesttype(int guesttype) {
        this.guesttype = guesttype;
    }

    public int getOnlinedaynum() {
        return onlinedaynum;
    }

    public void setOnlinedaynum(int onlinedaynum) {
        this.onlinedaynum = onlinedaynum;
    }

    public String getPjonlinetime() {
        return pjonlinetime;
    }

    public void setPjonlinetime(String pjonlinetime) {
        this.pjonlinetime = pjonlinetime;
    }

    public String getPjonlinetimestr() {
        return pjonlinetimestr;
    }

    public void setPjonlinetimestr(String pjonlinetimestr) {
        this.pjonlinetimestr = pjonlinetimestr;
    }

    public int getDateType() {
        return dateType;
    }

    public void setDateType(int dateType) {
        this.dateType = dateType;
    }
}
