/*
 * Drives the customer-pool and store-inspection screens under Robolectric, using the helpers
 * inherited from BackendTest to sign in with an account's phone number, start screens, tap views
 * and wait for conditions. Small static helpers read texts from ListView rows, from single views
 * and from the alerter banner. Screens that answer for a result are built from the intent the
 * asking activity started. Their result code and intent are then fed back to that activity by hand
 * through receiveResult. Every expectation rests on the data served for the signed-in account. The
 * sorting test allows for a guest that the claim test has already moved out of the pool.
 */
package com.evtenix.ousi.legacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.evtenix.ousi.BackendTest;
import com.evtenix.ousi.R;
import com.evtenix.ousi.activity.UserImagePagerActivity;
import com.evtenix.ousi.activity.YGZKehuDetailActivty;
import com.evtenix.ousi.activity.YGZKehuGuanliActivty;
import com.evtenix.ousi.activity.YGZXJBaogaoDetailActivty;
import com.evtenix.ousi.activity.YGZXJCreatBaogaoActivty;
import com.evtenix.ousi.activity.YGZXJPShotPicActivty;
import com.evtenix.ousi.activity.YGZXJShopDetailActivty;
import com.evtenix.ousi.activity.YGZXunjianMendianActivty;
import com.evtenix.ousi.bean.YGZXJJiankong;
import com.norvafen.ZSBXMJKURLActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The other version's customer pool and store inspection, started as their callers start them. */
public class LegacyShopsTest extends BackendTest {

