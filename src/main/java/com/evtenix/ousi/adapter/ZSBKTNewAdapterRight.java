/*
 * Binds ZSBKongtiaoNew items to right-hand RecyclerView rows, reusing the same row layout and view
 * ids as the switch list. The name comes from getOname, and the status shows the item's open-state
 * text, red when it equals "关闭" and blue otherwise, or a grey "离线" when the item is offline. Taps
 * on the row container call setOnItemClick with the bound position.
 */
package com.evtenix.ousi.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtenix.ousi.R;
import com.evtenix.ousi.bean.ZSBKongtiaoNew;
import com.evtenix.ousi.utils.CommonUtils;

import java.util.List;

public class ZSBKTNewAdapterRight extends RecyclerView.Adapter<ZSBKTNewAdapterRight.ViewHolder> {

    private Context mContext;
    private List<ZSBKongtiaoNew> mListData;


    public ZSBKTNewAdapterRight(Context context, List<ZSBKongtiaoNew> list_right) {
        mContext = context;
        mListData = list_right;
    }


    @Override
    public int getItemCount() {
        return mListData.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The switch row layout and its ids are reused, so the holder's field names follow that
        // layout rather than this item type.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.zsb_kg_list_tiem_right, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        viewHolder.tvKGAddress = (TextView) view.findViewById(R.id.tvKGAddress);
        viewHolder.tvKGStatus = (TextView) view.findViewById(R.id.tvKGStatus);
        viewHolder.llItemView = (LinearLayout) view.findViewById(R.id.llItemView);
        return viewHolder;
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        getItem(position);
        holder.llItemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setOnItemClick(position);
            }
        });
        holder.tvKGAddress.setText(CommonUtils.IsNullOrNot(mListData.get(position).getOname()));
        // Each branch sets the status text and both colours, so a recycled row never carries over
        // the previous item's look.
        if (mListData.get(position).getIsonline()) {
            // equals is called on the literal, so an online item whose open state is null
            // falls to the blue branch.
            if ("关闭".equals(mListData.get(position).getIsopen())) {
                holder.tvKGStatus.setText(mListData.get(position).getIsopen());
                holder.tvKGStatus.setTextColor(ContextCompat.getColor(mContext, R.color.material_red));
                holder.tvKGAddress.setTextColor(ContextCompat.getColor(mContext, R.color.result_view));
            } else {
                // The text is shown exactly as the item holds it, so any value other than the
                // literal appears in blue without changes here.
                holder.tvKGStatus.setText(mListData.get(position).getIsopen());
                holder.tvKGStatus.setTextColor(ContextCompat.getColor(mContext, R.color.material_blue));
                holder.tvKGAddress.setTextColor(ContextCompat.getColor(mContext, R.color.result_view));
            }
        } else {
            holder.tvKGStatus.setText("离线");
            holder.tvKGAddress.setTextColor(ContextCompat.getColor(mContext, R.color.dark_dddddd));
            holder.tvKGStatus.setTextColor(ContextCompat.getColor(mContext, R.color.dark_dddddd));
        }

    }

    /**
     * Empty body, so a row tap has no effect unless a subclass overrides this method.
     */
    public void setOnItemClick(int position) {

    }

    /**
     * Returns the raw item; a position outside the list makes List.get throw
     * IndexOutOfBoundsException.
     */
    public Object getItem(int position) {
        return mListData.get(position);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tvKGAddress, tvKGStatus;
        public LinearLayout llItemView;


        public ViewHolder(View v) {
            super(v);
        }

    }
}
