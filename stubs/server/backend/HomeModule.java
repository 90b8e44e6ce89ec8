// Stand-in back-end (tests only): §2.O home, init and dictionary of server-spec — the modules a
// user may open (/home.json), the attendance tile text and the dashboard counters, computed from the
// attendance punches, customers and devices in the store, and the dictionary.
package backend;

import backend.BackendServer.Reply;
import backend.BackendServer.Request;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

final class HomeModule {

    private final Store store;

    HomeModule(BackendServer server, Store store) {
        this.store = store;
        store.merge("/home.json");
        server.route("/rest/v1/appinit", true, this::appInit);
        server.route("/rest/v1/appinit_yuegongzuodata", true, this::workInit);
        server.route("/rest/v1/appinit_zhiguanlidata", true, this::dashboard);
        server.route("/appsession/dic/getByDictKey", true, this::dictionary);
    }

    /**
     * O.1: TabMenuData — the enabled modules in order (non-public ones only for managers) and the
     * area settings.
     */
    private Reply appInit(Request request) {
        JSONObject user = store.find("users", "user_id", request.userId());
        boolean manager = user.getIntValue("isManager") == 1;
        List<JSONObject> menus = new ArrayList<>();
        for (Object item : store.list("homeTabMenus")) {
            JSONObject menu = (JSONObject) item;
            if (menu.getBooleanValue("isenabled") && (menu.getBooleanValue("ispublic") || manager)) {
                menus.add(menu);
            }
        }
        menus.sort((a, b) -> Integer.compare(a.getIntValue("orderid"), b.getIntValue("orderid")));
        JSONObject settings = (JSONObject) store.list("homeSettings").get(0);
        JSONObject data = new JSONObject(true);
        data.put("AUTHORIZE_MODULE", menus);
        data.putAll(settings);
        data.put("USER_DEVIDEID", settings.getIntValue("DEVIDEID"));
        data.put("USER_DEVIDENAME", settings.getString("DEVIDENAME"));
        data.put("companyName", store.company().getString("org_name"));
        data.put("voipusername", user.getString("mobile"));
        data.put("voippassword", "");
        return Reply.ok(data);
    }

    /**
     * O.2: YGZInitData — the attendance tile text from the user's punches of today, the visitors on
     * the internet now, today's visits of the customers the user looks after, and the stores the
     * user inspects.
     */
    private Reply workInit(Request request) {
        LocalDateTime now = now();
        List<LocalDateTime> punches = punchesOn(request.userId(), now.toLocalDate());
        String status;
        if (punches.isEmpty()) {
            status = "未签到";
        } else if (punches.size() == 1) {
            status = "已签到 " + punches.get(0).toLocalTime().toString().substring(0, 5);
        } else {
            status = "已签退 " + punches.get(punches.size() - 1).toLocalTime().toString().substring(0, 5);
        }
        Set<String> visited = new LinkedHashSet<>();
        int known = 0;
        for (Object item : store.list("customerVisits")) {
            JSONObject visit = (JSONObject) item;
            JSONObject customer = store.find("customers", "bus_customer_mac", visit.getString("mac"));
            if (customer != null && request.userId().equals(customer.getString("bus_customer_workman"))
                    && visit.getString("date") != null && visit.getString("date").startsWith(now.toLocalDate().toString())
                    && visited.add(visit.getString("mac"))) {
                String name = customer.getString("bus_customer_name");
                if (name != null && !name.isEmpty()) {
                    known++;
                }
            }
        }
        int visitorsOnline = 0;
        for (Object item : store.list("visitors")) {
            JSONObject visitor = (JSONObject) item;
            if (visitor.getIntValue("status") == 1 && visitor.getLongValue("wifi_end") > store.now()) {
                visitorsOnline++;
            }
        }
        int shops = 0;
        for (Object item : store.list("xjShops")) {
            if (((JSONObject) item).getJSONArray("user_ids").contains(request.userId())) {
                shops++;
            }
        }
        JSONObject data = new JSONObject(true);
        data.put("kaoqinstatus", status);
        data.put("busvisitor_now_online_num", visitorsOnline);
        data.put("guestCount", visited.size());
        data.put("guestKnowCount", known);
        data.put("riCount", shops);
        return Reply.ok(data);
    }

