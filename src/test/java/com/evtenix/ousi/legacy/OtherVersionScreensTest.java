/*
 * Opens each listed activity in Robolectric with the extras its callers put, and hosts each listed
 * fragment with the arguments its host sets. It then records every one that is finishing, not
 * resumed, crashed, or showing a "数据异常" dialog. The bean builders reuse fixed ids, names and dates
 * across extras, so screens that lead to one another see matching data. open() and host() build,
 * settle, check through notOpen() or badDataNotice(), and tear down only on success. Each test
 * gathers all failures into one list and compares it with an empty list, so a single assertion
 * names every failing screen.
 */
package com.evtenix.ousi.legacy;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.evtenix.ousi.BackendTest;
import com.evtenix.ousi.MainActivityOld;
import com.evtenix.ousi.R;
import com.evtenix.ousi.activity.CSDPeopleDetailActivity;
import com.evtenix.ousi.activity.CSDQuyuActivity;
import com.evtenix.ousi.activity.CSDQuyuListActivity;
import com.evtenix.ousi.activity.CSDQuyuTongjiActivity;
import com.evtenix.ousi.activity.CSDQuyuTubiaoActivity;
import com.evtenix.ousi.activity.CSDTongjiActivity;
import com.evtenix.ousi.activity.HSHDormDetailActivity;
import com.evtenix.ousi.activity.HSHDormTongjiActivity;
import com.evtenix.ousi.activity.HSHFangkeActivity;
import com.evtenix.ousi.activity.HSHQuyuActivity;
import com.evtenix.ousi.activity.HSHQuyuListActivity;
import com.evtenix.ousi.activity.HSHRenyuanActivity;
import com.evtenix.ousi.activity.MGCFangkeActivity;
import com.evtenix.ousi.activity.MGCKQExceptionDetail;
import com.evtenix.ousi.activity.MGCKQExceptionList;
import com.evtenix.ousi.activity.MGCKQMonthDetailActivity;
import com.evtenix.ousi.activity.MGCKQQuyuSelect;
import com.evtenix.ousi.activity.MGCKQUserMonthDetailActivity;
import com.evtenix.ousi.activity.MGCKeliuActivity;
import com.evtenix.ousi.activity.MGCPaiBangActivity;
import com.evtenix.ousi.activity.MGCPeopleDetailActivity;
import com.evtenix.ousi.activity.MGCQuyuActivity;
import com.evtenix.ousi.activity.MGCQuyuListActivity;
import com.evtenix.ousi.activity.MGCTongjiActivity;
import com.evtenix.ousi.activity.MGCTongjiActivityOld;
import com.evtenix.ousi.activity.MGCTongjiPeopleMonthActivity;
import com.evtenix.ousi.activity.MGCTubiaoActivity;
import com.evtenix.ousi.activity.MGCTubiaoSelectActivity;
import com.evtenix.ousi.activity.UserImagePagerActivity;
import com.evtenix.ousi.activity.YGZBDLightActivity;
import com.evtenix.ousi.activity.YGZBDPlugActivity;
import com.evtenix.ousi.activity.YGZBDSwitchActivity;
import com.evtenix.ousi.activity.YGZBDSwitchActivity1;
import com.evtenix.ousi.activity.YGZBDSwitchActivity2;
import com.evtenix.ousi.activity.YGZEsptouchDemoActivity;
import com.evtenix.ousi.activity.YGZFangkeUserMonthActivity;
import com.evtenix.ousi.activity.YGZJiankongActivity;
import com.evtenix.ousi.activity.YGZKGControlActivity;
import com.evtenix.ousi.activity.YGZKTControlActivity;
import com.evtenix.ousi.activity.YGZKaiguanActivity;
import com.evtenix.ousi.activity.YGZKaoqinActivity;
import com.evtenix.ousi.activity.YGZKaoqinDetailActivty;
import com.evtenix.ousi.activity.YGZKaoqinSetActivity;
import com.evtenix.ousi.activity.YGZKehuGuanliActivty;
import com.evtenix.ousi.activity.YGZQuyuSelect;
import com.evtenix.ousi.activity.YGZTYYControlActivity;
import com.evtenix.ousi.activity.YGZUserKQYichangActivity;
import com.evtenix.ousi.activity.YGZUserMonthKQActivity;
import com.evtenix.ousi.activity.YGZXJBaogaoDetailActivty;
import com.evtenix.ousi.activity.YGZXJCreatBaogaoActivty;
import com.evtenix.ousi.activity.YGZXJPShotPicActivty;
import com.evtenix.ousi.activity.YGZXJShopDetailActivty;
import com.evtenix.ousi.activity.YGZXunjianMendianActivty;
import com.evtenix.ousi.activity.ZGLXunjianListActivty;
import com.evtenix.ousi.activity.ZSBCGHasNetDeviceActivity;
import com.evtenix.ousi.activity.ZSBCGNoNetDeviceActivity;
import com.evtenix.ousi.activity.ZSBCZDetailActivity;
import com.evtenix.ousi.activity.ZSBCZListControlActivity;
import com.evtenix.ousi.activity.ZSBKGDetailActivity;
import com.evtenix.ousi.activity.ZSBKTDetailActivity;
import com.evtenix.ousi.activity.ZSBKTListControlActivity;
import com.evtenix.ousi.activity.ZSBSelectAreaActivity;
import com.evtenix.ousi.activity.ZSBShebeiListActivity;
import com.evtenix.ousi.activity.ZSBShopActivity;
import com.evtenix.ousi.activity.ZSBTTYCONNActivity;
import com.evtenix.ousi.activity.ZSBTYYListActivity;
import com.evtenix.ousi.base.BaseActivity;
import com.evtenix.ousi.bean.CSDQuyu;
import com.evtenix.ousi.bean.CSDQuyuPeople;
import com.evtenix.ousi.bean.HSHQuyu;
import com.evtenix.ousi.bean.HSHQuyuDorm;
import com.evtenix.ousi.bean.ImageInfo;
import com.evtenix.ousi.bean.MGCKaoqin;
import com.evtenix.ousi.bean.MGCQuyuPeople;
import com.evtenix.ousi.bean.MGCRenQuyu;
import com.evtenix.ousi.bean.MGCVisitor;
import com.evtenix.ousi.bean.TabMenu;
import com.evtenix.ousi.bean.TabMenuData;
import com.evtenix.ousi.bean.YGZQuyuInfo;
import com.evtenix.ousi.bean.YGZXJJiankong;
import com.evtenix.ousi.bean.ZBSDevice;
import com.evtenix.ousi.fragment.AlreadyApprovalFragment;
import com.evtenix.ousi.fragment.MainAXXFragment;
import com.evtenix.ousi.fragment.MainCSDCommonFragment;
import com.evtenix.ousi.fragment.MainCSDSingleFragment;
import com.evtenix.ousi.fragment.MainHSHCommonFragment;
import com.evtenix.ousi.fragment.MainHSHSingleFragment;
import com.evtenix.ousi.fragment.MainMGCCommonFragment;
import com.evtenix.ousi.fragment.MainMGCSingleFragment;
import com.evtenix.ousi.fragment.MainYGZFragment;
import com.evtenix.ousi.fragment.MainYGZFragmentNew;
import com.evtenix.ousi.fragment.MainYHSHFragment;
import com.evtenix.ousi.fragment.MainZGLFragment;
import com.evtenix.ousi.fragment.MainZSBFragment;
import com.evtenix.ousi.fragment.NotApprovalFragment;
import com.evtenix.ousi.module.approval.ApprovalRecordActivity;
import com.evtenix.ousi.othersdks.jiankong.RealPlayActivity;
import com.evtenix.ousi.utils.SharePreSystem;

