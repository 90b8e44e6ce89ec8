/*
 * Lists phone contacts from TelBean records in a RecyclerView, showing name and mobile with a
 * fixed avatar. The title given at construction picks one behaviour for every row. For the
 * customer book title, a row tap opens YGZKehuDetailActivty with the record. Otherwise a call icon
 * starts a background thread that checks the number and hands it to startTel. setDatas only swaps
 * the list and returns the adapter for chaining; it does not notify the view.
 */
package com.evtenix.ousi.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.evtenix.ousi.R;
import com.evtenix.ousi.activity.YGZKehuDetailActivty;
import com.evtenix.ousi.bean.TelBean;
import com.evtenix.ousi.utils.GetPhoneHome;

import java.util.List;

public class LGTTelAdapter extends RecyclerView.Adapter<LGTTelAdapter.ViewHolder> {
    protected Context mContext;
    protected List<TelBean> mDatas;
    /**
     * Compared with the exact string 客户通讯录 in onBindViewHolder; any other value, including null,
     * selects the call-icon mode.
     */
    private String title;
    protected LayoutInflater mInflater;



    public LGTTelAdapter(Context context, List<TelBean> datas, String title) {
        mContext = context;
        mDatas = datas;
        this.title = title;
        mInflater = LayoutInflater.from(mContext);
    }



    public List<TelBean> getDatas() {
        return mDatas;
    }

    public LGTTelAdapter setDatas(List<TelBean> datas) {
        mDatas = datas;
        return this;
    }



    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent but attachToRoot false lets the row keep its layout params
        // while RecyclerView adds it itself.
        ViewHolder viewHolder = new ViewHolder(mInflater.inflate(R.layout.item_tel, parent, false));
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final TelBean telBean = mDatas.get(position);
        // The username is shown in the view named tvCity.
        holder.tvCity.setText(telBean.getUsername());
        holder.mobile.setText(telBean.getMobile());
        holder.avatar.setImageResource(R.drawable.telcostoms);
//        判断如果是客户通讯录执行相应的方法
        if ("客户通讯录".equals(title)) {
            holder.ivCallPhone.setVisibility(View.GONE);
            holder.content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, YGZKehuDetailActivty.class);
                    // The detail screen receives the string "true" under arg3 and the TelBean
                    // under arg4, which requires TelBean to be Serializable or Parcelable.
                    intent.putExtra("arg3", "true");
                    intent.putExtra("arg4", mDatas.get(position));
                    mContext.startActivity(intent);
                }
            });
        }else {
            holder.ivCallPhone.setVisibility(View.VISIBLE);
            holder.ivCallPhone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            String mobile = mDatas.get(position).getMobile();
                            // The placeholder 未填写 means no number was entered, so the user gets a
                            // toast instead of a call.
                            if ("未填写".equals(mobile)) {
                                // Toasts must be shown on the UI thread
                                view.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(mContext, "暂时无法播打", Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }else if (mobile != null && mobile.length() != 0 && mobile != "") {
                                // GetPhoneHome.getRemoteInfo is called on this worker thread, not
                                // the UI thread, and its text decides the dialled form of the
                                // number.
                                String remoteInfo = GetPhoneHome.getRemoteInfo(mobile);
                                if (remoteInfo.trim().contains("东莞")) {
                                    startTel(telBean.getUsername(), mDatas.get(position).getMobile());
                                } else {
                                    // Numbers whose lookup does not mention 东莞 get a leading 0,
                                    // e.g. 12345 becomes 012345; numbers whose lookup mentions it
                                    // are passed unchanged.
                                    mobile = "0" + mobile;
                                    startTel(telBean.getUsername(), mobile);
                                }
                            }
                        }

                    }).start();
                }
            });
        }
    }
    public void startTel(String name, final String mobile) {

    }

    @Override
    public int getItemCount() {
        // A null list is shown as empty.
        return mDatas != null
                ? mDatas.size()
                : 0;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder{
        TextView tvCity;
        ImageView avatar;
        TextView mobile;
        private View content;
        public ImageView ivCallPhone;

        public ViewHolder(View itemView) {
            super(itemView);
            tvCity = (TextView) itemView.findViewById(R.id.tvCity);
            mobile = (TextView) itemView.findViewById(R.id.mobile);
            avatar = (ImageView) itemView.findViewById(R.id.ivAvatar);
            content = itemView.findViewById(R.id.content);
            ivCallPhone = (ImageView) itemView.findViewById(R.id.iv_call_phone);
        }
    }

}