    /** The texts of the view with the id in each shown row of the list, once it shows count rows. */
    private static List<String> column(ListView list, int count, int id) {
        // Both counts must agree: the adapter can already hold new data while the ListView still
        // has the old number of child views, and getChildAt past the shown children returns null.
        waitFor(() -> list.getAdapter().getCount() == count && list.getChildCount() == count);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            // Every row must contain a TextView with this id, or the cast call on the null lookup
            // throws.
            texts.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
        }
        return texts;
    }

    /**
     * Activity.findViewById returns the first match, so this is meant for ids that occur once on
     * the screen rather than inside list rows.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String banner(Activity activity) {
        // Looked up by tag on the decor view, because the banner is not part of the activity's
        // content layout.
        View banner = activity.getWindow().getDecorView().findViewWithTag("alerter_banner");
        // Null while no view carries the tag, so a wait on the banner text compares against null
        // instead of throwing.
        return banner == null ? null : ((TextView) banner).getText().toString();
    }

    @Test
    public void publicPoolGuestTakenAsMyCustomerMovesToMyList() {
        signIn("13800000001");
        YGZKehuGuanliActivty screen = start(YGZKehuGuanliActivty.class, null);
        ListView list = screen.findViewById(R.id.nslGonghai);
        // The pool lists three guests; both the phone column and the handset column are checked
        // for each.
        assertEquals(List.of("13900000011", "13900000012", "13900000013"), column(list, 3, R.id.tvPhone));
        assertEquals(List.of("iPhone", "华为", "小米"), column(list, 3, R.id.tvShouji));

        // The "mine" radio reuses the same ListView, so column waits until it holds two rows
        // instead of reading the pool's three.
        tap(screen.findViewById(R.id.rbWode));
        assertEquals(List.of("陈先生", "林女士"), column(list, 2, R.id.tvName));
        assertEquals(List.of("6", "4"), column(list, 2, R.id.tvCishu));

        tap(screen.findViewById(R.id.rbGonghai));
        // Reading the pool again waits until its three rows are back; without this, getChildAt(2)
        // could hit a list that still shows two rows.
        column(list, 3, R.id.tvPhone);
        Activity card = open(screen, list.getChildAt(2).findViewById(R.id.llOther));
        assertEquals(YGZKehuDetailActivty.class, card.getClass());
        // tvEditInfo is tapped once before the name is typed and once after it, so a name is saved
        // for the pool guest.
        tap(card.findViewById(R.id.tvEditInfo));
        ((EditText) card.findViewById(R.id.etCustomName)).setText("赵女士");
        tap(card.findViewById(R.id.tvEditInfo));
        // The save is confirmed by the card's name view, which may update only after the request
        // answers.
        waitFor(() -> "赵女士".contentEquals(((TextView) card.findViewById(R.id.tvCustomName)).getText()));

        tap(screen.findViewById(R.id.rbWode));
        // Once the guest has a name, it appears as a third customer under "mine" and leaves the
        // pool, which drops to two phones.
        assertEquals(List.of("陈先生", "林女士", "赵女士"), column(list, 3, R.id.tvName));
        tap(screen.findViewById(R.id.rbGonghai));
        assertEquals(List.of("13900000011", "13900000012"), column(list, 2, R.id.tvPhone));
    }

    /** The phones in the order given that the list shows (the claim test may have taken one of them). */
    private static List<String> present(ListView list, String... order) {
        // The pool has two or three guests depending on whether the claim test ran first, so this
        // waits for any non-empty, fully laid out list.
        waitFor(() -> list.getAdapter().getCount() > 0 && list.getChildCount() == list.getAdapter().getCount());
        List<String> shown = column(list, list.getAdapter().getCount(), R.id.tvPhone);
        List<String> expected = new ArrayList<>();
        // Keeps the given order but drops phones not shown; for example, with the guest ending 13
        // claimed, the order (…12, …11, …13) becomes (…12, …11).
        for (String phone : order) {
            if (shown.contains(phone)) {
                expected.add(phone);
            }
        }
        return expected;
    }

    @Test
    public void poolSortsByFirstArrivalThenByMinutesOnlineAndFlipsOnASecondTap() {
        signIn("13800000001");
        YGZKehuGuanliActivty screen = start(YGZKehuGuanliActivty.class, null);
        ListView list = screen.findViewById(R.id.nslGonghai);
        List<String> byArrival = present(list, "13900000012", "13900000011", "13900000013");
        // Either 2 or 3; column later waits for exactly this many rows.
        int n = byArrival.size();

        tap(screen.findViewById(R.id.tvFirstTime));
        // The expected list is computed before the tap, then polled, since right after the tap the
        // rows can still be in their old order.
        waitFor(() -> byArrival.equals(column(list, n, R.id.tvPhone)));
        tap(screen.findViewById(R.id.tvFirstTime));
        // A second tap on the same column reverses the order: the guest ending 13 now comes first.
        List<String> byArrivalUp = present(list, "13900000013", "13900000011", "13900000012");
        waitFor(() -> byArrivalUp.equals(column(list, n, R.id.tvPhone)));

        // a new column keeps the direction (now ascending); online time is ordered by minutes, not by its text
        tap(screen.findViewById(R.id.tvOnlineTime));
        List<String> byMinutes = present(list, "13900000012", "13900000011", "13900000013");
        waitFor(() -> byMinutes.equals(column(list, n, R.id.tvPhone)));
        // A second tap on the minutes column flips it to descending, again the reverse of the
        // ascending order.
        tap(screen.findViewById(R.id.tvOnlineTime));
        List<String> byMinutesDown = present(list, "13900000013", "13900000011", "13900000012");
        waitFor(() -> byMinutesDown.equals(column(list, n, R.id.tvPhone)));
    }

    @Test
    public void storeInspectionWatchedCameraScreenshotBecomesAReport() {
        // Robolectric's environment is set to report mounted external storage before any screen
        // checks it.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        signIn("13800000001");
        YGZXunjianMendianActivty stores = start(YGZXunjianMendianActivty.class, null);
        ListView storeList = stores.findViewById(R.id.nslJiankongList);
        assertEquals(List.of("南山旗舰店", "福田体验店"), column(storeList, 2, R.id.tvShopName));
        // Lets pending work on the store screen finish before a row is tapped.
        settle();

        tapRow(storeList, 0);
        // The controller is kept, not only the activity, so the shop screen can later be driven
        // through pause, stop, restart and resume to reload its progress.
        ActivityController<? extends Activity> shopScreen = nextScreen(stores);
        Activity shop = shopScreen.get();
        assertEquals(YGZXJShopDetailActivty.class, shop.getClass());
        ListView cameras = shop.findViewById(R.id.lvCameraList);
        assertEquals(List.of("会议室摄像头", "机房摄像头"), column(cameras, 2, R.id.tvCameraName));
        // the cameras' log-ins, handed to the player in a file, stay out of shared storage
        assertFalse(new File(Environment.getExternalStorageDirectory(), "com.evtenix.ousi.jk/0").exists());
        // Each camera's completion shows a percentage and a state on two lines: the first camera
        // is half done, the second not started.
        assertEquals(List.of("50%\n已完成", "0%\n未开始"), column(cameras, 2, R.id.tvFinished));
        // Counts cameras that are fully finished out of all cameras, so half-done progress still
        // reads 0/2.
        assertEquals("0/2", text(shop, R.id.tvFinishNum));
        tap(shop.findViewById(R.id.tvCreateReport));
        // While a camera is unfinished, the create-report button shows a banner naming it instead
        // of opening the form.
        waitFor(() -> "会议室摄像头尚未巡检完成，请先观看监控".equals(banner(shop)));

        // watching the camera: the player's heartbeat completes its task; a screenshot is kept
        tapRow(cameras, 0);
        ActivityController<? extends Activity> playerScreen = nextScreen(shop);
        Activity player = playerScreen.get();
        assertEquals(ZSBXMJKURLActivity.class, player.getClass());
        settle();
        // The capture button shows a preview dialog; its positive button keeps the screenshot.
        tap(player.findViewById(R.id.ivNVRZhuaPai));
        AlertDialog preview = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        tap(preview.getButton(DialogInterface.BUTTON_POSITIVE));
        settle();
        // Closing the player and cycling the shop screen through restart and resume makes it show
        // the new count.
        playerScreen.pause().stop().destroy();
        shopScreen.pause().stop().restart().resume();
        waitFor(() -> "1/2".equals(text(shop, R.id.tvFinishNum)));

        tap(shop.findViewById(R.id.tvCreateReport));
        ActivityController<? extends Activity> formScreen = nextScreen(shop);
        Activity form = formScreen.get();
        assertEquals(YGZXJCreatBaogaoActivty.class, form.getClass());
        assertEquals("巡检门店：南山旗舰店", text(form, R.id.tvMendian));
        GridView shots = form.findViewById(R.id.gvPicList);
        // Two cells: the kept screenshot first, then a cell whose image comes from icon_add.
        assertEquals(2, shots.getAdapter().getCount());
        ImageView add = shots.getChildAt(1).findViewById(R.id.ivShuoPic);
        assertEquals(R.drawable.icon_add, shadowOf(add.getDrawable()).getCreatedFromResId());

        // the picker shows the screenshots kept for the store, the one taken already chosen
        tapRow(shots, 1);
        // peek reads the for-result request without removing it, so nextScreen can still build the
        // picker while the request is kept to answer against.
        Intent pick = shadowOf(form).peekNextStartedActivityForResult().intent;
        Activity picker = nextScreen(form).get();
        assertEquals(YGZXJPShotPicActivty.class, picker.getClass());
        // The commit label counts the one preselected shot against a limit of nine.
        assertEquals("完成(1/9)", text(picker, R.id.tvCommit));
        tap(picker.findViewById(R.id.tvCommit));
        // The picker is built separately from the form, so its result code and intent are
        // delivered to the form by hand against the captured request.
        shadowOf(form).receiveResult(pick, shadowOf(picker).getResultCode(), parceled(shadowOf(picker).getResultIntent()));
        // Still two cells after the picker returns: the same shot was confirmed, not added a
        // second time.
        assertEquals(2, shots.getAdapter().getCount());

        ((EditText) form.findViewById(R.id.etContent)).setText("门店整洁，监控正常");
        tap(form.findViewById(R.id.tvHeadRightText));
        Activity reports = next(form);
        assertEquals(YGZXJBaogaoDetailActivty.class, reports.getClass());
        ListView reportList = reports.findViewById(R.id.lvXunjianList);
        // Three reports once the new one is saved; the wait also needs a laid-out row before row 0
        // is read.
        waitFor(() -> reportList.getAdapter().getCount() == 3 && reportList.getChildCount() > 0);
        View newest = reportList.getChildAt(0);
        assertEquals("门店整洁，监控正常", ((TextView) newest.findViewById(R.id.tvContent)).getText().toString());
        assertEquals("巡检正常", ((TextView) newest.findViewById(R.id.tvStatus)).getText().toString());
        assertEquals(View.VISIBLE, newest.findViewById(R.id.ivOnePic).getVisibility());

        Activity photo = open(reports, newest.findViewById(R.id.ivOnePic));
        assertEquals(UserImagePagerActivity.class, photo.getClass());
        // The pager's title counts the one picture of the report.
        assertEquals("1/1", text(photo, R.id.tvHeadTitleBig));

        // the report starts the next round: the camera has to be watched again
        shopScreen.pause().stop().restart().resume();
        waitFor(() -> "0%\n未开始".equals(column(cameras, 2, R.id.tvFinished).get(0)));
    }
    /** Searches the reports of store 41 for the keyword through the search screen, until the reports shown are those expected. */
    private static void searchShows(boolean manager, String keyword, String... expected) {
        // arg1 is the store id and arg3 its name; arg2 is put only for the manager, so an
        // inspector's intent carries no arg2 at all.
        Intent extras = new Intent().putExtra("arg1", 41).putExtra("arg3", "南山旗舰店");
        if (manager) {
            extras.putExtra("arg2", true);
        }
        YGZXJBaogaoDetailActivty reports = start(YGZXJBaogaoDetailActivty.class, extras);
        ListView list = reports.findViewById(R.id.lvXunjianList);
        waitFor(() -> list.getChildCount() > 0); // the store's reports before the search
        tap(reports.findViewById(R.id.llSearch1));
        // peek leaves the request in place for nextScreen, and keeps it so the search result can
        // be delivered against it.
        Intent asked = shadowOf(reports).peekNextStartedActivityForResult().intent;
        Activity search = nextScreen(reports).get();
        ((EditText) search.findViewById(R.id.etSearchText)).setText(keyword);
        tap(search.findViewById(R.id.tvSearch));
        shadowOf(reports).receiveResult(asked, shadowOf(search).getResultCode(), parceled(shadowOf(search).getResultIntent()));
        // Polls the rows' content texts until they equal the expectation; with no expected
        // reports, the earlier wait for rows keeps an unloaded empty list from passing too soon.
        waitFor(() -> {
            List<String> texts = new ArrayList<>();
            for (int i = 0; i < list.getChildCount(); i++) {
                texts.add(((TextView) list.getChildAt(i).findViewById(R.id.tvContent)).getText().toString());
            }
            return texts.equals(List.of(expected));
        });
    }

    @Test
    public void reportsAreSearchedAndAnInspectorSeesOwnWhileTheManagerSeesEveryones() {
        signIn("13800000001");
        // Signed in as the inspector, a keyword matching the inspector's own report finds it.
        searchShows(false, "仓库", "仓库门未关");
        // No expected texts: a report matching this keyword exists, but the inspector does not see
        // it.
        searchShows(false, "店长");
        // The second account searches with arg2 set and finds reports the inspector could not.
        signIn("13800000002");
        searchShows(true, "店长", "店长巡检");
        searchShows(true, "仓库", "仓库门未关");
    }

    @Test
    public void aReportNeedsScreenshotsAndAnAbnormalOneADescription() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        signIn("13800000001");
        // The form takes the store as a serializable extra, so a bean with only an id and a name
        // is enough to start it.
        YGZXJJiankong shop = new YGZXJJiankong();
        shop.setDevideid(42);
        shop.setDevidename("福田体验店");
        YGZXJCreatBaogaoActivty form = start(YGZXJCreatBaogaoActivty.class, new Intent().putExtra("arg1", shop));
        // With no screenshot added, submitting stops at a toast asking for one.
        tap(form.findViewById(R.id.tvHeadRightText));
        assertEquals("请添加巡检截图", ShadowToast.getTextOfLatestToast());
        // Switching to abnormal adds a second check: an abnormal report also needs a description.
        tap(form.findViewById(R.id.rbAbnormal));
        tap(form.findViewById(R.id.tvHeadRightText));
        assertEquals("请输入异常描述", ShadowToast.getTextOfLatestToast());
        // Neither refused submission starts a screen.
        assertNull(shadowOf(form).getNextStartedActivity());
    }

}
