// Stand-in for the Galaxywind wukit AC-plug SDK (not served by any registry): no radio is used. Smart config
// "finds" one plug at once (event 1000001), adding a plug logs it in (event 4); events go to the handlers
// registered for their id range (handle 0 = any device), on the main thread.
package com.galaxywind.wukit.kits;

import android.os.Handler;
import android.os.Looper;

import com.galaxywind.wukit.user.KitLanDev;

import java.util.ArrayList;
import java.util.Random;

public class BaseKit {

    private static final int EVENT_DEV_LOGIN = 4;
    private static final int EVENT_SMART_CONFIG_OK = 1000001;
    private static final int EVENT_SMART_CONFIG_FAILED = 1000002;

    public enum DevType {
        DEV_UNKNOWN, DEV_WK, DEV_EHWK
    }

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final ArrayList<Registration> mRegistrations = new ArrayList<Registration>();
    private final ArrayList<KitLanDev> mLanDevs = new ArrayList<KitLanDev>();
    private final ArrayList<Integer> mLoggedIn = new ArrayList<Integer>();
    private int mNextHandle = 1;

    public void registerEvent(int beginEvent, int endEvent, int handle, WukitEventHandler handler) {
        synchronized (mRegistrations) {
            mRegistrations.add(new Registration(beginEvent, endEvent, handle, handler));
        }
    }

    public void unRegisterEvent(WukitEventHandler handler) {
        synchronized (mRegistrations) {
            for (int i = mRegistrations.size() - 1; i >= 0; i--) {
                if (mRegistrations.get(i).handler == handler) {
                    mRegistrations.remove(i);
                }
            }
        }
    }

    public void unRegisterEvent(int beginEvent, int endEvent, int handle, WukitEventHandler handler) {
        synchronized (mRegistrations) {
            for (int i = mRegistrations.size() - 1; i >= 0; i--) {
                Registration r = mRegistrations.get(i);
                if (r.handler == handler && r.begin == beginEvent && r.end == endEvent && r.handle == handle) {
                    mRegistrations.remove(i);
                }
            }
        }
    }

    /**
     * The ssid, password, mode and timeoutSeconds arguments are ignored and success is posted at
     * once, whereas the SDK sends the credentials out and reports success or failure within the
     * timeout.
     */
    public void startSmartConfig(String ssid, String password, int mode, int timeoutSeconds) {
        KitLanDev dev;
        synchronized (mLanDevs) {
            long sn = 100000000000L + (long) (new Random().nextDouble() * 900000000000L);
            dev = new KitLanDev(mNextHandle++, sn);
            mLanDevs.add(dev);
        }
        postEvent(EVENT_SMART_CONFIG_OK, dev.handle, 0);
    }

    public void stopSmartConfig() {
    }

    public ArrayList<KitLanDev> getLanDevInfo() {
        synchronized (mLanDevs) {
            return new ArrayList<KitLanDev>(mLanDevs);
        }
    }

    public void addDev(String sn, String password) {
        synchronized (mLanDevs) {
            for (KitLanDev dev : mLanDevs) {
                if (String.valueOf(dev.dev_sn).equals(sn)) {
                    mLoggedIn.add(dev.handle);
                    postEvent(EVENT_DEV_LOGIN, dev.handle, 0);
                    return;
                }
            }
        }
    }

    public DevType getDevType(int handle) {
        synchronized (mLanDevs) {
            return mLoggedIn.contains(handle) ? DevType.DEV_WK : DevType.DEV_UNKNOWN;
        }
    }

    protected void postEvent(final int eventId, final int objHandle, final int errNo) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                ArrayList<Registration> targets = new ArrayList<Registration>();
                synchronized (mRegistrations) {
                    for (Registration r : mRegistrations) {
                        if (eventId >= r.begin && eventId <= r.end && (r.handle == 0 || r.handle == objHandle)) {
                            targets.add(r);
                        }
                    }
                }
                for (Registration r : targets) {
                    r.handler.callback(eventId, objHandle, errNo);
                }
            }
        });
    }

    private static class Registration {
        final int begin;
        final int end;
        final int handle;
        final WukitEventHandler handler;

        Registration(int begin, int end, int handle, WukitEventHandler handler) {
            this.begin = begin;
            this.end = end;
            this.handle = handle;
            this.handler = handler;
        }
    }
}
