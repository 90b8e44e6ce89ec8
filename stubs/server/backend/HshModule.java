// Stand-in back-end (tests only): §2.N HSH of server-spec — dormitories: buildings with residents,
// who is on the dormitory Wi-Fi and visitors; rooms with beds and occupancy; a room's day or
// month; the visitors and the residents of a building; and the HSH chart pages of §3.1. Data in
// /hsh.json: buildings, rooms, residents, the residents' and visitors' Wi-Fi sessions.
package backend;

import backend.BackendServer.Reply;
import backend.BackendServer.Request;
import backend.MgcModule.Period;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

final class HshModule {

    private final Store store;

    HshModule(BackendServer server, Store store) {
        this.store = store;
        store.merge("/hsh.json");
        for (String list : new String[] {"dormSightings", "dormVisitors"}) {
            for (Object item : store.list(list)) {
                MgcModule.settle((JSONObject) item, store.now());
            }
        }
        server.route("/rest/v1/dormapp_getDormAreaListDay", true, request -> buildings(request, false));
        server.route("/rest/v1/dormapp_getDormAreaListMonth", true, request -> buildings(request, true));
        server.route("/rest/v1/dormapp_getDormListDay", true, request -> rooms(request, false));
        server.route("/rest/v1/dormapp_getDormListMonth", true, request -> rooms(request, true));
        server.route("/rest/v1/dormapp_getDormDetailday", true, request -> room(request, false));
        server.route("/rest/v1/dormapp_getDormDetailmonth", true, request -> room(request, true));
        server.route("/rest/v1/dormapp_dormVisitorList", true, this::visitors);
        server.route("/rest/v1/dormapp_dormuserinfolist_area_day", true, this::residents);
        server.route("/rest/v1/DormUserOnlineByDayPage", true, this::buildingsPage);
        server.route("/rest/v1/DormUserOnlineByMonthPage", true, this::buildingsPage);
        server.route("/rest/v1/dormDetailPage", true, this::roomsPage);
        server.route("/rest/v1/dormDetailMonthPage", true, this::roomsPage);
        server.route("/rest/v1/dormUserOnlineAnalyzePage", true, this::roomPage);
        server.route("/rest/v1/dormStaDataPage", true, this::roomsPage);
    }

    /**
     * N.1/N.2: per building whose name contains key: residents (sumcount), residents on the Wi-Fi
     * (now for today, else during the day of date / the month year-month) and visitors then.
     */
    private Reply buildings(Request request, boolean month) {
        Period period = month ? Period.of(request.param("year") + "-" + request.param("month"), "2", today())
                : Period.of(request.param("date"), "1", today());
        String key = request.param("key");
        JSONArray rows = new JSONArray();
        for (Object item : store.list("dormAreas")) {
            JSONObject building = (JSONObject) item;
            if (key != null && !building.getString("apdevidename").contains(key)) {
                continue;
            }
            int id = building.getIntValue("apdevideid");
            int residents = 0;
            int online = 0;
            for (JSONObject resident : residentsOf(id)) {
                residents++;
                if (online(resident.getString("username"), period)) {
                    online++;
                }
            }
            int visitors = 0;
            for (Object visitor : store.list("dormVisitors")) {
                if (buildingOf((JSONObject) visitor) == id && in((JSONObject) visitor, period)) {
                    visitors++;
                }
            }
            JSONObject row = new JSONObject(true);
            row.put("apdevideid", id);
            row.put("apdevidename", building.getString("apdevidename"));
            row.put("sumcount", residents);
            row.put("onlinecount", online);
            row.put("visitorcount", visitors);
            rows.add(row);
        }
        return Reply.rows(rows, rows.size());
    }

    /**
     * N.3/N.4: the rooms of building topareaid with beds, residents and who was on the Wi-Fi (now
     * for today, else on the day of date / in the month); key searches room number and resident
     * names; sorted by orderfield/ordertype, paged.
     */
    private Reply rooms(Request request, boolean month) {
        Period period = Period.of(month ? request.param("month") : request.param("date"), month ? "2" : "1", today());
        int building = MgcModule.intParam(request, "topareaid", -1);
        String key = request.param("key");
        List<JSONObject> rows = new ArrayList<>();
        for (Object item : store.list("dorms")) {
            JSONObject dorm = (JSONObject) item;
            if (building != -1 && dorm.getIntValue("topareaid") != building) {
                continue;
            }
            JSONObject row = roomRow(dorm, period);
            if (key == null || MgcModule.contains(key, row.getString("dormnumber"), row.getString("liveusertruenames"))) {
                rows.add(row);
            }
        }
        MgcModule.sort(rows, request.param("orderfield"), request.param("ordertype"), "dormnumber");
        return Reply.rows(new JSONArray(new ArrayList<>(BackendServer.page(rows, request))), rows.size());
    }

