/*
 * Drives the attendance screens and the approval tabs through Robolectric against the data that
 * BackendTest serves. Each test signs in by phone number, starts screens, waits for their
 * asynchronous loads, taps views and checks the text they render. The first test follows one
 * clock-in through the day list, the detail screen, the month table and the reminder settings. The
 * second checks each status count against its expanded list and against the exceptions screen. The
 * third hosts the tab fragments inside the approval record screen, and punchesToday rewrites
 * today's punches before sign-in so each test decides them itself.
 */
package com.evtenix.ousi.legacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evtenix.ousi.BackendTest;
import com.evtenix.ousi.R;
import com.evtenix.ousi.activity.YGZKaoqinActivity;
import com.evtenix.ousi.activity.YGZKaoqinDetailActivty;
import com.evtenix.ousi.activity.YGZKaoqinSetActivity;
import com.evtenix.ousi.activity.YGZUserKQYichangActivity;
import com.evtenix.ousi.activity.YGZUserMonthKQActivity;
import com.evtenix.ousi.fragment.AlreadyApprovalFragment;
import com.evtenix.ousi.fragment.NotApprovalFragment;
import com.evtenix.ousi.module.approval.ApprovalDetailActivity;
import com.evtenix.ousi.module.approval.ApprovalRecordActivity;
import com.evtenix.ousi.views.SignSuccessDialog;

import java.time.LocalDate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The other version's attendance screens and approval tabs, started as their callers (or the host) start them. */
public class LegacyAttendanceTest extends BackendTest {

    /**
     * Builds the screen from an explicit Intent naming its class and runs setup, which takes it
     * through create, start and resume. It then calls settle before returning, so callers look at
     * the screen after that step.
     */
    private static <T extends Activity> ActivityController<T> start(Class<T> type) {
        ActivityController<T> controller = Robolectric.buildActivity(type,
                new Intent(RuntimeEnvironment.getApplication(), type)).setup();
        settle();
        return controller;
    }

    private static String text(View view, int id) {
        // Throws ClassCastException if the view under the id is not a TextView.
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Puts the user's punches of today in the stand-in at the times given (none: no sign-in yet, whatever the hour). */
    private static void punchesToday(String userId, String... times) throws ReflectiveOperationException {
        // Edits the returned list in place and never writes it back, so the punches exist only if
        // storeList hands out the live list.
        JSONArray punches = storeList("attendancePunches");
        // ISO form yyyy-MM-dd, so with a time of 09:30:00 the stored value reads yyyy-MM-dd
        // 09:30:00, and the startsWith test below matches it.
        String today = LocalDate.now().toString();
        // Removes only this user's punches dated today; other users and other days stay. Called
        // with no times, the method just clears today.
        punches.removeIf(punch -> userId.equals(((JSONObject) punch).getString("user_id"))
                && ((JSONObject) punch).getString("time").startsWith(today));
        for (String time : times) {
            // The true argument makes fastjson keep the keys in insertion order.
            JSONObject punch = new JSONObject(true);
            punch.put("user_id", userId);
            punch.put("time", today + " " + time);
            punch.put("source", "app");
            punches.add(punch);
        }
    }

    @Test
    public void oneKeyClockInOfTheOldScreenShowsInTheDayTheMonthTableAndTheReminderIsSwitchedOff() throws Exception {
        // With no punch today the button offers sign-in, which the wait below expects.
        punchesToday("1001");
        signIn("13800000001");
        YGZKaoqinActivity attendance = start(YGZKaoqinActivity.class).get();
        TextView clockIn = attendance.findViewById(R.id.tvSignByMyself);
        waitFor(() -> clockIn.getVisibility() == View.VISIBLE && "签到".contentEquals(clockIn.getText()));

        tap(clockIn);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof SignSuccessDialog);
        Dialog signed = ShadowDialog.getLatestDialog();
        assertEquals("签到成功", text(signed.getWindow().getDecorView(), R.id.tvSignStatus));
        // Keeps only the time: a label such as "09:01:23 上班" becomes "09:01:23". The day row shows
        // its first five characters, and the month table shows all of it.
        String time = text(signed.getWindow().getDecorView(), R.id.tvSignTime).replace("上班", "").trim();
        // The dialog is closed before the day list is read.
        tap(signed.findViewById(R.id.tvCommit));
        ListView day = attendance.findViewById(R.id.lvTodayDetail);
        // Exactly one row, e.g. "09:01" plus two spaces and 上班 for the time above.
        waitFor(() -> day.getChildCount() == 1
                && text(day.getChildAt(0), R.id.tvUserShangbanTime).equals(time.substring(0, 5) + "  上班"));

        tapRow(day, 0);
        Activity detail = next(attendance);
        assertEquals(YGZKaoqinDetailActivty.class, detail.getClass());
        // Accepts either layout of the late count, a bare count ending in 次 or a count followed by
        // a total.
        waitFor(() -> text(detail.getWindow().getDecorView(), R.id.tvChidao).endsWith("次")
                || text(detail.getWindow().getDecorView(), R.id.tvChidao).contains("次    共"));

        Activity month = start(YGZUserMonthKQActivity.class).get();
        ListView table = month.findViewById(R.id.nslKaoqinlist);
        // Waits until every adapter row is laid out as a child, so the last child is the last row,
        // and today is expected there.
        waitFor(() -> table.getChildCount() > 0 && table.getChildCount() == table.getAdapter().getCount());
        View today = table.getChildAt(table.getChildCount() - 1);
        assertEquals(time, text(today, R.id.tvDaka));

        tap(attendance.findViewById(R.id.ivHeadRightImage));
        Activity settings = next(attendance);
        assertEquals(YGZKaoqinSetActivity.class, settings.getClass());
        // The reminder starts at ten minutes ahead.
        assertEquals("提前10分钟", text(settings.getWindow().getDecorView(), R.id.tvQiandao));
        tap(settings.findViewById(R.id.btnKQSwitch));
        // The header text saves the switch and finishes the screen, which the wait confirms.
        tap(settings.findViewById(R.id.tvHeadRightText));
        waitFor(settings::isFinishing);
        // A fresh instance shows that the switch-off was stored and not just shown.
        Activity again = start(YGZKaoqinSetActivity.class).get();
        assertFalse(((ToggleButton) again.findViewById(R.id.btnKQSwitch)).isChecked());
        // With the reminder off, its time row is hidden.
        assertEquals(View.GONE, again.findViewById(R.id.rlQiandao).getVisibility());
    }

