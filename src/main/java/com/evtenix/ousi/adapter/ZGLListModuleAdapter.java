/*
 * Binds a list of TabMenu entries to module summary cards, each card showing three labelled
 * figures with units and opening a module screen when tapped. getView picks labels, units and
 * background images from the entry's mcode and reads the figures from the static
 * MainZGLFragment.mZGLListData, falling back to "0" for every figure while that field is null.
 * Clicks are routed by the same mcode, and the supplied TabMenuData decides whether three of the
 * modules open a single-area screen directly or an area list first. Figures are read at bind time,
 * so the adapter must be asked to redraw after mZGLListData changes for cards to show new values.
 */
package com.evtenix.ousi.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtenix.ousi.R;
import com.evtenix.ousi.activity.CSDQuyuActivity;
import com.evtenix.ousi.activity.CSDQuyuListActivity;
import com.evtenix.ousi.activity.HSHQuyuActivity;
import com.evtenix.ousi.activity.HSHQuyuListActivity;
import com.evtenix.ousi.activity.MGCQuyuActivity;
import com.evtenix.ousi.activity.MGCQuyuListActivity;
import com.evtenix.ousi.activity.ZSBShebeiListActivity;
import com.evtenix.ousi.base.BaseActivity;
import com.evtenix.ousi.bean.CSDQuyu;
import com.evtenix.ousi.bean.HSHQuyu;
import com.evtenix.ousi.bean.MGCRenQuyu;
import com.evtenix.ousi.bean.TabMenu;
import com.evtenix.ousi.bean.TabMenuData;
import com.evtenix.ousi.fragment.MainZGLFragment;
import com.evtenix.ousi.utils.CommonUtils;
import com.evtenix.ousi.utils.SharePreSystem;

import java.util.List;

/**
 * 目的：智管理里面的模块列表
 */
public class ZGLListModuleAdapter extends BaseAdapter {

    /**
     * Context used both to inflate rows and to start activities on tap, so it must be able to
     * launch activities.
     */
    private Context mContext;
    /**
     * Backing entries; their order and size define the rows, and a null list makes getCount throw.
     */
    private List<TabMenu> mListData;
    /**
     * Menu-level settings read only when a card is tapped: the load mode and the area id and name
     * placed into the region extra.
     */
    private TabMenuData tabData;

    /**
     * Keeps the given list reference as is, so later changes to that list appear only after the
     * adapter is told to redraw.
     */
    public ZGLListModuleAdapter(Context context, List<TabMenu> data, TabMenuData tabData) {
        mContext = context;
        mListData = data;
        this.tabData = tabData;
    }

    /**
     * Row count is the size of the backing list; an empty list yields no cards.
     */
    @Override
    public int getCount() {
        return mListData.size();
    }

    /**
     * Returns the TabMenu at the position; positions outside 0..size-1 throw from List.get.
     */
    @Override
    public Object getItem(int position) {
        return mListData.get(position);
    }

