/*
 * Walks the statistics screens for area presence, attendance, visitors, customer traffic,
 * dormitories, the management dashboard and the home grids. They are reached either from
 * MainActivityOld's tabs, which come from the server, or by putting the extras and fragment
 * arguments their callers use. Helpers find and tap tabs, host a fragment in a bare
 * FragmentActivity, read ListView columns once rows are laid out, and poll a list until it shows
 * new texts. Screens opened for a result are built from the recorded request, and their answer is
 * handed back through receiveResult. The "jobs" tests follow a user through a feature, while the
 * "rules" tests start one screen with chosen extras to check a single behaviour.
 */
package com.evtenix.ousi.legacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evtenix.ousi.BackendTest;
import com.evtenix.ousi.MainActivity;
import com.evtenix.ousi.MainActivityOld;
import com.evtenix.ousi.R;
import com.evtenix.ousi.activity.CSDPeopleDetailActivity;
import com.evtenix.ousi.activity.CSDQuyuActivity;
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
import com.evtenix.ousi.activity.YGZFangkeActivity;
import com.evtenix.ousi.activity.YGZFangkeUserMonthActivity;
import com.evtenix.ousi.activity.YGZKaoqinActivity;
import com.evtenix.ousi.activity.YGZKehuGuanliActivty;
import com.evtenix.ousi.activity.YGZQuyuSelect;
import com.evtenix.ousi.activity.YGZXunjianMendianActivty;
import com.evtenix.ousi.activity.ZGLXunjianListActivty;
import com.evtenix.ousi.activity.ZSBKTListActivity;
import com.evtenix.ousi.activity.ZSBShopActivity;
import com.evtenix.ousi.bean.CSDQuyu;
import com.evtenix.ousi.bean.HSHQuyu;
import com.evtenix.ousi.bean.HSHQuyuDorm;
import com.evtenix.ousi.bean.MGCQuyuPeople;
import com.evtenix.ousi.bean.MGCRenQuyu;
import com.evtenix.ousi.bean.MGCVisitor;
import com.evtenix.ousi.bean.TabMenu;
import com.evtenix.ousi.bean.TabMenuData;
import com.evtenix.ousi.fragment.MainCSDSingleFragment;
import com.evtenix.ousi.fragment.MainHSHSingleFragment;
import com.evtenix.ousi.fragment.MainMGCSingleFragment;
import com.evtenix.ousi.fragment.MainYGZFragment;
import com.evtenix.ousi.fragment.MainZGLFragment;
import com.evtenix.ousi.utils.SharePreSystem;
import com.evtenix.ousi.views.pickerview.WheelView;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The other versions' area statistics, customer traffic, dormitories, dashboard and home grids,
 * started as their callers start them (MainActivityOld's server-given tabs, or the extras the
 * callers pass) and used from there.
 */
public class LegacyStatsTest extends BackendTest {

    // ------------------------------------------------------------------ helpers

    /** The old tab host after sign-in, once the server's tabs are shown. */
    private static MainActivityOld oldHome() {
        // Started with no extras, as the home host after sign-in.
        MainActivityOld home = start(MainActivityOld.class, null);
        ViewGroup bar = home.findViewById(R.id.rgMinTabNum);
        // The bar is filled only once the server's tabs arrive, so the host is returned when at
        // least one tab exists; an earlier read would find an empty bar.
        waitFor(() -> bar.getChildCount() > 0);
        return home;
    }

    /** Hosts a fragment with the arguments its caller gives, as a tab of the host would. */
    private static View host(Fragment fragment, Bundle args) {
        // Arguments must be set before the fragment is added; setArguments throws once the
        // fragment's state is saved.
        fragment.setArguments(args);
        // setup takes the bare activity through create, start and resume, so the fragment added
        // next goes straight to the resumed state.
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow runs the transaction at once, so getView is non-null when it is read below.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        settle();
        return fragment.getView();
    }

    /** The view of the tab the old host shows now. */
    private static View shownTab(MainActivityOld home) {
        // Tabs that are not shown stay in the fragment manager; only one for which isVisible is
        // true is taken, the first such in the manager's list.
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (fragment.isVisible()) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no tab shown");
    }

    private static void tapTab(MainActivityOld home, String name) {
        ViewGroup bar = home.findViewById(R.id.rgMinTabNum);
        for (int i = 0; i < bar.getChildCount(); i++) {
            // Exact label match; a tab the server did not give for this account ends in the
            // AssertionError below.
            if (name.contentEquals(((TextView) bar.getChildAt(i)).getText())) {
                tap(bar.getChildAt(i));
                settle();
                return;
            }
        }
        throw new AssertionError("no tab " + name);
    }

