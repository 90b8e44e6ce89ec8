/*
 * Runs the app's main screen, where three bottom tabs each show one fragment in a shared
 * container. The fragments are created only when first shown, and a tab is shown by hiding the
 * others within the same transaction. onCreate also starts an update check and asks for the user's
 * attendance-reminder settings, which come back through reqeustSuccess under task id 10094. It
 * also binds the user name to a push account, records the screen size, and fills static
 * year/month/day lists and current-date indices that other code can read. The file also keeps a
 * CheckBox tab bar built from tabMenus, a notification receiver and a double-press back-to-exit.
 */
package com.evtenix.ousi;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.evtenix.ousi.base.ActivityManagers;
import com.evtenix.ousi.base.BaseActivity;
import com.evtenix.ousi.base.BaseFragment;
import com.evtenix.ousi.base.SimpleJsonResult;
import com.evtenix.ousi.bean.HSHKaoqinTip;
import com.evtenix.ousi.bean.TabMenu;
import com.evtenix.ousi.bean.TabMenuData;
import com.evtenix.ousi.business.UserBusiness;
import com.evtenix.ousi.business.YGZBusiness;
import com.evtenix.ousi.fragment.MainLGTFragment;
import com.evtenix.ousi.fragment.MainWoDeFragment;
import com.evtenix.ousi.module.MainYGZFragmentNew;
import com.evtenix.ousi.utils.KaoqinCallSetUtil;
import com.evtenix.ousi.utils.SharePreSystem;
import com.evtenix.ousi.utils.SharePreUser;
import com.evtenix.ousi.utils.ToastUtil;
import com.evtenix.ousi.utils.UpdateHandler;
import com.evtenix.ousi.views.cjj.Util;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;

