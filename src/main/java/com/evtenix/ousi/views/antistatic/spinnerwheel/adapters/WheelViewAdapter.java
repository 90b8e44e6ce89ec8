package com.evtenix.ousi.views.antistatic.spinnerwheel.adapters;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * 轮盘实体对象.
 */
public interface WheelViewAdapter {

    /**
     * 注册 DataSetObserver.
     * @param observer the object that gets notified when the data set changes.
     */
    void registerDataSetObserver(DataSetObserver observer);

    /**
     * 取消注册 DataSetObserver.
     * @param observer the object to unregister.
     */
    void unregisterDataSetObserver(DataSetObserver observer);

    /**
     * 获取对象Item.
     * @param index the item index
     * @param convertView view
     * @param parent view parent
     * @return wheel item view
     */
    View getItem(int index, View convertView, ViewGroup parent);

    /**获取总项目数 Item
     * @return the total number of items in this adapter
     */
    int getItemsCount();

    /**
     * 获取空的Item
     * convertView the old view to reuse if possible. Note: You should check that this view is non-null and of an appropriate type before using. If it is not possible to convert this view to display the correct data, this method can create a new view.
     * @param parent The parent that this view will eventually be attached to
     * @return A View corresponding to the empty item (usually empty string)
     */
    View getEmptyItem(View convertView, ViewGroup parent);

}
