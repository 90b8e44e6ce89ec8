// Stand-in back-end (tests only): §2.F weekly goals of server-spec — a goal "arrive goal_time minutes
// early on goal_days days a week", judged day by day from the sign-ins kept by RankModule.
package backend;

import backend.BackendServer.Reply;
import backend.BackendServer.Request;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;

final class GoalModule {

    private static final String RUNNING = "进行中";
    private static final String MISSED = "未达成";
    private static final String REACHED = "已达成";
    private static final DateTimeFormatter RANGE = DateTimeFormatter.ofPattern("yyyy.MM.dd");

    private final Store store;

    /**
     * goals.json: goals [{goal_id, user_id, goal_days, goal_time, createdDaysAgo, deletedDaysAgo}];
     * the day counts become goal_createdate / deletedate ("yyyy-MM-dd HH:mm:ss", deletedate null
     * while the goal is current). The current goal of a user is the one without deletedate.
     */
    GoalModule(BackendServer server, Store store) {
        this.store = store;
        store.merge("/goals.json");
        long day = 24L * 60 * 60 * 1000;
        for (Object item : store.list("goals")) {
            JSONObject goal = (JSONObject) item;
            if (goal.containsKey("createdDaysAgo")) {
                goal.put("goal_createdate", BackendServer.dateTime(store.now() - goal.getIntValue("createdDaysAgo") * day));
                Integer deleted = goal.getInteger("deletedDaysAgo");
                goal.put("deletedate", deleted == null ? null : BackendServer.dateTime(store.now() - deleted * day));
                goal.remove("createdDaysAgo");
                goal.remove("deletedDaysAgo");
            }
        }
        server.route("/app/kaoqin/showUserGoalLogByDate", true, this::currentGoal);
        server.route("/app/kaoqin/addUserGoal", true, this::addGoal);
        server.route("/app/kaoqin/deleteUserGoal", true, this::deleteGoal);
        server.route("/app/kaoqin/showAllUserGoalLog", true, this::goalLog);
    }

    /** The user's current goal, null without one. */
    private JSONObject current(String userId) {
        for (Object item : store.list("goals")) {
            JSONObject goal = (JSONObject) item;
            if (goal.getString("user_id").equals(userId) && goal.getString("deletedate") == null) {
                return goal;
            }
        }
        return null;
    }

    private static LocalDate date(String dateTime) {
        return LocalDate.parse(dateTime.substring(0, 10));
    }

    private static String text(JSONObject goal) {
        return "每周早到" + goal.getIntValue("goal_days") + "天，每天提前" + goal.getIntValue("goal_time") + "分钟到岗";
    }

    /**
     * The goal's days from start (7 at most, none after last): GoalDayBeans {kqdate, weekday,
     * kqstatus, kqlog}; a day is reached when the user signed in goal_time minutes early, still
     * running when it is today without a sign-in or later.
     */
    private JSONArray days(JSONObject goal, LocalDate start, LocalDate last) {
        LocalDate today = RankModule.today(store);
        JSONArray days = new JSONArray();
        for (LocalDate date = start; date.isBefore(start.plusDays(7)); date = date.plusDays(1)) {
            if (date.isAfter(last)) {
                break;
            }
            JSONObject sign = RankModule.day(store, goal.getString("user_id"), date);
            int early = RankModule.early(store, sign);
            JSONObject day = new JSONObject(true);
            day.put("kqdate", date.toString());
            day.put("weekday", RankModule.weekday(date));
            if (date.isAfter(today) || (date.equals(today) && sign == null)) {
                day.put("kqstatus", RUNNING);
            } else {
                day.put("kqstatus", sign != null && early >= goal.getIntValue("goal_time") ? REACHED : MISSED);
            }
            if (sign == null) {
                day.put("kqlog", date.isAfter(today) ? "" : "未打卡");
            } else {
                int late = RankModule.late(store, sign);
                day.put("kqlog", "上班打卡 " + sign.getString("signin")
                        + (late > 0 ? " 迟到" + late + "分钟" : " 早到" + early + "分钟"));
            }
            days.add(day);
        }
        return days;
    }

    private static int reached(JSONArray days) {
        int count = 0;
        for (Object item : days) {
            if (REACHED.equals(((JSONObject) item).getString("kqstatus"))) {
                count++;
            }
        }
        return count;
    }

    private static int running(JSONArray days) {
        int count = 0;
        for (Object item : days) {
            if (RUNNING.equals(((JSONObject) item).getString("kqstatus"))) {
                count++;
            }
        }
        return count;
    }

