package com.evtenix.ousi.wode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.evtenix.ousi.BackendTest;
import com.evtenix.ousi.MainActivity;
import com.evtenix.ousi.R;
import com.evtenix.ousi.activity.UserLoginActivity;
import com.evtenix.ousi.activity.UserWelcomeActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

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
        Activity setting = open(main, main.findViewById(R.id.rlWodeSetting));
        Activity login = open(setting, setting.findViewById(R.id.tv_logout));

        assertTrue(login instanceof UserLoginActivity);
        assertTrue(main.isFinishing());
        assertTrue(setting.isFinishing());
        assertEquals(UserLoginActivity.class.getName(), afterSplash().getComponent().getClassName());
    }

    @Test
    public void changesThePasswordAndOnlyTheNewOneLogsInAfterwards() {
        MainActivity main = me("13800000003");
        Activity setting = open(main, main.findViewById(R.id.rlWodeSetting));
        Activity pwd = open(setting, setting.findViewById(R.id.rl_modifi_psw));
        type(pwd, R.id.etOldPwd, "123456");
        type(pwd, R.id.etNewPwd, "654321");
        type(pwd, R.id.etNewPwdAgain, "654321");
        tap(pwd.findViewById(R.id.tvHeadRightText));

        waitFor(pwd::isFinishing);
        assertEquals("密码修改成功", banner(pwd));
        assertEquals("用户名密码不正确，请重新输入", logIn("13800000003", "123456"));
        assertEquals(null, logIn("13800000003", "654321"));
    }

    @Test
    public void passwordFieldsGetTheScreensMessages() {
        MainActivity main = me("13800000001");
        Activity setting = open(main, main.findViewById(R.id.rlWodeSetting));
        Activity pwd = open(setting, setting.findViewById(R.id.rl_modifi_psw));
        String[][] cases = {
            {"", "654321", "654321", "请输入旧密码"},
            {"111111", "654321", "654321", "旧密码不正确"},
            {"123456", "", "", "请设置一个新密码"},
            {"123456", "12345", "12345", "请设置6-32位新密码"},
            {"123456", "123456789012345678901234567890123", "", "请设置6-32位新密码"},
            {"123456", "654321", "", "请确认新密码"},
            {"123456", "654321", "654322", "两次密码输入不一致"},
        };
        for (String[] c : cases) {
            type(pwd, R.id.etOldPwd, c[0]);
            type(pwd, R.id.etNewPwd, c[1]);
            type(pwd, R.id.etNewPwdAgain, c[2]);
            tap(pwd.findViewById(R.id.tvHeadRightText));
            assertEquals(c[3], banner(pwd));
        }
        assertTrue(!pwd.isFinishing());
        assertEquals(null, logIn("13800000001", "123456"));
    }

    @Test
    public void editsTheProfileAndUploadsTheAvatarAndTheMeTabShowsIt() throws IOException {
        MainActivity main = me("13800000002");
        Activity info = open(main, main.findViewById(R.id.llWodeUser));
        assertEquals("李四", ((TextView) info.findViewById(R.id.tvNickname)).getText().toString());
        assertTrue(((RadioButton) info.findViewById(R.id.rbWoman)).isChecked());
        tap(info.findViewById(R.id.rbMan));
        settle();

        tap(info.findViewById(R.id.llUploadHead));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tvAlbum));
        Intent album = shadowOf(info).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, album.getAction());
        shadowOf(info).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture(Color.RED))));
        Intent crop = shadowOf(info).getNextStartedActivity();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        shadowOf(info).receiveResult(crop, Activity.RESULT_OK, null);
        waitFor(() -> "上传成功".equals(banner(info)));
        tap(info.findViewById(R.id.ivHeadBack));

        waitFor(() -> centre(main.findViewById(R.id.civWodeHead)) == Color.RED);
        MainActivity again = me("13800000002");
        waitFor(() -> centre(again.findViewById(R.id.civWodeHead)) == Color.RED);
        Activity infoAgain = open(again, again.findViewById(R.id.llWodeUser));
        assertTrue(((RadioButton) infoAgain.findViewById(R.id.rbMan)).isChecked());
    }

    /** Signs in and opens the "me" tab. */
    private static MainActivity me(String mobile) {
        MainActivity main = signIn(mobile);
        tap(main.findViewById(R.id.ll_user_radio));
        settle();
        return main;
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** The text of the banner (Alerter) the screen shows, null when none. */
    private static String banner(Activity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        View banner = activity.getWindow().getDecorView().findViewWithTag("alerter_banner");
        return banner == null ? null : ((TextView) banner).getText().toString();
    }

    /** Logs in on a fresh login screen: null when home opens, else the message toasted. */
    private static String logIn(String mobile, String password) {
        ShadowToast.reset();
        UserLoginActivity login = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.etUserName)).setText(mobile);
        ((EditText) login.findViewById(R.id.etPassword)).setText(password);
        tap(login.findViewById(R.id.tvLogin));
        Intent[] home = new Intent[1];
        waitFor(() -> ShadowToast.shownToastCount() > 0 || (home[0] = shadowOf(login).getNextStartedActivity()) != null);
        return home[0] != null ? null : ShadowToast.getTextOfLatestToast();
    }

    /** What the launcher opens after its splash. */
    private static Intent afterSplash() {
        UserWelcomeActivity welcome = Robolectric.buildActivity(UserWelcomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        return shadowOf(welcome).getNextStartedActivity();
    }
    /** A picture in one colour, as a gallery would hand it over. */
    private static File picture(int colour) throws IOException {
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
        if (!(drawable instanceof BitmapDrawable)) {
            return 0;
        }
        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }
}
