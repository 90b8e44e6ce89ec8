package com.evtenix.ousi.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtenix.ousi.BackendTest;
import com.evtenix.ousi.MainActivity;
import com.evtenix.ousi.R;
import com.shuyu.gsyvideoplayer.GSYVideoPlayer;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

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
        List<String> expected = java.util.Arrays.asList(names);
        try {
            waitFor(() -> names(list).equals(expected));
        } catch (AssertionError e) {
            throw new AssertionError("expected " + expected + " but the list shows " + names(list));
        }
    }

    /** Taps a place (常用, 全部 or a place name) in the list's left column. */
    private static void place(Activity list, String place) {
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
        Activity search = Robolectric.buildActivity(com.evtenix.ousi.activity.UserSearchActivity.class, started)
                .setup().get();
        ((EditText) search.findViewById(R.id.etSearchText)).setText(text);
        tap(search.findViewById(R.id.tvSearch));
        assertTrue(search.isFinishing());
        shadowOf(list).receiveResult(started, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
    }

    private static int image(View view) {
        return shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
    }

    // ------------------------------------------------------------------ jobs

    /** Job 35: switches by place and status, searched by name. */
    @Test
    public void switchesListByPlaceStatusAndName() {
        Activity list = tile(signIn("13800000001"), R.id.ll_hall_kaiguang);

        place(list, "全部");
        shows(list, "宿舍走廊灯", "前台灯", "经理办公室灯", "机房排风扇", "会议室灯");
        assertEquals("5台设备", text(list, R.id.tvTypeNum));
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
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
