package com.evtenix.ousi;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.support.v4.content.FileProvider;
import android.util.LruCache;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;

import com.alibaba.fastjson.JSONArray;
import com.evtenix.ousi.activity.UserLoginActivity;
import com.evtenix.ousi.bean.UserInfo;
import com.evtenix.ousi.utils.PictureLoader;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URI;
import java.util.Map;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Runs each test class against a fresh back-end stand-in on the address the ousi.server setting names. */
@RunWith(RobolectricTestRunner.class)
public abstract class BackendTest {

    protected static BackendServer server;

    /** The stand-in also answers, through Java's proxy setting, the sites whose addresses the code fixes. */
    @BeforeClass
    public static void startServer() {
        server = BackendServer.start(URI.create(System.getProperty("ousi.server")).getPort());
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(URI.create(server.url()).getPort()));
    }

    /**
     * Each test is a fresh start of the app: the user object it loads once a process starts unloaded,
     * the FileProvider's folders, which it reads once a process (each test has folders of its own),
     * and the pictures loaded in memory (each test class's stand-in numbers its uploads from 1 again).
     */
    @Before
    public void freshProcess() throws ReflectiveOperationException {
        Field user = UserInfo.class.getDeclaredField("singleton");
        user.setAccessible(true);
        user.set(null, null);
        Field folders = FileProvider.class.getDeclaredField("sCache");
        folders.setAccessible(true);
        ((Map<?, ?>) folders.get(null)).clear();
        Field pictures = PictureLoader.class.getDeclaredField("CACHE");
        pictures.setAccessible(true);
        ((LruCache<?, ?>) pictures.get(null)).evictAll();
    }

    /** A list of the stand-in's data, to change as the world outside the app would (a punch, a device's reset). */
    protected static JSONArray storeList(String name) throws ReflectiveOperationException {
        Field field = BackendServer.class.getDeclaredField("store");
        field.setAccessible(true);
        Object store = field.get(server);
        Method list = store.getClass().getDeclaredMethod("list", String.class);
        list.setAccessible(true);
        return (JSONArray) list.invoke(store, name);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    /** Taps a view as a person would: after a pause, so the screens' double-tap guard (real time) lets it through. */
    protected static void tap(View view) {
        try {
            Thread.sleep(600);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
        view.performClick();
    }

    /** Signs in on the login screen as a person would (password 123456) and returns the home screen it opens. */
    protected static MainActivity signIn(String mobile) {
        UserLoginActivity login = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.etUserName)).setText(mobile);
        ((EditText) login.findViewById(R.id.etPassword)).setText("123456");
        tap(login.findViewById(R.id.tvLogin));
        return (MainActivity) next(login);
    }

    /** Taps the view and returns the activity that this starts, once the screen has started it. */
    protected static Activity open(Activity from, View tapped) {
        tap(tapped);
        return next(from);
    }

    /** Builds the activity that the given one starts next, waiting for server answers that lead to it. */
    protected static Activity next(Activity from) {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        try {
            Class<? extends Activity> type = Class.forName(next[0].getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, next[0]).setup().get();
            settle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Starts the screen as its caller does, with the caller's extras (or none). */
    protected static <T extends Activity> T start(Class<T> type, Intent extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        if (extras != null) {
            intent.putExtras(extras);
        }
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        return activity;
    }

    /** The screen the given one starts next, with its controller, so the first can be returned to. */
    protected static ActivityController<? extends Activity> nextScreen(Activity from) {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        try {
            Class<? extends Activity> type = Class.forName(next[0].getComponent().getClassName()).asSubclass(Activity.class);
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, parceled(next[0])).setup();
            settle();
            return controller;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The intent as the system hands it over: a copy, extras included (Robolectric passes the same objects). */
    protected static Intent parceled(Intent intent) {
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        return copy;
    }

    /** Taps row i of a list or grid as a person would. */
    protected static void tapRow(AbsListView list, int i) {
        tap(list);
        list.performItemClick(list.getChildAt(i), i, list.getAdapter().getItemId(i));
    }

    /** Gives the screen's requests time to come back and be shown. */
    protected static void settle() {
        long end = System.currentTimeMillis() + 1000;
        waitFor(() -> System.currentTimeMillis() > end);
    }

    /** Lets the main looper run until the condition holds: HTTP answers arrive from worker threads. */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
