// Stand-in back-end (tests only): §2.M CSD of server-spec — customer traffic by area: the phones
// seen in each area of /areas.json on a day or in a month (the customer module's customers and
// their visits, plus the unknown phones of /csd.json), who came in, who logged on to the Wi-Fi,
// who came back; one phone's visits; and the CSD chart pages of §3.1. A customer's card is the
// customer module's record, edited through guestEditInfoData (M.4, in CustomerModule).
package backend;

import backend.BackendServer.Reply;
import backend.BackendServer.Request;
import backend.MgcModule.Period;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class CsdModule {

    /** A phone that stays this long in the period has come into the shop; shorter ones passed by. */
    private static final int IN_SHOP_MINUTES = 10;

    private final Store store;

    CsdModule(BackendServer server, Store store) {
        this.store = store;
        store.merge("/areas.json");
        store.merge("/csd.json");
        // Unknown phones are given in minutes ago (stay_minutes absent = still there) or as a day
        // offset with a time.
        for (Object item : store.list("csdVisits")) {
            JSONObject visit = (JSONObject) item;
            if (visit.containsKey("minutes_ago")) {
                visit.put("start", store.now() - visit.getLongValue("minutes_ago") * 60_000L);
            } else {
                visit.put("start", MgcModule.millis(MgcModule.day(store.now()).plusDays(visit.getIntValue("day"))
                        .atTime(LocalTime.parse(visit.getString("time")))));
            }
        }
        server.route("/rest/v1/busguest/guestDevideList", true, this::areas);
        server.route("/rest/v1/busguest/guestDevideInfoList", true, this::guests);
        server.route("/rest/v1/busguest/guestDevideInfoData", true, this::guest);
        server.route("/rest/v1/busguest/guestStaPage", true, this::trafficPage);
        server.route("/rest/v1/busguest/guestDevideStaPage", true, this::areaPage);
        server.route("/rest/v1/busguest/guestComeStaPage", true, this::guestPage);
        server.route("/rest/v1/busguest/guestDevideAnalysisStaPage", true, this::areaPage);
        server.route("/rest/v1/busguest/guestDevidePicTabStaPage", true, this::areaPage);
        server.route("/rest/v1/busguest/guestAnalysisStaPage", true, this::trafficPage);
    }

    /**
     * M.1: per area whose name contains key, for the day (type 1) or month (type 2) of date: phones
     * seen (sumcount), come in (guestcount), on the Wi-Fi (autcount), known customers (cuscount),
     * come back after an earlier visit (cfcount) and visitors (visitorcount).
     */
    private Reply areas(Request request) {
        Period period = Period.of(request.param("date"), request.param("type"), today());
        String key = request.param("key");
        JSONArray rows = new JSONArray();
        for (Object item : store.list("apAreas")) {
            JSONObject area = (JSONObject) item;
            if (key != null && !area.getString("apdevidename").contains(key)) {
                continue;
            }
            int id = area.getIntValue("apdevideid");
            Map<String, List<JSONObject>> byMac = visitsByMac(id, period);
            int inShop = 0;
            int online = 0;
            int customers = 0;
            int back = 0;
            for (Map.Entry<String, List<JSONObject>> entry : byMac.entrySet()) {
                if (stay(entry.getValue()) >= IN_SHOP_MINUTES) {
                    inShop++;
                }
                if (autMinutes(entry.getValue()) > 0) {
                    online++;
                }
                if (known(customer(entry.getKey()))) {
                    customers++;
                }
                if (visitsBefore(entry.getKey(), id, period.from) > 0) {
                    back++;
                }
            }
            JSONObject row = new JSONObject(true);
            row.put("apdevideid", id);
            row.put("apdevidename", area.getString("apdevidename"));
            row.put("sumcount", byMac.size());
            row.put("guestcount", inShop);
            row.put("autcount", online);
            row.put("cuscount", customers);
            row.put("cfcount", back);
            row.put("visitorcount", visitors(area, period));
            rows.add(row);
        }
        return Reply.rows(rows, rows.size());
    }

    /**
     * M.2: the phones seen in apdevideid in the period (for today with todayTimingSwitch 1 only
     * those there now), guesttype 1 without a card, 2 with one, 4 VIP, else all; key searches
     * name, phone, WeChat and MAC; sorted by orderfield/ordertype, paged. Rows carry the fields of
     * both CSDQuyuPeople and YGZKehuInfo.
     */
    private Reply guests(Request request) {
        int areaId = MgcModule.intParam(request, "apdevideid", -1);
        Period period = Period.of(request.param("date"), request.param("type"), today());
        boolean live = "1".equals(request.param("todayTimingSwitch")) && !period.month && period.from.equals(today());
        String guesttype = request.param("guesttype");
        String key = request.param("key");
        List<JSONObject> rows = new ArrayList<>();
        for (Map.Entry<String, List<JSONObject>> entry : visitsByMac(areaId, period).entrySet()) {
            JSONObject customer = customer(entry.getKey());
            if ((live && !present(entry.getValue()))
                    || ("1".equals(guesttype) && known(customer))
                    || ("2".equals(guesttype) && !known(customer))
                    || ("4".equals(guesttype) && (customer == null || customer.getIntValue("bus_customer_type") != 2))) {
                continue;
            }
            JSONObject row = guestRow(entry.getKey(), areaId, entry.getValue(), period);
            if (key == null || MgcModule.contains(key, row.getString("name"), row.getString("tel"),
                    row.getString("weixin"), row.getString("mac"))) {
                rows.add(row);
            }
        }
        MgcModule.sort(rows, request.param("orderfield"), request.param("ordertype"), "earliesttime");
        return Reply.rows(new JSONArray(new ArrayList<>(BackendServer.page(rows, request))), rows.size());
    }

    /** M.3: [the phone mac in apdevideid in the period], [] when it was not seen there then. */
    private Reply guest(Request request) {
        int areaId = MgcModule.intParam(request, "apdevideid", -1);
        Period period = Period.of(request.param("date"), request.param("type"), today());
        List<JSONObject> visits = visitsByMac(areaId, period).get(request.param("mac"));
        JSONArray rows = new JSONArray();
        if (visits != null) {
            rows.add(guestRow(request.param("mac"), areaId, visits, period));
        }
        return Reply.rows(rows, rows.size());
    }

    /** A phone's visits of the period (CSDQuyuPeople with the card fields of YGZKehuInfo). */
    private JSONObject guestRow(String mac, int areaId, List<JSONObject> visits, Period period) {
        JSONObject customer = customer(mac);
        JSONObject first = visits.get(0);
        JSONObject last = visits.get(visits.size() - 1);
        int stay = stay(visits);
        JSONObject row = new JSONObject(true);
        row.put("mac", mac);
        String[][] card = {{"name", "bus_customer_name"}, {"tel", "bus_customer_mobile"}, {"weixin", "bus_customer_weixin"},
                {"note", "bus_customer_note"}};
        for (String[] field : card) {
            String value = customer == null ? "" : customer.getString(field[1]);
            row.put(field[0], value == null ? "" : value);
            row.put(field[1], value == null ? "" : value);
        }
        JSONObject staff = customer == null ? null : store.find("users", "user_id", customer.getString("bus_customer_workman"));
        row.put("workman", staff == null ? "" : staff.getString("user_truename"));
        row.put("workmantruename", staff == null ? "" : staff.getString("user_truename"));
        row.put("bus_customer_mac", mac);
        row.put("devicetype", last.getString("devicetype"));
        row.put("apname", apName(areaId == -1 ? last.getIntValue("area") : areaId));
        row.put("earliesttime", MgcModule.dateTime(first.getLongValue("start")));
        row.put("onlinetime", present(visits) ? MgcModule.duration(minutes(last)) : "");
        row.put("totaltime", MgcModule.duration(stay));
        row.put("totalminutes", stay);
        row.put("totaltimel", stay * 60_000L);
        row.put("auttime", MgcModule.duration(autMinutes(visits)));
        row.put("autminutes", autMinutes(visits));
        row.put("count", String.valueOf(visits.size()));
        row.put("visitnum", visits.size());
        row.put("agocount", String.valueOf(visitsBefore(mac, areaId, period.from)));
        row.put("first", firstVisit(mac));
        return row;
    }

    // ---------------------------------------------------------------- §3.1 pages 9 - 14

    /** Pages 9 and 14: phones seen, come in and on the Wi-Fi per area on date. */
    private Reply trafficPage(Request request) {
        Period period = Period.of(request.param("date"), null, today());
        List<String[]> lines = new ArrayList<>();
        for (Object item : store.list("apAreas")) {
            JSONObject area = (JSONObject) item;
            Map<String, List<JSONObject>> byMac = visitsByMac(area.getIntValue("apdevideid"), period);
            lines.add(new String[] {area.getString("apdevidename"), "客流" + byMac.size()});
        }
        return MgcModule.page("客流统计 " + request.param("date"), lines);
    }

    /** Pages 10, 12 and 13: the phones of one area on date with their time there. */
    private Reply areaPage(Request request) {
        int areaId = MgcModule.intParam(request, "apdevideid", -1);
        Period period = Period.of(request.param("date"), null, today());
        List<String[]> lines = new ArrayList<>();
        for (Map.Entry<String, List<JSONObject>> entry : visitsByMac(areaId, period).entrySet()) {
            lines.add(new String[] {entry.getKey(), MgcModule.duration(stay(entry.getValue()))});
        }
        return MgcModule.page(apName(areaId) + " " + request.param("date"), lines);
    }

    /** Page 11: one phone's visits to the area in the period. */
    private Reply guestPage(Request request) {
        int areaId = MgcModule.intParam(request, "apdevideid", -1);
        Period period = Period.of(request.param("date"), null, today());
        List<String[]> lines = new ArrayList<>();
        List<JSONObject> visits = visitsByMac(areaId, period).get(request.param("mac"));
        if (visits != null) {
            for (JSONObject visit : visits) {
                lines.add(new String[] {MgcModule.dateTime(visit.getLongValue("start")), MgcModule.duration(minutes(visit))});
            }
        }
        return MgcModule.page("到店记录 " + request.param("date"), lines);
    }

    // ---------------------------------------------------------------- visits

    /**
     * Every visit that has begun: the customer module's visits (in the customer's area, for the
     * stay given) and the unknown phones of csd.json; as {mac, area, devicetype, start, end (null =
     * still there), aut_minutes}.
     */
    private List<JSONObject> visits() {
        List<JSONObject> visits = new ArrayList<>();
        for (Object item : store.list("customerVisits")) {
            JSONObject visit = (JSONObject) item;
            JSONObject customer = customer(visit.getString("mac"));
            if (customer == null || visit.getString("date") == null) {
                continue;
            }
            long start = BackendServer.millis(visit.getString("date"));
            JSONObject normal = new JSONObject(true);
            normal.put("mac", visit.getString("mac"));
            normal.put("area", customer.getIntValue("bus_customer_devideid"));
            normal.put("devicetype", customer.getString("devicetype"));
            normal.put("start", start);
            normal.put("end", start + visit.getIntValue("stay_minutes") * 60_000L);
            normal.put("aut_minutes", visit.getIntValue("aut_minutes"));
            visits.add(normal);
        }
        for (Object item : store.list("csdVisits")) {
            JSONObject visit = (JSONObject) item;
            JSONObject normal = new JSONObject(true);
            normal.put("mac", visit.getString("mac"));
            normal.put("area", visit.getIntValue("apdevideid"));
            normal.put("devicetype", visit.getString("devicetype"));
            normal.put("start", visit.getLongValue("start"));
            normal.put("end", visit.get("stay_minutes") == null ? null
                    : visit.getLongValue("start") + visit.getIntValue("stay_minutes") * 60_000L);
            normal.put("aut_minutes", visit.getIntValue("aut_minutes"));
            visits.add(normal);
        }
        visits.removeIf(v -> v.getLongValue("start") > store.now());
        visits.sort(Comparator.comparingLong(v -> v.getLongValue("start")));
        return visits;
    }

    /** The visits begun in the period in areaId (-1 = all), by phone, in order. */
    private Map<String, List<JSONObject>> visitsByMac(int areaId, Period period) {
        Map<String, List<JSONObject>> byMac = new LinkedHashMap<>();
        for (JSONObject visit : visits()) {
            LocalDate day = MgcModule.day(visit.getLongValue("start"));
            if ((areaId == -1 || visit.getIntValue("area") == areaId) && !day.isBefore(period.from) && !day.isAfter(period.to)) {
                byMac.computeIfAbsent(visit.getString("mac"), mac -> new ArrayList<>()).add(visit);
            }
        }
        return byMac;
    }

    private int visitsBefore(String mac, int areaId, LocalDate day) {
        int count = 0;
        for (JSONObject visit : visits()) {
            if (visit.getString("mac").equals(mac) && (areaId == -1 || visit.getIntValue("area") == areaId)
                    && MgcModule.day(visit.getLongValue("start")).isBefore(day)) {
                count++;
            }
        }
        return count;
    }

    private long firstVisit(String mac) {
        for (JSONObject visit : visits()) {
            if (visit.getString("mac").equals(mac)) {
                return visit.getLongValue("start");
            }
        }
        return 0;
    }

    /** Visitors of the visitor module whose visit in the period was at an AP of the area. */
    private int visitors(JSONObject area, Period period) {
        Set<String> macs = new LinkedHashSet<>();
        for (Object item : store.list("visitors")) {
            JSONObject visitor = (JSONObject) item;
            LocalDate day = MgcModule.day(BackendServer.millis(visitor.getString("created_date")));
            for (Object ap : area.getJSONArray("aps")) {
                if (((JSONObject) ap).getString("apmac").equalsIgnoreCase(String.valueOf(visitor.getString("apmac")))
                        && !day.isBefore(period.from) && !day.isAfter(period.to)) {
                    macs.add(visitor.getString("usermac"));
                }
            }
        }
        return macs.size();
    }

    private int minutes(JSONObject visit) {
        long end = visit.get("end") == null || visit.getLongValue("end") > store.now() ? store.now() : visit.getLongValue("end");
        return (int) ((end - visit.getLongValue("start")) / 60_000);
    }

    private int stay(List<JSONObject> visits) {
        int minutes = 0;
        for (JSONObject visit : visits) {
            minutes += minutes(visit);
        }
        return minutes;
    }

    private static int autMinutes(List<JSONObject> visits) {
        int minutes = 0;
        for (JSONObject visit : visits) {
            minutes += visit.getIntValue("aut_minutes");
        }
        return minutes;
    }

    /** Still there: the last visit has no end yet. */
    private boolean present(List<JSONObject> visits) {
        JSONObject last = visits.get(visits.size() - 1);
        return last.get("end") == null || last.getLongValue("end") > store.now();
    }

    private JSONObject customer(String mac) {
        return store.find("customers", "bus_customer_mac", mac);
    }

    /** A customer with a card: a name on record. */
    private static boolean known(JSONObject customer) {
        return customer != null && customer.getString("bus_customer_name") != null
                && !customer.getString("bus_customer_name").isEmpty();
    }

    private String apName(int areaId) {
        JSONObject area = store.find("apAreas", "apdevideid", String.valueOf(areaId));
        return area == null ? "" : ((JSONObject) area.getJSONArray("aps").get(0)).getString("apname");
    }

    private LocalDate today() {
        return MgcModule.day(store.now());
    }
}
