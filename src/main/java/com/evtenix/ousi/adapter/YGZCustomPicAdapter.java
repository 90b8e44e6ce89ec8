/*
 * Fills a photo grid from a list of image strings, one ImageView per cell. Each getView converts
 * the entry with CommonUtils.getImageUrl and passes the result to one PictureLoader shared by all
 * cells, built with the default_error drawable.
 */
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

import java.util.List;

/**
 * Photo grid of one customer visit note. Each entry is an image URL.
 */
public class YGZCustomPicAdapter extends BaseAdapter {

    private Context mContext;
    private List<String> mListData;
    private PictureLoader loader;
    private LayoutInflater mInflater;

    public YGZCustomPicAdapter(Context context, List<String> data) {
        this.mContext = context;
        mListData = data;
        // One loader is created per adapter and used for every cell.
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
            // Passing parent with false gives the cell the grid's layout params without attaching
            // it.
            convertView = mInflater.inflate(R.layout.ygz_item_xunjian_picture, parent, false);
            holder.ivShuoPic = (ImageView) convertView.findViewById(R.id.ivShuoPic);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The image is loaded again on every call, so a reused cell does not keep showing the
        // previous photo.
        loader.displayImage(CommonUtils.getImageUrl(mListData.get(position)), holder.ivShuoPic);
        return convertView;
    }

    public static class ViewHolder {
        public ImageView ivShuoPic;
    }

}
