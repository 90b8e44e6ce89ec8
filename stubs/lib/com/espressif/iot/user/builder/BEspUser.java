// Stand-in for the Espressif IOT device SDK (not served by any registry): gives the one user. The stand-in
// scans no LAN, so the user knows no devices.
package com.espressif.iot.user.builder;

import com.espressif.iot.device.IEspDevice;
import com.espressif.iot.user.IEspUser;

import java.util.ArrayList;
import java.util.List;

public class BEspUser {

    private static final BEspUser BUILDER = new BEspUser();

    private final IEspUser mUser = new EspUser();

    public static BEspUser getBuilder() {
        return BUILDER;
    }

    public IEspUser getInstance() {
        return mUser;
    }

    private static class EspUser implements IEspUser {

        private final List<IEspDevice> mDevices = new ArrayList<IEspDevice>();

        @Override
        public List<IEspDevice> getAllDeviceList() {
            return new ArrayList<IEspDevice>(mDevices);
        }

        @Override
        public void doActionRefreshStaDevices(boolean isSyn) {
        }

        @Override
        public void doActionDevicesUpdated(boolean isStateMachine) {
        }
    }
}
