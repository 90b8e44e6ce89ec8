// Stand-in for the ESP-Touch smart-config library (not served by any registry): one smart-config result.
package cn.gjack.gjackwifi.esptouch;

import java.net.InetAddress;

public interface IEsptouchResult {

    boolean isSuc();

    String getBssid();

    boolean isCancelled();

    InetAddress getInetAddress();
}
