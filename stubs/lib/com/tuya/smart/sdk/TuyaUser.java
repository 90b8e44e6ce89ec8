// Stand-in for the Tuya SDK (not served by any registry): account login and the paired devices.
package com.tuya.smart.sdk;

import com.tuya.smart.android.user.api.ILoginCallback;
import com.tuya.smart.android.user.bean.User;

public class TuyaUser {

    private static final UserInstance USER_INSTANCE = new UserInstance();
    private static final DeviceInstance DEVICE_INSTANCE = new DeviceInstance();

    public static UserInstance getUserInstance() {
        return USER_INSTANCE;
    }

    public static DeviceInstance getDeviceInstance() {
        return DEVICE_INSTANCE;
    }

    public static class UserInstance {

        public void loginWithEmail(String countryCode, String email, String password, ILoginCallback callback) {
            callback.onSuccess(new User());
        }
    }

    public static class DeviceInstance {

        /**
         * The device behind a paired gateway; a paired device is its own gateway, so both ids are the same.
         */
        public Device getDev(String gwId) {
            return new Device(gwId);
        }

        public void onDestroy() {
        }
    }

    public static class Device {

        private String devId;

        public Device(String devId) {
            this.devId = devId;
        }

        public String getDevId() {
            return devId;
        }
    }
}
