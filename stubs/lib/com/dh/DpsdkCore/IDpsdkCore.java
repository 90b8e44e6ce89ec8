// Stand-in for the Dahua DPSDK camera platform SDK (not served by any registry): no platform is contacted;
// every call returns 0, the SDK's success code.
package com.dh.DpsdkCore;

public class IDpsdkCore {

    public static int DPSDK_Login(int sdkHandle, Login_Info_t loginInfo, int timeoutMillis) {
        return 0;
    }

    public static int DPSDK_SetCompressType(int sdkHandle, int compressType) {
        return 0;
    }
}
