// Stand-in back-end (tests only): §2.K smart devices of server-spec — switches, air conditioners,
// sockets and cameras (lists, live state, control, pairing), the usage figures computed from the
// stored usage records, the legacy overview/regular device/projector lists and the AC chart pages
// of §3.1. The data is devices.json; control calls change it and later reads show the change.
package backend;

import backend.BackendServer.Reply;
import backend.BackendServer.Request;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.net.URI;
import java.text.Collator;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.function.Function;
import java.util.function.Predicate;

final class DeviceModule {

    private static final String OFFLINE = "设备已离线";
    private static final DateTimeFormatter HOUR_MINUTE = DateTimeFormatter.ofPattern("HH:mm");

    private final BackendServer server;
    private final Store store;

    DeviceModule(BackendServer server, Store store) {
        this.server = server;
        this.store = store;
        store.merge("/devices.json");
        settleTimes();
        // switches
        server.route("/app/switch/list", true, request -> list(request, "devSwitches", true, this::switchRow,
                this::switchOnline, this::switchOn));
        server.route("/app/switch/viewlist", true, request -> list(request, "devSwitches", false, this::switchRow,
                this::switchOnline, this::switchOn));
        server.route("/app/switch/status", true, this::switchStatus);
        server.route("/app/switch/control", true, this::switchControl);
        server.route("/app/switch/match", true, this::switchMatch);
        server.route("/app/switch/appSwitchGetWorkArea", true, this::workAreas);
        server.route("/app/dictdata/getPlaceDictKey", true, this::places);
        server.route("/app/switch/queryCompanyForTuya", true, this::tuyaCompany);
        server.route("/rest/v1/device/switch/info", true, this::switchInfo);
        // air conditioners
        server.route("/app/aircondition/list", true, request -> list(request, "devAirConditioners", true,
                this::acRow, this::onlineFlag, this::onoffOn));
        server.route("/app/aircondition/viewlist", true, request -> list(request, "devAirConditioners", false,
                this::acRow, this::onlineFlag, this::onoffOn));
        server.route("/app/aircondition/status", true, this::acStatus);
        server.route("/app/aircondition/console", true, this::acConsole);
        server.route("/rest/v1/device/kongtiao/info", true, this::acInfo);
        server.route("/rest/v1/device/devicetimer", true, this::acTimer);
        server.route("/rest/v1/device/kongtiao/powerpage", true, this::acPowerPage);
        server.route("/rest/v1/device/kongtiao/itempowerpage", true, this::acItemPowerPage);
        // sockets
        server.route("/app/socket/list", true, request -> list(request, "devSockets", true, this::socketRow,
                this::onlineFlag, this::onoffOn));
        server.route("/app/socket/viewlist", true, request -> list(request, "devSockets", false, this::socketRow,
                this::onlineFlag, this::onoffOn));
        server.route("/app/socket/status", true, this::socketStatus);
        server.route("/app/socket/console", true, this::socketConsole);
        server.route("/rest/v1/device/socket/info", true, this::socketInfo);
        server.route("/rest/v1/device/socket/eletotal", true, this::socketEnergyToday);
        // cameras
        server.route("/app/video/list", true, request -> list(request, "devCameras", true, this::cameraRow,
                this::cameraOnline, this::cameraOnline));
        server.route("/app/video/viewlist", true, request -> list(request, "devCameras", false, this::cameraRow,
                this::cameraOnline, this::cameraOnline));
        server.route("/app/video/getVideoRelate", true, this::videoRelate);
        server.route("/rest/v1/device/xintiaobao", true, this::viewingHeartbeat);
        // legacy overview, regular devices, projectors
        server.route("/rest/v1/device/deviceshow", true, this::overview);
        server.route("/rest/v1/device/getdevicealldevide", true, this::areas);
        server.route("/rest/v1/device/mydeviceclasslist", true, this::myClasses);
        server.route("/rest/v1/device/normallink/infolist", true, request -> linkedDevices(request, false));
        server.route("/rest/v1/device/normallink/my/infolist", true, request -> linkedDevices(request, true));
        server.route("/rest/v1/device/normalunlink/infolist", true, request -> unlinkedDevices(request, false));
        server.route("/rest/v1/device/normalunlink/my/infolist", true, request -> unlinkedDevices(request, true));
        server.route("/rest/v1/device/projector/infolist", true, request -> projectors(request, false));
        server.route("/rest/v1/device/projector/my/infolist", true, request -> projectors(request, true));
    }

    /** Turns the data's relative times (days_ago, on_minutes_ago) into dates and instants of the server clock. */
    private void settleTimes() {
        LocalDate today = today();
        for (Object item : store.list("devUsage")) {
            JSONObject record = (JSONObject) item;
            record.put("date", today.minusDays(record.getIntValue("days_ago")).toString());
            record.remove("days_ago");
        }
        for (String list : new String[] {"devSwitches", "devAirConditioners", "devSockets"}) {
            for (Object item : store.list(list)) {
                JSONObject device = (JSONObject) item;
                if (device.containsKey("on_minutes_ago")) {
                    device.put("on_since", store.now() - device.getLongValue("on_minutes_ago") * 60000);
                    device.remove("on_minutes_ago");
                }
            }
        }
        for (Object item : store.list("devRegular")) {
            JSONObject device = (JSONObject) item;
            if (device.containsKey("online_minutes_ago")) {
                device.put("online_since", store.now() - device.getLongValue("online_minutes_ago") * 60000);
                device.remove("online_minutes_ago");
            }
        }
    }

    // ------------------------------------------------------------------ shared helpers

    private LocalDate today() {
        return Instant.ofEpochMilli(store.now()).atZone(ZoneId.systemDefault()).toLocalDate();
    }

    private static long millis(String dateTime) {
        return BackendServer.millis(dateTime);
    }

    private String users(JSONObject device) {
        List<String> names = new ArrayList<>();
        for (Object id : device.getJSONArray("user_ids")) {
            JSONObject user = store.find("users", "user_id", String.valueOf(id));
            if (user != null) {
                names.add(user.getString("user_truename"));
            }
        }
        return String.join(",", names);
    }

    private boolean isUser(JSONObject device, String userId) {
        return device.getJSONArray("user_ids").contains(userId);
    }

