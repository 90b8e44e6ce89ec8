// Stand-in back-end (tests only): module A of server-spec §2.A — sign-in, user centre (profile, avatar
// upload), update check with the packages it offers (and the operator publishing a version),
// messages, WeChat binding QR code.
package backend;

import backend.BackendServer.Reply;
import backend.BackendServer.Request;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HexFormat;
import java.util.List;
import java.util.concurrent.ThreadLocalRandom;

final class UserModule {

    private static final String WRONG_LOGIN = "用户名密码不正确，请重新输入";

    /**
     * The distribution platform's install link (pgyer.com), which the app fetches for a mandatory
     * update: the latest package. It reaches this server when the HTTP proxy setting points here.
     */
    private static final String INSTALL_PATH = "/apiv2/app/install";

    private final BackendServer server;
    private final Store store;

    UserModule(BackendServer server, Store store) {
        this.server = server;
        this.store = store;
        store.merge("/usercenter.json");
        store.list("messages").addAll(store.list("moreMessages"));
        store.list("moreMessages").clear();
        server.route("/app/signin", false, this::signin);
        server.route("/app/appinfo/getinfo", false, this::appInfo);
        server.route("/appsession/usercenter/getinfo", true, this::userInfo);
        server.route("/appsession/usercenter/modifypwd", true, this::modifyPassword);
        server.route("/appsession/msg/getUnreadCount", true, this::unreadCount);
        server.route("/appsession/usercenter/modifyuserinfo", true, this::modifyUserInfo);
        server.route("/appsession/usercenter/uploadAvatar", true, this::uploadAvatar);
        server.route("/appsession/msg/getUserMsgs", true, this::messages);
        server.route("/appsession/msg/readMsg", true, this::readMessage);
        server.route("/appsession/msg/markAllUnreadMsgRead", true, this::readAllMessages);
        server.route("/weixin/queryQrcodeInfo", true, this::weixinQrcode);
        server.route("/admin/appinfo/publish", false, this::publish);
        server.route(INSTALL_PATH, false, request -> appPackage(latest("ousi")));
        for (Object item : store.list("appVersions")) {
            routePackage((JSONObject) item);
        }
    }

    /** Serves the package of a version whose downloadurl is a path of this server. */
    private void routePackage(JSONObject version) {
        String url = version.getString("downloadurl");
        if (url != null && url.startsWith("/")) {
            server.route(url, false, request -> appPackage(version));
        }
    }

    /** The package file of a version: text naming it, some kilobytes long. */
    private static Reply appPackage(JSONObject version) {
        StringBuilder body = new StringBuilder("stand-in package " + version.getString("type") + " "
                + version.getString("version") + " (" + version.getIntValue("code") + ")\n");
        for (int line = 1; body.length() < 24 * 1024; line++) {
            body.append(line).append(' ').append(version.getString("content")).append('\n');
        }
        return Reply.raw("application/vnd.android.package-archive", body.toString());
    }

    /**
     * The operator's console: publishes a version (type, code, version, content, mustupdate,
     * downloadurl) that later update checks offer.
     */
    private Reply publish(Request request) {
        JSONObject version = new JSONObject(true);
        version.put("type", request.param("type"));
        version.put("code", Integer.parseInt(request.param("code")));
        version.put("version", request.param("version"));
        version.put("content", request.param("content"));
        version.put("mustupdate", Boolean.parseBoolean(request.param("mustupdate")));
        version.put("downloadurl", request.param("downloadurl"));
        store.list("appVersions").add(version);
        routePackage(version);
        return Reply.ok();
    }

    /** The version of the app type with the highest code, null when there is none. */
    private JSONObject latest(String type) {
        JSONObject latest = null;
        for (Object item : store.list("appVersions")) {
            JSONObject version = (JSONObject) item;
            if ((type == null || type.equals(version.getString("type")))
                    && (latest == null || version.getIntValue("code") > latest.getIntValue("code"))) {
                latest = version;
            }
        }
        return latest;
    }

