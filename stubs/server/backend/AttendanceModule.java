// Stand-in back-end (tests only): §2.C personal attendance and §2.D team statistics of server-spec.
// Every figure is computed from the stored punches, leaves and off-post records against the work
// schedule of /attendance.json; the punches of the current and the previous month are generated at
// load time from each user's day pattern, and oneKeySignKQ adds real ones.
package backend;

import backend.BackendServer.Reply;
import backend.BackendServer.Request;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.DayOfWeek;
import java.time.Duration;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.YearMonth;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

final class AttendanceModule {

    private static final DateTimeFormatter DATE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final DateTimeFormatter HOUR_MINUTE = DateTimeFormatter.ofPattern("HH:mm");
    private static final DateTimeFormatter CLOCK = DateTimeFormatter.ofPattern("HH:mm:ss");
    /** Indexed by DayOfWeek.getValue() % 7, so Sunday is 0. */
    private static final String[] WEEKDAYS = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
    private static final String[] STATUSES = {"迟到", "早退", "旷工", "离岗", "请假", "加班"};
    /** department_id of the team screens when the department picker returns "all" (KQTJFWActivity). */
    private static final String ALL_DEPARTMENTS = "-1";

    private final Store store;
    /** First day with records: the first day of the previous month at load time. */
    private LocalDate dataStart;

    AttendanceModule(BackendServer server, Store store) {
        this.store = store;
        store.merge("/attendance.json");
        generateRecords();
        MODULES.put(store, this);
        server.route("/app/kaoqin/showKaoQinConsole", true, this::console);
        server.route("/app/kaoqin/showMonthlyCalendar", true, this::monthlyCalendar);
        server.route("/app/kaoqin/showMonthlyCalendar_day", true, this::dayCalendar);
        server.route("/app/kaoqin/queryUserKaoQinSignWifiStatus", true, this::signStatus);
        server.route("/app/kaoqin/oneKeySignKQ", true, this::sign);
        server.route("/app/kaoqin/queryUserKaoQinSignWarn", true, this::reminder);
        server.route("/app/kaoqin/updateUserKaoQinSignWarn", true, this::updateReminder);
        server.route("/app/kaoqin/queryUserKaoQinRiLiInfo_bydays", true, this::plan);
        server.route("/app/kaoqin/addAbnormalApplication", true, this::addAbnormal);
        server.route("/rest/v1/kaoqin/queryUserKaoQinInfo_area_month_oneusername", true, this::monthLog);
        server.route("/rest/v1/kaoqin/queryKQUserMonthEveryDayInfo_bystatus", true, this::monthDaysByStatus);
        server.route("/rest/v1/kaoqin/queryKQUserMonthEveryDayInfo", true, this::monthEveryDay);
        server.route("/app/kaoqin/getUserKaoQinByMonth", true, this::monthSummary);
        server.route("/app/kaoqin/showKaoQinInfoByUser_idAndStatus", true, this::personDaysByStatus);
        server.route("/app/kaoqin/getDepartmentKaoQinByDate", true, this::departmentStatistics);
        server.route("/app/kaoqin/getManagerDepartments", true, this::managerDepartments);
        server.route("/app/kaoqin/showKaoQinInfoByDepartment_idsAndStatus", true, this::departmentMembersByStatus);
        server.route("/app/kaoqin/showDepartmentsAndUsers", true, this::departmentsAndUsers);
        server.route("/app/kaoqin/showUsersKaoQinInfo", true, this::usersReport);
        server.route("/rest/v1/kaoqin/usermonthkqinfo", true, this::monthPage);
    }

    // ---------------------------------------------------------------- records and evaluation

    /**
     * Turns each user's pattern (one code per day of month) into punches, leaves and off-post
     * records for the work days from the first day of the previous month to today; nothing later
     * than the server's clock is generated.
     */
    private void generateRecords() {
        LocalDateTime now = now();
        LocalDate today = now.toLocalDate();
        dataStart = today.withDayOfMonth(1).minusMonths(1);
        JSONObject schedule = schedule();
        String ssid = store.company().getString("ssid");
        for (Object item : store.list("attendancePatterns")) {
            JSONObject pattern = (JSONObject) item;
            String userId = pattern.getString("user_id");
            String codes = pattern.getString("pattern");
            int seed = Math.abs(userId.hashCode()) % 97;
            for (LocalDate day = dataStart; !day.isAfter(today); day = day.plusDays(1)) {
                if (!isWorkday(day)) {
                    continue;
                }
                String code = String.valueOf(codes.charAt((day.getDayOfMonth() - 1) % codes.length()));
                JSONObject rule = store.find("attendancePunchCodes", "code", code);
                if (rule == null) {
                    continue;
                }
                int jitter = (day.getDayOfMonth() * 7 + seed) % 9 - 4;
                int second = (day.getDayOfMonth() * 13 + seed) % 60;
                if (rule.getString("in") != null) {
                    addGeneratedPunch(userId, day.atTime(LocalTime.parse(rule.getString("in")))
                            .plusMinutes(jitter).withSecond(second), ssid, now);
                }
                if (rule.getString("out") != null) {
                    addGeneratedPunch(userId, day.atTime(LocalTime.parse(rule.getString("out")))
                            .plusMinutes(jitter).withSecond((second + 17) % 60), ssid, now);
                }
                if (rule.getString("leave_type") != null) {
                    JSONObject leave = new JSONObject(true);
                    leave.put("user_id", userId);
                    leave.put("date", day.toString());
                    leave.put("type", rule.getString("leave_type"));
                    leave.put("hours", rule.getDoubleValue("leave_hours"));
                    leave.put("startdate", day + " " + schedule.getString("shangbantime") + ":00");
                    leave.put("enddate", day + " " + schedule.getString("xiabantime") + ":00");
                    store.list("attendanceLeaves").add(leave);
                }
                if (rule.getString("offpost_start") != null
                        && !day.atTime(LocalTime.parse(rule.getString("offpost_end"))).isAfter(now)) {
                    JSONObject out = new JSONObject(true);
                    out.put("user_id", userId);
                    out.put("date", day.toString());
                    out.put("start", rule.getString("offpost_start"));
                    out.put("end", rule.getString("offpost_end"));
                    store.list("attendanceOffPosts").add(out);
                }
            }
        }
    }

    private void addGeneratedPunch(String userId, LocalDateTime time, String ssid, LocalDateTime now) {
        if (time.isAfter(now)) {
            return;
        }
        JSONObject punch = new JSONObject(true);
        punch.put("user_id", userId);
        punch.put("time", time.format(DATE_TIME));
        punch.put("ssid", ssid);
        punch.put("source", "pattern");
        store.list("attendancePunches").add(punch);
    }

    /** One user's attendance on one day, evaluated against the schedule. */
    private static final class Day {
        final LocalDate date;
        boolean workday;
        boolean future;
        boolean noData;
        final List<LocalDateTime> punches = new ArrayList<>();
        LocalDateTime in;
        LocalDateTime out;
        JSONObject leave;
        final List<JSONObject> offposts = new ArrayList<>();
        String up = "";
        String down = "";
        int lateMin;
        int earlyMin;
        int overtimeMin;
        int workMin;
        int earlyArrivalMin;
        int offpostMin;

        Day(LocalDate date) {
            this.date = date;
        }

        boolean counted() {
            return !future && !noData;
        }

        boolean absent() {
            return "旷工".equals(up) || "旷工".equals(down);
        }

        boolean abnormal() {
            return isAbnormal(up) || isAbnormal(down);
        }

        boolean has(String status) {
            if (!counted()) {
                return false;
            }
            switch (status) {
                case "迟到":
                    return "迟到".equals(up);
                case "早退":
                    return "早退".equals(down);
                case "旷工":
                    return absent();
                case "请假":
                    return leave != null;
                case "加班":
                    return overtimeMin > 0;
                case "离岗":
                    return !offposts.isEmpty();
                case "正常":
                    return workday && leave == null && "正常".equals(up) && "正常".equals(down)
                            && offposts.isEmpty();
                default:
                    return false;
            }
        }
    }

    private static boolean isAbnormal(String status) {
        return "迟到".equals(status) || "早退".equals(status) || "旷工".equals(status);
    }

