/*
 * Drives the "me" tab of MainActivity and each screen it opens through Robolectric, against the
 * server at server.url(), and asserts only what a user would see: view texts, banners, toasts,
 * badges, images and the intents screens start. Each test signs in as a fixed mobile number
 * through me(), then walks screens with open(), openItem() or openRow() and reads the results back
 * through the private helpers at the bottom. Those helpers turn list adapters into space-joined
 * strings, replay finger swipes as synthetic MotionEvents and decode QR bitmaps with ZXing, so
 * every assertion compares plain text or numbers. Several helpers idle the main looper before
 * reading, so that posted UI work has landed first.
 */
package com.evtenix.ousi.wode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Adapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.evtenix.ousi.BackendTest;
import com.evtenix.ousi.MainActivity;
import com.evtenix.ousi.R;
import com.evtenix.ousi.activity.UserLoginActivity;
import com.evtenix.ousi.activity.UserWelcomeActivity;
import com.evtenix.ousi.utils.SharePreSystem;
import com.evtenix.ousi.utils.SignOnWifiHandler;
import com.evtenix.ousi.views.CustomDialog;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The "me" tab (MainWoDeFragment) and the screens it opens. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WodeTest extends BackendTest {

    @Test
    public void logsOutToTheLoginScreenAndTheNextLaunchShowsIt() {
        MainActivity main = me("13800000001");
        // Logging out from settings must finish home and settings as well as open login, so no
        // signed-in screen is left behind it.
        Activity setting = open(main, main.findViewById(R.id.rlWodeSetting));
        Activity login = open(setting, setting.findViewById(R.id.tv_logout));

        assertTrue(login instanceof UserLoginActivity);
        assertTrue(main.isFinishing());
        assertTrue(setting.isFinishing());
        // The arrow beside the user name shows a popup of remembered accounts; the mobile that
        // just logged out must still be listed there.
        tap(login.findViewById(R.id.ivUsernameDrop));
        // getLatestPopupWindow can be null when no popup was ever shown, hence the null check
        // inside the assertion.
        PopupWindow accounts = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(accounts != null && accounts.isShowing());
        Adapter saved = ((ListView) accounts.getContentView().findViewById(R.id.lvUsers)).getAdapter();
        // Items are gathered as Objects because the adapter's item type isn't known here;
        // contains() matches them against the String mobile through equals.
        List<Object> mobiles = new ArrayList<>();
        for (int i = 0; i < saved.getCount(); i++) {
            mobiles.add(saved.getItem(i));
        }
        assertTrue(mobiles.toString(), mobiles.contains("13800000001"));
        // A fresh launch through the splash must now go to login rather than home, showing that
        // the signed-out state outlives this run's screens.
        assertEquals(UserLoginActivity.class.getName(), afterSplash().getComponent().getClassName());
    }

    @Test
    public void changesThePasswordAndOnlyTheNewOneLogsInAfterwards() {
        // No other test here signs in as 13800000003, so the changed password touches no other
        // test; 13800000001 still logs in with 123456 below.
        MainActivity main = me("13800000003");
        Activity setting = open(main, main.findViewById(R.id.rlWodeSetting));
        Activity pwd = open(setting, setting.findViewById(R.id.rl_modifi_psw));
        type(pwd, R.id.etOldPwd, "123456");
        type(pwd, R.id.etNewPwd, "654321");
        type(pwd, R.id.etNewPwdAgain, "654321");
        // The header's right-hand text submits; on success the screen finishes, so waiting on
        // isFinishing waits for the whole round trip.
        tap(pwd.findViewById(R.id.tvHeadRightText));

        waitFor(pwd::isFinishing);
        assertEquals("密码修改成功", banner(pwd));
        // logIn returns null when home opens and the toast text otherwise: the old password must
        // now fail and the new one must succeed.
        assertEquals("用户名密码不正确，请重新输入", logIn("13800000003", "123456"));
        assertEquals(null, logIn("13800000003", "654321"));
    }

    @Test
    public void passwordFieldsGetTheScreensMessages() {
        MainActivity main = me("13800000001");
        Activity setting = open(main, main.findViewById(R.id.rlWodeSetting));
        Activity pwd = open(setting, setting.findViewById(R.id.rl_modifi_psw));
        // Each row is old password, new password, confirmation and the expected banner, and each
        // breaks one rule. Row five pairs a 33-character new password with an empty confirmation
        // yet expects the 6-32 message rather than 请确认新密码, so length is checked before the
        // confirmation; row four's 5 characters fall one below the minimum of 6.
        String[][] cases = {
            {"", "654321", "654321", "请输入旧密码"},
            {"111111", "654321", "654321", "旧密码不正确"},
            {"123456", "", "", "请设置一个新密码"},
            {"123456", "12345", "12345", "请设置6-32位新密码"},
            {"123456", "123456789012345678901234567890123", "", "请设置6-32位新密码"},
            {"123456", "654321", "", "请确认新密码"},
            {"123456", "654321", "654322", "两次密码输入不一致"},
        };
        // setText replaces each field in full on every pass, so no value from the previous row
        // carries over.
        for (String[] c : cases) {
            type(pwd, R.id.etOldPwd, c[0]);
            type(pwd, R.id.etNewPwd, c[1]);
            type(pwd, R.id.etNewPwdAgain, c[2]);
            tap(pwd.findViewById(R.id.tvHeadRightText));
            assertEquals(c[3], banner(pwd));
        }
        // No row is valid, so the screen must still be open and the account must still accept its
        // original password.
        assertTrue(!pwd.isFinishing());
        assertEquals(null, logIn("13800000001", "123456"));
    }

    @Test
    public void editsTheProfileAndUploadsTheAvatarAndTheMeTabShowsIt() throws IOException {
        MainActivity main = me("13800000002");
        Activity info = open(main, main.findViewById(R.id.llWodeUser));
        // 13800000002 starts as 李四 with the woman option checked; the switch to man is checked
        // from a fresh home at the end.
        assertEquals("李四", ((TextView) info.findViewById(R.id.tvNickname)).getText().toString());
        assertTrue(((RadioButton) info.findViewById(R.id.rbWoman)).isChecked());
        tap(info.findViewById(R.id.rbMan));
        settle();

        // Camera path: the dialog's photograph option must start ACTION_IMAGE_CAPTURE with a
        // content Uri to write into.
        tap(info.findViewById(R.id.llUploadHead));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tvPhotograph));
        Intent camera = shadowOf(info).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri photo = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("content", photo.getScheme());
        // The camera writes the photo to the file behind that address.
        Files.copy(picture(Color.BLUE).toPath(), new File(info.getExternalCacheDir(), "temp.jpg").toPath(), StandardCopyOption.REPLACE_EXISTING);
        // A camera that wrote to EXTRA_OUTPUT returns no data, so a null intent is passed; the
        // screen must then crop that same Uri.
        shadowOf(info).receiveResult(camera, Activity.RESULT_OK, null);
        Intent cropPhoto = shadowOf(info).getNextStartedActivity();
        assertEquals(photo, cropPhoto.getData());
        shadowOf(info).receiveResult(cropPhoto, Activity.RESULT_OK, null);
        waitFor(() -> "上传成功".equals(banner(info)));
        // centre() returns 0 until a bitmap is shown, and 0 is never Color.BLUE, so the wait holds
        // until the uploaded picture is displayed.
        waitFor(() -> centre(info.findViewById(R.id.civUserHead)) == Color.BLUE);
        // Its banner goes after three seconds, so the next 上传成功 is the second upload's.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        // Album path: unlike the camera, the pick returns its picture as the intent's data, here a
        // file Uri.
        tap(info.findViewById(R.id.llUploadHead));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tvAlbum));
        Intent album = shadowOf(info).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, album.getAction());
        // picture() always writes gallery.png, so this red picture overwrites the blue one already
        // copied to temp.jpg.
        shadowOf(info).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture(Color.RED))));
        Intent crop = shadowOf(info).getNextStartedActivity();
        // The album pick must be followed by a crop using the com.android.camera.action.CROP
        // action; its null result is taken as done.
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        shadowOf(info).receiveResult(crop, Activity.RESULT_OK, null);
        waitFor(() -> "上传成功".equals(banner(info)));
        tap(info.findViewById(R.id.ivHeadBack));

        // Home must show the red avatar without a new sign-in, and a fresh sign-in must too, along
        // with the man option, so both were stored on the server.
        waitFor(() -> centre(main.findViewById(R.id.civWodeHead)) == Color.RED);
        MainActivity again = me("13800000002");
        waitFor(() -> centre(again.findViewById(R.id.civWodeHead)) == Color.RED);
        Activity infoAgain = open(again, again.findViewById(R.id.llWodeUser));
        assertTrue(((RadioButton) infoAgain.findViewById(R.id.rbMan)).isChecked());
    }

    @Test
    public void readsMessagesMarksThemReadAndTheUnreadCountFollows() {
        MainActivity main = me("13800000001");
        // 13800000001 starts with 3 unread. unreadMarks gives one digit per row in list order, so
        // 11010 marks rows 0, 1 and 3.
        assertEquals("3", unread(main));
        Activity list = open(main, main.findViewById(R.id.rlWodeMessage));
        assertEquals("访客到访 审批通知 系统通知 公司公告 新版本发布", subjects(list));
        assertEquals("11010", unreadMarks(list));

        // Opening row 1 must show its detail and clear its mark: 11010 becomes 10010 and the badge
        // falls from 3 to 2.
        Activity detail = openItem(list, 1);
        assertEquals("审批通知", ((TextView) detail.findViewById(R.id.tvNewsTitle)).getText().toString());
        assertEquals("您的请假申请已通过", ((TextView) detail.findViewById(R.id.tvNewsContent)).getText().toString());
        assertEquals("10010", unreadMarks(list));
        assertEquals("2", unread(main));

        // The header's right action marks every message read; the badge is then hidden, so
        // unread() gives null rather than "0".
        tap(list.findViewById(R.id.tvHeadRightText));
        settle();
        assertEquals("00000", unreadMarks(list));
        assertEquals(null, unread(main));

        // Rows lead to three kinds of target: row 0 names a screen class, row 3 loads its link in
        // an in-app WebView, and row 4 hands its link to the system as ACTION_VIEW.
        Intent named = itemIntent(list, 0);
        assertEquals("com.evtenix.ousi.activity.YGZFangkeActivity", named.getComponent().getClassName());
        Activity web = openItem(list, 3);
        assertEquals("公司公告", ((TextView) web.findViewById(R.id.tvHeadTitleBig)).getText().toString());
        // Only the part up to s= is compared.
        assertTrue(shadowOf((WebView) web.findViewById(R.id.wvLoad)).getLastLoadedUrl()
                .startsWith(server.url() + "/upload/notice/team-building.png?s="));
        Intent browser = itemIntent(list, 4);
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(server.url() + "/upload/notice/release-1.0.png", browser.getDataString());
    }

    @Test
    public void messagesComeNewestFirstTwentyAPageAndTheCountIsTheUsersOwn() {
        MainActivity main = me("13800000002");
        // 13800000002's own count is 12, against 3 for 13800000001, so the badge counts per user.
        assertEquals("12", unread(main));
        Activity list = open(main, main.findViewById(R.id.rlWodeMessage));
        ListView rows = list.findViewById(R.id.nslMessageList);
        // 22 messages, newest first, 20 a page: 审批提醒 followed by 周报提醒21 down to 03 is 1 + 19 = 20
        // rows, leaving 02 and 01 for the next page.
        assertEquals(20, rows.getAdapter().getCount());
        assertTrue(subjects(list).startsWith("审批提醒 周报提醒21 周报提醒20 周报提醒19 "));
        assertTrue(subjects(list).endsWith(" 周报提醒04 周报提醒03"));
        // Row 19 must lie wholly inside the window once the list's scrolling parent has gone as
        // far as it can.
        scrollToTheEnd(list);
        assertTrue(onScreen(list, rows.getChildAt(19)));

        // Pulling up from the bottom must load the next page, growing the adapter from 20 to 22
        // with the two oldest appended at the end.
        pullUp(list.findViewById(R.id.mrlLayout));
        waitFor(() -> rows.getAdapter().getCount() == 22);
        assertTrue(subjects(list).endsWith(" 周报提醒03 周报提醒02 周报提醒01"));
        scrollToTheEnd(list);
        // The new last row, 21, must be reachable in the same way.
        assertTrue(onScreen(list, rows.getChildAt(21)));
    }

    @Test
    public void showsTheWeChatBindingQrCodeAndSharesItToWeChat() throws Exception {
        // Registers a package under com.tencent.mm with a signature and application info, so the
        // share can be started toward an installed app of that name.
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.signatures = new Signature[] {new Signature("0123456789abcdef")};
        weChat.applicationInfo = new ApplicationInfo();
        weChat.applicationInfo.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
        MainActivity main = me("13800000001");
        Activity bind = open(main, main.findViewById(R.id.rlWodeWeixin));
        // The QR code shown must encode a bind link on the server with org_code=ousi and a ticket.
        String code = qrText(bind.findViewById(R.id.imgView));
        assertTrue(code, code.startsWith(server.url() + "/weixin/bind?org_code=ousi&ticket="));

        tap(bind.findViewById(R.id.shareBtn));
        Intent share = shadowOf(bind).getNextStartedActivity();
        assertEquals("com.tencent.mm", share.getComponent().getPackageName());
        // The request is rebuilt from the intent's extras: its scene must be a chat session, and
        // its image bytes must decode to the very code the screen shows.
        SendMessageToWX.Req req = new SendMessageToWX.Req(share.getExtras());
        assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);
        byte[] image = ((WXImageObject) req.message.mediaObject).imageData;
        assertEquals(code, qrText(BitmapFactory.decodeByteArray(image, 0, image.length)));

        // Opening the screen again must fetch a new ticket: the same prefix but a different code.
        Activity again = open(main, main.findViewById(R.id.rlWodeWeixin));
        String next = qrText(again.findViewById(R.id.imgView));
        assertTrue(next, next.startsWith(server.url() + "/weixin/bind?org_code=ousi&ticket="));
        assertNotEquals(code, next);
    }

    @Test
    public void aboutShowsTheVersionSaysNothingWhenItIsCurrentAndOpensTheServerSwitchOnlyForTheVendorsStaff() {
        // For 13800000001 the version reads D1.0, and no CustomDialog appears because no newer
        // version is published for this class.
        Activity about = about(me("13800000001"));
        assertEquals("D1.0", version(about));
        assertFalse(ShadowDialog.getLatestDialog() instanceof CustomDialog);
        // Ten taps on the logo leave the server chooser hidden for an account outside the vendor's
        // company.
        quickTaps(about.findViewById(R.id.ivLogo), 10);
        assertEquals(View.GONE, about.findViewById(R.id.rgFuwiqi).getVisibility());

        // 13800000004 is of the vendor's company, evtenix.
        MainActivity vendor = me("13800000004");
        Activity switchable = about(vendor);
        View logo = switchable.findViewById(R.id.ivLogo);
        View servers = switchable.findViewById(R.id.rgFuwiqi);
        // For the vendor's account the chooser appears on the tenth tap exactly: after nine it is
        // still gone.
        quickTaps(logo, 9);
        assertEquals(View.GONE, servers.getVisibility());
        quickTaps(logo, 1);
        assertEquals(View.VISIBLE, servers.getVisibility());

        // Picking rbCeshi turns the version's D prefix into T and stores 测试服务器 in SharePreSystem;
        // a newly opened about screen also reads T1.0, so the choice persists. rbKaifa restores
        // D1.0 and stores 正式服务器.
        tap(switchable.findViewById(R.id.rbCeshi));
        assertEquals("T1.0", version(switchable));
        assertEquals("测试服务器", SharePreSystem.getInstance().getServer());
        assertEquals("T1.0", version(about(vendor)));
        tap(switchable.findViewById(R.id.rbKaifa));
        assertEquals("D1.0", version(switchable));
        assertEquals("正式服务器", SharePreSystem.getInstance().getServer());
    }

    @Test
    public void findsACompanyItsAreasAndApsChecksTheirHealthAndSubmitsTheResult() {
        MainActivity main = me("13800000001");
        Activity search = open(main, main.findViewById(R.id.rlWodeXunjian));
        // Three companies are listed at first; searching 华信 must narrow the list to one.
        assertEquals("欧思科技有限公司 华信咨询有限公司 申达物流有限公司", rowTexts(search, R.id.lvCompanyList, R.id.tvCompanyName));
        type(search, R.id.etSearchText, "华信");
        tap(search.findViewById(R.id.tvSearch));
        settle();
        assertEquals("华信咨询有限公司", rowTexts(search, R.id.lvCompanyList, R.id.tvCompanyName));

        // Row 0 of the narrowed list is 华信咨询有限公司, and its only area is 前台区域.
        Activity areas = openRow(search, R.id.lvCompanyList, 0);
        assertEquals("前台区域", rowTexts(areas, R.id.lvQuyuList, R.id.tvCompanyName));
        Activity aps = openRow(areas, R.id.lvQuyuList, 0);
        // The summary follows the rows: 2 APs, none offline since both show √, none with 0 in the
        // 认证 column (5, 2), and one with 0 in the 扫码 column (2, 0), giving 无扫码1台.
        assertEquals("前台区域：共2台AP，离线0台，无认证0台，无扫码1台",
                ((TextView) aps.findViewById(R.id.tvShuoming)).getText().toString());
        assertEquals("AP-HX-01 AP-HX-02", rowTexts(aps, R.id.lvQuyuAPList, R.id.tvAPName));
        assertEquals("5 2", rowTexts(aps, R.id.lvQuyuAPList, R.id.tvAPRenzheng));
        assertEquals("2 0", rowTexts(aps, R.id.lvQuyuAPList, R.id.tvAPSaoma));
        assertEquals("√ √", rowTexts(aps, R.id.lvQuyuAPList, R.id.tvAPOnline));

        // Submitting asks for confirmation naming the inspector by mobile; the left button
        // confirms, and success must close the AP, area and company screens together.
        tap(aps.findViewById(R.id.tvHeadRightText));
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("巡检人：13800000001", ((TextView) confirm.findViewById(R.id.tvDialogMessage)).getText().toString());
        tap(confirm.findViewById(R.id.tvDialogLeftBtn));
        waitFor(aps::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertTrue(areas.isFinishing());
        assertTrue(search.isFinishing());
    }

    @Test
    public void anAreaWithAnOfflineOrUnusedApCannotBeSubmittedAndACompanyWithoutAreasSaysSo() {
        MainActivity main = me("13800000001");
        Activity search = open(main, main.findViewById(R.id.rlWodeXunjian));
        // Row 2, 申达物流有限公司, has no areas, so tapping it must toast 无数据.
        tapRow(search, R.id.lvCompanyList, 2);
        waitFor(() -> "无数据".equals(ShadowToast.getTextOfLatestToast()));

        Activity areas = openRow(search, R.id.lvCompanyList, 0);
        assertEquals("一楼大厅 二楼办公区 二楼会议室", rowTexts(areas, R.id.lvQuyuList, R.id.tvCompanyName));
        // Areas 1 and 2 each hold an AP that blocks submission. The toast record is reset on each
        // pass so the assertion sees only this pass's toast, and the screen must stay open.
        for (int area = 1; area <= 2; area++) {
            Activity aps = openRow(areas, R.id.lvQuyuList, area);
            ShadowToast.reset();
            tap(aps.findViewById(R.id.tvHeadRightText));
            assertEquals("还有AP存在异常，请尝试刷新列表查看是否已解决！", ShadowToast.getTextOfLatestToast());
            assertFalse(aps.isFinishing());
        }
        // In area 1 the first AP is marked X, offline, and the second √.
        assertEquals("X √", rowTexts(openRow(areas, R.id.lvQuyuList, 1), R.id.lvQuyuAPList, R.id.tvAPOnline));
    }

    @Test
    public void signsThePhoneIntoTheWifiPortalFromTheMePageWithTheAppsCredentials() {
        MainActivity main = me("13800000001");
        TextView status = main.findViewById(R.id.tvWodeWifi);
        // The status must first read 一键上网 before any sign-in; tapping it must change it to
        // 藕丝WIFI上网成功.
        waitFor(() -> "一键上网".equals(status.getText().toString()));
        tap(status);
        waitFor(() -> "藕丝WIFI上网成功".equals(status.getText().toString()));

        // The check asks a site picked at random: each one the handler can pick now answers.
        Set<String> sites = new TreeSet<>();
        for (int i = 0; i < 500; i++) {
            // Each call ends in a time= number that varies; rewriting it to time=1 lets the
            // TreeSet keep one entry per site, whatever the draws repeat.
            sites.add(SignOnWifiHandler.getConnectWebsite().replaceFirst("time=\\d+$", "time=1"));
        }
        // CheckThread is an inner class, so it is built from a handler instance;
        // testCanConnectInternet is then called directly on the test thread without starting the
        // thread.
        SignOnWifiHandler.CheckThread check = new SignOnWifiHandler(main, new TextView(main)).new CheckThread();
        for (String site : sites) {
            assertEquals(site, SignOnWifiHandler.STATUS_ONLINE, check.testCanConnectInternet(site));
        }
    }

    /** Signs in and opens the "me" tab. */
    private static MainActivity me(String mobile) {
        // ll_user_radio is the tab button for the "me" tab; the result is settled before it is
        // handed back.
        MainActivity main = signIn(mobile);
        tap(main.findViewById(R.id.ll_user_radio));
        settle();
        return main;
    }

    /**
     * setText replaces the whole content, so an empty string clears the field.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** The text of the banner (Alerter) the screen shows, null when none. */
    private static String banner(Activity activity) {
        // Idling runs posted work first, so a banner posted in response to a tap is already in the
        // window; it is found by its tag anywhere under the decor view.
        shadowOf(Looper.getMainLooper()).idle();
        View banner = activity.getWindow().getDecorView().findViewWithTag("alerter_banner");
        return banner == null ? null : ((TextView) banner).getText().toString();
    }

    /** Logs in on a fresh login screen: null when home opens, else the message toasted. */
    private static String logIn(String mobile, String password) {
        // Toasts are reset so that an earlier toast can't pass for this login's answer.
        ShadowToast.reset();
        UserLoginActivity login = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.etUserName)).setText(mobile);
        ((EditText) login.findViewById(R.id.etPassword)).setText(password);
        tap(login.findViewById(R.id.tvLogin));
        Intent[] home = new Intent[1];
        // The wait ends on the first toast or started activity; a toast short-circuits the check,
        // so no intent is taken and the toast text is returned. The one-slot array lets the lambda
        // store the intent.
        waitFor(() -> ShadowToast.shownToastCount() > 0 || (home[0] = shadowOf(login).getNextStartedActivity()) != null);
        return home[0] != null ? null : ShadowToast.getTextOfLatestToast();
    }

    /** What the launcher opens after its splash. */
    private static Intent afterSplash() {
        UserWelcomeActivity welcome = Robolectric.buildActivity(UserWelcomeActivity.class).setup().get();
        // Two seconds of main-looper time pass, so the splash's delayed start has run before the
        // next started intent is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        return shadowOf(welcome).getNextStartedActivity();
    }
    /** A picture in one colour, as a gallery would hand it over. */
    private static File picture(int colour) throws IOException {
        // A 64 by 64 ARGB picture in one colour, written as lossless PNG (the quality of 100 is
        // ignored for PNG), so its pixels read back exactly. Each call overwrites the same
        // gallery.png in the cache dir.
        Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(colour);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "gallery.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** The colour at the middle of the picture an image view shows (0 when it shows none). */
    private static int centre(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        Drawable drawable = ((ImageView) view).getDrawable();
        // No drawable and any other drawable type both give 0, which is never equal to a test
        // colour, so callers' waits keep polling.
        if (!(drawable instanceof BitmapDrawable)) {
            return 0;
        }
        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
        // For 64 by 64 this is pixel (32, 32); a picture in one colour reads the same there
        // whatever the view scaled or cropped.
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }
    /** The unread count the "me" tab shows after going to another tab and back, null when it shows none. */
    private static String unread(MainActivity main) {
        // The badge is read only after leaving for the ll_YGZ_Radio tab, coming back and settling.
        tap(main.findViewById(R.id.ll_YGZ_Radio));
        tap(main.findViewById(R.id.ll_user_radio));
        settle();
        TextView badge = main.findViewById(R.id.tvWodeUnread);
        return badge.getVisibility() == View.VISIBLE ? badge.getText().toString() : null;
    }

    private static ListView messageList(Activity list) {
        return list.findViewById(R.id.nslMessageList);
    }

    /** The subjects of the listed messages, in order, joined by spaces. */
    private static String subjects(Activity list) {
        // getView with a null convertView builds a fresh row for every position, including rows
        // off screen, so the whole adapter is read, not just visible children.
        ListView rows = messageList(list);
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            View row = rows.getAdapter().getView(i, null, rows);
            text.append(i == 0 ? "" : " ").append(((TextView) row.findViewById(R.id.tvMsgSubject)).getText());
        }
        return text.toString();
    }

    /** 1 for each listed message marked unread, 0 for each read one. */
    private static String unreadMarks(Activity list) {
        // Idling first applies any mark change posted after a read or a mark-all.
        shadowOf(Looper.getMainLooper()).idle();
        ListView rows = messageList(list);
        StringBuilder marks = new StringBuilder();
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            View row = rows.getAdapter().getView(i, null, rows);
            // A visible viewUnread counts as 1; GONE or INVISIBLE counts as 0.
            marks.append(row.findViewById(R.id.viewUnread).getVisibility() == View.VISIBLE ? 1 : 0);
        }
        return marks.toString();
    }

    /** Taps a row of a list and returns the intent that this starts. */
    private static Intent itemIntent(Activity activity, int position) {
        tapItem(messageList(activity), position);
        Intent[] next = new Intent[1];
        // Polls until some intent is started, keeping it in a one-slot array since the lambda
        // can't assign a local.
        waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Taps a row of a list and returns the screen that this opens. */
    private static Activity openItem(Activity activity, int position) {
        tapItem(messageList(activity), position);
        // next() gives the screen started from this one, which is then settled so its content has
        // loaded before callers read it.
        Activity next = next(activity);
        settle();
        return next;
    }

    private static void tapItem(ListView list, int position) {
        tap(list);
        // The list is tapped first, then the click goes out with a freshly built row view; the
        // position doubles as the row id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    /** Pulls a refresh layout up from its bottom edge, as a finger asking for more rows. */
    private static void pullUp(View layout) {
        // Starts 10 px above the bottom edge at the middle; ten moves of 40 px, 20 ms apart,
        // travel 400 px in 200 ms, and the finger lifts at 220 ms at bottom - 400.
        long now = SystemClock.uptimeMillis();
        float x = layout.getWidth() / 2f;
        float bottom = layout.getHeight() - 10;
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, bottom, 0));
        for (int step = 1; step <= 10; step++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(now, now + step * 20, MotionEvent.ACTION_MOVE, x, bottom - step * 40, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now + 220, MotionEvent.ACTION_UP, x, bottom - 400, 0));
    }
    /** The text of the QR code an image view shows. */
    private static String qrText(View view) throws Exception {
        // Expects the image view to hold a BitmapDrawable.
        return qrText(((BitmapDrawable) ((ImageView) view).getDrawable()).getBitmap());
    }

    private static String qrText(Bitmap bitmap) throws Exception {
        // getPixels copies ARGB ints row by row with a stride of the width, the layout
        // RGBLuminanceSource takes.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        RGBLuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
        // As drawn, with no photo's noise: read module by module (the searching reader misses some codes).
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source)),
                Collections.singletonMap(DecodeHintType.PURE_BARCODE, true)).getText();
    }
    /** Opens 设置 › 关于我们 from the "me" tab. */
    private static Activity about(MainActivity main) {
        // Goes through settings each time, so every call opens a new about screen.
        Activity setting = open(main, main.findViewById(R.id.rlWodeSetting));
        return open(setting, setting.findViewById(R.id.rl_about));
    }

    private static String version(Activity about) {
        return ((TextView) about.findViewById(R.id.tvCurrentVersion)).getText().toString();
    }

    /** Swipes the message list up until it goes no further. */
    private static void scrollToTheEnd(Activity list) {
        // The list's parent, not the ListView, is what scrolls. At most ten pulls are made,
        // stopping as soon as the parent can't scroll further down; each pull is idled so its
        // scroll is applied before the next check.
        View page = (View) messageList(list).getParent();
        for (int i = 0; i < 10 && page.canScrollVertically(1); i++) {
            pullUp(list.findViewById(R.id.mrlLayout));
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Whether the whole view lies inside the screen's window. */
    private static boolean onScreen(Activity activity, View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // Only the vertical extent is checked: the top at or below 0, the bottom within the decor
        // view's height.
        return at[1] >= 0 && at[1] + view.getHeight() <= activity.getWindow().getDecorView().getHeight();
    }

    /** Taps a view several times in a row, quicker than the tap() pause. */
    private static void quickTaps(View view, int times) {
        // performClick runs the click listener straight away, with no pause between taps.
        for (int i = 0; i < times; i++) {
            view.performClick();
        }
    }
    /** The texts of one view in each row of a list, in order, joined by spaces. */
    private static String rowTexts(Activity activity, int listId, int textId) {
        // Idles first so rows from a server reply are in the adapter, then builds every row fresh
        // as subjects() does.
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = activity.findViewById(listId);
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            text.append(i == 0 ? "" : " ").append(((TextView) row.findViewById(textId)).getText());
        }
        return text.toString();
    }

    private static void tapRow(Activity activity, int listId, int position) {
        // Looks the list up by id on the given screen.
        tapItem(activity.findViewById(listId), position);
    }

    /** Taps a row of a list and returns the screen that this opens. */
    private static Activity openRow(Activity activity, int listId, int position) {
        // Unlike openItem, doesn't settle; callers read rows through rowTexts, which idles first.
        tapRow(activity, listId, position);
        return next(activity);
    }
}
