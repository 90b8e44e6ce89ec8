// Stand-in for the Galaxywind wukit AC-plug SDK (not served by any registry): the kit for air-conditioner
// plugs. A cloud code match reports start (301), progress (302, err_no = percent) and success (303).
package com.galaxywind.wukit.support_devs.wukong;

import com.galaxywind.wukit.kits.BaseKit;

public class AirplugKit extends BaseKit {

    private static final int EVENT_CODE_MATCH_START = 301;
    private static final int EVENT_CODE_MATCH_PROGRESS = 302;
    private static final int EVENT_CODE_MATCH_OK = 303;

    public void acStartCodeMatch(int handle, int timeoutSeconds) {
        postEvent(EVENT_CODE_MATCH_START, handle, 0);
        postEvent(EVENT_CODE_MATCH_PROGRESS, handle, 100);
        postEvent(EVENT_CODE_MATCH_OK, handle, 0);
    }

    public void acStopCodeMatch(int handle) {
    }
}
