/*
 * Drives the device screens with Robolectric against BackendTest's data. It covers the area
 * overview grids and the category lists they open, the old tab host's device tab, and the AC,
 * socket and switch details with the date picker. It also covers the LAN plug and switch screens
 * with their pull-to-refresh list and the provisioning screen, and the camera login and live view.
 * The helpers read a text column once a given number of rows is laid out, find grid cells by name,
 * turn the date picker's wheels and replay a pull gesture. Screens started for a result get their
 * result back through receiveResult, because separately built activities don't pass results to
 * each other.
 */
package com.evtenix.ousi.legacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.dh.DpsdkCore.IDpsdkCore;
import com.evtenix.ousi.BackendTest;
import com.evtenix.ousi.MainActivity;
import com.evtenix.ousi.MainActivityOld;
import com.evtenix.ousi.R;
import com.evtenix.ousi.activity.YGZBDSwitchActivity;
import com.evtenix.ousi.activity.YGZEsptouchDemoActivity;
import com.evtenix.ousi.activity.YGZJiankongActivity;
import com.evtenix.ousi.activity.YGZKaiguanActivity;
import com.evtenix.ousi.activity.YGZTYYControlActivity;
import com.evtenix.ousi.activity.ZSBCGHasNetDeviceActivity;
import com.evtenix.ousi.activity.ZSBCZDetailActivity;
import com.evtenix.ousi.activity.ZSBCZListControlActivity;
import com.evtenix.ousi.activity.ZSBKGDetailActivity;
import com.evtenix.ousi.activity.ZSBKTDetailActivity;
import com.evtenix.ousi.activity.ZSBKTListControlActivity;
import com.evtenix.ousi.activity.ZSBCGNoNetDeviceActivity;
import com.evtenix.ousi.activity.ZSBSelectAreaActivity;
import com.evtenix.ousi.activity.ZSBShebeiListActivity;
import com.evtenix.ousi.activity.ZSBTTYCONNActivity;
import com.evtenix.ousi.activity.ZSBTYYListActivity;

import com.evtenix.ousi.fragment.MainZSBFragment;
import com.evtenix.ousi.othersdks.jiankong.RealPlayActivity;
import com.evtenix.ousi.utils.HttpDdcont;
import com.evtenix.ousi.utils.SharePreSystem;
import com.evtenix.ousi.views.pickerview.WheelView;

import java.lang.reflect.Field;
import java.net.InetAddress;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;

import com.espressif.iot.device.IEspDevice;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

/** The other version's device screens, started as their callers (or the host) start them. */
public class LegacyDevicesTest extends BackendTest {

    /** The texts of the view with the id in each shown row or cell, once count are shown. */
    private static List<String> column(AbsListView list, int count, int id) {
        // Waits for both counts, so every row is laid out and child i is adapter row i. This holds
        // only while all rows fit on screen and none is scrolled off.
        waitFor(() -> list.getAdapter().getCount() == count && list.getChildCount() == count);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
        }
        return texts;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The position of the cell showing the name. */
    private static int cell(GridView grid, String name) {
        for (int i = 0; i < grid.getChildCount(); i++) {
            // Searches only the laid-out children. The index returned is also the adapter position
            // only while the grid is not scrolled.
            if (name.contentEquals(((TextView) grid.getChildAt(i).findViewById(R.id.tvDeviceName)).getText())) {
                return i;
            }
        }
        // A missing name fails the test right here, not with a later index error.
        throw new AssertionError(name + " not shown");
    }