    /** The first day of the goal's week that holds the date (weeks counted from its creation). */
    private static LocalDate weekStart(JSONObject goal, LocalDate date) {
        LocalDate created = date(goal.getString("goal_createdate"));
        return created.plusDays(ChronoUnit.DAYS.between(created, date) / 7 * 7);
    }

    /**
     * F.1: the current goal and its days of this week (GoalBean): achieve_status and achieve_days
     * count the days reached.
     */
    private Reply currentGoal(Request request) {
        JSONObject goal = current(request.userId());
        if (goal == null) {
            return Reply.fail(0, "还没有设定周目标");
        }
        LocalDate start = weekStart(goal, RankModule.today(store));
        JSONArray days = days(goal, start, start.plusDays(6));
        int reached = reached(days);
        int goalDays = goal.getIntValue("goal_days");
        String status;
        if (reached >= goalDays) {
            status = "本周目标已达成";
        } else if (reached + running(days) < goalDays) {
            status = "本周目标未达成";
        } else {
            status = "已达成" + reached + "天，还差" + (goalDays - reached) + "天";
        }
        JSONObject data = new JSONObject(true);
        data.put("achieve_status", status);
        data.put("goal", text(goal));
        data.put("goal_days", goalDays);
        data.put("goal_zaodaotime", goal.getIntValue("goal_time"));
        data.put("achieve_days", reached + "/" + goalDays + "天");
        data.put("goalLogList", days);
        return Reply.ok(data);
    }

    /** F.2: goal_days (1-7) and goal_time (minutes, 0-60) become the current goal, replacing it. */
    private Reply addGoal(Request request) {
        String daysText = request.param("goal_days");
        String timeText = request.param("goal_time");
        if (daysText == null || timeText == null || !daysText.matches("\\d+") || !timeText.matches("\\d+")) {
            return Reply.fail(0, "请设置目标天数和早到时间");
        }
        int days = Integer.parseInt(daysText);
        int time = Integer.parseInt(timeText);
        if (days < 1 || days > 7 || time > 60) {
            return Reply.fail(0, "目标天数为1-7天，早到时间不超过60分钟");
        }
        String now = BackendServer.dateTime(store.now());
        JSONObject old = current(request.userId());
        if (old != null) {
            old.put("deletedate", now);
        }
        int max = 0;
        for (Object item : store.list("goals")) {
            max = Math.max(max, ((JSONObject) item).getIntValue("goal_id"));
        }
        JSONObject goal = new JSONObject(true);
        goal.put("goal_id", String.valueOf(max + 1));
        goal.put("user_id", request.userId());
        goal.put("goal_days", days);
        goal.put("goal_time", time);
        goal.put("goal_createdate", now);
        goal.put("deletedate", null);
        store.list("goals").add(goal);
        return Reply.ok().message("设定成功");
    }

    /** F.3: ends the current goal. */
    private Reply deleteGoal(Request request) {
        JSONObject goal = current(request.userId());
        if (goal == null) {
            return Reply.fail(0, "还没有设定周目标");
        }
        goal.put("deletedate", BackendServer.dateTime(store.now()));
        return Reply.ok().message("删除成功");
    }

    /**
     * F.4: every week of the user's goals, newest first (GoalRecordBean {betweenDate, goal,
     * status}): 进行中 for the current week until reached, 已完成 when enough days were reached,
     * else 已失败; a deleted goal's last week ends on its deletion day.
     */
    private Reply goalLog(Request request) {
        LocalDate today = RankModule.today(store);
        List<JSONObject> records = new ArrayList<>();
        for (Object item : store.list("goals")) {
            JSONObject goal = (JSONObject) item;
            if (!goal.getString("user_id").equals(request.userId())) {
                continue;
            }
            String deleted = goal.getString("deletedate");
            LocalDate end = deleted == null ? today : date(deleted);
            for (LocalDate start = date(goal.getString("goal_createdate")); !start.isAfter(end); start = start.plusDays(7)) {
                LocalDate last = start.plusDays(6);
                JSONArray days = days(goal, start, last.isAfter(end) ? end : last);
                boolean done = reached(days) >= goal.getIntValue("goal_days");
                JSONObject record = new JSONObject(true);
                record.put("betweenDate", RANGE.format(start) + "-" + RANGE.format(last));
                record.put("goal", text(goal));
                record.put("status", done ? "已完成" : deleted == null && !last.isBefore(today) ? RUNNING : "已失败");
                record.put("start", start.toString());
                records.add(record);
            }
        }
        records.sort((a, b) -> b.getString("start").compareTo(a.getString("start")));
        JSONArray data = new JSONArray();
        for (JSONObject record : records) {
            record.remove("start");
            data.add(record);
        }
        return Reply.ok(data);
    }
}