    /** A.1: mobile (or username + domain = org_code) and password; opens a session. */
    private Reply signin(Request request) {
        String mobile = request.param("mobile") != null ? request.param("mobile") : request.param("username");
        String password = request.param("password");
        String domain = request.param("domain");
        if (mobile == null || !mobile.matches("1\\d{10}")) {
            return Reply.fail(0, "用户名不是手机号，请输入正确的用户名");
        }
        JSONObject company = store.company();
        JSONObject user = store.find("users", "mobile", mobile);
        // A user of another company (the vendor's own staff) carries its org_code.
        String orgCode = user == null || user.getString("org_code") == null ? company.getString("org_code") : user.getString("org_code");
        if (user == null || !user.getString("password").equals(password)
                || (domain != null && !domain.equals(orgCode))) {
            return Reply.fail(0, WRONG_LOGIN);
        }
        JSONObject data = new JSONObject(true);
        data.put("image_weburl", server.url());
        data.put("ssid", company.getString("ssid"));
        data.put("org_code", orgCode);
        return Reply.ok(data).message("登录成功").session(server.newSession(user.getString("user_id")));
    }

    /** A.2: the signed-in user as bean UserInfo. */
    private Reply userInfo(Request request) {
        JSONObject user = store.find("users", "user_id", request.userId());
        JSONObject company = store.company();
        JSONObject department = store.find("departments", "department_id", user.getString("department_id"));
        JSONObject info = new JSONObject(true);
        info.put("user_id", user.getString("user_id"));
        info.put("user_truename", user.getString("user_truename"));
        info.put("user_nickname", user.getString("user_nickname"));
        info.put("phone_number", user.getString("mobile"));
        info.put("avatar", user.getString("avatar"));
        info.put("sex", user.getString("sex"));
        info.put("org_id", company.getString("org_id"));
        info.put("org_name", company.getString("org_name"));
        info.put("department_id", user.getString("department_id"));
        info.put("deparment_name", department == null ? "" : department.getString("department_name"));
        info.put("position_name", user.getString("position_name"));
        info.put("employee_no", user.getString("employee_no"));
        info.put("cardno", user.getString("cardno"));
        info.put("identity_card", user.getString("identity_card"));
        info.put("is_issue_card", user.getIntValue("is_issue_card"));
        info.put("cardblock", user.getBooleanValue("cardblock"));
        info.put("paypwdinitialized", user.getBooleanValue("paypwdinitialized"));
        info.put("infoComplete", user.getIntValue("infoComplete"));
        info.put("wallets", new JSONArray());
        return Reply.ok(info);
    }

    /** A.3: orgpwd must be the current password; newpwd (6-32 characters) replaces it. */
    private Reply modifyPassword(Request request) {
        JSONObject user = store.find("users", "user_id", request.userId());
        String newPassword = request.param("newpwd");
        if (!user.getString("password").equals(request.param("orgpwd"))) {
            return Reply.fail(0, "旧密码不正确");
        }
        if (newPassword == null || newPassword.length() < 6 || newPassword.length() > 32) {
            return Reply.fail(0, "请设置6-32位新密码");
        }
        user.put("password", newPassword);
        return Reply.ok().message("密码修改成功");
    }

    /**
     * A.6: the latest version of the app "type"; mustupdate when any version newer than the
     * caller's versioncode is marked mustupdate.
     */
    private Reply appInfo(Request request) {
        String type = request.param("type");
        String codeText = request.param("versioncode");
        int clientCode = codeText == null ? 0 : Integer.parseInt(codeText);
        JSONObject latest = latest(type);
        boolean mustUpdate = false;
        for (Object item : store.list("appVersions")) {
            JSONObject version = (JSONObject) item;
            if ((type == null || type.equals(version.getString("type")))
                    && version.getIntValue("code") > clientCode && version.getBooleanValue("mustupdate")) {
                mustUpdate = true;
            }
        }
        if (latest == null) {
            return Reply.fail(0, "没有该应用的版本信息");
        }
        String url = latest.getString("downloadurl");
        JSONObject data = new JSONObject(true);
        data.put("code", latest.getIntValue("code"));
        data.put("version", latest.getString("version"));
        data.put("content", latest.getString("content"));
        data.put("mustupdate", mustUpdate);
        data.put("type", latest.getString("type"));
        data.put("downloadurl", url != null && url.startsWith("/") ? server.url() + url : url);
        return Reply.ok(data).message(latest.getIntValue("code") > clientCode ? "发现新版本" : "已是最新版本");
    }

