// Stand-in for the Dahua DPSDK camera platform SDK (not served by any registry): what a real-time stream
// is asked for.
package com.dh.DpsdkCore;

public class Get_RealStream_Info_t {

    public byte[] szCameraId;
    public int nMediaType;
    public int nStreamType;
    public int nTransType;
}
