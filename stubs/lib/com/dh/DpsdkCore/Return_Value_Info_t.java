// Stand-in for the Dahua DPSDK camera platform SDK (not served by any registry): a value a call hands back.
package com.dh.DpsdkCore;

public class Return_Value_Info_t {

    public int nReturnValue;
}
