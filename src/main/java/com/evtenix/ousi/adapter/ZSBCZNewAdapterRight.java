/*
 * RecyclerView adapter that lists ZSBChazuoNew records as rows of name plus status, coloring both
 * by online and open state. onCreateViewHolder inflates a row and resolves its views once into the
 * holder. onBindViewHolder fills those views and wires the row click to setOnItemClick, which is
 * an empty hook in this class.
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
import com.evtenix.ousi.bean.ZSBChazuoNew;
import com.evtenix.ousi.utils.CommonUtils;

import java.util.List;

public class ZSBCZNewAdapterRight extends RecyclerView.Adapter<ZSBCZNewAdapterRight.ViewHolder> {

    private Context mContext;
    private List<ZSBChazuoNew> mListData;

    public ZSBCZNewAdapterRight(Context context,List<ZSBChazuoNew> data) {
        mContext = context;
        this.mListData = data;
    }

    /**
     * Views are assigned by onCreateViewHolder after construction, not in this constructor.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tvKGAddress;
        public TextView tvKGStatus;
        public LinearLayout llItemView;

        public ViewHolder(View v) {
            super(v);
        }
    }

    public Object getItem(int i) {
        return mListData.get(i);
    }


    @Override
    public int getItemCount() {
        return mListData.size();
    }

    @Override
    public ZSBCZNewAdapterRight.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // 实例化展示的view
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.zsb_kg_list_tiem_right, viewGroup, false);
        // 实例化viewholder
        ViewHolder viewHolder = new ViewHolder(v);
        viewHolder.tvKGAddress = (TextView) v.findViewById(R.id.tvKGAddress);
        viewHolder.tvKGStatus = (TextView) v.findViewById(R.id.tvKGStatus);
        viewHolder.llItemView = (LinearLayout) v.findViewById(R.id.llItemView);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // These final copies let the anonymous click listener capture the bound position.
        final int pos = position;
        final Object myData = getItem(pos);

        holder.llItemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // setOnItemClick does nothing here; click behavior comes from overriding it, for
                // example in an anonymous subclass created where the adapter is built.
                setOnItemClick(pos);
            }
        });
        // - 绑定关联的View
        holder.tvKGAddress.setText(CommonUtils.IsNullOrNot(mListData.get(position).getOname()));
        // There are three cases. Online with the open state equal to the literal checked next
        // shows the status in red. Online with any other open state shows it in blue. Offline
        // shows the fixed offline label, with both name and status in grey. Every branch sets
        // every color, so a rebound holder never keeps the previous row's colors.
        if (mListData.get(position).getIsonline()) {
            if("关闭".equals(mListData.get(position).getIsopen())){
                holder.tvKGStatus.setText(mListData.get(position).getIsopen());
                holder.tvKGStatus.setTextColor(ContextCompat.getColor(mContext,R.color.material_red));
                holder.tvKGAddress.setTextColor(ContextCompat.getColor(mContext,R.color.result_view));
            }else{
                holder.tvKGStatus.setText(mListData.get(position).getIsopen());
                holder.tvKGStatus.setTextColor(ContextCompat.getColor(mContext,R.color.material_blue));
                holder.tvKGAddress.setTextColor(ContextCompat.getColor(mContext,R.color.result_view));
            }

        } else {
            holder.tvKGStatus.setText("离线");
            holder.tvKGAddress.setTextColor(ContextCompat.getColor(mContext,R.color.dark_dddddd));
            holder.tvKGStatus.setTextColor(ContextCompat.getColor(mContext,R.color.dark_dddddd));
        }
    }

    // - item点击事件
    public void  setOnItemClick(int position){}
}
