/*
 * Exposes the app's custom receive permission name as one string constant.
 */
package com.evtenix.ousi;

public final class Manifest {
    public static final class permission {
        public static final String MIPUSH_RECEIVE = "com.evtenix.ousi.permission.MIPUSH_RECEIVE";
    }
}
