package com.evtenix.ousi;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.evtenix.ousi.activity.UserWelcomeActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start: the launcher activity in Robolectric against the back-end stand-in, signing in as
 * the first user of its data as a person would, and saving each screen it reaches under
 * target/screens. Run it with `mvn -B test -Dtest=AppStart` (the plain test run leaves it out).
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart extends BackendTest {

    private static final File SCREENS = new File("target/screens");

    @Test
    public void start() throws IOException {
        SCREENS.mkdirs();
        Activity welcome = Robolectric.buildActivity(UserWelcomeActivity.class).setup().get();
        save(welcome, "01-welcome");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        Activity login = next(welcome);
        save(login, "02-login");
        ((EditText) login.findViewById(R.id.etUserName)).setText(System.getProperty("ousi.user", "13800000001"));
        ((EditText) login.findViewById(R.id.etPassword)).setText(System.getProperty("ousi.password", "123456"));
        Activity main = open(login, login.findViewById(R.id.tvLogin));
        save(main, "03-home");
        tap(main.findViewById(R.id.ll_LGT_Radio));
        settle();
        save(main, "04-contacts");
        tap(main.findViewById(R.id.ll_user_radio));
        settle();
        save(main, "05-me");
    }

    private static void save(Activity activity, String name) throws IOException {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(new File(SCREENS, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
