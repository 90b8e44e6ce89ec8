/*
 * Drives the visitor screen end to end against the backend that BackendTest provides. Each test
 * signs in with a mobile number and opens the screen from home. It then taps views, picks dates or
 * feeds back activity results, and reads the list rows and the two figure views as strings. Rows
 * are read through column, which accepts only a fully laid-out list, while figures and banners are
 * polled with waitFor because the screen's answers come back later. Dates are chosen in a popup
 * with three wheels whose month and day positions are zero-based indexes, and the search and
 * scanner screens are built by hand from the intents the visitor screen starts.
 */
package com.evtenix.ousi.visitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evtenix.ousi.BackendTest;
import com.evtenix.ousi.MainActivity;
import com.evtenix.ousi.R;
import com.evtenix.ousi.activity.UserSearchActivity;
import com.evtenix.ousi.activity.YGZFangkeActivity;
import com.evtenix.ousi.views.pickerview.WheelView;
import com.zxing.activity.CaptureActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** Visitors (home > 访客): the summary and list, internet for 2 hours, admitting a scanned visitor. */
public class VisitorTest extends BackendTest {

    /** My visitors of today, all of them, then all and mine of a month, sorted by a column, searched. */
    @Test
    public void showsMineOrAllVisitorsByDayOrMonthSortedByTheColumnTapped() {
        // The default view lists today's visitors of the signed-in user; assertFigures takes the
        // online count first and the visit count second.
        YGZFangkeActivity screen = openVisitors("13800000001");
        assertEquals(Arrays.asList("钱七", "赵六"), column(screen, R.id.tvTruename));
        assertFigures(screen, "1", "2");

        // rbQuanbu switches from the user's own visitors to all of them, and settle is called
        // after each tap before the reloaded rows are read.
        tap(screen.findViewById(R.id.rbQuanbu));
        settle();
        assertEquals(Arrays.asList("吴十", "钱七", "赵六", "孙八"), column(screen, R.id.tvTruename));
        assertFigures(screen, "1", "4");

        // Month index 2 is zero-based, so it selects the third month, as the 2024-03 label
        // asserted next shows.
        pickMonth(screen, "2024", 2);
        assertEquals("2024-03", text(screen, R.id.tv_date));
        assertEquals(Arrays.asList("陈三", "褚四", "冯二"), column(screen, R.id.tvTruename));
        // rbDangqian narrows the list back to the user's own visitors within the picked month.
        tap(screen.findViewById(R.id.rbDangqian));
        settle();
        assertEquals(Arrays.asList("陈三", "冯二"), column(screen, R.id.tvTruename));
        assertFigures(screen, "0", "2");

        // The first tap on the name header leaves this two-row list in its current order; the
        // second tap reverses it.
        tap(screen.findViewById(R.id.tvTruename));
        settle();
        assertEquals(Arrays.asList("陈三", "冯二"), column(screen, R.id.tvTruename));
        tap(screen.findViewById(R.id.tvTruename));
        ListView list = screen.findViewById(R.id.lvFangkeList);
        // The row count is compared first so that the && short-circuits before column's own count
        // assertion could throw while the list is still being redrawn.
        waitFor(() -> list.getChildCount() == list.getAdapter().getCount()
                && Arrays.asList("冯二", "陈三").equals(column(screen, R.id.tvTruename)));

        // Tapping the search box starts the search screen for a result rather than filtering in
        // place.
        tap(screen.findViewById(R.id.svSearch).findViewById(R.id.llSearch1));
        ShadowActivity.IntentForResult asked = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(UserSearchActivity.class.getName(), asked.intent.getComponent().getClassName());
        // The search screen is built from the very intent the visitor screen started, so it sees
        // whatever extras were put into that intent.
        Activity search = Robolectric.buildActivity(UserSearchActivity.class, asked.intent).setup().get();
        ((EditText) search.findViewById(R.id.etSearchText)).setText("陈");
        tap(search.findViewById(R.id.tvSearch));
        // Its result code and intent are handed back as if the search screen had finished, and the
        // visitor screen reloads with the filter applied.
        shadowOf(screen).receiveResult(asked.intent, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        settle();
        assertEquals(Arrays.asList("陈三"), column(screen, R.id.tvTruename));

        // Clearing the search brings back both rows of the month, still in the reversed name order
        // from the second header tap.
        tap(screen.findViewById(R.id.ivDeleteHistory));
        waitFor(() -> Arrays.asList("冯二", "陈三").equals(column(screen, R.id.tvTruename)));
    }

    /** A waiting visitor's row > 放通 gives 2 hours of internet, shown on the next read; then the row only says so. */
    @Test
    public void releasesAWaitingVisitorForTwoHoursOfInternet() {
        YGZFangkeActivity screen = openVisitors("13800000001");
        // Month index 3 and day index 1 are both zero-based, so this picks 2024-04-02.
        pickDay(screen, "2024", 3, 1);
        // The row is found by name rather than by position because the order depends on the
        // server's data.
        int row = column(screen, R.id.tvTruename).indexOf("蒋六");
        assertEquals("等待通过", column(screen, R.id.tvShangwang).get(row));
        // The online figure is read before the release so that the later check can expect exactly
        // one more.
        int online = Integer.parseInt(text(screen, R.id.tvFangDangqian));

        // Tapping the row's llOther area opens a confirmation dialog, and its right button
        // confirms.
        tap(row(screen, row));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("是否放通该访客上网2小时？", ((TextView) dialog.findViewById(R.id.tvDialogMessage)).getText().toString());
        tap(dialog.findViewById(R.id.tvDialogRightBtn));
        waitFor(() -> "放通成功".equals(banner(screen)));

        // The list is reloaded through rbDangqian, and the row is looked up again because its
        // position can change after the reload.
        tap(screen.findViewById(R.id.rbDangqian));
        settle();
        row = column(screen, R.id.tvTruename).indexOf("蒋六");
        assertEquals("允许上网", column(screen, R.id.tvShangwang).get(row));
        assertEquals("在线", column(screen, R.id.tvSenfenzheng).get(row));
        // For example, if 3 were online before the release, the figure must now read 4.
        assertEquals(String.valueOf(online + 1), text(screen, R.id.tvFangDangqian));
        // A second tap on a row that is already released only yields a banner message.
        tap(row(screen, row));
        waitFor(() -> "亲，已允许上网了！".equals(banner(screen)));
    }

    /** The scanner's code admits the visitor (now one of mine, online); an unknown code gets the server's message. */
    @Test
    public void admitsTheVisitorWhoseCodeIsScanned() {
        YGZFangkeActivity screen = openVisitors("13800000001");
        pickDay(screen, "2024", 3, 1);
        // indexOf returns -1, which shows that the visitor is not among the user's rows before the
        // scan.
        assertEquals(-1, column(screen, R.id.tvTruename).indexOf("沈七"));

        scan(screen, "VISITOR-2011");
        waitFor(() -> "已允许访客沈七上网2小时".equals(banner(screen)));
        tap(screen.findViewById(R.id.rbDangqian));
        settle();
        // After the reload with rbDangqian, the scanned visitor must be among the user's own rows.
        int row = column(screen, R.id.tvTruename).indexOf("沈七");
        assertEquals("允许上网", column(screen, R.id.tvShangwang).get(row));
        assertEquals("在线", column(screen, R.id.tvSenfenzheng).get(row));

        // A code the server does not know brings the server's error text up as a banner.
        scan(screen, "VISITOR-9999");
        waitFor(() -> "无效的二维码，未找到该访客".equals(banner(screen)));
    }

    /**
     * Counting: visits of the day or month of the date picked, online only while the 2 hours last
     * (孙八 was released but that is over).
     */
    @Test
    public void countsVisitsOfTheDayOrMonthAndOnlyUnexpiredInternetAsOnline() {
        // The second mobile sees a single visitor whose internet was allowed but is now offline,
        // so the online figure is 0 while the visit figure is 1.
        YGZFangkeActivity screen = openVisitors("13800000002");
        assertEquals(Arrays.asList("孙八"), column(screen, R.id.tvTruename));
        assertEquals(Arrays.asList("允许上网"), column(screen, R.id.tvShangwang));
        assertEquals(Arrays.asList("不在线"), column(screen, R.id.tvSenfenzheng));
        assertFigures(screen, "0", "1");

        // Day index 11 in month index 2 gives 2024-03-12, because both wheels count from zero.
        pickDay(screen, "2024", 2, 11);
        assertEquals("2024-03-12", text(screen, R.id.tv_date));
        assertEquals(Arrays.asList("褚四"), column(screen, R.id.tvTruename));
        assertFigures(screen, "0", "1");
        // The next day has no visits, so the list is empty and both figures are 0.
        pickDay(screen, "2024", 2, 12);
        assertEquals(new ArrayList<String>(), column(screen, R.id.tvTruename));
        assertFigures(screen, "0", "0");

        // In month mode with all visitors shown, the visit figure becomes the month's total of 3.
        pickMonth(screen, "2024", 2);
        tap(screen.findViewById(R.id.rbQuanbu));
        assertFigures(screen, "0", "3");
    }

    /** Sorting: a second tap on a header turns the order round; another header sorts by its own column. */
    @Test
    public void headersSortByTheirColumnAndASecondTapReversesTheOrder() {
        // All four of today's visitors are shown, so each header sort has four rows to order.
        YGZFangkeActivity screen = openVisitors("13800000001");
        tap(screen.findViewById(R.id.rbQuanbu));
        settle();

        tap(screen.findViewById(R.id.tvTruename));
        settle();
        assertEquals(Arrays.asList("钱七", "孙八", "吴十", "赵六"), column(screen, R.id.tvTruename));
        tap(screen.findViewById(R.id.tvTruename));
        settle();
        assertEquals(Arrays.asList("赵六", "吴十", "孙八", "钱七"), column(screen, R.id.tvTruename));

        // Another header sorts by its own column; for the phone column the first tap gives
        // descending order.
        tap(screen.findViewById(R.id.tvPhone));
        settle();
        assertEquals(Arrays.asList("13900000015", "13900000013", "13900000012", "13900000011"), column(screen, R.id.tvPhone));
        // The tvWeixin cells hold times; their first tap also puts the latest first, and the
        // second tap gives ascending order.
        tap(screen.findViewById(R.id.tvWeixin));
        settle();
        assertEquals(Arrays.asList("11:05:00", "10:40:00", "09:12:00", "08:30:00"), column(screen, R.id.tvWeixin));
        tap(screen.findViewById(R.id.tvWeixin));
        settle();
        assertEquals(Arrays.asList("08:30:00", "09:12:00", "10:40:00", "11:05:00"), column(screen, R.id.tvWeixin));
        // The tvShouji cells hold names that can be empty, and in this order the empty text comes
        // first.
        tap(screen.findViewById(R.id.tvShouji));
        settle();
        assertEquals(Arrays.asList("", "李四", "张三", "张三"), column(screen, R.id.tvShouji));
        // The tvSenfenzheng cells hold the online state; the three offline rows sort before the
        // single online one.
        tap(screen.findViewById(R.id.tvSenfenzheng));
        settle();
        assertEquals(Arrays.asList("不在线", "不在线", "不在线", "在线"), column(screen, R.id.tvSenfenzheng));
    }

    /**
     * Signs in through BackendTest and opens the screen through home's btn_visitor; the cast fails
     * the test if a different activity opens.
     */
    private static YGZFangkeActivity openVisitors(String mobile) {
        MainActivity main = signIn(mobile);
        return (YGZFangkeActivity) open(main, main.findViewById(R.id.btn_visitor));
    }

    /** The scan button's handler, the scanner stand-in reading the code, and its answer back to the screen. */
    private static void scan(YGZFangkeActivity screen, String code) {
        // clickHeadRightImage is called directly instead of tapping a view, and the intent it
        // starts must target CaptureActivity.
        screen.clickHeadRightImage();
        Intent started = shadowOf(screen).getNextStartedActivity();
        assertEquals(CaptureActivity.class.getName(), started.getComponent().getClassName());
        // The code is passed in a system property that is set just before the scanner is built and
        // cleared in finally, so a failed build does not leave it behind for later tests.
        System.setProperty("capture.result", code);
        try {
            CaptureActivity scanner = Robolectric.buildActivity(CaptureActivity.class, started).setup().get();
            shadowOf(screen).receiveResult(started, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        } finally {
            System.clearProperty("capture.result");
        }
    }

    /**
     * The month toggle is tapped before the wheels are set, and the check confirms it is still on
     * before submitting, so that only a year and month are submitted.
     */
    private static void pickMonth(Activity screen, String year, int month) {
        View picker = openPicker(screen);
        tap(picker.findViewById(R.id.pwOptionsToggle));
        choose(picker, year, month);
        assertTrue(((android.widget.CheckBox) picker.findViewById(R.id.pwOptionsToggle)).isChecked());
        tap(picker.findViewById(R.id.pwOptionsSubmit));
        settle();
    }

    /**
     * Day mode leaves the toggle alone and also sets the third wheel to the zero-based day index,
     * for example 11 for day 12.
     */
    private static void pickDay(Activity screen, String year, int month, int day) {
        View picker = openPicker(screen);
        choose(picker, year, month);
        ((WheelView) picker.findViewById(R.id.pwOptionsWheel3)).setCurrentItem(day);
        tap(picker.findViewById(R.id.pwOptionsSubmit));
        settle();
    }

    /**
     * Tapping rlSelectTime opens the date popup; the application's latest popup window is taken as
     * that popup and must be showing.
     */
    private static View openPicker(Activity screen) {
        tap(screen.findViewById(R.id.rlSelectTime));
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        return popup.getContentView();
    }

    /**
     * The year wheel's position is the year's index in MainActivity.years, so a year missing from
     * that list gives -1; the month wheel takes the zero-based month index directly.
     */
    private static void choose(View picker, String year, int month) {
        ((WheelView) picker.findViewById(R.id.pwOptionsWheel1)).setCurrentItem(MainActivity.years.indexOf(year));
        ((WheelView) picker.findViewById(R.id.pwOptionsWheel2)).setCurrentItem(month);
    }

    /** Waits until the figures are the given ones: on a loaded machine the answer can take more than a second. */
    private static void assertFigures(Activity screen, String online, String visits) {
        // The first argument is matched against tvFangDangqian and the second against tvFangToday,
        // and both are compared together in a single poll.
        waitFor(() -> Arrays.asList(online, visits).equals(
                Arrays.asList(text(screen, R.id.tvFangDangqian), text(screen, R.id.tvFangToday))));
    }

    /**
     * Returns the llOther view inside the list child at the given position; the index counts
     * laid-out children, which column requires to equal all the rows.
     */
    private static View row(Activity screen, int index) {
        ListView list = screen.findViewById(R.id.lvFangkeList);
        return list.getChildAt(index).findViewById(R.id.llOther);
    }

    /** The texts of one column of the visitor rows, top to bottom. */
    private static List<String> column(Activity screen, int id) {
        ListView list = screen.findViewById(R.id.lvFangkeList);
        // A partly laid-out or scrolled list fails here, so it cannot yield a short column.
        assertEquals(list.getAdapter().getCount(), list.getChildCount());
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
        }
        return texts;
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The message banner the screen shows at its top, or null. */
    private static String banner(Activity screen) {
        // The banner is found by the tag alerter_banner anywhere in the window's decor view, not
        // only in the activity's content; callers put the literal first, so a null result simply
        // does not match.
        View banner = screen.getWindow().getDecorView().findViewWithTag("alerter_banner");
        return banner == null ? null : ((TextView) banner).getText().toString();
    }
}