    private String placename(JSONObject device) {
        JSONObject place = store.find("devPlaces", "dict_value", device.getString("placevalue"));
        return place == null ? "" : place.getString("dict_text");
    }

    private JSONObject area(JSONObject device) {
        return store.find("devAreas", "workarea_id", device.getString("workarea_id"));
    }

    /** The area filter of a request: area id (workarea_id or legacy devideid) and areatype, empty = all. */
    private boolean inArea(JSONObject device, Request request) {
        String areaId = request.param("workarea_id") != null ? request.param("workarea_id") : request.param("devideid");
        String areaType = request.param("areatype");
        JSONObject area = area(device);
        // -1 is the app's "all areas" (ZSBSelectAreaActivity's 全部工作区 / 全部宿舍区)
        return (areaId == null || "-1".equals(areaId) || areaId.equals(device.getString("workarea_id")))
                && (areaType == null || (area != null && areaType.equals(area.getString("areatype"))));
    }

    private static String keyword(Request request) {
        return request.param("keyword") != null ? request.param("keyword") : request.param("key");
    }

    /** The port of this server, filled in for devices whose port is stored as "0". */
    private String port(String stored) {
        return "0".equals(stored) ? String.valueOf(URI.create(server.url()).getPort()) : stored;
    }

    private static String minutesText(long minutes) {
        return minutes / 60 + "小时" + minutes % 60 + "分钟";
    }

    private static String kwh(double ele) {
        return String.format(Locale.ROOT, "%.2f", ele);
    }

    /** Sorts rows by orderfield (devicename/oname, place/placename, isonline) and ordertype, unsorted without orderfield. */
    private static void sort(List<JSONObject> rows, Request request, String nameKey, String placeKey) {
        String field = request.param("orderfield");
        if (field == null) {
            return;
        }
        String key = field.equals("devicename") || field.equals("oname") ? nameKey
                : field.equals("place") || field.equals("placename") ? placeKey : field;
        Collator collator = Collator.getInstance(Locale.CHINA);
        Comparator<JSONObject> order = Comparator.comparing(row -> String.valueOf(row.get(key)), collator);
        rows.sort("asc".equals(request.param("ordertype")) ? order : order.reversed());
    }

    private static Reply page(List<JSONObject> rows, Request request) {
        return Reply.rows(BackendServer.page(rows, request), rows.size());
    }

    private boolean onlineFlag(JSONObject device) {
        return device.getIntValue("online") == 1;
    }

    /** AC and socket onoff: 0 = on, 1 = off (server-spec §6). */
    private boolean onoffOn(JSONObject device) {
        return device.getIntValue("onoff") == 0;
    }

    private boolean switchOnline(JSONObject device) {
        return device.getBooleanValue("isonline");
    }

    private boolean switchOn(JSONObject device) {
        return device.getJSONObject("dps").containsValue(Boolean.TRUE);
    }

    private boolean cameraOnline(JSONObject device) {
        return device.getBooleanValue("online");
    }

    /**
     * K.5/K.6, K.11/K.12, K.21/K.22, K.34/K.35: "list" = the signed-in user's devices (常用),
     * "viewlist" = all; filtered by keyword/key (name or place), status (open = on, unlink =
     * offline, link = online, close = online and off), area, deviceclass; sorted; paged.
     */
    private Reply list(Request request, String listName, boolean mine, Function<JSONObject, JSONObject> row,
                       Predicate<JSONObject> online, Predicate<JSONObject> on) {
        applyTimers();
        String keyword = keyword(request);
        String status = request.param("status");
        String deviceClass = request.param("deviceclass");
        List<JSONObject> rows = new ArrayList<>();
        for (Object item : store.list(listName)) {
            JSONObject device = (JSONObject) item;
            String name = device.getString("oname");
            String place = placename(device);
            boolean matches = (!mine || isUser(device, request.userId()))
                    && (keyword == null || name.contains(keyword) || place.contains(keyword))
                    && inArea(device, request)
                    && (deviceClass == null || !device.containsKey("deviceclass")
                            || deviceClass.equals(device.getString("deviceclass")))
                    && (status == null
                            || (status.equals("open") && online.test(device) && on.test(device))
                            || (status.equals("unlink") && !online.test(device))
                            || (status.equals("link") && online.test(device))
                            || (status.equals("close") && online.test(device) && !on.test(device)));
            if (matches) {
                rows.add(row.apply(device));
            }
        }
        sort(rows, request, "oname", "placename");
        return page(rows, request);
    }

    // ------------------------------------------------------------------ usage records

    private JSONObject usage(String type, String id, String date, boolean create) {
        for (Object item : store.list("devUsage")) {
            JSONObject record = (JSONObject) item;
            if (type.equals(record.getString("type")) && id.equals(record.getString("id"))
                    && date.equals(record.getString("date"))) {
                return record;
            }
        }
        if (!create) {
            return null;
        }
        JSONObject record = new JSONObject(true);
        record.put("type", type);
        record.put("id", id);
        record.put("date", date);
        record.put("first", null);
        record.put("minutes", 0);
        record.put("ele", 0.0);
        store.list("devUsage").add(record);
        return record;
    }

    /** A device was switched on now: it runs from now, and today's record gets its first switch-on time. */
    private void switchedOn(JSONObject device, String type, String id) {
        device.put("on_since", store.now());
        JSONObject record = usage(type, id, today().toString(), true);
        if (record.getString("first") == null) {
            record.put("first", LocalDateTime.ofInstant(Instant.ofEpochMilli(store.now()), ZoneId.systemDefault())
                    .format(HOUR_MINUTE));
        }
    }

    /** A device was switched off now: its running minutes and energy go into today's record. */
    private void switchedOff(JSONObject device, String type, String id) {
        Long since = device.getLong("on_since");
        device.remove("on_since");
        if (since == null) {
            return;
        }
        long minutes = Math.max(0, (store.now() - since) / 60000);
        JSONObject record = usage(type, id, today().toString(), true);
        record.put("minutes", record.getLongValue("minutes") + minutes);
        record.put("ele", record.getDoubleValue("ele") + minutes / 60.0 * device.getIntValue("power") / 1000);
    }

    /** Usage of one device on a day (type 1, date yyyy-MM-dd) or in a month (type 2, date yyyy-MM[-dd]). */
    private static final class Figures {
        String first = "";
        long minutes;
        double ele;
        int days;
    }

