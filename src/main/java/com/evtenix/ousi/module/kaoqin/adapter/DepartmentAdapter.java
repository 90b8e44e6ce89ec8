/*
 * Binds a list of department and staff tree nodes to the rows of a selection RecyclerView. Each
 * row shows a name and a checkbox, and department rows also show a head count and a link to the
 * next level. Clicks on the checkbox or on that link go to a MyItemClickListener along with the
 * row position, and the listener decides what changes. The adapter itself only shows each node's
 * isChecked flag when it binds the row. setList swaps the data and redraws every row.
 */
package com.evtenix.ousi.module.kaoqin.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtenix.ousi.R;
import com.evtenix.ousi.module.kaoqin.bean.SelectStaffBean;

import java.util.List;

/**
 * 选择部门
 */
public class DepartmentAdapter extends RecyclerView.Adapter {

    private Context mContext;
    private List<SelectStaffBean.ListTreeNomianBean> mList;
    private MyItemClickListener mListener;
    private List<SelectStaffBean.ListTreeNomianBean> mSourseList;

    public void setSourseList(List<SelectStaffBean.ListTreeNomianBean> mSourseList) {
        this.mSourseList = mSourseList;
    }

    public Context getmContext() {
        return mContext;
    }

    public void setmContext(Context mContext) {
        this.mContext = mContext;
    }

    public List<SelectStaffBean.ListTreeNomianBean> getmList() {
        return mList;
    }

    public void setmList(List<SelectStaffBean.ListTreeNomianBean> mList) {
        this.mList = mList;
    }

    public MyItemClickListener getmListener() {
        return mListener;
    }

    public void setmListener(MyItemClickListener mListener) {
        this.mListener = mListener;
    }

    public DepartmentAdapter(Context context, List<SelectStaffBean.ListTreeNomianBean> list) {

        mContext = context;
        mList = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflated without a parent, so the item layout's root layout_ attributes are ignored and
        // the row gets the RecyclerView's default layout params.
        RecyclerView.ViewHolder holder = new DepartmentHolder(View.inflate(mContext, R.layout.item_bumen, null));

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {


        DepartmentHolder viewHolder = (DepartmentHolder) holder;

        SelectStaffBean.ListTreeNomianBean item = mList.get(position);

        viewHolder.tvDepartmentName.setText(item.getName());

        viewHolder.tvPersonNum.setText("(" + item.getUser_number() + ")");

        // Only nodes whose type is exactly dep count as departments; any other type hides the
        // count and the next-level link with INVISIBLE, so the row keeps its spacing.
        if(mList.get(position).getType().equals("dep")){ //部门
            viewHolder.llLower.setVisibility(View.VISIBLE);
            viewHolder.tvPersonNum.setVisibility(View.VISIBLE);
        }else{
            viewHolder.llLower.setVisibility(View.INVISIBLE);
            viewHolder.tvPersonNum.setVisibility(View.INVISIBLE);
        }

        //根据isChecked来设置checkbox的选中状况
        viewHolder.mCheckBox.setChecked(item.isChecked());

    }

    @Override
    public int getItemCount() {
        // A null list shows zero rows.
        return mList == null ? 0 : mList.size();
    }

    /**
     * 设置回调监听
     */
    public void setOnItemClickListener(MyItemClickListener listener){
        this.mListener = listener;
    }

    class DepartmentHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        private TextView tvDepartmentName;
        private TextView tvPersonNum;
        MyItemClickListener mItemClickListener;
        private CheckBox mCheckBox;
        private LinearLayout llLower;

        public DepartmentHolder(View itemView) {
            super(itemView);
            mCheckBox = (CheckBox) itemView.findViewById(R.id.chose_checkbox);
            tvDepartmentName = (TextView) itemView.findViewById(R.id.tv_bumen);
            tvPersonNum = (TextView) itemView.findViewById(R.id.tv_person_num);
            llLower = (LinearLayout) itemView.findViewById(R.id.ll_lower);
            // The listener is copied when the holder is built, so it must be set before rows are
            // first created; later setOnItemClickListener calls do not reach holders that already
            // exist.
            this.mItemClickListener = mListener;
            llLower.setOnClickListener(this);
            mCheckBox.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            if (mItemClickListener != null) {
                // Passes the row's position at click time, so the listener should index the same
                // list this adapter currently holds.
                mItemClickListener.onItemClick(v, getPosition());
            }
        }
    }

    /**
     * Replaces the reference without copying and redraws every row.
     */
    public void setList(List<SelectStaffBean.ListTreeNomianBean> departments) {
        mList = departments;
        notifyDataSetChanged();
    }

    public interface MyItemClickListener {
        public void onItemClick(View view, int position);
    }
}
