/*
 * Binds a list of department beans to RecyclerView rows, each showing the department name and a
 * checkbox. Ticking a checkbox writes the state straight into the bean at that row, so the list
 * returned by getDepartmentsBeans carries the current selection. Clicks on the whole row or on its
 * ll_lower area go to the onClickWithPosition callback given to the constructor, together with the
 * row position and the clicked view. updateData swaps in a new list and redraws every row.
 */
package com.evtenix.ousi.module.kaoqin.combination;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtenix.ousi.R;
import com.evtenix.ousi.module.kaoqin.bean.JurisdictionDepartments;

import java.util.List;

public class DepartmentItemAdapter extends RecyclerView.Adapter<DepartmentItemAdapter.ViewHolder>{

    /**
     * Backing list of departments; when it is null the adapter shows no rows, because getItemCount
     * returns 0.
     */
    private List<JurisdictionDepartments.DepartmentsBean> departmentsBeans;

    private onClickWithPosition onClickWithPosition;

    public DepartmentItemAdapter(Context context, List<JurisdictionDepartments.DepartmentsBean> departmentsBeans, DepartmentItemAdapter.onClickWithPosition onClickWithPosition) {
        this.departmentsBeans = departmentsBeans;
        this.onClickWithPosition = onClickWithPosition;
    }

    public List<JurisdictionDepartments.DepartmentsBean> getDepartmentsBeans() {
        return departmentsBeans;
    }

    /**
     * The new list reference is stored as given, not copied, and notifyDataSetChanged rebinds
     * every visible row, so checkbox states are read from the new beans.
     */
    public void updateData(List<JurisdictionDepartments.DepartmentsBean> departmentsBeans) {
        this.departmentsBeans = departmentsBeans;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bumen_selection, parent, false);
        ViewHolder viewHolder = new ViewHolder(v);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(DepartmentItemAdapter.ViewHolder holder, final int position) {
        holder.tv_bumen.setText(departmentsBeans.get(position).getDepartment_name());
        // Listeners are set only when a callback was given. Both views report the same position,
        // and the callback can tell them apart by the View argument.
        if(onClickWithPosition!=null){
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                        onClickWithPosition.onClick(position,v);
                }
            });
            holder.ll_lower.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickWithPosition.onClick(position,v);
                }
            });
        }
        // The listener is replaced before setChecked below. On a recycled holder, the old listener
        // is still bound to its earlier position, and without this order it would write this row's
        // state into another bean; the new listener only writes back the value the bean already
        // holds.
        holder.chose_checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                departmentsBeans.get(position).setChecked(isChecked);
            }
        });

        holder.chose_checkbox.setChecked(departmentsBeans.get(position).isChecked());

    }

    @Override
    public int getItemCount() {
        return departmentsBeans == null ?0:departmentsBeans.size();
    }

    public interface onClickWithPosition{
        void onClick(int position, View v);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        View itemView;

        CheckBox chose_checkbox;
        TextView tv_bumen,tv_person_num;
        LinearLayout ll_lower;

        public ViewHolder(View itemView) {
            super(itemView);
            chose_checkbox = itemView.findViewById(R.id.chose_checkbox);
            tv_bumen =  itemView.findViewById(R.id.tv_bumen);
            tv_person_num = itemView.findViewById(R.id.tv_person_num);
            ll_lower =  itemView.findViewById(R.id.ll_lower);
            this.itemView = itemView;
        }
    }

}
