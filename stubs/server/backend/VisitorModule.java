// Stand-in back-end (tests only): §2.H visitors of server-spec — summary, my/all visitors by day or
// month, Wi-Fi release for 2 hours, admitting a visitor by the QR code they show.
package backend;

import backend.BackendServer.Reply;
import backend.BackendServer.Request;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.Collator;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

final class VisitorModule {

    /** Internet granted by a release or a scan: 2 hours. */
    private static final long WIFI_MILLIS = 2 * 60 * 60 * 1000L;

    private final Store store;

    VisitorModule(BackendServer server, Store store) {
        this.store = store;
        store.merge("/visitors.json");
        // The data gives most visits as a day offset from today ("day") and a time, and the Wi-Fi
        // still left in minutes, so that the lists of today always have visitors; a few have a
        // fixed created_date in a past month.
        LocalDate today = Instant.ofEpochMilli(store.now()).atZone(ZoneId.systemDefault()).toLocalDate();
        for (Object item : store.list("visitors")) {
            JSONObject visitor = (JSONObject) item;
            if (visitor.containsKey("day")) {
                visitor.put("created_date", today.plusDays(visitor.getIntValue("day")) + " " + visitor.getString("time"));
            }
            if (visitor.containsKey("wifi_minutes")) {
                visitor.put("wifi_end", store.now() + visitor.getLongValue("wifi_minutes") * 60_000L);
            }
        }
        server.route("/appsession/visitor/getVisitInfo", true, this::summary);
        server.route("/appsession/visitor/getMyVisitors", true, request -> list(request, true));
        server.route("/appsession/visitor/getAllVisitors", true, request -> list(request, false));
        server.route("/appsession/visitor/authWifi", true, this::authWifi);
        server.route("/rest/v1/bususer/saoMaAcceptVisitorWifi", true, this::acceptScanned);
    }

    /**
     * H.1: of the user's visitors on visitdate, those online now and all of them: the figures of
     * the list the screen opens with (mine, by day), which the screen asks for at the same time.
     */
    private Reply summary(Request request) {
        String day = normalDate(request.param("visitdate"));
        int online = 0;
        int total = 0;
        for (Object item : store.list("visitors")) {
            JSONObject visitor = (JSONObject) item;
            if (request.userId().equals(visitor.getString("host_user_id"))
                    && (day == null || visitor.getString("created_date").startsWith(day))) {
                total++;
                if (online(visitor)) {
                    online++;
                }
            }
        }
        JSONObject data = new JSONObject(true);
        data.put("currentOnlineCount", online);
        data.put("totalCount", total);
        return Reply.ok(data);
    }

