/*
 * Drives the app in Robolectric through splash, login, home and its tabs against the test back
 * end. afterSplash builds the welcome activity, moves the main looper's clock 2 s forward so its
 * delayed start fires, and reads the intent it started. The single test checks the login checks in
 * order, signs in, and opens home and both other tabs. It then recreates home, removes the mobile
 * network, and finally checks that a later splash starts home instead of login.
 */
package com.evtenix.ousi;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtenix.ousi.activity.UserLoginActivity;
import com.evtenix.ousi.activity.UserWelcomeActivity;

import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The start chain: splash, login screen, home with its tabs' first data, and the next launch straight to home. */
public class AppStartTest extends BackendTest {

    private static Intent afterSplash() {
        UserWelcomeActivity welcome = Robolectric.buildActivity(UserWelcomeActivity.class).setup().get();
        // Advances the paused looper's clock without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        // Returns null if the splash started nothing, and the caller then fails on getComponent.
        return shadowOf(welcome).getNextStartedActivity();
    }

    @Test
    public void logsInFromTheLoginScreenAndOpensHomeThenNextLaunchGoesStraightHome() {
        Intent next = afterSplash();
        assertEquals(UserLoginActivity.class.getName(), next.getComponent().getClassName());
        UserLoginActivity login = Robolectric.buildActivity(UserLoginActivity.class, next).setup().get();
        EditText user = login.findViewById(R.id.etUserName);
        EditText password = login.findViewById(R.id.etPassword);
        TextView go = login.findViewById(R.id.tvLogin);

        // The checks run in order: empty user name, then empty password, then a wrong password
        // that the server rejects.
        tap(go);
        assertEquals("请输入用户名", ShadowToast.getTextOfLatestToast());
        user.setText("13800000001");
        tap(go);
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        password.setText("wrong");
        tap(go);
        // The rejection arrives from the server on a worker thread, so the test waits instead of
        // asserting at once.
        waitFor(() -> "用户名密码不正确，请重新输入".equals(ShadowToast.getTextOfLatestToast()));

        password.setText("123456");
        tap(go);
        // A one-element array lets the lambda keep the intent it found.
        Intent[] home = new Intent[1];
        waitFor(() -> (home[0] = shadowOf(login).getNextStartedActivity()) != null);
        assertEquals(MainActivity.class.getName(), home[0].getComponent().getClassName());
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, home[0]).setup();
        MainActivity activity = main.get();
        TextView likes = activity.findViewById(R.id.tv_sum_like);
        // The like count filling in shows that home's first server data has arrived.
        waitFor(() -> likes.getText().length() > 0);
        // ll_kaoqin_module stays hidden for this signed-in user.
        assertEquals(View.GONE, activity.findViewById(R.id.ll_kaoqin_module).getVisibility());

        tap(activity.findViewById(R.id.ll_LGT_Radio));
        // The view is looked up inside the wait because it exists only after the tab's page is
        // created. Two children are expected from the server's data.
        waitFor(() -> activity.findViewById(R.id.llLgtDepartment) != null
                && ((LinearLayout) activity.findViewById(R.id.llLgtDepartment)).getChildCount() == 2);
        tap(activity.findViewById(R.id.ll_user_radio));
        // The name comes from the server only after this tab's page loads.
        waitFor(() -> activity.findViewById(R.id.tvWodeName) != null
                && "张三".contentEquals(((TextView) activity.findViewById(R.id.tvWodeName)).getText()));

        // recreated (turned, or restored), home keeps one page per tab and shows 悦工作 alone
        main.recreate();
        // After recreate, the controller holds a new activity instance.
        MainActivity again = main.get();
        // Only fragments in the centre container are counted. Recreation must restore the three
        // tab pages rather than add more, with exactly one of them visible.
        List<Fragment> pages = again.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f.getId() == R.id.main_center_fragment).collect(Collectors.toList());
        assertEquals(3, pages.size());
        assertEquals(1, pages.stream().filter(f -> !f.isHidden()).count());

        // reloading with no network says so in words
        ConnectivityManager net = (ConnectivityManager) again.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The original info is kept so the network can be restored afterwards.
        NetworkInfo mobile = net.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        // Setting the mobile network info to null makes the app see no connection.
        shadowOf(net).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        tap(again.findViewById(R.id.ivReload));
        // The banner is found by its tag on the window's decor view, not by an id.
        assertEquals(again.getString(R.string.has_no_net),
                ((TextView) again.getWindow().getDecorView().findViewWithTag("alerter_banner")).getText().toString());
        shadowOf(net).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, mobile);

        // The first launch went to login. After signing in, a new splash starts MainActivity
        // directly.
        assertEquals(MainActivity.class.getName(), afterSplash().getComponent().getClassName());
        // Ends home's lifecycle so it does not outlive the test.
        main.pause().stop().destroy();
    }
}
