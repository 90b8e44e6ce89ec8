/*
 * Builds the main screen: a network call fetches the authorized module list, which is split into
 * bottom-bar tabs and child menus of the "yuegongzuo" tab, then turned into one CheckBox per tab
 * inside rgMinTabNum, each showing a fragment in main_center_fragment. Fragments are created on
 * first use and kept in fields, so switching tabs hides the visible one (tracked in mContent) and
 * shows or adds the target. With more than five tabs the bar has two pages, and the "ousi" toggle
 * flips ousiIsSelect and rebuilds the bar. The same reply also fills static year, month and day
 * lists and today's indexes from the stored server time. Back must be pressed twice within two
 * seconds to finish.
 */
package com.evtenix.ousi;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSONObject;
import com.evtenix.ousi.base.ActivityManagers;
import com.evtenix.ousi.base.BaseActivity;
import com.evtenix.ousi.base.BaseFragment;
import com.evtenix.ousi.base.SimpleJsonResult;
import com.evtenix.ousi.bean.CSDQuyu;
import com.evtenix.ousi.bean.HSHQuyu;
import com.evtenix.ousi.bean.MGCRenQuyu;
import com.evtenix.ousi.bean.TabMenu;
import com.evtenix.ousi.bean.TabMenuData;
import com.evtenix.ousi.business.UserBusiness;
import com.evtenix.ousi.fragment.MainAXXFragment;
import com.evtenix.ousi.fragment.MainCSDCommonFragment;
import com.evtenix.ousi.fragment.MainCSDSingleFragment;
import com.evtenix.ousi.fragment.MainHSHCommonFragment;
import com.evtenix.ousi.fragment.MainHSHSingleFragment;
import com.evtenix.ousi.fragment.MainLGTFragment;
import com.evtenix.ousi.fragment.MainMGCCommonFragment;
import com.evtenix.ousi.fragment.MainMGCSingleFragment;
import com.evtenix.ousi.fragment.MainWoDeFragment;
import com.evtenix.ousi.fragment.MainYGZFragmentNew;
import com.evtenix.ousi.fragment.MainYHSHFragment;
import com.evtenix.ousi.fragment.MainZSBFragment;
import com.evtenix.ousi.utils.CommonUtils;
import com.evtenix.ousi.utils.SharePreSystem;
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

public class MainActivityOld extends BaseActivity implements View.OnClickListener {


    /**
     * Top-level menus in server order; index 0 is the default tab of the first page and index 4
     * the default of the second page when there are more than five.
     */
    private List<TabMenu> tabMenus = new ArrayList<TabMenu>();
    // 悦工作的子菜单
    private List<TabMenu> ygzMenus = new ArrayList<TabMenu>();
    /**
     * Read by initTabMenu to pick which page of the bar to build; flipped only by the "ousi"
     * button.
     */
    boolean ousiIsSelect = false;//false 为收起状态 true选中状态
    /**
     * Keyed by mcode plus the "ousi" key; cleared and refilled on each initTabMenu, so a duplicate
     * mcode keeps only the last button and the earlier one is skipped by setTabChecked's reset.
     */
    private Map<String, CheckBox> menusBtn = new HashMap<String, CheckBox>();

    private UserBusiness mUserBusiness;

    // 年、月、日左侧列表
    public static ArrayList<String> years;
    /**
     * Parallel to years: entry k is a copy of the month names for years[k].
     */
    public static ArrayList<ArrayList<String>> yearMonths;
    /**
     * Indexed as monthDays[yearIndex][monthIndex] to get that month's day labels; months of equal
     * length share one list instance, so changing one changes them all.
     */
    public static ArrayList<ArrayList<ArrayList<String>>> monthDays;
    /**
     * Month numbers kept unpadded, because initDateList compares them against String.valueOf(j +
     * 1).
     */
    public static String[] months_big = {"1", "3", "5", "7", "8", "10", "12"};
    public static String[] months_little = {"4", "6", "9", "11"};

    /**
     * Positions of today's year, month and day in the lists above, set by initDateList; when no
     * match is found the previous value stays.
     */
    public static int currentYearIndex;
    public static int currentMonthIndex;
    public static int currentDayIndex;

    private TabMenuData tabData;

