/*
 * Shows the ZGL tab from a company name, a list of list-row menus and a list of other-module
 * menus, all read from the fragment arguments in onCreate. onCreateView builds the views and then
 * lays out one of two modes: with list menus, a list plus a paged strip of other modules two to a
 * page; without them, a grid of the other modules. In list mode the list data is requested through
 * ZGLBusiness as task 10074. reqeustSuccess stores the parsed result in the static mZGLListData
 * and makes the list adapter redraw. Pull-to-refresh repeats the request, and a failure only stops
 * the refresh indicator.
 */
package com.evtenix.ousi.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.evtenix.ousi.R;
import com.evtenix.ousi.activity.ZGLXunjianListActivty;
import com.evtenix.ousi.adapter.ZGLListModuleAdapter;
import com.evtenix.ousi.adapter.ZGLModuleBottomAdapter;
import com.evtenix.ousi.adapter.ZGLModuleTopAdapter;
import com.evtenix.ousi.base.BaseFragment;
import com.evtenix.ousi.base.SimpleJsonResult;
import com.evtenix.ousi.bean.TabMenu;
import com.evtenix.ousi.bean.TabMenuData;
import com.evtenix.ousi.bean.ZGLListData;
import com.evtenix.ousi.bean.ZGLPagerData;
import com.evtenix.ousi.business.ZGLBusiness;
import com.evtenix.ousi.utils.CommonUtils;
import com.evtenix.ousi.utils.ToastUtil;
import com.evtenix.ousi.views.NoScrollGridView;
import com.evtenix.ousi.views.NoScrollListView;
import com.evtenix.ousi.views.cjj.MaterialRefreshLayout;
import com.evtenix.ousi.views.cjj.MaterialRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

public class MainZGLFragment extends BaseFragment implements View.OnClickListener,ViewPager.OnPageChangeListener{

	private List<TabMenu> zglMenus;//其他模块
	private List<TabMenu> zglListMenus;//列表数据
	private TabMenuData tabData;
	
	private MaterialRefreshLayout mrlLayout;
	private NoScrollListView nslListModule;//列表数据
	private LinearLayout llCircle;
	private ViewPager vpOtherModule;
	private TextView tvCompanyName;
	private NoScrollGridView nsgOtherModule;
	private ZGLListModuleAdapter zglListAdapter;
	private RelativeLayout flOtherModule;
	/**
	 * Page-indicator dots, one per pager page, where index i matches page i; onPageSelected
	 * indexes this array by page position.
	 */
	private ImageView[] imageViews_ad = null;
	/**
	 * The loading dialog appears only on the first fetch; later pull-to-refresh fetches rely on
	 * the refresh indicator instead.
	 */
	private boolean needLoading = true;
	private ZGLModuleTopAdapter zglListTopAdapter;
	private ZGLBusiness mZGLBusiness;
	
	/**
	 * Static, so it outlives this instance and is reachable without a reference to the fragment;
	 * each successful 10074 response replaces it.
	 */
	public static ZGLListData mZGLListData;
	