import java.io.Serializable;
import java.net.InetAddress;
import java.net.URI;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * Every screen of the other versions started from the host as its callers start it,
 * with the extras they pass, and seen open: resumed, not finishing, no "bad data" notice. Fragments
 * are hosted with the arguments their host gives them.
 */
public class OtherVersionScreensTest extends BackendTest {

    /** A screen to open: its class, the caller's extras, and tabs of it to tap once it is open. */
    private static final class Screen {
        /**
         * The activity class to build. open() also uses it for the Intent's component.
         */
        final Class<? extends Activity> type;
        /**
         * Only a carrier of extras, never started itself. open() copies its extras into the real
         * Intent. A null value means the screen is started with no extras.
         */
        final Intent extras;
        /**
         * Ids of views to tap in this order after the screen is open. It is empty when no tab ids
         * are given, so open()'s tab loop does not run.
         */
        final int[] tabs;

        /**
         * The varargs parameter lets most entries pass no tabs at all. ZSBKTListControlActivity,
         * for example, passes two ids that are tapped one after the other.
         */
        Screen(Class<? extends Activity> type, Intent extras, int... tabs) {
            this.type = type;
            this.extras = extras;
            this.tabs = tabs;
        }
    }

    private static String today() {
        // Formats SharePreSystem's getServerTime() with BaseActivity's own day pattern, so date
        // extras carry exactly that pattern. It is read each time it is called, so it reflects
        // whatever time is stored when activities() runs, after signIn.
        return BaseActivity.sdfYearMonthDay.format(SharePreSystem.getInstance().getServerTime());
    }

