/*
 * Holds one static, mutable list of ZSBJKInfo shared across the app.
 */
package com.evtenix.ousi.base;

import com.evtenix.ousi.bean.ZSBJKInfo;

import java.util.ArrayList;
import java.util.List;

public class BaseHttpCallbackNew1 {

    /** 巡检监控列表里的摄像头，用于生成本地的监控配置文件 */
    public static List<ZSBJKInfo> zsbList = new ArrayList<ZSBJKInfo>();
}
