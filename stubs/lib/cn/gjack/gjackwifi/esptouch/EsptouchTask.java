// Stand-in for the ESP-Touch smart-config library (not served by any registry): no packets are sent;
// a run reports one configured device with a generated bssid. With the ousi.server setting the device
// joins the LAN device stand-in there (POST <server>/esp/join) and its address resolves to that
// back-end ("/<host>:<port>/esp/<bssid>/<host>", as the Espressif stand-in's devices); without it,
// the device is reported on 127.0.0.1.
package cn.gjack.gjackwifi.esptouch;

import android.content.Context;

import java.io.IOException;
import java.net.InetAddress;
import java.net.URI;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;
import standin.LanStandIn;

public class EsptouchTask implements IEsptouchTask {

    private IEsptouchListener mListener;
    private volatile boolean mInterrupted;

    private final String mApSsid;
    private final String mApPassword;

    public EsptouchTask(String apSsid, String apBssid, String apPassword, boolean isSsidHidden,
                        String token, Context context) {
        mApSsid = apSsid;
        mApPassword = apPassword;
    }

    @Override
    public void setEsptouchListener(IEsptouchListener listener) {
        mListener = listener;
    }

    /**
     * Always holds at least one result; the first tells whether the run succeeded or was interrupted.
     */
    @Override
    public List<IEsptouchResult> executeForResults(int expectTaskResultCount) {
        List<IEsptouchResult> results = new ArrayList<IEsptouchResult>();
        if (mInterrupted) {
            results.add(new Result(false, true, null, null));
            return results;
        }
        Random random = new Random();
        StringBuilder bssid = new StringBuilder();
        for (int i = 0; i < 6; i++) {
            bssid.append(String.format("%02x", random.nextInt(256)));
        }
        InetAddress address;
        String server = LanStandIn.server();
        try {
            if (server == null) {
                address = InetAddress.getByAddress(new byte[] {127, 0, 0, 1});
            } else if (join(bssid.toString())) {
                URI uri = URI.create(server);
                address = InetAddress.getByAddress("/" + uri.getHost() + ":" + uri.getPort() + "/esp/" + bssid,
                        InetAddress.getByName(uri.getHost()).getAddress());
            } else {
                results.add(new Result(false, false, null, null));
                return results;
            }
        } catch (UnknownHostException e) {
            throw new IllegalStateException(e);
        }
        Result result = new Result(true, false, bssid.toString(), address);
        results.add(result);
        if (mListener != null) {
            mListener.onEsptouchResultAdded(result);
        }
        return results;
    }

    /** The device takes the AP's ssid and password and joins the LAN; false when it does not come up. */
    private boolean join(String bssid) {
        try {
            return new JSONObject(LanStandIn.ask("/esp/join", "bssid", bssid, "ssid", mApSsid,
                    "password", mApPassword)).optInt("result") == 1;
        } catch (IOException | JSONException e) {
            return false;
        }
    }

    @Override
    public void interrupt() {
        mInterrupted = true;
    }

    private static class Result implements IEsptouchResult {

        private final boolean suc;
        private final boolean cancelled;
        private final String bssid;
        private final InetAddress inetAddress;

        Result(boolean suc, boolean cancelled, String bssid, InetAddress inetAddress) {
            this.suc = suc;
            this.cancelled = cancelled;
            this.bssid = bssid;
            this.inetAddress = inetAddress;
        }

        @Override
        public boolean isSuc() {
            return suc;
        }

        @Override
        public String getBssid() {
            return bssid;
        }

        @Override
        public boolean isCancelled() {
            return cancelled;
        }

        @Override
        public InetAddress getInetAddress() {
            return inetAddress;
        }
    }
}
