package com.evtenix.ousi.legacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Parcel;
import android.view.View;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.evtenix.ousi.BackendTest;
import com.evtenix.ousi.MainActivity;
import com.evtenix.ousi.R;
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

import com.evtenix.ousi.utils.SharePreSystem;
import com.evtenix.ousi.views.pickerview.WheelView;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

/** The other version's device screens, started as their callers (or the host) start them. */
public class LegacyDevicesTest extends BackendTest {

    private static <T extends Activity> T start(Class<T> type, Intent extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        if (extras != null) {
            intent.putExtras(extras);
        }
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        return activity;
    }

    /** The intent as the system hands it over: a copy, extras included (Robolectric passes the same objects). */
    private static Intent parceled(Intent intent) {
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        return copy;
    }

    private static void tapRow(AbsListView list, int i) {
        tap(list);
        list.performItemClick(list.getChildAt(i), i, list.getAdapter().getItemId(i));
    }

    /** The texts of the view with the id in each shown row or cell, once count are shown. */
    private static List<String> column(AbsListView list, int count, int id) {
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
            if (name.contentEquals(((TextView) grid.getChildAt(i).findViewById(R.id.tvDeviceName)).getText())) {
                return i;
            }
        }
        throw new AssertionError(name + " not shown");
    }

    @Test
    public void overviewOfAnAreaLeadsToItsProjectorsAndRegularDevices() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        signIn("13800000002");
        ZSBShebeiListActivity overview = start(ZSBShebeiListActivity.class, null);
        GridView efficient = overview.findViewById(R.id.gvJieneng);
        assertEquals(List.of("空调", "开关", "插座", "监控"), column(efficient, 4, R.id.tvDeviceName));
        assertEquals(List.of("4", "5", "3", "4"), column(efficient, 4, R.id.tvKGTotal));

        tap(overview.findViewById(R.id.tvQuyuSelect));
        View areaMenu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        tap(areaMenu.findViewById(R.id.tvAreaWork));
        Intent asked = shadowOf(overview).peekNextStartedActivityForResult().intent;
        Activity areas = next(overview);
        assertEquals(ZSBSelectAreaActivity.class, areas.getClass());
        ListView areaList = areas.findViewById(R.id.nslKTlist);
        assertEquals(List.of("总部办公楼", "研发中心"), column(areaList, 2, R.id.tvAreaName));
        tapRow(areaList, 0);
        shadowOf(overview).receiveResult(asked, shadowOf(areas).getResultCode(), parceled(shadowOf(areas).getResultIntent()));
        waitFor(() -> "总部办公楼".equals(text(overview, R.id.tvQuyuName)));
        waitFor(() -> List.of("2", "3", "2", "2").equals(column(efficient, 4, R.id.tvKGTotal)));

        tap(overview.findViewById(R.id.rbNormal));
        GridView common = overview.findViewById(R.id.gvCommon);
        assertEquals(View.VISIBLE, common.getVisibility());
        assertEquals(List.of("投影仪", "打印机", "办公桌椅", ""), column(common, 4, R.id.tvDeviceName));
        assertEquals(List.of("1", "2", "1", ""), column(common, 4, R.id.tvKGTotal));

        tapRow(common, cell(common, "投影仪"));
        Activity projectors = next(overview);
        assertEquals(ZSBTYYListActivity.class, projectors.getClass());
        ListView projectorList = projectors.findViewById(R.id.nslDataList);
        assertEquals(List.of("大会议室投影仪"), column(projectorList, 1, R.id.tvDeviceName));
        assertEquals("1个", text(projectors, R.id.tvTypeNum));
        Activity howTo = open(projectors, projectorList.getChildAt(0).findViewById(R.id.tvToConn));
        assertEquals(ZSBTTYCONNActivity.class, howTo.getClass());
        tap(howTo.findViewById(R.id.ivDownLoad));
        DownloadManager downloads = (DownloadManager) howTo.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(downloads).getRequestCount());
        long id = howTo.getSharedPreferences("downloadplato", 0).getLong("plato", -1);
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
        assertEquals(List.of("会议桌"), column(furniture.findViewById(R.id.nslDataList), 1, R.id.tvDeviceName));
    }

    @Test
    public void allWorkAreasLeaveOutTheDormitoriesAndProjectorsSortByPlace() {
        signIn("13800000002");
        ZSBShebeiListActivity overview = start(ZSBShebeiListActivity.class, null);
        GridView efficient = overview.findViewById(R.id.gvJieneng);
        column(efficient, 4, R.id.tvDeviceName);
        tap(overview.findViewById(R.id.tvQuyuSelect));
        tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tvAreaWork));
        Intent asked = shadowOf(overview).peekNextStartedActivityForResult().intent;
        Activity areas = next(overview);
        tap(areas.findViewById(R.id.tvHeadRightText));
        shadowOf(overview).receiveResult(asked, shadowOf(areas).getResultCode(), parceled(shadowOf(areas).getResultIntent()));
        waitFor(() -> "全部工作区".equals(text(overview, R.id.tvQuyuName)));
        waitFor(() -> List.of("3", "4", "2", "3").equals(column(efficient, 4, R.id.tvKGTotal)));

        // the projector list (YGZTYYControlActivity) shows every projector, by name descending until the name is tapped
        com.evtenix.ousi.bean.ZBSDevice projector = new com.evtenix.ousi.bean.ZBSDevice();
        projector.setDevicename("投影仪");
        projector.setDevicetype("投影仪");
        Activity control = start(YGZTYYControlActivity.class, new Intent().putExtra("arg1", projector));
        ListView list = control.findViewById(R.id.nslAllList);
        assertEquals(List.of("研发部投影仪", "大会议室投影仪"), column(list, 2, R.id.tvDeviceName));
        tap(control.findViewById(R.id.tvDeviceName));
        waitFor(() -> List.of("大会议室投影仪", "研发部投影仪").equals(column(list, 2, R.id.tvDeviceName)));
    }

    private static int indexOfNumber(List<String> items, int number) {
        for (int i = 0; i < items.size(); i++) {
            if (Integer.parseInt(items.get(i).replaceAll("\\D", "")) == number) {
                return i;
            }
        }
        throw new AssertionError(number + " not in " + items);
    }

    /** Picks the day in the screen's date picker (its title's right image) as a person turns the wheels. */
    private static void pickDay(Activity screen, LocalDate day) {
        tap(screen.findViewById(R.id.ivHeadRightImage));
        View picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        int year = MainActivity.years.indexOf(String.valueOf(day.getYear()));
        int month = indexOfNumber(MainActivity.yearMonths.get(year), day.getMonthValue());
        ((WheelView) picker.findViewById(R.id.pwOptionsWheel1)).setCurrentItem(year);
        ((WheelView) picker.findViewById(R.id.pwOptionsWheel2)).setCurrentItem(month);
        ((WheelView) picker.findViewById(R.id.pwOptionsWheel3)).setCurrentItem(
                indexOfNumber(MainActivity.monthDays.get(year).get(month), day.getDayOfMonth()));
        tap(picker.findViewById(R.id.pwOptionsSubmit));
    }

    @Test
    public void acListLeadsToTheAcDetailWithItsFiguresAndSocketAndSwitchDetailsShowTheirs() {
        signIn("13800000002");
        Activity acScreen = start(ZSBKTListControlActivity.class, null);
        ListView acs = acScreen.findViewById(R.id.nslAllList);
        assertEquals(List.of("大会议室空调"), column(acs, 1, R.id.tvKTName));
        assertEquals(List.of("开启"), column(acs, 1, R.id.tvKTStatus));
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
        assertEquals(View.GONE, ac.findViewById(R.id.llKTStatus).getVisibility());

        com.evtenix.ousi.bean.ZBSDevice sockets = new com.evtenix.ousi.bean.ZBSDevice();
        sockets.setDevicename("插座");
        sockets.setDevicetype("插座");
        Activity socketScreen = start(ZSBCZListControlActivity.class, new Intent().putExtra("arg1", sockets));
        ListView socketList = socketScreen.findViewById(R.id.nslAllList);
        assertEquals(List.of("饮水机插座", "会议室投影插座"), column(socketList, 2, R.id.tvKGName));
        assertEquals("2台", text(socketScreen, R.id.tvTypeNum));
        tap(socketScreen.findViewById(R.id.rbKGControl));
        assertEquals(View.GONE, socketScreen.findViewById(R.id.tvDateSelect).getVisibility());

        Activity socket = start(ZSBCZDetailActivity.class, new Intent().putExtra("arg1", 1));
        assertEquals("放置地点：会议室", text(socket, R.id.tvKGPlace));
        assertEquals("设备状态：开启", text(socket, R.id.tvDeivdeStatus));
        Activity switchDetail = start(ZSBKGDetailActivity.class, new Intent().putExtra("arg1", 1));
        assertEquals("放置地点：会议室", text(switchDetail, R.id.tvKGPlace));
        assertEquals("联网状态：在线", text(switchDetail, R.id.tvOnlineStatus));
    }
}
