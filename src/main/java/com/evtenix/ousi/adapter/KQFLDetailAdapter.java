/*
 * Shows attendance detail rows in a RecyclerView, one per DepartmentMemberListKaoqinDetail, with
 * avatar, name, department, status and time. onCreateViewHolder inflates the row, and
 * DetailViewHolder looks up its views and wires a row click. onBindViewHolder fills those views
 * from the record and loads the avatar URL through a shared PictureLoader. updateData swaps the
 * whole list and redraws it. The click listener must be set before rows are created, since each
 * holder copies it once.
 */
package com.evtenix.ousi.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evtenix.ousi.R;
import com.evtenix.ousi.module.kaoqin.bean.DepartmentMemberListKaoqinDetail;
import com.evtenix.ousi.utils.CommonUtils;
import com.evtenix.ousi.utils.PictureLoader;
import com.evtenix.ousi.views.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class KQFLDetailAdapter extends RecyclerView.Adapter{
    private Context mContext;
    private List<DepartmentMemberListKaoqinDetail> mList;
    private final PictureLoader pictureLoader;

    public KQFLDetailAdapter(Context context, ArrayList<DepartmentMemberListKaoqinDetail> list) {
        mContext=context;
        mList=list;
        // Created once with the small avatar drawable and reused for every bind.
        pictureLoader = new PictureLoader(R.drawable.avtar_small);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder=
                new DetailViewHolder(View.inflate(mContext, R.layout.item_kaojin_feilei_detail, null));
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        DepartmentMemberListKaoqinDetail departmentMemberListKaoqinDetail=mList.get(position);
        DetailViewHolder detailViewHolder= (DetailViewHolder) holder;
        pictureLoader.displayImage(CommonUtils.getImageUrl(departmentMemberListKaoqinDetail.getAvatar()), detailViewHolder.CivAvatar);
        // The view named tvCount shows the record's status, not a count.
        detailViewHolder.tvCount.setText(departmentMemberListKaoqinDetail.getStatus());
        detailViewHolder.tvDepartment.setText(departmentMemberListKaoqinDetail.getDepartment_name());
        detailViewHolder.tvTime.setText(departmentMemberListKaoqinDetail.getCount_time());
        detailViewHolder.tvName.setText(departmentMemberListKaoqinDetail.getUser_truename());
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so updateData(null) yields zero rows.
        return mList == null ? 0 : mList.size();
    }

    public void updateData(List<DepartmentMemberListKaoqinDetail> list) {
        // Replaces the list reference and refreshes every row; no per-item change events are sent.
        this.mList = list;
        notifyDataSetChanged();
    }
    public List<DepartmentMemberListKaoqinDetail> getList() {
        return mList;
    }

    class DetailViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        MyItemClickListener mItemClickListener;
        private TextView tvName;
        private TextView tvDepartment;
        private TextView tvCount;
        private TextView tvTime;
        private CircleImageView CivAvatar;

        public DetailViewHolder(View itemView) {
            super(itemView);
            CivAvatar= (CircleImageView) itemView.findViewById(R.id.civ_avatar);
            tvName= (TextView) itemView.findViewById(R.id.tv_name);
            tvDepartment= (TextView) itemView.findViewById(R.id.tv_department);
            tvCount= (TextView) itemView.findViewById(R.id.tv_count);
            tvTime= (TextView) itemView.findViewById(R.id.tv_time);
            // Copies the adapter's listener at creation time, so holders built before
            // setOnItemClickListener keep a null listener and ignore clicks.
            this.mItemClickListener = mListener;
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (mItemClickListener != null) {
                // getPosition gives the holder's current adapter position, which is passed to the
                // callback to identify the row.
                mItemClickListener.onItemClick(v, getPosition());
            }
        }
    }

    public interface MyItemClickListener {
        public void onItemClick(View view, int postion);
    }

    private MyItemClickListener mListener;
    public void setOnItemClickListener(MyItemClickListener listener) {
        this.mListener = listener;
    }
}