    private Day evaluate(String userId, LocalDate date, LocalDateTime now) {
        JSONObject schedule = schedule();
        LocalDate today = now.toLocalDate();
        Day day = new Day(date);
        day.workday = isWorkday(date);
        day.future = date.isAfter(today);
        day.noData = date.isBefore(dataStart);
        String prefix = date.toString();
        for (Object item : store.list("attendancePunches")) {
            JSONObject punch = (JSONObject) item;
            if (userId.equals(punch.getString("user_id")) && punch.getString("time").startsWith(prefix)) {
                day.punches.add(LocalDateTime.parse(punch.getString("time"), DATE_TIME));
            }
        }
        day.punches.sort(null);
        for (Object item : store.list("attendanceLeaves")) {
            JSONObject leave = (JSONObject) item;
            if (userId.equals(leave.getString("user_id")) && prefix.equals(leave.getString("date"))) {
                day.leave = leave;
            }
        }
        LocalDateTime start = date.atTime(LocalTime.parse(schedule.getString("shangbantime")));
        LocalDateTime end = date.atTime(LocalTime.parse(schedule.getString("xiabantime")));
        // Leave applications approved in the approval module ("leaves") that overlap the work period.
        for (Object item : store.list("leaves")) {
            JSONObject leave = (JSONObject) item;
            if (!day.workday || !userId.equals(leave.getString("user_id")) || !"审批通过".equals(leave.getString("status"))) {
                continue;
            }
            LocalDateTime from = parseTime(leave.getString("startdate"));
            LocalDateTime to = parseTime(leave.getString("enddate"));
            if (from == null || to == null) {
                continue;
            }
            LocalDateTime overlapStart = from.isAfter(start) ? from : start;
            LocalDateTime overlapEnd = to.isBefore(end) ? to : end;
            if (overlapEnd.isAfter(overlapStart)) {
                JSONObject approved = new JSONObject(true);
                approved.put("type", leave.getString("type"));
                approved.put("hours", round1(minutes(overlapStart, overlapEnd) / 60.0));
                day.leave = approved;
            }
        }
        for (Object item : store.list("attendanceOffPosts")) {
            JSONObject out = (JSONObject) item;
            if (userId.equals(out.getString("user_id")) && prefix.equals(out.getString("date"))) {
                day.offposts.add(out);
                day.offpostMin += minutes(LocalTime.parse(out.getString("start")).atDate(date),
                        LocalTime.parse(out.getString("end")).atDate(date));
            }
        }
        if (!day.punches.isEmpty()) {
            day.in = day.punches.get(0);
            if (day.punches.size() > 1) {
                day.out = day.punches.get(day.punches.size() - 1);
                day.workMin = minutes(day.in, day.out);
            }
        }
        if (day.future || (day.noData && day.punches.isEmpty())) {
            return day;
        }
        if (!day.workday) {
            // Punches on a rest day count as overtime.
            if (day.in != null) {
                day.up = "加班";
                day.down = day.out != null ? "加班" : "";
                day.overtimeMin = day.workMin;
            }
            return day;
        }
        if (day.leave != null) {
            day.up = "请假";
            day.down = "请假";
            return day;
        }
        if (day.in == null) {
            if (date.isBefore(today) || !now.isBefore(end)) {
                day.up = "旷工";
                day.down = "旷工";
            }
        } else {
            int late = minutes(start, day.in);
            if (late > 0) {
                day.up = "迟到";
                day.lateMin = late;
            } else {
                day.up = "正常";
                day.earlyArrivalMin = minutes(day.in, start);
            }
            if (day.out != null) {
                int early = minutes(day.out, end);
                if (early > 0) {
                    day.down = "早退";
                    day.earlyMin = early;
                } else {
                    day.down = "正常";
                    int overtime = minutes(end, day.out);
                    if (overtime >= schedule.getIntValue("overtime_minutes")) {
                        day.overtimeMin = overtime;
                    }
                }
            } else if (date.isBefore(today)) {
                day.down = "旷工";
            }
        }
        // An approved appeal turns the appealed status back to normal.
        if (isAbnormal(day.up) && appealApproved(userId, date, day.up)) {
            day.up = "正常";
            day.lateMin = 0;
        }
        if (isAbnormal(day.down) && appealApproved(userId, date, day.down)) {
            day.down = "正常";
            day.earlyMin = 0;
        }
        return day;
    }

    private boolean appealApproved(String userId, LocalDate date, String type) {
        for (Object item : store.list("abnormals")) {
            JSONObject appeal = (JSONObject) item;
            if (userId.equals(appeal.getString("user_id")) && date.toString().equals(appeal.getString("yichanglog_date"))
                    && type.equals(appeal.getString("type")) && "审批通过".equals(appeal.getString("status"))) {
                return true;
            }
        }
        return false;
    }

    private List<Day> days(String userId, LocalDate from, LocalDate to, LocalDateTime now) {
        List<Day> days = new ArrayList<>();
        for (LocalDate date = from; !date.isAfter(to); date = date.plusDays(1)) {
            days.add(evaluate(userId, date, now));
        }
        return days;
    }

    /** Counts and durations of a run of days. */
    private static final class Summary {
        int yingdao;
        int shidao;
        int normal;
        int late;
        int lateMin;
        int early;
        int earlyMin;
        int absent;
        int leave;
        int leaveShijia;
        int leaveBingjia;
        int leaveOther;
        double leaveHours;
        int overtime;
        int overtimeWorkday;
        int overtimeRest;
        int overtimeMin;
        int offpost;
        int offpostDays;
        int offpostMin;
        int workMin;
        int earlyArrivalMin;
        int earlyDays;
        final JSONArray statuses = new JSONArray();

        Summary(List<Day> days) {
            for (Day day : days) {
                if (!day.counted()) {
                    continue;
                }
                if (day.workday) {
                    yingdao++;
                }
                if (!day.punches.isEmpty()) {
                    shidao++;
                }
                if (day.has("正常")) {
                    normal++;
                }
                if (day.has("迟到")) {
                    late++;
                    lateMin += day.lateMin;
                }
                if (day.has("早退")) {
                    early++;
                    earlyMin += day.earlyMin;
                }
                if (day.has("旷工")) {
                    absent++;
                }
                if (day.leave != null) {
                    leave++;
                    leaveHours += day.leave.getDoubleValue("hours");
                    String type = day.leave.getString("type");
                    if ("事假".equals(type)) {
                        leaveShijia++;
                    } else if ("病假".equals(type)) {
                        leaveBingjia++;
                    } else {
                        leaveOther++;
                    }
                }
                if (day.overtimeMin > 0) {
                    overtime++;
                    overtimeMin += day.overtimeMin;
                    if (day.workday) {
                        overtimeWorkday++;
                    } else {
                        overtimeRest++;
                    }
                }
                if (!day.offposts.isEmpty()) {
                    offpost += day.offposts.size();
                    offpostDays++;
                    offpostMin += day.offpostMin;
                }
                workMin += day.workMin;
                if (day.earlyArrivalMin > 0) {
                    earlyArrivalMin += day.earlyArrivalMin;
                    earlyDays++;
                }
                JSONObject status = new JSONObject(true);
                status.put("date", day.date.toString());
                status.put("status", dayStatus(day));
                statuses.add(status);
            }
        }

        double rate() {
            return yingdao == 0 ? 0 : round1(Math.min(100, shidao * 100.0 / yingdao));
        }

        int count(String status) {
            switch (status) {
                case "迟到":
                    return late;
                case "早退":
                    return early;
                case "旷工":
                    return absent;
                case "离岗":
                    return offpost;
                case "请假":
                    return leave;
                case "加班":
                    return overtime;
                default:
                    return 0;
            }
        }
    }

    // ---------------------------------------------------------------- C.1 console

