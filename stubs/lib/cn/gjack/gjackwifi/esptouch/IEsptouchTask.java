// Stand-in for the ESP-Touch smart-config library (not served by any registry): a smart-config run.
package cn.gjack.gjackwifi.esptouch;

import java.util.List;

public interface IEsptouchTask {

    void setEsptouchListener(IEsptouchListener listener);

    List<IEsptouchResult> executeForResults(int expectTaskResultCount);

    void interrupt();
}
