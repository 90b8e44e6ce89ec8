/*
 * Drives the left-hand RecyclerView of department names and tracks the selected one in the
 * isClicks flags. A bound row shows its name in blue when its flag is set and grey otherwise, and
 * a tap clears the flags, sets the tapped one, redraws all rows and passes the name to the
 * registered listener. A click listener on the adapter itself, set when a view is created, reads
 * the name from the row's tag and stays in effect only on rows bound while no listener was
 * registered, so setOnItemClickListener should be called before rows are bound.
 */
package com.evtenix.ousi.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evtenix.ousi.R;

import java.util.ArrayList;
import java.util.List;

public class ZSBKGNewAdapterLeft extends RecyclerView.Adapter<ZSBKGNewAdapterLeft.ViewHolder> implements View.OnClickListener {

    private Context mContext;
    private List<String> mDatas;
    /**
     * Selection flags read by position in onBindViewHolder; they alone decide the highlight, so
     * changing the selection means changing these and notifying the adapter.
     */
    private List<Boolean> isClicks;

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    private OnRecyclerViewItemClickListener mOnItemClickListener = null;

    //define interface
    public static interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, String data);
    }

    public ZSBKGNewAdapterLeft(Context context, List<String> list_left) {
        mContext = context;
        mDatas = list_left;
        // Index 0 starts selected, so the first department is highlighted before any tap.
        isClicks = new ArrayList<>();
        for (int i = 0; i < mDatas.size(); i++) {
            if (i == 0) {
                isClicks.add(true);
            }
            isClicks.add(false);
        }
    }


    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.zsb_kg_list_tiem_left, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        // Fallback listener; onBindViewHolder replaces it on the row whenever a listener is
        // registered at bind time.
        view.setOnClickListener(this);
        viewHolder.tvDepartmentName = (TextView) view.findViewById(R.id.tvDepartmentName);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // A position past the name list leaves the row as it was.
        if (position < mDatas.size()) {
            holder.tvDepartmentName.setText(mDatas.get(position));
            // The name is kept in the tag so the adapter-level onClick can recover it from the
            // view alone.
            holder.itemView.setTag(mDatas.get(position));
            if (isClicks.get(position)) {
                holder.tvDepartmentName.setTextColor(ContextCompat.getColor(mContext, R.color.material_blue));
            } else {
                holder.tvDepartmentName.setTextColor(ContextCompat.getColor(mContext, R.color.dark_666666));
            }

            // Without a registered listener no per-row handler is set, so taps reach the adapter's
            // own onClick instead.
            if (mOnItemClickListener != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // All flags are cleared before the tapped one is set so only that row is
                        // highlighted, and notifyDataSetChanged rebinds the rows so the previous
                        // highlight turns grey.
                        for (int i = 0; i < isClicks.size(); i++) {
                            isClicks.set(i, false);
                        }
                        isClicks.set(position, true);
                        notifyDataSetChanged();
                        // The listener receives the row view and its name after the redraw has
                        // been requested.
                        mOnItemClickListener.onItemClick(holder.itemView, mDatas.get(position));
                    }
                });
            }
        }
    }


    @Override
    public void onClick(View v) {
        if (mOnItemClickListener != null) {
            //注意这里使用getTag方法获取数据
            mOnItemClickListener.onItemClick(v, (String) v.getTag());
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tvDepartmentName;

        public ViewHolder(View v) {
            super(v);
        }

    }
}
