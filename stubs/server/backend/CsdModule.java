// Stand-in back-end (tests only): §2.M CSD of server-spec — customer traffic by area: the phones
// seen in each area of /areas.json on a day or in a month (the customer module's customers with
// their visits, and the guests without a card of /csd.json), who stayed, who left a phone number
// on the Wi-Fi, who came back; one phone's visits; and the CSD chart pages of §3.1. A customer's
// card is the customer module's record, edited through guestEditInfoData (M.4, in CustomerModule).
package backend;

import backend.BackendServer.Reply;
import backend.BackendServer.Request;
import backend.MgcModule.Period;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.time.LocalTime;
import java.util.ArrayList;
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
     * seen (sumcount), staying at least 10 minutes (guestcount), with a phone number (autcount),
     * customers with a card (cuscount), seen there before the period (cfcount), visitors (visitorcount).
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
            int withPhone = 0;
            int customers = 0;
            int back = 0;
            for (Map.Entry<String, List<JSONObject>> entry : byMac.entrySet()) {
                if (stay(entry.getValue()) >= IN_SHOP_MINUTES) {
                    inShop++;
                }
                if (!phone(entry.getKey()).isEmpty()) {
                    withPhone++;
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
            row.put("autcount", withPhone);
            row.put("cuscount", customers);
            row.put("cfcount", back);
            row.put("visitorcount", visitors(area, period));
            rows.add(row);
        }
        return Reply.rows(rows, rows.size());
    }

    /**
     * M.2: the phones seen in apdevideid (-1 = all) on the day (type 1) or in the month (type 2) of
     * date; guesttype 1 those without a card, 2 those with one, 4 VIP customers, else all; key
     * searches name, phone, WeChat and MAC; sorted by orderfield/ordertype, paged. Rows carry the
     * fields of both CSDQuyuPeople and YGZKehuInfo.
     */
    private Reply guests(Request request) {
        int areaId = MgcModule.intParam(request, "apdevideid", -1);
        Period period = Period.of(request.param("date"), request.param("type"), today());
        String guesttype = request.param("guesttype");
        String key = request.param("key");
        List<JSONObject> rows = new ArrayList<>();
        for (Map.Entry<String, List<JSONObject>> entry : visitsByMac(areaId, period).entrySet()) {
            JSONObject customer = customer(entry.getKey());
            if (("1".equals(guesttype) && known(customer))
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
        MgcModule.sort(rows, request.param("orderfield"), request.param("ordertype"), null);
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
        row.put("bus_customer_mac", mac);
        String[][] card = {{"name", "bus_customer_name"}, {"weixin", "bus_customer_weixin"}, {"note", "bus_customer_note"}};
        for (String[] field : card) {
            String value = customer == null ? null : customer.getString(field[1]);
            row.put(field[0], value == null ? "" : value);
            row.put(field[1], value == null ? "" : value);
        }
        row.put("tel", phone(mac));
        row.put("bus_customer_mobile", phone(mac));
        JSONObject staff = customer == null ? null : store.find("users", "user_id", customer.getString("bus_customer_workman"));
        row.put("workman", staff == null ? "" : staff.getString("user_truename"));
        row.put("workmantruename", staff == null ? "" : staff.getString("user_truename"));
        row.put("devicetype", last.getString("devicetype"));
        row.put("apname", last.getString("apname"));
        row.put("earliesttime", MgcModule.dateTime(first.getLongValue("start")));
        row.put("onlinetime", MgcModule.duration(minutes(last)));
        row.put("onlineminutes", minutes(last));
        row.put("ycs_rtsta_totaltime", minutes(last));
        row.put("totaltime", MgcModule.duration(stay));
        row.put("totalminutes", stay);
        row.put("totaltimel", stay * 60_000L);
        row.put("auttime", phone(mac).isEmpty() ? "" : MgcModule.duration(stay));
        row.put("autminutes", phone(mac).isEmpty() ? 0 : stay);
        row.put("count", String.valueOf(visits.size()));
        row.put("visitnum", visits.size());
        row.put("agocount", String.valueOf(visitsBefore(mac, areaId, period.from)));
        row.put("first", visits().stream().filter(v -> v.getString("mac").equals(mac)).findFirst()
                .map(v -> v.getLongValue("start")).orElse(0L));
        return row;
    }

    // ---------------------------------------------------------------- §3.1 pages 9 - 14

    /** Pages 9 and 14: phones seen per area on date. */
    private Reply trafficPage(Request request) {
        Period period = Period.of(request.param("date"), null, today());
        List<String[]> lines = new ArrayList<>();
        for (Object item : store.list("apAreas")) {
            JSONObject area = (JSONObject) item;
            lines.add(new String[] {area.getString("apdevidename"), "客流" + visitsByMac(area.getIntValue("apdevideid"), period).size()});
        }
        return MgcModule.page("客流统计 " + request.param("date"), lines);
    }

    /** Pages 10, 12 and 13: the phones of one area on date with their time there. */
    private Reply areaPage(Request request) {
        Period period = Period.of(request.param("date"), null, today());
        List<String[]> lines = new ArrayList<>();
        for (Map.Entry<String, List<JSONObject>> entry
                : visitsByMac(MgcModule.intParam(request, "apdevideid", -1), period).entrySet()) {
            lines.add(new String[] {entry.getKey(), MgcModule.duration(stay(entry.getValue()))});
        }
        return MgcModule.page("客流分析 " + request.param("date"), lines);
    }

    /** Page 11: one phone's visits to the area in the period. */
    private Reply guestPage(Request request) {
        Period period = Period.of(request.param("date"), null, today());
        List<String[]> lines = new ArrayList<>();
        List<JSONObject> visits = visitsByMac(MgcModule.intParam(request, "apdevideid", -1), period).get(request.param("mac"));
        if (visits != null) {
            for (JSONObject visit : visits) {
                lines.add(new String[] {MgcModule.dateTime(visit.getLongValue("start")), MgcModule.duration(minutes(visit))});
            }
        }
        return MgcModule.page("到店记录 " + request.param("date"), lines);
    }

    // ---------------------------------------------------------------- visits

    /**
     * Every visit: the customer module's visits (in the customer's area) and those of the guests
     * without a card, as {mac, area, devicetype, apname, start, stay}; in the order of the data.
     */
    private List<JSONObject> visits() {
        List<JSONObject> visits = new ArrayList<>();
        for (Object item : store.list("customerVisits")) {
            JSONObject visit = (JSONObject) item;
            JSONObject customer = customer(visit.getString("mac"));
            if (customer != null && visit.getString("date") != null) {
                visits.add(visit(visit.getString("mac"), customer.getIntValue("bus_customer_devideid"),
                        customer.getString("devicetype"), customer.getString("apname"),
                        BackendServer.millis(visit.getString("date")), visit.getIntValue("stay_minutes")));
            }
        }
        LocalDate today = today();
        for (Object item : store.list("poolGuests")) {
            JSONObject guest = (JSONObject) item;
            for (Object v : guest.getJSONArray("visits")) {
                JSONObject visit = (JSONObject) v;
                visits.add(visit(guest.getString("mac"), guest.getIntValue("devideid"), guest.getString("devicetype"),
                        guest.getString("apname"), MgcModule.millis(today.plusDays(visit.getIntValue("day"))
                                .atTime(LocalTime.parse(visit.getString("time")))), visit.getIntValue("stay_minutes")));
            }
        }
        return visits;
    }

    private static JSONObject visit(String mac, int area, String devicetype, String apname, long start, int stay) {
        JSONObject visit = new JSONObject(true);
        visit.put("mac", mac);
        visit.put("area", area);
        visit.put("devicetype", devicetype);
        visit.put("apname", apname);
        visit.put("start", start);
        visit.put("stay", stay);
        return visit;
    }

    /** The visits in the period in areaId (-1 = all), by phone (phones in the order of the data), earliest first. */
    private Map<String, List<JSONObject>> visitsByMac(int areaId, Period period) {
        Map<String, List<JSONObject>> byMac = new LinkedHashMap<>();
        for (JSONObject visit : visits()) {
            LocalDate day = MgcModule.day(visit.getLongValue("start"));
            if ((areaId == -1 || visit.getIntValue("area") == areaId) && !day.isBefore(period.from) && !day.isAfter(period.to)) {
                byMac.computeIfAbsent(visit.getString("mac"), mac -> new ArrayList<>()).add(visit);
            }
        }
        for (List<JSONObject> visits : byMac.values()) {
            visits.sort((a, b) -> Long.compare(a.getLongValue("start"), b.getLongValue("start")));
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

    private static int minutes(JSONObject visit) {
        return visit.getIntValue("stay");
    }

    private static int stay(List<JSONObject> visits) {
        int minutes = 0;
        for (JSONObject visit : visits) {
            minutes += minutes(visit);
        }
        return minutes;
    }

    /** The phone number a phone left: its customer card's, else the one given on the Wi-Fi. */
    private String phone(String mac) {
        JSONObject customer = customer(mac);
        String phone = customer == null ? null : customer.getString("bus_customer_mobile");
        if (phone == null || phone.isEmpty()) {
            JSONObject guest = store.find("poolGuests", "mac", mac);
            phone = guest == null ? null : guest.getString("tel");
        }
        return phone == null ? "" : phone;
    }

    private JSONObject customer(String mac) {
        return store.find("customers", "bus_customer_mac", mac);
    }

    /** A customer with a card: a name on record. */
    private static boolean known(JSONObject customer) {
        return customer != null && customer.getString("bus_customer_name") != null
                && !customer.getString("bus_customer_name").isEmpty();
    }

    private LocalDate today() {
        return MgcModule.day(store.now());
    }
}