    private static String thisMonth() {
        // This is the same as today() but uses BaseActivity's year-month pattern, for the screens
        // that take a month.
        return BaseActivity.sdfYearMonth.format(SharePreSystem.getInstance().getServerTime());
    }

    private static Intent extras() {
        // Returns a fresh, empty Intent each time, so chained putExtra calls for one screen never
        // leak into another screen's extras.
        return new Intent();
    }

    // ------------------------------------------------------------------ the callers' beans

    private static MGCRenQuyu office() {
        // Id 23 is reused on purpose. MGCPaiBangActivity and MGCKQMonthDetailActivity receive 23
        // as a plain int, and MGCFangkeActivity receives it as arg2. All of them therefore point
        // at the same area as this bean.
        MGCRenQuyu area = new MGCRenQuyu();
        area.setApdevideid(23);
        area.setApdevidename("三楼办公区");
        return area;
    }

    private static MGCQuyuPeople zhang() {
        // The username 13800000001, the name 张三 and the MAC 3c:91:80:00:10:01 recur as plain
        // strings in the MGCKQ and MGCTongjiPeopleMonth extras. In this way the per-person screens
        // describe the same person as this bean.
        MGCQuyuPeople people = new MGCQuyuPeople();
        people.setUsername("13800000001");
        people.setTruename("张三");
        people.setUser_mac("3c:91:80:00:10:01");
        people.setIsbenqu(1);
        return people;
    }

    private static ArrayList<MGCKaoqin> attendanceAreas() {
        // Each row pairs an area id with its name and is cast back when copied into the bean. A
        // row whose types did not match (Integer, String) would throw ClassCastException while the
        // screen list is being built.
        ArrayList<MGCKaoqin> areas = new ArrayList<>();
        // Ids 21 and 23 match hall() and office(), so the selector offers the same areas the other
        // screens use.
        for (Object[] area : new Object[][] {{21, "一楼大厅"}, {23, "三楼办公区"}}) {
            MGCKaoqin kaoqin = new MGCKaoqin();
            kaoqin.setAreaid((Integer) area[0]);
            kaoqin.setAreaname((String) area[1]);
            areas.add(kaoqin);
        }
        return areas;
    }

    private static CSDQuyu hall() {
        // Area 21 matches the first attendance and visitor area. It is passed whole to every CSD
        // screen that takes an area.
        CSDQuyu area = new CSDQuyu();
        area.setApdevideid(21);
        area.setApdevidename("一楼大厅");
        return area;
    }

    private static CSDQuyuPeople guest() {
        // The phone number here is the same as zhaoLiu()'s mobile, so the two builders describe
        // one phone number across the CSD and visitor screens.
        CSDQuyuPeople people = new CSDQuyuPeople();
        people.setMac("c8:94:bb:30:00:01");
        people.setTel("13900000011");
        people.setDevicetype("iPhone");
        people.setApname("一楼大厅AP");
        people.setDatetype(1);
        return people;
    }

    private static HSHQuyu buildingA() {
        // Id 31 also goes as a plain int to HSHFangkeActivity, HSHDormTongjiActivity and
        // HSHRenyuanActivity, matching this building.
        HSHQuyu area = new HSHQuyu();
        area.setApdevideid(31);
        area.setApdevidename("员工宿舍A栋");
        return area;
    }

    private static HSHQuyuDorm roomA101() {
        // HSHDormDetailActivity receives this room as arg2 with no arg1, which matches the extras
        // listed for that screen.
        HSHQuyuDorm dorm = new HSHQuyuDorm();
        dorm.setDormid(1);
        dorm.setDormnumber("A101");
        return dorm;
    }