    /** A room as bean HSHQuyuDorm; dormstatus 0 empty, 1 beds free, 2 full. */
    private JSONObject roomRow(JSONObject dorm, Period period) {
        List<String> living = new ArrayList<>();
        List<String> online = new ArrayList<>();
        for (Object item : store.list("dormResidents")) {
            JSONObject resident = (JSONObject) item;
            if (resident.getIntValue("dormid") == dorm.getIntValue("dormid")) {
                living.add(resident.getString("truename"));
                if (online(resident.getString("username"), period)) {
                    online.add(resident.getString("truename"));
                }
            }
        }
        JSONObject row = new JSONObject(true);
        row.put("dormid", dorm.getIntValue("dormid"));
        row.put("dormnumber", dorm.getString("dormnumber"));
        row.put("bednum", dorm.getIntValue("bednum"));
        row.put("livenum", living.size());
        row.put("onlineusernum", online.size());
        row.put("onlineusertruenames", String.join(",", online));
        row.put("liveusertruenames", String.join(",", living));
        row.put("dormstatus", living.isEmpty() ? 0 : living.size() < dorm.getIntValue("bednum") ? 1 : 2);
        return row;
    }

    /** N.5/N.6: data = room dormid on the day of date / in the month (HSHDormStaDormDay), "" for an unknown room. */
    private Reply room(Request request, boolean month) {
        Period period = Period.of(month ? request.param("month") : request.param("date"), month ? "2" : "1", today());
        JSONObject dorm = store.find("dorms", "dormid", request.param("dormid"));
        if (dorm == null) {
            return Reply.ok();
        }
        JSONObject row = roomRow(dorm, period);
        JSONObject building = store.find("dormAreas", "apdevideid", dorm.getString("topareaid"));
        List<String> living = new ArrayList<>();
        List<String> online = new ArrayList<>();
        for (Object item : store.list("dormResidents")) {
            JSONObject resident = (JSONObject) item;
            if (resident.getIntValue("dormid") == dorm.getIntValue("dormid")) {
                living.add(resident.getString("username"));
                if (online(resident.getString("username"), period)) {
                    online.add(resident.getString("username"));
                }
            }
        }
        JSONObject data = new JSONObject(true);
        data.put("sta_dorm_id", dorm.getString("dormid"));
        data.put("sta_day_dormid", dorm.getIntValue("dormid"));
        data.put("sta_dorm_date", MgcModule.millis(period.from.atStartOfDay()));
        data.put("sta_dorm_domain", store.company().getString("org_code"));
        data.put("sta_dorm_areaid", dorm.getIntValue("topareaid"));
        data.put("sta_dorm_areaname", building == null ? "" : building.getString("apdevidename"));
        data.put("sta_dorm_number", dorm.getString("dormnumber"));
        data.put("sta_dorm_floorid", dorm.getIntValue("floorid"));
        data.put("sta_dorm_floorname", dorm.getString("floorname"));
        data.put("sta_dorm_bednum", row.getIntValue("bednum"));
        data.put("sta_dorm_livenum", row.getIntValue("livenum"));
        data.put("sta_dorm_liveusernames", String.join(",", living));
        data.put("sta_dorm_liveusertruenames", row.getString("liveusertruenames"));
        data.put("sta_dorm_onlinenum", row.getIntValue("onlineusernum"));
        data.put("sta_dorm_onlineusernames", String.join(",", online));
        data.put("sta_dorm_onlineusertruenames", row.getString("onlineusertruenames"));
        data.put("sta_dorm_status", row.getIntValue("dormstatus"));
        return Reply.ok(data);
    }