    /** A.7: the number of the user's unread messages (msg_status 0). */
    private Reply unreadCount(Request request) {
        int count = 0;
        for (Object item : store.list("messages")) {
            JSONObject message = (JSONObject) item;
            if (request.userId().equals(message.getString("user_id")) && message.getIntValue("msg_status") == 0) {
                count++;
            }
        }
        return Reply.ok(count);
    }

    /** A.4: bus_manageuser_sex (男 or 女) becomes the user's sex. */
    private Reply modifyUserInfo(Request request) {
        String sex = request.param("bus_manageuser_sex");
        if (!"男".equals(sex) && !"女".equals(sex)) {
            return Reply.fail(0, "性别只能是男或女");
        }
        store.find("users", "user_id", request.userId()).put("sex", sex);
        return Reply.ok().message("修改成功");
    }

    /** A.5: the uploaded picture becomes the user's avatar; data = the updated user (as A.2). */
    private Reply uploadAvatar(Request request) {
        if (request.files().isEmpty()) {
            return Reply.fail(0, "请选择头像图片");
        }
        store.find("users", "user_id", request.userId()).put("avatar", request.files().get(0));
        return userInfo(request).message("上传成功");
    }

    /** A.8: the user's messages, newest first, paged by page and limit. */
    private Reply messages(Request request) {
        List<JSONObject> mine = new ArrayList<>();
        for (Object item : store.list("messages")) {
            JSONObject message = (JSONObject) item;
            if (request.userId().equals(message.getString("user_id"))) {
                mine.add(message);
            }
        }
        mine.sort((a, b) -> b.getString("created_date").compareTo(a.getString("created_date")));
        JSONArray rows = new JSONArray();
        for (JSONObject message : BackendServer.page(mine, request)) {
            JSONObject row = new JSONObject(true);
            for (String key : new String[] {"msg_id", "msg_status", "subject", "body", "created_date", "open_type"}) {
                row.put(key, message.get(key));
            }
            String url = message.getString("url");
            row.put("url", url != null && url.startsWith("/") ? server.url() + url : url);
            row.put("msg_params", message.getString("msg_params"));
            rows.add(row);
        }
        return Reply.rows(rows, mine.size());
    }

    /** A.9: marks the user's message msg_id read. */
    private Reply readMessage(Request request) {
        JSONObject message = store.find("messages", "msg_id", request.param("msg_id"));
        if (message == null || !request.userId().equals(message.getString("user_id"))) {
            return Reply.fail(0, "消息不存在");
        }
        message.put("msg_status", 1);
        return Reply.ok();
    }

    /** A.10: marks all the user's messages read; data = how many were unread. */
    private Reply readAllMessages(Request request) {
        int count = 0;
        for (Object item : store.list("messages")) {
            JSONObject message = (JSONObject) item;
            if (request.userId().equals(message.getString("user_id")) && message.getIntValue("msg_status") == 0) {
                message.put("msg_status", 1);
                count++;
            }
        }
        return Reply.ok(count);
    }

    /**
     * A.11: a new WeChat binding ticket for the user (replacing the previous one); data.qrcode = the
     * binding address that the app draws as a QR code.
     */
    private Reply weixinQrcode(Request request) {
        byte[] bytes = new byte[8];
        ThreadLocalRandom.current().nextBytes(bytes);
        String ticket = HexFormat.of().formatHex(bytes);
        JSONObject binding = store.find("weixinTickets", "user_id", request.userId());
        if (binding == null) {
            binding = new JSONObject(true);
            binding.put("user_id", request.userId());
            store.list("weixinTickets").add(binding);
        }
        binding.put("ticket", ticket);
        binding.put("created_date", BackendServer.dateTime(store.now()));
        JSONObject data = new JSONObject(true);
        data.put("qrcode", server.url() + "/weixin/bind?org_code=" + store.company().getString("org_code")
                + "&ticket=" + ticket);
        return Reply.ok(data);
    }
}