    private static ArrayList<YGZQuyuInfo> visitorAreas() {
        // The three ids 21, 22 and 23 are the same ones MGCTubiaoActivity gets in its apdevideids
        // query string.
        ArrayList<YGZQuyuInfo> areas = new ArrayList<>();
        for (Object[] area : new Object[][] {{21, "一楼大厅"}, {22, "二楼展厅"}, {23, "三楼办公区"}}) {
            YGZQuyuInfo info = new YGZQuyuInfo();
            info.setBus_apdevide_oid((Integer) area[0]);
            info.setBus_apdevide_name((String) area[1]);
            areas.add(info);
        }
        return areas;
    }

    private static MGCVisitor zhaoLiu() {
        // Passed whole, with the current month, to YGZFangkeUserMonthActivity.
        MGCVisitor visitor = new MGCVisitor();
        visitor.setBus_visitor_mac("a4:5e:60:11:22:01");
        visitor.setBus_visitor_truename("赵六");
        visitor.setBus_visitor_mobile("13900000011");
        return visitor;
    }

    private static YGZXJJiankong shop() {
        // Id 41 and its name recur as plain values in YGZXJBaogaoDetailActivty's extras, so the
        // report detail screen and the shop screens agree on which shop it is.
        YGZXJJiankong shop = new YGZXJJiankong();
        shop.setDevideid(41);
        shop.setDevidename("南山旗舰店");
        return shop;
    }

    private static ArrayList<ImageInfo> reportImages() {
        // This gives two images, so the pager has more than one page. UserImagePagerActivity
        // receives this list with arg2 set to 0.
        ArrayList<ImageInfo> images = new ArrayList<>();
        for (String path : new String[] {"/upload/xunjian/41-1.jpg", "/upload/xunjian/41-2.jpg"}) {
            ImageInfo image = new ImageInfo();
            image.setFullimage(path);
            images.add(image);
        }
        return images;
    }

    private static ZBSDevice deviceClass(String name, String type, boolean cannet) {
        // Builds the bean of one device class that the ZSB and YGZTYY screens take as arg1. cannet
        // is true for the networked classes and false only for the non-networked one passed to
        // ZSBCGNoNetDeviceActivity.
        ZBSDevice device = new ZBSDevice();
        device.setDevicename(name);
        device.setDevicetype(type);
        device.setCannet(cannet);
        return device;
    }

    /**
     * A LAN device as YGZKaiguanActivity passes it: its address as text ("" + getInetAddress()) and its
     * name. The ESP stand-in gives each device of esp.json an address that leads to the back-end stand-in.
     */
    private static Intent lanDevice(String bssid, String name) {
        // Needs the ousi.server system property. URI.create fails on a missing or malformed value,
        // and that failure ends the whole test, because activities() is called outside the
        // per-screen try.
        URI server = URI.create(System.getProperty("ousi.server"));
        try {
            InetAddress address = InetAddress.getByAddress("/" + server.getHost() + ":" + server.getPort() + "/esp/" + bssid,
                    InetAddress.getByName(server.getHost()).getAddress());
            return extras().putExtra("curl", address + "").putExtra("dname", name);
        } catch (UnknownHostException e) {
            // Reaching this means the server host would not resolve. Wrapping the exception as an
            // AssertionError lets a plain static helper stop the test without declaring a checked
            // exception.
            throw new AssertionError(e);
        }
    }

    private static TabMenu menu(String mcode, String name) {
        // mcode and name are the only fields set, which is all the fragment hosts are given for
        // each tab.
        TabMenu menu = new TabMenu();
        menu.setMcode(mcode);
        menu.setName(name);
        return menu;
    }

    // ------------------------------------------------------------------ the screens

