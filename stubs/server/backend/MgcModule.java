// Stand-in back-end (tests only): §2.L MGC of server-spec — staff presence by work area (live head
// counts, who was where and how long, arrival/departure boards, monthly presence), attendance by
// area (the attendance module's figures of each area's staff), the visitors seen in an area (H.6),
// the areas a user may manage (H.7), a visitor's visits of a month (H.8) and the MGC chart pages of
// §3.1. Presence comes from the staff phones' Wi-Fi sessions in /mgc.json, areas and their APs from
// /areas.json, visitors from the visitor module's records.
package backend;

import backend.BackendServer.Reply;
import backend.BackendServer.Request;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.YearMonth;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

final class MgcModule {

    private static final DateTimeFormatter DATE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final DateTimeFormatter HOUR_MINUTE = DateTimeFormatter.ofPattern("HH:mm");
    /** Attendance statuses and the field of MGCKQUserKaoQinLog that counts them. */
    private static final Map<String, String> STATUS_COUNTS = new LinkedHashMap<>();

    static {
        STATUS_COUNTS.put("迟到", "chidaonum");
        STATUS_COUNTS.put("早退", "zaotuinum");
        STATUS_COUNTS.put("旷工", "kuanggongnum");
        STATUS_COUNTS.put("离岗", "ligang_all_num");
        STATUS_COUNTS.put("请假", "qingjia_all_num");
        STATUS_COUNTS.put("加班", "jiaban_all_num");
    }

    private final Store store;

    MgcModule(BackendServer server, Store store) {
        this.store = store;
        store.merge("/areas.json");
        store.merge("/mgc.json");
        for (Object item : store.list("mgcSightings")) {
            settle((JSONObject) item, store.now());
        }
        server.route("/rest/v1/bususer/userDevideData", true, this::areas);
        server.route("/rest/v1/bususer/ranking", true, this::ranking);
        server.route("/rest/v1/bususer/userDevideInfoList", true, this::people);
        server.route("/rest/v1/bususer/userDetailData", true, this::person);
        server.route("/rest/v1/bususer/getBusUserOnlineAutInfoListByMonth", true, this::monthPresence);
        server.route("/rest/v1/bususer/getBusUserOnlineAutInfoListByMonthAndMac", true, this::monthPresenceDays);
        server.route("/rest/v1/kaoqin/queryUserKaoQinInfo_day_area", true, this::attendanceByArea);
        server.route("/rest/v1/kaoqin/queryUserKaoQinInfo_month_area", true, this::attendanceByArea);
        server.route("/rest/v1/kaoqin/queryUserKaoQinInfoByStatus_area_day", true, this::peopleWithStatus);
        server.route("/rest/v1/kaoqin/queryUserKaoQinInfoByStatus_area_month", true, this::peopleWithStatus);
        server.route("/rest/v1/kaoqin/queryUserKaoQinInfoByStatus_username_area_month", true, this::daysWithStatus);
        server.route("/rest/v1/kaoqin/queryUserKaoQinInfo_area_month", true, this::areaMonthFigures);
        server.route("/rest/v1/bususer/busVisitorList", true, this::visitors);
        server.route("/rest/v1/appbusvisitor/queryUserCanManageArea", true, this::managedAreas);
        server.route("/rest/v1/appbusvisitor/queryVisitor_uservisitorlog_month", true, this::visitorMonth);
        server.route("/rest/v1/bususer/userStaPage", true, this::presencePage);
        server.route("/rest/v1/bususer/userDevideStaPage", true, this::areaPage);
        server.route("/rest/v1/bususer/userDetailStaPage", true, this::personPage);
        server.route("/rest/v1/bususer/userPicPage", true, this::comparePage);
    }

    // ---------------------------------------------------------------- L.1 - L.6 presence

    /** L.1: the areas whose name contains devidename, with their staff, staff present now and guests from other areas. */
    private Reply areas(Request request) {
        String name = request.param("devidename");
        JSONArray rows = new JSONArray();
        for (Object item : store.list("apAreas")) {
            JSONObject area = (JSONObject) item;
            if (name != null && !area.getString("apdevidename").contains(name)) {
                continue;
            }
            int id = area.getIntValue("apdevideid");
            int staff = 0;
            int online = 0;
            int other = 0;
            for (Object s : store.list("mgcStaff")) {
                JSONObject member = (JSONObject) s;
                boolean own = member.getIntValue("apdevideid") == id;
                if (own) {
                    staff++;
                }
                if (onlineIn(member.getString("user_id"), id)) {
                    online++;
                    if (!own) {
                        other++;
                    }
                }
            }
            JSONObject row = new JSONObject(true);
            row.put("apdevideid", id);
            row.put("apdevidename", area.getString("apdevidename"));
            row.put("sumcount", staff);
            row.put("onlinecount", online);
            row.put("othercount", other);
            rows.add(row);
        }
        return Reply.rows(rows, rows.size());
    }

