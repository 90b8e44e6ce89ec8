// Part of the library stand-ins (stubs/lib): the LAN device stand-in that the device-pairing and
// smart-config stand-ins ask, at the back-end named by the ousi.server setting.
package standin;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public final class LanStandIn {

    private LanStandIn() {
    }

    /** The stand-in's address, or null when the setting is not there (no device answers). */
    public static String server() {
        return System.getProperty("ousi.server");
    }

    /** Asks the path with the form's pairs (name, value, …) as a POST, or a GET when there are none; the answer's text. */
    public static String ask(String path, String... form) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(server() + path).openConnection();
        if (form.length > 0) {
            StringBuilder body = new StringBuilder();
            for (int i = 0; i < form.length; i += 2) {
                body.append(i == 0 ? "" : "&").append(form[i]).append('=')
                        .append(URLEncoder.encode(form[i + 1] == null ? "" : form[i + 1], "UTF-8"));
            }
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
            OutputStream out = connection.getOutputStream();
            out.write(body.toString().getBytes("UTF-8"));
            out.close();
        }
        InputStream in = connection.getInputStream();
        ByteArrayOutputStream reply = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            reply.write(buffer, 0, n);
        }
        in.close();
        return reply.toString("UTF-8");
    }
}
