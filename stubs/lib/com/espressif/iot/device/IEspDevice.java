// Stand-in for the Espressif IOT device SDK (not served by any registry): a device on the LAN.
package com.espressif.iot.device;

import com.espressif.iot.type.device.EspDeviceType;
import com.espressif.iot.type.device.IEspDeviceState;

import java.net.InetAddress;

public interface IEspDevice {

    String getName();

    EspDeviceType getDeviceType();

    IEspDeviceState getDeviceState();

    InetAddress getInetAddress();

    boolean getIsMeshDevice();
}
