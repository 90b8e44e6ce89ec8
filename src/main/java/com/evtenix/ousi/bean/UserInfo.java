/*
 * Holds the logged-in user's profile as one lazily created, process-wide instance. On the first
 * call to getSingleton, a JSON string saved through SharePreUser is parsed with fastjson. Its
 * values are then copied into the instance by reflection: each setter declared on the class
 * receives the JSON value whose key matches the setter name without "set", with its first letter
 * lowercased. Later calls return the same instance, and changes made through its setters are seen
 * by every caller.
 */
package com.evtenix.ousi.bean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evtenix.ousi.utils.SharePreUser;

import java.io.Serializable;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;

/**
 * 用户信息　单例
 */
public class UserInfo implements Serializable {

    /**
     * Volatile so that the write at the end of getSingleton, made after the instance is filled, is
     * seen by other threads together with the filled fields. This lets the unsynchronized first
     * null check return an instance without locking.
     */
    private static volatile UserInfo singleton = null;

    /**
     * Shared formatter used only when a setter takes java.util.Date. It parses text such as
     * "2020-01-01 08:30:00".
     */
    private  static final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    private String cardno;

    private String user_id;

    private String user_nickname;

    private String phone_number;

    private String user_truename;

    private String avatar;

    private String identity_card;

    private String org_id;

    private String sex;

    private String org_name;

    private String employee_no;
    /**
     * An int field. If the JSON value for is_issue_card is an integer, it is unboxed into the
     * setter. Any other JSON type leaves it at 0, because the reflective copy ignores that
     * mismatch.
     */
    private int is_issue_card;

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getDeparment_name() {
        return deparment_name;
    }

    public void setDeparment_name(String deparment_name) {
        this.deparment_name = deparment_name;
    }

    public String getPosition_name() {
        return position_name;
    }

    public void setPosition_name(String position_name) {
        this.position_name = position_name;
    }

    public String getDepartment_id() {
        return department_id;
    }

    public void setDepartment_id(String department_id) {
        this.department_id = department_id;
    }

    /**
     * The setter for this field is setDeparment_name, so the reflective copy looks up the JSON key
     * deparment_name, spelled exactly as the field is.
     */
    private String deparment_name;

    private String position_name;

    private String department_id;

    public boolean isCardblock() {
        return cardblock;
    }

    public void setCardblock(boolean cardblock) {
        this.cardblock = cardblock;
    }

    /**
     * If the JSON has no cardblock key, null is passed to a boolean setter, which raises
     * IllegalArgumentException. The copy then skips it because the type is neither Long nor Date,
     * so the field stays false.
     */
    private boolean cardblock;
    private static final long serialVersionUID = -5309783468901582350L;

    public String getUser_truename() {
        return user_truename;
    }

    public void setUser_truename(String user_truename) {
        this.user_truename = user_truename;
    }

    public String getPhone_number() {
        return phone_number;
    }

    public void setPhone_number(String phone_number) {
        this.phone_number = phone_number;
    }

    public String getUser_nickname() {
        return user_nickname;
    }

