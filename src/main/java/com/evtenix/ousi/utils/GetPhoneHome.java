package com.evtenix.ousi.utils;

/**
 * 手机号归属地查询
 */
public class GetPhoneHome {

    /**
     * 查询手机号的归属地。没有可用的归属地查询服务，返回空串(未知)，调用方按外地号码处理。
     * 不会返回null。
     */
    public static String getRemoteInfo(String phone) {
        return "";
    }
}
