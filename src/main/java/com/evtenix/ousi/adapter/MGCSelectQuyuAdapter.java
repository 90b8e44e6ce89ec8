/*
 * Fills the area-selection list from MGCRenQuyu items, one row per area with a checkbox and three
 * counts. Rows are reused through a ViewHolder stored as the view's tag, so child views are looked
 * up only when a row is first inflated. Every field, including the checkbox, is rebound on each
 * getView call, so a reused row never keeps another area's values or check state.
 */
package com.evtenix.ousi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.evtenix.ousi.R;
import com.evtenix.ousi.bean.MGCRenQuyu;
import com.evtenix.ousi.utils.CommonUtils;

import java.util.List;

/**
 * Areas to pick for the chart: like MGCQuyuListAdapter (name, total, online and other counts) plus
 * a check mark showing the row's checked flag. The screen toggles the flag on item click.
 */
public class MGCSelectQuyuAdapter extends BaseAdapter {
    private Context mContext;
    private List<MGCRenQuyu> mListData;

    public MGCSelectQuyuAdapter(Context mContext, List<MGCRenQuyu> listData) {
        super();
        this.mContext = mContext;
        this.mListData = listData;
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
    public View getView(int position, View contentView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (contentView == null) {
            viewHolder = new ViewHolder();
            // Inflated with a null parent, so the ListView gives the row its default layout
            // params.
            contentView = LayoutInflater.from(mContext).inflate(R.layout.item_mgc_select_quyu, null);
            viewHolder.cbSelect = (CheckBox) contentView.findViewById(R.id.cbSelect);
            viewHolder.tvQuyu = (TextView) contentView.findViewById(R.id.tvQuyu);
            viewHolder.tvTotalNum = (TextView) contentView.findViewById(R.id.tvTotalNum);
            viewHolder.tvOnline = (TextView) contentView.findViewById(R.id.tvOnline);
            viewHolder.tvFeiBenqu = (TextView) contentView.findViewById(R.id.tvFeiBenqu);
            // Keeping the holder on the view lets a reused row skip the findViewById lookups.
            contentView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) contentView.getTag();
        }

        MGCRenQuyu renyuan = mListData.get(position);
        // Set on every call, because a recycled row still shows the previous area's check state.
        viewHolder.cbSelect.setChecked(renyuan.isChecked());
        viewHolder.tvQuyu.setText(CommonUtils.IsNullOrNot(renyuan.getApdevidename()));
        // The ints are concatenated onto "" so setText gets text. A bare int would be taken as a
        // string resource id.
        viewHolder.tvTotalNum.setText("" + renyuan.getSumcount());
        viewHolder.tvOnline.setText("" + renyuan.getOnlinecount());
        viewHolder.tvFeiBenqu.setText("" + renyuan.getOthercount());
        return contentView;
    }

    /**
     * Caches the row's child views so rebinding a row needs no lookups.
     */
    public static class ViewHolder {
        public CheckBox cbSelect;
        public TextView tvQuyu;
        public TextView tvTotalNum;
        public TextView tvOnline;
        public TextView tvFeiBenqu;
    }

}