    /**
     * 梦工厂
     */
    private BaseFragment menggongchang;
    /**
     * 彩身道
     */
    private BaseFragment caishendao;
    /**
     * 爱学习
     */
    private BaseFragment aixuexi;
    /**
     * 惠生活
     */
    private BaseFragment huishenghuo;
    /**
     * 乐购通
     */
    private BaseFragment legoutong;
    /**
     * 优惠生活
     */
    private BaseFragment youhuishenghuo;
    /**
     * 我的
     */
    private BaseFragment wode;
    /**
     * 月工作
     */
    private BaseFragment yuegongzuo;

    /**
     * 智设备
     */
    private BaseFragment zhishebei;


    /**
     * Null until the first initFragment call; switchContent hides it, so it must be set before any
     * switch.
     */
    private BaseFragment mContent;//当前显示的Fragment

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        goneTitle();
        ActivityManagers.addMainToList(this);

        mUserBusiness = new UserBusiness(mContext);
        initViews();
        getTabMenu();

        UpdateHandler mUpdateHandler = new UpdateHandler(mContext);
        mUpdateHandler.checkUpdate();
    }

    private LinearLayout rgMinTabNum;

    private void initViews() {
        rgMinTabNum = (LinearLayout) findViewById(R.id.rgMinTabNum);
    }

    /**
     * Rebuilds the whole bar from tabMenus and shows the default tab of the page on display.
     * Example with 7 tabs: collapsed shows tabs 0 to 3 plus the "ousi" toggle, expanded shows tabs
     * 4 to 6 plus the toggle checked; with 5 or fewer all tabs show and no toggle is added. Needs
     * a non-empty tabMenus, which reqeustSuccess guarantees before calling.
     */
    private void initTabMenu() {
        rgMinTabNum.removeAllViews();
        menusBtn.clear();
        if (tabMenus.size() > 5) {
            if (!ousiIsSelect) {
                // Safe to read indexes 0 to 3 here since this branch only runs with more than five
                // menus.
                for (int i = 0; i < 4; i++) {
                    TabMenu menu = tabMenus.get(i);
                    CheckBox button = new CheckBox(mContext);
                    button.setTag(menu.getMcode());
                    setCheckBoxStyle(button);
                    button.setCompoundDrawablesWithIntrinsicBounds(0,
                            getTabIcon(menu), 0, 0);
                    button.setText(menu.getName());
                    // setCheckBoxStyle leaves every button unchecked and grey, so only the page's
                    // first tab is marked here to match the fragment shown below.
                    if (i == 0) {
                        button.setChecked(true);
                        button.setTextColor(getResources().getColor(
                                R.color.blue));
                    }
                    rgMinTabNum.addView(button);
                    menusBtn.put(button.getTag().toString(), button);
                    button.setOnClickListener(new BtnClickListener());
                }
                // The toggle keeps its text but makes it transparent and 1sp, so only the bottom
                // drawable is visible; its tag "ousi" is what BtnClickListener checks.
                CheckBox button = new CheckBox(mContext);
                button.setTag("ousi");
                setCheckBoxStyle(button);
                button.setTextColor(Color.TRANSPARENT);
                button.setTextSize(1);
                button.setText("藕丝");
                button.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0,
                        R.drawable.tab_ousi_selector);
                button.setPadding(0, 0, 0, 0);
                rgMinTabNum.addView(button);
                menusBtn.put(button.getTag().toString(), button);
                button.setOnClickListener(new BtnClickListener());
                // On rebuilds a fragment is already attached, so the switch path hides it; only
                // the very first build goes through initFragment, which adds without hiding.
                if (mContent != null) {
                    switchFragment(tabMenus.get(0).getMcode());
                } else {
                    initFragment(tabMenus.get(0));
                }
            } else {
                for (int i = 4; i < tabMenus.size(); i++) {
                    TabMenu menu = tabMenus.get(i);
                    CheckBox button = new CheckBox(mContext);
                    setCheckBoxStyle(button);
                    button.setTag(menu.getMcode());
                    button.setCompoundDrawablesWithIntrinsicBounds(0,
                            getTabIcon(menu), 0, 0);
                    button.setText(menu.getName());
                    if (i == 4) {
                        button.setChecked(true);
                        button.setTextColor(getResources().getColor(
                                R.color.blue));
                    }
                    rgMinTabNum.addView(button);
                    menusBtn.put(button.getTag().toString(), button);
                    button.setOnClickListener(new BtnClickListener());
                }
                CheckBox button = new CheckBox(mContext);
                button.setTag("ousi");
                setCheckBoxStyle(button);
                button.setTextColor(Color.TRANSPARENT);
                button.setTextSize(1);
                button.setText("藕丝");
                button.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0,
                        R.drawable.tab_ousi_selector);
                button.setPadding(0, 0, 0, 0);
                // Checked marks the expanded state for the selector; in the collapsed branch the
                // toggle stays unchecked from setCheckBoxStyle.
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
                TabMenu menu = tabMenus.get(i);
                CheckBox button = new CheckBox(mContext);
                setCheckBoxStyle(button);
                button.setTag(menu.getMcode());
                button.setCompoundDrawablesWithIntrinsicBounds(0,
                        getTabIcon(menu), 0, 0);
                button.setText(menu.getName());
                if (i == 0) {
                    button.setChecked(true);
                    button.setTextColor(getResources().getColor(R.color.blue));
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

    /**
     * Picks or creates the fragment for the given mcode and adds it as the first visible content;
     * called only while mContent is null. Reads tabData, so it must run after reqeustSuccess has
     * parsed it; an unknown mcode falls back to the menggongchang fragment.
     */
    private void initFragment(TabMenu menu) {
        FragmentManager mFragmentManager = getSupportFragmentManager();
        FragmentTransaction mFragementTransaction = mFragmentManager
                .beginTransaction();
        if (menu.getMcode().equals("aixuexi")) {
            if (aixuexi == null) {
                aixuexi = new MainAXXFragment();
            }
            mContent = aixuexi;
        } else if (menu.getMcode().equals("caishendao")) {
            if (caishendao == null) {
                // A load mode equal to "SINGLETON" gives the single fragment, handed an area bean
                // under "arg1" built from the device id and name; any other mode gives the common
                // fragment with no arguments.
                if (CommonUtils
                        .IsNullOrNot(
                                tabData.getMENGGONGCHENG_MODULE_LOAD_MODE()
                        ).equals("SINGLETON")) {
                    caishendao = new MainCSDSingleFragment();
                    CSDQuyu quyu = new CSDQuyu();
                    quyu.setApdevideid(tabData.getDEVIDEID());
                    quyu.setApdevidename(tabData.getDEVIDENAME());
                    Bundle b = new Bundle();
                    b.putSerializable("arg1", quyu);
                    caishendao.setArguments(b);
                } else {
                    caishendao = new MainCSDCommonFragment();
                }
            }
            mContent = caishendao;
        } else if (menu.getMcode().equals("huishenghuo")) {
            //惠生活

            if (huishenghuo == null) {
                // This tab reads the dorm load mode and the dorm area id and name instead of the
                // device fields.
                if (CommonUtils
                        .IsNullOrNot(
                                tabData.getDORM_MODULE_LOAD_MODE()
                        ).equals("SINGLETON")) {
                    huishenghuo = new MainHSHSingleFragment();
                    HSHQuyu quyu = new HSHQuyu();
                    quyu.setApdevideid(tabData.getDORMTOPAREAID());
                    quyu.setApdevidename(tabData.getDORMAREANAME());
                    Bundle b = new Bundle();
                    b.putSerializable("arg1", quyu);
                    huishenghuo.setArguments(b);
                } else {
                    huishenghuo = new MainHSHCommonFragment();
                }
            }
            mContent = huishenghuo;
        } else if (menu.getMcode().equals("legoutong")) {
            if (legoutong == null) {
                legoutong = new MainLGTFragment();
            }
            mContent = legoutong;
        } else if (menu.getMcode().equals("menggongchang")) {
            if (menggongchang == null) {
                if (CommonUtils
                        .IsNullOrNot(
                                tabData.getMENGGONGCHENG_MODULE_LOAD_MODE()
                        ).equals("SINGLETON")) {
                    menggongchang = new MainMGCSingleFragment();
                    MGCRenQuyu quyu = new MGCRenQuyu();
                    quyu.setApdevideid(tabData.getDEVIDEID());
                    quyu.setApdevidename(tabData.getDEVIDENAME());
                    Bundle b = new Bundle();
                    b.putSerializable("arg1", quyu);
                    menggongchang.setArguments(b);
                } else {
                    menggongchang = new MainMGCCommonFragment();
                }
            }
            mContent = menggongchang;
        } else if (menu.getMcode().equals("wode")) {
            wode = new MainWoDeFragment();
            mContent = wode;
        } else if (menu.getMcode().equals("yuegongzuo")) {
            if (yuegongzuo == null) {
                // The child menus go as a copy, since the fragment pads the list it gets.
                yuegongzuo = new MainYGZFragmentNew();
                Bundle b = new Bundle();
                b.putSerializable("arg1", new ArrayList<TabMenu>(ygzMenus));
                yuegongzuo.setArguments(b);
            }
            mContent = yuegongzuo;
        } else if (menu.getMcode().equals("zhishebei")) {
            // Always gets "arg1" and "arg2": the device id and name in SINGLETON mode, otherwise
            // -1 and an empty string.
            zhishebei = new MainZSBFragment();
            if (CommonUtils
                    .IsNullOrNot(
                            tabData.getMENGGONGCHENG_MODULE_LOAD_MODE()
                    ).equals("SINGLETON")) {
                Bundle b = new Bundle();
                b.putSerializable("arg1", tabData.getDEVIDEID());
                b.putSerializable("arg2", tabData.getDEVIDENAME());
                zhishebei.setArguments(b);
            } else {
                Bundle b = new Bundle();
                b.putSerializable("arg1", -1);
                b.putSerializable("arg2", "");
                zhishebei.setArguments(b);
            }
            mContent = zhishebei;
        } else if (menu.getMcode().equals("youhuishenghuo")) {
            if (youhuishenghuo == null) {
                youhuishenghuo = new MainYHSHFragment();
            }
            mContent = youhuishenghuo;
        } else {
            if (menggongchang == null) {

                if (CommonUtils
                        .IsNullOrNot(
                                tabData.getMENGGONGCHENG_MODULE_LOAD_MODE()
                        ).equals("SINGLETON")) {
                    menggongchang = new MainMGCSingleFragment();
                    MGCRenQuyu quyu = new MGCRenQuyu();
                    quyu.setApdevideid(tabData.getDEVIDEID());
                    quyu.setApdevidename(tabData.getDEVIDENAME());
                    Bundle b = new Bundle();
                    b.putSerializable("arg1", quyu);
                    menggongchang.setArguments(b);
                } else {
                    menggongchang = new MainMGCCommonFragment();
                }
            }
            mContent = menggongchang;
        }
        // commitAllowingStateLoss lets the commit go through even after the activity has saved its
        // state, at the cost of the change not being restored.
        mFragementTransaction.add(R.id.main_center_fragment, mContent);
        mFragementTransaction.commitAllowingStateLoss();

    }

    /**
     * Does nothing when the target is already visible; otherwise hides mContent and adds the
     * target on first display or just shows it, so every visited fragment stays attached and keeps
     * its state. Requires mContent to be non-null.
     */
    public void switchContent(BaseFragment to) {
        if (mContent != to) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            if (!to.isAdded()) {    // 如果没被添加
                transaction.hide(mContent).add(R.id.main_center_fragment, to).commitAllowingStateLoss(); // 隐藏旧的，添加新的，提交事务
            } else {    // 已添加
                transaction.hide(mContent).show(to).commitAllowingStateLoss(); // 显示新的 隐藏旧的 提交事务
            }
            mContent = to;
        }
    }

    /**
     * 切换tab页
     */
    private void switchFragment(String tag) {
        if (tag.equals("aixuexi")) {
            // 爱学习
            if (aixuexi == null) {
                aixuexi = new MainAXXFragment();
            }
            switchContent(aixuexi);

        } else if (tag.equals("caishendao")) {
            // 彩身道
            if (caishendao == null) {
                if (CommonUtils
                        .IsNullOrNot(
                                tabData.getMENGGONGCHENG_MODULE_LOAD_MODE()
                        ).equals("SINGLETON")) {
                    caishendao = new MainCSDSingleFragment();
                    CSDQuyu quyu = new CSDQuyu();
                    quyu.setApdevideid(tabData.getDEVIDEID());
                    quyu.setApdevidename(tabData.getDEVIDENAME());
                    Bundle b = new Bundle();
                    b.putSerializable("arg1", quyu);
                    caishendao.setArguments(b);
                } else {
                    caishendao = new MainCSDCommonFragment();
                }
            }
            switchContent(caishendao);
        } else if (tag.equals("huishenghuo")) {
            // 惠生活
            if (huishenghuo == null) {

                if (CommonUtils
                        .IsNullOrNot(
                                tabData.getDORM_MODULE_LOAD_MODE()
                        ).equals("SINGLETON")) {
                    huishenghuo = new MainHSHSingleFragment();
                    HSHQuyu quyu = new HSHQuyu();
                    quyu.setApdevideid(tabData.getDORMTOPAREAID());
                    quyu.setApdevidename(tabData.getDORMAREANAME());
                    Bundle b = new Bundle();
                    b.putSerializable("arg1", quyu);
                    huishenghuo.setArguments(b);
                } else {
                    huishenghuo = new MainHSHCommonFragment();
                }
            }
            switchContent(huishenghuo);
        } else if (tag.equals("legoutong")) {
            // 乐购通
            if (legoutong == null) {
                legoutong = new MainLGTFragment();
            }
            switchContent(legoutong);
        } else if (tag.equals("menggongchang")) {
            // 梦工厂
            if (menggongchang == null) {
                if (CommonUtils
                        .IsNullOrNot(
                                tabData.getMENGGONGCHENG_MODULE_LOAD_MODE()
                        ).equals("SINGLETON")) {
                    menggongchang = new MainMGCSingleFragment();
                    MGCRenQuyu quyu = new MGCRenQuyu();
                    quyu.setApdevideid(tabData.getDEVIDEID());
                    quyu.setApdevidename(tabData.getDEVIDENAME());
                    Bundle b = new Bundle();
                    b.putSerializable("arg1", quyu);
                    menggongchang.setArguments(b);
                } else {
                    menggongchang = new MainMGCCommonFragment();
                }
            }
            switchContent(menggongchang);
        } else if (tag.equals("wode")) {
            // 我的
            if (wode == null) {
                wode = new MainWoDeFragment();
            }
            switchContent(wode);
        } else if (tag.equals("yuegongzuo")) {
            // 月工作
            if (yuegongzuo == null) {
                // The child menus go as a copy, since the fragment pads the list it gets.
                yuegongzuo = new MainYGZFragmentNew();
                Bundle b = new Bundle();
                b.putSerializable("arg1", new ArrayList<TabMenu>(ygzMenus));
                yuegongzuo.setArguments(b);
            }
            switchContent(yuegongzuo);
        } else if (tag.equals("zhishebei")) {
            // 智设备
            if (zhishebei == null) {
                zhishebei = new MainZSBFragment();
                // Here only "arg1" is set, holding the device id in SINGLETON mode and -1
                // otherwise.
                if (CommonUtils
                        .IsNullOrNot(
                                tabData.getMENGGONGCHENG_MODULE_LOAD_MODE()
                        ).equals("SINGLETON")) {
                    Bundle b = new Bundle();
                    b.putSerializable("arg1", tabData.getDEVIDEID());
                    zhishebei.setArguments(b);
                } else {
                    Bundle b = new Bundle();
                    b.putSerializable("arg1", -1);
                    zhishebei.setArguments(b);
                }
            }
            switchContent(zhishebei);
        } else if (tag.equals("youhuishenghuo")) {
            // 优惠生活
            if (youhuishenghuo == null) {
                youhuishenghuo = new MainYHSHFragment();
            }
            switchContent(youhuishenghuo);
        }


    }

    /**
     * Clears every tab button to unchecked grey, except the toggle whose checked state shows the
     * bar page, then highlights the clicked one.
     */
    private void setTabChecked(CheckBox cb) {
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

    /**
     * A toggle click flips the page and rebuilds the bar, which also switches to that page's
     * default tab; any other click switches the fragment first and then moves the highlight.
     */
    class BtnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            CheckBox cb = ((CheckBox) v);
            if (cb.getTag().equals("ousi")) {
                ousiIsSelect = !ousiIsSelect;
                initTabMenu();
            } else {
                switchFragment(cb.getTag().toString());
                setTabChecked(cb);
            }
        }
    }

    @Override
    protected void reqeustSuccess(int taskId, SimpleJsonResult result) {
        switch (taskId) {
            case 10002:
                tabData = JSONObject.parseObject(result.getData(),
                        TabMenuData.class);
                List<TabMenu> list = tabData.getAUTHORIZE_MODULE();
                if (list != null && list.size() > 0) {
                    tabMenus.clear();
                    ygzMenus.clear();
                    // A menu with a parentcode belongs to that tab, not to the bar.
                    for (TabMenu menu : list) {
                        // TextUtils.isEmpty treats both null and "" as top-level; menus whose
                        // parent is anything other than "yuegongzuo" are dropped.
                        if (TextUtils.isEmpty(menu.getParentcode())) {
                            tabMenus.add(menu);
                        } else if (menu.getParentcode().equals("yuegongzuo")) {
                            ygzMenus.add(menu);
                        }
                    }
                    // The bar is built before the date lists, so the first fragment is created
                    // before the static date fields are filled.
                    initTabMenu();
                    initDateList();
                }

                break;

            default:
                break;
        }
    }

    /**
     * 获取首页配置
     */
    private void getTabMenu() {

        if (!hasNetBeforeCall()) {
            showReloadView(R.drawable.exception_no_net_page);
            return;
        }
        showLoading("加载中...");
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        mUserBusiness.getTabMenu(10002, params,
                baseHandler);

    }

    @Override
    protected void reqeustFailure(int taskId, SimpleJsonResult result) {

    }

    @Override
    public void onClick(View arg0) {
    }

    /**
     * Weight 1 with MATCH_PARENT width gives each button an equal share of the bar; the
     * transparent button drawable hides the check mark so only the top icon and text show. It also
     * resets checked state and text color, so callers set those afterwards.
     */
    private void setCheckBoxStyle(CheckBox button) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
        params.gravity = Gravity.CENTER;
        button.setLayoutParams(params);
        button.setChecked(false);
        button.setTextColor(getResources().getColor(
                R.color.tab_selector_tv_color));
        button.setTextSize(12);
        button.setGravity(Gravity.CENTER);
        button.setPadding(0, Util.dip2px(mContext, 6), 0,
                Util.dip2px(mContext, 6));
        button.setButtonDrawable(new ColorDrawable(Color.TRANSPARENT));
        button.setCompoundDrawablePadding(Util.dip2px(mContext, 2));
    }

    /**
     * Menus with an unmatched mcode keep the aixuexi icon as the default.
     */
    private int getTabIcon(TabMenu menu) {
        int i = R.drawable.tab_aixuexi_selector;
        if (menu.getMcode().equals("aixuexi")) {
            // 默认图标
        } else if (menu.getMcode().equals("caishendao")) {
            i = R.drawable.tab_caishendao_selector;
        } else if (menu.getMcode().equals("huishenghuo")) {
            i = R.drawable.tab_huishenghuo_selector;
        } else if (menu.getMcode().equals("legoutong")) {
            i = R.drawable.tab_legoutong_selector;
        } else if (menu.getMcode().equals("menggongchang")) {
            i = R.drawable.tab_menggongchang_selector;
        } else if (menu.getMcode().equals("wode")) {
            i = R.drawable.tab_wode_selector;
        } else if (menu.getMcode().equals("yuegongzuo")) {
            i = R.drawable.tab_yuegongzuo_selector;
        } else if (menu.getMcode().equals("zhishebei")) {
            i = R.drawable.tab_zhishebei_selector;
        } else if (menu.getMcode().equals("youhuishenghuo")) {
            i = R.drawable.tab_zhishebei_selector;
        }
        return i;
    }

    /**
     * 初始化日期列表
     */
    private void initDateList() {
        years = new ArrayList<>();
        yearMonths = new ArrayList<>();
        monthDays = new ArrayList<>();
        //获取当前日期
        String[] nowDate = new SimpleDateFormat("yyyy-MM-dd")
                .format(SharePreSystem.getInstance().getServerTime()).split("-");
        List<String> allMonths = Arrays.asList(getResources().getStringArray(
                R.array.array_months));
        // 31天
        ArrayList<String> monthDay31 = getDayList(31);
        // 30天
        ArrayList<String> monthDay30 = getDayList(30);
        // 28天
        ArrayList<String> monthDay28 = getDayList(28);
        // 29天
        ArrayList<String> monthDay29 = getDayList(29);

        List<String> list_big = Arrays.asList(months_big);
        List<String> list_little = Arrays.asList(months_little);
        long time = SharePreSystem.getInstance().getServerTime();
        // The year is formatted again from a second getServerTime call; it matches nowDate[0] as
        // long as both calls return the same value.
        int nowYear = Integer.parseInt(new SimpleDateFormat("yyyy")
                .format(time));
        for (int i = nowYear; i >= 2016; i--) {
            years.add(i + "");
            // Rescans the list after every added year; the match for nowDate[0] is first found on
            // the first pass, and later passes find it again at the same index.
            for (int j = 0; j < years.size(); j++) {
                if (years.get(j).equals(nowDate[0])) {
                    currentYearIndex = j;
                    break;
                }
            }
            ArrayList<String> options2Items = new ArrayList<>(allMonths);
            yearMonths.add(options2Items);
            for (int j = 0; j < options2Items.size(); j++) {
                // Strips the month suffix and compares with the two-digit "MM" value, so a month
                // name only matches if it is zero-padded the same way.
                if (options2Items.get(j).replace("月", "").equals(nowDate[1])) {
                    currentMonthIndex = j;
                    break;
                }
            }

        }
        // 循环所有年份，判断每个月大小
        for (int i = nowYear; i >= 2016; i--) {
            ArrayList<ArrayList<String>> list2 = new ArrayList<>();
            // j runs 0 to 11, so the month number compared with the two arrays is j + 1; February
            // is the only month in neither.
            for (int j = 0; j < 12; j++) {
                if (list_big.contains(String.valueOf(j + 1))) {
                    list2.add(monthDay31);
                } else if (list_little.contains(String.valueOf(j + 1))) {
                    list2.add(monthDay30);
                } else {
                    // 判断是否闰年
                    if (((i % 4 == 0) && (i % 100 != 0)) || (i % 400 == 0)) {
                        list2.add(monthDay29);
                    } else {
                        list2.add(monthDay28);
                    }
                }
            }
            monthDays.add(list2);
        }

        // Looks up today's day within the current year and month; labels from getDayList are
        // zero-padded, so "05日" becomes "05" and matches the "dd" value.
        for (int i = 0; i < monthDays.get(currentYearIndex)
                .get(currentMonthIndex).size(); i++) {
            if (monthDays.get(currentYearIndex).get(currentMonthIndex).get(i)
                    .replace("日", "").equals(nowDate[2])) {
                currentDayIndex = i;
                break;
            }
        }

    }

    /**
     * Builds labels 1 to dayNum, padded to two digits with the day suffix; for 3 it gives "01日",
     * "02日", "03日".
     */
    private ArrayList<String> getDayList(int dayNum) {
        ArrayList<String> list = new ArrayList<>();
        for (int i = 1; i <= dayNum; i++) {
            if (i < 10) {
                list.add("0" + i + "日");
            } else {
                list.add(i + "日");
            }

        }
        return list;
    }

    /**
     * Returns the tab field that is the same object as mContent; when none match, as before any
     * fragment is shown, it returns wode, which may be null.
     */
    public BaseFragment getFragment() {
        if (menggongchang == mContent) {
            return menggongchang;
        }
        if (caishendao == mContent) {
            return caishendao;
        }
        if (aixuexi == mContent) {
            return aixuexi;
        }
        if (zhishebei == mContent) {
            return zhishebei;
        }
        if (wode == mContent) {
            return wode;
        }
        if (legoutong == mContent) {
            return legoutong;
        }
        if (yuegongzuo == mContent) {
            return yuegongzuo;
        }
        if (huishenghuo == mContent) {
            return huishenghuo;
        }
        if (youhuishenghuo == mContent) {
            return youhuishenghuo;
        }
        return wode;
    }

    /**
     * Starts at 0, so the first back press always falls into the "more than two seconds" branch
     * and only records the time.
     */
    private long exitTime = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 两秒内连续按返回键才退出
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                exitTime = System.currentTimeMillis();
            } else {
                finish();
            }
            ret = true;
        } else {
            ret = super.onKeyDown(keyCode, event);
        }

        return ret;
    }

    @Override
    protected void reloadData() {
        if (!hasNetBeforeCall()) {
            ToastUtil.showToast(R.string.has_no_net);
            return;
        }
        getTabMenu();
    }

}
