/*
 * Binds ZSBKaiguanNew switch items to right-hand RecyclerView rows showing name, a light status
 * and colours. Offline items show "未知" in grey, while online items start as "已关灯" in red and
 * switch to "已开灯" in blue when one of the dps entries keyed "1" up to the map's size is true. Taps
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
import com.evtenix.ousi.bean.ZSBKaiguanNew;
import com.evtenix.ousi.utils.CommonUtils;

import java.util.List;

public class ZSBKGNewAdapterRight extends RecyclerView.Adapter<ZSBKGNewAdapterRight.ViewHolder> {

    private Context mContext;
    private List<ZSBKaiguanNew> mListData;


    public ZSBKGNewAdapterRight(Context context, List<ZSBKaiguanNew> list_right) {
        mContext = context;
        mListData = list_right;
    }


    @Override
    public int getItemCount() {
        return mListData.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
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
        // A new listener is set on each bind, so a recycled row reports the position it was most
        // recently bound to.
        holder.llItemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setOnItemClick(position);
            }
        });
        holder.tvKGAddress.setText(CommonUtils.IsNullOrNot(mListData.get(position).getOname()));
        // Each branch sets the status text and both colours, so a recycled row never keeps the
        // previous item's look.
        if (mListData.get(position).isonline()) {
            holder.tvKGStatus.setText("已关灯");
            holder.tvKGStatus.setTextColor(ContextCompat.getColor(mContext, R.color.material_red));
            holder.tvKGAddress.setTextColor(ContextCompat.getColor(mContext, R.color.result_view));
            // With dps {"1": false, "2": false} no pass matches and the row stays "已关灯" in red;
            // with {"1": true} the first pass switches it to blue and breaks.
            for (int i = 0; i < mListData.get(position).getDps().size(); i++) {
                if ((Boolean) mListData.get(position).getDps().get(i + 1 + "")) {
                    holder.tvKGStatus.setText("已开灯");
                    holder.tvKGStatus.setTextColor(ContextCompat.getColor(mContext, R.color.material_blue));
                    holder.tvKGAddress.setTextColor(ContextCompat.getColor(mContext, R.color.result_view));
                    break;
                }
            }
        } else {
            holder.tvKGStatus.setText("未知");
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