    /**
     * L.2: type 1 — the earliest arrivals on indate and the latest departures on outdate; type 2 —
     * who arrived first / left last on most days of monthdate (paihangnum days). apdevideid -1 =
     * all staff, else the staff of that area; at most limit of each.
     */
    private Reply ranking(Request request) {
        int limit = request.param("limit") == null ? 5 : Integer.parseInt(request.param("limit"));
        String area = request.param("apdevideid");
        List<JSONObject> staff = new ArrayList<>();
        for (Object item : store.list("mgcStaff")) {
            JSONObject member = (JSONObject) item;
            if (area == null || "-1".equals(area) || area.equals(member.getString("apdevideid"))) {
                staff.add(member);
            }
        }
        JSONArray early = new JSONArray();
        JSONArray late = new JSONArray();
        if ("2".equals(request.param("type"))) {
            YearMonth month = Period.month(request.param("monthdate"), today());
            Map<String, Integer> firsts = new LinkedHashMap<>();
            Map<String, Integer> lasts = new LinkedHashMap<>();
            for (LocalDate day = month.atDay(1); !day.isAfter(month.atEndOfMonth()); day = day.plusDays(1)) {
                JSONObject first = null;
                JSONObject last = null;
                for (JSONObject member : staff) {
                    Long arrival = arrival(member.getString("user_id"), day);
                    Long departure = departure(member.getString("user_id"), day);
                    if (arrival != null && (first == null || arrival < arrival(first.getString("user_id"), day))) {
                        first = member;
                    }
                    if (departure != null && (last == null || departure > departure(last.getString("user_id"), day))) {
                        last = member;
                    }
                }
                if (first != null) {
                    firsts.merge(first.getString("user_id"), 1, Integer::sum);
                }
                if (last != null) {
                    lasts.merge(last.getString("user_id"), 1, Integer::sum);
                }
            }
            addBoard(early, firsts, limit);
            addBoard(late, lasts, limit);
        } else {
            LocalDate in = Period.day(request.param("indate"), today());
            LocalDate out = Period.day(request.param("outdate"), today().minusDays(1));
            List<JSONObject> arrived = new ArrayList<>();
            List<JSONObject> left = new ArrayList<>();
            for (JSONObject member : staff) {
                Long arrival = arrival(member.getString("user_id"), in);
                Long departure = departure(member.getString("user_id"), out);
                if (arrival != null) {
                    arrived.add(boardUser(member, arrival, 0));
                }
                if (departure != null) {
                    left.add(boardUser(member, departure, 0));
                }
            }
            arrived.sort(Comparator.comparingLong(u -> u.getLongValue("bus_user_binddate")));
            left.sort(Comparator.comparingLong((JSONObject u) -> u.getLongValue("bus_user_binddate")).reversed());
            early.addAll(arrived.subList(0, Math.min(limit, arrived.size())));
            late.addAll(left.subList(0, Math.min(limit, left.size())));
        }
        JSONObject data = new JSONObject(true);
        data.put("shangban", early);
        data.put("xiaban", late);
        return Reply.ok(data);
    }

    private void addBoard(JSONArray board, Map<String, Integer> wins, int limit) {
        List<Map.Entry<String, Integer>> entries = new ArrayList<>(wins.entrySet());
        entries.sort(Map.Entry.<String, Integer>comparingByValue().reversed());
        for (Map.Entry<String, Integer> entry : entries.subList(0, Math.min(limit, entries.size()))) {
            board.add(boardUser(store.find("mgcStaff", "user_id", entry.getKey()), 0, entry.getValue()));
        }
    }

    /** A board row as bean MGCPaiBangUser. */
    private JSONObject boardUser(JSONObject member, long time, int wins) {
        JSONObject user = user(member.getString("user_id"));
        JSONObject row = new JSONObject(true);
        row.put("bus_user_id", user.getString("user_id"));
        row.put("bus_user_username", user.getString("mobile"));
        row.put("bus_user_truename", user.getString("user_truename"));
        row.put("bus_user_avatar", user.getString("avatar"));
        row.put("bus_user_mac", member.getString("mac"));
        row.put("bus_user_devicetype", member.getString("devicetype"));
        row.put("bus_user_departmentid", user.getString("department_id"));
        row.put("departmentname", departmentName(user));
        row.put("bus_user_areaid", member.getString("apdevideid"));
        row.put("areaname", areaName(member.getIntValue("apdevideid")));
        row.put("bus_user_binddate", time);
        row.put("paihangnum", wins);
        return row;
    }

    /**
     * L.3: the staff seen in apdevideid on the day (type 1) or in the month (type 2) of date; for
     * today with todayTimingSwitch 1 only those there now. key searches name, department and job;
     * sorted by orderfield/ordertype, paged.
     */
    private Reply people(Request request) {
        int area = intParam(request, "apdevideid", -1);
        Period period = Period.of(request.param("date"), request.param("type"), today());
        boolean live = "1".equals(request.param("todayTimingSwitch")) && !period.month && period.from.equals(today());
        String key = request.param("key");
        List<JSONObject> rows = new ArrayList<>();
        for (Object item : store.list("mgcStaff")) {
            JSONObject member = (JSONObject) item;
            List<JSONObject> sessions = sessions(member.getString("user_id"), area, period.from, period.to);
            if (sessions.isEmpty() || (live && !onlineIn(member.getString("user_id"), area))) {
                continue;
            }
            JSONObject row = personRow(member, area, sessions);
            if (key == null || contains(key, row.getString("truename"), row.getString("depname"), row.getString("zhiwu"))) {
                rows.add(row);
            }
        }
        sort(rows, request.param("orderfield"), request.param("ordertype"), "firsttime");
        return Reply.rows(new JSONArray(new ArrayList<>(BackendServer.page(rows, request))), rows.size());
    }

