// Stand-in for the Galaxywind wukit AC-plug SDK (not served by any registry): a plug found on the LAN.
package com.galaxywind.wukit.user;

public class KitLanDev {

    public int handle;
    public long dev_sn;

    public KitLanDev(int handle, long dev_sn) {
        this.handle = handle;
        this.dev_sn = dev_sn;
    }
}
