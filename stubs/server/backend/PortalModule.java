// Stand-in back-end (tests only): the company Wi-Fi's captive portal (server-spec §3.2). A phone not
// yet signed on that opens a public website (which reaches this server when the HTTP proxy setting
// points here) is sent to the portal's loginforrj page; signwififorapp signs it on with the app's
// credentials, after which public websites answer. One phone: the signed-on state is the server's.
package backend;

import backend.BackendServer.Reply;
import backend.BackendServer.Request;
import com.alibaba.fastjson.JSONObject;

final class PortalModule {

    private static final String HTML = "text/html;charset=UTF-8";

    private final BackendServer server;
    private final Store store;
    private boolean signedOn;

    PortalModule(BackendServer server, Store store) {
        this.server = server;
        this.store = store;
        server.route("/", false, this::website);
        server.route("/loginforrj", false, request -> Reply.raw(HTML, "<html><body>"
                + store.company().getString("ssid") + " 上网认证</body></html>"));
        server.route("/portal/api/signwififorapp", false, this::signOn);
    }

    /** A public website's front page, or the way to the portal page while the phone is not signed on. */
    private Reply website(Request request) {
        if (!signedOn) {
            return Reply.redirect(server.url() + "/loginforrj?gw_id=" + store.company().getString("org_code")
                    + "&ssid=" + store.company().getString("ssid"));
        }
        return Reply.raw(HTML, "<html><body>public website</body></html>");
    }

    /** Signs the phone on: the portal page's parameters and the app's username (mobile) and password. */
    private Reply signOn(Request request) {
        JSONObject user = store.find("users", "mobile", request.param("username"));
        if (!store.company().getString("org_code").equals(request.param("gw_id"))) {
            return Reply.fail(0, "请连接公司WIFI后再认证");
        }
        if (user == null || !user.getString("password").equals(request.param("password"))) {
            return Reply.fail(0, "用户名或密码错误");
        }
        signedOn = true;
        return Reply.ok().message("认证成功");
    }
}
