package com.evtenix.ousi.bean;

/**
 * Switch detail for a day or month. It carries the same device fields as the socket bean
 * ZSBChazuo (devicename, isonline, isopen, openfirsttime, opentotaltime, place, users, count), so
 * it takes them from there.
 */
public class ZSBKaiguanDetail extends ZSBChazuo {
    private static final long serialVersionUID = 1L;
}
