// Stand-in for the Dahua DPSDK camera platform SDK (not served by any registry): login parameters.
package com.dh.DpsdkCore;

public class Login_Info_t {

    public byte[] szIp;
    public int nPort;
    public byte[] szUsername;
    public byte[] szPassword;
    public int nProtocol;
}
