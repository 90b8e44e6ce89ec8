// Stand-in for the ESP-Touch smart-config library (not served by any registry): no packets are sent;
// a run reports one configured device with a generated bssid, reachable on 127.0.0.1.
package cn.gjack.gjackwifi.esptouch;

import android.content.Context;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class EsptouchTask implements IEsptouchTask {

    private IEsptouchListener mListener;
    private volatile boolean mInterrupted;

    public EsptouchTask(String apSsid, String apBssid, String apPassword, boolean isSsidHidden,
                        String token, Context context) {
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
        try {
            address = InetAddress.getByAddress(new byte[] {127, 0, 0, 1});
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
