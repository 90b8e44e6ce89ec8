/*
 * Lists Espressif devices in a ListView using the platform's two-line row layout. Each getView
 * reads the device at that position from the list it holds, filling a row passed back by the
 * ListView or inflating a new one.
 */
package com.evtenix.ousi.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.espressif.iot.device.IEspDevice;

import java.util.List;

/**
 * One row per Espressif device: its name over its LAN address. The list is kept by reference, so
 * refilling it and calling notifyDataSetChanged updates the rows.
 */
public class DeviceAdapter extends BaseAdapter {

    private Activity mActivity;
    private List<IEspDevice> mDeviceList;

    public DeviceAdapter(Activity activity, List<IEspDevice> list) {
        this.mActivity = activity;
        this.mDeviceList = list;
    }

    @Override
    public int getCount() {
        return mDeviceList.size();
    }

    @Override
    public Object getItem(int position) {
        return mDeviceList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is simply the position.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Passing parent with false gives the row its layout params without attaching it,
            // because the ListView adds the row itself.
            convertView = mActivity.getLayoutInflater().inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        IEspDevice device = mDeviceList.get(position);
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(device.getName());
        ((TextView) convertView.findViewById(android.R.id.text2)).setText("" + device.getInetAddress());
        return convertView;
    }
}