    /**
     * Uses the position itself as the id, so ids are not stable when the list is reordered.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Builds or reuses a row, fills it from the entry's mcode and the shared figures, then rebinds
     * the tap handler. Each branch writes every label, unit, figure and both backgrounds, because
     * a recycled row still carries whatever the previous entry put there.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // No view to recycle: inflate a new row and look up its child views once, caching them in
        // a ViewHolder.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.zgl_item_zhiguanli_list_module, null);
            holder.tvLine1Name = (TextView) convertView.findViewById(R.id.tvLine1Name);
            holder.tvLine1Num = (TextView) convertView.findViewById(R.id.tvLine1Num);
            holder.tvLine1Unit = (TextView) convertView.findViewById(R.id.tvLine1Unit);

            holder.tvLine2Name = (TextView) convertView.findViewById(R.id.tvLine2Name);
            holder.tvLine2Num = (TextView) convertView.findViewById(R.id.tvLine2Num);
            holder.tvLine2Unit = (TextView) convertView.findViewById(R.id.tvLine2Unit);

            holder.tvLine3Name = (TextView) convertView.findViewById(R.id.tvLine3Name);
            holder.tvLine3Num = (TextView) convertView.findViewById(R.id.tvLine3Num);
            holder.tvLine3Unit = (TextView) convertView.findViewById(R.id.tvLine3Unit);

            holder.llLeft = (LinearLayout) convertView.findViewById(R.id.llLeft);
            holder.llParent = (LinearLayout) convertView.findViewById(R.id.llParent);
            holder.ivRight = (ImageView) convertView.findViewById(R.id.ivRight);

            // The holder is stored as the row's tag so later calls can skip the findViewById
            // lookups.
            convertView.setTag(holder);
        } else {
            // Recycled row: its tag is the holder set when it was first inflated.
            holder = (ViewHolder) convertView.getTag();
        }
        // Declared final so the click listener below can capture the entry for this position.
        final TabMenu data = mListData.get(position);

        //设置背景颜色和图片
        if (data.isNeedReflash()) {
            // Matching is by exact string comparison on mcode; putting the literal first keeps a
            // null mcode from throwing and sends it to the last branch.
            if ("menggongchang".equals(data.getMcode())) {
                holder.llLeft.setBackgroundResource(R.drawable.bg_yuangong_left);
                holder.ivRight.setBackgroundResource(R.drawable.bg_yuangong_right);
                holder.tvLine1Name.setText("总人数");
                holder.tvLine2Name.setText("在线人数");
                holder.tvLine3Name.setText("考勤异常");

                holder.tvLine1Unit.setText("人");
                holder.tvLine2Unit.setText("人");
                holder.tvLine3Unit.setText("人次");
                // The shared figures may not have been loaded yet; each of the three figures then
                // reads "0" instead of a stale value from a recycled row.
                if (MainZGLFragment.mZGLListData == null) {
                    holder.tvLine1Num.setText("0");
                    holder.tvLine2Num.setText("0");
                    holder.tvLine3Num.setText("0");
                } else {
                    // Prefixing with "" turns each getter's result into a String, so the text view
                    // shows the value itself.
                    holder.tvLine1Num.setText("" + MainZGLFragment.mZGLListData.getCompanyAllUserNum());
                    holder.tvLine2Num.setText("" + MainZGLFragment.mZGLListData.getCompanyOnlinenum());
                    holder.tvLine3Num.setText("" + MainZGLFragment.mZGLListData.getKaoqinyichangnum());
                }
            } else if ("caishendao".equals(data.getMcode())) {
                holder.llLeft.setBackgroundResource(R.drawable.bg_keliu_left);
                holder.ivRight.setBackgroundResource(R.drawable.bg_keliu_right);
                holder.tvLine1Name.setText("客流数");
                holder.tvLine2Name.setText("到店人数");
                holder.tvLine3Name.setText("已维护数");

                holder.tvLine1Unit.setText("人");
                holder.tvLine2Unit.setText("人");
                holder.tvLine3Unit.setText("人");
                if (MainZGLFragment.mZGLListData == null) {
                    holder.tvLine1Num.setText("0");
                    holder.tvLine2Num.setText("0");
                    holder.tvLine3Num.setText("0");
                } else {
                    holder.tvLine1Num.setText("" + MainZGLFragment.mZGLListData.getGuestSumCount());
                    holder.tvLine2Num.setText("" + MainZGLFragment.mZGLListData.getGuestCount());
                    holder.tvLine3Num.setText("" + MainZGLFragment.mZGLListData.getGuestKnowCount());
                }
            } else if ("huishenghuo".equals(data.getMcode())) {
                holder.llLeft.setBackgroundResource(R.drawable.bg_sushe_left);
                holder.ivRight.setBackgroundResource(R.drawable.bg_sushe_right);
                holder.tvLine1Name.setText("总入住数");
                holder.tvLine2Name.setText("在网人数");
                holder.tvLine3Name.setText("空床位数");

                holder.tvLine1Unit.setText("人");
                holder.tvLine2Unit.setText("人");
                holder.tvLine3Unit.setText("个");
                if (MainZGLFragment.mZGLListData == null) {
                    holder.tvLine1Num.setText("0");
                    holder.tvLine2Num.setText("0");
                    holder.tvLine3Num.setText("0");
                } else {
                    // Example: for an entry with mcode "huishenghuo", if getDormKongBedCount()
                    // returns 12 the third line reads 空床位数, 12, 个.
                    holder.tvLine1Num.setText("" + MainZGLFragment.mZGLListData.getDormInstayUserCount());
                    holder.tvLine2Num.setText("" + MainZGLFragment.mZGLListData.getDormOnlineUserCount());
                    holder.tvLine3Num.setText("" + MainZGLFragment.mZGLListData.getDormKongBedCount());
                }
            } else if ("zhishebei".equals(data.getMcode())) {
                holder.llLeft.setBackgroundResource(R.drawable.bg_shebei_left);
                holder.ivRight.setBackgroundResource(R.drawable.bg_shebei_right);
                holder.tvLine1Name.setText("设备总数");
                holder.tvLine2Name.setText("异常设备");
                holder.tvLine3Name.setText("总功耗");

                holder.tvLine1Unit.setText("台");
                holder.tvLine2Unit.setText("台");
                holder.tvLine3Unit.setText("度");
                if (MainZGLFragment.mZGLListData == null) {
                    holder.tvLine1Num.setText("0");
                    holder.tvLine2Num.setText("0");
                    holder.tvLine3Num.setText("0");
                } else {
                    // The three figures here are the device total, the count from
                    // getDeviceUnlinkCount and the total from getDeviceSumEle, shown with units 台,
                    // 台 and 度.
                    holder.tvLine1Num.setText("" + MainZGLFragment.mZGLListData.getDeviceSumCount());
                    holder.tvLine2Num.setText("" + MainZGLFragment.mZGLListData.getDeviceUnlinkCount());
                    holder.tvLine3Num.setText("" + MainZGLFragment.mZGLListData.getDeviceSumEle());
                }
            } else {
                // An mcode matching none of the four codes is drawn as the staff card, with the
                // same images, labels and figures as "menggongchang".
                holder.llLeft.setBackgroundResource(R.drawable.bg_yuangong_left);
                holder.ivRight.setBackgroundResource(R.drawable.bg_yuangong_right);
                holder.tvLine1Name.setText("总人数");
                holder.tvLine2Name.setText("在线人数");
                holder.tvLine3Name.setText("考勤异常");

                holder.tvLine1Unit.setText("人");
                holder.tvLine2Unit.setText("人");
                holder.tvLine3Unit.setText("人次");
                if (MainZGLFragment.mZGLListData == null) {
                    holder.tvLine1Num.setText("0");
                    holder.tvLine2Num.setText("0");
                    holder.tvLine3Num.setText("0");
                } else {
                    holder.tvLine1Num.setText("" + MainZGLFragment.mZGLListData.getCompanyAllUserNum());
                    holder.tvLine2Num.setText("" + MainZGLFragment.mZGLListData.getCompanyOnlinenum());
                    holder.tvLine3Num.setText("" + MainZGLFragment.mZGLListData.getKaoqinyichangnum());
                }
            }
        } else {
            // Same mcode matching and per-module content as the branch above, with the same "0"
            // fallback when the shared figures are missing.
            if ("menggongchang".equals(data.getMcode())) {
                holder.llLeft.setBackgroundResource(R.drawable.bg_yuangong_left);
                holder.ivRight.setBackgroundResource(R.drawable.bg_yuangong_right);
                holder.tvLine1Name.setText("总人数");
                holder.tvLine2Name.setText("在线人数");
                holder.tvLine3Name.setText("考勤异常");

                holder.tvLine1Unit.setText("人");
                holder.tvLine2Unit.setText("人");
                holder.tvLine3Unit.setText("人次");
                if (MainZGLFragment.mZGLListData == null) {
                    holder.tvLine1Num.setText("0");
                    holder.tvLine2Num.setText("0");
                    holder.tvLine3Num.setText("0");
                } else {
                    holder.tvLine1Num.setText("" + MainZGLFragment.mZGLListData.getCompanyAllUserNum());
                    holder.tvLine2Num.setText("" + MainZGLFragment.mZGLListData.getCompanyOnlinenum());
                    holder.tvLine3Num.setText("" + MainZGLFragment.mZGLListData.getKaoqinyichangnum());
                }
            } else if ("caishendao".equals(data.getMcode())) {
                holder.llLeft.setBackgroundResource(R.drawable.bg_keliu_left);
                holder.ivRight.setBackgroundResource(R.drawable.bg_keliu_right);
                holder.tvLine1Name.setText("客流数");
                holder.tvLine2Name.setText("到店人数");
                holder.tvLine3Name.setText("已维护数");

                holder.tvLine1Unit.setText("人");
                holder.tvLine2Unit.setText("人");
                holder.tvLine3Unit.setText("人");
                if (MainZGLFragment.mZGLListData == null) {
                    holder.tvLine1Num.setText("0");
                    holder.tvLine2Num.setText("0");
                    holder.tvLine3Num.setText("0");
                } else {
                    holder.tvLine1Num.setText("" + MainZGLFragment.mZGLListData.getGuestSumCount());
                    holder.tvLine2Num.setText("" + MainZGLFragment.mZGLListData.getGuestCount());
                    holder.tvLine3Num.setText("" + MainZGLFragment.mZGLListData.getGuestKnowCount());
                }
            } else if ("huishenghuo".equals(data.getMcode())) {
                holder.llLeft.setBackgroundResource(R.drawable.bg_sushe_left);
                holder.ivRight.setBackgroundResource(R.drawable.bg_sushe_right);
                holder.tvLine1Name.setText("总入住数");
                holder.tvLine2Name.setText("在网人数");
                holder.tvLine3Name.setText("空床位数");

                holder.tvLine1Unit.setText("人");
                holder.tvLine2Unit.setText("人");
                holder.tvLine3Unit.setText("个");
                if (MainZGLFragment.mZGLListData == null) {
                    holder.tvLine1Num.setText("0");
                    holder.tvLine2Num.setText("0");
                    holder.tvLine3Num.setText("0");
                } else {
                    holder.tvLine1Num.setText("" + MainZGLFragment.mZGLListData.getDormInstayUserCount());
                    holder.tvLine2Num.setText("" + MainZGLFragment.mZGLListData.getDormOnlineUserCount());
                    holder.tvLine3Num.setText("" + MainZGLFragment.mZGLListData.getDormKongBedCount());
                }
            } else if ("zhishebei".equals(data.getMcode())) {
                holder.llLeft.setBackgroundResource(R.drawable.bg_shebei_left);
                holder.ivRight.setBackgroundResource(R.drawable.bg_shebei_right);
                holder.tvLine1Name.setText("设备总数");
                holder.tvLine2Name.setText("异常设备");
                holder.tvLine3Name.setText("总功耗");

                holder.tvLine1Unit.setText("台");
                holder.tvLine2Unit.setText("台");
                holder.tvLine3Unit.setText("度");
                if (MainZGLFragment.mZGLListData == null) {
                    holder.tvLine1Num.setText("0");
                    holder.tvLine2Num.setText("0");
                    holder.tvLine3Num.setText("0");
                } else {
                    holder.tvLine1Num.setText("" + MainZGLFragment.mZGLListData.getDeviceSumCount());
                    holder.tvLine2Num.setText("" + MainZGLFragment.mZGLListData.getDeviceUnlinkCount());
                    holder.tvLine3Num.setText("" + MainZGLFragment.mZGLListData.getDeviceSumEle());
                }
            } else {
                // Unknown mcode again falls back to the staff card layout and figures.
                holder.llLeft.setBackgroundResource(R.drawable.bg_yuangong_left);
                holder.ivRight.setBackgroundResource(R.drawable.bg_yuangong_right);
                holder.tvLine1Name.setText("总人数");
                holder.tvLine2Name.setText("在线人数");
                holder.tvLine3Name.setText("考勤异常");

                holder.tvLine1Unit.setText("人");
                holder.tvLine2Unit.setText("人");
                holder.tvLine3Unit.setText("人次");
                if (MainZGLFragment.mZGLListData == null) {
                    holder.tvLine1Num.setText("0");
                    holder.tvLine2Num.setText("0");
                    holder.tvLine3Num.setText("0");
                } else {
                    holder.tvLine1Num.setText("" + MainZGLFragment.mZGLListData.getCompanyAllUserNum());
                    holder.tvLine2Num.setText("" + MainZGLFragment.mZGLListData.getCompanyOnlinenum());
                    holder.tvLine3Num.setText("" + MainZGLFragment.mZGLListData.getKaoqinyichangnum());
                }
            }
        }


        // A new listener is set on every bind, so a recycled row opens the screen for its current
        // entry rather than the one it showed before.
        holder.llParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap is routed by the captured entry's mcode, and only the four known codes
                // start anything. An entry that fell back to the staff card in the display code
                // does nothing when tapped.
                if ("menggongchang".equals(data.getMcode())) {
                    Intent intent;
                    // When the load mode (passed through CommonUtils.IsNullOrNot) equals
                    // "SINGLETON", the detail screen opens directly for one preset area; any other
                    // value opens the area list instead.
                    if ("SINGLETON".equals(CommonUtils.IsNullOrNot(tabData.getMENGGONGCHENG_MODULE_LOAD_MODE()))) {
                        intent = new Intent(mContext, MGCQuyuActivity.class);
                        // The region object is built from tabData's area id and name and passed as
                        // "arg1", taking the place of an area the user would otherwise pick from
                        // the list screen.
                        MGCRenQuyu quyu = new MGCRenQuyu();
                        quyu.setApdevideid(tabData.getDEVIDEID());
                        quyu.setApdevidename(tabData.getDEVIDENAME());
                        intent.putExtra("arg1", quyu);//区域
                        // Every direct-open path passes 1 as "arg2".
                        intent.putExtra("arg2", 1);
                        // "arg3" is today's date as a string, formatted by
                        // BaseActivity.sdfYearMonthDay from the server time held in SharePreSystem
                        // instead of the device clock.
                        intent.putExtra("arg3", BaseActivity.sdfYearMonthDay.format(SharePreSystem.getInstance().getServerTime()));//日期
                    } else {
                        // List mode passes no extras; the list screen is opened without a preset
                        // area or date.
                        intent = new Intent(mContext, MGCQuyuListActivity.class);
                    }
                    // Started from the adapter's context, so that context must be able to start
                    // activities.
                    mContext.startActivity(intent);
                } else if ("caishendao".equals(data.getMcode())) {
                    Intent intent;
                    // Uses the same load-mode value from tabData as the branch above to choose
                    // between the single-area screen and the area list.
                    if ("SINGLETON".equals(CommonUtils.IsNullOrNot(tabData.getMENGGONGCHENG_MODULE_LOAD_MODE()))) {
                        intent = new Intent(mContext, CSDQuyuActivity.class);
                        CSDQuyu quyu = new CSDQuyu();
                        quyu.setApdevideid(tabData.getDEVIDEID());
                        quyu.setApdevidename(tabData.getDEVIDENAME());
                        intent.putExtra("arg1", quyu);//区域
                        intent.putExtra("arg2", 1);
                        intent.putExtra("arg3", BaseActivity.sdfYearMonthDay.format(SharePreSystem.getInstance().getServerTime()));//日期
                    } else {
                        intent = new Intent(mContext, CSDQuyuListActivity.class);
                    }
                    mContext.startActivity(intent);
                } else if ("huishenghuo".equals(data.getMcode())) {
                    Intent intent;
                    if ("SINGLETON".equals(CommonUtils.IsNullOrNot(tabData.getMENGGONGCHENG_MODULE_LOAD_MODE()))) {
                        intent = new Intent(mContext, HSHQuyuActivity.class);
                        HSHQuyu quyu = new HSHQuyu();
                        // This module takes its area from the dorm fields of tabData rather than
                        // the device fields the other two modules use, though the region object is
                        // filled through the same setters.
                        quyu.setApdevideid(tabData.getDORMTOPAREAID());
                        quyu.setApdevidename(tabData.getDORMAREANAME());
                        intent.putExtra("arg1", quyu);//区域
                        intent.putExtra("arg2", 1);
                        intent.putExtra("arg3", BaseActivity.sdfYearMonthDay.format(SharePreSystem.getInstance().getServerTime()));//日期
                    } else {
                        intent = new Intent(mContext, HSHQuyuListActivity.class);
                    }
                    mContext.startActivity(intent);
                } else if ("zhishebei".equals(data.getMcode())) {
                    // This module has no single-area mode: a tap always opens the device list,
                    // with no extras.
                    mContext.startActivity(new Intent(mContext, ZSBShebeiListActivity.class));
                }
            }
        });
        // The returned row is the same view that was recycled, or the newly inflated one, now
        // carrying its holder tag.
        return convertView;
    }

    /**
     * Caches the child views of one row: three lines of name, figure and unit, the left panel and
     * right image that take the module's backgrounds, and the parent layout that receives taps.
     */
    public static class ViewHolder {
        public TextView tvLine1Name;
        public TextView tvLine1Num;
        public TextView tvLine1Unit;
        public TextView tvLine2Name;
        public TextView tvLine2Num;
        public TextView tvLine2Unit;
        public TextView tvLine3Name;
        public TextView tvLine3Num;
        public TextView tvLine3Unit;

        public LinearLayout llLeft;
        public LinearLayout llParent;

        public ImageView ivRight;
    }
}
