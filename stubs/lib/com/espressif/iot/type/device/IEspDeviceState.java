// Stand-in for the Espressif IOT device SDK (not served by any registry): the state of a device.
package com.espressif.iot.type.device;

public interface IEspDeviceState {

    boolean isStateDeleted();
}
