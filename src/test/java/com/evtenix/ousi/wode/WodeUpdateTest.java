/*
 * Publishes version 1.1 to the server once before the tests, then checks that signing in makes
 * home offer it in a CustomDialog. One test accepts the offer and compares the bytes handed to the
 * installer with the bytes served at the download path; the other ignores the version and expects
 * no dialog on the next sign-in. publish() posts a form, always prefixed with type=ousi, and
 * asserts that the reply holds result 1; get() and readAll() fetch raw bytes.
 */
package com.evtenix.ousi.wode;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.evtenix.ousi.BackendTest;
import com.evtenix.ousi.MainActivity;
import com.evtenix.ousi.R;
import com.evtenix.ousi.views.CustomDialog;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The update check on every start of home, against a newer version the operator published. */
public class WodeUpdateTest extends BackendTest {

    @BeforeClass
    public static void publishANewerVersion() throws IOException {
        // Runs once before any test in the class; downloadurl is a path, fetched below against
        // server.url().
        publish("code=2&version=1.1&content=修复了打卡提醒&mustupdate=false&downloadurl=/download/ousi-1.1.apk");
    }

    @Test
    public void offersTheNewerVersionDownloadsItFromTheServerAndHandsItToTheInstaller() throws IOException {
        MainActivity main = signIn("13800000001");
        CustomDialog offer = offer();
        assertEquals("有新版本：V1.1", text(offer, R.id.tvDialogTitle));
        assertTrue(text(offer, R.id.tvDialogMessage).startsWith("修复了打卡提醒"));
        assertEquals("立即更新", text(offer, R.id.tvDialogRightBtn));
        tap(offer.findViewById(R.id.tvDialogRightBtn));

        Intent[] install = new Intent[1];
        waitFor(() -> (install[0] = shadowOf(main).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        // The bytes read through the installer's content Uri must equal what the server serves at
        // that path.
        assertArrayEquals(get(server.url() + "/download/ousi-1.1.apk"), installed(main, install[0]));
    }

    /** The package the installer is handed: through the app's FileProvider, with the grant to read it. */
    static byte[] installed(Activity main, Intent install) throws IOException {
        assertEquals("content", install.getData().getScheme());
        // Masking keeps only the read-grant bit, so other flags on the intent don't affect the
        // check.
        assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION, install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try (InputStream in = main.getContentResolver().openInputStream(install.getData())) {
            return in.readAllBytes();
        }
    }

    @Test
    public void anIgnoredVersionIsNotOfferedAgain() {
        signIn("13800000001");
        CustomDialog offer = offer();
        assertEquals("忽略此版本", text(offer, R.id.tvDialogMiddleBtn));
        tap(offer.findViewById(R.id.tvDialogMiddleBtn));
        assertFalse(offer.isShowing());

        // Clearing the dialog record means that any CustomDialog seen next can come only from the
        // second sign-in.
        ShadowDialog.reset();
        signIn("13800000001");
        settle();
        assertFalse(ShadowDialog.getLatestDialog() instanceof CustomDialog);
    }

    /** The update dialog home shows. */
    private static CustomDialog offer() {
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof CustomDialog);
        return (CustomDialog) ShadowDialog.getLatestDialog();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** Publishes a version of the app on the stand-in, as its operator would. */
    static void publish(String form) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(server.url() + "/admin/appinfo/publish").openConnection();
        // Enabling output turns the request into a POST with the form as its body.
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(("type=ousi&" + form).getBytes(StandardCharsets.UTF_8));
        }
        // The reply is checked only for the substring "result":1.
        assertTrue(new String(readAll(connection), StandardCharsets.UTF_8).contains("\"result\":1"));
    }

    static byte[] get(String url) throws IOException {
        return readAll((HttpURLConnection) new URL(url).openConnection());
    }

    private static byte[] readAll(HttpURLConnection connection) throws IOException {
        try (InputStream in = connection.getInputStream()) {
            return in.readAllBytes();
        }
    }
}
