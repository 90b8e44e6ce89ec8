// Stand-in for the Tuya user SDK (not served by any registry): the signed-in account.
package com.tuya.smart.android.user.bean;

public class User {
}
