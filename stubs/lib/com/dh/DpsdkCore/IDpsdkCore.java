// Stand-in for the Dahua DPSDK camera platform SDK (not served by any registry): no platform is contacted;
// a call returns 0, the SDK's success code, or an error code. After a login the platform's organisation is
// known: groups of camera channels, handed over by DPSDK_GetChannels (the stand-in's form of the group tree
// the platform sends; the app's own tree classes build their nodes from it). A channel's real-time stream
// opens and closes by its sequence number; no media data is sent, there being no video to decode.
package com.dh.DpsdkCore;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class IDpsdkCore {

    /** The stand-in platform's channels: {group, channel id, channel name}. */
    private static final String[][] CHANNELS = {
            {"yxtest", "1000001$1$0$0", "大门"},
            {"yxtest", "1000001$1$0$1", "前台"},
            {"demo", "1000002$1$0$0", "样板间"}
    };

    /** The stand-in's error codes: no login yet, no such channel, no such open stream. */
    private static final int ERROR_NOT_LOGGED_IN = 1001;
    private static final int ERROR_NO_CHANNEL = 1002;
    private static final int ERROR_NO_STREAM = 1003;

    private static volatile boolean sLoggedIn;

    /** The open real-time streams: sequence number to channel id. */
    private static final Map<Integer, String> sStreams = new ConcurrentHashMap<>();
    private static final AtomicInteger sNextSeq = new AtomicInteger(1);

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

    /**
     * Opens the real-time stream of the channel getInfo.szCameraId: 0 with the stream's sequence number
     * in realSeq.nReturnValue, or an error code before a login or for an unknown channel.
     */
    public static int DPSDK_GetRealStream(int sdkHandle, Return_Value_Info_t realSeq, Get_RealStream_Info_t getInfo,
            fMediaDataCallback callback, int timeoutMillis) {
        if (!sLoggedIn) {
            return ERROR_NOT_LOGGED_IN;
        }
        String channelId = new String(getInfo.szCameraId);
        for (String[] channel : CHANNELS) {
            if (channel[1].equals(channelId)) {
                int seq = sNextSeq.getAndIncrement();
                sStreams.put(seq, channelId);
                realSeq.nReturnValue = seq;
                return 0;
            }
        }
        return ERROR_NO_CHANNEL;
    }

    /** Closes the open stream realSeq: 0, or an error code when no such stream is open. */
    public static int DPSDK_CloseRealStreamBySeq(int sdkHandle, int realSeq, int timeoutMillis) {
        return sStreams.remove(realSeq) != null ? 0 : ERROR_NO_STREAM;
    }
}