    /** Each activity of the other versions with the extras its callers put (none where nothing starts it). */
    private static List<Screen> activities() {
        // A two-element String array shared by the three device-list screens as arg4. One array
        // instance is reused rather than copied for each screen.
        String[] allAreas = {"", ""};
        // Arrays.asList keeps the order shown, so failures are reported in this order. Entries
        // with null extras start with a bare Intent. Entries with tab ids are also tapped through
        // their tabs, and the same bean builders run again for each entry, so no two screens share
        // a bean instance.
        return Arrays.asList(
                // 68: the old tab host
                new Screen(MainActivityOld.class, null),
                // 58: staff presence
                new Screen(MGCQuyuListActivity.class, null),
                new Screen(MGCQuyuActivity.class, extras().putExtra("arg1", office()).putExtra("arg2", 1)
                        .putExtra("arg3", today())),
                new Screen(MGCPeopleDetailActivity.class, extras().putExtra("arg1", office()).putExtra("arg2", zhang())
                        .putExtra("arg3", today()).putExtra("arg4", 1)),
                new Screen(MGCPaiBangActivity.class, extras().putExtra("arg1", 23)),
                new Screen(MGCTubiaoActivity.class, extras().putExtra("arg1", "&apdevideids=21&apdevideids=22&apdevideids=23")),
                new Screen(MGCTubiaoSelectActivity.class, null),
                // 59: attendance by area
                new Screen(MGCTongjiActivity.class, null),
                new Screen(MGCKQQuyuSelect.class, extras().putExtra("arg1", attendanceAreas())),
                new Screen(MGCKQExceptionList.class, extras().putExtra("arg1", -1).putExtra("arg2", "迟到")
                        .putExtra("arg3", today()).putExtra("arg4", 1)),
                new Screen(MGCKQExceptionDetail.class, extras().putExtra("arg1", -1).putExtra("arg2", "迟到")
                        .putExtra("arg3", "13800000001").putExtra("arg4", thisMonth()).putExtra("arg5", "张三")),
                new Screen(MGCKQMonthDetailActivity.class, extras().putExtra("arg1", 23).putExtra("arg2", thisMonth())
                        .putExtra("arg3", "三楼办公区")),
                new Screen(MGCKQUserMonthDetailActivity.class, extras().putExtra("arg1", "13800000001")
                        .putExtra("arg2", thisMonth()).putExtra("arg3", "张三")),
                new Screen(MGCTongjiActivityOld.class, null),
                new Screen(MGCTongjiPeopleMonthActivity.class, extras().putExtra("arg1", "3c:91:80:00:10:01")
                        .putExtra("arg2", thisMonth()).putExtra("arg3", "张三")),
                // 60: visitors by area
                new Screen(MGCFangkeActivity.class, extras().putExtra("arg1", 1).putExtra("arg2", 23)),
                new Screen(HSHFangkeActivity.class, extras().putExtra("arg1", 31)),
                new Screen(YGZQuyuSelect.class, extras().putExtra("arg1", visitorAreas())),
                new Screen(YGZFangkeUserMonthActivity.class, extras().putExtra("arg1", zhaoLiu())
                        .putExtra("arg2", thisMonth())),
                // 61: customer traffic
                new Screen(CSDQuyuListActivity.class, null),
                new Screen(CSDQuyuActivity.class, extras().putExtra("arg1", hall()).putExtra("arg2", 1)
                        .putExtra("arg3", today())),
                new Screen(CSDPeopleDetailActivity.class, extras().putExtra("arg1", hall()).putExtra("arg2", guest())
                        .putExtra("arg3", today()).putExtra("arg4", 1)),
                new Screen(CSDQuyuTubiaoActivity.class, extras().putExtra("arg1", hall())),
                new Screen(CSDQuyuTongjiActivity.class, extras().putExtra("arg1", hall())),
                new Screen(CSDTongjiActivity.class, null),
                new Screen(MGCKeliuActivity.class, null),
                // 62: dormitories
                new Screen(HSHQuyuListActivity.class, null),
                new Screen(HSHQuyuActivity.class, extras().putExtra("arg1", buildingA()).putExtra("arg2", 1)
                        .putExtra("arg3", today())),
                new Screen(HSHDormDetailActivity.class, extras().putExtra("arg2", roomA101()).putExtra("arg3", today())
                        .putExtra("arg4", 1)),
                new Screen(HSHDormTongjiActivity.class, extras().putExtra("arg1", 31)),
                new Screen(HSHRenyuanActivity.class, extras().putExtra("arg1", 31)),
                // 57: the inspection overview
                new Screen(ZGLXunjianListActivty.class, null),
                // 55: customers
                new Screen(YGZKehuGuanliActivty.class, extras().putExtra("arg1", true), R.id.rbWode, R.id.rbGonghai),
                // 56: store inspection
                new Screen(YGZXunjianMendianActivty.class, null, R.id.rbBaogao, R.id.rbJiankong),
                new Screen(YGZXJShopDetailActivty.class, extras().putExtra("arg1", shop())),
                new Screen(YGZXJCreatBaogaoActivty.class, extras().putExtra("arg1", shop())),
                new Screen(YGZXJPShotPicActivty.class, extras().putExtra("arg1", new ArrayList<>(Arrays.asList("addImage")))
                        .putExtra("arg2", shop())),
                new Screen(YGZXJBaogaoDetailActivty.class, extras().putExtra("arg1", 41).putExtra("arg2", true)
                        .putExtra("arg3", "南山旗舰店")),
                new Screen(UserImagePagerActivity.class, extras().putExtra("arg1", reportImages()).putExtra("arg2", 0)),
                // 67: the old attendance screens
                new Screen(YGZKaoqinActivity.class, null),
                new Screen(YGZKaoqinSetActivity.class, null),
                new Screen(YGZKaoqinDetailActivty.class, null),
                new Screen(YGZUserMonthKQActivity.class, null),
                new Screen(YGZUserKQYichangActivity.class, null),
                // 63: devices by area, projectors, regular devices
                new Screen(ZSBShebeiListActivity.class, null),
                new Screen(ZSBSelectAreaActivity.class, extras().putExtra("arg1", 1)),
                new Screen(ZSBTYYListActivity.class, extras().putExtra("arg1", deviceClass("投影仪", "投影仪", true))
                        .putExtra("arg4", allAreas)),
                new Screen(ZSBTTYCONNActivity.class, null),
                new Screen(YGZTYYControlActivity.class, extras().putExtra("arg1", deviceClass("投影仪", "投影仪", true))),
                new Screen(ZSBCGHasNetDeviceActivity.class, extras().putExtra("arg1",
                        deviceClass("打印机", "常规联网设备", true)).putExtra("arg4", allAreas)),
                new Screen(ZSBCGNoNetDeviceActivity.class, extras().putExtra("arg1",
                        deviceClass("办公桌椅", "常规非联网设备", false)).putExtra("arg4", allAreas)),
                new Screen(ZSBShopActivity.class, null),
                // 64: device detail and energy
                new Screen(ZSBKTDetailActivity.class, extras().putExtra("arg1", 1).putExtra("arg3", today())
                        .putExtra("arg4", 1)),
                new Screen(ZSBCZDetailActivity.class, extras().putExtra("arg1", 1)),
                new Screen(ZSBKGDetailActivity.class, extras().putExtra("arg1", 1)),
                new Screen(ZSBKTListControlActivity.class, null, R.id.rbKTControl, R.id.rbKTList),
                new Screen(ZSBCZListControlActivity.class, extras().putExtra("arg1", deviceClass("插座", "插座", true)),
                        R.id.rbKGControl, R.id.rbKGList),
                // 65: LAN plugs, lights and switches
                new Screen(YGZKaiguanActivity.class, null),
                new Screen(YGZBDPlugActivity.class, lanDevice("18fe34a10001", "会议室插座")),
                new Screen(YGZBDLightActivity.class, lanDevice("18fe34a10002", "前台灯")),
                new Screen(YGZBDSwitchActivity.class, lanDevice("18fe34a10005", "大厅三路开关")),
                new Screen(YGZBDSwitchActivity1.class, lanDevice("18fe34a10003", "走廊一路开关")),
                new Screen(YGZBDSwitchActivity2.class, lanDevice("18fe34a10004", "办公室二路开关")),
                new Screen(YGZEsptouchDemoActivity.class, null),
                new Screen(YGZKGControlActivity.class, null),
                new Screen(YGZKTControlActivity.class, null),
                // 66: cameras
                new Screen(YGZJiankongActivity.class, null),
                new Screen(RealPlayActivity.class, extras().putExtra("channelName", "大门").putExtra("channelId", "1000001$1$0$0")),
                new Screen(com.norvafen.jietu.FullScreenActivity.class, null),
                new Screen(com.norvafen.flowvideo.FullScreenActivity.class, null));
    }

