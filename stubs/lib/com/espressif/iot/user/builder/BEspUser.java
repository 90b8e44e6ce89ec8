// Stand-in for the Espressif IOT device SDK (not served by any registry): gives the one user. A refresh
// looks for the ESP devices on the LAN by asking the LAN device stand-in, the back-end named by the
// ousi.server setting (GET <server>/esp/devices), and reports them with the SDK's broadcast
// "DEVICES_ARRIVE_PULLREFRESH". Without the setting no device answers. Each device's address resolves
// to that back-end: its text "/<host>:<port>/esp/<bssid>/<host>" turns the app's
// "http:/" + address + "/config?command=..." into the device's URL there.
package com.espressif.iot.user.builder;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import com.espressif.iot.device.IEspDevice;
import com.espressif.iot.type.device.EspDeviceType;
import com.espressif.iot.type.device.IEspDeviceState;
import com.espressif.iot.user.IEspUser;

import java.net.InetAddress;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import standin.LanStandIn;

public class BEspUser {

    private static final BEspUser BUILDER = new BEspUser();

    private final IEspUser mUser = new EspUser();

    public static BEspUser getBuilder() {
        return BUILDER;
    }

    public IEspUser getInstance() {
        return mUser;
    }

    private static class EspUser implements IEspUser {

        private final List<IEspDevice> mDevices = new ArrayList<IEspDevice>();

        @Override
        public synchronized List<IEspDevice> getAllDeviceList() {
            return new ArrayList<IEspDevice>(mDevices);
        }

        /** Looks for the devices in the background; the broadcast tells when they have arrived. */
        @Override
        public void doActionRefreshStaDevices(boolean isSyn) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    List<IEspDevice> found = discover();
                    synchronized (EspUser.this) {
                        mDevices.clear();
                        mDevices.addAll(found);
                    }
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            LocalBroadcastManager.getInstance(application())
                                    .sendBroadcast(new Intent("DEVICES_ARRIVE_PULLREFRESH"));
                        }
                    });
                }
            }, "EspDiscovery").start();
        }

        @Override
        public void doActionDevicesUpdated(boolean isStateMachine) {
        }

        private static List<IEspDevice> discover() {
            List<IEspDevice> devices = new ArrayList<IEspDevice>();
            String server = LanStandIn.server();
            if (server == null) {
                return devices;
            }
            try {
                JSONArray list = new JSONArray(LanStandIn.ask("/esp/devices"));
                URI uri = URI.create(server);
                byte[] host = InetAddress.getByName(uri.getHost()).getAddress();
                for (int i = 0; i < list.length(); i++) {
                    JSONObject device = list.getJSONObject(i);
                    InetAddress address = InetAddress.getByAddress(
                            "/" + uri.getHost() + ":" + uri.getPort() + "/esp/" + device.getString("bssid"), host);
                    devices.add(new EspDevice(device.getString("name"),
                            EspDeviceType.valueOf(device.getString("type")), address));
                }
            } catch (Exception e) {
                // no answer from the LAN: no devices
                devices.clear();
            }
            return devices;
        }

        private static Context application() {
            try {
                return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private static class EspDevice implements IEspDevice, IEspDeviceState {

        private final String mName;
        private final EspDeviceType mType;
        private final InetAddress mAddress;

        EspDevice(String name, EspDeviceType type, InetAddress address) {
            mName = name;
            mType = type;
            mAddress = address;
        }

        @Override
        public String getName() {
            return mName;
        }

        @Override
        public EspDeviceType getDeviceType() {
            return mType;
        }

        @Override
        public IEspDeviceState getDeviceState() {
            return this;
        }

        @Override
        public InetAddress getInetAddress() {
            return mAddress;
        }

        @Override
        public boolean getIsMeshDevice() {
            return false;
        }

        @Override
        public boolean isStateDeleted() {
            return false;
        }
    }
}
