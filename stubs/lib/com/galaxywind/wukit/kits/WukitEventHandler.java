// Stand-in for the Galaxywind wukit AC-plug SDK (not served by any registry): receives the kit's events.
package com.galaxywind.wukit.kits;

public interface WukitEventHandler {

    void callback(int eventId, int objHandle, int errNo);
}