    /**
     * H.2/H.3: the user's visitors (mine) or all, on the day or in the month of visitdate (datetype
     * day|month); data = online now / visits of that period, rows = those matching key, sorted by
     * orderfield (ordertype, desc by default; newest first without orderfield), paged.
     */
    private Reply list(Request request, boolean mine) {
        String date = normalDate(request.param("visitdate"));
        if (date != null && "month".equals(request.param("datetype"))) {
            date = date.substring(0, 7);
        }
        String key = request.param("key");
        // apdevideid: only the visits at an AP of that area (-1: every area)
        JSONObject area = store.find("apAreas", "apdevideid", request.param("apdevideid"));
        List<JSONObject> period = new ArrayList<>();
        for (Object item : store.list("visitors")) {
            JSONObject visitor = (JSONObject) item;
            if ((!mine || request.userId().equals(visitor.getString("host_user_id")))
                    && (date == null || visitor.getString("created_date").startsWith(date))
                    && (area == null || atAreaAp(area, visitor))) {
                period.add(visitor);
            }
        }
        int online = 0;
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject visitor : period) {
            if (online(visitor)) {
                online++;
            }
            if (key == null || contains(visitor, key)) {
                found.add(visitor);
            }
        }
        String field = request.param("orderfield");
        Comparator<JSONObject> order;
        if (field == null) {
            order = Comparator.comparing((JSONObject v) -> v.getString("created_date")).reversed();
        } else {
            order = Comparator.comparing((JSONObject v) -> sortValue(v, field), Collator.getInstance(Locale.CHINA));
            if (!"asc".equals(request.param("ordertype"))) {
                order = order.reversed();
            }
        }
        found.sort(order);
        JSONArray rows = new JSONArray();
        for (JSONObject visitor : BackendServer.page(found, request)) {
            rows.add(row(visitor));
        }
        JSONObject data = new JSONObject(true);
        data.put("now_online_num", online);
        data.put("day_num", period.size());
        Reply reply = Reply.rows(rows, found.size());
        reply.data = data;
        return reply;
    }

    private static boolean atAreaAp(JSONObject area, JSONObject visitor) {
        for (Object ap : area.getJSONArray("aps")) {
            if (((JSONObject) ap).getString("apmac").equalsIgnoreCase(visitor.getString("apmac"))) {
                return true;
            }
        }
        return false;
    }

    /** H.4: visitor_id (or bus_visitor_mac, the visitor's phone MAC) may use the internet for 2 hours. */
    private Reply authWifi(Request request) {
        JSONObject visitor = request.param("visitor_id") != null
                ? store.find("visitors", "visitor_id", request.param("visitor_id"))
                : store.find("visitors", "usermac", request.param("bus_visitor_mac"));
        if (visitor == null) {
            return Reply.fail(0, "访客不存在");
        }
        grantWifi(visitor);
        return Reply.ok().message("放通成功");
    }

    /**
     * H.5: mac = the text of the QR code the visitor shows; the visitor gets 2 hours of internet
     * and, if nobody hosts them yet, becomes the user's visitor.
     */
    private Reply acceptScanned(Request request) {
        String code = request.param("mac");
        JSONObject visitor = store.find("visitors", "qrcode", code);
        if (visitor == null) {
            visitor = store.find("visitors", "usermac", code);
        }
        if (visitor == null) {
            return Reply.fail(0, "无效的二维码，未找到该访客");
        }
        if (visitor.getString("host_user_id") == null) {
            visitor.put("host_user_id", request.userId());
        }
        visitor.put("scanned", true);
        grantWifi(visitor);
        return Reply.ok().message("已允许访客" + visitor.getString("vistor_truename") + "上网2小时");
    }

    private void grantWifi(JSONObject visitor) {
        visitor.put("status", 1);
        visitor.put("wifi_start", store.now());
        visitor.put("wifi_end", store.now() + WIFI_MILLIS);
    }

    /** Online = released for the internet and the granted time not over yet. */
    private boolean online(JSONObject visitor) {
        return visitor.getIntValue("status") == 1 && visitor.getLongValue("wifi_end") > store.now();
    }

    private boolean contains(JSONObject visitor, String key) {
        JSONObject host = store.find("users", "user_id", visitor.getString("host_user_id"));
        for (String text : new String[] {visitor.getString("vistor_truename"), visitor.getString("phone_number"),
                visitor.getString("company"), host == null ? null : host.getString("user_truename")}) {
            if (text != null && text.contains(key)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The value behind a column name of orderfield: the visitor table's names, bus_visitor_bfr /
     * bus_visitor_bfr_mobile for the host and bus_visitor_wifionline for being online now.
     */
    private String sortValue(JSONObject visitor, String field) {
        JSONObject host = store.find("users", "user_id", visitor.getString("host_user_id"));
        String value;
        switch (field) {
            case "bus_visitor_truename":
                value = visitor.getString("vistor_truename");
                break;
            case "bus_visitor_mobile":
                value = visitor.getString("phone_number");
                break;
            case "bus_visitor_appectwifi":
                value = visitor.getString("status");
                break;
            case "bus_visitor_wifionline":
                value = online(visitor) ? "1" : "0";
                break;
            case "bus_visitor_bfr":
                value = host == null ? null : host.getString("user_truename");
                break;
            case "bus_visitor_bfr_mobile":
                value = host == null ? null : host.getString("mobile");
                break;
            case "bus_visitor_mactype":
                value = visitor.getString("mactype");
                break;
            case "bus_visitor_weixin":
                value = visitor.getString("weixin");
                break;
            case "bus_visitor_company":
                value = visitor.getString("company");
                break;
            case "bus_visitor_sfz":
                value = visitor.getString("sfz");
                break;
            default:
                value = visitor.getString("created_date");
                break;
        }
        return value == null ? "" : value;
    }

    /** A row as bean FandKeBean. */
    private JSONObject row(JSONObject visitor) {
        JSONObject host = store.find("users", "user_id", visitor.getString("host_user_id"));
        JSONObject row = new JSONObject(true);
        row.put("visitor_id", visitor.getString("visitor_id"));
        row.put("vistor_truename", visitor.getString("vistor_truename"));
        row.put("phone_number", visitor.getString("phone_number"));
        row.put("staff_truename", host == null ? "" : host.getString("user_truename"));
        row.put("staff_phonenumber", host == null ? "" : host.getString("mobile"));
        row.put("status", visitor.getIntValue("status"));
        row.put("online", online(visitor));
        row.put("created_date", visitor.getString("created_date"));
        row.put("apmac", visitor.getString("apmac"));
        row.put("usermac", visitor.getString("usermac"));
        return row;
    }

    /** "2024-5-3" -> "2024-05-03", "2024-5" -> "2024-05"; null stays null. */
    static String normalDate(String date) {
        if (date == null) {
            return null;
        }
        StringBuilder normal = new StringBuilder();
        for (String part : date.trim().split("-")) {
            normal.append(normal.length() == 0 ? "" : "-").append(part.length() == 1 ? "0" + part : part);
        }
        return normal.toString();
    }
}