    private Figures figures(JSONObject device, String type, String id, String date, boolean month) {
        LocalDate today = today();
        String period = date == null ? today.toString() : date;
        if (month && period.length() > 7) {
            period = period.substring(0, 7);
        }
        Figures figures = new Figures();
        for (Object item : store.list("devUsage")) {
            JSONObject record = (JSONObject) item;
            if (type.equals(record.getString("type")) && id.equals(record.getString("id"))
                    && (month ? record.getString("date").startsWith(period) : record.getString("date").equals(period))) {
                figures.minutes += record.getLongValue("minutes");
                figures.ele += record.getDoubleValue("ele");
                if (record.getLongValue("minutes") > 0 || record.getString("first") != null) {
                    figures.days++;
                }
                if (!month && record.getString("first") != null) {
                    figures.first = record.getString("first");
                }
            }
        }
        // A device running now adds its minutes of today.
        Long since = device.getLong("on_since");
        if (since != null && (month ? today.toString().startsWith(period) : today.toString().equals(period))) {
            long dayStart = today.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
            long live = Math.max(0, (store.now() - Math.max(since, dayStart)) / 60000);
            figures.minutes += live;
            figures.ele += live / 60.0 * device.getIntValue("power") / 1000;
            if (usage(type, id, today.toString(), false) == null) {
                figures.days++;
                if (figures.first.isEmpty() && !month) {
                    figures.first = LocalDateTime.ofInstant(Instant.ofEpochMilli(Math.max(since, dayStart)),
                            ZoneId.systemDefault()).format(HOUR_MINUTE);
                }
            }
        }
        return figures;
    }

    // ------------------------------------------------------------------ switches

    private JSONObject findSwitch(String idOrSn) {
        JSONObject device = store.find("devSwitches", "switch_id", idOrSn);
        return device != null ? device : store.find("devSwitches", "sn", idOrSn);
    }

    /** Bean ZSBKaiguanNew. */
    private JSONObject switchRow(JSONObject device) {
        JSONObject row = new JSONObject(true);
        row.put("switch_id", device.getString("switch_id"));
        row.put("oname", device.getString("oname"));
        row.put("placename", placename(device));
        row.put("sn", device.getString("sn"));
        row.put("num", device.getIntValue("num"));
        row.put("isonline", device.getBooleanValue("isonline"));
        row.put("dps", device.getJSONObject("dps").clone());
        row.put("users", users(device));
        row.put("xname", device.getString("xname"));
        row.put("yname", device.getString("yname"));
        row.put("zname", device.getString("zname"));
        row.put("org_id", store.company().getString("org_id"));
        return row;
    }

    /** K.13: channel states (bean ZSBKaiguanStatusNew, keys "1".."num"). */
    private Reply switchStatus(Request request) {
        JSONObject device = store.find("devSwitches", "sn", request.param("sn"));
        if (device == null) {
            return Reply.fail(0, "设备不存在");
        }
        JSONObject data = new JSONObject(true);
        data.put("sn", device.getString("sn"));
        data.put("isonline", device.getBooleanValue("isonline"));
        data.put("dps", device.getJSONObject("dps").clone());
        return Reply.ok(data);
    }

