package com.evtenix.ousi.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.evtenix.ousi.BackendTest;
import com.evtenix.ousi.MainActivity;
import com.evtenix.ousi.R;
import com.evtenix.ousi.activity.UserSearchActivity;
import com.evtenix.ousi.activity.ZSBKGConfigureActivity;
import com.evtenix.ousi.activity.ZSBKGDetailActivity;
import com.evtenix.ousi.views.OnlySureBtnDialog;
import com.evtenix.ousi.views.pickerview.WheelView;
import com.jaredrummler.materialspinner.MaterialSpinner;
import com.shuyu.gsyvideoplayer.GSYVideoPlayer;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

/** Switches, air conditioners, sockets and the device mall, from the home tiles (on a tall phone, so lists show whole). */
@Config(qualifiers = "w400dp-h1600dp")
public class DeviceTest extends BackendTest {

    // ------------------------------------------------------------------ helpers

    /** The names shown in a device list's grid, in order. */
    private static List<String> names(Activity list) {
        RecyclerView grid = list.findViewById(R.id.rvEquipment);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            names.add(text(grid.getChildAt(i), R.id.tvKGAddress));
        }
        return names;
    }

    /** The state shown under a device's name in a list's grid. */
    private static String state(Activity list, String name) {
        return text(row(list, name), R.id.tvKGStatus);
    }

    private static View row(Activity list, String name) {
        RecyclerView grid = list.findViewById(R.id.rvEquipment);
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (name.equals(text(grid.getChildAt(i), R.id.tvKGAddress))) {
                return grid.getChildAt(i);
            }
        }
        throw new AssertionError(name + " is not listed: " + names(list));
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Waits until the grid shows exactly these names. */
    private static void shows(Activity list, String... names) {
        List<String> expected = Arrays.asList(names);
        try {
            waitFor(() -> names(list).equals(expected));
        } catch (AssertionError e) {
            throw new AssertionError("expected " + expected + " but the list shows " + names(list));
        }
    }

    /** Taps a place (常用, 全部 or a place name) in the list's left column. */
    private static void place(Activity list, String place) {
        settle(); // a pending layout rebinds the rows to other places first
        RecyclerView places = list.findViewById(R.id.rvDepartment);
        for (int i = 0; i < places.getChildCount(); i++) {
            if (place.equals(text(places.getChildAt(i), R.id.tvDepartmentName))) {
                tap(places.getChildAt(i));
                return;
            }
        }
        throw new AssertionError(place + " is not a place of the list");
    }

    /** Opens a device's screen from the list. */
    private static Activity openDevice(Activity list, String name) {
        settle();
        return open(list, row(list, name).findViewById(R.id.llItemView));
    }

    /** Opens a home tile's list and waits for its first rows. */
    private static Activity tile(MainActivity main, int tile) {
        Activity list = open(main, main.findViewById(tile));
        waitFor(() -> ((RecyclerView) list.findViewById(R.id.rvEquipment)).getChildCount() > 0);
        return list;
    }

    /** Searches the list through the search screen it opens, as a person types and taps 搜索. */
    private static void search(Activity list, String text) {
        tap(list.findViewById(R.id.llSearch1));
        Intent started = shadowOf(list).getNextStartedActivityForResult().intent;
        Activity search = Robolectric.buildActivity(UserSearchActivity.class, started).setup().get();
        ((EditText) search.findViewById(R.id.etSearchText)).setText(text);
        tap(search.findViewById(R.id.tvSearch));
        assertTrue(search.isFinishing());
        shadowOf(list).receiveResult(started, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
    }

    private static int image(View view) {
        return shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
    }

    // ------------------------------------------------------------------ jobs

    /** Switches by place and status, searched by name. */
    @Test
    public void switchesListByPlaceStatusAndName() {
        Activity list = tile(signIn("13800000001"), R.id.ll_hall_kaiguang);

        place(list, "全部");
        waitFor(() -> names(list).containsAll(Arrays.asList("宿舍走廊灯", "前台灯", "经理办公室灯", "机房排风扇", "会议室灯")));
        assertEquals(names(list).size() + "台设备", text(list, R.id.tvTypeNum));
        place(list, "前台");
        shows(list, "前台灯");
        assertEquals("1台设备", text(list, R.id.tvTypeNum));
        assertEquals("未知", state(list, "前台灯"));

        place(list, "常用");
        shows(list, "宿舍走廊灯", "经理办公室灯", "会议室灯");
        assertEquals("3台设备", text(list, R.id.tvTypeNum));
        assertEquals("已开灯", state(list, "会议室灯"));
        assertEquals("已关灯", state(list, "经理办公室灯"));

        search(list, "经理");
        shows(list, "经理办公室灯");
        assertEquals("经理", text(list, R.id.tvSearchText2));
        tap(list.findViewById(R.id.ivDeleteHistory));
        shows(list, "宿舍走廊灯", "经理办公室灯", "会议室灯");

        tap(list.findViewById(R.id.llDefault));
        tap(list.findViewById(R.id.rbOpenDevice));
        shows(list, "会议室灯");
        assertEquals("打开总数：", text(list, R.id.tvType));
        assertEquals("1台设备", text(list, R.id.tvTypeNum));

        place(list, "全部");
        search(list, "无此设备");
        shows(list);
        assertEquals("0台设备", text(list, R.id.tvTypeNum));
    }

    /** A switch's channels are switched; the next status read shows them; its camera plays small. */
    @Test
    public void switchChannelsAreSwitchedAndTheLinkedCameraPlaysSmall() {
        Activity list = tile(signIn("13800000001"), R.id.ll_hall_kaiguang);
        place(list, "常用");
        shows(list, "宿舍走廊灯", "经理办公室灯", "会议室灯");
        Activity control = openDevice(list, "会议室灯");
        waitFor(() -> control.findViewById(R.id.rlKaiguanZ).getVisibility() == View.VISIBLE);
        assertEquals("主灯", text(control, R.id.tvKGNameX));
        assertEquals("筒灯", text(control, R.id.tvKGNameY));
        assertEquals("灯带", text(control, R.id.tvKGNameZ));
        assertEquals(R.drawable.kg_open, image(control.findViewById(R.id.ivControlX)));
        assertEquals(R.drawable.kg_closed, image(control.findViewById(R.id.ivControlY)));
        assertEquals(R.drawable.kg_open, image(control.findViewById(R.id.ivControlZ)));

        tap(control.findViewById(R.id.ivControlX));
        waitFor(() -> image(control.findViewById(R.id.ivControlX)) == R.drawable.kg_closed);
        tap(control.findViewById(R.id.ivControlZ));
        waitFor(() -> image(control.findViewById(R.id.ivControlZ)) == R.drawable.kg_closed);
        tap(control.findViewById(R.id.ivControlY));
        waitFor(() -> image(control.findViewById(R.id.ivControlY)) == R.drawable.kg_open);

        Activity again = openDevice(list, "会议室灯");
        waitFor(() -> again.findViewById(R.id.rlKaiguanZ).getVisibility() == View.VISIBLE);
        assertEquals(R.drawable.kg_closed, image(again.findViewById(R.id.ivControlX)));
        assertEquals(R.drawable.kg_open, image(again.findViewById(R.id.ivControlY)));
        assertEquals(R.drawable.kg_closed, image(again.findViewById(R.id.ivControlZ)));

        View camera = again.findViewById(R.id.ivConnCamera);
        waitFor(() -> camera.getVisibility() == View.VISIBLE);
        tap(camera);
        GSYVideoPlayer small = again.findViewById(android.R.id.content).findViewById(GSYVideoPlayer.SMALL_ID);
        assertEquals("rtsp://admin:hik12345@127.0.0.1:554/Streaming/Channels/101", field(small, "mUrl"));
        waitFor(() -> (int) field(small, "mCurrentState") == GSYVideoPlayer.CURRENT_STATE_PLAYING);
        assertFalse(((CompoundButton) camera).isChecked()); // an NVR camera's box is not forced back
    }

    /** A new switch is paired on the Wi-Fi, bound to an area and a place, and then listed as linked. */
    @Test
    public void aSwitchIsPairedBoundAndThenListed() throws ReflectiveOperationException {
        onWifi("OUSI-STAFF");
        Activity list = tile(signIn("13800000002"), R.id.ll_hall_kaiguang);
        Activity configure = open(list, list.findViewById(R.id.ivHeadRightImage2));
        assertEquals("OUSI-STAFF", text(configure, R.id.tvWifiSsid));
        ((EditText) configure.findViewById(R.id.etWifiPwd)).setText("wifi-pass");
        ((EditText) configure.findViewById(R.id.et_deviceName)).setText("财务室灯");
        MaterialSpinner type = configure.findViewById(R.id.sp_type);
        touch(type);
        type.getListView().performItemClick(null, 0, 0);
        assertEquals("2路开关", type.getText().toString());
        pick(configure, R.id.tv_area, 1);
        assertEquals("研发中心", text(configure, R.id.tv_area));
        pick(configure, R.id.et_place, 1);
        assertEquals("办公室", text(configure, R.id.et_place));

        tap(configure.findViewById(R.id.tvKGSearch));
        waitFor(() -> "配置成功!".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(text(configure, R.id.test_view).startsWith("设备id:tuya"));

        place(list, "常用");
        shows(list, "前台灯", "会议室灯", "财务室灯");
        assertEquals("已关灯", state(list, "财务室灯"));
        place(list, "办公室");
        shows(list, "经理办公室灯", "财务室灯");
        Activity control = openDevice(list, "财务室灯");
        waitFor(() -> control.findViewById(R.id.rlKaiguanY).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, control.findViewById(R.id.rlKaiguanZ).getVisibility());

        // an offline switch opens 开关设置 for that very switch (its detail is the switch's)
        place(list, "全部");
        tap(list.findViewById(R.id.llDefault));
        tap(list.findViewById(R.id.rbDisconnDevice));
        shows(list, "前台灯");
        ZSBKGConfigureActivity again = (ZSBKGConfigureActivity) openDevice(list, "前台灯");
        assertEquals("开关设置", text(again, R.id.tvHeadTitleBig));
        again.clickHeadRightImage();
        Activity detail = Robolectric.buildActivity(ZSBKGDetailActivity.class, shadowOf(again).getNextStartedActivity()).setup().get();
        waitFor(() -> "前台灯".equals(text(detail, R.id.tvHeadTitleSmall)));

        // paired again once reset, it stays the one 前台灯, now online
        storeList("tuyaPairing").add("6c1a2b3c4d5e6f0003");
        ((EditText) again.findViewById(R.id.etWifiPwd)).setText("wifi-pass");
        pick(again, R.id.tv_area, 0);
        pick(again, R.id.et_place, 2);
        tap(again.findViewById(R.id.tvKGSearch));
        waitFor(() -> text(again, R.id.test_view).equals("设备id:6c1a2b3c4d5e6f0003"));
        waitFor(() -> "配置成功!".equals(ShadowToast.getTextOfLatestToast()));
        tap(list.findViewById(R.id.llDefault));
        tap(list.findViewById(R.id.rbAllDevice));
        place(list, "前台");
        shows(list, "前台灯");
        assertEquals("已关灯", state(list, "前台灯"));
    }

    /** Air conditioners, mine and all, each shown on, off or offline. */
    @Test
    public void airConditionersAreListedWithTheirState() {
        Activity list = tile(signIn("13800000001"), R.id.ll_hall_kongtiao);
        place(list, "常用");
        shows(list, "大会议室空调", "经理室空调", "宿舍101空调");
        assertEquals("3台设备", text(list, R.id.tvTypeNum));
        assertEquals("开启", state(list, "大会议室空调"));
        assertEquals("关闭", state(list, "宿舍101空调"));
        place(list, "全部");
        shows(list, "大会议室空调", "经理室空调", "机房精密空调", "宿舍101空调");
        assertEquals("离线", state(list, "机房精密空调"));
        place(list, "机房");
        shows(list, "机房精密空调");
    }

    /** An AC is switched on and its mode, fan, swing and temperature set; the next read shows them. */
    @Test
    public void anAirConditionerIsControlled() {
        Activity list = tile(signIn("13800000001"), R.id.ll_hall_kongtiao);
        place(list, "常用");
        shows(list, "大会议室空调", "经理室空调", "宿舍101空调");
        Activity control = openDevice(list, "经理室空调");
        waitFor(() -> "打开空调".equals(text(control, R.id.tvKaiguan)));
        assertEquals("", text(control, R.id.tvWendu));

        tap(control.findViewById(R.id.llKaiguan));
        waitFor(() -> "关闭空调".equals(text(control, R.id.tvKaiguan)));
        assertEquals("25", text(control, R.id.tvWendu));
        assertEquals("风速：自动", text(control, R.id.tvFengsu));
        assertEquals("上下扫风", text(control, R.id.tvSaofeng));
        tap(control.findViewById(R.id.llMoshi));
        waitFor(() -> image(control.findViewById(R.id.ivMoshi)) == R.drawable.icon_kongtiao_zhileng);
        tap(control.findViewById(R.id.llFengsu));
        waitFor(() -> "风速：1级".equals(text(control, R.id.tvFengsu)));
        tap(control.findViewById(R.id.llSaofeng));
        waitFor(() -> "".equals(text(control, R.id.tvSaofeng)));
        turnWheel(control.findViewById(R.id.whvTempSelect), 2);
        waitFor(() -> "27".equals(text(control, R.id.tvWendu)));

        Activity again = openDevice(list, "经理室空调");
        waitFor(() -> "关闭空调".equals(text(again, R.id.tvKaiguan)));
        assertEquals("27", text(again, R.id.tvWendu));
        assertEquals("风速：1级", text(again, R.id.tvFengsu));
        assertEquals("", text(again, R.id.tvSaofeng));
        assertEquals(R.drawable.icon_kongtiao_zhileng, image(again.findViewById(R.id.ivMoshi)));
        place(list, "全部");
        place(list, "常用");
        waitFor(() -> "开启".equals(state(list, "经理室空调")));
    }

    /** An AC plug goes on the Wi-Fi by smart config, then its IR code is cloud-matched. */
    @Test
    public void anAcPlugIsPutOnWifiAndItsCodeMatched() {
        onWifi("OUSI-STAFF");
        Activity list = tile(signIn("13800000001"), R.id.ll_hall_kongtiao);
        place(list, "全部");
        waitFor(() -> names(list).size() == 4);
        tap(list.findViewById(R.id.llDefault));
        tap(list.findViewById(R.id.rbDisconnDevice));
        shows(list, "机房精密空调");
        Activity configure = openDevice(list, "机房精密空调");
        assertEquals("机房精密空调", text(configure, R.id.tvHeadTitleBig));
        assertEquals("OUSI-STAFF", text(configure, R.id.tvWifiSsid));
        ((EditText) configure.findViewById(R.id.etWifiPwd)).setText("wifi-pass");

        Activity match = open(configure, configure.findViewById(R.id.tvKGSearch));
        assertTrue(banner(configure).matches("\\d{12} 配置成功"));
        assertEquals("空调云匹配", text(match, R.id.tvHeadTitleBig));
        tap(match.findViewById(R.id.tvBegin));
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof OnlySureBtnDialog);
        assertEquals(View.VISIBLE, match.findViewById(R.id.ivBG).getVisibility());
        assertEquals(View.GONE, match.findViewById(R.id.tvBegin).getVisibility());
        assertTrue(dialogTexts(ShadowDialog.getLatestDialog()).contains("匹配成功！"));
    }

    /** A socket goes on the Wi-Fi by smart config. */
    @Test
    public void aSocketIsPutOnWifi() {
        onWifi("OUSI-STAFF");
        Activity list = tile(signIn("13800000001"), R.id.ll_hall_chazuo);
        tap(list.findViewById(R.id.llDefault));
        tap(list.findViewById(R.id.rbDisconnDevice));
        shows(list, "宿舍热水壶插座");
        Activity configure = openDevice(list, "宿舍热水壶插座");
        assertEquals("宿舍热水壶插座", text(configure, R.id.tvHeadTitleBig));
        assertEquals(View.GONE, configure.findViewById(R.id.ll_kaiguan_name).getVisibility());
        tap(configure.findViewById(R.id.tvKGSearch));
        waitFor(() -> banner(configure) != null);
        assertTrue(banner(configure).matches("\\d{12} 配置成功"));
        assertTrue(configure.findViewById(R.id.tvKGSearch).isClickable());
    }

    /** Sockets, mine and all, by status. */
    @Test
    public void socketsAreListedWithTheirState() {
        Activity list = tile(signIn("13800000001"), R.id.ll_hall_chazuo);
        place(list, "常用");
        shows(list, "会议室投影插座", "宿舍热水壶插座");
        waitFor(() -> "2台设备".equals(text(list, R.id.tvTypeNum)));
        assertEquals("开启", state(list, "会议室投影插座"));
        assertEquals("离线", state(list, "宿舍热水壶插座"));
        place(list, "全部");
        shows(list, "会议室投影插座", "饮水机插座", "宿舍热水壶插座");
        tap(list.findViewById(R.id.llDefault));
        tap(list.findViewById(R.id.rbOpenDevice));
        shows(list, "会议室投影插座");
        waitFor(() -> "1台设备".equals(text(list, R.id.tvTypeNum)));
    }

    /** A socket is switched on; the next read shows it on. */
    @Test
    public void aSocketIsSwitched() {
        Activity list = tile(signIn("13800000002"), R.id.ll_hall_chazuo);
        place(list, "常用");
        shows(list, "会议室投影插座", "饮水机插座");
        Activity control = openDevice(list, "饮水机插座");
        waitFor(() -> "饮水机插座".equals(text(control, R.id.tvHeadTitleBig)));
        assertEquals(R.drawable.kg_closed, image(control.findViewById(R.id.ivChazuoKG)));
        tap(control.findViewById(R.id.ivChazuoKG));
        waitFor(() -> image(control.findViewById(R.id.ivChazuoKG)) == R.drawable.kg_open);

        Activity again = openDevice(list, "饮水机插座");
        waitFor(() -> "饮水机插座".equals(text(again, R.id.tvHeadTitleBig)));
        assertEquals(R.drawable.kg_open, image(again.findViewById(R.id.ivChazuoKG)));
        place(list, "全部");
        place(list, "常用");
        waitFor(() -> "开启".equals(state(list, "饮水机插座")));
    }

    /** The mall's products and their pictures. */
    @Test
    public void theMallShowsEachProductsPictures() {
        MainActivity main = signIn("13800000001");
        Activity mall = open(main, main.findViewById(R.id.ll_hall_shangcheng));
        assertEquals("设备商城", text(mall, R.id.tvHeadTitleBig));
        assertEquals(R.drawable.wisdom_mall, image(mall.findViewById(R.id.imageView)));
        assertEquals("智能空调插座", text(mall, R.id.two));
        Activity product = open(mall, mall.findViewById(R.id.two));
        assertEquals("智能空调插座", text(product, R.id.tvHeadTitleBig));
        assertEquals(R.drawable.smart_socket, image(product.findViewById(R.id.imgView)));
        assertEquals(R.drawable.smart_socket1, image(product.findViewById(R.id.imgView1)));
        Activity first = open(mall, mall.findViewById(R.id.one));
        assertEquals("智能触摸开关", text(first, R.id.tvHeadTitleBig));
        assertEquals(R.drawable.smart_switch, image(first.findViewById(R.id.imgView)));
    }

    // ------------------------------------------------------------------ rules

    /** An offline device opens its configuration (switches) or a control screen covered by the offline notice. */
    @Test
    public void offlineDevicesCannotBeControlled() {
        MainActivity main = signIn("13800000001");
        Activity switches = tile(main, R.id.ll_hall_kaiguang);
        place(switches, "前台");
        shows(switches, "前台灯");
        Activity configure = openDevice(switches, "前台灯");
        assertEquals("开关设置", text(configure, R.id.tvHeadTitleBig));
        assertEquals("前台灯", text(configure, R.id.et_deviceName));

        Activity acs = tile(main, R.id.ll_hall_kongtiao);
        place(acs, "机房");
        shows(acs, "机房精密空调");
        Activity ac = openDevice(acs, "机房精密空调");
        waitFor(() -> ac.findViewById(R.id.viewAll).getVisibility() == View.VISIBLE);
        assertEquals("设备已离线，请维护", banner(ac));

        Activity sockets = tile(main, R.id.ll_hall_chazuo);
        place(sockets, "常用");
        shows(sockets, "会议室投影插座", "宿舍热水壶插座");
        Activity socket = openDevice(sockets, "宿舍热水壶插座");
        waitFor(() -> socket.findViewById(R.id.viewAll).getVisibility() == View.VISIBLE);
        tap(socket.findViewById(R.id.viewAll));
        assertEquals("设备已离线，请维护", ShadowToast.getTextOfLatestToast());
    }

    /** The AC's temperature is the wheel's index: 16 °C is 0 and 30 °C is 14, and so it is kept. */
    @Test
    public void theTemperatureRunsFrom16To30() {
        Activity list = tile(signIn("13800000002"), R.id.ll_hall_kongtiao);
        place(list, "常用");
        shows(list, "大会议室空调");
        Activity control = openDevice(list, "大会议室空调");
        waitFor(() -> "26".equals(text(control, R.id.tvWendu)));
        for (String shown : new String[] {"24", "22", "20", "18", "16", "16"}) {
            turnWheel(control.findViewById(R.id.whvTempSelect), -2);
            waitFor(() -> shown.equals(text(control, R.id.tvWendu)));
        }
        Activity coldest = openDevice(list, "大会议室空调");
        waitFor(() -> "16".equals(text(coldest, R.id.tvWendu)));

        for (int turn = 0; turn < 7; turn++) {
            String shown = String.valueOf(18 + 2 * turn);
            turnWheel(coldest.findViewById(R.id.whvTempSelect), 2);
            waitFor(() -> shown.equals(text(coldest, R.id.tvWendu)));
        }
        turnWheel(coldest.findViewById(R.id.whvTempSelect), 2);
        Activity warmest = openDevice(list, "大会议室空调");
        waitFor(() -> "30".equals(text(warmest, R.id.tvWendu)));
    }

    /** 打开 lists the online devices that are on, 失联 the offline ones; a search is kept and offered again. */
    @Test
    public void statusFiltersAndSearchesFollowTheDevices() {
        Activity list = tile(signIn("13800000001"), R.id.ll_hall_kaiguang);
        place(list, "全部");
        waitFor(() -> names(list).size() >= 5);
        tap(list.findViewById(R.id.llDefault));
        tap(list.findViewById(R.id.rbDisconnDevice));
        shows(list, "前台灯");
        assertEquals("失联总数：", text(list, R.id.tvType));
        tap(list.findViewById(R.id.llDefault));
        tap(list.findViewById(R.id.rbOpenDevice));
        shows(list, "机房排风扇", "会议室灯");

        tap(list.findViewById(R.id.llDefault));
        tap(list.findViewById(R.id.rbAllDevice));
        place(list, "常用");
        search(list, "办公室");
        shows(list, "经理办公室灯");
        tap(list.findViewById(R.id.llSearch2));
        Intent started = shadowOf(list).getNextStartedActivityForResult().intent;
        Activity search = Robolectric.buildActivity(UserSearchActivity.class, started).setup().get();
        ListView history = search.findViewById(R.id.lvHistorySearch);
        List<Object> earlier = new ArrayList<>();
        for (int i = 0; i < history.getAdapter().getCount(); i++) {
            earlier.add(history.getAdapter().getItem(i));
        }
        assertTrue(earlier.toString(), earlier.contains("办公室"));
    }

    // ------------------------------------------------------------------ more helpers

    /** The text of the banner at the top of the screen, null when none shows. */
    private static String banner(Activity activity) {
        TextView banner = activity.getWindow().getDecorView().findViewWithTag("alerter_banner");
        return banner == null ? null : banner.getText().toString();
    }

    /** The texts a dialog shows. */
    private static List<String> dialogTexts(Dialog dialog) {
        List<String> texts = new ArrayList<>();
        collect(dialog.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /**
     * Taps the wheel the given number of items right of its middle and lets it scroll there, frame
     * by frame (the host draws no frames, so the wheel's scroll steps are run as a frame would).
     */
    private static void turnWheel(View wheel, int items) {
        float x = wheel.getWidth() / 2f + items * wheel.getWidth() / 5f;
        long now = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 10, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, 10, 0));
        for (int frame = 0; frame < 30; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            wheel.computeScroll();
        }
    }

    /** Connects the phone to a Wi-Fi network. */
    private static void onWifi(String ssid) {
        WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        shadowOf(info).setBSSID("a4:5e:60:00:00:01");
        shadowOf(wifi).setConnectionInfo(info);
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** Taps a view with a finger (down and up), for views that act on touch rather than click. */
    private static void touch(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        settle();
    }

    /** Taps a field that opens the option wheel, turns the wheel to the item and confirms. */
    private static void pick(Activity activity, int field, int item) {
        tap(activity.findViewById(field));
        View picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((WheelView) picker.findViewById(R.id.pwOptionsWheel1)).setCurrentItem(item);
        tap(picker.findViewById(R.id.pwOptionsSubmit));
    }

    /** A field of the video player stand-in (the URL it was handed, its state): what the screen shows. */
    private static Object field(GSYVideoPlayer player, String name) {
        try {
            Field field = GSYVideoPlayer.class.getDeclaredField(name);
            field.setAccessible(true);
            return field.get(player);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
