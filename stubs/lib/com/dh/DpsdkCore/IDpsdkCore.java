// Stand-in for the Dahua DPSDK camera platform SDK (not served by any registry): no platform is contacted;
// every call returns 0, the SDK's success code. After a login the platform's organisation is known:
// groups of camera channels, handed over by DPSDK_GetChannels (the stand-in's form of the group tree the
// platform sends; the app's own tree classes build their nodes from it).
package com.dh.DpsdkCore;

public class IDpsdkCore {

    /** The stand-in platform's channels: {group, channel id, channel name}. */
    private static final String[][] CHANNELS = {
            {"yxtest", "1000001$1$0$0", "大门"},
            {"yxtest", "1000001$1$0$1", "前台"},
            {"demo", "1000002$1$0$0", "样板间"}
    };

    private static volatile boolean sLoggedIn;

    public static int DPSDK_Login(int sdkHandle, Login_Info_t loginInfo, int timeoutMillis) {
        sLoggedIn = true;
        return 0;
    }

    public static int DPSDK_SetCompressType(int sdkHandle, int compressType) {
        return 0;
    }

    /** The channels of the organisation, each {group, channel id, channel name}; none before a login. */
    public static String[][] DPSDK_GetChannels(int sdkHandle) {
        return sLoggedIn ? CHANNELS.clone() : new String[0][];
    }
}