    /** K.14: dps = "1=1&2=0&3=1" (the full desired state), sn; keys must be channels 1..num. */
    private Reply switchControl(Request request) {
        JSONObject device = store.find("devSwitches", "sn", request.param("sn"));
        String dps = request.param("dps");
        if (device == null) {
            return Reply.fail(0, "设备不存在");
        }
        if (!device.getBooleanValue("isonline")) {
            return Reply.fail(0, OFFLINE);
        }
        if (dps == null) {
            return Reply.fail(0, "控制参数错误");
        }
        JSONObject channels = device.getJSONObject("dps");
        JSONObject wanted = new JSONObject(true);
        for (String pair : dps.split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length != 2 || !channels.containsKey(kv[0]) || !(kv[1].equals("0") || kv[1].equals("1"))) {
                return Reply.fail(0, "控制参数错误");
            }
            wanted.put(kv[0], kv[1].equals("1"));
        }
        boolean wasOn = switchOn(device);
        channels.putAll(wanted);
        if (!wasOn && switchOn(device)) {
            switchedOn(device, "switch", device.getString("switch_id"));
        } else if (wasOn && !switchOn(device)) {
            switchedOff(device, "switch", device.getString("switch_id"));
        }
        return Reply.ok().message("操作成功");
    }

    /**
     * K.16: binds the paired switch (sn) with name, channel count, work area and place; a known sn is
     * re-configured, a new one is added for the signed-in user; either way it is online with all
     * channels off.
     */
    private Reply switchMatch(Request request) {
        String sn = request.param("sn");
        String name = request.param("oname");
        String num = request.param("num");
        String areaId = request.param("workarea_id");
        String place = request.param("placevalue");
        if (sn == null) {
            return Reply.fail(0, "未找到设备");
        }
        if (name == null) {
            return Reply.fail(0, "请输入开关名称");
        }
        if (num == null || !num.matches("[123]")) {
            return Reply.fail(0, "开关路数错误");
        }
        if (store.find("devAreas", "workarea_id", areaId) == null) {
            return Reply.fail(0, "请选择放置区域");
        }
        if (store.find("devPlaces", "dict_value", place) == null) {
            return Reply.fail(0, "请选择放置地点");
        }
        JSONObject device = store.find("devSwitches", "sn", sn);
        if (device == null) {
            int max = 0;
            for (Object item : store.list("devSwitches")) {
                max = Math.max(max, ((JSONObject) item).getIntValue("switch_id"));
            }
            device = new JSONObject(true);
            device.put("switch_id", String.valueOf(max + 1));
            device.put("sn", sn);
            JSONArray users = new JSONArray();
            users.add(request.userId());
            device.put("user_ids", users);
            device.put("created_date", BackendServer.dateTime(store.now()));
            store.list("devSwitches").add(device);
        } else if (switchOn(device)) {
            switchedOff(device, "switch", device.getString("switch_id"));
        }
        int channels = Integer.parseInt(num);
        String[] labels = {"xname", "yname", "zname"};
        JSONObject dps = new JSONObject(true);
        for (int i = 1; i <= labels.length; i++) {
            if (i <= channels) {
                dps.put(String.valueOf(i), false);
            }
            if (device.getString(labels[i - 1]) == null || device.getString(labels[i - 1]).isEmpty()) {
                device.put(labels[i - 1], i <= channels ? "第" + i + "路" : "");
            }
        }
        // The match follows a successful pairing: the switch is on the network again.
        device.put("isonline", true);
        device.put("oname", name);
        device.put("num", channels);
        device.put("dps", dps);
        device.put("workarea_id", areaId);
        device.put("areatype", request.param("areatype"));
        device.put("placevalue", Integer.parseInt(place));
        return Reply.ok(switchRow(device)).message("配置成功");
    }

    /** K.17: the company's work areas (bean AreaList1). */
    private Reply workAreas(Request request) {
        List<JSONObject> rows = new ArrayList<>();
        for (Object item : store.list("devAreas")) {
            JSONObject area = (JSONObject) item;
            if (area.getIntValue("areatype") == 1) {
                JSONObject row = new JSONObject(true);
                row.put("workarea_id", area.getString("workarea_id"));
                row.put("name", area.getString("name"));
                rows.add(row);
            }
        }
        return Reply.rows(rows, rows.size());
    }

    /** K.18: the placement dictionary (bean PlaceBean). */
    private Reply places(Request request) {
        List<JSONObject> rows = new ArrayList<>();
        for (Object item : store.list("devPlaces")) {
            rows.add((JSONObject) item);
        }
        return Reply.rows(rows, rows.size());
    }

    /** K.19: whether the company org_code has a Tuya cloud account. */
    private Reply tuyaCompany(Request request) {
        String orgCode = request.param("org_code");
        if (orgCode == null || !store.list("devTuyaCompanies").contains(orgCode)) {
            return Reply.fail(0, "此账号没有注册涂鸦云账号!");
        }
        return Reply.ok(orgCode);
    }

    /** K.15: a switch (deviceid = switch_id or sn) with its on-time of the day (type 1) or month (type 2). */
    private Reply switchInfo(Request request) {
        JSONObject device = findSwitch(request.param("deviceid"));
        if (device == null) {
            return Reply.fail(0, "设备不存在");
        }
        boolean month = "2".equals(request.param("type"));
        Figures figures = figures(device, "switch", device.getString("switch_id"), request.param("date"), month);
        JSONObject data = new JSONObject(true);
        data.put("deviceid", device.getIntValue("switch_id"));
        data.put("devicesn", device.getString("sn"));
        data.put("devicename", device.getString("oname"));
        data.put("place", placename(device));
        data.put("users", users(device));
        data.put("isonline", device.getBooleanValue("isonline"));
        data.put("isopen", switchOn(device) ? "开启" : "关闭");
        data.put("openfirsttime", figures.first);
        data.put("opentotaltime", minutesText(figures.minutes));
        data.put("opentotalcount", figures.days);
        data.put("count", figures.days);
        data.put("datetype", month ? 2 : 1);
        return Reply.ok(data);
    }

    // ------------------------------------------------------------------ air conditioners

    /** Applies a due AC timer (K.4): at its time the AC is switched over. */
    private void applyTimers() {
        // Due timers fire only when a handler here calls applyTimers (the lists, AC status,
        // console, info and power pages). Socket and switch handlers do not call it, so a timer
        // that is already due stays pending until one of those calls arrives.
        for (Object item : store.list("devAirConditioners")) {
            JSONObject device = (JSONObject) item;
            JSONObject timer = device.getJSONObject("timer");
            if (timer != null && timer.getLongValue("exetime") <= store.now()) {
                device.remove("timer");
                if (onoffOn(device)) {
                    device.put("onoff", 1);
                    switchedOff(device, "aircondition", device.getString("aircondition_id"));
                } else {
                    device.put("onoff", 0);
                    switchedOn(device, "aircondition", device.getString("aircondition_id"));
                }
                device.put("updated_date", BackendServer.dateTime(store.now()));
            }
        }
    }

    /** Bean ZSBKongtiaoNew; isopen is 关闭 when off. */
    private JSONObject acRow(JSONObject device) {
        JSONObject row = new JSONObject(true);
        row.put("aircondition_id", device.getString("aircondition_id"));
        row.put("oname", device.getString("oname"));
        row.put("placename", placename(device));
        row.put("sn", device.getString("sn"));
        row.put("isonline", onlineFlag(device));
        row.put("isopen", onoffOn(device) ? "开启" : "关闭");
        row.put("users", users(device));
        row.put("org_id", store.company().getString("org_id"));
        return row;
    }

    /** K.7: the AC's state (bean ZSBKongtiaoControl); totals from its usage records. */
    private Reply acStatus(Request request) {
        applyTimers();
        JSONObject device = store.find("devAirConditioners", "sn", request.param("devicesn"));
        if (device == null) {
            return Reply.fail(0, "设备不存在");
        }
        long minutes = 0;
        double ele = 0;
        for (Object item : store.list("devUsage")) {
            JSONObject record = (JSONObject) item;
            if ("aircondition".equals(record.getString("type"))
                    && device.getString("aircondition_id").equals(record.getString("id"))) {
                minutes += record.getLongValue("minutes");
                ele += record.getDoubleValue("ele");
            }
        }
        JSONObject data = new JSONObject(true);
        data.put("sn", device.getString("sn"));
        data.put("temp", device.getIntValue("temp"));
        data.put("mode", device.getIntValue("mode"));
        data.put("direct", device.getIntValue("direct"));
        data.put("wind", device.getIntValue("wind"));
        data.put("online", device.getIntValue("online"));
        data.put("onoff", device.getIntValue("onoff"));
        data.put("currentpower", onlineFlag(device) && onoffOn(device) ? device.getIntValue("power") : 0);
        data.put("total_ele", (int) Math.round(ele));
        data.put("total_time", minutes);
        data.put("created_date", device.getString("created_date"));
        data.put("updated_date", device.getString("updated_date"));
        return Reply.ok(data);
    }

    /**
     * K.8: the complete desired state — temp index 0..14 (16–30 °C), mode 0..4, wind 0..3, direct
     * 0/1, onoff 0 = on / 1 = off.
     */
    private Reply acConsole(Request request) {
        applyTimers();
        JSONObject device = store.find("devAirConditioners", "aircondition_id", request.param("aircondition_id"));
        if (device == null) {
            return Reply.fail(0, "设备不存在");
        }
        if (!onlineFlag(device)) {
            return Reply.fail(0, OFFLINE);
        }
        int[] limits = {14, 4, 3, 1, 1};
        String[] names = {"temp", "mode", "wind", "direct", "onoff"};
        int[] values = new int[names.length];
        for (int i = 0; i < names.length; i++) {
            String text = request.param(names[i]);
            if (text == null || !text.matches("\\d+") || Integer.parseInt(text) > limits[i]) {
                return Reply.fail(0, "控制参数错误");
            }
            values[i] = Integer.parseInt(text);
        }
        boolean wasOn = onoffOn(device);
        for (int i = 0; i < names.length; i++) {
            device.put(names[i], values[i]);
        }
        if (!wasOn && onoffOn(device)) {
            switchedOn(device, "aircondition", device.getString("aircondition_id"));
        } else if (wasOn && !onoffOn(device)) {
            switchedOff(device, "aircondition", device.getString("aircondition_id"));
        }
        device.put("updated_date", BackendServer.dateTime(store.now()));
        return Reply.ok().message("操作成功");
    }

    /** K.9: one AC (deviceid = aircondition_id) with the usage of the day (type 1) or month (type 2), bean ZSBKongtiao. */
    private Reply acInfo(Request request) {
        applyTimers();
        JSONObject device = store.find("devAirConditioners", "aircondition_id", request.param("deviceid"));
        if (device == null) {
            return Reply.fail(0, "设备不存在");
        }
        boolean month = "2".equals(request.param("type"));
        Figures figures = figures(device, "aircondition", device.getString("aircondition_id"), request.param("date"),
                month);
        JSONObject data = new JSONObject(true);
        data.put("deviceid", device.getIntValue("aircondition_id"));
        data.put("devicesn", device.getString("sn"));
        data.put("devicename", device.getString("oname"));
        data.put("place", placename(device));
        data.put("users", users(device));
        data.put("isonline", onlineFlag(device));
        data.put("isopen", onoffOn(device) ? "开启" : "关闭");
        data.put("onoff", device.getIntValue("onoff"));
        data.put("temp", device.getIntValue("temp"));
        data.put("mode", device.getIntValue("mode"));
        data.put("wind", device.getIntValue("wind"));
        data.put("direct", device.getIntValue("direct"));
        data.put("power", onlineFlag(device) && onoffOn(device) ? device.getIntValue("power") : 0);
        data.put("openfirsttime", figures.first);
        data.put("opentotaltime", minutesText(figures.minutes));
        data.put("eletotal", kwh(figures.ele));
        data.put("totalele", figures.ele);
        data.put("opentotalcount", figures.days);
        data.put("count", figures.days);
        data.put("datetype", month ? 2 : 1);
        return Reply.ok(data);
    }

    /** K.4 (dead code in the app): switches the AC (deviceid) over at exetimel (ms); type 0 schedule, 1 countdown. */
    private Reply acTimer(Request request) {
        JSONObject device = store.find("devAirConditioners", "aircondition_id", request.param("deviceid"));
        String time = request.param("exetimel");
        if (device == null) {
            return Reply.fail(0, "设备不存在");
        }
        if (time == null || !time.matches("\\d+") || Long.parseLong(time) <= store.now()) {
            return Reply.fail(0, "请选择之后的时间");
        }
        JSONObject timer = new JSONObject(true);
        // The timer's type (0 schedule, 1 countdown) is stored, but applyTimers reads only exetime
        // and then flips the on/off state, so both types behave the same in this stub.
        timer.put("type", request.param("type"));
        timer.put("exetime", Long.parseLong(time));
        device.put("timer", timer);
        return Reply.ok().message("设置成功");
    }

    private static String page(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" "
                + "content=\"width=device-width, initial-scale=1\"><title>" + title + "</title><style>"
                + "body{font-family:sans-serif;margin:8px}table{width:100%;border-collapse:collapse}"
                + "td,th{border:1px solid #ccc;padding:4px;text-align:center}</style></head><body><h3>" + title
                + "</h3>" + body + "</body></html>";
    }

    /** §3.1 #3: the ACs' usage of a day (date, default today) as a table with the total. */
    private Reply acPowerPage(Request request) {
        applyTimers();
        String date = request.param("date") == null ? today().toString() : request.param("date");
        StringBuilder rows = new StringBuilder();
        double total = 0;
        for (Object item : store.list("devAirConditioners")) {
            JSONObject device = (JSONObject) item;
            Figures figures = figures(device, "aircondition", device.getString("aircondition_id"), date, false);
            total += figures.ele;
            rows.append("<tr><td>").append(device.getString("oname")).append("</td><td>").append(placename(device))
                    .append("</td><td>").append(figures.first).append("</td><td>")
                    .append(minutesText(figures.minutes)).append("</td><td>").append(kwh(figures.ele))
                    .append("</td></tr>");
        }
        return Reply.raw("text/html;charset=UTF-8", page("空调用电 " + date,
                "<table><tr><th>空调</th><th>地点</th><th>开机时间</th><th>累计开机</th><th>用电(度)</th></tr>" + rows
                        + "</table><p>合计用电：" + kwh(total) + "度</p>"));
    }

    /** §3.1 #4: one AC's daily usage in the month of date. */
    private Reply acItemPowerPage(Request request) {
        applyTimers();
        JSONObject device = store.find("devAirConditioners", "aircondition_id", request.param("deviceid"));
        String date = request.param("date") == null ? today().toString() : request.param("date");
        if (device == null) {
            return Reply.raw("text/html;charset=UTF-8", page("空调用电", "<p>该空调不存在</p>"));
        }
        String month = date.length() > 7 ? date.substring(0, 7) : date;
        LocalDate first = LocalDate.parse(month + "-01");
        StringBuilder rows = new StringBuilder();
        for (LocalDate day = first; day.getMonth() == first.getMonth() && !day.isAfter(today()); day = day.plusDays(1)) {
            Figures figures = figures(device, "aircondition", device.getString("aircondition_id"), day.toString(), false);
            if (figures.minutes > 0) {
                rows.append(day.toString().equals(date) ? "<tr style=\"font-weight:bold\"><td>" : "<tr><td>")
                        .append(day).append("</td><td>").append(figures.first).append("</td><td>")
                        .append(minutesText(figures.minutes)).append("</td><td>").append(kwh(figures.ele))
                        .append("</td></tr>");
            }
        }
        Figures total = figures(device, "aircondition", device.getString("aircondition_id"), month, true);
        return Reply.raw("text/html;charset=UTF-8", page(device.getString("oname") + " " + month,
                "<table><tr><th>日期</th><th>开机时间</th><th>累计开机</th><th>用电(度)</th></tr>" + rows
                        + "</table><p>本月开机" + total.days + "天，用电" + kwh(total.ele) + "度</p>"));
    }

    // ------------------------------------------------------------------ sockets

    /** Bean ZSBChazuoNew. */
    private JSONObject socketRow(JSONObject device) {
        JSONObject row = new JSONObject(true);
        row.put("socket_id", device.getString("socket_id"));
        row.put("oname", device.getString("oname"));
        row.put("placename", placename(device));
        row.put("isopen", onoffOn(device) ? "开启" : "关闭");
        row.put("sn", device.getString("sn"));
        row.put("users", users(device));
        row.put("org_id", store.company().getString("org_id"));
        row.put("isonline", onlineFlag(device));
        return row;
    }

    /** K.23: live state, bean ZSBChazuoStatusNew (online 1, onoff 0 = on). */
    private Reply socketStatus(Request request) {
        JSONObject device = store.find("devSockets", "sn", request.param("devicesn"));
        if (device == null) {
            return Reply.fail(0, "设备不存在");
        }
        JSONObject data = new JSONObject(true);
        data.put("sn", device.getString("sn"));
        data.put("online", device.getIntValue("online"));
        data.put("onoff", device.getIntValue("onoff"));
        data.put("currentpower", onlineFlag(device) && onoffOn(device) ? device.getIntValue("power") : 0);
        return Reply.ok(data);
    }

    /** K.24: socket_id, key = the new onoff (0 = on, 1 = off). */
    private Reply socketConsole(Request request) {
        JSONObject device = store.find("devSockets", "socket_id", request.param("socket_id"));
        String key = request.param("key");
        if (device == null) {
            return Reply.fail(0, "设备不存在");
        }
        if (!onlineFlag(device)) {
            return Reply.fail(0, OFFLINE);
        }
        if (!"0".equals(key) && !"1".equals(key)) {
            return Reply.fail(0, "控制参数错误");
        }
        boolean wasOn = onoffOn(device);
        device.put("onoff", Integer.parseInt(key));
        if (!wasOn && onoffOn(device)) {
            switchedOn(device, "socket", device.getString("socket_id"));
        } else if (wasOn && !onoffOn(device)) {
            switchedOff(device, "socket", device.getString("socket_id"));
        }
        return Reply.ok().message("操作成功");
    }

    /** K.25: one socket (deviceid = socket_id) with the day's/month's usage, bean ZSBChazuo. */
    private Reply socketInfo(Request request) {
        JSONObject device = store.find("devSockets", "socket_id", request.param("deviceid"));
        if (device == null) {
            return Reply.fail(0, "设备不存在");
        }
        boolean month = "2".equals(request.param("type"));
        Figures figures = figures(device, "socket", device.getString("socket_id"), request.param("date"), month);
        JSONObject data = new JSONObject(true);
        data.put("deviceid", device.getIntValue("socket_id"));
        data.put("devicesn", device.getString("sn"));
        data.put("devicename", device.getString("oname"));
        data.put("place", placename(device));
        data.put("users", users(device));
        data.put("isonline", onlineFlag(device));
        data.put("isopen", onoffOn(device) ? "开启" : "关闭");
        data.put("power", onlineFlag(device) && onoffOn(device) ? device.getIntValue("power") : 0);
        data.put("openfirsttime", figures.first);
        data.put("opentotaltime", minutesText(figures.minutes));
        data.put("eletotal", kwh(figures.ele));
        data.put("totalele", figures.ele);
        data.put("opentotalcount", figures.days);
        data.put("count", figures.days);
        data.put("datetype", month ? 2 : 1);
        return Reply.ok(data);
    }

    /** K.26: today's energy (kWh text) of the sockets of deviceclass (all without it). */
    private Reply socketEnergyToday(Request request) {
        String deviceClass = request.param("deviceclass");
        double total = 0;
        for (Object item : store.list("devSockets")) {
            JSONObject device = (JSONObject) item;
            if (deviceClass == null || deviceClass.equals(device.getString("deviceclass"))) {
                total += figures(device, "socket", device.getString("socket_id"), null, false).ele;
            }
        }
        return Reply.ok(kwh(total));
    }

    // ------------------------------------------------------------------ cameras

    /**
     * Bean ZSBJKInfo; ip/port/httpport "0" mean this server. online is the platform's 是/否: the app
     * shows 在线/离线 only from the recorder's channel status (LanDeviceModule).
     */
    private JSONObject cameraRow(JSONObject camera) {
        JSONObject row = new JSONObject(true);
        row.put("sn", camera.getString("sn"));
        row.put("oname", camera.getString("oname"));
        row.put("placename", placename(camera));
        row.put("created_date", camera.getString("created_date"));
        row.put("online", cameraOnline(camera) ? "是" : "否");
        row.put("nvr", camera.getIntValue("nvr"));
        row.put("ip", camera.getString("ip"));
        row.put("port", port(camera.getString("port")));
        row.put("httpport", port(camera.getString("httpport")));
        row.put("username", camera.getString("username"));
        row.put("password", camera.getString("password"));
        row.put("entrance", camera.getIntValue("entrance"));
        return row;
    }

    /** Bean ZSBDeviceVedio (prefix ycs_device_jiankong_; nvr and entrance as numeric text). */
    private JSONObject videoData(JSONObject camera) {
        String prefix = "ycs_device_jiankong_";
        JSONObject video = new JSONObject(true);
        video.put(prefix + "deviceid", camera.getIntValue("video_id"));
        video.put(prefix + "ip", camera.getString("ip"));
        video.put(prefix + "port", port(camera.getString("port")));
        video.put(prefix + "httpport", port(camera.getString("httpport")));
        video.put(prefix + "username", camera.getString("username"));
        video.put(prefix + "password", camera.getString("password"));
        video.put(prefix + "type", camera.getString("type"));
        video.put(prefix + "isback", camera.getBooleanValue("isback"));
        video.put(prefix + "createtime", camera.getString("created_date"));
        video.put(prefix + "nvr", camera.getString("nvr"));
        video.put(prefix + "entrance", camera.getString("entrance"));
        return video;
    }

    /** Bean ZSBDeviceInfo for any device record. */
    private JSONObject deviceInfo(JSONObject device, int id, String deviceClass) {
        JSONObject area = area(device);
        JSONObject info = new JSONObject(true);
        info.put("ycs_linkdevice_oid", id);
        info.put("ycs_linkdevice_sn", device.getString("sn"));
        info.put("ycs_linkdevice_name", device.getString("oname"));
        info.put("ycs_linkdevice_areaname", area == null ? "" : area.getString("name"));
        info.put("ycs_linkdevice_areadevide", device.getIntValue("workarea_id"));
        info.put("ycs_linkdevice_createdate", millis(device.getString("created_date")));
        info.put("ycs_linkdevice_assotime", millis(device.getString("created_date")));
        info.put("ycs_linkdevice_class", deviceClass);
        info.put("ycs_linkdevice_code", device.getString("sn"));
        // Every device gets the same fixed values for mac (empty), dorm id (0) and tip type
        // (empty). No stored data feeds these fields.
        info.put("ycs_linkdevice_mac", "");
        info.put("ycs_linkdevice_areatype", area == null ? 0 : area.getIntValue("areatype"));
        info.put("ycs_linkdevice_dormid", 0);
        info.put("ycs_linkdevice_tiptype", "");
        info.put("deviceclass", deviceClass);
        info.put("users", users(device));
        info.put("ycs_linkdevice_domain", store.company().getString("org_code"));
        return info;
    }

    /**
     * K.36: a device and the camera linked to it — id = a camera's video id (inspection screens),
     * deviceid = a switch_id (switch control screen). data = ZSBDeviceInfo, extraData =
     * ZSBDeviceExtraData {deviceUser, deviceClass, videoData, deviceVideo} (no camera fields when
     * nothing is linked).
     */
    private Reply videoRelate(Request request) {
        JSONObject device;
        JSONObject camera;
        String deviceClass;
        int id;
        if (request.param("deviceid") != null) {
            device = store.find("devSwitches", "switch_id", request.param("deviceid"));
            if (device == null) {
                return Reply.fail(0, "设备不存在");
            }
            camera = store.find("devCameras", "video_id", device.getString("video_id"));
            deviceClass = "开关";
            id = device.getIntValue("switch_id");
        } else {
            device = store.find("devCameras", "video_id", request.param("id"));
            if (device == null) {
                return Reply.fail(0, "设备不存在");
            }
            camera = device;
            deviceClass = "监控";
            id = device.getIntValue("video_id");
        }
        JSONObject extra = new JSONObject(true);
        extra.put("deviceUser", users(device));
        extra.put("deviceClass", deviceClass);
        if (camera != null) {
            extra.put("videoData", videoData(camera));
            extra.put("deviceVideo", cameraRow(camera));
        }
        Reply reply = Reply.ok(deviceInfo(device, id, deviceClass));
        reply.extraData = extra;
        return reply;
    }

    /**
     * K.38: viewing heartbeat of the video player (uuid = camera name, deviceid = video id): data
     * "true" while the viewed camera exists and is online (the viewing counts for inspection),
     * "false" otherwise.
     */
    private Reply viewingHeartbeat(Request request) {
        JSONObject camera = store.find("devCameras", "video_id", request.param("deviceid"));
        return Reply.ok(String.valueOf(camera != null && cameraOnline(camera)));
    }

    // ------------------------------------------------------------------ legacy overview, regular devices, projectors

    /** The devices of a class (devClasses entry), chosen by its devicetype. */
    private List<JSONObject> classDevices(JSONObject deviceClass) {
        String type = deviceClass.getString("devicetype");
        String name = deviceClass.getString("devicename");
        String list = type.equals("空调") ? "devAirConditioners" : type.equals("开关") ? "devSwitches"
                : type.equals("插座") ? "devSockets" : type.equals("监控") ? "devCameras"
                : type.equals("投影仪") ? "devProjectors" : "devRegular";
        List<JSONObject> devices = new ArrayList<>();
        for (Object item : store.list(list)) {
            JSONObject device = (JSONObject) item;
            boolean member = !device.containsKey("deviceclass") || name.equals(device.getString("deviceclass"));
            if (list.equals("devRegular")) {
                member = member && device.getBooleanValue("linked") == type.equals("常规联网设备");
            }
            if (member) {
                devices.add(device);
            }
        }
        return devices;
    }

    private boolean deviceOnline(JSONObject deviceClass, JSONObject device) {
        String type = deviceClass.getString("devicetype");
        return type.equals("开关") ? switchOnline(device)
                : type.equals("空调") || type.equals("插座") ? onlineFlag(device)
                : device.getBooleanValue("online");
    }

    private boolean deviceOn(JSONObject deviceClass, JSONObject device) {
        String type = deviceClass.getString("devicetype");
        return type.equals("开关") ? switchOnline(device) && switchOn(device)
                : type.equals("空调") || type.equals("插座") ? onlineFlag(device) && onoffOn(device)
                : deviceOnline(deviceClass, device);
    }

    /** Bean ZBSDevice: the class with the counts of the given devices. */
    private JSONObject classRow(JSONObject deviceClass, List<JSONObject> devices) {
        int online = 0;
        int on = 0;
        for (JSONObject device : devices) {
            if (deviceOnline(deviceClass, device)) {
                online++;
            }
            if (deviceOn(deviceClass, device)) {
                on++;
            }
        }
        boolean cannet = deviceClass.getBooleanValue("cannet");
        JSONObject row = new JSONObject(true);
        row.put("devicename", deviceClass.getString("devicename"));
        row.put("devicetype", deviceClass.getString("devicetype"));
        row.put("sum", devices.size());
        row.put("online", cannet ? online : 0);
        row.put("unline", cannet ? devices.size() - online : 0);
        row.put("open", cannet ? on : 0);
        row.put("pic", deviceClass.getString("pic"));
        row.put("cannet", cannet);
        return row;
    }

    /** K.1: per device class of the area (devideid, areatype; empty = all) the counts, split efficient/common. */
    private Reply overview(Request request) {
        JSONArray efficient = new JSONArray();
        JSONArray common = new JSONArray();
        for (Object item : store.list("devClasses")) {
            JSONObject deviceClass = (JSONObject) item;
            List<JSONObject> devices = new ArrayList<>();
            for (JSONObject device : classDevices(deviceClass)) {
                if (inArea(device, request)) {
                    devices.add(device);
                }
            }
            (deviceClass.getBooleanValue("efficient") ? efficient : common).add(classRow(deviceClass, devices));
        }
        JSONObject data = new JSONObject(true);
        data.put("efficientDevice", efficient);
        data.put("commonDevice", common);
        return Reply.ok(data);
    }

    /** K.2: areas of areatype matching key (name), with their counts of common and efficient devices (bean ZSBArea). */
    private Reply areas(Request request) {
        String areaType = request.param("areatype");
        String key = request.param("key");
        List<JSONObject> rows = new ArrayList<>();
        for (Object item : store.list("devAreas")) {
            JSONObject area = (JSONObject) item;
            if ((areaType != null && !areaType.equals(area.getString("areatype")))
                    || (key != null && !area.getString("name").contains(key))) {
                continue;
            }
            int normal = 0;
            int efficient = 0;
            for (Object classItem : store.list("devClasses")) {
                JSONObject deviceClass = (JSONObject) classItem;
                for (JSONObject device : classDevices(deviceClass)) {
                    if (area.getString("workarea_id").equals(device.getString("workarea_id"))) {
                        if (deviceClass.getBooleanValue("efficient")) {
                            efficient++;
                        } else {
                            normal++;
                        }
                    }
                }
            }
            JSONObject row = new JSONObject(true);
            row.put("name", area.getString("name"));
            row.put("devideid", area.getIntValue("workarea_id"));
            row.put("normalcount", normal);
            row.put("efficientcount", efficient);
            rows.add(row);
        }
        return page(rows, request);
    }

    /** K.3: the classes of which the signed-in user uses devices, with the counts of those devices. */
    private Reply myClasses(Request request) {
        List<JSONObject> rows = new ArrayList<>();
        for (Object item : store.list("devClasses")) {
            JSONObject deviceClass = (JSONObject) item;
            List<JSONObject> devices = new ArrayList<>();
            for (JSONObject device : classDevices(deviceClass)) {
                if (isUser(device, request.userId())) {
                    devices.add(device);
                }
            }
            if (!devices.isEmpty()) {
                rows.add(classRow(deviceClass, devices));
            }
        }
        return Reply.rows(rows, rows.size());
    }

    /** The devRegular/devProjectors records of class deviceclass in the area, mine = the user's, key = name search. */
    private List<JSONObject> assets(Request request, String list, Boolean linked, boolean mine) {
        String deviceClass = request.param("deviceclass");
        String key = request.param("key");
        List<JSONObject> devices = new ArrayList<>();
        for (Object item : store.list(list)) {
            JSONObject device = (JSONObject) item;
            if ((linked == null || device.getBooleanValue("linked") == linked)
                    && (deviceClass == null || !device.containsKey("deviceclass")
                            || deviceClass.equals(device.getString("deviceclass")))
                    && (key == null || device.getString("name").contains(key) || device.getString("code").contains(key))
                    && (!mine || isUser(device, request.userId()))
                    && inArea(device, request)) {
                devices.add(device);
            }
        }
        return devices;
    }

    private JSONObject assetRow(JSONObject device) {
        JSONObject row = new JSONObject(true);
        row.put("ycs_linkdevice_oid", device.getIntValue("oid"));
        row.put("ycs_linkdevice_name", device.getString("name"));
        row.put("ycs_linkdevice_code", device.getString("code"));
        row.put("ycs_linkdevice_place", placename(device));
        row.put("ycs_linkdevice_createdate", millis(device.getString("createdate")));
        row.put("users", users(device));
        return row;
    }

    /**
     * K.28/K.29: networked devices of deviceclass with their online time — onlinetime = the running
     * session, totaltime = online time of the day (type 1) or month (type 2) from the usage records.
     */
    private Reply linkedDevices(Request request, boolean mine) {
        boolean month = "2".equals(request.param("type"));
        String date = request.param("date") == null ? today().toString() : request.param("date");
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject device : assets(request, "devRegular", true, mine)) {
            JSONObject usageDevice = new JSONObject();
            if (device.containsKey("online_since")) {
                usageDevice.put("on_since", device.getLongValue("online_since"));
            }
            Figures figures = figures(usageDevice, "regular", device.getString("oid"), date, month);
            JSONObject row = assetRow(device);
            row.put("ycs_linkdevice_mac", device.getString("mac"));
            row.put("online", device.getBooleanValue("online"));
            row.put("onlinetime", device.getBooleanValue("online")
                    ? minutesText((store.now() - device.getLongValue("online_since")) / 60000) : "");
            row.put("totaltime", minutesText(figures.minutes));
            row.put("totaltimel", String.valueOf(figures.minutes));
            // unlinetime is always empty. Only online time is computed from the usage records.
            row.put("unlinetime", "");
            row.put("first", month || figures.first.isEmpty() ? 0 : millis(date + " " + figures.first + ":00"));
            row.put("datetype", month ? 2 : 1);
            row.put("datadate", month && date.length() > 7 ? date.substring(0, 7) : date);
            rows.add(row);
        }
        sort(rows, request, "ycs_linkdevice_name", "ycs_linkdevice_place");
        return page(rows, request);
    }

    /** K.30/K.31: non-networked assets of deviceclass, searched by key (name or code). */
    private Reply unlinkedDevices(Request request, boolean mine) {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject device : assets(request, "devRegular", false, mine)) {
            rows.add(assetRow(device));
        }
        sort(rows, request, "ycs_linkdevice_name", "ycs_linkdevice_place");
        return page(rows, request);
    }

    /** K.32/K.33: projectors (bean ZSBTouyingyi), searched by key. */
    private Reply projectors(Request request, boolean mine) {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject device : assets(request, "devProjectors", null, mine)) {
            JSONObject row = assetRow(device);
            row.put("mac", device.getString("mac"));
            row.put("ssid", device.getString("ssid"));
            row.put("password", device.getString("password"));
            rows.add(row);
        }
        sort(rows, request, "ycs_linkdevice_name", "ycs_linkdevice_place");
        return page(rows, request);
    }
}