    /**
     * O.3: ZGLListData — staff (all, signed in and not yet out today, late or absent today by the
     * attendance schedule), customers (all, visiting today, known by name), devices (all,
     * offline) and dormitories (residents, residents on the dormitory Wi-Fi now, free beds).
     */
    private Reply dashboard(Request request) {
        LocalDateTime now = now();
        LocalDate today = now.toLocalDate();
        JSONObject schedule = (JSONObject) store.list("attendanceSchedules").get(0);
        boolean workday = schedule.getJSONArray("workdays").contains(today.getDayOfWeek().getValue());
        LocalDateTime start = today.atTime(LocalTime.parse(schedule.getString("shangbantime")));
        LocalDateTime end = today.atTime(LocalTime.parse(schedule.getString("xiabantime")));
        int users = 0;
        int online = 0;
        int abnormal = 0;
        for (Object item : store.list("users")) {
            if (((JSONObject) item).getString("org_code") != null) {
                continue; // of another company (the vendor's staff): not of this company's staff
            }
            String userId = ((JSONObject) item).getString("user_id");
            users++;
            List<LocalDateTime> punches = punchesOn(userId, today);
            if (punches.size() == 1) {
                online++;
            }
            boolean onLeave = false;
            for (Object leave : store.list("attendanceLeaves")) {
                JSONObject record = (JSONObject) leave;
                if (userId.equals(record.getString("user_id")) && today.toString().equals(record.getString("date"))) {
                    onLeave = true;
                }
            }
            if (workday && !onLeave && (punches.isEmpty() ? !now.isBefore(end) : !punches.get(0).isBefore(start.plusMinutes(1)))) {
                abnormal++;
            }
        }
        Set<String> visited = new LinkedHashSet<>();
        int known = 0;
        for (Object item : store.list("customerVisits")) {
            JSONObject visit = (JSONObject) item;
            if (visit.getString("date") != null && visit.getString("date").startsWith(today.toString())
                    && visited.add(visit.getString("mac"))) {
                JSONObject customer = store.find("customers", "bus_customer_mac", visit.getString("mac"));
                if (customer != null && customer.getString("bus_customer_name") != null
                        && !customer.getString("bus_customer_name").isEmpty()) {
                    known++;
                }
            }
        }
        int devices = 0;
        int offline = 0;
        for (String list : new String[] {"devSwitches", "devAirConditioners", "devSockets", "devCameras"}) {
            for (Object item : store.list(list)) {
                JSONObject device = (JSONObject) item;
                devices++;
                Object state = device.containsKey("isonline") ? device.get("isonline") : device.get("online");
                if (!(Boolean.TRUE.equals(state) || Integer.valueOf(1).equals(state))) {
                    offline++;
                }
            }
        }
        JSONObject data = new JSONObject(true);
        data.put("companyAllUserNum", users);
        data.put("companyOnlinenum", online);
        data.put("kaoqinyichangnum", abnormal);
        data.put("guestSumCount", store.list("customers").size());
        data.put("guestCount", visited.size());
        data.put("guestKnowCount", known);
        data.put("deviceSumCount", devices);
        data.put("deviceUnlinkCount", offline);
        data.put("deviceSumEle", 0.0);
        int beds = 0;
        for (Object item : store.list("dorms")) {
            beds += ((JSONObject) item).getIntValue("bednum");
        }
        Set<String> dormOnline = new LinkedHashSet<>();
        for (Object item : store.list("dormSightings")) {
            JSONObject session = (JSONObject) item;
            if (session.get("end") == null && session.getLongValue("start") <= store.now()) {
                dormOnline.add(session.getString("username"));
            }
        }
        data.put("dormInstayUserCount", store.list("dormResidents").size());
        data.put("dormOnlineUserCount", dormOnline.size());
        data.put("dormKongBedCount", beds - store.list("dormResidents").size());
        return Reply.ok(data);
    }

    /** O.4: rows = the active dictionary entries of dict_key (all keys when absent), in display order. */
    private Reply dictionary(Request request) {
        String key = request.param("dict_key");
        List<JSONObject> entries = new ArrayList<>();
        for (Object item : store.list("dictdata")) {
            JSONObject entry = (JSONObject) item;
            if (entry.getIntValue("activity") == 1 && (key == null || key.equals(entry.getString("dict_key")))) {
                entries.add(entry);
            }
        }
        entries.sort((a, b) -> {
            int byKey = a.getString("dict_key").compareTo(b.getString("dict_key"));
            return byKey != 0 ? byKey : Integer.compare(a.getIntValue("display_order"), b.getIntValue("display_order"));
        });
        Reply reply = Reply.ok();
        reply.rows = new JSONArray(new ArrayList<>(entries));
        reply.records = String.valueOf(entries.size());
        return reply;
    }

    /** The user's punches of the day from the attendance module's "attendancePunches", in order. */
    private List<LocalDateTime> punchesOn(String userId, LocalDate day) {
        List<LocalDateTime> punches = new ArrayList<>();
        for (Object item : store.list("attendancePunches")) {
            JSONObject punch = (JSONObject) item;
            if (userId.equals(punch.getString("user_id")) && punch.getString("time").startsWith(day.toString())) {
                punches.add(LocalDateTime.parse(punch.getString("time").replace(' ', 'T')));
            }
        }
        punches.sort(null);
        return punches;
    }

    private LocalDateTime now() {
        return LocalDateTime.ofInstant(Instant.ofEpochMilli(store.now()), ZoneId.systemDefault());
    }
}
