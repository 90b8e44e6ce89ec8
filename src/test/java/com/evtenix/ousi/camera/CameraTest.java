package com.evtenix.ousi.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.evtenix.ousi.BackendTest;
import com.evtenix.ousi.MainActivity;
import com.evtenix.ousi.R;
import com.evtenix.ousi.views.pickerview.WheelView;
import com.norvafen.ZSBXMJKURLActivity;
import com.norvafen.jietu.YGZPhotoPreviewActivityJieTu;
import com.shuyu.gsyvideoplayer.GSYVideoPlayer;

import java.io.File;
import java.lang.reflect.Field;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

/** Cameras from the home tile 监控: the list with the recorder's online check, live view, playback and snapshots. */
@Config(qualifiers = "w400dp-h1600dp")
public class CameraTest extends BackendTest {

    private static final String HEAD = "rtsp://admin:hik12345@127.0.0.1:554/Streaming/";
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyyMMdd");

    // ------------------------------------------------------------------ helpers

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The cameras shown in the list's grid, as "name state". */
    private static List<String> cameras(Activity list) {
        RecyclerView grid = list.findViewById(R.id.rvEquipment);
        List<String> cameras = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            cameras.add(text(grid.getChildAt(i), R.id.tvKGAddress) + " " + text(grid.getChildAt(i), R.id.tvKGStatus));
        }
        return cameras;
    }

    private static void shows(Activity list, String... cameras) {
        List<String> expected = Arrays.asList(cameras);
        try {
            waitFor(() -> cameras(list).equals(expected));
        } catch (AssertionError e) {
            throw new AssertionError("expected " + expected + " but the list shows " + cameras(list));
        }
    }

    /** Opens the camera list from the home tile, on a phone with its storage mounted. */
    private static Activity cameraList(String mobile) {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        MainActivity main = signIn(mobile);
        return open(main, main.findViewById(R.id.ll_hall_jiankong));
    }

    /** Taps a place in the list's left column. */
    private static void place(Activity list, String place) {
        settle();
        RecyclerView places = list.findViewById(R.id.rvDepartment);
        for (int i = 0; i < places.getChildCount(); i++) {
            if (place.equals(text(places.getChildAt(i), R.id.tvDepartmentName))) {
                tap(places.getChildAt(i));
                return;
            }
        }
        throw new AssertionError(place + " is not a place of the list");
    }

    /** Taps a camera of the list; returns its screen, started as the host would (kept so it can be closed). */
    private static ActivityController<ZSBXMJKURLActivity> watch(Activity list, String name) {
        settle();
        RecyclerView grid = list.findViewById(R.id.rvEquipment);
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (name.equals(text(grid.getChildAt(i), R.id.tvKGAddress))) {
                tap(grid.getChildAt(i).findViewById(R.id.llItemView));
                Intent[] started = new Intent[1];
                waitFor(() -> (started[0] = shadowOf(list).getNextStartedActivity()) != null);
                ActivityController<ZSBXMJKURLActivity> screen =
                        Robolectric.buildActivity(ZSBXMJKURLActivity.class, started[0]).setup();
                settle();
                return screen;
            }
        }
        throw new AssertionError(name + " is not listed: " + cameras(list));
    }

    /** What the player shows: the URL it was handed and whether it plays it. */
    private static String playing(GSYVideoPlayer player) {
        waitFor(() -> (int) field(player, "mCurrentState") == GSYVideoPlayer.CURRENT_STATE_PLAYING);
        return (String) field(player, "mUrl");
    }

    private static Object field(GSYVideoPlayer player, String name) {
        try {
            Field field = GSYVideoPlayer.class.getDeclaredField(name);
            field.setAccessible(true);
            return field.get(player);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static GSYVideoPlayer player(Activity screen) {
        return screen.findViewById(R.id.mShowPlayer);
    }

    /** Drags the visible dial from right to left by the given number of seconds of its day scale. */
    private static void drag(View dial, int seconds) {
        float pixels = seconds * 10 * dial.getResources().getDisplayMetrics().density / 600f;
        float y = dial.getHeight() / 2f;
        float from = dial.getWidth() - 10;
        long now = SystemClock.uptimeMillis();
        dial.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, from, y, 0));
        for (int step = 1; step <= 10; step++) {
            dial.dispatchTouchEvent(MotionEvent.obtain(now, now + step * 200, MotionEvent.ACTION_MOVE,
                    from - pixels * step / 10, y, 0));
        }
        dial.dispatchTouchEvent(MotionEvent.obtain(now, now + 2400, MotionEvent.ACTION_UP, from - pixels, y, 0));
    }

    // ------------------------------------------------------------------ jobs

    /** Cameras by place, each shown online or offline as the recorder's channel status says. */
    @Test
    public void camerasAreListedByPlaceWithTheRecordersChannelStatus() {
        Activity list = cameraList("13800000001");
        shows(list, "会议室摄像头 在线", "前台摄像头 在线");
        assertEquals("2台设备", text(list, R.id.tvTypeNum));
        place(list, "全部");
        shows(list, "会议室摄像头 在线", "前台摄像头 在线", "机房摄像头 离线", "宿舍大门摄像头 在线");
        assertEquals("4台设备", text(list, R.id.tvTypeNum));
        place(list, "机房");
        shows(list, "机房摄像头 离线");
        assertTrue(server.requests("/ISAPI/ContentMgmt/InputProxy/channels/3/status") > 0);
    }

    /** A camera is watched live, in the other quality, full screen and back; the viewing heartbeat is sent. */
    @Test
    public void aCameraIsWatchedLive() {
        Activity list = cameraList("13800000001");
        shows(list, "会议室摄像头 在线", "前台摄像头 在线");
        ActivityController<ZSBXMJKURLActivity> controller = watch(list, "会议室摄像头");
        ZSBXMJKURLActivity screen = controller.get();
        assertEquals("会议室摄像头", text(screen, R.id.tvNVRTitle));
        // the cameras' log-ins, handed to the player in a file, stay out of shared storage
        assertFalse(new File(Environment.getExternalStorageDirectory(), "com.evtenix.ousi.jk/0").exists());
        assertEquals(HEAD + "Channels/101", playing(player(screen)));
        waitFor(() -> server.requests("/rest/v1/device/xintiaobao") > 0);

        tap(screen.findViewById(R.id.ivNVRStream));
        tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.ratio_fluent));
        assertEquals(HEAD + "Channels/102", playing(player(screen)));

        tap(screen.findViewById(R.id.ivNVRScreenMode));
        GSYVideoPlayer full = screen.findViewById(android.R.id.content).findViewById(GSYVideoPlayer.FULLSCREEN_ID);
        assertEquals(HEAD + "Channels/102", playing(full));
        screen.onBackPressed();
        assertNull(screen.findViewById(android.R.id.content).findViewById(GSYVideoPlayer.FULLSCREEN_ID));
        assertFalse(screen.isFinishing());
        assertEquals(HEAD + "Channels/102", playing(player(screen)));
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
        controller.pause().stop().destroy();
    }

    /**
     * The stream follows the camera's channel (live Channels/{n}01|02, playback tracks/{n}01) and the
     * quality chosen; playback starts where the dial stops and runs 15 minutes, past the hour.
     */
    @Test
    public void urlsFollowTheChannelTheQualityAndThePickedTime() {
        Activity list = cameraList("13800000001");
        shows(list, "会议室摄像头 在线", "前台摄像头 在线");
        ActivityController<ZSBXMJKURLActivity> controller = watch(list, "前台摄像头");
        ZSBXMJKURLActivity screen = controller.get();
        assertEquals(HEAD + "Channels/201", playing(player(screen)));
        tap(screen.findViewById(R.id.ivNVRStream));
        tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.ratio_fluent));
        assertEquals(HEAD + "Channels/202", playing(player(screen)));
        tap(screen.findViewById(R.id.ivNVRStream));
        tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.ratio_high));
        assertEquals(HEAD + "Channels/201", playing(player(screen)));

        tap(screen.findViewById(R.id.ivNVRVedioReplay));
        drag(screen.findViewById(R.id.timeScaleView), 20 * 60);
        String today = LocalDate.now().format(DAY);
        assertEquals(HEAD + "tracks/201?starttime=" + today + "t075000z&endtime=" + today + "t080500z",
                playing(player(screen)));
        tap(screen.findViewById(R.id.backIvNVRStream));
        assertEquals(HEAD + "Channels/201", playing(player(screen)));
        assertEquals(View.GONE, screen.findViewById(R.id.timeLL).getVisibility());
        controller.pause().stop().destroy();
    }

    /**
     * The recordings of today and of a chosen day show on the dial, scrolling it plays from
     * the time picked; a snapshot is saved under the camera's folder and opens in the preview.
     */
    @Test
    public void recordingsArePlayedBackByDayAndASnapshotIsSavedAndOpened() {
        Activity list = cameraList("13800000001");
        shows(list, "会议室摄像头 在线", "前台摄像头 在线");
        ActivityController<ZSBXMJKURLActivity> controller = watch(list, "会议室摄像头");
        ZSBXMJKURLActivity screen = controller.get();
        playing(player(screen));

        tap(screen.findViewById(R.id.ivNVRVedioReplay));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.timeLL).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.backIvNVRStream).getVisibility());
        drag(screen.findViewById(R.id.timeScaleView), 3600);
        String today = LocalDate.now().format(DAY);
        assertEquals(HEAD + "tracks/101?starttime=" + today + "t090000z&endtime=" + today + "t091500z",
                playing(player(screen)));

        tap(screen.findViewById(R.id.ib_url_date_selector));
        LocalDate yesterday = LocalDate.now().minusDays(1);
        View picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((WheelView) picker.findViewById(R.id.pwOptionsWheel1)).setCurrentItem(LocalDate.now().getYear() - yesterday.getYear());
        ((WheelView) picker.findViewById(R.id.pwOptionsWheel2)).setCurrentItem(yesterday.getMonthValue() - 1);
        ((WheelView) picker.findViewById(R.id.pwOptionsWheel3)).setCurrentItem(yesterday.getDayOfMonth() - 1);
        tap(picker.findViewById(R.id.pwOptionsSubmit));
        String day = yesterday.format(DAY);
        assertEquals(HEAD + "tracks/101?starttime=" + day + "t001500z&endtime=" + day + "t003000z", playing(player(screen)));
        drag(screen.findViewById(R.id.timeScaleView), 3600);
        assertEquals(HEAD + "tracks/101?starttime=" + day + "t100000z&endtime=" + day + "t101500z", playing(player(screen)));

        tap(screen.findViewById(R.id.ivNVRZhuaPai));
        AlertDialog preview = ShadowAlertDialog.getLatestAlertDialog();
        tap(preview.getButton(DialogInterface.BUTTON_POSITIVE));
        File folder = new File(Environment.getExternalStorageDirectory(), "com.evtenix.ousi.jk/会议室摄像头");
        waitFor(() -> folder.list().length == 1);
        assertTrue(folder.list()[0].matches("\\d{14}\\.jpg"));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.jietuLL).getVisibility());
        View thumbnail = screen.findViewById(R.id.image);
        Activity photo = open(screen, thumbnail);
        assertTrue(photo instanceof YGZPhotoPreviewActivityJieTu);
        assertEquals("1/1", text(photo, R.id.tvCurrentPhoto));
        controller.pause().stop().destroy();

        // the next camera's strip starts empty and takes its own snapshot
        ZSBXMJKURLActivity next = watch(list, "前台摄像头").get();
        playing(player(next));
        tap(next.findViewById(R.id.ivNVRZhuaPai));
        tap(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        waitFor(() -> next.findViewById(R.id.jietuLL).getVisibility() == View.VISIBLE);
        assertEquals(1, ZSBXMJKURLActivity.listBitmap.size());
    }
}