    /**
     * N.7: the visitors of building topareaid (-1 = all) on the day (type 1) / in the month (type 2)
     * of date; key searches name, phone and host; sorted by orderfield/ordertype, newest first
     * without one; paged.
     */
    private Reply visitors(Request request) {
        Period period = Period.of(request.param("date"), request.param("type"), today());
        int building = MgcModule.intParam(request, "topareaid", -1);
        String key = request.param("key");
        List<JSONObject> rows = new ArrayList<>();
        for (Object item : store.list("dormVisitors")) {
            JSONObject visitor = (JSONObject) item;
            if ((building != -1 && buildingOf(visitor) != building) || !in(visitor, period)) {
                continue;
            }
            JSONObject host = resident(visitor.getString("host"));
            JSONObject row = new JSONObject(true);
            row.put("dorm_visitor_mac", visitor.getString("mac"));
            row.put("dorm_visitor_truename", visitor.getString("truename"));
            row.put("dorm_visitor_mobile", visitor.getString("mobile"));
            row.put("dorm_visitor_sfz", visitor.getString("sfz"));
            row.put("dorm_visitor_weixin", visitor.getString("weixin"));
            row.put("dorm_visitor_mactype", visitor.getString("mactype"));
            row.put("dorm_visitor_bfr", host == null ? "" : host.getString("truename"));
            row.put("dorm_visitor_bfr_username", visitor.getString("host"));
            row.put("dorm_visitor_domain", store.company().getString("org_code"));
            row.put("dorm_visitor_dormid", host == null ? 0 : host.getIntValue("dormid"));
            row.put("dorm_visitor_dorm_topareaid", buildingOf(visitor));
            row.put("dorm_visitor_wifionline", visitor.get("end") == null ? 1 : 0);
            row.put("guesttype", visitor.getIntValue("guesttype"));
            row.put("starttime", visitor.getLongValue("start"));
            row.put("onlinetimestr", MgcModule.duration(minutes(visitor)));
            row.put("onlineminutes", minutes(visitor));
            row.put("onlinedaynum", 1);
            if (key == null || MgcModule.contains(key, row.getString("dorm_visitor_truename"),
                    row.getString("dorm_visitor_mobile"), row.getString("dorm_visitor_bfr"))) {
                rows.add(row);
            }
        }
        MgcModule.sort(rows, request.param("orderfield"), request.param("ordertype"), null);
        if (request.param("orderfield") == null) {
            rows.sort(Comparator.comparingLong((JSONObject r) -> r.getLongValue("starttime")).reversed());
        }
        return Reply.rows(new JSONArray(new ArrayList<>(BackendServer.page(rows, request))), rows.size());
    }