    /** The texts of the view with the id in each row of the list, once it shows count rows. */
    private static List<String> column(ListView list, int count, int id) {
        // The adapter can still be null for a list in a freshly created fragment, so it is checked
        // before its count.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == count && list.getChildCount() == count);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            texts.add(text(list.getChildAt(i), id));
        }
        return texts;
    }

    private static List<String> column(ListView list, int id) {
        // Waits for any non-empty list, so this overload cannot be used for a list expected to
        // stay empty.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0
                && list.getChildCount() == list.getAdapter().getCount());
        return column(list, list.getAdapter().getCount(), id);
    }

    /** Waits until the list's rows show the texts (after a request the list still shows the old rows). */
    private static void shows(ListView list, int id, List<String> expected) {
        // A ten-second wall-clock deadline, with settle on each pass so pending work can change
        // the rows between reads.
        long end = System.currentTimeMillis() + 10000;
        List<String> texts = new ArrayList<>();
        while (System.currentTimeMillis() < end) {
            settle();
            texts.clear();
            for (int i = 0; i < list.getChildCount(); i++) {
                texts.add(text(list.getChildAt(i), id));
            }
            if (texts.equals(expected)) {
                return;
            }
        }
        // Reached only on timeout; it fails with the last texts seen, which shows what the list
        // held instead of a bare timeout.
        assertEquals(expected, texts);
    }

    /** The page at the address as the web view gets it, with the cookies the app set for it. */
    private static String download(String url) {
        try {
            // The page is fetched over HTTP here because the test reads the HTML itself, sending
            // the app's cookies for the same address with it.
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestProperty("Cookie", CookieManager.getInstance().getCookie(url));
            try (InputStream in = connection.getInputStream()) {
                // The body is read whole as UTF-8 so its table cells can be searched as text.
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            } finally {
                connection.disconnect();
            }
        } catch (IOException e) {
            // A failed fetch fails the test instead of forcing callers to handle IOException.
            throw new AssertionError(e);
        }
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static String title(Activity activity) {
        // Looked up on the decor view, where the screen's header holds its small title.
        return text(activity.getWindow().getDecorView(), R.id.tvHeadTitleSmall);
    }

    /** The screen the given one starts next, not yet built. */
    private static Intent nextIntent(Activity from) {
        // One-element array, because the lambda can only assign to an effectively final holder.
        Intent[] next = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so the assignment inside the
        // condition keeps the one found on that pass.
        waitFor(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        return next[0];
    }

    /**
     * The visitor screen YGZFangkeActivity created but not laid out: its rows' layout belongs to the
     * visitors' jobs (it casts a row view its layout does not have yet), the area picker does not
     * need them.
     */
    private static Activity visitorScreen(Intent intent) {
        // Built directly from the intent the caller started, instead of through the inherited next
        // helper.
        Activity screen = Robolectric.buildActivity(YGZFangkeActivity.class, intent).setup().get();
        settle();
        return screen;
    }

    /** Taps the list's row as a person taps an item, and returns the screen it opens. */
    private static Activity openRow(Activity from, ListView list, int position) {
        // Both a tap on the row view and performItemClick on the list are made, so a screen opens
        // whichever of the row or the list holds the listener.
        tap(list.getChildAt(position));
        list.performItemClick(list.getChildAt(position), position, list.getItemIdAtPosition(position));
        return next(from);
    }

    private static int row(ListView list, int id, String text) {
        List<String> texts = column(list, id);
        // The failure message lists all texts seen; indexOf returns the first row with the text.
        assertTrue(text + " in " + texts, texts.contains(text));
        return texts.indexOf(text);
    }

    /** Taps a view that starts a screen for a result; returns that screen with the request it came from. */
    private static Object[] openForResult(Activity from, View tapped) {
        tap(tapped);
        ShadowActivity.IntentForResult[] request = new ShadowActivity.IntentForResult[1];
        // Polls until the tapped view has started a screen for a result.
        waitFor(() -> (request[0] = shadowOf(from).getNextStartedActivityForResult()) != null);
        // The same start is also recorded as a plain started activity; taking it here keeps a
        // later next or nextIntent from returning this screen again.
        shadowOf(from).getNextStartedActivity();
        try {
            // The class comes from the request's component name, so the helper opens whatever
            // screen the tap asked for.
            Class<? extends Activity> type = Class.forName(request[0].intent.getComponent().getClassName())
                    .asSubclass(Activity.class);
            Activity screen = Robolectric.buildActivity(type, request[0].intent).setup().get();
            settle();
            // Returns the built screen together with the request intent, which answer needs to
            // match the request code.
            return new Object[] {screen, request[0].intent};
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Hands the answer of a screen opened for a result back to the screen that asked. */
    private static void answer(Activity from, Object[] opened) {
        Activity screen = (Activity) opened[0];
        // The opened screen must have finished after setting its result, or there is no answer to
        // hand back.
        assertTrue(screen.isFinishing());
        // Delivered against the original request intent so the asking screen sees its own request
        // code.
        shadowOf(from).receiveResult((Intent) opened[1], shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        settle();
    }

    /** Opens the screen's date picker, switches it to months and picks this month (0) or one before (1). */
    private static void pickMonth(Activity activity, int back) {
        tap(activity.findViewById(R.id.ivHeadRightImage));
        // The picker is a PopupWindow, found as the latest one the application shadow recorded.
        PopupWindow picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View content = picker.getContentView();
        tap(content.findViewById(R.id.pwOptionsToggle));
        // For example, with currentMonthIndex 0 and back 1, month is -1: the first wheel moves to
        // item 1 and the second to item 11; otherwise the first wheel stays at 0 and the second
        // takes the month index.
        int month = MainActivity.currentMonthIndex - back;
        ((WheelView) content.findViewById(R.id.pwOptionsWheel1)).setCurrentItem(month < 0 ? 1 : 0);
        ((WheelView) content.findViewById(R.id.pwOptionsWheel2)).setCurrentItem(month < 0 ? month + 12 : month);
        tap(content.findViewById(R.id.pwOptionsSubmit));
        settle();
    }

    private static String today() {
        // Built from the server's time in the shared preferences, so dates in extras and expected
        // dialog texts follow the server's day, not the device clock.
        return new SimpleDateFormat("yyyy-MM-dd").format(SharePreSystem.getInstance().getServerTime());
    }

    private static TabMenu menu(String mcode, String name) {
        // Only the code and label are set, which is all the dashboard's rows read in the test
        // below.
        TabMenu menu = new TabMenu();
        menu.setMcode(mcode);
        menu.setName(name);
        return menu;
    }

    /** The text of the view with the id in the dialog shown last, "" when that dialog has none. */
    private static String latestDialogText(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // "" instead of null, both when no dialog exists and when it has no such view, so waits
        // can compare with equals.
        TextView view = dialog == null ? null : (TextView) dialog.findViewById(id);
        return view == null ? "" : view.getText().toString();
    }

    // ------------------------------------------------------------------ jobs

    /** The old home shows the tabs the server gives the user, pages them and switches tabs. */
    @Test
    public void oldHomeShowsTheServersTabsAndSwitchesBetweenThem() {
        signIn("13800000002");
        MainActivityOld home = oldHome();
        ViewGroup bar = home.findViewById(R.id.rgMinTabNum);
        List<String> tabs = new ArrayList<>();
        for (int i = 0; i < bar.getChildCount(); i++) {
            tabs.add(((TextView) bar.getChildAt(i)).getText().toString());
        }
        // Five labels show at a time; the fifth is the toggle that pages the bar.
        assertEquals(Arrays.asList("萌工厂", "财神到", "智管理", "惠生活", "藕丝"), tabs);
        // The first tab is shown on start, and its area list has three rows.
        assertEquals(Arrays.asList("一楼大厅", "三楼办公区", "二楼展厅"),
                column((ListView) shownTab(home).findViewById(R.id.nslRenyuan), 3, R.id.tvQuyu));

        tapTab(home, "财神到");
        assertEquals(3, column((ListView) shownTab(home).findViewById(R.id.nslCSDQuyu), R.id.tvQuyu).size());
        tapTab(home, "惠生活");
        assertEquals(Arrays.asList("员工宿舍A栋", "员工宿舍B栋"),
                column((ListView) shownTab(home).findViewById(R.id.nslSushe), 2, R.id.tvQuyu));

        // Tapping the fifth entry, the toggle, replaces the four labels before it and keeps the
        // toggle last.
        tap(bar.getChildAt(4));
        settle();
        tabs.clear();
        for (int i = 0; i < bar.getChildCount(); i++) {
            tabs.add(((TextView) bar.getChildAt(i)).getText().toString());
        }
        assertEquals(Arrays.asList("智设备", "乐沟通", "我的", "悦工作", "藕丝"), tabs);
        for (int i = 0; i < 4; i++) { // icons of the 藕丝 toggle's size, so every label fits the bar
            // getCompoundDrawables returns left, top, right and bottom, so index 1 is the icon
            // above each label.
            assertEquals(tabs.get(i), 24, ((TextView) bar.getChildAt(i)).getCompoundDrawables()[1].getIntrinsicHeight());
        }
    }

    /** Staff presence by area down to one person, the arrival and departure boards, the area chart. */
    @Test
    public void staffPresenceByAreaDownToAPersonWithBoardsAndChart() {
        signIn("13800000002");
        MainActivityOld home = oldHome();
        View tab = shownTab(home);
        ListView areas = tab.findViewById(R.id.nslRenyuan);
        View third = areas.getChildAt(row(areas, R.id.tvQuyu, "三楼办公区"));
        // The row's tvTotalNum, tvOnline and tvFeiBenqu counters, read from the row found by its
        // area name, not by position.
        assertEquals(Arrays.asList("2", "1", "0"), Arrays.asList(text(third, R.id.tvTotalNum), text(third, R.id.tvOnline),
                text(third, R.id.tvFeiBenqu)));
        View hall = areas.getChildAt(row(areas, R.id.tvQuyu, "一楼大厅"));
        assertEquals(Arrays.asList("1", "1", "1"), Arrays.asList(text(hall, R.id.tvTotalNum), text(hall, R.id.tvOnline),
                text(hall, R.id.tvFeiBenqu)));

        // Rows are looked up by name again, because the area list's order is not assumed.
        MGCQuyuActivity area = (MGCQuyuActivity) openRow(home, areas, row(areas, R.id.tvQuyu, "三楼办公区"));
        assertEquals("三楼办公区", title(area));
        ListView people = area.findViewById(R.id.nslQuyuPeople);
        // 李四 belongs here but has moved to 一楼大厅, so the live list holds 张三 only
        assertEquals(Arrays.asList("张三"), column(people, 1, R.id.tvTruename));
        View zhang = people.getChildAt(0);
        assertEquals("三楼办公区AP", text(zhang, R.id.tvAPPlace));
        assertEquals("是", text(zhang, R.id.tvIsBenqu));
        // The stay time grows while the test runs, so only its hour part is fixed.
        assertTrue(text(zhang, R.id.tvTimeBenci).startsWith("1小时"));

        Activity person = open(area, zhang.findViewById(R.id.llLine));
        assertEquals(MGCPeopleDetailActivity.class, person.getClass());
        // The detail screen puts labels before its values, so full strings are compared.
        assertEquals("区域：三楼办公区", text(person.getWindow().getDecorView(), R.id.tvQuyu));
        assertEquals("AP所在地：三楼办公区AP", text(person.getWindow().getDecorView(), R.id.tvAPPlace));
        assertEquals("是否本区：是", text(person.getWindow().getDecorView(), R.id.tvIsBenqu));

        Activity board = open(area, area.findViewById(R.id.rlPaibang));
        assertEquals(MGCPaiBangActivity.class, board.getClass());
        assertEquals(Arrays.asList("李四", "张三"), column((ListView) board.findViewById(R.id.nslEarliest), 2, R.id.tvName));
        assertEquals(Arrays.asList("李四", "张三"), column((ListView) board.findViewById(R.id.nslLatest), 2, R.id.tvName));
        assertEquals("昨天最晚下班排名", text(board.getWindow().getDecorView(), R.id.tvLatestTitle));

        Activity chart = open(home, tab.findViewById(R.id.rlTubiao));
        assertEquals(MGCTubiaoActivity.class, chart.getClass());
        WebView page = chart.findViewById(R.id.mWvLoad);
        // One apdevideids parameter per area, in the order the tab lists them.
        assertTrue(shadowOf(page).getLastLoadedUrl().endsWith("&apdevideids=21&apdevideids=23&apdevideids=22"));
        Object[] select = openForResult(chart, chart.findViewById(R.id.tvSelectQuyu));
        Activity chooser = (Activity) select[0];
        assertEquals(MGCTubiaoSelectActivity.class, chooser.getClass());
        ListView choices = chooser.findViewById(R.id.lvQuyu);
        assertEquals(Arrays.asList("一楼大厅", "二楼展厅", "三楼办公区"), column(choices, 3, R.id.tvQuyu));
        // Clicking rows 1 and 2 chooses those two areas; the header's right text confirms the
        // choice.
        choices.performItemClick(choices.getChildAt(1), 1, 1);
        choices.performItemClick(choices.getChildAt(2), 2, 2);
        tap(chooser.findViewById(R.id.tvHeadRightText));
        answer(chart, select);
        // After the answer, the chart reloads with only the two chosen ids.
        assertTrue(shadowOf(page).getLastLoadedUrl().endsWith("&apdevideids=22&apdevideids=23"));
        String drawn = download(shadowOf(page).getLastLoadedUrl());
        // The fetched page must have cells for both chosen areas and must not mention the unchosen
        // one.
        assertTrue(drawn, drawn.contains("<td>二楼展厅</td>") && drawn.contains("<td>三楼办公区</td>") && !drawn.contains("一楼大厅"));

        MGCRenQuyu office = new MGCRenQuyu();
        office.setApdevideid(23);
        office.setApdevidename("三楼办公区");
        Bundle args = new Bundle();
        args.putSerializable("arg1", office);
        // The single-area fragment takes the area bean under arg1 and shows only that area's live
        // people.
        View single = host(new MainMGCSingleFragment(), args);
        assertEquals("三楼办公区", text(single, R.id.tvTitle));
        assertEquals(Arrays.asList("张三"), column((ListView) single.findViewById(R.id.nslQuyuPeople), 1, R.id.tvTruename));
    }

    /** Attendance by area: a month's figures, who was late and when; each area's month down to a person's days. */
    @Test
    public void attendanceByAreaFromTheFiguresToAPersonsDays() {
        signIn("13800000002");
        MainActivityOld home = oldHome();
        Activity stats = open(home, shownTab(home).findViewById(R.id.rlTongji));
        assertEquals(MGCTongjiActivity.class, stats.getClass());
        // Picks the month before the current one, from the figures screen's header picker.
        pickMonth(stats, 1);
        View figures = stats.getWindow().getDecorView();
        // The figures arrive after the month is picked; the suffix shows that the late count has
        // been filled in.
        waitFor(() -> text(figures, R.id.tvChidaoNum).endsWith("人"));
        assertEquals("欧思科技有限公司", text(figures, R.id.tvQuyuName));
        assertEquals("共3人", text(figures, R.id.tvQuyuPeople));
        // The late count is parsed by stripping its suffix, then used to check the length of the
        // late list.
        int late = Integer.parseInt(text(figures, R.id.tvChidaoNum).replace("人", ""));
        assertTrue(late > 0);

        Activity lateOnes = open(stats, stats.findViewById(R.id.llChidao));
        assertEquals(MGCKQExceptionList.class, lateOnes.getClass());
        assertEquals("迟到人员", title(lateOnes));
        ListView names = lateOnes.findViewById(R.id.nslKQExcetion);
        assertEquals(late, column(names, R.id.tvTrueName).size());
        String who = text(names.getChildAt(0), R.id.tvTrueName);
        // Opens the first late person's records from the late list.
        Activity days = openRow(lateOnes, names, 0);
        assertEquals(MGCKQExceptionDetail.class, days.getClass());
        ListView dates = days.findViewById(R.id.lvKQExcetion);
        for (String when : column(dates, R.id.tvTime)) {
            // Each record of that person's days reads as a late entry with a duration in minutes.
            assertTrue(when, when.startsWith("迟到") && when.endsWith("分钟"));
        }

        Object[] pickArea = openForResult(stats, stats.findViewById(R.id.llQuyuPeople));
        ListView areaList = ((Activity) pickArea[0]).findViewById(R.id.lvQuyuList);
        assertEquals(Arrays.asList("一楼大厅", "三楼办公区"), column(areaList, 2, R.id.tvQuyuName));
        assertEquals(Arrays.asList("1人", "2人"), column(areaList, 2, R.id.tvKQNum));
        // Picking the second area filters the figures screen to it, changing both its name and its
        // head count.
        areaList.performItemClick(areaList.getChildAt(1), 1, 1);
        answer(stats, pickArea);
        assertEquals("三楼办公区", text(figures, R.id.tvQuyuName));
        assertEquals("共2人", text(figures, R.id.tvQuyuPeople));

        // The detail radio shows a list by area whose rows open that area's month.
        tap(stats.findViewById(R.id.rbKQMingxi));
        ListView byArea = stats.findViewById(R.id.nslKQTongji);
        View office = byArea.getChildAt(row(byArea, R.id.tvMQuyu, "三楼办公区"));
        Activity month = open(stats, office.findViewById(R.id.llLine));
        assertEquals(MGCKQMonthDetailActivity.class, month.getClass());
        ListView staff = month.findViewById(R.id.nslKaoqinMonth);
        View zhang = staff.getChildAt(row(staff, R.id.tvTruename, "张三"));
        int lateTimes = Integer.parseInt(text(zhang, R.id.tvChidaoCi));
        Activity person = open(month, zhang.findViewById(R.id.llLine));
        assertEquals(MGCKQUserMonthDetailActivity.class, person.getClass());
        ListView everyDay = person.findViewById(R.id.nslKaoqinMonth);
        List<String> statuses = column(everyDay, R.id.tvKQStatus);
        // One row per day of the month so far: on the 15th, 15 rows.
        assertEquals(Calendar.getInstance().get(Calendar.DAY_OF_MONTH), statuses.size());
        int lateDays = 0;
        for (String status : statuses) {
            lateDays += status.contains("迟到") ? 1 : 0;
        }
        // The late count on the month row equals the number of days whose status mentions being
        // late.
        assertEquals(lateTimes, lateDays);

        // The older presence screen is started directly with no extras.
        MGCTongjiActivityOld presence = start(MGCTongjiActivityOld.class, null);
        ListView monthly = presence.findViewById(R.id.nslTongjiPeople);
        assertEquals(Arrays.asList("张三", "李四", "王五"), column(monthly, 3, R.id.tvTruename));
        int onlineDays = Integer.parseInt(text(monthly.getChildAt(0), R.id.tvOnlineDay));
        Activity zhangsDays = open(presence, monthly.getChildAt(0).findViewById(R.id.llOther));
        assertEquals(MGCTongjiPeopleMonthActivity.class, zhangsDays.getClass());
        // The online-day count on the row equals the number of date rows on the person's month
        // screen.
        assertEquals(onlineDays, column((ListView) zhangsDays.findViewById(R.id.lvTongjiPeopleMonth), R.id.tvDate).size());
    }

    /** Visitors by area: today's visitors, a scanned QR code admits one, a release opens the internet for another; the chosen area's visitors. */
    @Test
    public void visitorsByAreaAdmittedByScanAndReleased() {
        signIn("13800000002");
        MainActivityOld home = oldHome();
        Activity visitors = open(home, shownTab(home).findViewById(R.id.rlFangke));
        assertEquals(MGCFangkeActivity.class, visitors.getClass());
        ListView list = visitors.findViewById(R.id.lvFangkeList);
        assertEquals(Arrays.asList("吴十", "钱七", "赵六", "孙八"), column(list, 4, R.id.tvTruename));
        // The first visitor's host field is empty before the scan.
        assertEquals("", text(list.getChildAt(0), R.id.tvFangwenName));

        // The property is set only around opening and answering the scan screen, and is cleared in
        // finally so no later test starts with it.
        System.setProperty("capture.result", "VISITOR-2005");
        try {
            Object[] scan = openForResult(visitors, visitors.findViewById(R.id.rlSaoyisao));
            answer(visitors, scan);
        } finally {
            System.clearProperty("capture.result");
        }
        // The toast names the admitted visitor and a two-hour internet grant.
        waitFor(() -> "已允许访客吴十上网2小时".equals(ShadowToast.getTextOfLatestToast()));

        tap(list.getChildAt(1).findViewById(R.id.llLine));
        // Tapping a visitor's row asks for confirmation before the release.
        assertEquals("是否放通该访客上网？", latestDialogText(R.id.tvDialogMessage));
        // The dialog's right button confirms, and a success toast follows.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tvDialogRightBtn));
        waitFor(() -> "放通成功".equals(ShadowToast.getTextOfLatestToast()));

        // Opening the screen again makes it load the list anew, so the scan and the release both
        // show.
        Activity again = open(home, shownTab(home).findViewById(R.id.rlFangke));
        ListView now = again.findViewById(R.id.lvFangkeList);
        assertEquals("李四", text(now.getChildAt(row(now, R.id.tvTruename, "吴十")), R.id.tvFangwenName));
        assertNotEquals("", text(now.getChildAt(row(now, R.id.tvTruename, "钱七")), R.id.tvBenciTime));
        assertEquals("", text(now.getChildAt(row(now, R.id.tvTruename, "孙八")), R.id.tvBenciTime));

        // The visitor bean is taken from the adapter, as the caller would pass it.
        MGCVisitor zhao = (MGCVisitor) now.getAdapter().getItem(row(now, R.id.tvTruename, "赵六"));
        // arg2 is the first seven characters of yyyy-MM-dd, the year and month.
        Activity visits = start(YGZFangkeUserMonthActivity.class, new Intent().putExtra("arg1", zhao)
                .putExtra("arg2", today().substring(0, 7)));
        assertEquals(1, column((ListView) visits.findViewById(R.id.lvRecordList), R.id.tvTingTime).size());

        tapTab(home, "惠生活");
        // The dormitory tab's visitor screen lists both staff and visitors, told apart by
        // tvBaifangType.
        Activity dormVisitors = open(home, shownTab(home).findViewById(R.id.rlFangke));
        assertEquals(HSHFangkeActivity.class, dormVisitors.getClass());
        ListView dormList = dormVisitors.findViewById(R.id.lvFangkeList);
        assertEquals(Arrays.asList("李四", "孙丽"), column(dormList, 2, R.id.tvTruename));
        assertEquals(Arrays.asList("职员", "访客"), column(dormList, 2, R.id.tvBaifangType));

        MGCQuyuListActivity areas = start(MGCQuyuListActivity.class, null);
        tap(areas.findViewById(R.id.rlFangke));
        // Taken as an intent rather than a built screen, so visitorScreen can build it.
        Intent toVisitors = nextIntent(areas);
        assertEquals(YGZFangkeActivity.class.getName(), toVisitors.getComponent().getClassName());
        Activity byArea = visitorScreen(toVisitors);
        // The area selector returns its pick for a result.
        Object[] pick = openForResult(byArea, byArea.findViewById(R.id.llSelectQuyu));
        Activity picker = (Activity) pick[0];
        assertEquals(YGZQuyuSelect.class, picker.getClass());
        ListView choices = picker.findViewById(R.id.lvQuyuList);
        assertEquals(Arrays.asList("一楼大厅", "二楼展厅", "三楼办公区"), column(choices, 3, R.id.tvQuyu));
        choices.performItemClick(choices.getChildAt(1), 1, 1);
        answer(byArea, pick);
        assertEquals("二楼展厅", text(byArea.getWindow().getDecorView(), R.id.tvQuyuName));
        ListView atArea = byArea.findViewById(R.id.lvFangkeList);
        shows(atArea, R.id.tvTruename, Arrays.asList("孙八")); // 吴十, now Li's too, was downstairs
        // The rbQuanbu radio keeps the same single visitor for the chosen area.
        tap(byArea.findViewById(R.id.rbQuanbu));
        shows(atArea, R.id.tvTruename, Arrays.asList("孙八"));
    }

    /** Customer traffic by area; a guest's card is filled in and kept; the traffic screens open. */
    @Test
    public void customerTrafficByAreaAndAGuestsCardKept() {
        signIn("13800000002");
        MainActivityOld home = oldHome();
        tapTab(home, "财神到");
        View tab = shownTab(home);
        ListView areas = tab.findViewById(R.id.nslCSDQuyu);
        assertEquals(Arrays.asList("一楼大厅", "二楼展厅", "三楼办公区"), column(areas, 3, R.id.tvQuyu));
        View hall = areas.getChildAt(0);
        // Five counters for the hall row, read in the order listed.
        assertEquals(Arrays.asList("4", "4", "4", "2", "3"), Arrays.asList(text(hall, R.id.tvDaoDianNum),
                text(hall, R.id.tvRenZhengNum), text(hall, R.id.tvKeLiuNum), text(hall, R.id.tvKehuNum),
                text(hall, R.id.tvReDaoDian)));

        Activity area = open(home, hall.findViewById(R.id.llLine));
        assertEquals(CSDQuyuActivity.class, area.getClass());
        ListView guests = area.findViewById(R.id.nslQuyuPeople);
        // Guests without a saved name show an empty name.
        assertEquals(Arrays.asList("陈先生", "林女士", "", ""), column(guests, 4, R.id.tvTruename));
        // The guest is found by phone because unnamed guests share the empty name.
        View guest = guests.getChildAt(row(guests, R.id.tvPhoneNumber, "13900000013"));
        Activity card = open(area, guest.findViewById(R.id.llLine));
        assertEquals(CSDPeopleDetailActivity.class, card.getClass());
        View cardView = card.getWindow().getDecorView();
        // The card's fields load after it opens; its phone shows once they have.
        waitFor(() -> text(cardView, R.id.tvPhoneNumber).equals("13900000013"));
        tap(card.findViewById(R.id.tvEditInfo));
        ((EditText) card.findViewById(R.id.etCustomName)).setText("赵女士");
        ((EditText) card.findViewById(R.id.etWeixin)).setText("zhao_ns");
        ((EditText) card.findViewById(R.id.etBeizhu)).setText("想看智能插座");
        tap(card.findViewById(R.id.tvEditInfo));
        // The edit button's label returns to 编辑 once the save has finished, and the saved name
        // shows.
        waitFor(() -> text(cardView, R.id.tvEditInfo).equals("编辑"));
        assertEquals("赵女士", text(cardView, R.id.tvCustomName));

        tap(area.findViewById(R.id.rbCompany));
        // The rbCompany filter lists the named customers, now including the one just named.
        shows(guests, R.id.tvTruename, Arrays.asList("陈先生", "林女士", "赵女士"));
        tap(area.findViewById(R.id.rbDisWeihu));
        // The rbDisWeihu filter leaves a single guest.
        shows(guests, R.id.tvPhoneNumber, Arrays.asList("13900000011"));

        assertEquals(CSDQuyuTubiaoActivity.class, open(area, area.findViewById(R.id.rlTubiao)).getClass());
        assertEquals(CSDQuyuTongjiActivity.class, open(area, area.findViewById(R.id.rlTongji)).getClass());
        // The statistics screen of the whole tab is opened from the tab itself, not from the area.
        assertEquals(CSDTongjiActivity.class, open(home, tab.findViewById(R.id.rlTongji)).getClass());

        CSDQuyu showroom = new CSDQuyu();
        showroom.setApdevideid(22);
        showroom.setApdevidename("二楼展厅");
        Bundle args = new Bundle();
        args.putSerializable("arg1", showroom);
        View single = host(new MainCSDSingleFragment(), args);
        assertEquals("二楼展厅", text(single, R.id.tvTitle));
        // The single-area fragment for the showroom shows its two guests, one of them unnamed.
        assertEquals(Arrays.asList("黄总", ""), column((ListView) single.findViewById(R.id.nslQuyuPeople), 2, R.id.tvTruename));

        MGCKeliuActivity keliu = start(MGCKeliuActivity.class, null);
        assertEquals("客流管理", text(keliu.getWindow().getDecorView(), R.id.tvCommonActivityMiddle));
        tap(keliu.findViewById(R.id.ivCommonActivityRight));
        // The right header icon opens a popup window.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        tap(keliu.findViewById(R.id.ivCommonActivityLeft));
        // The left header icon finishes the screen.
        assertTrue(keliu.isFinishing());
    }

    /** Dormitories: buildings, a building's rooms, a room, its residents on the Wi-Fi; the one-building tab. */
    @Test
    public void dormitoriesByBuildingRoomAndResident() {
        signIn("13800000002");
        MainActivityOld home = oldHome();
        tapTab(home, "惠生活");
        View tab = shownTab(home);
        ListView buildings = tab.findViewById(R.id.nslSushe);
        View a = buildings.getChildAt(row(buildings, R.id.tvQuyu, "员工宿舍A栋"));
        // tvRuzhuNum, tvOnlineNum and tvFangkeNum of building A's row.
        assertEquals(Arrays.asList("4", "2", "2"), Arrays.asList(text(a, R.id.tvRuzhuNum), text(a, R.id.tvOnlineNum),
                text(a, R.id.tvFangkeNum)));

        Activity building = openRow(home, buildings, row(buildings, R.id.tvQuyu, "员工宿舍A栋"));
        assertEquals(HSHQuyuActivity.class, building.getClass());
        ListView rooms = building.findViewById(R.id.nslDormList);
        assertEquals(Arrays.asList("A101", "A102", "A103"), column(rooms, 3, R.id.tvDromNo));
        assertEquals(Arrays.asList("3", "1", "0"), column(rooms, 3, R.id.tvRuzhuNum));
        // Per-room counters line up with the rooms above: the third room has no residents and no
        // one online.
        assertEquals(Arrays.asList("1", "1", "0"), column(rooms, 3, R.id.tvOnlineNum));

        Activity room = openRow(building, rooms, 0);
        assertEquals(HSHDormDetailActivity.class, room.getClass());
        View roomView = room.getWindow().getDecorView();
        // The room's fields load after it opens; the resident count shows once they have.
        waitFor(() -> text(roomView, R.id.tvRuzhuNum).equals("入住人数：3人"));
        assertEquals("在网人员：赵磊", text(roomView, R.id.tvOnlineName));
        assertEquals("入住名单：张三,王五,赵磊", text(roomView, R.id.tvRuzhuName));
        assertEquals("是否住满：否", text(roomView, R.id.tvIsFull));

        Activity residents = open(building, building.findViewById(R.id.rlRenyuan));
        assertEquals(HSHRenyuanActivity.class, residents.getClass());
        ListView people = residents.findViewById(R.id.lvRenyuanList);
        assertEquals(Arrays.asList("张三", "王五", "赵磊", "刘洋"), column(people, 4, R.id.tvName));
        // Online state per resident, in the same order as the names.
        assertEquals(Arrays.asList("离线", "离线", "在线", "在线"), column(people, 4, R.id.tvIsOnline));
        assertEquals(HSHDormTongjiActivity.class, open(building, building.findViewById(R.id.rlTongji)).getClass());

        HSHQuyu b = new HSHQuyu();
        b.setApdevideid(32);
        b.setApdevidename("员工宿舍B栋");
        Bundle args = new Bundle();
        args.putSerializable("arg1", b);
        View single = host(new MainHSHSingleFragment(), args);
        assertEquals("员工宿舍B栋", text(single, R.id.tvTitle));
        // The one-building fragment takes the building bean under arg1 and lists its single room.
        assertEquals(Arrays.asList("B201"), column((ListView) single.findViewById(R.id.nslDormList), 1, R.id.tvDromNo));
    }

    /** The management dashboard's figures from the server, its rows and the inspection overview. */
    @Test
    public void dashboardFiguresOpenTheirAreasAndTheInspectionList() {
        signIn("13800000002");
        // The modules go under arg2 and the extra menu under arg1, each as a serializable
        // ArrayList.
        ArrayList<TabMenu> rows = new ArrayList<>(Arrays.asList(menu("menggongchang", "萌工厂"),
                menu("caishendao", "财神到"), menu("huishenghuo", "惠生活")));
        ArrayList<TabMenu> others = new ArrayList<>(Arrays.asList(menu("xunjianbaogao", "巡检报告")));
        TabMenuData tabData = new TabMenuData();
        tabData.setCompanyName("欧思科技有限公司");
        // Load mode MULTI is set on the tab data passed as arg3.
        tabData.setMENGGONGCHENG_MODULE_LOAD_MODE("MULTI");
        Bundle args = new Bundle();
        args.putSerializable("arg1", others);
        args.putSerializable("arg2", rows);
        args.putSerializable("arg3", tabData);
        View dashboard = host(new MainZGLFragment(), args);
        ListView figures = dashboard.findViewById(R.id.nslListModule);
        // The dashboard's data lands in a static field; rows are read only once it is set.
        waitFor(() -> MainZGLFragment.mZGLListData != null);
        // Row 0's first figure and row 2's three figures.
        assertEquals(Arrays.asList("3", "6", "2", "4"), Arrays.asList(text(figures.getChildAt(0), R.id.tvLine1Num),
                text(figures.getChildAt(2), R.id.tvLine1Num), text(figures.getChildAt(2), R.id.tvLine2Num),
                text(figures.getChildAt(2), R.id.tvLine3Num)));

        // The fragment's context is the FragmentActivity that host built, so screens are started
        // from it.
        Activity host = (Activity) dashboard.getContext();
        assertEquals(HSHQuyuListActivity.class, open(host, figures.getChildAt(2).findViewById(R.id.llParent)).getClass());
        assertEquals(MGCQuyuListActivity.class, open(host, figures.getChildAt(0).findViewById(R.id.llParent)).getClass());
        Activity inspections = open(host, dashboard.findViewById(R.id.llTab1));
        assertEquals(ZGLXunjianListActivty.class, inspections.getClass());
    }

    /**
     * The old home in the old host's 悦工作 tab, its module tiles from the server (labels on one or two
     * lines) and device grid, each opening its screen; 考勤 opens the old attendance screen with its one-key clock-in.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // text is measured, so the labels' lines are counted
    public void oldHomeGridsFromTheServerOpenTheirScreens() {
        signIn("13800000002");
        MainActivityOld home = oldHome();
        // Found by the tag "ousi"; this toggle pages the bar to the set that holds 悦工作.
        tap(home.findViewById(R.id.rgMinTabNum).findViewWithTag("ousi"));
        settle();
        tapTab(home, "悦工作");
        View grid = shownTab(home);
        android.widget.GridView tiles = grid.findViewById(R.id.gvYGZModule);
        // Waits for six tiles and for the second tile's tip, which arrives after the tiles
        // themselves.
        waitFor(() -> tiles.getChildCount() == 6 && text(tiles.getChildAt(1), R.id.tvtvModuleTip).equals("当前共1名访客"));
        List<String> labels = new ArrayList<>();
        // Only the first five tiles are checked; getLineCount needs the measured text that native
        // graphics mode gives.
        for (int i = 0; i < 5; i++) {
            TextView label = tiles.getChildAt(i).findViewById(R.id.tvModuleName);
            labels.add(label.getText().toString());
            assertTrue(label.getText() + " on " + label.getLineCount() + " lines", label.getLineCount() <= 2);
        }
        assertEquals(Arrays.asList("考勤状态", "拜访访客", "到店人数", "已维护客户", "巡检门店"), labels);
        assertEquals("2家", text(tiles.getChildAt(4), R.id.tvtvModuleTip));
        // These four views exist in the layout but are not shown.
        for (int id : new int[] {R.id.btn_checking, R.id.fl_rank, R.id.vp_shenpi, R.id.ll_hall_kaiguang}) {
            assertFalse(grid.findViewById(id).isShown());
        }
        android.widget.GridView devices = grid.findViewById(R.id.gvShebei);
        // Nine device cells, the last with no name.
        waitFor(() -> devices.getAdapter().getCount() == 9 && devices.getChildCount() == 9);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < 9; i++) {
            names.add(text(devices.getChildAt(i), R.id.tvDeviceName));
        }
        assertEquals(Arrays.asList("空调", "开关", "插座", "监控", "投影仪", "打印机", "办公桌椅", "设备商城", ""), names);

        tapRow(tiles, 0);
        Activity attendance = next(home);
        assertEquals(YGZKaoqinActivity.class, attendance.getClass());
        View clockIn = attendance.findViewById(R.id.tvSignByMyself);
        // The one-key clock-in becomes visible only after the attendance screen has loaded.
        waitFor(() -> clockIn.getVisibility() == View.VISIBLE);
        tapRow(tiles, 1);
        Intent toVisitors = nextIntent(home);
        assertEquals(YGZFangkeActivity.class.getName(), toVisitors.getComponent().getClassName());
        // The visitor intent carries a list of three entries under arg1.
        assertEquals(3, ((List<?>) toVisitors.getSerializableExtra("arg1")).size());
        assertEquals(View.VISIBLE, visitorScreen(toVisitors).findViewById(R.id.llSelectQuyu).getVisibility());
        // Tiles 2 to 4 map to screens[i - 2]; for example, tile 4 opens the store inspection list.
        Class<?>[] screens = {YGZKehuGuanliActivty.class, YGZKehuGuanliActivty.class, YGZXunjianMendianActivty.class};
        for (int i = 2; i < 5; i++) {
            tapRow(tiles, i);
            assertEquals(screens[i - 2], next(home).getClass());
        }
        // Device cell 0 opens the air-conditioner list, and cell 7 opens the shop.
        devices.performItemClick(devices.getChildAt(0), 0, 0);
        assertEquals(ZSBKTListActivity.class, next(home).getClass());
        devices.performItemClick(devices.getChildAt(7), 7, 7);
        assertEquals(ZSBShopActivity.class, next(home).getClass());

        // Hosted with an empty Bundle, as no arguments are given for this tab.
        View old = host(new MainYGZFragment(), new Bundle());
        assertEquals(View.GONE, old.findViewById(R.id.tvJiankong).getVisibility());
        assertEquals(View.GONE, old.findViewById(R.id.tvKaiguan).getVisibility());
    }

    // ------------------------------------------------------------------ rules

    /** Presence: the live list holds who is there now, a picked day everyone seen, a month the days and average. */
    @Test
    public void presenceIsLiveTheWholeDayOrAMonthAndSortsByTheTappedColumn() {
        signIn("13800000002");
        MGCRenQuyu office = new MGCRenQuyu();
        office.setApdevideid(23);
        office.setApdevidename("三楼办公区");
        // Starts the area screen as its callers do: the area under arg1, 1 under arg2 and today
        // under arg3.
        MGCQuyuActivity area = start(MGCQuyuActivity.class, new Intent().putExtra("arg1", office).putExtra("arg2", 1)
                .putExtra("arg3", today()));
        ListView people = area.findViewById(R.id.nslQuyuPeople);
        // The live list first holds only the person there now.
        assertEquals(Arrays.asList("张三"), column(people, 1, R.id.tvTruename));

        tap(area.findViewById(R.id.ivHeadRightImage));
        View picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Submitting the picker unchanged switches to the whole day, so everyone seen that day is
        // listed.
        tap(picker.findViewById(R.id.pwOptionsSubmit));
        assertEquals(Arrays.asList("李四", "张三"), column(people, 2, R.id.tvTruename));
        assertEquals(Arrays.asList("是", "是"), column(people, 2, R.id.tvIsBenqu));

        tap(area.findViewById(R.id.tvTimeIn));
        // The first tap on tvTimeIn reorders the two people, and a second tap restores the earlier
        // order.
        shows(people, R.id.tvTruename, Arrays.asList("张三", "李四"));
        tap(area.findViewById(R.id.tvTimeIn));
        shows(people, R.id.tvTruename, Arrays.asList("李四", "张三"));

        // Picks the current month.
        pickMonth(area, 0);
        Calendar day = Calendar.getInstance();
        int month = day.get(Calendar.MONTH);
        int zhangsDays = 0;
        // Counts which of today and the two days before fall in this month: on the 2nd, the day
        // before yesterday is last month, so 2; from the 3rd on, 3.
        for (int back = 0; back <= 2; back++) {
            zhangsDays += day.get(Calendar.MONTH) == month ? 1 : 0;
            day.add(Calendar.DAY_OF_MONTH, -1);
        }
        // Copied into an effectively final local for the lambda below.
        int days = zhangsDays;
        // Month mode shows the llYueLay section in each row; waiting on row 0 makes sure the rows
        // were redrawn for the month.
        waitFor(() -> people.getChildCount() > 0 && people.getChildAt(0).findViewById(R.id.llYueLay).getVisibility() == View.VISIBLE);
        View zhang = people.getChildAt(row(people, R.id.tvTruename, "张三"));
        assertEquals(String.valueOf(days), text(zhang, R.id.tvOnlineDay));
    }

    private static HSHDormDetailActivity room(int dormid, String number) {
        HSHQuyuDorm dorm = new HSHQuyuDorm();
        dorm.setDormid(dormid);
        dorm.setDormnumber(number);
        // arg2 is the room bean and arg3 the day; arg4 is set to 1 for all rooms.
        return start(HSHDormDetailActivity.class, new Intent().putExtra("arg2", dorm).putExtra("arg3", today())
                .putExtra("arg4", 1));
    }

    /** Rooms read empty, with beds free or full; a room or person without records, and a screen without its extras, say so. */
    @Test
    public void roomStatesAndMissingRecordsShowTheirTexts() {
        signIn("13800000002");
        View empty = room(3, "A103").getWindow().getDecorView();
        waitFor(() -> text(empty, R.id.tvRuzhuNum).equals("入住人数：0人"));
        // An empty room reads vacant and not full.
        assertEquals(Arrays.asList("是否空置：是", "是否住满：否"), Arrays.asList(text(empty, R.id.tvIsEmpty), text(empty, R.id.tvIsFull)));
        View full = room(4, "B201").getWindow().getDecorView();
        waitFor(() -> text(full, R.id.tvRuzhuNum).equals("入住人数：2人"));
        // A full room reads not vacant and full.
        assertEquals(Arrays.asList("是否空置：否", "是否住满：是"), Arrays.asList(text(full, R.id.tvIsEmpty), text(full, R.id.tvIsFull)));
        room(99, "X999");
        // A dorm id with no records gives a dialog built from today's date and a no-record
        // message.
        waitFor(() -> (today() + " 该宿舍无记录").equals(latestDialogText(R.id.tvSureMessage)));

        MGCRenQuyu office = new MGCRenQuyu();
        office.setApdevideid(23);
        office.setApdevidename("三楼办公区");
        MGCQuyuPeople wang = new MGCQuyuPeople();
        wang.setTruename("王五");
        wang.setUsername("13800000003");
        // isbenqu is set to 0 on the person bean passed under arg2.
        wang.setIsbenqu(0);
        MGCPeopleDetailActivity person = start(MGCPeopleDetailActivity.class, new Intent().putExtra("arg1", office)
                .putExtra("arg2", wang).putExtra("arg3", today()).putExtra("arg4", 1));
        tap(person.findViewById(R.id.ivHeadRightImage));
        // Submitting the picker unchanged asks for the day's records, which this person does not
        // have.
        tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.pwOptionsSubmit));
        waitFor(() -> (today() + " 该成员无记录").equals(latestDialogText(R.id.tvSureMessage)));

        // Each screen started without extras shows the same data-error dialog.
        for (Class<? extends Activity> screen : Arrays.asList(MGCQuyuActivity.class, MGCPeopleDetailActivity.class,
                HSHDormDetailActivity.class, CSDPeopleDetailActivity.class)) {
            start(screen, null);
            assertEquals("数据异常，请退出重试！", latestDialogText(R.id.tvSureMessage));
        }
    }
}