    /** C.1: the user's likes, early streak, weekly early rank and, for managers, today's team counts. */
    private Reply console(Request request) {
        LocalDateTime now = now();
        LocalDate today = now.toLocalDate();
        JSONObject user = user(request.userId());
        String userId = user.getString("user_id");
        JSONObject data = new JSONObject(true);
        data.put("sum_like", String.valueOf(likesReceived(userId)));
        data.put("con_days", String.valueOf(earlyStreak(userId, now)));
        // Rank and average early minutes of this week, Monday to today, as the week 勤奋榜 has them.
        int mine = RankModule.weekEarly(store, userId);
        int rank = 0;
        if (mine > 0) {
            rank = 1;
            for (Object item : store.list("users")) {
                if (RankModule.weekEarly(store, ((JSONObject) item).getString("user_id")) > mine) {
                    rank++;
                }
            }
        }
        data.put("rank", rank == 0 ? "" : String.valueOf(rank));
        data.put("avg_zaodaotime", mine == 0 ? "" : mine + "分钟");
        data.put("zaodaotime", evaluate(userId, today, now).earlyArrivalMin);
        data.put("zaodaodays", new Summary(days(userId, today.with(DayOfWeek.MONDAY), today, now)).earlyDays);
        data.put("isManager", user.getIntValue("isManager"));
        data.put("tjdate", today.toString());
        JSONObject department = department(user.getString("department_id"));
        data.put("department_id", user.getString("department_id"));
        data.put("department_name", department == null ? "" : department.getString("department_name"));
        if (user.getIntValue("isManager") == 1 && department != null) {
            JSONObject team = groupCounts(members(department.getString("department_id")), today, today, now, true);
            team.put("department_name", department.getString("department_name"));
            data.put("kqUserKQTJInfo", team);
        }
        data.put("goal_createdate", goalCreateDate(userId));
        return Reply.ok(data);
    }

    /** Likes given to the user: the rank module's records in "rankLikes" (user_id = liked user). */
    private int likesReceived(String userId) {
        int count = 0;
        for (Object item : store.list("rankLikes")) {
            if (userId.equals(((JSONObject) item).getString("user_id"))) {
                count++;
            }
        }
        return count;
    }

    /** goal_createdate of the user's current goal in the goal module's "goals" (no deletedate), or null. */
    private String goalCreateDate(String userId) {
        for (Object item : store.list("goals")) {
            JSONObject goal = (JSONObject) item;
            if (userId.equals(goal.getString("user_id")) && goal.getString("deletedate") == null) {
                return goal.getString("goal_createdate");
            }
        }
        return null;
    }

    /**
     * Work days in a row, back from today (or yesterday while today has no sign-in yet), on which
     * the user signed in before the start; rest days and leave days are skipped.
     */
    private int earlyStreak(String userId, LocalDateTime now) {
        int streak = 0;
        LocalDate date = now.toLocalDate();
        if (evaluate(userId, date, now).in == null) {
            date = date.minusDays(1);
        }
        for (; !date.isBefore(dataStart); date = date.minusDays(1)) {
            Day day = evaluate(userId, date, now);
            if (!day.workday || day.leave != null) {
                continue;
            }
            if (day.in == null || !"正常".equals(day.up)) {
                break;
            }
            streak++;
        }
        return streak;
    }

    /**
     * People counts of a group over a period (KqUserKQTJInfo / ShowKaoQinInfo fields): how many
     * should attend, punched, and had each status at least once.
     */
    private JSONObject groupCounts(List<JSONObject> members, LocalDate from, LocalDate to, LocalDateTime now,
            boolean dayMode) {
        int should = 0;
        int punched = 0;
        int yingdao = 0;
        int shidao = 0;
        Map<String, Integer> byStatus = new LinkedHashMap<>();
        for (String status : STATUSES) {
            byStatus.put(status, 0);
        }
        for (JSONObject member : members) {
            Summary summary = new Summary(days(member.getString("user_id"), from, to, now));
            if (!dayMode || summary.yingdao > 0) {
                should++;
            }
            if (summary.shidao > 0) {
                punched++;
            }
            yingdao += summary.yingdao;
            shidao += summary.shidao;
            for (String status : STATUSES) {
                if (summary.count(status) > 0) {
                    byStatus.put(status, byStatus.get(status) + 1);
                }
            }
        }
        JSONObject counts = new JSONObject(true);
        counts.put("kqnums", should);
        counts.put("dakanums", punched);
        double rate = dayMode ? (should == 0 ? 0 : punched * 100.0 / should) : (yingdao == 0 ? 0 : shidao * 100.0 / yingdao);
        counts.put("chuqinlv", round1(Math.min(100, rate)));
        counts.put("chidaonums", byStatus.get("迟到"));
        counts.put("zaotuinums", byStatus.get("早退"));
        counts.put("kuanggongnums", byStatus.get("旷工"));
        counts.put("ligangnums", byStatus.get("离岗"));
        counts.put("qingjianums", byStatus.get("请假"));
        counts.put("jiabannums", byStatus.get("加班"));
        return counts;
    }

    // ---------------------------------------------------------------- C.2 - C.8 calendar, sign, reminders

    /** C.2: one entry per day of the month yyyy_mm. */
    private Reply monthlyCalendar(Request request) {
        YearMonth month = parseMonth(request.param("yyyy_mm"));
        if (month == null) {
            return Reply.fail(0, "月份格式不正确");
        }
        LocalDateTime now = now();
        JSONObject user = user(request.userId());
        JSONArray list = new JSONArray();
        for (Day day : days(request.userId(), month.atDay(1), month.atEndOfMonth(), now)) {
            list.add(dayJson(user, day));
        }
        JSONObject data = new JSONObject(true);
        data.put("list_rili", list);
        return Reply.ok(data);
    }

    /** C.3: the day yyyy_mm_dd with its work period, punches and statuses. */
    private Reply dayCalendar(Request request) {
        LocalDate date = parseDay(request.param("yyyy_mm_dd"));
        if (date == null) {
            return Reply.fail(0, "日期格式不正确");
        }
        JSONArray list = new JSONArray();
        list.add(dayJson(user(request.userId()), evaluate(request.userId(), date, now())));
        JSONObject data = new JSONObject(true);
        data.put("list_rili", list);
        return Reply.ok(data);
    }

    /** C.4: today's work period; the message names the next punch (签到 before any, else 签退). */
    private Reply signStatus(Request request) {
        Day today = evaluate(request.userId(), now().toLocalDate(), now());
        return Reply.ok(periodJson(today)).message(today.in == null ? "签到" : "签退");
    }

    /** C.5: stores a punch now; the first of the day is the sign-in, the last the sign-out. */
    private Reply sign(Request request) {
        LocalDateTime now = now();
        String userId = request.userId();
        JSONObject punch = new JSONObject(true);
        punch.put("user_id", userId);
        punch.put("time", now.format(DATE_TIME));
        punch.put("ssid", request.param("ssidname") != null ? request.param("ssidname") : request.param("ssid"));
        punch.put("source", "app");
        store.list("attendancePunches").add(punch);

        JSONObject schedule = schedule();
        JSONObject user = user(userId);
        Day day = evaluate(userId, now.toLocalDate(), now);
        boolean signOut = day.out != null;
        JSONObject data = new JSONObject(true);
        data.put("createdate", ms(now.toLocalDate().atStartOfDay()));
        data.put("createmonth", YearMonth.from(now).toString());
        data.put("createtime", ms(now));
        data.put("username", user.getString("mobile"));
        data.put("domain", store.company().getString("org_code"));
        data.put("areaid", schedule.getIntValue("areaid"));
        data.put("areaname", schedule.getString("areaname"));
        data.put("panbanid", schedule.getIntValue("paibanid"));
        data.put("worktimeid", schedule.getIntValue("worktimeid"));
        data.put("worktimechildid", schedule.getIntValue("worktimechildid"));
        data.put("paibanname", schedule.getString("paibanname"));
        data.put("worktimename", schedule.getString("worktimename"));
        data.put("worktimejianname", schedule.getString("worktimejianname"));
        data.put("wtshangbantime", schedule.getString("shangbantime"));
        data.put("wtxiabantime", schedule.getString("xiabantime"));
        data.put("kaoqin_shangban_starttime", schedule.getString("kaoqin_shangban_starttime"));
        data.put("kaoqin_shangban_endtime", schedule.getString("kaoqin_shangban_endtime"));
        data.put("kaoqin_xiaban_starttime", schedule.getString("kaoqin_xiaban_starttime"));
        data.put("kaoqin_xiaban_entime", schedule.getString("kaoqin_xiaban_entime"));
        data.put("qiandaotime", day.in.format(CLOCK));
        data.put("qiantuitime", signOut ? day.out.format(CLOCK) : "");
        data.put("qiandaoresult", day.up);
        data.put("qiantuiresult", day.down);
        data.put("chidaotime", minutesText(day.lateMin));
        data.put("zaotuitime", minutesText(day.earlyMin));
        data.put("kuangongnum", 0);
        data.put("qingjiatime", "");

        JSONObject info = new JSONObject(true);
        info.put("kaoqintype", signOut ? "签退" : "签到");
        info.put("tip1", signOut ? "签退成功" : "签到成功");
        String tip;
        if (!day.workday) {
            tip = "今天是休息日，已记为加班";
        } else if (!signOut) {
            tip = day.lateMin > 0 ? "您今天迟到了" + day.lateMin + "分钟" : "早上好，祝您工作愉快";
        } else if (day.earlyMin > 0) {
            tip = "您今天早退了" + day.earlyMin + "分钟";
        } else if (day.overtimeMin > 0) {
            tip = "您今天加班" + day.overtimeMin + "分钟，辛苦了";
        } else {
            tip = "下班了，辛苦了";
        }
        info.put("tip2", tip);
        Reply reply = Reply.ok(data).message(info.getString("tip1"));
        reply.extraData = info;
        return reply;
    }

