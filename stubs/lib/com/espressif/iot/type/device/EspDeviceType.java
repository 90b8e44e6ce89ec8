// Stand-in for the Espressif IOT device SDK (not served by any registry): the kinds of device.
package com.espressif.iot.type.device;

public enum EspDeviceType {
    PLUG, LIGHT, SWITCH1, SWITCH2, SWITCH3
}