    public void setUser_nickname(String user_nickname) {
        this.user_nickname = user_nickname;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getCardno() {
        return cardno;
    }

    public void setCardno(String cardno) {
        this.cardno = cardno;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getIdentity_card() {
        return identity_card;
    }

    public void setIdentity_card(String identity_card) {
        this.identity_card = identity_card;
    }

    public String getOrg_id() {
        return org_id;
    }

    public void setOrg_id(String org_id) {
        this.org_id = org_id;
    }

    public String getOrg_name() {
        return org_name;
    }

    public void setOrg_name(String org_name) {
        this.org_name = org_name;
    }

    public String getEmployee_no() {
        return employee_no;
    }

    public void setEmployee_no(String employee_no) {
        this.employee_no = employee_no;
    }

    public int getIs_issue_card() {
        return is_issue_card;
    }

    public void setIs_issue_card(int is_issue_card) {
        this.is_issue_card = is_issue_card;
    }

    public boolean isPaypwdinitialized() {
        return paypwdinitialized;
    }


    public void setPaypwdinitialized(boolean paypwdinitialized) {
        this.paypwdinitialized = paypwdinitialized;
    }

    private boolean paypwdinitialized;

    public int getInfoComplete() {
        return infoComplete;
    }

    public void setInfoComplete(int infoComplete) {
        this.infoComplete = infoComplete;
    }

    private int infoComplete;

    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

    /**
     * Filled from the JSON key wallets. fastjson returns a JSONArray for a JSON array value, which
     * matches this setter's parameter type.
     */
    private JSONArray wallets;

    public JSONArray getWallets() {
        return wallets;
    }

    public void setWallets(JSONArray wallets) {
        this.wallets = wallets;
    }

    /**
     * Private, so instances come only from getSingleton, which builds the one shared object.
     */
    private UserInfo(){

    }



    /**
     * Uses double-checked locking. The outer check avoids the lock once the instance exists, and
     * the inner check inside the class lock stops two threads that both saw null from each
     * creating one. The instance is filled completely before it is assigned to singleton.
     */
    public static UserInfo getSingleton(){
        if(singleton == null) {
            synchronized (UserInfo.class) {
                if (singleton == null) {
                    UserInfo instance = new UserInfo();

                    // Reads the saved JSON on the first call only. Data saved later is not picked
                    // up, because the instance is never rebuilt.
                    String userinfoStr  = SharePreUser.getInstance().getJsonUserinfo();
                    // A null or empty string skips parsing, so the instance is published with
                    // every field at its default: null, 0 or false.
                    if(userinfoStr != null&&userinfoStr.length() >0){
                        JSONObject userinfoJson = JSON.parseObject(userinfoStr);
                        try {
                            // A null parentProp means no setter is excluded. Any failure is
                            // printed and swallowed, so a partly filled instance is still
                            // published below.
                            instance.setJsonObjData(userinfoJson,null);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    singleton = instance;



                }
            }
        }

        return singleton;
    }


    /**
     * Fills this instance itself by passing this as the target.
     */
    private void setJsonObjData(JSONObject userinfoJson, String[] parentProp) throws Exception {
        setJsonObjData(userinfoJson,parentProp,this);
    }

    /**
     * 动态复制Json 属性值到pojo对象
     */
    private void setJsonObjData(JSONObject userinfoJson, String[] parentProp, Object objectClass) throws Exception {
        // getDeclaredMethods covers only methods declared on the class itself, so inherited
        // setters are never filled. When objectClass is non-null, its class replaces this class's
        // method list.
        Method[] userInfoMethod = this.getClass().getDeclaredMethods();
        if(objectClass != null){
            userInfoMethod = objectClass.getClass().getDeclaredMethods();
        }

        if(userInfoMethod != null){
            for(Method method : userInfoMethod){
                String methodName = method.getName();
                // Every setter is tried in turn, in the order getDeclaredMethods gives. Getters
                // and the static getSerialVersionUID are ignored by this prefix test.
                if(methodName.startsWith("set")){

                    methodName = methodName.substring(3);
                    // Derives the JSON key from the setter name. For example, setUser_id becomes
                    // User_id, and then user_id after the first letter is lowercased.
                    // setInfoComplete gives infoComplete.
                    methodName = methodName.substring(0, 1).toLowerCase() + methodName.substring(1);

                    // The "class" check ignores case, while the exclusion list is matched exactly,
                    // since isExistProp uses equals.
                    if(methodName.equalsIgnoreCase("class") || isExistProp(parentProp,methodName)){
                        continue;
                    }

                    try{
                        // Passes the raw JSON value, which is null when the key is missing.
                        // Reflection throws IllegalArgumentException when the value cannot be
                        // assigned to the parameter type, for example an Integer passed to a
                        // String setter.
                        method.invoke(objectClass, userinfoJson.get(methodName));
                    }catch(IllegalArgumentException param){

                        // Only these two parameter types get a conversion retry. With a Long
                        // parameter, the value's text is parsed, so 42 or "42" becomes 42L. Every
                        // other mismatched setter is left unset.
                        if(method.getParameterTypes()[0].getName().equals("java.lang.Long")){
                            method.invoke(objectClass, Long.valueOf(userinfoJson.get(methodName).toString()));
                        }else if(method.getParameterTypes()[0].getName().equals("java.util.Date")){
                            // Parses the value's text with the shared formatter when the key
                            // exists, and passes null when it does not. Both this path and the
                            // Long retry run outside the inner try, so their exceptions propagate
                            // to the caller.
                            method.invoke(objectClass, userinfoJson.containsKey(methodName) ? (sdf.parse(userinfoJson.get(methodName).toString())) : null);
                        }
                    }catch (Exception err){
                    }

                }

            }
        }
    }

    /**
     * 数组过滤器
     */
    private static boolean isExistProp(String parentProp[], String prop) {
        // Returns false when the list is null or holds no equal entry, and stops at the first
        // match.
        boolean isExist = false;
        if (parentProp != null) {
            for (String pro : parentProp) {
                if (prop.equals(pro)) {
                    isExist = true;
                    break;
                }
            }
        }

        return isExist;
    }


}