    /** L.4: [the row of username in apdevideid for the day/month of date], [] when not seen there then. */
    private Reply person(Request request) {
        int area = intParam(request, "apdevideid", -1);
        Period period = Period.of(request.param("date"), request.param("type"), today());
        JSONArray rows = new JSONArray();
        JSONObject member = staffByUsername(request.param("username"));
        if (member != null) {
            List<JSONObject> sessions = sessions(member.getString("user_id"), area, period.from, period.to);
            if (!sessions.isEmpty()) {
                rows.add(personRow(member, area, sessions));
            }
        }
        return Reply.rows(rows, rows.size());
    }

    /** A person's presence in an area (bean MGCQuyuPeople) from his sessions there, earliest first. */
    private JSONObject personRow(JSONObject member, int area, List<JSONObject> sessions) {
        JSONObject user = user(member.getString("user_id"));
        JSONObject first = sessions.get(0);
        JSONObject last = sessions.get(sessions.size() - 1);
        int total = 0;
        int current = 0;
        List<LocalDate> days = new ArrayList<>();
        for (JSONObject session : sessions) {
            total += minutes(session);
            if (session.get("end") == null) {
                current = minutes(session);
            }
            if (!days.contains(day(session.getLongValue("start")))) {
                days.add(day(session.getLongValue("start")));
            }
        }
        JSONObject row = new JSONObject(true);
        row.put("truename", user.getString("user_truename"));
        row.put("username", user.getString("mobile"));
        row.put("user_mac", member.getString("mac"));
        row.put("depid", user.getString("department_id"));
        row.put("depname", departmentName(user));
        row.put("zhiwu", user.getString("position_name"));
        row.put("userdevicetype", member.getString("devicetype"));
        row.put("lastapmac", last.getString("apmac"));
        row.put("lastapname", apName(last.getString("apmac")));
        row.put("firsttime", dateTime(first.getLongValue("start")));
        row.put("endtime", last.get("end") == null ? "" : dateTime(last.getLongValue("end")));
        row.put("totaltime", duration(total));
        row.put("bencionlinetime", current > 0 ? duration(current) : "");
        row.put("isbenqu", member.getIntValue("apdevideid") == area ? 1 : 0);
        row.put("onlineday", String.valueOf(days.size()));
        row.put("pjonlinetime", duration(total / days.size()));
        row.put("totalminutes", total);
        row.put("bencionlineminutes", current);
        row.put("pjonlineminutes", total / days.size());
        return row;
    }

    /** L.5: each staff member's presence in the month of date (days, average, total); word searches the name. */
    private Reply monthPresence(Request request) {
        YearMonth month = Period.month(request.param("date"), today());
        String word = request.param("word");
        List<JSONObject> rows = new ArrayList<>();
        for (Object item : store.list("mgcStaff")) {
            JSONObject member = (JSONObject) item;
            JSONObject user = user(member.getString("user_id"));
            if (word != null && !user.getString("user_truename").contains(word)) {
                continue;
            }
            List<JSONObject> sessions = sessions(member.getString("user_id"), -1, month.atDay(1), month.atEndOfMonth());
            List<LocalDate> days = new ArrayList<>();
            int total = 0;
            for (JSONObject session : sessions) {
                total += minutes(session);
                if (!days.contains(day(session.getLongValue("start")))) {
                    days.add(day(session.getLongValue("start")));
                }
            }
            JSONObject row = presenceRow(member, month.toString());
            row.put("onlineday", days.size());
            row.put("totaltime", duration(total));
            row.put("pingjuntotaltime", days.isEmpty() ? "" : duration(total / days.size()));
            row.put("totaltimes", String.valueOf(total));
            row.put("pingjuntotaltimes", String.valueOf(days.isEmpty() ? 0 : total / days.size()));
            row.put("totalminutes", total);
            row.put("pingjuntotalminutes", days.isEmpty() ? 0 : total / days.size());
            rows.add(row);
        }
        sort(rows, request.param("orderField"), request.param("orderType"), "truename");
        return Reply.rows(new JSONArray(new ArrayList<>(BackendServer.page(rows, request))), rows.size());
    }

    /** L.6: the days of the month of date on which the staff phone mac was seen, with its attendance status. */
    private Reply monthPresenceDays(Request request) {
        YearMonth month = Period.month(request.param("date"), today());
        JSONObject member = store.find("mgcStaff", "mac", request.param("mac"));
        List<JSONObject> rows = new ArrayList<>();
        if (member != null) {
            AttendanceModule attendance = AttendanceModule.of(store);
            for (LocalDate day = month.atDay(1); !day.isAfter(month.atEndOfMonth()); day = day.plusDays(1)) {
                List<JSONObject> sessions = sessions(member.getString("user_id"), -1, day, day);
                if (sessions.isEmpty()) {
                    continue;
                }
                JSONObject first = sessions.get(0);
                JSONObject last = sessions.get(sessions.size() - 1);
                int total = 0;
                for (JSONObject session : sessions) {
                    total += minutes(session);
                }
                JSONObject row = presenceRow(member, day.toString());
                row.put("devidename", areaName(areaOfAp(first.getString("apmac"))));
                row.put("firsttime", HOUR_MINUTE.format(time(first.getLongValue("start"))));
                row.put("endtime", last.get("end") == null ? "" : HOUR_MINUTE.format(time(last.getLongValue("end"))));
                row.put("totaltime", duration(total));
                JSONArray statuses = attendance.figures(member.getString("user_id"), day, day).getJSONArray("kqstatus");
                row.put("note", statuses.isEmpty() ? "" : statuses.getJSONObject(0).getString("status"));
                rows.add(row);
            }
        }
        return Reply.rows(new JSONArray(new ArrayList<>(BackendServer.page(rows, request))), rows.size());
    }