public class MainActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * tab相关
	 */
	private List<TabMenu> tabMenus = new ArrayList<TabMenu>();// 底部的所有tab集合
	private List<TabMenu> zglMenus = new ArrayList<TabMenu>();
	private List<TabMenu> zglListMenus = new ArrayList<TabMenu>();
	private List<TabMenu> ygzMenus = new ArrayList<TabMenu>();
	private List<TabMenu> otherMenus = new ArrayList<TabMenu>();
	private List<TabMenu> wodeMenus = new ArrayList<TabMenu>();
	/**
	 * Module keys held as static constants; only their declarations are shown here.
	 */
	public static final String MODULE_YGZ = "ygztab";
	public static final String MODULE_WODE = "wodemodule";
	public static final String MODULE_COMMON = "module";
	public static final String MODULE_OTHER = "other";
	public static final String MODULE_ZGL = "zglmodule";
	public static final String MODULE_ZGLLIST = "zgllistmodule";
	/**
	 * Chooses which page of the CheckBox bar initTabMenu builds: false gives menus 0–3, true gives
	 * menu 4 onward. BtnClickListener flips it.
	 */
	boolean ousiIsSelect = false; // 藕丝是否点击
	/**
	 * Maps each bar button's tag (a menu code, or "ousi") to its button so setTabChecked can reset
	 * them all. If two menus share a code, the later button replaces the earlier one here.
	 */
	private Map<String, CheckBox> menusBtn = new HashMap<String, CheckBox>();// tab底部菜单按钮集合
	private LinearLayout rgMinTabNum; // 底部菜单按钮
	private BaseFragment mContent;// 中間显示区域的引用
	/**
	 * Fetched when the activity object is constructed, and used for every tab transaction
	 * afterwards.
	 */
	private FragmentManager manager = getSupportFragmentManager();

	/**
	 * Static copies of the screen size in pixels, filled in onCreate. They keep the last value
	 * written by any instance.
	 */
	public static int heightPixels;
	public static int widthPixels;

	/**
	 * With months_little these classify months by length: listed here means 31 days, listed below
	 * means 30, and any other month (February) is resolved by the leap-year test in initDateList.
	 */
	public static String[] months_big = { "1", "3", "5", "7", "8", "10", "12" }; // 大月份
	public static String[] months_little = { "4", "6", "9", "11" };
	private UserBusiness mUserBusiness;
	private TabMenuData tabData;

	// 新底部菜单
	private MainYGZFragmentNew yuegongzuo;
	/**
	 * Each tab fragment stays null until its show method creates it or onCreate finds it by tag;
	 * hideFragment relies on these null checks.
	 */
	private MainWoDeFragment wode;
	private MainLGTFragment legoutong;

	private LinearLayout ll_LGT_Radio, ll_YGZ_Radio, ll_user_radio;//三个按钮整体
	private ImageView iv_LGT_Radio, iv_YGZ_Radio, iv_user_radio;//单个按钮里面的图片控件
	private TextView tv_LGT_Radio, tv_YGZ_Radio, tv_user_radio;//单个按钮里面的文字控件


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The order below matters: initViews must bind the tab views before showSecendTab
		// recolours them, and the fragment lookups must run before showSecendTab so it reuses a
		// restored fragment instead of adding a new one.
		setContentView(R.layout.activity_main);
		goneTitle();
		ActivityManagers.addMainToList(this);
		mUserBusiness = new UserBusiness(mContext);
		initViews();
		UpdateHandler mUpdateHandler = new UpdateHandler(mContext);
		mUpdateHandler.checkUpdate();
		getYGZKaoqinSet();
		bindALY();
		// Reads the server time from SharePreSystem, so the date lists follow that stored time
		// rather than the device clock.
		initDateList();
		// 获取屏幕宽高
		WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
		DisplayMetrics outMetrics = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(outMetrics);
		heightPixels = outMetrics.heightPixels;
		widthPixels = outMetrics.widthPixels;

		// After a restore the tabs' fragments are back in the manager; they are found again by tag,
		// so no second copy is added over them.
		yuegongzuo = (MainYGZFragmentNew) manager.findFragmentByTag("yuegongzuo");
		wode = (MainWoDeFragment) manager.findFragmentByTag("wode");
		legoutong = (MainLGTFragment) manager.findFragmentByTag("legoutong");
		//初始化默认打开的是月工作的tab
		showSecendTab();

		ll_LGT_Radio.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				showFirstTab();
			}
		});

		ll_YGZ_Radio.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				showSecendTab();
			}
		});

		ll_user_radio.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				showThirdTab();
			}
		});
	}

	/**
	 * 展示第三个tab,我的
	 */
	private void showThirdTab() {
		// The new fragment is added and then every fragment is hidden in the same transaction
		// before the chosen one is shown, so exactly one tab is visible after commit. The tag
		// "wode" must match the findFragmentByTag lookup in onCreate.
		FragmentTransaction mFragementTransaction = manager.beginTransaction();
		if (wode == null) {
			wode = new MainWoDeFragment();
			mFragementTransaction.add(R.id.main_center_fragment, wode, "wode");
		}
		hideFragment(mFragementTransaction);
		mFragementTransaction.show(wode);
		mFragementTransaction.commit();

		// Selected icon and blue text for this tab, normal icon and grey text for the other two;
		// the three show methods differ only in which tab gets the selected style.
		iv_LGT_Radio.setImageResource(R.drawable.tab_legoutong_nor);
		iv_YGZ_Radio.setImageResource(R.drawable.tab_yuegongzuo_nor);
		iv_user_radio.setImageResource(R.drawable.tab_wode_sel);

		tv_LGT_Radio.setTextColor(ContextCompat.getColor(MainActivity.this, R.color.color_333333));
		tv_YGZ_Radio.setTextColor(ContextCompat.getColor(MainActivity.this, R.color.color_333333));
		tv_user_radio.setTextColor(ContextCompat.getColor(MainActivity.this, R.color.blue));
	}

	/**
	 * 展开第二个tab,月工作
	 */
	private void showSecendTab() {
		FragmentTransaction mFragementTransaction = manager.beginTransaction();
		if (yuegongzuo == null) {
			yuegongzuo = new MainYGZFragmentNew();
			mFragementTransaction.add(R.id.main_center_fragment, yuegongzuo, "yuegongzuo");
		}
		hideFragment(mFragementTransaction);
		mFragementTransaction.show(yuegongzuo);
		mFragementTransaction.commit();

		iv_LGT_Radio.setImageResource(R.drawable.tab_legoutong_nor);
		iv_YGZ_Radio.setImageResource(R.drawable.tab_yuegongzuo_sel);
		iv_user_radio.setImageResource(R.drawable.tab_wode_nor);

		tv_LGT_Radio.setTextColor(ContextCompat.getColor(MainActivity.this, R.color.color_333333));
		tv_YGZ_Radio.setTextColor(ContextCompat.getColor(MainActivity.this, R.color.blue));
		tv_user_radio.setTextColor(ContextCompat.getColor(MainActivity.this, R.color.color_333333));
	}

	/**
	 * 展示第一个tab 乐购通
	 */
	private void showFirstTab() {
		FragmentTransaction mFragementTransaction = manager.beginTransaction();
		if (legoutong == null) {
			legoutong = new MainLGTFragment();
			mFragementTransaction.add(R.id.main_center_fragment, legoutong, "legoutong");
		}
		hideFragment(mFragementTransaction);
		mFragementTransaction.show(legoutong);
		mFragementTransaction.commit();

		iv_LGT_Radio.setImageResource(R.drawable.tab_legoutong_sel);
		iv_YGZ_Radio.setImageResource(R.drawable.tab_yuegongzuo_nor);
		iv_user_radio.setImageResource(R.drawable.tab_wode_nor);

		tv_LGT_Radio.setTextColor(ContextCompat.getColor(MainActivity.this, R.color.blue));
		tv_YGZ_Radio.setTextColor(ContextCompat.getColor(MainActivity.this, R.color.color_333333));
		tv_user_radio.setTextColor(ContextCompat.getColor(MainActivity.this, R.color.color_333333));
	}
	private void hideFragment(FragmentTransaction transaction) {

		if (yuegongzuo != null) transaction.hide(yuegongzuo);
		if (wode != null) transaction.hide(wode);
		if (legoutong != null) transaction.hide(legoutong);
	}

	@Override
	protected void highApiEffects(View view) {
		// Leaves padding alone on API levels above 19 or on that one device model. Otherwise the
		// status-bar height is added to the top padding; for example, on API 19 a top padding of
		// 10 px with a 50 px status bar becomes 60 px.
		if ((Build.MODEL.contains("HUAWEI G750-T01") || Build.VERSION.SDK_INT > 19))
			return;
		view.setPadding(view.getPaddingLeft(),
				view.getPaddingTop() + getStatusBarHeight(),
				view.getPaddingRight(), view.getPaddingBottom());
	}

	private void initViews() {
		rgMinTabNum = (LinearLayout) findViewById(R.id.rgMinTabNum);

		ll_LGT_Radio = (LinearLayout) findViewById(R.id.ll_LGT_Radio);
		ll_YGZ_Radio = (LinearLayout) findViewById(R.id.ll_YGZ_Radio);
		ll_user_radio = (LinearLayout) findViewById(R.id.ll_user_radio);

		iv_LGT_Radio = (ImageView) findViewById(R.id.iv_LGT_Radio);
		iv_YGZ_Radio = (ImageView) findViewById(R.id.iv_YGZ_Radio);
		iv_user_radio = (ImageView) findViewById(R.id.iv_user_radio);

		tv_LGT_Radio = (TextView) findViewById(R.id.tv_LGT_Radio);
		tv_YGZ_Radio = (TextView) findViewById(R.id.tv_YGZ_Radio);
		tv_user_radio = (TextView) findViewById(R.id.tv_user_radio);
	}

	@Override
	public void onClick(View arg0) {
	}

	/**
	 * 初始化tab菜单
	 */
	private void initTabMenu() {
		// Rebuilds the bar from scratch, so calling it again after a toggle leaves no stale
		// buttons or map entries.
		rgMinTabNum.removeAllViews();
		menusBtn.clear();
		// More than five menus splits the bar into two pages with an "ousi" toggle button at the
		// end. For 7 menus, page one holds menus 0–3 plus the toggle and page two holds 4–6 plus
		// the toggle. Five or fewer menus shows them all with no toggle. Every branch reads the
		// first menu of its page, so an empty tabMenus makes get(0) throw.
		if (tabMenus.size() > 5) {
			if (!ousiIsSelect) {
				// 只加载前四个
				for (int i = 0; i < 4; i++) {
					TabMenu tm = tabMenus.get(i);
					CheckBox button = new CheckBox(mContext);
					button.setTag(tm.getMcode());// 设置tag
					setCheckBoxStyle(button);
					button.setCompoundDrawablesWithIntrinsicBounds(0,
							getTabIcon(tm), 0, 0);// 设置图片
					button.setText(tm.getName());// 设置文本
					if (i == 0) {
						button.setChecked(true);
						button.setTextColor(getResources().getColor(
								R.color.blue));
					}
					rgMinTabNum.addView(button);

					menusBtn.put(button.getTag().toString(), button);

					button.setOnClickListener(new BtnClickListener());
				}
				// 添加藕丝
				CheckBox button = new CheckBox(mContext);
				button.setTag("ousi");// 设置tag
				setCheckBoxStyle(button);
				// Colour 0 is fully transparent and the size is 1, so this button displays only
				// its bottom drawable while still carrying the text.
				button.setTextColor(0); // 透明色
				button.setTextSize(1);
				button.setText("藕丝");// 设置文本
				button.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0,
						R.drawable.tab_ousi_selector);// 设置图片
				button.setPadding(0, 0, 0, 0);
				rgMinTabNum.addView(button);

				menusBtn.put(button.getTag().toString(), button);
				button.setOnClickListener(new BtnClickListener());
				if (mContent != null) {
					switchFragment(tabMenus.get(0).getMcode());
				} else {
					initFragment(tabMenus.get(0));
				}
			} else {
				// 加载第四个之后的
				for (int i = 4; i < tabMenus.size(); i++) {
					TabMenu tm = tabMenus.get(i);
					CheckBox button = new CheckBox(mContext);
					setCheckBoxStyle(button);
					button.setTag(tm.getMcode());
					button.setCompoundDrawablesWithIntrinsicBounds(0,
							getTabIcon(tm), 0, 0);
					button.setText(tm.getName());
					if (i == 4) {
						button.setChecked(true);
						button.setTextColor(getResources().getColor(
								R.color.blue));
					}
					rgMinTabNum.addView(button);
					menusBtn.put(button.getTag().toString(), button);
					button.setOnClickListener(new BtnClickListener());
				}
				//添加藕丝
				CheckBox button = new CheckBox(mContext);
				button.setTag("ousi");// 设置tag
				setCheckBoxStyle(button);
				button.setTextColor(0); // 透明色
				button.setTextSize(1);
				button.setText("藕丝");// 设置文本
				button.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0,
						R.drawable.tab_ousi_selector);// 设置图片
				button.setPadding(0, 0, 0, 0);
				// On this page ousiIsSelect is true, so the toggle appears checked; on the first
				// page setCheckBoxStyle leaves it unchecked.
				button.setChecked(ousiIsSelect);
				rgMinTabNum.addView(button);
				menusBtn.put(button.getTag().toString(), button);
				button.setOnClickListener(new BtnClickListener());
				if (mContent != null) {
					switchFragment(tabMenus.get(4).getMcode());
				} else {
					initFragment(tabMenus.get(4));
				}
			}
		} else {
			for (int i = 0; i < tabMenus.size(); i++) {
				TabMenu tm = tabMenus.get(i);
				CheckBox button = new CheckBox(mContext);
				setCheckBoxStyle(button);
				button.setTag(tm.getMcode());
				button.setCompoundDrawablesWithIntrinsicBounds(0,
						getTabIcon(tm), 0, 0);
				button.setText(tm.getName());
				if (i == 0) {
					button.setChecked(true);
					button.setTextColor(getResources()
							.getColor(R.color.blue));
				}
				rgMinTabNum.addView(button);
				menusBtn.put(button.getTag().toString(), button);
				button.setOnClickListener(new BtnClickListener());
			}
			if (mContent != null) {
				switchFragment(tabMenus.get(0).getMcode());
			} else {
				initFragment(tabMenus.get(0));
			}
		}
	}

	private void initFragment(TabMenu tm) {
	}

	private void switchFragment(String tag) {
	}

	/**
	 * 设置点击的底部按钮显示色彩，未点击的底部按钮为灰色
	 *
	 * @param cb
	 */
	private void setTabChecked(CheckBox cb) {
		// The "ousi" entry is skipped so that its checked state keeps showing which page is open,
		// rather than tab selection.
		for (Map.Entry<String, CheckBox> entry : menusBtn.entrySet()) {
			if (!entry.getKey().equals("ousi")) {
				entry.getValue().setChecked(false);
				entry.getValue().setTextColor(
						getResources().getColor(R.color.dark_666666));
			}
		}
		cb.setChecked(true);
		cb.setTextColor(getResources().getColor(R.color.blue));
	}

	@Override
	protected void reqeustSuccess(int taskId, SimpleJsonResult result) {
		switch (taskId) {
			// 获取用户设置的考勤提示
			case 10094:
				// The response data is parsed with fastjson into HSHKaoqinTip; when the data
				// yields null nothing is stored or scheduled. Otherwise the switch status is saved
				// first, and then the two times are handed to KaoqinCallSetUtil to set up the
				// reminders.
				HSHKaoqinTip mData = JSONObject.parseObject(result.getData(), HSHKaoqinTip.class);
				if (mData != null) {
					SharePreUser.getInstance().setKaoqinCall(mData.isSwitchstatus());
					KaoqinCallSetUtil mKaoqinCallSetUtil = new KaoqinCallSetUtil(mContext,
							mData.getShangban(), mData.getXiaban());
					mKaoqinCallSetUtil.dealKaoqinCall();
				}
				break;
			default:
				break;
		}

	}

	/**
	 * 获取用户考勤设置
	 */
	private void getYGZKaoqinSet() {
		// Sends no parameters. Task id 10094 must match the case in reqeustSuccess, or the
		// response is dropped by the default branch.
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		new YGZBusiness(mContext).getYGZKaoqinSet1(10094,
				params, baseHandler);
	}

	@Override
	protected void reqeustFailure(int taskId, SimpleJsonResult result) {
		switch (taskId) {
			default:
				break;
		}
	}

	/**
	 * @Title: setCheckBoxStyle
	 * @Description: 初始化按钮，包括按钮下文字以及文字旁图片
	 */
	private void setCheckBoxStyle(CheckBox button) {
		// A weight of 1 makes every button take an equal share of the bar. The transparent button
		// drawable hides the checkbox box, leaving only the compound icon and text, with 6 dp of
		// vertical padding and 2 dp between icon and text.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, 1);
		params.gravity = Gravity.CENTER;
		button.setLayoutParams(params);
		button.setChecked(false);
		button.setTextColor(getResources().getColor(
				R.color.tab_selector_tv_color));
		button.setTextSize(12.0F);
		button.setBackgroundColor(Color.WHITE);
		button.setGravity(Gravity.CENTER);
		button.setPadding(0, Util.dip2px(mContext, 6), 0,
				Util.dip2px(mContext, 6));
		button.setButtonDrawable(new ColorDrawable(Color.TRANSPARENT));
		button.setCompoundDrawablePadding(Util.dip2px(mContext, 2));
	}

	private int getTabIcon(TabMenu tm) {
		// Any menu code not matched below keeps this default icon. A null code would throw on
		// equals.
		int icon = R.drawable.tab_wode_selector;// 默认我的
		if (tm.getMcode().equals("aixuexi"))
			icon = R.drawable.tab_aixuexi_selector;
		else if (tm.getMcode().equals("caishendao"))
			icon = R.drawable.tab_caishendao_selector;
		else if (tm.getMcode().equals("huishenghuo"))
			icon = R.drawable.tab_huishenghuo_selector;
		else if (tm.getMcode().equals("legoutong"))
			icon = R.drawable.tab_legoutong_selector;
		else if (tm.getMcode().equals("menggongchang"))
			icon = R.drawable.tab_menggongchang_selector;
		else if (tm.getMcode().equals("wode"))
			icon = R.drawable.tab_wode_selector;
		else if (tm.getMcode().equals("yuegongzuo"))
			icon = R.drawable.tab_yuegongzuo_selector;
		else if (tm.getMcode().equals("zhishebei"))
			icon = R.drawable.tab_zhishebei_selector;
		else if (tm.getMcode().equals("youhuishenghuo"))
			icon = R.drawable.tab_zhishebei_selector;
		else if (tm.getMcode().equals("zhiguanli"))
			icon = R.drawable.tab_zhiguanli_selector;
		return icon;
	}

	class BtnClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			CheckBox cb = (CheckBox) v;
			// The tag is the String set in initTabMenu. The "ousi" button swaps pages by
			// rebuilding the bar; any other button switches content by its menu code and moves the
			// checked style to itself.
			if (cb.getTag().equals("ousi")) {
				ousiIsSelect = !ousiIsSelect;// 取反操作
				initTabMenu();
			} else {
				switchFragment(cb.getTag().toString());//根据tag显示底部对应位置的fragment
				setTabChecked(cb);// 更新按钮状态
			}
		}
	}

	public class AlarmReceiver extends BroadcastReceiver {
		private NotificationManager manager;

		@Override
		public void onReceive(Context context, Intent intent) {
			// Tapping the notification opens MainActivity with the same "id" extra. Request code 1
			// with FLAG_UPDATE_CURRENT means each broadcast overwrites the extras of that one
			// PendingIntent. Notification id 1 makes each new notification replace the previous
			// one.
			manager = (NotificationManager) context
					.getSystemService(Context.NOTIFICATION_SERVICE);
			String content = intent.getStringExtra("id");
			Intent intent_start = new Intent(context, MainActivity.class);
			intent_start.putExtra("id", content);
			// 构建一个PendingIntent对象。
			PendingIntent pendingIntent = PendingIntent.getActivity(context, 1,
					intent_start, PendingIntent.FLAG_UPDATE_CURRENT);
			NotificationCompat.Builder builder = new NotificationCompat.Builder(
					context);
			Notification notification = builder
					.setContentTitle("title")
					.setContentText("提醒内容")
					.setSmallIcon(com.evtenix.ousi.R.drawable.app_logo_144_conor)
					.setDefaults(Notification.DEFAULT_ALL)
					.setContentIntent(pendingIntent).setAutoCancel(true)
					.setSubText("二级text").build();
			manager.notify(1, notification);// 唯一标示
		}
	}

	/**
	 * Parallel lists built by initDateList, one index per year from the current year down to 2016,
	 * so index 0 is the current year. They are static, so they persist across activity instances
	 * until rebuilt.
	 */
	public static ArrayList<String> years;
	public static ArrayList<ArrayList<String>> yearMonths;
	public static ArrayList<ArrayList<ArrayList<String>>> monthDays;

	/**
	 * 初始化时间列表
	 */
	private void initDateList() {
		years = new ArrayList<String>();
		yearMonths = new ArrayList<ArrayList<String>>();
		monthDays = new ArrayList<ArrayList<ArrayList<String>>>();
		SimpleDateFormat dateFormate = new SimpleDateFormat("yyyy-MM-dd");
		String nowDate = dateFormate.format(SharePreSystem.getInstance().getServerTime());
		// For "yyyy-MM-dd", values holds year, zero-padded month and zero-padded day, such as "05"
		// for the fifth.
		String[] values = nowDate.split("-");
		List<String> months = Arrays.asList(getResources().getStringArray(R.array.array_months));
		// Each month list below points at one of these four shared instances, so a change to one
		// list shows up in every month that uses it.
		ArrayList<String> montharray31 = getDayList(31);
		ArrayList<String> montharray30 = getDayList(30);
		ArrayList<String> montharray28 = getDayList(28);
		ArrayList<String> montharray29 = getDayList(29);
		List<String> list_big = Arrays.asList(months_big);
		List<String> list_little = Arrays.asList(months_little);

		long time = SharePreSystem.getInstance().getServerTime();
		SimpleDateFormat format = new SimpleDateFormat("yyyy");
		int year = Integer.parseInt(format.format(time));

		for (int i = year; i >= 2016; i--) {
			years.add(i + "");
			for (int j = 0; j < years.size(); j++) {
				if (years.get(j).equals(values[1])) {
					currentYearIndex = j;
					break;
				}
			}
			ArrayList<String> list = new ArrayList<String>(months);
			yearMonths.add(list);

			for (int j = 0; j < list.size(); j++) {
				if (list.get(j).replace("月", "").equals(values[1])) {
					currentMonthIndex = j;
					break;
				}
			}
		}

		// February follows the Gregorian rule: 2020 gets 29 days, 2100 gets 28 and 2000 gets 29.
		for (int i = year; i >= 2016; i--) {
			ArrayList<ArrayList<String>> list2 = new ArrayList<ArrayList<String>>();
			for (int c = 0; c < 12; c++) {
				if (list_big.contains(String.valueOf(c + 1))) {
					list2.add(montharray31);
				} else if (list_little.contains(String.valueOf(c + 1))) {
					list2.add(montharray30);
				} else {
					// 闰年二月29天，平年28天
					if (((i % 4 == 0) && (i % 100 != 0)) || (i % 400 == 0)) {
						list2.add(montharray29);
					} else {
						list2.add(montharray28);
					}
				}

			}
			monthDays.add(list2);
		}

		// Day entries look like "05日"; removing "日" leaves "05", which matches the zero-padded day
		// in values[2] and sets currentDayIndex to 4. If the server year is earlier than 2016 the
		// lists stay empty and this get throws.
		for (int j = 0; j < monthDays.get(currentYearIndex).get(currentMonthIndex).size(); j++) {
			if (monthDays.get(currentYearIndex).get(currentMonthIndex).get(j)
					.replace("日", "").equals(values[2])) {
				currentDayIndex = j;
				break;
			}
		}
	}

	/**
	 * Builds day labels from 1 to dayNum, zero-padded below 10: 5 gives "05日" and 12 gives "12日".
	 */
	private ArrayList<String> getDayList(int dayNum) {
		ArrayList<String> montharray = new ArrayList<String>();
		for (int i = 1; i <= dayNum; i++) {
			if (i < 10) {
				montharray.add("0" + i + "日");
			} else {
				montharray.add(i + "日");
			}
		}
		return montharray;
	}

	/**
	 * Written by initDateList and shared statically, so the last call from any instance wins.
	 */
	public static int currentYearIndex = 0;
	public static int currentMonthIndex = 0;
	public static int currentDayIndex = 0;
	public static final int DATECODE = 1;
	public static final int resultCode = 2;


	/**
	 * Returns the "my" tab fragment, which is null until that tab has been shown or restored.
	 */
	public BaseFragment getFragment() {
		return wode;
	}

	/**
	 * Time of the first back press, in milliseconds; zero means none recorded yet.
	 */
	private long exitTime = 0;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A back press more than 2000 ms after the last recorded one only records the time; a
		// second press within 2000 ms finishes the activity. For example, a press at t+1500 ms
		// closes the screen, while one at t+2500 ms starts a new window. Returning true stops the
		// default back handling in both cases.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if ((System.currentTimeMillis() - exitTime) > 2000) { // System.currentTimeMillis()无论何时调用，肯定大于2000
				exitTime = System.currentTimeMillis();
			} else {
				finish();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void reloadData() {
		// Only reports a missing network; when the network is present it does nothing.
		if (!hasNetBeforeCall()) {
			ToastUtil.showToast(this, getString(R.string.has_no_net));
			return;
		}
	}

	private void bindALY() {
		// No binding is attempted when there is no stored user name. Success or failure is only
		// logged and does not change any state.
		String bindID = SharePreUser.getInstance().getUserName();
		if (bindID != null) {
			PushServiceFactory.getCloudPushService().bindAccount(bindID,
					new CommonCallback() {

						@Override
						public void onSuccess(String response) {
							Log.e("jenkins", "@用户绑定账号 ：" + bindID + " 成功");

						}

						@Override
						public void onFailed(String errorCode, String errorMessage) {
							Log.e("jenkins", "@用户绑定账号 ：" + bindID + " 失败，原因 ： " + errorMessage);
						}
					});
		}
	}
}