    /** C.6: the stored reminder settings (off when none are stored). */
    private Reply reminder(Request request) {
        return Reply.ok(reminderJson(request.userId()));
    }

    /** C.7: stores switchstatus, shangban and xiaban (minutes) and echoes them. */
    private Reply updateReminder(Request request) {
        String before = request.param("shangban") == null ? "0" : request.param("shangban");
        String after = request.param("xiaban") == null ? "0" : request.param("xiaban");
        if (!before.matches("\\d{1,3}") || !after.matches("\\d{1,3}")) {
            return Reply.fail(0, "提醒时间格式不正确");
        }
        JSONObject stored = store.find("attendanceReminders", "user_id", request.userId());
        if (stored == null) {
            stored = new JSONObject(true);
            stored.put("user_id", request.userId());
            store.list("attendanceReminders").add(stored);
        }
        stored.put("switchstatus", "true".equals(request.param("switchstatus")));
        stored.put("shangban", Integer.parseInt(before));
        stored.put("xiaban", Integer.parseInt(after));
        return Reply.ok(reminderJson(request.userId())).message("设置成功");
    }

    private JSONObject reminderJson(String userId) {
        JSONObject stored = store.find("attendanceReminders", "user_id", userId);
        JSONObject tip = new JSONObject(true);
        tip.put("username", user(userId).getString("mobile"));
        tip.put("domain", store.company().getString("org_code"));
        tip.put("switchstatus", stored != null && stored.getBooleanValue("switchstatus"));
        tip.put("shangban", stored == null ? 0 : stored.getIntValue("shangban"));
        tip.put("xiaban", stored == null ? 0 : stored.getIntValue("xiaban"));
        return tip;
    }

    /** C.8: the schedule of the next daynum days (default 20) starting today. */
    private Reply plan(Request request) {
        int count = 20;
        if (request.param("daynum") != null && request.param("daynum").matches("\\d{1,3}")) {
            count = Math.max(1, Math.min(62, Integer.parseInt(request.param("daynum"))));
        }
        LocalDateTime now = now();
        JSONObject user = user(request.userId());
        JSONArray list = new JSONArray();
        for (Day day : days(request.userId(), now.toLocalDate(), now.toLocalDate().plusDays(count - 1), now)) {
            list.add(dayJson(user, day));
        }
        return Reply.ok(list);
    }

    // ---------------------------------------------------------------- E.9 appeal

    /**
     * E.9: stores an appeal (status 审批中) in "abnormals" for the approval module, addressed to the
     * manager of the user's department, and returns it.
     */
    private Reply addAbnormal(Request request) {
        LocalDate date = parseDay(request.param("yichanglog_date"));
        String type = request.param("type");
        if (date == null) {
            return Reply.fail(0, "请选择异常日期");
        }
        if (type == null) {
            return Reply.fail(0, "请选择异常类型");
        }
        LocalDateTime now = now();
        String userId = request.userId();
        JSONArray abnormals = store.list("abnormals");
        int next = 1;
        for (Object item : abnormals) {
            JSONObject appeal = (JSONObject) item;
            if (userId.equals(appeal.getString("user_id")) && date.toString().equals(appeal.getString("yichanglog_date"))
                    && type.equals(appeal.getString("type"))
                    && ("审批中".equals(appeal.getString("status")) || "审批通过".equals(appeal.getString("status")))) {
                return Reply.fail(0, "该考勤异常已提交申诉");
            }
            next = Math.max(next, appeal.getIntValue("abnormal_id") + 1);
        }
        Day day = evaluate(userId, date, now);
        if (isAbnormal(type) && !day.has(type)) {
            return Reply.fail(0, "该日没有" + type + "记录");
        }
        JSONObject user = user(userId);
        JSONObject manager = approverOf(user);
        String minutes = null;
        if ("迟到".equals(type)) {
            minutes = String.valueOf(day.lateMin);
        } else if ("早退".equals(type)) {
            minutes = String.valueOf(day.earlyMin);
        }
        String start = request.param("starttime") == null ? "" : request.param("starttime");
        String end = request.param("endtime") == null ? "" : request.param("endtime");
        JSONObject appeal = new JSONObject(true);
        appeal.put("abnormal_id", String.valueOf(next));
        appeal.put("abnormal_number", "YC" + date.toString().replace("-", "") + String.format("%03d", next));
        appeal.put("user_id", userId);
        appeal.put("user_truename", user.getString("user_truename"));
        appeal.put("department_id", user.getString("department_id"));
        appeal.put("manager_id", manager == null ? null : manager.getString("user_id"));
        appeal.put("manager_truename", manager == null ? "" : manager.getString("user_truename"));
        appeal.put("type", type);
        appeal.put("status", "审批中");
        appeal.put("yichanglog_date", date.toString());
        appeal.put("starttime", start);
        appeal.put("endtime", end);
        appeal.put("startdate", start.isEmpty() ? date.toString() : date + " " + start + ":00");
        appeal.put("enddate", end.isEmpty() ? date.toString() : date + " " + end + ":00");
        appeal.put("minutes", minutes);
        appeal.put("remark", request.param("remark") == null ? "" : request.param("remark"));
        appeal.put("createtime", now.format(DATE_TIME));
        appeal.put("dealdate", null);
        appeal.put("deal_remark", null);
        appeal.put("hidden", new JSONArray());
        abnormals.add(appeal);
        return Reply.ok(appeal).message("提交成功");
    }

