// Stand-in for the ESP-Touch smart-config library (not served by any registry): told of each device found.
package cn.gjack.gjackwifi.esptouch;

public interface IEsptouchListener {

    void onEsptouchResultAdded(IEsptouchResult result);
}
