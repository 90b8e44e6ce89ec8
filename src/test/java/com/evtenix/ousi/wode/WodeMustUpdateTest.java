/*
 * Checks the mandatory-update path on top of BackendTest. Before the class runs, two versions are
 * published: an older mandatory one and a newer optional one. Signing in then brings up an offer
 * dialog that the tests read and answer. Accepting leads to a download whose installed bytes are
 * compared with a direct fetch from the server, and refusing finishes home. A separate test runs
 * FileDownloader against a local server that drops the first ranged answer half way, and checks
 * that a second run resumes from the bytes already written.
 */
package com.evtenix.ousi.wode;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.evtenix.ousi.BackendTest;
import com.evtenix.ousi.MainActivity;
import com.evtenix.ousi.R;
import com.evtenix.ousi.brokeupgrade.DownloadProgressListener;
import com.evtenix.ousi.brokeupgrade.FileDownloader;
import com.evtenix.ousi.utils.UpdateMustDialogUtil;
import com.evtenix.ousi.views.CustomDialog;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * A mandatory update: offered on the start of home, downloaded with brokeupgrade/FileDownloader from
 * the distribution platform's install link, which the HTTP proxy setting sends to the stand-in.
 */
public class WodeMustUpdateTest extends BackendTest {

    @BeforeClass
    public static void publishAMandatoryVersionAndALaterOne() throws IOException {
        // Both versions are published once for the whole class; the offer names the newer V1.2,
        // but its message carries the mandatory warning.
        WodeUpdateTest.publish("code=2&version=1.1&content=修复了打卡提醒&mustupdate=true&downloadurl=/download/ousi-1.1.apk");
        WodeUpdateTest.publish("code=3&version=1.2&content=新增排行榜&mustupdate=false&downloadurl=/download/ousi-1.2.apk");
    }

    @Test
    public void aSkippedMandatoryVersionMakesTheUpdateMandatoryAndItDownloadsFromTheServer() throws IOException {
        MainActivity main = signIn("13800000001");
        CustomDialog offer = offer();
        assertEquals("有新版本：V1.2", text(offer, R.id.tvDialogTitle));
        assertTrue(text(offer, R.id.tvDialogMessage).startsWith("本次版本必须更新,否则将不能继续使用!\n新增排行榜"));
        // A mandatory offer hides the middle button, leaving only refuse on the left and accept on
        // the right.
        assertEquals(View.GONE, offer.findViewById(R.id.tvDialogMiddleBtn).getVisibility());
        tap(offer.findViewById(R.id.tvDialogRightBtn));
        assertTrue(ShadowDialog.getLatestDialog() instanceof UpdateMustDialogUtil);

        // A one-element array lets the waitFor lambda store the intent it polls for, because a
        // captured local variable must be effectively final.
        Intent[] install = new Intent[1];
        waitFor(() -> (install[0] = shadowOf(main).getNextStartedActivity()) != null);
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        // The installed file must match, byte for byte, what a plain GET of the newer version's
        // link returns.
        assertArrayEquals(WodeUpdateTest.get(server.url() + "/download/ousi-1.2.apk"), WodeUpdateTest.installed(main, install[0]));
        // The progress text of the latest dialog is polled until it reads 100%.
        waitFor(() -> "100%".equals(text(ShadowDialog.getLatestDialog(), R.id.download_tv)));
    }

    @Test
    public void refusingAMandatoryUpdateClosesTheApp() {
        MainActivity main = signIn("13800000001");
        CustomDialog offer = offer();
        assertEquals("下次再说", text(offer, R.id.tvDialogLeftBtn));
        tap(offer.findViewById(R.id.tvDialogLeftBtn));
        // Refusing finishes home rather than only closing the dialog.
        assertTrue(main.isFinishing());
    }

    @Test
    public void aDownloadThatBrokeOffResumesWhereItStopped() throws Exception {
        // The 40000 bytes follow a varying pattern, so a resumed file with misplaced or repeated
        // bytes fails the comparison.
        byte[] content = new byte[40000];
        for (int i = 0; i < content.length; i++) {
            content[i] = (byte) (i * 7);
        }
        List<String> ranges = new CopyOnWriteArrayList<>();
        // Port 0 binds a free loopback port, which is read back to build the URL.
        HttpServer flaky = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        flaky.createContext("/app.apk", exchange -> serveBreakingOffOnce(exchange, content, ranges));
        flaky.start();
        try {
            String url = "http://127.0.0.1:" + flaky.getAddress().getPort() + "/app.apk";
            File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "resume.apk");
            List<Integer> percents = new CopyOnWriteArrayList<>();
            DownloadProgressListener listener = new DownloadProgressListener() {
                @Override
                public void onDownloadSize(int downLoadSize) {
                    percents.add(downLoadSize);
                }

                @Override
                public void onDownloadComplete(File downLoadFile) {
                }
            };
            // The first run must throw IOException, because the server breaks off after 20000 of
            // the 40000 bytes.
            try {
                new FileDownloader(RuntimeEnvironment.getApplication(), url, file, 1).download(listener);
                fail("the first download broke off and must fail");
            } catch (IOException expected) {
            }
            // The progress values are cleared so that the last value checked belongs to the second
            // run.
            percents.clear();
            new FileDownloader(RuntimeEnvironment.getApplication(), url, file, 1).download(listener);

            // The second run asks only for bytes 20000-39999, which shows it resumed from the
            // 20000 bytes already in the file; the file must then hold exactly the content.
            assertEquals(Arrays.asList("bytes=0-39999", "bytes=20000-39999"), ranges);
            assertArrayEquals(content, Files.readAllBytes(file.toPath()));
            assertEquals(Integer.valueOf(100), percents.get(percents.size() - 1));
        } finally {
            // stop(0) shuts the server down without waiting, and it also runs when an assertion
            // has failed.
            flaky.stop(0);
        }
    }

    /**
     * Answers ranges of the content with 206; the first ranged answer breaks off half way (the
     * server drops the connection when its handler throws).
     */
    private static void serveBreakingOffOnce(HttpExchange exchange, byte[] content, List<String> ranges)
            throws IOException {
        String range = exchange.getRequestHeaders().getFirst("Range");
        OutputStream out = exchange.getResponseBody();
        // A request without a Range header gets the whole content with status 200.
        if (range == null) {
            exchange.sendResponseHeaders(200, content.length);
            out.write(content);
            out.close();
            return;
        }
        ranges.add(range);
        // For bytes=20000-39999 the bounds are 20000 and 39999; copyOfRange's end is exclusive,
        // hence the +1, which gives 20000 bytes and the header Content-Range: bytes
        // 20000-39999/40000.
        String[] bounds = range.substring("bytes=".length()).split("-");
        byte[] part = Arrays.copyOfRange(content, Integer.parseInt(bounds[0]), Integer.parseInt(bounds[1]) + 1);
        exchange.getResponseHeaders().set("Content-Range", "bytes " + bounds[0] + "-" + bounds[1] + "/" + content.length);
        exchange.sendResponseHeaders(206, part.length);
        // Only the first ranged request breaks off: half the part is flushed so the client
        // receives it, then the throw drops the connection.
        if (ranges.size() == 1) {
            out.write(part, 0, part.length / 2);
            out.flush();
            throw new IOException("the connection breaks off");
        }
        out.write(part);
        out.close();
    }

    private static CustomDialog offer() {
        // Polls until the latest dialog is a CustomDialog, because the offer appears only some
        // time after home starts.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof CustomDialog);
        return (CustomDialog) ShadowDialog.getLatestDialog();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }
}
