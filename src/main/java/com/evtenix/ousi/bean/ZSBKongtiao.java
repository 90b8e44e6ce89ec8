/*
 * A plain serializable bean that holds one device's settings, usage totals and status, with a
 * getter and setter pair for each field and no other logic. Callers fill it through the setters
 * and read it back, and no method checks or converts a value. Unset ints start at 0, except onoff
 * at 1 and type at -1, so a fresh object is not all zeros.
 */
package com.evtenix.ousi.bean;

import java.io.Serializable;

public class ZSBKongtiao implements Serializable {
    /**
     * The same number appears in ZSBKongtiaoControl and ZSBKongtiaoNew, but Java serialization
     * only compares it against the same class, so sharing it has no effect. If a field is changed
     * and this number is kept, older serialized data may still be read.
     */
    private static final long serialVersionUID = 3402794065168038762L;

    /**
     * 电量
     */
    private String eletotal;
    public String getEletotal() {
        return eletotal;
    }
    public void setEletotal(String eletotal) {
        this.eletotal = eletotal;
    }

    /**
     * 开启次数
     */
    private int opentotalcount;
    public int getOpentotalcount() {
        return opentotalcount;
    }

    public void setOpentotalcount(int opentotalcount) {
        this.opentotalcount = opentotalcount;
    }

    /**
     * 温度
     */
    private int temp = 0;
    public int getTemp() {
        return temp;
    }
    public void setTemp(int temp) {
        this.temp = temp;
    }

    /**
     * 模式
     */
    private int mode = 0;
    public int getMode() {
        return mode;
    }
    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * 方向
     */
    private int direct = 0;
    public int getDirect() {
        return direct;
    }
    public void setDirect(int direct) {
        this.direct = direct;
    }

    /**
     * 风
     */
    private int wind = 0;
    public int getWind() {
        return wind;
    }
    public void setWind(int wind) {
        this.wind = wind;
    }

    /**
     * 开关
     */
    private int onoff = 1;
    public int getOnoff() {
        return onoff;
    }
    public void setOnoff(int onoff) {
        this.onoff = onoff;
    }

    /**
     * 定时
     */
    private ZSBJKTimer timer;
    public ZSBJKTimer getTimer() {
        return timer;
    }
    public void setTimer(ZSBJKTimer timer) {
        this.timer = timer;
    }

    /**
     * 控制器id
     */
    private int deviceid = 0;
    public int getDeviceid() {
        return deviceid;
    }
    public void setDeviceid(int deviceid) {
        this.deviceid = deviceid;
    }

    /**
     * 控制器名称
     */
    private String devicename;
    public String getDevicename() {
        return devicename;
    }
    public void setDevicename(String devicename) {
        this.devicename = devicename;
    }
    /**
     * 地点
     */
    private String place;
    public String getPlace() {
        return place;
    }
    public void setPlace(String place) {
        this.place = place;
    }
    /**
     * 用户
     */
    private String users;
    public String getUsers() {
        return users;
    }
    public void setUsers(String users) {
        this.users = users;
    }
    /**
     * 数量
     */
    private int count = 0;
    public int getCount() {
        return count;
    }
    public void setCount(int count) {
        this.count = count;
    }
    /**
     * 日期类型
     */
    private int datetype = 0;
    public int getDatetype() {
        return datetype;
    }
    public void setDatetype(int datetype) {
        this.datetype = datetype;
    }
    /**
     * 在线
     */
    private boolean isonline = false;
    /**
     * JavaBeans tools map the name isIsonline to the property isonline.
     */
    public boolean isIsonline() {
        return isonline;
    }
    public void setIsonline(boolean isonline) {
        this.isonline = isonline;
    }
    /**
     * 开启时长
     */
    private String opentotaltime;
    public String getOpentotaltime() {
        return opentotaltime;
    }
    public void setOpentotaltime(String opentotaltime) {
        this.opentotaltime = opentotaltime;
    }
    /**
     * 类型
     */
    private int type = -1;
    public int getType() {
        return type;
    }
    public void setType(int type) {
        this.type = type;
    }
    /**
     * 执行时间
     */
    private long exetime;
    public long getExetime() {
        return exetime;
    }
    public void setExetime(long exetime) {
        this.exetime = exetime;
    }
    /**
     * 异常
     */
    private boolean isexception;
    public boolean isIsexception() {
        return isexception;
    }
    public void setIsexception(boolean isexception) {
        this.isexception = isexception;
    }
    /**
     * 总电量
     */
    private double totalele;
    public double getTotalele() {
        return totalele;
    }
    public void setTotalele(double totalele) {
        this.totalele = totalele;
    }
    /**
     * 功率
     */
    private double power;
    public double getPower() {
        return power;
    }
    /**
     * The parameter is a boxed Double that is unboxed into the primitive field, so passing null
     * throws NullPointerException. The getter returns a primitive double.
     */
    public void setPower(Double power) {
        this.power = power;
    }
    private String devicesn;
    public String getDevicesn() {
        return devicesn;
    }

    public void setDevicesn(String devicesn) {
        this.devicesn = devicesn;
    }
    /**
     * Open state is a String here, while onoff is an int, so the two can disagree.
     */
    private String isopen;


    public String getIsopen() {
        return isopen;
    }

    public void setIsopen(String isopen) {
        this.isopen = isopen;
    }
    private String openfirsttime;


    public String getOpenfirsttime() {
        return openfirsttime;
    }

    public void setOpenfirsttime(String openfirsttime) {
        this.openfirsttime = openfirsttime;
    }
}