    /**
     * N.8: the residents of building topareaid on the day (type 1) / in the month (type 2) of date:
     * when first on the dormitory Wi-Fi, how long, on how many days, on it now; key searches name
     * and room; sorted by orderfield/ordertype, paged.
     */
    private Reply residents(Request request) {
        Period period = Period.of(request.param("date"), request.param("type"), today());
        int building = MgcModule.intParam(request, "topareaid", -1);
        String key = request.param("key");
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject resident : residentsOf(building)) {
            List<JSONObject> sessions = sessions(resident.getString("username"), period);
            int total = 0;
            List<LocalDate> days = new ArrayList<>();
            for (JSONObject session : sessions) {
                total += minutes(session);
                if (!days.contains(MgcModule.day(session.getLongValue("start")))) {
                    days.add(MgcModule.day(session.getLongValue("start")));
                }
            }
            JSONObject dorm = store.find("dorms", "dormid", resident.getString("dormid"));
            JSONObject row = new JSONObject(true);
            row.put("username", resident.getString("username"));
            row.put("truename", resident.getString("truename"));
            row.put("departmentname", resident.getString("departmentname"));
            row.put("postname", resident.getString("postname"));
            row.put("dormnumber", dorm == null ? "" : dorm.getString("dormnumber"));
            row.put("starttime", sessions.isEmpty() ? 0 : sessions.get(0).getLongValue("start"));
            row.put("sumtimestr", MgcModule.duration(total));
            row.put("summinutes", total);
            row.put("onlinedaynum", days.size());
            row.put("pjonlinetimestr", days.isEmpty() ? "" : MgcModule.duration(total / days.size()));
            row.put("pjonlineminutes", days.isEmpty() ? 0 : total / days.size());
            row.put("onlinestatus", onlineNow(resident.getString("username")) ? 1 : 0);
            row.put("date", period.month ? period.from.toString().substring(0, 7) : period.from.toString());
            if (key == null || MgcModule.contains(key, row.getString("truename"), row.getString("dormnumber"))) {
                rows.add(row);
            }
        }
        MgcModule.sort(rows, request.param("orderfield"), request.param("ordertype"), "dormnumber");
        return Reply.rows(new JSONArray(new ArrayList<>(BackendServer.page(rows, request))), rows.size());
    }

    // ---------------------------------------------------------------- §3.1 pages 15 - 20

    /** Pages 15 and 16: residents on the Wi-Fi per building on date. */
    private Reply buildingsPage(Request request) {
        Period period = Period.of(request.param("date"), null, today());
        List<String[]> lines = new ArrayList<>();
        for (Object item : store.list("dormAreas")) {
            JSONObject building = (JSONObject) item;
            int online = 0;
            for (JSONObject resident : residentsOf(building.getIntValue("apdevideid"))) {
                if (online(resident.getString("username"), period)) {
                    online++;
                }
            }
            lines.add(new String[] {building.getString("apdevidename"), "在网" + online + "人"});
        }
        return MgcModule.page("宿舍在网 " + request.param("date"), lines);
    }

    /** Pages 17, 18 and 20: the rooms of building topareaid (all when absent) with residents and on the Wi-Fi. */
    private Reply roomsPage(Request request) {
        Period period = Period.of(request.param("date"), request.param("type"), today());
        int building = MgcModule.intParam(request, "topareaid", -1);
        List<String[]> lines = new ArrayList<>();
        for (Object item : store.list("dorms")) {
            JSONObject dorm = (JSONObject) item;
            if (building == -1 || dorm.getIntValue("topareaid") == building) {
                JSONObject row = roomRow(dorm, period);
                lines.add(new String[] {row.getString("dormnumber"), row.getIntValue("livenum") + "/" + row.getIntValue("bednum"),
                        "在网" + row.getIntValue("onlineusernum")});
            }
        }
        return MgcModule.page("宿舍统计 " + request.param("date"), lines);
    }

    /** Page 19: the residents of room dormid with their time on the Wi-Fi on date. */
    private Reply roomPage(Request request) {
        Period period = Period.of(request.param("date"), null, today());
        List<String[]> lines = new ArrayList<>();
        for (Object item : store.list("dormResidents")) {
            JSONObject resident = (JSONObject) item;
            if (resident.getString("dormid").equals(request.param("dormid"))) {
                int total = 0;
                for (JSONObject session : sessions(resident.getString("username"), period)) {
                    total += minutes(session);
                }
                lines.add(new String[] {resident.getString("truename"), MgcModule.duration(total)});
            }
        }
        return MgcModule.page("在网分析 " + request.param("date"), lines);
    }

    // ---------------------------------------------------------------- sessions and lookups

    /** On the Wi-Fi in the period: now when the period is today, else at any time of it. */
    private boolean online(String username, Period period) {
        if (!period.month && period.from.equals(today())) {
            return onlineNow(username);
        }
        return !sessions(username, period).isEmpty();
    }

    private boolean onlineNow(String username) {
        for (JSONObject session : sessions(username, Period.of(today().toString(), "1", today()))) {
            if (session.get("end") == null) {
                return true;
            }
        }
        return false;
    }

    private List<JSONObject> sessions(String username, Period period) {
        List<JSONObject> sessions = new ArrayList<>();
        for (Object item : store.list("dormSightings")) {
            JSONObject session = (JSONObject) item;
            if (username.equals(session.getString("username")) && in(session, period)) {
                sessions.add(session);
            }
        }
        sessions.sort(Comparator.comparingLong(s -> s.getLongValue("start")));
        return sessions;
    }

    /** Begun in the period and not later than now. */
    private boolean in(JSONObject session, Period period) {
        LocalDate day = MgcModule.day(session.getLongValue("start"));
        return !day.isBefore(period.from) && !day.isAfter(period.to) && session.getLongValue("start") <= store.now();
    }

    private int minutes(JSONObject session) {
        long end = session.get("end") == null ? store.now() : session.getLongValue("end");
        return (int) ((end - session.getLongValue("start")) / 60_000);
    }

    /** The residents of building id (-1 = all), in room order. */
    private List<JSONObject> residentsOf(int id) {
        List<JSONObject> residents = new ArrayList<>();
        for (Object item : store.list("dormResidents")) {
            JSONObject resident = (JSONObject) item;
            JSONObject dorm = store.find("dorms", "dormid", resident.getString("dormid"));
            if (dorm != null && (id == -1 || dorm.getIntValue("topareaid") == id)) {
                residents.add(resident);
            }
        }
        return residents;
    }

    private JSONObject resident(String username) {
        return store.find("dormResidents", "username", username);
    }

    /** The building of the room of a visitor's host, -1 when the host lives in none. */
    private int buildingOf(JSONObject visitor) {
        JSONObject host = resident(visitor.getString("host"));
        JSONObject dorm = host == null ? null : store.find("dorms", "dormid", host.getString("dormid"));
        return dorm == null ? -1 : dorm.getIntValue("topareaid");
    }

    private LocalDate today() {
        return MgcModule.day(store.now());
    }
}