    @Test
    public void overviewOfAnAreaLeadsToItsProjectorsAndRegularDevices() {
        // Mounted external storage is set up before the how-to screen's download is asked for
        // later in this test.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        signIn("13800000002");
        ZSBShebeiListActivity overview = start(ZSBShebeiListActivity.class, null);
        GridView efficient = overview.findViewById(R.id.gvJieneng);
        assertEquals(List.of("空调", "开关", "插座", "监控"), column(efficient, 4, R.id.tvDeviceName));
        // These are totals over all areas, and picking an area below lowers them.
        assertEquals(List.of("4", "5", "3", "4"), column(efficient, 4, R.id.tvKGTotal));

        tap(overview.findViewById(R.id.tvQuyuSelect));
        View areaMenu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        tap(areaMenu.findViewById(R.id.tvAreaWork));
        // The intent is only peeked, not taken, so it can be passed to receiveResult once the area
        // screen has set its result.
        Intent asked = shadowOf(overview).peekNextStartedActivityForResult().intent;
        Activity areas = next(overview);
        assertEquals(ZSBSelectAreaActivity.class, areas.getClass());
        ListView areaList = areas.findViewById(R.id.nslKTlist);
        assertEquals(List.of("总部办公楼", "研发中心"), column(areaList, 2, R.id.tvAreaName));
        tapRow(areaList, 0);
        // The chosen area is passed back by hand, since the overview is not sent the area screen's
        // result.
        shadowOf(overview).receiveResult(asked, shadowOf(areas).getResultCode(), parceled(shadowOf(areas).getResultIntent()));
        waitFor(() -> "总部办公楼".equals(text(overview, R.id.tvQuyuName)));
        // Counts for the chosen area alone, against 4, 5, 3, 4 for all areas.
        waitFor(() -> List.of("2", "3", "2", "2").equals(column(efficient, 4, R.id.tvKGTotal)));

        tap(overview.findViewById(R.id.rbNormal));
        GridView common = overview.findViewById(R.id.gvCommon);
        assertEquals(View.VISIBLE, common.getVisibility());
        // The fourth cell is a blank filler with an empty name and count.
        assertEquals(List.of("投影仪", "打印机", "办公桌椅", ""), column(common, 4, R.id.tvDeviceName));
        assertEquals(List.of("1", "2", "1", ""), column(common, 4, R.id.tvKGTotal));

        // Cells are found by name, so the test does not depend on their order.
        tapRow(common, cell(common, "投影仪"));
        Activity projectors = next(overview);
        assertEquals(ZSBTYYListActivity.class, projectors.getClass());
        ListView projectorList = projectors.findViewById(R.id.nslDataList);
        assertEquals(List.of("大会议室投影仪"), column(projectorList, 1, R.id.tvDeviceName));
        // The header count matches the single row.
        assertEquals("1个", text(projectors, R.id.tvTypeNum));
        Activity howTo = open(projectors, projectorList.getChildAt(0).findViewById(R.id.tvToConn));
        assertEquals(ZSBTTYCONNActivity.class, howTo.getClass());
        tap(howTo.findViewById(R.id.ivDownLoad));
        DownloadManager downloads = (DownloadManager) howTo.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(downloads).getRequestCount());
        // The screen stores the download id in these preferences; a missing entry gives -1, for
        // which no request exists.
        long id = howTo.getSharedPreferences("downloadplato", 0).getLong("plato", -1);
        // Only the path end is checked, so the host the screen downloads from doesn't matter here.
        assertTrue(shadowOf(shadowOf(downloads).getRequest(id)).getUri().toString().endsWith("/download/ezcast_andriod.apk"));

        tapRow(common, cell(common, "打印机"));
        Activity printers = next(overview);
        assertEquals(ZSBCGHasNetDeviceActivity.class, printers.getClass());
        ListView printerList = printers.findViewById(R.id.nslDataList);
        assertEquals(List.of("前台打印机", "彩色激光打印机"), column(printerList, 2, R.id.tvDeviceName));
        assertEquals(List.of("离线", "在线"), column(printerList, 2, R.id.tvStatus));

