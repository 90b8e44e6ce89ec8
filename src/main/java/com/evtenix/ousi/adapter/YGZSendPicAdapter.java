package com.evtenix.ousi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.evtenix.ousi.R;
import com.evtenix.ousi.utils.CommonUtils;
import com.evtenix.ousi.utils.PictureLoader;

import java.util.ArrayList;

/**
 * Photo grid of the customer-note editor. Each entry is the "addImage" marker, an http: URL of a
 * photo already on the server, or a local file path picked to upload.
 */
public class YGZSendPicAdapter extends BaseAdapter {

    private Context mContext;
    private ArrayList<String> mListData;
    private PictureLoader loader;
    private LayoutInflater mInflater;

    public YGZSendPicAdapter(Context context, ArrayList<String> data) {
        this.mContext = context;
        mListData = data;
        loader = new PictureLoader(R.drawable.default_error);
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return mListData.size();
    }

    @Override
    public Object getItem(int position) {
        return mListData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.ygz_item_xunjian_picture, parent, false);
            holder.ivShuoPic = (ImageView) convertView.findViewById(R.id.ivShuoPic);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        String path = mListData.get(position);
        if ("addImage".equals(path)) {
            loader.displayImage("drawable://" + R.drawable.icon_add, holder.ivShuoPic);
        } else if (path.startsWith("http:")) {
            loader.displayImage(CommonUtils.getImageUrl(path), holder.ivShuoPic);
        } else {
            loader.displayImage("file://" + path, holder.ivShuoPic);
        }
        return convertView;
    }

    public static class ViewHolder {
        public ImageView ivShuoPic;
    }

}
