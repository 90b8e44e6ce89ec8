package com.evtenix.ousi.bean;

import java.io.Serializable;

/**
 * Timer setting of an air conditioner, carried by ZSBKongtiao. No caller reads its contents.
 */
public class ZSBJKTimer implements Serializable {
    private static final long serialVersionUID = 1L;
}