        tapRow(common, cell(common, "办公桌椅"));
        Activity furniture = next(overview);
        assertEquals(ZSBCGNoNetDeviceActivity.class, furniture.getClass());
        // Furniture opens the list for devices without a network.
        assertEquals(List.of("会议桌"), column(furniture.findViewById(R.id.nslDataList), 1, R.id.tvDeviceName));
    }

    @Test
    public void theOldTabHostsDeviceTabShowsTheOverviewOfAllAreas() {
        signIn("13800000002");
        MainActivityOld host = start(MainActivityOld.class, null);
        View tabs = host.findViewById(R.id.rgMinTabNum);
        // Waits for the tab buttons, which are built after sign-in data arrives.
        waitFor(() -> tabs.findViewWithTag("ousi") != null);
        // The device tab may be absent until the ousi tab is chosen, so that tab is tapped first
        // when needed.
        if (tabs.findViewWithTag("zhishebei") == null) {
            tap(tabs.findViewWithTag("ousi"));
        }
        tap(tabs.findViewWithTag("zhishebei"));
        settle();
        GridView efficient = null;
        // Takes the device fragment's grid. If no fragment is a MainZSBFragment, efficient stays
        // null and column throws.
        for (android.support.v4.app.Fragment fragment : host.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MainZSBFragment) {
                efficient = fragment.getView().findViewById(R.id.gvJieneng);
            }
        }
        // Same all-area totals as on the overview screen.
        assertEquals(List.of("4", "5", "3", "4"), column(efficient, 4, R.id.tvKGTotal));
    }

    @Test
    public void allWorkAreasLeaveOutTheDormitoriesAndProjectorsSortByPlace() {
        signIn("13800000002");
        ZSBShebeiListActivity overview = start(ZSBShebeiListActivity.class, null);
        GridView efficient = overview.findViewById(R.id.gvJieneng);
        // Only waits for the grid to load; the names are not checked.
        column(efficient, 4, R.id.tvDeviceName);
        tap(overview.findViewById(R.id.tvQuyuSelect));
        tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tvAreaWork));
        Intent asked = shadowOf(overview).peekNextStartedActivityForResult().intent;
        Activity areas = next(overview);
        // The header text picks all work areas without tapping a row.
        tap(areas.findViewById(R.id.tvHeadRightText));
        shadowOf(overview).receiveResult(asked, shadowOf(areas).getResultCode(), parceled(shadowOf(areas).getResultIntent()));
        waitFor(() -> "全部工作区".equals(text(overview, R.id.tvQuyuName)));
        // Lower than the all-area totals of 4, 5, 3, 4, since the dormitories are left out.
        waitFor(() -> List.of("3", "4", "2", "3").equals(column(efficient, 4, R.id.tvKGTotal)));

        // every projector's 连接 opens the how-to, not the first one's alone
        tap(overview.findViewById(R.id.rbNormal));
        GridView common = overview.findViewById(R.id.gvCommon);
        // Lets the common grid lay out its cells before cell searches them.
        settle();
        tapRow(common, cell(common, "投影仪"));
        Activity projectors = next(overview);
        ListView projectorList = projectors.findViewById(R.id.nslDataList);
        // Waits for both projectors; the second row is tapped below.
        column(projectorList, 2, R.id.tvDeviceName);
        assertEquals(ZSBTTYCONNActivity.class,
                open(projectors, projectorList.getChildAt(1).findViewById(R.id.tvToConn)).getClass());

        // the projector list (YGZTYYControlActivity) shows every projector, by name descending until the name is tapped
        com.evtenix.ousi.bean.ZBSDevice projector = new com.evtenix.ousi.bean.ZBSDevice();
        projector.setDevicename("投影仪");
        projector.setDevicetype("投影仪");
        // The screen takes the device that names its category from the arg1 extra.
        Activity control = start(YGZTYYControlActivity.class, new Intent().putExtra("arg1", projector));
        ListView list = control.findViewById(R.id.nslAllList);
        assertEquals(List.of("研发部投影仪", "大会议室投影仪"), column(list, 2, R.id.tvDeviceName));
        // Tapping the name header reverses the order to ascending.
        tap(control.findViewById(R.id.tvDeviceName));
        waitFor(() -> List.of("大会议室投影仪", "研发部投影仪").equals(column(list, 2, R.id.tvDeviceName)));
    }

    private static int indexOfNumber(List<String> items, int number) {
        for (int i = 0; i < items.size(); i++) {
            // Strips every non-digit before parsing: "03月" gives 3. An item with no digits throws
            // NumberFormatException.
            if (Integer.parseInt(items.get(i).replaceAll("\\D", "")) == number) {
                return i;
            }
        }
        // Fails when no item holds the number.
        throw new AssertionError(number + " not in " + items);
    }

    /** Picks the day in the screen's date picker (its title's right image) as a person turns the wheels. */
    private static void pickDay(Activity screen, LocalDate day) {
        // The right image in the title opens the picker as a popup.
        tap(screen.findViewById(R.id.ivHeadRightImage));
        View picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The wheels index into MainActivity's year, month and day lists. A year missing from them
        // gives -1, and the get calls below then throw.
        int year = MainActivity.years.indexOf(String.valueOf(day.getYear()));
        int month = indexOfNumber(MainActivity.yearMonths.get(year), day.getMonthValue());
        ((WheelView) picker.findViewById(R.id.pwOptionsWheel1)).setCurrentItem(year);
        ((WheelView) picker.findViewById(R.id.pwOptionsWheel2)).setCurrentItem(month);
        ((WheelView) picker.findViewById(R.id.pwOptionsWheel3)).setCurrentItem(
                indexOfNumber(MainActivity.monthDays.get(year).get(month), day.getDayOfMonth()));
        // The wheels are set directly, not scrolled; the submit button applies the chosen day.
        tap(picker.findViewById(R.id.pwOptionsSubmit));
    }

    @Test
    public void acListLeadsToTheAcDetailWithItsFiguresAndSocketAndSwitchDetailsShowTheirs() {
        signIn("13800000002");
        // This screen reads no intent extra.
        Activity acScreen = start(ZSBKTListControlActivity.class, null);
        ListView acs = acScreen.findViewById(R.id.nslAllList);
        assertEquals(List.of("大会议室空调"), column(acs, 1, R.id.tvKTName));
        assertEquals(List.of("开启"), column(acs, 1, R.id.tvKTStatus));
        // The count in the header matches the one air conditioner.
        assertEquals("1台", text(acScreen, R.id.tvTypeNum));
        tapRow(acs, 0);
        Activity ac = next(acScreen);
        assertEquals(ZSBKTDetailActivity.class, ac.getClass());
        assertEquals("放置地点：会议室", text(ac, R.id.tvKTPlace));
        assertEquals("使  用  人：张三,李四", text(ac, R.id.tvKTUsers));
        assertEquals("空调状态：开启", text(ac, R.id.tvKTStatus));
        // yesterday's figures are the stored day record
        LocalDate yesterday = Instant.ofEpochMilli(SharePreSystem.getInstance().getServerTime())
                .atZone(ZoneId.systemDefault()).toLocalDate().minusDays(1);
        pickDay(ac, yesterday);
        waitFor(() -> "开机时间：08:45".equals(text(ac, R.id.tvKTOpenTime)));
        assertEquals("累计开机时间：8小时0分钟", text(ac, R.id.tvKTTotalOpenTime));
        assertEquals("功        耗：12.00度", text(ac, R.id.tvKTGonghao));
        // The live-status row is hidden for a past day.
        assertEquals(View.GONE, ac.findViewById(R.id.llKTStatus).getVisibility());

        com.evtenix.ousi.bean.ZBSDevice sockets = new com.evtenix.ousi.bean.ZBSDevice();
        sockets.setDevicename("插座");
        sockets.setDevicetype("插座");
        // The socket list takes its category device from arg1, as the projector list does.
        Activity socketScreen = start(ZSBCZListControlActivity.class, new Intent().putExtra("arg1", sockets));
        ListView socketList = socketScreen.findViewById(R.id.nslAllList);
        assertEquals(List.of("饮水机插座", "会议室投影插座"), column(socketList, 2, R.id.tvKGName));
        assertEquals("2台", text(socketScreen, R.id.tvTypeNum));
        tap(socketScreen.findViewById(R.id.rbKGControl));
        // The control tab hides the date selector.
        assertEquals(View.GONE, socketScreen.findViewById(R.id.tvDateSelect).getVisibility());

        // These detail screens take an int under arg1 instead of a device.
        Activity socket = start(ZSBCZDetailActivity.class, new Intent().putExtra("arg1", 1));
        assertEquals("放置地点：会议室", text(socket, R.id.tvKGPlace));
        assertEquals("设备状态：开启", text(socket, R.id.tvDeivdeStatus));
        Activity switchDetail = start(ZSBKGDetailActivity.class, new Intent().putExtra("arg1", 1));
        assertEquals("放置地点：会议室", text(switchDetail, R.id.tvKGPlace));
        assertEquals("联网状态：在线", text(switchDetail, R.id.tvOnlineStatus));
    }

    /** The names of the rows of the device list, once it holds count devices (the pull-to-refresh list adds a header and a footer row). */
    private static List<String> espNames(ListView list, int count) {
        // The adapter holds count plus 2 entries because of the header and footer. More than one
        // child means rows have been laid out.
        waitFor(() -> list.getAdapter().getCount() == count + 2 && list.getChildCount() > 1);
        List<String> names = new ArrayList<>();
        // Positions 1 to count skip the header at 0.
        for (int i = 1; i <= count; i++) {
            // getView with a null convertView builds a fresh row, so rows scrolled off screen can
            // be read too.
            View row = list.getAdapter().getView(i, null, list);
            names.add(((TextView) row.findViewById(android.R.id.text1)).getText().toString());
        }
        return names;
    }

    @Test
    public void espDevicesOnTheLanAreListedSwitchedAndOneIsAddedByEspTouch() {
        signIn("13800000001");
        YGZKaiguanActivity screen = start(YGZKaiguanActivity.class, null);
        PullToRefreshListView pull = screen.findViewById(R.id.devices_list);
        ListView devices = pull.getRefreshableView();
        // Reads the list only after the firstBar3 view is gone.
        waitFor(() -> screen.findViewById(R.id.firstBar3).getVisibility() == View.GONE);
        assertEquals(List.of("会议室插座", "前台灯", "走廊一路开关", "办公室二路开关", "大厅三路开关"), espNames(devices, 5));

        // the 3-gang switch: its mixed state checks neither button; all on, and the device keeps it (the screen reads it on opening)
        tapRow(devices, 5);
        // Keeps the controller so this screen can be destroyed before it is reopened.
        ActivityController<? extends Activity> switchScreen = nextScreen(screen);
        Activity gang3 = switchScreen.get();
        assertEquals(YGZBDSwitchActivity.class, gang3.getClass());
        assertEquals("大厅三路开关", text(gang3, R.id.g_plug_name));
        settle();
        // The mixed state leaves the second button unchecked.
        assertFalse(((RadioButton) gang3.findViewById(R.id.g_pl_rb2)).isChecked());
        // The first button turns every channel on.
        tap(gang3.findViewById(R.id.g_pl_rb1));
        settle();
        // The screen is destroyed fully, so the next instance has to read the state from the
        // device again.
        switchScreen.pause().stop().destroy();
        tapRow(devices, 5);
        Activity again = nextScreen(screen).get();
        // Waits, since the reopened screen learns the state asynchronously.
        waitFor(() -> ((RadioButton) again.findViewById(R.id.g_pl_rb1)).isChecked());

        // a new device by ESP-Touch, found on the next pull
        Activity add = open(screen, screen.findViewById(R.id.button_add));
        assertEquals(YGZEsptouchDemoActivity.class, add.getClass());
        ((EditText) add.findViewById(R.id.etEsptouchSsid)).setText("OUSI-STAFF");
        ((EditText) add.findViewById(R.id.etEsptouchPwd)).setText("12345678");
        tap(add.findViewById(R.id.btnEsptouchConfirm));
        // Waits for the result line to report success.
        waitFor(() -> text(add, R.id.tvEsptouchResult).startsWith("配置成功"));
        pullDown(pull);
        List<String> names = espNames(devices, 6);
        // The new device's name starts with the socket prefix. On failure the message shows the
        // actual name.
        assertTrue(names.get(5), names.get(5).startsWith("ESP插座-"));
    }

    @Test
    public void lanCommandsSetThePlugAndKeepTheSwitchChannelsSentAs2() throws Exception {
        signIn("13800000001");
        YGZKaiguanActivity screen = start(YGZKaiguanActivity.class, null);
        ListView devices = ((PullToRefreshListView) screen.findViewById(R.id.devices_list)).getRefreshableView();
        espNames(devices, 5);
        // The adapter entries are the devices themselves. Position 1 is the plug in the meeting
        // room, and position 4 is the two-gang switch.
        InetAddress plugAddress = ((IEspDevice) devices.getAdapter().getItem(1)).getInetAddress();
        InetAddress gang2Address = ((IEspDevice) devices.getAdapter().getItem(4)).getInetAddress();
        HttpDdcont lan = new HttpDdcont();
        // The plug starts off, so the tap below makes a visible change.
        assertEquals(0, lan.plugstate(plugAddress));

        tapRow(devices, 1);
        Activity plug = next(screen);
        // The second button switches the plug on, which it then reports as state 1.
        tap(plug.findViewById(R.id.g_pl_rb2));
        // The lambda wraps the call's checked exception, since the wait condition cannot throw
        // one.
        waitFor(() -> {
            try {
                return lan.plugstate(plugAddress) == 1;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });

        // the 2-gang switch: opening it in "all" mode leaves x=1,y=0 as it is; then channel 2 alone
        tapRow(devices, 4);
        Activity gang2 = next(screen);
        settle();
        // This mode shows the per-channel on/off row checked next.
        tap(gang2.findViewById(R.id.g_rb_time3));
        assertEquals(View.VISIBLE, gang2.findViewById(R.id.Lin_onoff).getVisibility());
        tap(gang2.findViewById(R.id.toggle_2));
        waitFor(() -> {
            try {
                // Concatenating the address uses InetAddress.toString, which gives the host name,
                // a slash, and the IP address.
                return lan.switchstate2(gang2Address + "").contains("\"y\":1");
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        // Channel x still at 1 shows that turning on channel 2 left channel 1 as it was.
        JSONObject channels = new JSONObject(lan.switchstate2(gang2Address + "")).getJSONObject("data");
        assertEquals(1, channels.getInt("x"));
        assertEquals(1, channels.getInt("y"));
    }

    /** The platform login opens the company group's first channel live; its stream closes with the screen. */
    @Test
    public void dahuaLoginListsThePlatformsChannelsAndOpensTheFirstOfTheCompanyGroup() throws ReflectiveOperationException {
        signIn("13800000001");
        YGZJiankongActivity cameras = start(YGZJiankongActivity.class, null);
        // The screen title shows the camera platform's name.
        assertEquals("大华监控", text(cameras, R.id.tvCommonActivityMiddleText));
        // This view logs in to the platform and opens the first channel of the company group live.
        tap(cameras.findViewById(R.id.tvJiankong));
        ActivityController<? extends Activity> liveView = nextScreen(cameras);
        Activity live = liveView.get();
        assertEquals(RealPlayActivity.class, live.getClass());
        assertEquals("大门", text(live, R.id.tvCommonActivityMiddleText));
        // The channel id is passed in the intent.
        assertEquals("1000001$1$0$0", live.getIntent().getStringExtra("channelId"));
        waitFor(() -> "正在播放：大门".equals(text(live, R.id.tvRealPlayStatus)));
        // The private realSeq field holds the sequence number of the open stream.
        Field seq = RealPlayActivity.class.getDeclaredField("realSeq");
        seq.setAccessible(true);
        int stream = seq.getInt(live);
        tap(live.findViewById(R.id.ivCommonActivityLeftText));
        assertTrue(live.isFinishing());
        liveView.pause().stop().destroy();
        settle(); // the screen closes the stream on a worker thread
        // the screen closed the stream, so the platform has no such stream open any more
        assertNotEquals(0, IDpsdkCore.DPSDK_CloseRealStreamBySeq(0, stream, 1000));

        // A channel the platform doesn't know makes the live view report that opening failed.
        Activity unknown = start(RealPlayActivity.class,
                new Intent().putExtra("channelName", "后门").putExtra("channelId", "1000009$1$0$0"));
        waitFor(() -> text(unknown, R.id.tvRealPlayStatus).startsWith("打开视频失败："));
    }

    /** Pulls the list down as a finger does, far enough to refresh. */
    private static void pullDown(View view) {
        // Every event shares one down time, and the later event times grow with y.
        long time = android.os.SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 100, 100, 0));
        // Moves from y 120 to 880 in 40-pixel steps, 20 moves in all, then lifts at 900.
        for (int y = 120; y <= 900; y += 40) {
            view.dispatchTouchEvent(MotionEvent.obtain(time, time + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 1000, MotionEvent.ACTION_UP, 100, 900, 0));
        // Lets the refresh that the pull started go ahead before the list is read.
        settle();
    }
}