    /** Each fragment of the other versions with the arguments its host gives (none where it gives none). */
    private static Map<Fragment, Bundle> fragments() {
        // LinkedHashMap keeps insertion order, so failures are listed in the order below. Each key
        // is a new fragment instance, so each entry stays separate.
        Map<Fragment, Bundle> fragments = new LinkedHashMap<>();
        // Three tab menus handed to MainYGZFragmentNew as its arg1 list.
        ArrayList<TabMenu> modules = new ArrayList<>(Arrays.asList(menu("kaoqingzhuangtai", "考勤状态"),
                menu("baifangfangke", "拜访访客"), menu("xunjianmendian", "巡检门店")));
        // This is the only fragment given an empty Bundle rather than null or args(...).
        fragments.put(new MainYGZFragment(), new Bundle());
        fragments.put(new MainYGZFragmentNew(), args(modules, null, null));
        // MainZGLFragment gets a company name and the "MULTI" load mode as arg3, next to its
        // report tab list (arg1) and its two module menus (arg2).
        TabMenuData tabData = new TabMenuData();
        tabData.setCompanyName("欧思科技有限公司");
        tabData.setMENGGONGCHENG_MODULE_LOAD_MODE("MULTI");
        fragments.put(new MainZGLFragment(), args(new ArrayList<>(Arrays.asList(menu("xunjianbaogao", "巡检报告"))),
                new ArrayList<>(Arrays.asList(menu("menggongchang", "萌工厂"), menu("caishendao", "财神到"))), tabData));
        // Passing null means setArguments(null), so these fragments see no arguments at all,
        // unlike the ones given an empty Bundle.
        fragments.put(new MainMGCCommonFragment(), null);
        fragments.put(new MainMGCSingleFragment(), args(office(), null, null));
        fragments.put(new MainCSDCommonFragment(), null);
        fragments.put(new MainCSDSingleFragment(), args(hall(), null, null));
        fragments.put(new MainHSHCommonFragment(), null);
        fragments.put(new MainHSHSingleFragment(), args(buildingA(), null, null));
        // The -1 is autoboxed to an Integer for arg1. The second argument is non-null, so it is
        // stored as arg2, while arg3 is left out.
        fragments.put(new MainZSBFragment(), args(-1, "", null));
        fragments.put(new MainAXXFragment(), null);
        fragments.put(new MainYHSHFragment(), null);
        return fragments;
    }

