/*
 * Renders the user's message list, one row per WodeMessageNew, reusing rows that the ListView
 * passes back. Each getView binds the subject, date and body at that position and shows the unread
 * marker according to the message status.
 */
package com.evtenix.ousi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evtenix.ousi.R;
import com.evtenix.ousi.bean.WodeMessageNew;
import com.evtenix.ousi.utils.CommonUtils;

import java.util.List;

/**
 * The user's messages: subject, date and body, with a mark on unread ones (msg_status 0).
 */
public class WodeMessageListAdapter extends BaseAdapter {

    private Context mContext;
    private List<WodeMessageNew> mListData;

    public WodeMessageListAdapter(Context context, List<WodeMessageNew> data) {
        this.mContext = context;
        mListData = data;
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated with a null parent, so the ListView supplies default layout params.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_wode_message_list, null);
            holder.viewUnread = convertView.findViewById(R.id.viewUnread);
            holder.tvMsgSubject = (TextView) convertView.findViewById(R.id.tvMsgSubject);
            holder.tvMsgDate = (TextView) convertView.findViewById(R.id.tvMsgDate);
            holder.tvMsgBody = (TextView) convertView.findViewById(R.id.tvMsgBody);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Every field is set on each call, because a reused row still holds the previous message's
        // values.
        WodeMessageNew data = mListData.get(position);
        // INVISIBLE rather than GONE keeps the marker's space, so read and unread rows line up.
        // Any status other than 0 counts as read.
        holder.viewUnread.setVisibility(data.getMsg_status() == 0 ? View.VISIBLE : View.INVISIBLE);
        holder.tvMsgSubject.setText(CommonUtils.IsNullOrNot(data.getSubject()));
        holder.tvMsgDate.setText(CommonUtils.IsNullOrNot(data.getCreated_date()));
        holder.tvMsgBody.setText(CommonUtils.IsNullOrNot(data.getBody()));
        return convertView;
    }

    public static class ViewHolder {
        public View viewUnread;
        public TextView tvMsgSubject;
        public TextView tvMsgDate;
        public TextView tvMsgBody;
    }

}