    /** The manager who manages the user's department (other than the user), or null. */
    private JSONObject approverOf(JSONObject user) {
        String departmentId = user.getString("department_id");
        for (Object item : store.list("users")) {
            JSONObject other = (JSONObject) item;
            if (!other.getString("user_id").equals(user.getString("user_id"))
                    && managedDepartmentIds(other).contains(departmentId)) {
                return other;
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- C.9 - C.13 month figures

    /** C.9: rows = [the user's month summary] (MGCKQUserKaoQinLog). */
    private Reply monthLog(Request request) {
        YearMonth month = parseMonth(request.param("yyyy_mm"));
        if (month == null) {
            return Reply.fail(0, "月份格式不正确");
        }
        JSONArray rows = new JSONArray();
        rows.add(summaryJson(user(request.userId()), month.atDay(1), month.atEndOfMonth(), now()));
        return list(rows);
    }

    /** C.10: rows = the days of the month yyyy_mm having status, with their periods. */
    private Reply monthDaysByStatus(Request request) {
        YearMonth month = parseMonth(request.param("yyyy_mm"));
        String status = request.param("status");
        if (month == null) {
            return Reply.fail(0, "月份格式不正确");
        }
        JSONObject schedule = schedule();
        JSONArray rows = new JSONArray();
        for (Day day : days(request.userId(), month.atDay(1), month.atEndOfMonth(), now())) {
            if (status == null || !day.has(status)) {
                continue;
            }
            JSONObject info = new JSONObject(true);
            info.put("shangbantime", schedule.getString("shangbantime"));
            info.put("xiabantime", schedule.getString("xiabantime"));
            info.put("tip", statusTip(day, status));
            JSONArray infos = new JSONArray();
            infos.add(info);
            JSONObject row = new JSONObject(true);
            row.put("day", day.date.toString());
            row.put("list_yichang", infos);
            rows.add(row);
        }
        return list(rows);
    }

    /**
     * C.11: one row per day of the month yyyy_mm up to today, for the user or for another
     * employee named by username (mobile, user id or name).
     */
    private Reply monthEveryDay(Request request) {
        YearMonth month = parseMonth(request.param("yyyy_mm"));
        if (month == null) {
            return Reply.fail(0, "月份格式不正确");
        }
        JSONObject user = user(request.userId());
        String name = request.param("username");
        if (name != null) {
            user = null;
            for (Object item : store.list("users")) {
                JSONObject other = (JSONObject) item;
                if (name.equals(other.getString("mobile")) || name.equals(other.getString("user_id"))
                        || name.equals(other.getString("user_truename"))) {
                    user = other;
                }
            }
            if (user == null) {
                return Reply.fail(0, "未找到该员工");
            }
        }
        LocalDateTime now = now();
        LocalDate end = month.atEndOfMonth().isAfter(now.toLocalDate()) ? now.toLocalDate() : month.atEndOfMonth();
        JSONObject department = department(user.getString("department_id"));
        JSONArray rows = new JSONArray();
        for (Day day : days(user.getString("user_id"), month.atDay(1), end, now)) {
            JSONObject row = new JSONObject(true);
            row.put("day", day.date.toString());
            row.put("week", WEEKDAYS[day.date.getDayOfWeek().getValue() % 7]);
            row.put("shangbandate", day.in == null ? 0 : ms(day.in));
            row.put("xiabandate", day.out == null ? 0 : ms(day.out));
            row.put("status", dayStatus(day));
            row.put("areaname", schedule().getString("areaname"));
            row.put("depname", department == null ? "" : department.getString("department_name"));
            row.put("zhiwu", user.getString("position_name"));
            rows.add(row);
        }
        return list(rows);
    }

    /** C.12: data = [the user's summary of month] ([] for months without records). */
    private Reply monthSummary(Request request) {
        YearMonth month = parseMonth(request.param("month"));
        if (month == null) {
            return Reply.fail(0, "月份格式不正确");
        }
        LocalDateTime now = now();
        JSONArray data = new JSONArray();
        if (!month.atDay(1).isAfter(now.toLocalDate()) && !month.atEndOfMonth().isBefore(dataStart)) {
            data.add(summaryJson(user(request.userId()), month.atDay(1), month.atEndOfMonth(), now));
        }
        return Reply.ok(data);
    }

    /** C.13: data = the user's days of the month yyyy_mm having status (GeRenKaoQinXiangQing). */
    private Reply personDaysByStatus(Request request) {
        YearMonth month = parseMonth(request.param("yyyy_mm"));
        String status = request.param("status");
        if (month == null || status == null) {
            return Reply.fail(0, "请选择月份和考勤状态");
        }
        JSONObject user = user(request.userId());
        JSONObject department = department(user.getString("department_id"));
        JSONArray data = new JSONArray();
        for (Day day : days(request.userId(), month.atDay(1), month.atEndOfMonth(), now())) {
            if (!day.has(status)) {
                continue;
            }
            JSONObject row = statusDayJson(day, status, false);
            row.put("user_id", user.getString("user_id"));
            row.put("usertruename", user.getString("user_truename"));
            row.put("depname", department == null ? "" : department.getString("department_name"));
            row.put("department_id", user.getString("department_id"));
            row.put("zhiwu", user.getString("position_name"));
            data.add(row);
        }
        return Reply.ok(data);
    }

    /**
     * A user's figures over a period, with the field names of MGCKQUserKaoQinLog, KaoQinMonthData
     * and BaoBiaoDataBean (both spellings kuanggongnum/kuangongnum); durations are display texts,
     * "" when zero.
     */
    private JSONObject summaryJson(JSONObject user, LocalDate from, LocalDate to, LocalDateTime now) {
        Summary s = new Summary(days(user.getString("user_id"), from, to, now));
        JSONObject department = department(user.getString("department_id"));
        int plannedMin = periodMinutes();
        JSONObject o = new JSONObject(true);
        o.put("user_id", user.getString("user_id"));
        o.put("usertruename", user.getString("user_truename"));
        o.put("user_truename", user.getString("user_truename"));
        o.put("depname", department == null ? "" : department.getString("department_name"));
        o.put("department_id", user.getString("department_id"));
        o.put("zhiwu", user.getString("position_name"));
        o.put("org_id", store.company().getString("org_id"));
        o.put("userimagelogo", user.getString("avatar"));
        o.put("areaname", schedule().getString("areaname"));
        o.put("monthdate", YearMonth.from(from).toString());
        o.put("timetype", 2);
        o.put("kqlog_username", user.getString("mobile"));
        o.put("kqlog_domain", store.company().getString("org_code"));
        o.put("kqlog_date", ms(from.atStartOfDay()));
        o.put("yingdaodaynum", s.yingdao);
        o.put("shidaodaynum", s.shidao);
        o.put("zckaoqindaynum", s.normal);
        o.put("chuqinlv", s.rate());
        o.put("worktime", round1(s.workMin / 60.0));
        o.put("actual_worktime", s.workMin / 60);
        o.put("normal_worktime", s.yingdao * plannedMin / 60);
        o.put("chidaonum", s.late);
        o.put("chidaotime", minutesText(s.lateMin));
        o.put("zaotuinum", s.early);
        o.put("zaotuitime", minutesText(s.earlyMin));
        o.put("kuanggongnum", s.absent);
        o.put("kuangongnum", s.absent);
        o.put("kuanggong", s.absent);
        o.put("kuanggong_day_num", s.absent);
        o.put("sum_kuanggongtime", hoursText(s.absent * plannedMin / 60.0));
        o.put("qingjia_all_num", s.leave);
        o.put("qingjia_shijia_num", s.leaveShijia);
        o.put("qingjia_bingjia_num", s.leaveBingjia);
        o.put("qingjia_other_num", s.leaveOther);
        o.put("qingjiaday", s.leave);
        o.put("qingjiatime", hoursText(s.leaveHours));
        o.put("total_qingjiatime", hoursText(s.leaveHours));
        o.put("jiaban_all_num", s.overtime);
        o.put("jiaban_gongzuori_num", s.overtimeWorkday);
        o.put("jiaban_xiuxiri_num", s.overtimeRest);
        o.put("jiaban_jiejiari_num", 0);
        o.put("jiabanday", s.overtime);
        o.put("jiabantime", minutesText(s.overtimeMin));
        o.put("total_jiabantime", minutesText(s.overtimeMin));
        o.put("ligang_all_num", s.offpost);
        o.put("ligang_day_num", s.offpostDays);
        o.put("ligangtime", minutesText(s.offpostMin));
        o.put("outtime", minutesText(s.offpostMin));
        o.put("statusnum", s.late + s.early + s.absent + s.offpost + s.leave + s.overtime);
        o.put("kqstatus", s.statuses);
        return o;
    }

    // ---------------------------------------------------------------- D.1 - D.5 team statistics

    /**
     * D.1: a department's (default: the user's own; -1: all he may view) people counts for the day
     * yyyy_mm_dd (default today) or the month yyyy_mm, with averages and the top people of three
     * boards.
     */
    private Reply departmentStatistics(Request request) {
        LocalDateTime now = now();
        JSONObject user = user(request.userId());
        String departmentId = request.param("department_id") != null ? request.param("department_id")
                : user.getString("department_id");
        JSONObject department = department(departmentId);
        if (department == null && !ALL_DEPARTMENTS.equals(departmentId)) {
            return Reply.fail(0, "部门不存在");
        }
        if (!mayView(user, departmentId)) {
            return Reply.fail(0, "无权查看该部门的考勤");
        }
        LocalDate[] period = period(request, now);
        if (period == null) {
            return Reply.fail(0, "日期格式不正确");
        }
        boolean dayMode = request.param("yyyy_mm") == null;
        List<JSONObject> members = viewedMembers(user, departmentId);
        JSONObject data = groupCounts(members, period[0], period[1], now, dayMode);
        data.put("department_id", departmentId);
        data.put("department_name", department == null ? store.company().getString("org_name")
                : department.getString("department_name"));
        data.put("tjdate", dayMode ? period[0].toString() : YearMonth.from(period[0]).toString());
        data.put("alluser", members.size());
        int workMin = 0;
        int shidao = 0;
        JSONObject hardest = null;
        JSONObject longest = null;
        JSONObject latest = null;
        int hardestMin = 0;
        int longestMin = 0;
        int latestMin = 0;
        for (JSONObject member : members) {
            Summary s = new Summary(days(member.getString("user_id"), period[0], period[1], now));
            workMin += s.workMin;
            shidao += s.shidao;
            if (s.earlyArrivalMin > hardestMin) {
                hardestMin = s.earlyArrivalMin;
                hardest = member;
            }
            if (s.workMin > longestMin) {
                longestMin = s.workMin;
                longest = member;
            }
            if (s.lateMin > latestMin) {
                latestMin = s.lateMin;
                latest = member;
            }
        }
        data.put("avg_worktime", shidao == 0 ? "0" : String.valueOf(round1(workMin / 60.0 / shidao)));
        data.put("avg_kqdays", members.isEmpty() ? "0" : String.valueOf(round1(shidao * 1.0 / members.size())));
        data.put("har_avatar", hardest == null ? "" : hardest.getString("avatar"));
        data.put("model_avatar", longest == null ? "" : longest.getString("avatar"));
        data.put("late_avatar", latest == null ? "" : latest.getString("avatar"));
        return Reply.ok(data);
    }

    /**
     * D.2: the departments the user manages as a tree, or with department_name those whose name
     * contains it (flat); orgAndDep names the company and the user's department.
     */
    private Reply managerDepartments(Request request) {
        JSONObject user = user(request.userId());
        Set<String> managed = managedTree(user);
        String search = request.param("department_name");
        JSONArray departments = new JSONArray();
        for (Object item : store.list("departments")) {
            JSONObject department = (JSONObject) item;
            String id = department.getString("department_id");
            if (!managed.contains(id)) {
                continue;
            }
            if (search != null) {
                if (department.getString("department_name").contains(search)) {
                    departments.add(departmentNode(department, managed, false));
                }
            } else if (!managed.contains(department.getString("parent_id"))) {
                departments.add(departmentNode(department, managed, true));
            }
        }
        JSONObject own = department(user.getString("department_id"));
        JSONObject orgAndDep = new JSONObject(true);
        orgAndDep.put("org_name", store.company().getString("org_name"));
        orgAndDep.put("department_name", own == null ? "" : own.getString("department_name"));
        JSONObject data = new JSONObject(true);
        data.put("departments", departments);
        data.put("orgAndDep", orgAndDep);
        return Reply.ok(data);
    }

    private JSONObject departmentNode(JSONObject department, Set<String> managed, boolean withChildren) {
        JSONObject node = new JSONObject(true);
        node.put("department_id", department.getString("department_id"));
        node.put("department_name", department.getString("department_name"));
        JSONArray children = new JSONArray();
        if (withChildren) {
            for (Object item : store.list("departments")) {
                JSONObject child = (JSONObject) item;
                if (department.getString("department_id").equals(child.getString("parent_id"))
                        && managed.contains(child.getString("department_id"))) {
                    children.add(departmentNode(child, managed, true));
                }
            }
        }
        node.put("children", children);
        return node;
    }

    /**
     * D.3: the members of department_id (default: the user's own department; -1: all he may view)
     * having status in the day yyyy_mm_dd or month yyyy_mm, each with the days behind the count.
     */
    private Reply departmentMembersByStatus(Request request) {
        LocalDateTime now = now();
        JSONObject user = user(request.userId());
        String status = request.param("status");
        String departmentId = request.param("department_id") != null ? request.param("department_id")
                : user.getString("department_id");
        LocalDate[] period = period(request, now);
        if (status == null || period == null) {
            return Reply.fail(0, "请选择日期和考勤状态");
        }
        if ((department(departmentId) == null && !ALL_DEPARTMENTS.equals(departmentId))
                || !mayView(user, departmentId)) {
            return Reply.fail(0, "无权查看该部门的考勤");
        }
        JSONArray data = new JSONArray();
        for (JSONObject member : viewedMembers(user, departmentId)) {
            JSONArray dayRows = new JSONArray();
            int amount = 0;
            double hours = 0;
            for (Day day : days(member.getString("user_id"), period[0], period[1], now)) {
                if (!day.has(status)) {
                    continue;
                }
                JSONObject row = statusDayJson(day, status, true);
                row.put("user_id", member.getString("user_id"));
                row.put("user_truename", member.getString("user_truename"));
                row.put("usertruename", member.getString("user_truename"));
                row.put("avatar", member.getString("avatar"));
                dayRows.add(row);
                amount += statusMinutes(day, status);
                hours += day.leave == null ? 0 : day.leave.getDoubleValue("hours");
            }
            if (dayRows.isEmpty()) {
                continue;
            }
            JSONObject department = department(member.getString("department_id"));
            JSONObject entry = new JSONObject(true);
            entry.put("user_id", member.getString("user_id"));
            entry.put("user_truename", member.getString("user_truename"));
            entry.put("avatar", member.getString("avatar"));
            entry.put("org_id", store.company().getString("org_id"));
            entry.put("department_name", department == null ? "" : department.getString("department_name"));
            entry.put("statusnum", String.valueOf(dayRows.size()));
            entry.put("status", status + dayRows.size() + "次");
            if ("请假".equals(status)) {
                entry.put("count_time", hoursText(hours));
            } else if ("旷工".equals(status)) {
                entry.put("count_time", dayRows.size() + "天");
            } else {
                entry.put("count_time", minutesText(amount));
            }
            entry.put("resultList", "离岗".equals(status) ? new JSONArray() : dayRows);
            entry.put("ligangList", "离岗".equals(status) ? dayRows : new JSONArray());
            data.add(entry);
        }
        return Reply.ok(data);
    }

    /** D.4: the departments the user manages and their members as a flat tree (id, pId). */
    private Reply departmentsAndUsers(Request request) {
        Set<String> managed = managedTree(user(request.userId()));
        JSONArray nodes = new JSONArray();
        for (Object item : store.list("departments")) {
            JSONObject department = (JSONObject) item;
            String id = department.getString("department_id");
            if (!managed.contains(id)) {
                continue;
            }
            JSONObject node = new JSONObject(true);
            node.put("id", id);
            node.put("pId", managed.contains(department.getString("parent_id")) ? department.getString("parent_id") : null);
            node.put("name", department.getString("department_name"));
            node.put("type", "dep");
            node.put("user_number", String.valueOf(members(id).size()));
            nodes.add(node);
        }
        for (Object item : store.list("users")) {
            JSONObject member = (JSONObject) item;
            if (!managed.contains(member.getString("department_id"))) {
                continue;
            }
            JSONObject node = new JSONObject(true);
            node.put("id", member.getString("user_id"));
            node.put("pId", member.getString("department_id"));
            node.put("name", member.getString("user_truename"));
            node.put("type", "user");
            nodes.add(node);
        }
        JSONObject data = new JSONObject(true);
        data.put("list_tree_nomian", nodes);
        return Reply.ok(data);
    }

    /**
     * D.5: per user (user_ids, department ids standing for their members; default: everyone the
     * user manages) the figures from startdate to enddate, filtered by the count of type between
     * startNumber and endNumber and by the attendance rate between startChuqinlv and endChuqinlv.
     */
    private Reply usersReport(Request request) {
        LocalDateTime now = now();
        JSONObject user = user(request.userId());
        LocalDate today = now.toLocalDate();
        LocalDate from = request.param("startdate") == null ? today.withDayOfMonth(1) : parseDay(request.param("startdate"));
        LocalDate to = request.param("enddate") == null ? today : parseDay(request.param("enddate"));
        if (from == null || to == null || to.isBefore(from)) {
            return Reply.fail(0, "日期范围不正确");
        }
        Set<String> userIds = new LinkedHashSet<>();
        if (request.param("user_ids") != null) {
            for (String id : request.param("user_ids").split(";")) {
                if (department(id) != null) {
                    for (JSONObject member : members(id)) {
                        userIds.add(member.getString("user_id"));
                    }
                } else if (user(id) != null) {
                    userIds.add(id);
                }
            }
        } else {
            for (String departmentId : managedTree(user)) {
                for (JSONObject member : members(departmentId)) {
                    userIds.add(member.getString("user_id"));
                }
            }
            if (userIds.isEmpty()) {
                userIds.add(user.getString("user_id"));
            }
        }
        String type = request.param("type");
        Double minCount = number(request.param("startNumber"));
        Double maxCount = number(request.param("endNumber"));
        Double minRate = number(request.param("startChuqinlv"));
        Double maxRate = number(request.param("endChuqinlv"));
        JSONArray data = new JSONArray();
        for (String id : userIds) {
            JSONObject row = summaryJson(user(id), from, to, now);
            if (type != null) {
                int count = new Summary(days(id, from, to, now)).count(type);
                if ((minCount == null && maxCount == null && count == 0)
                        || (minCount != null && count < minCount) || (maxCount != null && count > maxCount)) {
                    continue;
                }
            }
            double rate = row.getDoubleValue("chuqinlv");
            if ((minRate != null && rate < minRate) || (maxRate != null && rate > maxRate)) {
                continue;
            }
            data.add(row);
        }
        return Reply.ok(data);
    }

    /**
     * §3.1 page 1 (GET, WebView of the legacy month screens): the user's month yyyy_mm as HTML,
     * the summary figures and one table row per day up to today.
     */
    private Reply monthPage(Request request) {
        YearMonth month = parseMonth(request.param("yyyy_mm"));
        if (month == null) {
            return Reply.raw("text/html;charset=UTF-8", "<html><body><p>月份格式不正确</p></body></html>");
        }
        LocalDateTime now = now();
        JSONObject user = user(request.userId());
        JSONObject summary = summaryJson(user, month.atDay(1), month.atEndOfMonth(), now);
        StringBuilder html = new StringBuilder();
        html.append("<html><head><meta charset=\"UTF-8\"><meta name=\"viewport\" content=\"width=device-width\">")
                .append("<title>").append(month).append("考勤</title></head><body>")
                .append("<h3>").append(user.getString("user_truename")).append(" ").append(month).append("</h3>")
                .append("<p>应到").append(summary.getIntValue("yingdaodaynum")).append("天，实到")
                .append(summary.getIntValue("shidaodaynum")).append("天，出勤率").append(summary.getDoubleValue("chuqinlv"))
                .append("%</p><p>迟到").append(summary.getIntValue("chidaonum")).append("次，早退")
                .append(summary.getIntValue("zaotuinum")).append("次，旷工").append(summary.getIntValue("kuanggongnum"))
                .append("次，请假").append(summary.getIntValue("qingjia_all_num")).append("次，加班")
                .append(summary.getIntValue("jiaban_all_num")).append("次，离岗").append(summary.getIntValue("ligang_all_num"))
                .append("次</p><table border=\"1\"><tr><th>日期</th><th>星期</th><th>上班</th><th>下班</th><th>状态</th></tr>");
        LocalDate end = month.atEndOfMonth().isAfter(now.toLocalDate()) ? now.toLocalDate() : month.atEndOfMonth();
        for (Day day : days(user.getString("user_id"), month.atDay(1), end, now)) {
            html.append("<tr><td>").append(day.date).append("</td><td>")
                    .append(WEEKDAYS[day.date.getDayOfWeek().getValue() % 7]).append("</td><td>")
                    .append(day.in == null ? "" : day.in.format(HOUR_MINUTE)).append("</td><td>")
                    .append(day.out == null ? "" : day.out.format(HOUR_MINUTE)).append("</td><td>")
                    .append(dayStatus(day)).append("</td></tr>");
        }
        html.append("</table></body></html>");
        return Reply.raw("text/html;charset=UTF-8", html.toString());
    }

    // ---------------------------------------------------------------- JSON shapes

    /** YGZKaoqin: one calendar day. */
    private JSONObject dayJson(JSONObject user, Day day) {
        JSONObject schedule = schedule();
        JSONObject o = new JSONObject(true);
        o.put("username", user.getString("mobile"));
        o.put("day", day.date.toString());
        o.put("dayweek", WEEKDAYS[day.date.getDayOfWeek().getValue() % 7]);
        o.put("type", day.workday ? 1 : 0);
        o.put("showtitle", day.leave != null ? schedule.getString("leave_showtitle")
                : day.workday ? schedule.getString("showtitle") : schedule.getString("rest_showtitle"));
        o.put("hasyichang", day.abnormal() ? 2 : 1);
        o.put("paibanid", schedule.getIntValue("paibanid"));
        o.put("banciid", schedule.getIntValue("banciid"));
        o.put("banciname", day.workday ? schedule.getString("banciname") : schedule.getString("rest_banciname"));
        JSONArray success = new JSONArray();
        JSONArray failure = new JSONArray();
        if (day.in != null) {
            ("迟到".equals(day.up) ? failure : success).add(timeTip(
                    "迟到".equals(day.up) ? "迟到" + day.lateMin + "分钟" : "上班打卡", day.in));
        }
        if (day.out != null) {
            ("早退".equals(day.down) ? failure : success).add(timeTip(
                    "早退".equals(day.down) ? "早退" + day.earlyMin + "分钟" : "下班打卡", day.out));
        }
        if (day.absent()) {
            failure.add(timeTip("旷工", null));
        }
        o.put("list_result_success", success);
        o.put("list_result_failure", failure);
        JSONArray periods = new JSONArray();
        if (day.workday || day.in != null) {
            periods.add(periodJson(day));
        }
        o.put("list_wtinfo", periods);
        return o;
    }

    private static JSONObject timeTip(String tip, LocalDateTime time) {
        JSONObject o = new JSONObject(true);
        o.put("tip", tip);
        o.put("dakatime", time == null ? "" : time.format(HOUR_MINUTE));
        return o;
    }

    /** YGZKaoqinData: the day's work period with the actual punches and statuses. */
    private JSONObject periodJson(Day day) {
        JSONObject schedule = schedule();
        JSONObject o = new JSONObject(true);
        o.put("shangbantime", schedule.getString("shangbantime"));
        o.put("xiabantime", schedule.getString("xiabantime"));
        o.put("qiaodaodate", day.in == null ? 0 : ms(day.in));
        o.put("qiantuidate", day.out == null ? 0 : ms(day.out));
        o.put("shangbanstatus", day.up);
        o.put("xiabanstatus", day.down);
        o.put("hasshangbanyichang", isAbnormal(day.up) ? 2 : 1);
        o.put("hasxiabanyichang", isAbnormal(day.down) ? 2 : 1);
        return o;
    }

    /**
     * One day behind a status count: createdate with the period details in list_result, or for
     * 离岗 the off-post times in ligangtimeList. jiabantime is minutes as a number when
     * numericOvertime (DepartmentMemberListKaoqinDetail), else a display text.
     */
    private JSONObject statusDayJson(Day day, String status, boolean numericOvertime) {
        JSONObject schedule = schedule();
        JSONObject detail = new JSONObject(true);
        detail.put("wtshangbantime", schedule.getString("shangbantime"));
        detail.put("wtxiabantime", schedule.getString("xiabantime"));
        detail.put("starttime", day.in == null ? "" : day.in.format(HOUR_MINUTE));
        detail.put("endtime", day.out == null ? "" : day.out.format(HOUR_MINUTE));
        detail.put("qiandaotime", day.in == null ? "" : day.in.format(CLOCK));
        detail.put("qiantuitime", day.out == null ? "" : day.out.format(CLOCK));
        detail.put("qiandaoresult", day.up);
        detail.put("qiantuiresult", day.leave != null ? day.leave.getString("type") : day.down);
        detail.put("chidaotime", minutesText(day.lateMin));
        detail.put("zaotuitime", minutesText(day.earlyMin));
        detail.put("kuangongnum", day.absent() ? 1 : 0);
        detail.put("qingjiatime", day.leave == null ? "" : hoursText(day.leave.getDoubleValue("hours")));
        detail.put("outtime", minutesText(day.offpostMin));
        if (numericOvertime) {
            detail.put("jiabantime", day.overtimeMin);
        } else {
            detail.put("jiabantime", minutesText(day.overtimeMin));
        }
        detail.put("timetype", 1);
        detail.put("worktimechildid", schedule.getIntValue("worktimechildid"));
        JSONArray details = new JSONArray();
        JSONArray offposts = new JSONArray();
        if ("离岗".equals(status)) {
            for (JSONObject out : day.offposts) {
                JSONObject o = new JSONObject(true);
                o.put("starttime", out.getString("start"));
                o.put("endtime", out.getString("end"));
                o.put("outtime", minutesText(minutes(LocalTime.parse(out.getString("start")).atDate(day.date),
                        LocalTime.parse(out.getString("end")).atDate(day.date))));
                offposts.add(o);
            }
        } else {
            details.add(detail);
        }
        JSONObject row = new JSONObject(true);
        row.put("createdate", day.date.toString());
        row.put("list_result", details);
        row.put("ligangtimeList", offposts);
        return row;
    }

    private static int statusMinutes(Day day, String status) {
        switch (status) {
            case "迟到":
                return day.lateMin;
            case "早退":
                return day.earlyMin;
            case "离岗":
                return day.offpostMin;
            case "加班":
                return day.overtimeMin;
            default:
                return 0;
        }
    }

    private static String statusTip(Day day, String status) {
        switch (status) {
            case "迟到":
                return "迟到" + day.lateMin + "分钟";
            case "早退":
                return "早退" + day.earlyMin + "分钟";
            case "请假":
                return day.leave.getString("type") + hoursText(day.leave.getDoubleValue("hours"));
            case "加班":
                return "加班" + day.overtimeMin + "分钟";
            case "离岗":
                return "离岗" + day.offpostMin + "分钟";
            default:
                return status;
        }
    }

    /** The day in one word list: 休息, 请假, the abnormal statuses joined, or 正常. */
    private static String dayStatus(Day day) {
        if (!day.counted()) {
            return "";
        }
        if (!day.workday) {
            return day.in == null ? "休息" : "加班";
        }
        if (day.leave != null) {
            return "请假";
        }
        Set<String> found = new LinkedHashSet<>();
        for (String status : STATUSES) {
            if (day.has(status)) {
                found.add(status);
            }
        }
        if (!found.isEmpty()) {
            return String.join(",", found);
        }
        return day.up.isEmpty() ? "" : "正常";
    }

    // ---------------------------------------------------------------- figures for other modules

    /** The attendance module of each store, so that MgcModule reads the same figures per area. */
    private static final Map<Store, AttendanceModule> MODULES = Collections.synchronizedMap(new WeakHashMap<>());

    static AttendanceModule of(Store store) {
        return MODULES.get(store);
    }

    /** A user's figures over from..to (bean MGCKQUserKaoQinLog), with kqstatus = the status of each counted day. */
    JSONObject figures(String userId, LocalDate from, LocalDate to) {
        return summaryJson(user(userId), from, to, now());
    }

    // ---------------------------------------------------------------- lookups and parsing

    private JSONObject schedule() {
        return (JSONObject) store.list("attendanceSchedules").get(0);
    }

    private boolean isWorkday(LocalDate date) {
        JSONArray workdays = schedule().getJSONArray("workdays");
        return workdays.contains(date.getDayOfWeek().getValue());
    }

    private int periodMinutes() {
        JSONObject schedule = schedule();
        return (int) Duration.between(LocalTime.parse(schedule.getString("shangbantime")),
                LocalTime.parse(schedule.getString("xiabantime"))).toMinutes();
    }

    private JSONObject user(String userId) {
        return store.find("users", "user_id", userId);
    }

    private JSONObject department(String departmentId) {
        return store.find("departments", "department_id", departmentId);
    }

    /** The users of the department and of its sub-departments. */
    private List<JSONObject> members(String departmentId) {
        Set<String> tree = new LinkedHashSet<>();
        addSubtree(departmentId, tree);
        List<JSONObject> members = new ArrayList<>();
        for (Object item : store.list("users")) {
            JSONObject member = (JSONObject) item;
            if (tree.contains(member.getString("department_id"))) {
                members.add(member);
            }
        }
        return members;
    }

    private void addSubtree(String departmentId, Set<String> tree) {
        if (departmentId == null || !tree.add(departmentId)) {
            return;
        }
        for (Object item : store.list("departments")) {
            JSONObject child = (JSONObject) item;
            if (departmentId.equals(child.getString("parent_id"))) {
                addSubtree(child.getString("department_id"), tree);
            }
        }
    }

    /** Departments a user manages: attendanceManagers, else a manager's own department. */
    private Set<String> managedDepartmentIds(JSONObject user) {
        Set<String> ids = new LinkedHashSet<>();
        JSONObject entry = store.find("attendanceManagers", "user_id", user.getString("user_id"));
        if (entry != null) {
            for (Object id : entry.getJSONArray("department_ids")) {
                ids.add(String.valueOf(id));
            }
        } else if (user.getIntValue("isManager") == 1) {
            ids.add(user.getString("department_id"));
        }
        return ids;
    }

    /** A user may see the figures of his own department and of the departments he manages. */
    private boolean mayView(JSONObject user, String departmentId) {
        return departmentId.equals(user.getString("department_id")) || managedTree(user).contains(departmentId)
                || ALL_DEPARTMENTS.equals(departmentId);
    }

    /** The members of department_id; ALL_DEPARTMENTS stands for the user's own and managed departments. */
    private List<JSONObject> viewedMembers(JSONObject user, String departmentId) {
        if (!ALL_DEPARTMENTS.equals(departmentId)) {
            return members(departmentId);
        }
        Set<String> tree = managedTree(user);
        addSubtree(user.getString("department_id"), tree);
        List<JSONObject> members = new ArrayList<>();
        for (Object item : store.list("users")) {
            JSONObject member = (JSONObject) item;
            if (tree.contains(member.getString("department_id"))) {
                members.add(member);
            }
        }
        return members;
    }

    /** The managed departments with their sub-departments. */
    private Set<String> managedTree(JSONObject user) {
        Set<String> tree = new LinkedHashSet<>();
        for (String id : managedDepartmentIds(user)) {
            addSubtree(id, tree);
        }
        return tree;
    }

    /** yyyy_mm_dd → that day, yyyy_mm → that month, neither → today. */
    private static LocalDate[] period(Request request, LocalDateTime now) {
        if (request.param("yyyy_mm") != null) {
            YearMonth month = parseMonth(request.param("yyyy_mm"));
            return month == null ? null : new LocalDate[] {month.atDay(1), month.atEndOfMonth()};
        }
        if (request.param("yyyy_mm_dd") != null) {
            LocalDate day = parseDay(request.param("yyyy_mm_dd"));
            return day == null ? null : new LocalDate[] {day, day};
        }
        return new LocalDate[] {now.toLocalDate(), now.toLocalDate()};
    }

    /** "yyyy-M-d" with or without zero padding. */
    private static LocalDate parseDay(String text) {
        if (text == null) {
            return null;
        }
        String[] parts = text.trim().split("-");
        try {
            return parts.length == 3 ? LocalDate.of(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]),
                    Integer.parseInt(parts[2])) : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** "yyyy-MM-dd HH:mm:ss" or "yyyy-MM-dd HH:mm", else null. */
    private static LocalDateTime parseTime(String text) {
        if (text == null) {
            return null;
        }
        try {
            return LocalDateTime.parse(text.trim().length() == 16 ? text.trim() + ":00" : text.trim(), DATE_TIME);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** "yyyy-M" with or without zero padding. */
    private static YearMonth parseMonth(String text) {
        if (text == null) {
            return null;
        }
        String[] parts = text.trim().split("-");
        try {
            return parts.length == 2 ? YearMonth.of(Integer.parseInt(parts[0]), Integer.parseInt(parts[1])) : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static Double number(String text) {
        if (text == null) {
            return null;
        }
        try {
            return Double.valueOf(text.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private LocalDateTime now() {
        return LocalDateTime.ofInstant(Instant.ofEpochMilli(store.now()), ZoneId.systemDefault());
    }

    private static long ms(LocalDateTime time) {
        return time.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    private static int minutes(LocalDateTime from, LocalDateTime to) {
        return (int) Duration.between(from, to).toMinutes();
    }

    private static double round1(double value) {
        return Math.round(value * 10) / 10.0;
    }

    private static String minutesText(int minutes) {
        return minutes <= 0 ? "" : minutes + "分钟";
    }

    private static String hoursText(double hours) {
        if (hours <= 0) {
            return "";
        }
        return (hours == Math.floor(hours) ? String.valueOf((long) hours) : String.valueOf(round1(hours))) + "小时";
    }

    private static Reply list(JSONArray rows) {
        return Reply.rows(rows, rows.size());
    }
}
