/*
 * Binds ZSBJKInfo items to right-hand RecyclerView rows, showing each item's name and an online or
 * offline status with matching colours. onCreateViewHolder inflates the row and looks up its views
 * once, and onBindViewHolder fills them and wires a tap on the row container to setOnItemClick
 * with the bound position. The list is the caller's own, so after changing it the caller must
 * notify the adapter for the rows to follow.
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
import com.evtenix.ousi.bean.ZSBJKInfo;
import com.evtenix.ousi.utils.CommonUtils;

import java.util.List;

public class ZSBJKNewAdapterRight extends RecyclerView.Adapter<ZSBJKNewAdapterRight.ViewHolder> {

    private Context mContext;
    private List<ZSBJKInfo> mListData;


    public ZSBJKNewAdapterRight(Context context, List<ZSBJKInfo> list_right) {
        mContext = context;
        mListData = list_right;
    }


    @Override
    public int getItemCount() {
        return mListData.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false gives the row layout parameters
        // from the RecyclerView while leaving the actual attaching to the RecyclerView.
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
        // A new listener is set on each bind and replaces the one from the row's previous item, so
        // a tap reports the position this row was last bound to.
        holder.llItemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setOnItemClick(position);
            }
        });
        holder.tvKGAddress.setText(CommonUtils.IsNullOrNot(mListData.get(position).getOname()));
        // When online is null the row is shown as offline, so a recycled row never keeps the text
        // and colours of the item it showed before.
        if (mListData.get(position).getOnline()!=null && mListData.get(position).getOnline().equals("在线")){
                holder.tvKGStatus.setText(mListData.get(position).getOnline());
                holder.tvKGStatus.setTextColor(ContextCompat.getColor(mContext, R.color.material_blue));
                holder.tvKGAddress.setTextColor(ContextCompat.getColor(mContext, R.color.result_view));
            }else{
                // Any online value other than the exact literal, not only null, lands here and is
                // shown with the fixed offline label rather than the value itself.
                holder.tvKGStatus.setText("离线");
                holder.tvKGAddress.setTextColor(ContextCompat.getColor(mContext, R.color.dark_dddddd));
                holder.tvKGStatus.setTextColor(ContextCompat.getColor(mContext, R.color.dark_dddddd));
            }


    }

    /**
     * Empty body, so tapping a row does nothing unless a subclass overrides this method to react
     * to the position.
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