	@SuppressWarnings("unchecked")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// All three arguments must be present. If any is null, a toast is shown and the method
		// returns early.
		Bundle arg = getArguments();
		zglMenus = (List<TabMenu>)arg.getSerializable("arg1");//其他模块
		zglListMenus =(List<TabMenu>) arg.getSerializable("arg2");//列表数据
		tabData =(TabMenuData) arg.getSerializable("arg3");
		mZGLBusiness = new ZGLBusiness(mActivity);
		if (tabData==null||zglListMenus==null||zglMenus==null) {
			ToastUtil.showToast("数据异常，请退出重试！");
			super.onCreate(savedInstanceState);
			return;
		}
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_main_zhiguanli, null);
		// initViews must run before initData, because initData writes into the views it looks up.
		initViews(view);
		initData();
		return view;
	}

	private void initData() {
		// tabData is null only when onCreate found bad arguments; in that case the layout keeps
		// its inflated defaults.
		if (tabData != null) {
			tvCompanyName.setText(CommonUtils.IsNullOrNot(tabData.getCompanyName()));
		}
		if (tabData != null) {
			if (zglListMenus != null && zglListMenus.size() > 0) {
				// 显示列表
				nslListModule.setVisibility(View.VISIBLE);
				nsgOtherModule.setVisibility(View.GONE);
				zglListAdapter = new ZGLListModuleAdapter(mActivity, zglListMenus,tabData);
				nslListModule.setAdapter(zglListAdapter);
				// The request is made only in list mode, so grid mode never touches the network.
				getZGLListData();

				if (zglMenus != null && zglMenus.size() > 0) {
					flOtherModule.setVisibility(View.VISIBLE);
					initViewPager(zglMenus);
				} else {
					flOtherModule.setVisibility(View.GONE);
				}
			} else {
				// 不显示列表
				flOtherModule.setVisibility(View.GONE);
				nslListModule.setVisibility(View.GONE);
				if (zglMenus != null && zglMenus.size() > 0) {
					nsgOtherModule.setVisibility(View.VISIBLE);
					zglListTopAdapter = new ZGLModuleTopAdapter(mActivity,zglMenus,tabData);
					nsgOtherModule.setAdapter(zglListTopAdapter);
				} else {
					nsgOtherModule.setVisibility(View.GONE);
				}
			}
		}
	}

	private void initViews(View view) {
		mrlLayout = (MaterialRefreshLayout) view.findViewById(R.id.mrlLayout);
		// Only pull-down refresh is enabled; there is no paging.
		mrlLayout.setLoadMore(false);
		nslListModule =(NoScrollListView) view.findViewById(R.id.nslListModule);
		nsgOtherModule =(NoScrollGridView) view.findViewById(R.id.nsgOtherModule);
		nslListModule.setFocusable(false);
		nsgOtherModule.setFocusable(false);
		// 公司名称
		tvCompanyName =(TextView) view.findViewById(R.id.tvCompanyName);
		vpOtherModule = (ViewPager) view.findViewById(R.id.vpOtherModule);
		flOtherModule =(RelativeLayout) view.findViewById(R.id.flOtherModule);
		llCircle = (LinearLayout) view.findViewById(R.id.llCircle);
		mrlLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
			// 刷新的监听
			@Override
			public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
				// With no list menus there is nothing to reload, so the indicator is stopped at
				// once instead of spinning.
				if (zglListMenus != null && zglListMenus.size() > 0) {
					getZGLListData();
				} else {
					mrlLayout.finishRefresh();
				}
			}
		});
		nsgOtherModule.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int postion, long arg3) {
				// zglListTopAdapter is set only in grid mode, which is also the only mode where
				// this grid is visible. Only the menu code "xunjianbaogao" opens an activity;
				// other items do nothing.
				TabMenu otherMenu =(TabMenu) zglListTopAdapter.getItem(postion);
				if (otherMenu != null && "xunjianbaogao".equals(otherMenu.getMcode())) {
					startActivity(new Intent(mActivity,ZGLXunjianListActivty.class));
				}
			}
		});
	}
	
	@Override
	public void onClick(View v) {
		int vId = v.getId();
		// The switch has only a default branch, so clicks routed here have no effect.
		switch (vId) {
		
		default:
			break;
		}
	}
	
	@Override
	protected void reqeustSuccess(int taskid, SimpleJsonResult result) {
		switch (taskid) {
		case 10074:
			// 获取到数据后刷新列表
			mZGLListData = JSONObject.parseObject(result.getData(), ZGLListData.class);
			if (mZGLListData != null) {
				// Each successful response flips every row's flag, so each row sees a changed
				// value on every reload before notifyDataSetChanged redraws it.
				for (TabMenu rowData : zglListMenus) {
					rowData.setNeedReflash(!rowData.isNeedReflash());
				}
				zglListAdapter.notifyDataSetChanged();
			}
			// The refresh is finished whether or not the parse produced data.
			mrlLayout.finishRefresh();
			break;

		default:
			break;
		}
	}
	
	private void getZGLListData() {
		// When offline, a toast is shown and the refresh is ended without sending a request.
		if (!hasNetBeforeCall()) {
			ToastUtil.showToastTop(getResources().getString(R.string.has_no_net));
			mrlLayout.finishRefresh();
		} else {
			if (needLoading) {
				showLoading("加载中...");	
			}
			needLoading = false;
			// The request carries no parameters.
			List<NameValuePair> params=new ArrayList<>();
			mZGLBusiness.getZGLListData(10074, params,baseHandler);
		}
	}

	private void initViewPager(List<TabMenu> zglMenus) {
		try {
			// 每页放两个模块
			int size = 0;
			if (zglMenus.size() % 2 == 0) {
				size = zglMenus.size() / 2;
			} else {
				size = zglMenus.size() / 2 + 1;
			}
			List<ZGLPagerData> pagers = new ArrayList<ZGLPagerData>();
			for (int i = 0; i < size; i++) {
				ZGLPagerData pagerData = new ZGLPagerData();
				// Only the last page can be half full, and only when the count is odd. Its second
				// slot is then null.
				if (i == size - 1) {
					if (zglMenus.size() % 2 == 0) {
						pagerData.setMenu1(zglMenus.get(i * 2));
						pagerData.setMenu2(zglMenus.get(i * 2 + 1));
					} else {
						pagerData.setMenu1(zglMenus.get(i * 2));
						pagerData.setMenu2(null);
					}
				} else {
					pagerData.setMenu1(zglMenus.get(i * 2));
					pagerData.setMenu2(zglMenus.get(i * 2 + 1));
				}
				pagers.add(pagerData);
			}

			// On a rebuild, the old dots are removed so they do not pile up next to the new ones.
			if (imageViews_ad != null) {
				llCircle.removeAllViews();
			}
			imageViews_ad = new ImageView[pagers.size()];
			for (int i = 0; i < pagers.size(); i++) {
				ImageView imageView_ad = new ImageView(mActivity);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);
				// Margins are in pixels: 10 on the left, 5 at the top and bottom, so the dots sit
				// spaced in a row.
				params.setMargins(10, 5, 0, 5);
				imageView_ad.setLayoutParams(params);
				imageViews_ad[i] = imageView_ad;
				// The first dot starts selected, matching the pager's initial page 0.
				if (i == 0) {
					imageViews_ad[i].setBackgroundResource(R.drawable.pager_dot_sel);
				} else {
					imageViews_ad[i].setBackgroundResource(R.drawable.pager_dot_nor);
				}
				llCircle.addView(imageViews_ad[i]);
			}
			ZGLModuleBottomAdapter modulePagerAdapter =new ZGLModuleBottomAdapter(mActivity,pagers);
			vpOtherModule.setAdapter(modulePagerAdapter);
			vpOtherModule.setOnPageChangeListener(this);
		} catch (Exception e) {
			
		}
	}

	@Override
	protected void reqeustFailure(int taskid, SimpleJsonResult result) {
		// Any failed task ends the refresh indicator; no error message is shown here.
		mrlLayout.finishRefresh();
	}
	@Override
	public void onPageScrollStateChanged(int arg0) {
		
	}
	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		
	}
	@Override
	public void onPageSelected(int position) {
		// The chosen page's dot is marked selected and every other dot is reset. For example,
		// position 2 of 3 pages gives dots 0 and 1 normal and dot 2 selected.
		for (int i = 0; i < imageViews_ad.length; i++) {
			imageViews_ad[position].setBackgroundResource(R.drawable.pager_dot_sel);
			if (position != i) {
				imageViews_ad[i].setBackgroundResource(R.drawable.pager_dot_nor);
			}
		}
	}
}