    /** The common fields of bean MGCTongjiPeople. */
    private JSONObject presenceRow(JSONObject member, String date) {
        JSONObject user = user(member.getString("user_id"));
        JSONObject row = new JSONObject(true);
        row.put("truename", user.getString("user_truename"));
        row.put("deptname", departmentName(user));
        row.put("devideid", member.getString("apdevideid"));
        row.put("devidename", areaName(member.getIntValue("apdevideid")));
        row.put("zhiwu", user.getString("position_name"));
        row.put("mac", member.getString("mac"));
        row.put("date", date);
        row.put("domain", store.company().getString("org_code"));
        return row;
    }

    // ---------------------------------------------------------------- L.7 - L.12 attendance by area

    /**
     * L.7/L.8: data = the company, rows = one per area with staff (area_id -1 = all; key searches
     * the area name): how many of its staff attended, attended fully, and had each status on the
     * day yyyy_mm_dd or in the month yyyy_mm.
     */
    private Reply attendanceByArea(Request request) {
        LocalDate[] period = attendancePeriod(request);
        String key = request.param("key");
        AttendanceModule attendance = AttendanceModule.of(store);
        JSONArray rows = new JSONArray();
        for (JSONObject area : staffAreas(intParam(request, "area_id", -1))) {
            if (key != null && !area.getString("apdevidename").contains(key)) {
                continue;
            }
            int all = 0;
            int attended = 0;
            int full = 0;
            int resting = 0;
            Map<String, Integer> counts = new LinkedHashMap<>();
            for (JSONObject member : staffOf(area.getIntValue("apdevideid"))) {
                JSONObject figures = attendance.figures(member.getString("user_id"), period[0], period[1]);
                all++;
                if (figures.getIntValue("shidaodaynum") > 0) {
                    attended++;
                }
                if (figures.getIntValue("yingdaodaynum") == 0) {
                    resting++;
                } else if (figures.getIntValue("zckaoqindaynum") == figures.getIntValue("yingdaodaynum")) {
                    full++;
                }
                for (Map.Entry<String, String> status : STATUS_COUNTS.entrySet()) {
                    counts.merge(status.getKey(), figures.getIntValue(status.getValue()) > 0 ? 1 : 0, Integer::sum);
                }
            }
            JSONObject row = new JSONObject(true);
            row.put("tjdate", period[0].equals(period[1]) ? period[0].toString() : YearMonth.from(period[0]).toString());
            row.put("areaid", area.getIntValue("apdevideid"));
            row.put("areaname", area.getString("apdevidename"));
            row.put("alluser", all);
            row.put("kqnums", attended);
            row.put("mqnums", full);
            row.put("chidaonums", counts.get("迟到"));
            row.put("zaotuinums", counts.get("早退"));
            row.put("kuanggongnums", counts.get("旷工"));
            row.put("ligangnums", counts.get("离岗"));
            row.put("qingjianums", counts.get("请假"));
            row.put("jiabannums", counts.get("加班"));
            row.put("xiujianums", resting);
            rows.add(row);
        }
        Reply reply = Reply.rows(rows, rows.size());
        JSONObject company = new JSONObject(true);
        company.put("companyname", store.company().getString("org_name"));
        reply.data = company;
        return reply;
    }

