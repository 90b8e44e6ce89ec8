// Stand-in for the Dahua DPSDK camera platform SDK (not served by any registry): the receiver of a stream's
// media data (the stand-in sends none).
package com.dh.DpsdkCore;

public interface fMediaDataCallback {

    void invoke(int nPDLLHandle, int nSeq, int nMediaType, byte[] szNodeId, int nParamVal, byte[] szData,
            int nDataLen);
}
