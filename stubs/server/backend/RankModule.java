// Stand-in back-end (tests only): §2.G rankings of server-spec — personal and team boards (勤奋榜 early
// arrival, 劳模榜 work hours, 加油榜 late minutes) per day/week/month computed from the sign-in/out days
// of ranks.json, likes, covers and the records page /app/kaoqin/listpage (§3.1).
package backend;

import backend.BackendServer.Reply;
import backend.BackendServer.Request;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.DayOfWeek;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class RankModule {

    static final String DILIGENT = "勤奋榜";
    static final String MODEL = "劳模榜";
    static final String CHEER = "加油榜";
    /** Cover lists by key: rankUserCovers [{user_id, cover}], rankDepartmentCovers [{department_id, cover}]. */
    private static final Map<String, String> COVERS = Map.of("user_id", "rankUserCovers",
            "department_id", "rankDepartmentCovers");
    private static final String[] WEEKDAYS = {"星期一", "星期二", "星期三", "星期四", "星期五", "星期六", "星期日"};

    private final BackendServer server;
    private final Store store;

    /**
     * ranks.json: rankShift [{shangban, xiaban}]; rankAttendance [{user_id, days: ["in-out", ...]}]
     * where days[i] is the day i days before the server's today ("" = no sign-in, "08:40-" = signed
     * in, not yet out); rankLikes [{liker, user_id, type, daysAgo}]; rankDepartmentLikes [{liker,
     * department_id, daysAgo}]; rankUserCovers, rankDepartmentCovers (see COVERS). The days
     * become rankDays [{user_id, date, signin, signout}] (used while the attendance module has no
     * punches, see day()) and daysAgo becomes date (yyyy-MM-dd).
     */
    RankModule(BackendServer server, Store store) {
        this.server = server;
        this.store = store;
        store.merge("/ranks.json");
        LocalDate today = today(store);
        JSONArray days = store.list("rankDays");
        for (Object item : store.list("rankAttendance")) {
            JSONObject attendance = (JSONObject) item;
            JSONArray list = attendance.getJSONArray("days");
            for (int i = 0; i < list.size(); i++) {
                String text = list.getString(i);
                if (text.isEmpty()) {
                    continue;
                }
                String[] times = text.split("-", -1);
                JSONObject day = new JSONObject(true);
                day.put("user_id", attendance.getString("user_id"));
                day.put("date", today.minusDays(i).toString());
                day.put("signin", times[0]);
                day.put("signout", times.length > 1 && !times[1].isEmpty() ? times[1] : null);
                days.add(day);
            }
        }
        store.list("rankAttendance").clear();
        for (String likes : new String[] {"rankLikes", "rankDepartmentLikes"}) {
            for (Object item : store.list(likes)) {
                JSONObject like = (JSONObject) item;
                if (like.containsKey("daysAgo")) {
                    like.put("date", today.minusDays(like.getIntValue("daysAgo")).toString());
                    like.remove("daysAgo");
                }
            }
        }
        server.route("/app/kaoqin/showUserList", true, this::userList);
        server.route("/app/kaoqin/showDepartmentUserList", true, this::departmentUserList);
        server.route("/app/kaoqin/showDepartmentList", true, this::departmentList);
        server.route("/app/kaoqin/showDepartmentListByDepartment_id", true, this::departmentMembers);
        server.route("/app/kaoqin/addUserLike", true, this::addUserLike);
        server.route("/app/kaoqin/addDepartmentLike", true, this::addDepartmentLike);
        server.route("/app/kaoqin/uploadCover", true, this::uploadCover);
        server.route("/app/kaoqin/uploadDepartmentCover", true, this::uploadDepartmentCover);
        server.route("/app/kaoqin/listpage", false, this::listPage);
    }

    // ---------------------------------------------------------------- day data (also used by GoalModule)

    /** The server's today. */
    static LocalDate today(Store store) {
        return Instant.ofEpochMilli(store.now()).atZone(ZoneId.systemDefault()).toLocalDate();
    }

    /**
     * The user's sign-in/out of the day {user_id, date, signin, signout} ("HH:mm", signout null
     * until a second punch), null without one: from the attendance module's punches when there are
     * any (so one-key signing shows here too), else from ranks.json.
     */
    static JSONObject day(Store store, String userId, LocalDate date) {
        String text = date.toString();
        JSONArray punches = store.list("attendancePunches");
        if (!punches.isEmpty()) {
            String first = null;
            String last = null;
            for (Object item : punches) {
                JSONObject punch = (JSONObject) item;
                String time = punch.getString("time");
                if (userId.equals(punch.getString("user_id")) && time.startsWith(text)) {
                    first = first == null || time.compareTo(first) < 0 ? time : first;
                    last = last == null || time.compareTo(last) > 0 ? time : last;
                }
            }
            if (first == null) {
                return null;
            }
            JSONObject day = new JSONObject(true);
            day.put("user_id", userId);
            day.put("date", text);
            day.put("signin", first.substring(11, 16));
            day.put("signout", last.equals(first) ? null : last.substring(11, 16));
            return day;
        }
        for (Object item : store.list("rankDays")) {
            JSONObject day = (JSONObject) item;
            if (day.getString("user_id").equals(userId) && day.getString("date").equals(text)) {
                return day;
            }
        }
        return null;
    }

    /** Minutes signed in before the shift start (0 when late or without a sign-in). */
    static int early(Store store, JSONObject day) {
        return day == null ? 0 : Math.max(0, shiftStart(store) - minutes(day.getString("signin")));
    }

    /** Minutes signed in after the shift start (0 when early or without a sign-in). */
    static int late(Store store, JSONObject day) {
        return day == null ? 0 : Math.max(0, minutes(day.getString("signin")) - shiftStart(store));
    }

    /** Hours between sign-in and sign-out, 0 while not signed out. */
    static double workHours(JSONObject day) {
        if (day == null || day.getString("signout") == null) {
            return 0;
        }
        return (minutes(day.getString("signout")) - minutes(day.getString("signin"))) / 60.0;
    }

    static String weekday(LocalDate date) {
        return WEEKDAYS[date.getDayOfWeek().getValue() - 1];
    }

    /** The shift start in minutes: the attendance module's schedule, else ranks.json's rankShift. */
    private static int shiftStart(Store store) {
        JSONArray schedules = store.list("attendanceSchedules");
        return minutes(schedules.isEmpty() ? store.list("rankShift").getJSONObject(0).getString("shangban")
                : schedules.getJSONObject(0).getString("shangbantime"));
    }

    private static int minutes(String time) {
        String[] parts = time.split(":");
        return Integer.parseInt(parts[0]) * 60 + Integer.parseInt(parts[1]);
    }

    /** yyyy-MM-dd or yyyy-M-d (a month yyyy-MM gives its first day). */
    private static LocalDate parseDate(String text) {
        String[] parts = text.trim().split("[-/ ]");
        return LocalDate.of(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]),
                parts.length > 2 ? Integer.parseInt(parts[2]) : 1);
    }

    // ---------------------------------------------------------------- ranking

    /** A period of days, from..to inclusive. */
    private record Period(LocalDate from, LocalDate to) {

        static Period of(int range, LocalDate date) {
            if (range == 1) {
                return new Period(date.with(DayOfWeek.MONDAY), date);
            }
            if (range == 2) {
                return new Period(date.withDayOfMonth(1), date);
            }
            return new Period(date, date);
        }

        static Period month(LocalDate date) {
            return new Period(date.withDayOfMonth(1), date.withDayOfMonth(date.lengthOfMonth()));
        }
    }

    /** The user's figures over the period: early = average early minutes of the signed-in days. */
    private record Figures(int early, double work, int late, boolean timing) {
    }

    /** The 勤奋榜 score of the user for this week, Monday to today: the week board's figures. */
    static int weekEarly(Store store, String userId) {
        return figures(store, userId, Period.of(1, today(store))).early;
    }

    private static Figures figures(Store store, String userId, Period period) {
        int earlySum = 0;
        int signedDays = 0;
        double work = 0;
        int late = 0;
        for (LocalDate date = period.from; !date.isAfter(period.to); date = date.plusDays(1)) {
            JSONObject day = day(store, userId, date);
            if (day == null) {
                continue;
            }
            signedDays++;
            earlySum += early(store, day);
            work += workHours(day);
            late += late(store, day);
        }
        JSONObject today = day(store, userId, today(store));
        boolean timing = today != null && today.getString("signout") == null;
        return new Figures(signedDays == 0 ? 0 : Math.round((float) earlySum / signedDays), work, late, timing);
    }

    private static double score(String type, Figures figures) {
        return MODEL.equals(type) ? figures.work : CHEER.equals(type) ? figures.late : figures.early;
    }

    /** 勤勉榜 (sent by SingleRankDetail) is the 勤奋榜; absent = 勤奋榜. */
    private static String rankType(String type) {
        return type == null || "勤勉榜".equals(type) ? DILIGENT : type;
    }

    /**
     * SingleRankBeans of the users for the period, in rank order: those with a positive score get
     * ranks 1.. (equal scores share a place: 1, 2, 2, 4), the others rank 0 at the end.
     */
    private List<JSONObject> rank(String type, List<JSONObject> users, Period period, String me) {
        List<JSONObject> entries = new ArrayList<>();
        // by identity: setting an entry's rank changes its hash as a JSONObject
        Map<JSONObject, Double> scores = new IdentityHashMap<>();
        for (JSONObject user : users) {
            Figures figures = figures(store, user.getString("user_id"), period);
            JSONObject entry = new JSONObject(true);
            entry.put("user_id", user.getString("user_id"));
            entry.put("user_truename", user.getString("user_truename"));
            entry.put("avatar", user.getString("avatar"));
            entry.put("user_cover", cover("user_id", user.getString("user_id")));
            entry.put("rank", 0);
            entry.put("like_count", likes(user.getString("user_id"), type));
            entry.put("isLike", liked(me, user.getString("user_id"), type, today(store).toString()));
            entry.put("zaodaotime", figures.early);
            entry.put("worktime", String.format(Locale.ROOT, "%.1f", figures.work));
            entry.put("chidaotime", figures.late);
            entry.put("status", figures.timing ? "TIMING" : null);
            scores.put(entry, score(type, figures));
            entries.add(entry);
        }
        entries.sort((a, b) -> Double.compare(scores.get(b), scores.get(a)));
        for (int i = 0; i < entries.size() && scores.get(entries.get(i)) > 0; i++) {
            boolean tie = i > 0 && scores.get(entries.get(i)).equals(scores.get(entries.get(i - 1)));
            entries.get(i).put("rank", tie ? entries.get(i - 1).getIntValue("rank") : i + 1);
        }
        return entries;
    }

    private static JSONArray ranked(List<JSONObject> entries) {
        JSONArray list = new JSONArray();
        for (JSONObject entry : entries) {
            if (entry.getIntValue("rank") > 0) {
                list.add(entry);
            }
        }
        return list;
    }

    private List<JSONObject> users() {
        List<JSONObject> users = new ArrayList<>();
        for (Object item : store.list("users")) {
            users.add((JSONObject) item);
        }
        return users;
    }

    private List<JSONObject> members(String departmentId) {
        List<JSONObject> members = new ArrayList<>();
        for (JSONObject user : users()) {
            if (user.getString("department_id").equals(departmentId)) {
                members.add(user);
            }
        }
        return members;
    }

    /** The reference day: yyyy_mm_dd, else today (yesterday for 劳模榜, which shows finished days). */
    private LocalDate referenceDay(String text, String type) {
        if (text != null) {
            return parseDate(text);
        }
        return MODEL.equals(type) ? today(store).minusDays(1) : today(store);
    }

    /**
     * G.1: the company's board of the type for the day (yyyy_mm_dd), its week and its month:
     * dayList/weekList/monthList hold the ranked users (element 0 = the cover), userday/userweek/
     * usermonth the caller's own entry (rank 0 = not on the list).
     */
    private Reply userList(Request request) {
        String type = rankType(request.param("type"));
        LocalDate date = referenceDay(request.param("yyyy_mm_dd"), type);
        String[] lists = {"dayList", "weekList", "monthList"};
        String[] own = {"userday", "userweek", "usermonth"};
        JSONObject data = new JSONObject(true);
        for (int range = 0; range < 3; range++) {
            List<JSONObject> entries = rank(type, users(), Period.of(range, date), request.userId());
            data.put(lists[range], ranked(entries));
            for (JSONObject entry : entries) {
                if (entry.getString("user_id").equals(request.userId())) {
                    // a copy: the same object twice would be written as a "$ref"
                    data.put(own[range], entry.clone());
                }
            }
        }
        return Reply.ok(data);
    }

    /**
     * G.2: one department's board of the type, for the day yyyy_mm_dd or the month yyyy_mm (today
     * without either); data = the ranked members, element 0 = the cover.
     */
    private Reply departmentUserList(Request request) {
        String type = rankType(request.param("type"));
        String departmentId = departmentParam(request);
        if (store.find("departments", "department_id", departmentId) == null) {
            return Reply.fail(0, "部门不存在");
        }
        Period period = request.param("yyyy_mm") != null && request.param("yyyy_mm_dd") == null
                ? Period.month(parseDate(request.param("yyyy_mm")))
                : Period.of(0, referenceDay(request.param("yyyy_mm_dd"), type));
        return Reply.ok(ranked(rank(type, members(departmentId), period, request.userId())));
    }

    private String departmentParam(Request request) {
        String departmentId = request.param("department_id");
        if (departmentId == null || "null".equals(departmentId)) {
            departmentId = store.find("users", "user_id", request.userId()).getString("department_id");
        }
        return departmentId;
    }

    /**
     * TeamRankBeans of all departments for the period: zaodaotime = the average early minutes of
     * the members who signed in; those above 0 get ranks 1.. (equal ones share a place), the others
     * rank 0 at the end.
     */
    private List<JSONObject> rankDepartments(Period period, LocalDate date, String me) {
        List<JSONObject> entries = new ArrayList<>();
        for (Object item : store.list("departments")) {
            JSONObject department = (JSONObject) item;
            String departmentId = department.getString("department_id");
            int sum = 0;
            int counted = 0;
            for (JSONObject member : members(departmentId)) {
                Figures figures = figures(store, member.getString("user_id"), period);
                if (hasDays(member.getString("user_id"), period)) {
                    sum += figures.early;
                    counted++;
                }
            }
            JSONObject entry = new JSONObject(true);
            entry.put("department_id", departmentId);
            entry.put("department_name", department.getString("department_name"));
            entry.put("department_cover", absolute(cover("department_id", departmentId)));
            entry.put("rank", 0);
            entry.put("zaodaotime", counted == 0 ? 0 : Math.round((float) sum / counted));
            entry.put("like_count", departmentLikes(departmentId));
            entry.put("isLike", departmentLiked(me, departmentId, today(store).toString()));
            entry.put("createdate", BackendServer.dateTime(store.now()));
            entry.put("kqdate", date.toString());
            entry.put("org_id", store.company().getString("org_id"));
            entries.add(entry);
        }
        entries.sort((a, b) -> Integer.compare(b.getIntValue("zaodaotime"), a.getIntValue("zaodaotime")));
        for (int i = 0; i < entries.size() && entries.get(i).getIntValue("zaodaotime") > 0; i++) {
            boolean tie = i > 0 && entries.get(i).getIntValue("zaodaotime") == entries.get(i - 1).getIntValue("zaodaotime");
            entries.get(i).put("rank", tie ? entries.get(i - 1).getIntValue("rank") : i + 1);
        }
        return entries;
    }

    private boolean hasDays(String userId, Period period) {
        for (LocalDate date = period.from; !date.isAfter(period.to); date = date.plusDays(1)) {
            if (day(store, userId, date) != null) {
                return true;
            }
        }
        return false;
    }

    /**
     * G.3: the departments' board for the day yyyy_mm_dd (today), its week and month, plus the
     * caller's department entry of each (department_day/_week/_month).
     */
    private Reply departmentList(Request request) {
        LocalDate date = referenceDay(request.param("yyyy_mm_dd"), DILIGENT);
        String myDepartment = store.find("users", "user_id", request.userId()).getString("department_id");
        String[] lists = {"dayList", "weekList", "monthList"};
        String[] own = {"department_day", "department_week", "department_month"};
        JSONObject data = new JSONObject(true);
        for (int range = 0; range < 3; range++) {
            List<JSONObject> entries = rankDepartments(Period.of(range, date), date, request.userId());
            JSONArray list = new JSONArray();
            for (JSONObject entry : entries) {
                if (entry.getIntValue("rank") > 0) {
                    list.add(entry);
                }
                if (entry.getString("department_id").equals(myDepartment)) {
                    data.put(own[range], entry.clone());
                }
            }
            data.put(lists[range], list);
        }
        return Reply.ok(data);
    }

    /**
     * G.4: one department for the day yyyy_mm_dd (today), its week and month: the department's
     * figures and its members by early minutes (avatar as absolute URL, rank 0 = not on the list).
     */
    private Reply departmentMembers(Request request) {
        String departmentId = departmentParam(request);
        if (store.find("departments", "department_id", departmentId) == null) {
            return Reply.fail(0, "部门不存在");
        }
        LocalDate date = referenceDay(request.param("yyyy_mm_dd"), DILIGENT);
        String[] lists = {"dayList", "weekList", "monthList"};
        JSONObject data = new JSONObject(true);
        for (int range = 0; range < 3; range++) {
            Period period = Period.of(range, date);
            JSONObject list = null;
            for (JSONObject entry : rankDepartments(period, date, request.userId())) {
                if (entry.getString("department_id").equals(departmentId)) {
                    list = entry;
                }
            }
            JSONArray userList = new JSONArray();
            for (JSONObject entry : rank(DILIGENT, members(departmentId), period, request.userId())) {
                JSONObject member = new JSONObject(true);
                member.put("user_id", entry.getString("user_id"));
                member.put("user_truename", entry.getString("user_truename"));
                member.put("department_name", list.getString("department_name"));
                member.put("avatar", absolute(entry.getString("avatar")));
                member.put("rank", entry.getIntValue("rank"));
                member.put("zaodaotime", entry.getIntValue("zaodaotime"));
                member.put("like_count", entry.getIntValue("like_count"));
                userList.add(member);
            }
            list.put("userList", userList);
            data.put(lists[range], list);
        }
        return Reply.ok(data);
    }

    // ---------------------------------------------------------------- likes and covers

    private int likes(String userId, String type) {
        int count = 0;
        for (Object item : store.list("rankLikes")) {
            JSONObject like = (JSONObject) item;
            if (like.getString("user_id").equals(userId) && like.getString("type").equals(type)) {
                count++;
            }
        }
        return count;
    }

    private boolean liked(String liker, String userId, String type, String date) {
        for (Object item : store.list("rankLikes")) {
            JSONObject like = (JSONObject) item;
            if (like.getString("liker").equals(liker) && like.getString("user_id").equals(userId)
                    && like.getString("type").equals(type) && like.getString("date").equals(date)) {
                return true;
            }
        }
        return false;
    }

    private int departmentLikes(String departmentId) {
        int count = 0;
        for (Object item : store.list("rankDepartmentLikes")) {
            if (((JSONObject) item).getString("department_id").equals(departmentId)) {
                count++;
            }
        }
        return count;
    }

    private boolean departmentLiked(String liker, String departmentId, String date) {
        for (Object item : store.list("rankDepartmentLikes")) {
            JSONObject like = (JSONObject) item;
            if (like.getString("liker").equals(liker) && like.getString("department_id").equals(departmentId)
                    && like.getString("date").equals(date)) {
                return true;
            }
        }
        return false;
    }

    /** The like's day: yyyy_mm_dd (normalised), else today. */
    private String likeDate(Request request) {
        String text = request.param("yyyy_mm_dd");
        return text == null ? today(store).toString() : parseDate(text).toString();
    }

    /** G.5: the caller likes list_user on the board type, once per day. */
    private Reply addUserLike(Request request) {
        String userId = request.param("list_user");
        String type = rankType(request.param("type"));
        String date = likeDate(request);
        if (store.find("users", "user_id", userId) == null) {
            return Reply.fail(0, "用户不存在");
        }
        if (liked(request.userId(), userId, type, date)) {
            return Reply.fail(0, "你今天已经点过赞了！~");
        }
        JSONObject like = new JSONObject(true);
        like.put("liker", request.userId());
        like.put("user_id", userId);
        like.put("type", type);
        like.put("date", date);
        store.list("rankLikes").add(like);
        return Reply.ok(likes(userId, type)).message("点赞成功");
    }

    /** G.6: the caller likes the department, once per day. */
    private Reply addDepartmentLike(Request request) {
        String departmentId = request.param("department_id");
        String date = likeDate(request);
        if (store.find("departments", "department_id", departmentId) == null) {
            return Reply.fail(0, "部门不存在");
        }
        if (departmentLiked(request.userId(), departmentId, date)) {
            return Reply.fail(0, "你今天已经点过赞了！~");
        }
        JSONObject like = new JSONObject(true);
        like.put("liker", request.userId());
        like.put("department_id", departmentId);
        like.put("date", date);
        store.list("rankDepartmentLikes").add(like);
        return Reply.ok(departmentLikes(departmentId)).message("点赞成功");
    }

    /** The stored cover of a user or department, "" without one. */
    private String cover(String key, String id) {
        JSONObject cover = store.find(COVERS.get(key), key, id);
        return cover == null ? "" : cover.getString("cover");
    }

    private void setCover(String key, String id, String path) {
        JSONObject cover = store.find(COVERS.get(key), key, id);
        if (cover == null) {
            cover = new JSONObject(true);
            cover.put(key, id);
            store.list(COVERS.get(key)).add(cover);
        }
        cover.put("cover", path);
    }

    private String absolute(String path) {
        return path != null && path.startsWith("/") ? server.url() + path : path;
    }

    /** G.7: the uploaded image becomes the caller's cover. */
    private Reply uploadCover(Request request) {
        if (request.files().isEmpty()) {
            return Reply.fail(0, "请选择封面图片");
        }
        setCover("user_id", request.userId(), request.files().get(0));
        return Reply.ok(request.files().get(0)).message("封面上传成功");
    }

    /** G.8: the uploaded image becomes the cover of the caller's department. */
    private Reply uploadDepartmentCover(Request request) {
        if (request.files().isEmpty()) {
            return Reply.fail(0, "请选择封面图片");
        }
        String departmentId = store.find("users", "user_id", request.userId()).getString("department_id");
        setCover("department_id", departmentId, request.files().get(0));
        return Reply.ok(request.files().get(0)).message("封面上传成功");
    }

    // ---------------------------------------------------------------- records page

    /**
     * §3.1 #2: GET ?user_id=&type=1|2|3 — the person's 劳模/加油/勤勉 records of this month, day by
     * day; ?department_id= — the department's members for today, this week and this month, with
     * links calling app.androidMethod("1"|"2"|"3") to switch the app's list below the page.
     */
    private Reply listPage(Request request) {
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width,initial-scale=1\"><title>排行记录</title>"
                + "<style>body{font-family:sans-serif;margin:8px}table{width:100%;border-collapse:collapse}"
                + "td,th{border-bottom:1px solid #eee;padding:4px;text-align:center}</style></head><body>");
        String departmentId = request.param("department_id");
        String userId = request.param("user_id");
        LocalDate today = today(store);
        if (departmentId != null) {
            JSONObject department = store.find("departments", "department_id", departmentId);
            if (department == null) {
                return page(html.append("<p>部门不存在</p>"));
            }
            html.append("<h3>").append(department.getString("department_name")).append(" 早到排行</h3><p>");
            String[] names = {"日排行", "周排行", "月排行"};
            for (int range = 0; range < 3; range++) {
                html.append("<a href=\"javascript:void(0)\" id=\"range").append(range + 1)
                        .append("\" onclick=\"window.app.androidMethod('").append(range + 1).append("')\">")
                        .append(names[range]).append("</a> ");
            }
            html.append("</p><table><tr><th>姓名</th><th>今日早到</th><th>本周平均</th><th>本月平均</th></tr>");
            for (JSONObject member : members(departmentId)) {
                html.append("<tr><td>").append(member.getString("user_truename")).append("</td>");
                for (int range = 0; range < 3; range++) {
                    html.append("<td>").append(figures(store, member.getString("user_id"), Period.of(range, today)).early)
                            .append("分钟</td>");
                }
                html.append("</tr>");
            }
        } else {
            JSONObject user = store.find("users", "user_id", userId);
            if (user == null) {
                return page(html.append("<p>用户不存在</p>"));
            }
            String type = request.param("type");
            String title = "1".equals(type) ? "劳模记录" : "2".equals(type) ? "加油记录" : "勤勉记录";
            String column = "1".equals(type) ? "工作时长" : "2".equals(type) ? "迟到" : "早到";
            html.append("<h3>").append(user.getString("user_truename")).append(" ").append(title)
                    .append("</h3><table><tr><th>日期</th><th>星期</th><th>签到</th><th>签退</th><th>")
                    .append(column).append("</th></tr>");
            for (LocalDate date = today; !date.isBefore(today.withDayOfMonth(1)); date = date.minusDays(1)) {
                JSONObject day = day(store, userId, date);
                if (day == null) {
                    continue;
                }
                String value = "1".equals(type) ? day.getString("signout") == null ? "计时中"
                        : String.format(Locale.ROOT, "%.1f小时", workHours(day))
                        : "2".equals(type) ? late(store, day) + "分钟" : early(store, day) + "分钟";
                html.append("<tr><td>").append(date).append("</td><td>").append(weekday(date))
                        .append("</td><td>").append(day.getString("signin")).append("</td><td>")
                        .append(day.getString("signout") == null ? "--" : day.getString("signout"))
                        .append("</td><td>").append(value).append("</td></tr>");
            }
        }
        html.append("</table>");
        return page(html);
    }

    private static Reply page(StringBuilder html) {
        return Reply.raw("text/html;charset=UTF-8", html.append("</body></html>").toString());
    }
}
