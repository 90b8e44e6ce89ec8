// Stand-in for the Espressif IOT device SDK (not served by any registry): the user and the devices known to it.
package com.espressif.iot.user;

import com.espressif.iot.device.IEspDevice;

import java.util.List;

public interface IEspUser {

    List<IEspDevice> getAllDeviceList();

    void doActionRefreshStaDevices(boolean isSyn);

    void doActionDevicesUpdated(boolean isStateMachine);
}
