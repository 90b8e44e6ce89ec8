/*
 * Supplies ViewPager pages for a bottom module strip, each page showing up to two menu tabs taken
 * from one ZGLPagerData in the list. instantiateItem inflates a fresh page, adds it to the pager,
 * fills each tab from getMenu1 and getMenu2 by matching the menu code against three known codes,
 * and returns the page view itself as the key. destroyItem removes that same view, and
 * isViewFromObject compares by identity. Tab clicks go through the inner ItemClick listener, which
 * opens the inspection list activity only for the xunjianbaogao code, and no page state is saved
 * or restored.
 */
package com.evtenix.ousi.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtenix.ousi.R;
import com.evtenix.ousi.activity.ZGLXunjianListActivty;
import com.evtenix.ousi.bean.TabMenu;
import com.evtenix.ousi.bean.ZGLPagerData;
import com.evtenix.ousi.utils.CommonUtils;

import java.util.List;

public class ZGLModuleBottomAdapter extends PagerAdapter {

	/**
	 * Backing pages, one per element; this must be non-null because getCount reads its size
	 * directly.
	 */
	List<ZGLPagerData> list;
	Context context;


	public ZGLModuleBottomAdapter(Context context,
								  List<ZGLPagerData> list) {
		this.list = list;
		this.context = context;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	
	/**
	 * Every call inflates a new page, so a tab whose menu is null gets no click listener and keeps
	 * its layout's default drawable, with no stale state to clear.
	 */
	@Override
	public Object instantiateItem(View container, final int position) {

		View view = View.inflate(context,
				R.layout.zgl_item_zhiguanli_list_module_bottom, null);

		((ViewPager) container).addView(view);

		TextView tvModuleName1 = view.findViewById(R.id.tvModuleName1);
		TextView tvModuleTip1 = view.findViewById(R.id.tvModuleTip1);

		TextView tvModuleName2 = view.findViewById(R.id.tvModuleName2);
		TextView tvModuleTip2 = view.findViewById(R.id.tvModuleTip2);
		LinearLayout llTab2 = view.findViewById(R.id.llTab2);
		LinearLayout llTab1 = view.findViewById(R.id.llTab1);

		// The list index matches the pager position, so position 2 reads list.get(2); the list
		// must not shrink unless the pager is told of the change.
		ZGLPagerData pagerdata = list.get(position);

		if (pagerdata.getMenu1() != null) {

			llTab1.setOnClickListener(new ItemClick(position, pagerdata.getMenu1()));

			// Each known code sets the name, a fixed icon and a fixed tip line. Menu 2 below
			// repeats the same mapping, so a change to one branch must be mirrored in the other.
			if ("aixuexi".equals(pagerdata.getMenu1().getMcode())) {
				tvModuleName1.setText(CommonUtils.IsNullOrNot(pagerdata
						.getMenu1().getName()));
				tvModuleName1.setCompoundDrawablesWithIntrinsicBounds(
						R.drawable.icon_aixuexi, 0, 0, 0);
				tvModuleTip1.setText("星河说好话 幸福成功法则");
			} else if ("youhuishenghuo".equals(pagerdata.getMenu1().getMcode())) {
				tvModuleName1.setText(CommonUtils.IsNullOrNot(pagerdata
						.getMenu1().getName()));
				tvModuleName1.setCompoundDrawablesWithIntrinsicBounds(
						R.drawable.icom_huishenghuo, 0, 0, 0);
				tvModuleTip1.setText("发现品质 优惠生活");
			}else if ("xunjianbaogao".equals(pagerdata.getMenu1().getMcode())) {
				tvModuleName1.setText(CommonUtils.IsNullOrNot(pagerdata
						.getMenu1().getName()));
				tvModuleName1.setCompoundDrawablesWithIntrinsicBounds(
						R.drawable.bg_xunjianbaogao, 0, 0, 0);
				tvModuleTip1.setText("您的门店 随时了解");
			} else {
				tvModuleName1.setCompoundDrawablesWithIntrinsicBounds(
						R.drawable.icom_huishenghuo, 0, 0, 0);
				tvModuleName1.setText(CommonUtils.IsNullOrNot(pagerdata
						.getMenu1().getName()));
				tvModuleTip1.setText("");
			}
		} else {
			tvModuleName1.setText("");
			tvModuleTip1.setText("");
		}

		if (pagerdata.getMenu2() != null) {

			llTab2.setOnClickListener(new ItemClick(position, pagerdata.getMenu2()));

			if ("aixuexi".equals(pagerdata.getMenu2().getMcode())) {
				tvModuleName2.setText(CommonUtils.IsNullOrNot(pagerdata
						.getMenu2().getName()));
				tvModuleName2.setCompoundDrawablesWithIntrinsicBounds(
						R.drawable.icon_aixuexi, 0, 0, 0);
				tvModuleTip2.setText("星河说好话 幸福成功法则");
			} else if ("youhuishenghuo".equals(pagerdata.getMenu2().getMcode())) {
				tvModuleName2.setText(CommonUtils.IsNullOrNot(pagerdata
						.getMenu2().getName()));
				tvModuleName2.setCompoundDrawablesWithIntrinsicBounds(
						R.drawable.icom_huishenghuo, 0, 0, 0);
				tvModuleTip2.setText("发现品质 优惠生活");
			}else if ("xunjianbaogao".equals(pagerdata.getMenu2().getMcode())) {
				tvModuleName2.setText(CommonUtils.IsNullOrNot(pagerdata
						.getMenu2().getName()));
				tvModuleName2.setCompoundDrawablesWithIntrinsicBounds(
						R.drawable.bg_xunjianbaogao, 0, 0, 0);
				tvModuleTip2.setText("您的门店 随时了解");
			} else {
				tvModuleName2.setCompoundDrawablesWithIntrinsicBounds(
						R.drawable.icom_huishenghuo, 0, 0, 0);
				tvModuleName2.setText(CommonUtils.IsNullOrNot(pagerdata
						.getMenu2().getName()));
				tvModuleTip2.setText("");
			}
		} else {
			tvModuleName2.setText("");
			tvModuleTip2.setText("");
		}

		return view;
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView((View) object);

	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// This matches because instantiateItem returns the inflated view as the page key.
		return view == object;
	}

	@Override
	public void finishUpdate(View container) {
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {
	}

	@Override
	public Parcelable saveState() {
		return null;
	}

	@Override
	public void startUpdate(View container) {
	}

	/**
	 * Listener bound to one tab's menu; clicks on tabs with any code other than xunjianbaogao do
	 * nothing.
	 */
	class ItemClick implements View.OnClickListener{

		private int position;
		private TabMenu mTabMenu;

		public ItemClick(int position, TabMenu mTabMenu) {
			this.position = position;
			this.mTabMenu = mTabMenu;
		}

		@Override
		public void onClick(View view) {
			if ("xunjianbaogao".equals(mTabMenu.getMcode())) {
				context.startActivity(new Intent(context, ZGLXunjianListActivty.class));
            }
		}
	}
}