    /** L.9/L.10: the staff of area_id (-1 = all) who had status on the day yyyy_mm_dd / in the month yyyy_mm, statusnum = how often. */
    private Reply peopleWithStatus(Request request) {
        String field = STATUS_COUNTS.get(request.param("status"));
        if (field == null) {
            return Reply.fail(0, "请选择考勤状态");
        }
        LocalDate[] period = attendancePeriod(request);
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject area : staffAreas(intParam(request, "area_id", -1))) {
            for (JSONObject member : staffOf(area.getIntValue("apdevideid"))) {
                JSONObject figures = areaFigures(member, area, period[0], period[1]);
                if (figures.getIntValue(field) > 0) {
                    figures.put("statusnum", figures.getIntValue(field));
                    rows.add(figures);
                }
            }
        }
        rows.sort(Comparator.comparingInt((JSONObject r) -> r.getIntValue("statusnum")).reversed());
        return Reply.rows(new JSONArray(new ArrayList<>(BackendServer.page(rows, request))), rows.size());
    }

    /** L.11: the days of the month yyyy_mm on which username had status, with that day's figures. */
    private Reply daysWithStatus(Request request) {
        String field = STATUS_COUNTS.get(request.param("status"));
        YearMonth month = Period.month(request.param("yyyy_mm"), today());
        JSONObject member = staffByUsername(request.param("username"));
        if (field == null || member == null) {
            return Reply.fail(0, "未找到该员工的考勤");
        }
        JSONObject area = area(member.getIntValue("apdevideid"));
        LocalDate end = month.atEndOfMonth().isAfter(today()) ? today() : month.atEndOfMonth();
        JSONArray rows = new JSONArray();
        for (LocalDate day = month.atDay(1); !day.isAfter(end); day = day.plusDays(1)) {
            JSONObject figures = areaFigures(member, area, day, day);
            if (figures.getIntValue(field) > 0) {
                figures.put("statusnum", figures.getIntValue(field));
                rows.add(figures);
            }
        }
        return Reply.rows(rows, rows.size());
    }

    /** L.12: each staff member of area_id in the month yyyy_mm with the month's figures; key searches name and phone; sorted, paged. */
    private Reply areaMonthFigures(Request request) {
        YearMonth month = Period.month(request.param("yyyy_mm"), today());
        String key = request.param("key");
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject area : staffAreas(intParam(request, "area_id", -1))) {
            for (JSONObject member : staffOf(area.getIntValue("apdevideid"))) {
                JSONObject figures = areaFigures(member, area, month.atDay(1), month.atEndOfMonth());
                if (key == null || contains(key, figures.getString("usertruename"), figures.getString("kqlog_username"))) {
                    rows.add(figures);
                }
            }
        }
        sort(rows, request.param("orderfield"), request.param("ordertype"), "usertruename");
        return Reply.rows(new JSONArray(new ArrayList<>(BackendServer.page(rows, request))), rows.size());
    }

    /** The attendance module's figures of a staff member, in his work area. */
    private JSONObject areaFigures(JSONObject member, JSONObject area, LocalDate from, LocalDate to) {
        JSONObject figures = AttendanceModule.of(store).figures(member.getString("user_id"), from, to);
        figures.put("areaname", area.getString("apdevidename"));
        figures.put("kqlog_user_areaid", area.getIntValue("apdevideid"));
        return figures;
    }

    /** yyyy_mm_dd → that day; else yyyy_mm → that month up to today; else today. */
    private LocalDate[] attendancePeriod(Request request) {
        if (request.param("yyyy_mm_dd") != null) {
            LocalDate day = Period.day(request.param("yyyy_mm_dd"), today());
            return new LocalDate[] {day, day};
        }
        YearMonth month = Period.month(request.param("yyyy_mm"), today());
        return new LocalDate[] {month.atDay(1), month.atEndOfMonth()};
    }

    /** The areas that have staff, or only areaId (unless -1). */
    private List<JSONObject> staffAreas(int areaId) {
        List<JSONObject> areas = new ArrayList<>();
        for (Object item : store.list("apAreas")) {
            JSONObject area = (JSONObject) item;
            int id = area.getIntValue("apdevideid");
            if ((areaId == -1 || areaId == id) && !staffOf(id).isEmpty()) {
                areas.add(area);
            }
        }
        return areas;
    }

    private List<JSONObject> staffOf(int areaId) {
        List<JSONObject> staff = new ArrayList<>();
        for (Object item : store.list("mgcStaff")) {
            if (((JSONObject) item).getIntValue("apdevideid") == areaId) {
                staff.add((JSONObject) item);
            }
        }
        return staff;
    }

    // ---------------------------------------------------------------- H.6 - H.8 visitors

    /**
     * H.6: the visitors (visitor module) seen on the day (type 1) or in the month (type 2) of date,
     * in apdevideid (-1 = all areas), one row a visitor with their latest visit; key searches name,
     * phone, company and host; sorted by orderfield/ordertype.
     */
    private Reply visitors(Request request) {
        Period period = Period.of(request.param("date"), request.param("type"), today());
        int area = intParam(request, "apdevideid", -1);
        String key = request.param("key");
        Map<String, List<JSONObject>> byMac = new LinkedHashMap<>();
        for (Object item : store.list("visitors")) {
            JSONObject visit = (JSONObject) item;
            LocalDate day = day(BackendServer.millis(visit.getString("created_date")));
            if (!day.isBefore(period.from) && !day.isAfter(period.to)
                    && (area == -1 || areaOfAp(visit.getString("apmac")) == area)) {
                byMac.computeIfAbsent(visit.getString("usermac"), mac -> new ArrayList<>()).add(visit);
            }
        }
        List<JSONObject> rows = new ArrayList<>();
        for (List<JSONObject> visits : byMac.values()) {
            visits.sort(Comparator.comparing(v -> v.getString("created_date")));
            JSONObject row = visitorRow(visits);
            if (key == null || contains(key, row.getString("bus_visitor_truename"), row.getString("bus_visitor_mobile"),
                    row.getString("bus_visitor_company"), row.getString("bus_visitor_bfr"))) {
                rows.add(row);
            }
        }
        sort(rows, request.param("orderfield"), request.param("ordertype"), null);
        if (request.param("orderfield") == null) {
            rows.sort(Comparator.comparingLong((JSONObject r) -> r.getLongValue("lastvisittime")).reversed());
        }
        return Reply.rows(new JSONArray(new ArrayList<>(BackendServer.page(rows, request))), rows.size());
    }

    /** A visitor (bean MGCVisitor) from his visits of the period, the latest last. */
    private JSONObject visitorRow(List<JSONObject> visits) {
        JSONObject visit = visits.get(visits.size() - 1);
        JSONObject host = user(visit.getString("host_user_id"));
        int total = 0;
        for (JSONObject each : visits) {
            total += visitMinutes(each);
        }
        boolean online = visitOnline(visit);
        JSONObject row = new JSONObject(true);
        row.put("bus_visitor_mac", visit.getString("usermac"));
        row.put("bus_visitor_truename", visit.getString("vistor_truename"));
        row.put("bus_visitor_mobile", visit.getString("phone_number"));
        row.put("bus_visitor_sfz", visit.getString("sfz"));
        row.put("bus_visitor_weixin", visit.getString("weixin"));
        row.put("bus_visitor_company", visit.getString("company"));
        row.put("bus_visitor_mactype", visit.getString("mactype"));
        row.put("bus_visitor_bfr", host == null ? "" : host.getString("user_truename"));
        row.put("bus_visitor_bfr_mobile", host == null ? "" : host.getString("mobile"));
        row.put("bus_visitor_domain", store.company().getString("org_code"));
        row.put("bus_visitor_createtime", BackendServer.millis(visits.get(0).getString("created_date")));
        row.put("lastvisittime", BackendServer.millis(visit.getString("created_date")));
        row.put("ApPosition", apName(visit.getString("apmac")));
        row.put("isonline", online);
        row.put("bus_visitor_wifionline", online ? 1 : 0);
        row.put("bus_visitor_appectwifi", visit.getIntValue("status"));
        row.put("bus_visitor_wifiendtime", visit.getLongValue("wifi_end"));
        row.put("bencionlinetotaltime", online ? duration(visitMinutes(visit)) : "");
        row.put("dayonlinetime_text", duration(visitMinutes(visit)));
        row.put("monthcount", visits.size());
        row.put("visitnum", visits.size());
        row.put("monthtotaltime", duration(total));
        row.put("monthtotalminutes", total);
        return row;
    }

    /** Internet time of a visit: from its arrival to now or the end of the granted time; 0 when never released. */
    private int visitMinutes(JSONObject visit) {
        if (visit.getIntValue("status") != 1) {
            return 0;
        }
        long start = BackendServer.millis(visit.getString("created_date"));
        long end = Math.min(store.now(), visit.getLongValue("wifi_end"));
        return (int) Math.max(0, (end - start) / 60_000);
    }

    private boolean visitOnline(JSONObject visit) {
        return visit.getIntValue("status") == 1 && visit.getLongValue("wifi_end") > store.now();
    }

    /** H.7: data = {list_area: the areas the user manages} (YGZQuyuInfo). */
    private Reply managedAreas(Request request) {
        JSONArray list = new JSONArray();
        JSONObject managed = store.find("apAreaManagers", "user_id", request.userId());
        if (managed != null) {
            for (Object id : managed.getJSONArray("apdevideids")) {
                JSONObject area = area(((Number) id).intValue());
                JSONObject row = new JSONObject(true);
                row.put("bus_apdevide_oid", area.getIntValue("apdevideid"));
                row.put("bus_apdevide_name", area.getString("apdevidename"));
                row.put("bus_apdevide_domain", store.company().getString("org_code"));
                row.put("bus_apdevide_pid", area.getIntValue("pid"));
                row.put("bus_apdevide_treeid", area.getString("treeid"));
                row.put("bus_apdevide_orderid", area.getIntValue("orderid"));
                row.put("bus_apdevide_treename", area.getString("treename"));
                list.add(row);
            }
        }
        JSONObject data = new JSONObject(true);
        data.put("list_area", list);
        return Reply.ok(data);
    }

    /** H.8: the visits of the visitor phone user_mac in the month yyyy_mm, first first (YGZUserMonthFangwen). */
    private Reply visitorMonth(Request request) {
        YearMonth month = Period.month(request.param("yyyy_mm"), today());
        List<JSONObject> rows = new ArrayList<>();
        for (Object item : store.list("visitors")) {
            JSONObject visit = (JSONObject) item;
            long start = BackendServer.millis(visit.getString("created_date"));
            if (!visit.getString("usermac").equals(request.param("user_mac")) || !YearMonth.from(day(start)).equals(month)) {
                continue;
            }
            int stay = visitMinutes(visit);
            JSONObject host = user(visit.getString("host_user_id"));
            JSONObject row = new JSONObject(true);
            row.put("bus_visitor_log_id", visit.getIntValue("visitor_id"));
            row.put("bus_visitor_log_mac", visit.getString("usermac"));
            row.put("bus_visitor_log_apmac", visit.getString("apmac"));
            row.put("bus_visitor_log_areaid", areaOfAp(visit.getString("apmac")));
            row.put("bus_visitor_log_areaname", areaName(areaOfAp(visit.getString("apmac"))));
            row.put("bus_visitor_log_bfr", host == null ? "" : host.getString("user_truename"));
            row.put("bus_visitor_log_date", start);
            row.put("bus_visitor_log_createtime", start);
            row.put("firsttime", start);
            row.put("endtime", start + stay * 60_000L);
            row.put("tingliutime", duration(stay));
            rows.add(row);
        }
        rows.sort(Comparator.comparingLong(r -> r.getLongValue("firsttime")));
        return Reply.rows(new JSONArray(new ArrayList<>(BackendServer.page(rows, request))), rows.size());
    }

    // ---------------------------------------------------------------- §3.1 pages 5 - 8

    /** Page 5: staff present in each area on date. */
    private Reply presencePage(Request request) {
        Period period = Period.of(request.param("date"), null, today());
        List<String[]> lines = new ArrayList<>();
        for (Object item : store.list("apAreas")) {
            JSONObject area = (JSONObject) item;
            lines.add(new String[] {area.getString("apdevidename"), seenIn(area.getIntValue("apdevideid"), period) + "人"});
        }
        return page("人员分布 " + request.param("date"), lines);
    }

    /** Page 6: the people of one area on date with their time there. */
    private Reply areaPage(Request request) {
        int areaId = intParam(request, "apdevideid", -1);
        Period period = Period.of(request.param("date"), null, today());
        List<String[]> lines = new ArrayList<>();
        for (Object item : store.list("mgcStaff")) {
            JSONObject member = (JSONObject) item;
            List<JSONObject> sessions = sessions(member.getString("user_id"), areaId, period.from, period.to);
            if (!sessions.isEmpty()) {
                lines.add(new String[] {user(member.getString("user_id")).getString("user_truename"),
                        personRow(member, areaId, sessions).getString("totaltime")});
            }
        }
        return page(areaName(areaId) + " " + request.param("date"), lines);
    }

    /** Page 7: one person's time in each area on the day (type 1) or month (type 2) of date. */
    private Reply personPage(Request request) {
        Period period = Period.of(request.param("date"), request.param("type"), today());
        JSONObject member = staffByUsername(request.param("username"));
        List<String[]> lines = new ArrayList<>();
        if (member != null) {
            for (Object item : store.list("apAreas")) {
                int areaId = ((JSONObject) item).getIntValue("apdevideid");
                List<JSONObject> sessions = sessions(member.getString("user_id"), areaId, period.from, period.to);
                if (!sessions.isEmpty()) {
                    lines.add(new String[] {areaName(areaId), personRow(member, areaId, sessions).getString("totaltime")});
                }
            }
        }
        return page("在线分析 " + request.param("date"), lines);
    }

    /** Page 8: staff seen on date in each of the chosen areas (the repeated apdevideids parameter). */
    private Reply comparePage(Request request) {
        Period period = Period.of(request.param("date"), null, today());
        List<String[]> lines = new ArrayList<>();
        for (Object item : store.list("apAreas")) {
            JSONObject area = (JSONObject) item;
            if (!request.params("apdevideids").contains(area.getString("apdevideid"))) {
                continue;
            }
            lines.add(new String[] {area.getString("apdevidename"), seenIn(area.getIntValue("apdevideid"), period) + "人"});
        }
        return page("区域对比 " + request.param("date"), lines);
    }

    private int seenIn(int areaId, Period period) {
        int seen = 0;
        for (Object item : store.list("mgcStaff")) {
            if (!sessions(((JSONObject) item).getString("user_id"), areaId, period.from, period.to).isEmpty()) {
                seen++;
            }
        }
        return seen;
    }

    /** A small HTML page: a title and a table of name / value lines. */
    static Reply page(String title, List<String[]> lines) {
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>")
                .append(escape(title)).append("</title></head><body><h3>").append(escape(title)).append("</h3><table>");
        for (String[] line : lines) {
            html.append("<tr>");
            for (String cell : line) {
                html.append("<td>").append(escape(cell)).append("</td>");
            }
            html.append("</tr>");
        }
        if (lines.isEmpty()) {
            html.append("<tr><td>暂无数据</td></tr>");
        }
        return Reply.raw("text/html;charset=UTF-8", html.append("</table></body></html>").toString());
    }

    private static String escape(String text) {
        return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    // ---------------------------------------------------------------- sessions and lookups

    /** Gives a sighting its start and end (null = still there) in ms from minutes ago or a day offset with times. */
    static void settle(JSONObject sighting, long now) {
        if (sighting.containsKey("start")) {
            return;
        }
        if (sighting.containsKey("from_minutes_ago")) {
            sighting.put("start", now - sighting.getLongValue("from_minutes_ago") * 60_000L);
            sighting.put("end", sighting.get("to_minutes_ago") == null ? null
                    : now - sighting.getLongValue("to_minutes_ago") * 60_000L);
        } else {
            LocalDate day = Instant.ofEpochMilli(now).atZone(ZoneId.systemDefault()).toLocalDate()
                    .plusDays(sighting.getIntValue("day"));
            sighting.put("start", millis(day.atTime(LocalTime.parse(sighting.getString("from")))));
            sighting.put("end", sighting.get("to") == null ? null : millis(day.atTime(LocalTime.parse(sighting.getString("to")))));
        }
    }

    /** The user's sessions starting from..to, in areaId (-1 = any), earliest first. */
    private List<JSONObject> sessions(String userId, int areaId, LocalDate from, LocalDate to) {
        List<JSONObject> sessions = new ArrayList<>();
        for (Object item : store.list("mgcSightings")) {
            JSONObject session = (JSONObject) item;
            LocalDate day = day(session.getLongValue("start"));
            if (userId.equals(session.getString("user_id")) && !day.isBefore(from) && !day.isAfter(to)
                    && session.getLongValue("start") <= store.now()
                    && (areaId == -1 || areaOfAp(session.getString("apmac")) == areaId)) {
                sessions.add(session);
            }
        }
        sessions.sort(Comparator.comparingLong(s -> s.getLongValue("start")));
        return sessions;
    }

    private boolean onlineIn(String userId, int areaId) {
        for (JSONObject session : sessions(userId, areaId, today(), today())) {
            if (session.get("end") == null) {
                return true;
            }
        }
        return false;
    }

    private Long arrival(String userId, LocalDate day) {
        List<JSONObject> sessions = sessions(userId, -1, day, day);
        return sessions.isEmpty() ? null : sessions.get(0).getLong("start");
    }

    /** The end of the day's last session, null when none or when the user is still there. */
    private Long departure(String userId, LocalDate day) {
        List<JSONObject> sessions = sessions(userId, -1, day, day);
        return sessions.isEmpty() ? null : sessions.get(sessions.size() - 1).getLong("end");
    }

    private int minutes(JSONObject session) {
        long end = session.get("end") == null ? store.now() : session.getLongValue("end");
        return (int) ((end - session.getLongValue("start")) / 60_000);
    }

    private int areaOfAp(String apmac) {
        for (Object item : store.list("apAreas")) {
            JSONObject area = (JSONObject) item;
            for (Object ap : area.getJSONArray("aps")) {
                if (((JSONObject) ap).getString("apmac").equalsIgnoreCase(String.valueOf(apmac))) {
                    return area.getIntValue("apdevideid");
                }
            }
        }
        return -1;
    }

    private String apName(String apmac) {
        for (Object item : store.list("apAreas")) {
            for (Object ap : ((JSONObject) item).getJSONArray("aps")) {
                if (((JSONObject) ap).getString("apmac").equalsIgnoreCase(String.valueOf(apmac))) {
                    return ((JSONObject) ap).getString("apname");
                }
            }
        }
        return "";
    }

    private JSONObject area(int id) {
        return store.find("apAreas", "apdevideid", String.valueOf(id));
    }

    private String areaName(int id) {
        JSONObject area = area(id);
        return area == null ? "" : area.getString("apdevidename");
    }

    private JSONObject user(String userId) {
        return store.find("users", "user_id", userId);
    }

    private String departmentName(JSONObject user) {
        JSONObject department = store.find("departments", "department_id", user.getString("department_id"));
        return department == null ? "" : department.getString("department_name");
    }

    /** The staff member whose phone number (username) is given. */
    private JSONObject staffByUsername(String username) {
        JSONObject user = store.find("users", "mobile", username);
        return user == null ? null : store.find("mgcStaff", "user_id", user.getString("user_id"));
    }

    private LocalDate today() {
        return day(store.now());
    }

    // ---------------------------------------------------------------- shared helpers

    /** A day, or a month, asked for by a date text ("yyyy-M-d" or "yyyy-M") and a type (2 = month). */
    static final class Period {
        final LocalDate from;
        final LocalDate to;
        final boolean month;

        private Period(LocalDate from, LocalDate to, boolean month) {
            this.from = from;
            this.to = to;
            this.month = month;
        }

        /** type 2 or a date without day → its month; else the day; no date → today. */
        static Period of(String date, String type, LocalDate today) {
            String[] parts = date == null ? new String[0] : date.trim().split("-");
            if ("2".equals(type) || parts.length == 2) {
                YearMonth month = month(date, today);
                return new Period(month.atDay(1), month.atEndOfMonth(), true);
            }
            LocalDate day = day(date, today);
            return new Period(day, day, false);
        }

        static LocalDate day(String date, LocalDate fallback) {
            String[] parts = date == null ? new String[0] : date.trim().split("[- ]");
            if (parts.length < 3) {
                return fallback;
            }
            return LocalDate.of(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]), Integer.parseInt(parts[2]));
        }

        static YearMonth month(String date, LocalDate fallback) {
            String[] parts = date == null ? new String[0] : date.trim().split("-");
            if (parts.length < 2) {
                return YearMonth.from(fallback);
            }
            return YearMonth.of(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]));
        }
    }

    /**
     * Sorts rows by a field (ordertype asc, else desc); a text duration field sorts by the minutes
     * kept beside it (field "totaltime" by "totalminutes", ...); no field → by fallback ascending.
     */
    static void sort(List<JSONObject> rows, String field, String ordertype, String fallback) {
        String by = field != null ? field : fallback;
        if (by == null) {
            return;
        }
        String minutesField = by.replace("time", "minutes").replace("_text", "").replace("minutesstr", "minutes");
        String key = rows.stream().anyMatch(r -> r.containsKey(minutesField)) ? minutesField : by;
        Function<JSONObject, Object> value = r -> r.get(key);
        Comparator<JSONObject> order = (a, b) -> compare(value.apply(a), value.apply(b));
        rows.sort(field == null || "asc".equals(ordertype) ? order : order.reversed());
    }

    private static int compare(Object a, Object b) {
        if (a == null || b == null) {
            return a == null ? (b == null ? 0 : -1) : 1;
        }
        if (a instanceof Number && b instanceof Number) {
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        }
        return a.toString().compareTo(b.toString());
    }

    static boolean contains(String key, String... texts) {
        for (String text : texts) {
            if (text != null && text.contains(key)) {
                return true;
            }
        }
        return false;
    }

    static int intParam(Request request, String name, int fallback) {
        String value = request.param(name);
        return value == null ? fallback : Integer.parseInt(value.trim());
    }

    /** 135 → "2小时15分", 40 → "40分钟". */
    static String duration(int minutes) {
        return minutes >= 60 ? minutes / 60 + "小时" + minutes % 60 + "分" : minutes + "分钟";
    }

    static LocalDate day(long millis) {
        return Instant.ofEpochMilli(millis).atZone(ZoneId.systemDefault()).toLocalDate();
    }

    static LocalDateTime time(long millis) {
        return LocalDateTime.ofInstant(Instant.ofEpochMilli(millis), ZoneId.systemDefault());
    }

    static String dateTime(long millis) {
        return DATE_TIME.format(time(millis));
    }

    static long millis(LocalDateTime time) {
        return time.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }
}