    @Test
    public void eachStatusOfTheMonthListsAsManyDaysAsItCountsAndTheExceptionsTableShowsTheSameCounts() throws Exception {
        // late and early today (overtime on a rest day), so the month has a status even on its first morning
        punchesToday("1001", "09:30:00", "17:00:00");
        signIn("13800000001");
        Activity detail = start(YGZKaoqinDetailActivty.class).get();
        View root = detail.getWindow().getDecorView();
        waitFor(() -> text(root, R.id.tvChidao).contains("次"));
        // Each row holds the clickable header, its count text and the list the header expands.
        int[][] rows = {{R.id.llChidao, R.id.tvChidao, R.id.nslChidao}, {R.id.llZaotui, R.id.tvZaotui, R.id.nslZaotui},
                {R.id.llKuanggong, R.id.tvKuanggong, R.id.nslKuanggong}, {R.id.llQingjia, R.id.tvQingjia, R.id.nslQingjia},
                {R.id.llJiaban, R.id.tvJiaban, R.id.nslJiaban}, {R.id.llLigang, R.id.tvLigang, R.id.nslLigang}};
        int listed = 0;
        for (int[] row : rows) {
            // Reads the leading count: "2次    共…" gives 2. A text without leading digits fails the
            // assertion.
            Matcher count = Pattern.compile("^(\\d+)次").matcher(text(root, row[1]));
            assertTrue(count.find());
            int days = Integer.parseInt(count.group(1));
            ListView list = detail.findViewById(row[2]);
            tap(detail.findViewById(row[0]));
            if (days > 0) {
                // A non-zero count must expand into a visible list with exactly that many entries.
                waitFor(() -> list.getVisibility() == View.VISIBLE && list.getAdapter().getCount() == days);
                listed++;
            } else {
                // A zero count leaves its list hidden after the tap.
                settle();
                assertEquals(View.GONE, list.getVisibility());
            }
        }
        // At least one status is non-zero, which today's late and early punches ensure.
        assertTrue(listed > 0);

        Activity exceptions = start(YGZUserKQYichangActivity.class).get();
        View table = exceptions.getWindow().getDecorView();
        // The day total ending in 天 shows that the exceptions screen has loaded.
        waitFor(() -> text(table, R.id.tvKaoqinDay).endsWith("天"));
        String late = text(root, R.id.tvChidao);
        String shown = text(table, R.id.tvChidao);
        // The detail screen puts four spaces where the exceptions screen puts two: "1次    共X" must
        // equal "1次  共X". For "0次" only the first two characters of the exceptions text are
        // compared.
        assertEquals(late.replace("    ", "  "), late.equals("0次") ? shown.substring(0, 2) : shown);
    }

    /** Adds the old tab fragment to the approval record screen, its host (the fragments cast their activity to it). */
    private static RecyclerView showTab(FragmentActivity host, Fragment tab) {
        // commitNow runs synchronously, so the fragment's view exists when it is read below.
        // android.R.id.content puts the tab over the host's own layout.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        settle();
        return tab.getView().findViewById(R.id.rv_approval);
    }

    @Test
    public void oldApprovalTabsListTheManagersPendingApplicationsAndOpenOne() {
        signIn("13800000002");
        ApprovalRecordActivity host = start(ApprovalRecordActivity.class).get();
        RecyclerView pending = showTab(host, new NotApprovalFragment());
        // The manager has four pending applications.
        waitFor(() -> pending.getAdapter().getItemCount() == 4);
        // without a status chosen the server sends only pending applications, so the old "done" tab stays empty
        AlreadyApprovalFragment doneTab = new AlreadyApprovalFragment();
        RecyclerView done = showTab(host, doneTab);
        assertEquals(0, done.getAdapter().getItemCount());

        // Both tabs sit in the same content container, with the later one on top, so the done tab
        // is removed before the pending list is tapped.
        host.getSupportFragmentManager().beginTransaction().remove(doneTab).commitNow();
        waitFor(() -> pending.getChildCount() > 0);
        tap(pending.getChildAt(0));
        // getNextStartedActivity takes the intent that the row tap started.
        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals(ApprovalDetailActivity.class.getName(), opened.getComponent().getClassName());
        // The type extra names the field that the detail screen uses for a leave application.
        assertEquals("leave_id", opened.getStringExtra("type"));
    }
}