    private static Bundle args(Serializable arg1, Serializable arg2, Serializable arg3) {
        Bundle args = new Bundle();
        // arg1 is always put, even when it is null. A fragment therefore finds the key present
        // either way.
        args.putSerializable("arg1", arg1);
        // arg2 and arg3 are put only when non-null, so a null argument leaves the key absent
        // rather than mapped to null.
        if (arg2 != null) {
            args.putSerializable("arg2", arg2);
        }
        if (arg3 != null) {
            args.putSerializable("arg3", arg3);
        }
        return args;
    }

    // ------------------------------------------------------------------ seeing them open

    /** Why the activity is not open, or null when it is resumed, not finishing and shows no bad-data notice. */
    private static String notOpen(Activity activity) {
        // Finishing is checked first, because an activity that has called finish() can still
        // report being resumed until it is torn down.
        if (activity.isFinishing()) {
            return "finished";
        }
        // A screen that stopped short of onResume, for example by starting another activity over
        // itself, is reported here.
        if (!activity.isResumed()) {
            return "not resumed";
        }
        // Reached only when the activity is resumed and not finishing, so the returned value
        // depends only on dialogs.
        return badDataNotice(activity);
    }

    /** The "数据异常" notice the activity shows for extras it cannot use, or null. */
    private static String badDataNotice(Activity activity) {
        // getShownDialogs holds every dialog shown during the test, including those of screens
        // opened earlier. Each dialog is therefore matched to this activity before its text is
        // read.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            Context context = dialog.getContext();
            // Unwraps the dialog's context, typically a theme wrapper, until it reaches this
            // activity or a context that is not a wrapper. Only dialogs built on this activity
            // then count.
            while (context != activity && context instanceof ContextWrapper) {
                context = ((ContextWrapper) context).getBaseContext();
            }
            // findViewById returns null for dialogs that lack this message view, and those dialogs
            // are skipped.
            TextView message = dialog.findViewById(R.id.tvSureMessage);
            // A dismissed dialog, or one whose message lacks "数据异常", is ignored, so other dialogs
            // never fail a screen.
            if (context == activity && dialog.isShowing() && message != null
                    && message.getText().toString().contains("数据异常")) {
                return "says " + message.getText();
            }
        }
        return null;
    }

    private static String open(Screen screen) {
        // The Intent is addressed with the application context and the screen's class. The
        // builder's extras are copied in only when present.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen.type);
        if (screen.extras != null) {
            intent.putExtras(screen.extras);
        }
        // setup() runs the activity through create, start, post-create, resume and becoming
        // visible, before settle() is called and the state is checked.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen.type, intent).setup();
        settle();
        Activity activity = controller.get();
        String why = notOpen(activity);
        // Tabs are tapped only while the screen is still open, and the loop stops at the first
        // failure. For example, a failure at the second tab of YGZKehuGuanliActivty yields a
        // reason ending in "after tab rbGonghai".
        for (int i = 0; why == null && i < screen.tabs.length; i++) {
            tap(activity.findViewById(screen.tabs[i]));
            settle();
            why = notOpen(activity);
            if (why != null) {
                // getResourceEntryName turns the tab id back into its resource name so the message
                // names the view rather than a number.
                why += " after tab " + activity.getResources().getResourceEntryName(screen.tabs[i]);
            }
        }
        if (why == null) {
            // Only an open activity is paused, stopped and destroyed. One that failed is left as
            // it is, and its reason is returned.
            controller.pause().stop().destroy();
        }
        return why;
    }

    private static String host(FragmentActivity host, Fragment fragment, Bundle args) {
        // Arguments are set before the fragment is added, while the fragment is not yet attached,
        // which is when setArguments takes effect.
        fragment.setArguments(args);
        // commitNow runs the transaction at once, so by the next line the fragment has followed
        // the already resumed host into its own resumed state.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        settle();
        // Checks the host finishing first, then the fragment being resumed. Only then does it look
        // for a bad-data dialog, which is matched against the host activity because fragments
        // share their host's context.
        String why = host.isFinishing() ? "host finished" : fragment.isResumed() ? badDataNotice(host) : "not resumed";
        if (why == null) {
            // Removed only on success, again synchronously. A failed fragment stays in place, and
            // its reason is returned.
            host.getSupportFragmentManager().beginTransaction().remove(fragment).commitNow();
        }
        return why;
    }

    // ------------------------------------------------------------------ tests

    /** Each other-version activity opens from the host with its callers' extras. */
    @Test
    public void everyOtherVersionScreenOpensWithItsCallersExtras() {
        // Signing in comes before activities() is built, so today() and thisMonth() read the
        // stored time after sign-in.
        signIn("13800000002");
        List<String> notOpen = new ArrayList<>();
        // activities() runs outside the try, so a failure while building the list fails the whole
        // test instead of being recorded for one screen.
        for (Screen screen : activities()) {
            String why;
            try {
                why = open(screen);
            } catch (RuntimeException | Error e) {
                why = "crashed: " + e;
            }
            if (why != null) {
                notOpen.add(screen.type.getName() + " " + why);
            }
        }
        // Comparing with an empty list makes a failure message that prints every reason collected,
        // not just the first.
        assertEquals(new ArrayList<String>(), notOpen);
    }

    /** The old hosts' fragments open with their arguments; the old approval tabs in their host. */
    @Test
    public void everyOtherVersionFragmentOpensWithItsHostsArguments() {
        signIn("13800000002");
        List<String> notOpen = new ArrayList<>();
        for (Map.Entry<Fragment, Bundle> fragment : fragments().entrySet()) {
            String why;
            try {
                // Each fragment gets its own new FragmentActivity, so no two fragments share a
                // container or a host's dialogs.
                why = host(Robolectric.buildActivity(FragmentActivity.class).setup().get(), fragment.getKey(),
                        fragment.getValue());
            } catch (RuntimeException | Error e) {
                why = "crashed: " + e;
            }
            if (why != null) {
                notOpen.add(fragment.getKey().getClass().getName() + " " + why);
            }
        }
        // The two approval tabs are hosted in ApprovalRecordActivity rather than a bare
        // FragmentActivity, and both get null arguments.
        for (Fragment tab : new Fragment[] {new NotApprovalFragment(), new AlreadyApprovalFragment()}) {
            String why;
            try {
                // The host is built and settled inside the try, so a crash while opening
                // ApprovalRecordActivity is recorded against the tab's class.
                ApprovalRecordActivity host = Robolectric.buildActivity(ApprovalRecordActivity.class).setup().get();
                settle();
                why = host(host, tab, null);
            } catch (RuntimeException | Error e) {
                why = "crashed: " + e;
            }
            if (why != null) {
                notOpen.add(tab.getClass().getName() + " " + why);
            }
        }
        // Both loops add to the same list, so one assertion covers the plain hosts and the
        // approval tabs together.
        assertEquals(new ArrayList<String>(), notOpen);
    }
}
