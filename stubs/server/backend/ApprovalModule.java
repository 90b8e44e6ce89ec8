// Stand-in back-end (tests only): §2.E approvals of server-spec — leave and overtime requests, the
// attendance appeals stored by the attendance module, the home cards, approving/refusing, reminders.
package backend;

import backend.BackendServer.Reply;
import backend.BackendServer.Request;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

final class ApprovalModule {

    private static final String PENDING = "审批中";
    private static final String APPROVED = "审批通过";
    private static final String REFUSED = "审批驳回";
    private static final String DETAIL_SCREEN = "com.evtenix.ousi.module.approval.ApprovalDetailActivity";

    /**
     * One kind of application: the store list holding it, its id parameter, the type filter label
     * of E.5/E.6, the prefix of its number and the fields of its bean (AppLeave, AppOverTime,
     * AppAbnormals). Records also keep user_id (applicant), manager_id (approver) and hidden (ids of
     * the users who dismissed its home card).
     */
    private record Kind(String list, String idKey, String label, String numberPrefix, String[] fields) {
    }

    private static final Kind LEAVE = new Kind("leaves", "leave_id", "请假", "QJ", new String[] {
            "leave_id", "leave_number", "user_truename", "type", "status", "startdate", "enddate",
            "timeday", "timehour", "remark", "agent_name", "manager_truename", "createtime", "dealdate",
            "deal_remark"});
    private static final Kind OVERTIME = new Kind("overtimes", "overtime_id", "加班", "JB", new String[] {
            "overtime_id", "overtime_number", "user_truename", "type", "status", "startdate", "enddate",
            "timeday", "timetotalhour", "remark", "manager_truename", "createtime", "dealdate", "deal_remark"});
    private static final Kind ABNORMAL = new Kind("abnormals", "abnormal_id", "考勤异常", "YC", new String[] {
            "abnormal_id", "abnormal_number", "user_truename", "type", "status", "yichanglog_date",
            "starttime", "startdate", "enddate", "remark", "minutes", "manager_truename", "createtime",
            "dealdate", "deal_remark"});
    private static final Kind[] KINDS = {LEAVE, OVERTIME, ABNORMAL};

    private final Store store;

    ApprovalModule(BackendServer server, Store store) {
        this.store = store;
        store.merge("/approvals.json");
        // The appeals list belongs to the attendance module; the seed appeals are added to it.
        for (Object item : store.list("approvalSeedAbnormals")) {
            JSONObject seed = (JSONObject) item;
            if (store.find("abnormals", "abnormal_id", seed.getString("abnormal_id")) == null) {
                store.list("abnormals").add(seed);
            }
        }
        store.list("approvalSeedAbnormals").clear();
        server.route("/app/kaoqin/showUserApplications", true, this::homeCards);
        server.route("/app/kaoqin/cancelShowApplication", true, this::dismiss);
        server.route("/app/kaoqin/showUserApplication", true, this::detail);
        server.route("/app/kaoqin/agreeOrDisagreeApplication", true, this::deal);
        server.route("/app/kaoqin/showManagerApplications", true, this::managerApplications);
        server.route("/app/kaoqin/showUserApplicationsByTypeAndStatus", true, this::myApplications);
        server.route("/app/kaoqin/addLeaveApplication", true, this::addLeave);
        server.route("/app/kaoqin/addOvertimeApplication", true, this::addOvertime);
        server.route("/app/kaoqin/queryUsersByTruename", true, this::queryUsers);
        server.route("/app/kaoqin/remindManager", true, this::remind);
    }

    /**
     * E.1: the user's own applications and those addressed to him as approver, leaving out the
     * cards he dismissed (E.2); all six lists are always present.
     */
    private Reply homeCards(Request request) {
        String me = request.userId();
        JSONObject data = new JSONObject(true);
        String[] own = {"appLeaves", "appOvertimes", "appAbnormals"};
        String[] managed = {"appLeavesManager", "appOvertimesManager", "appAbnormalsManager"};
        for (int i = 0; i < KINDS.length; i++) {
            JSONArray mine = new JSONArray();
            JSONArray toApprove = new JSONArray();
            for (JSONObject record : sorted(KINDS[i])) {
                if (hiddenFor(record, me)) {
                    continue;
                }
                if (me.equals(applicant(record))) {
                    mine.add(view(KINDS[i], record));
                } else if (me.equals(approver(record))) {
                    toApprove.add(view(KINDS[i], record));
                }
            }
            data.put(own[i], mine);
            data.put(managed[i], toApprove);
        }
        return Reply.ok(data);
    }

    /** E.2: "我知道了" — the card (one of leave_id|overtime_id|abnormal_id) leaves the user's home. */
    private Reply dismiss(Request request) {
        Found found = find(request);
        if (found == null) {
            return Reply.fail(0, "申请不存在");
        }
        String me = request.userId();
        if (!me.equals(applicant(found.record)) && !me.equals(approver(found.record))) {
            return Reply.fail(0, "无权操作该申请");
        }
        if (PENDING.equals(status(found.record))) {
            return Reply.fail(0, "申请审批中，不能关闭");
        }
        if (!hiddenFor(found.record, me)) {
            hidden(found.record).add(me);
        }
        return Reply.ok().message("操作成功");
    }

    /** E.3: one application; button is set when the caller is its approver and it is pending. */
    private Reply detail(Request request) {
        Found found = find(request);
        if (found == null) {
            return Reply.fail(0, "申请不存在");
        }
        String me = request.userId();
        boolean approver = me.equals(approver(found.record));
        if (!approver && !me.equals(applicant(found.record))) {
            return Reply.fail(0, "无权查看该申请");
        }
        JSONObject data = new JSONObject(true);
        data.put("application", view(found.kind, found.record));
        if (approver && PENDING.equals(status(found.record))) {
            JSONObject button = new JSONObject(true);
            button.put("agree", "同意");
            button.put("refuse", "拒绝");
            data.put("button", button);
        } else {
            data.put("button", null);
        }
        return Reply.ok(data);
    }

    /**
     * E.4: the approver agrees (type 同意) or refuses (type 拒绝, deal_remark required) a pending
     * application; the applicant gets a message.
     */
    private Reply deal(Request request) {
        Found found = find(request);
        if (found == null) {
            return Reply.fail(0, "申请不存在");
        }
        String type = request.param("type");
        String remark = request.param("deal_remark");
        if (!request.userId().equals(approver(found.record))) {
            return Reply.fail(0, "您不是该申请的审批人");
        }
        if (!PENDING.equals(status(found.record))) {
            return Reply.fail(0, "该申请已处理");
        }
        if (!"同意".equals(type) && !"拒绝".equals(type)) {
            return Reply.fail(0, "审批类型不正确");
        }
        if ("拒绝".equals(type) && remark == null) {
            return Reply.fail(0, "请填写拒绝理由");
        }
        String status = "同意".equals(type) ? APPROVED : REFUSED;
        found.record.put("status", status);
        found.record.put("dealdate", BackendServer.dateTime(store.now()));
        found.record.put("deal_remark", remark == null ? "" : remark);
        JSONObject view = view(found.kind, found.record);
        addMessage(applicant(found.record), "审批通知",
                "您的" + view.getString("type") + "申请" + ("同意".equals(type) ? "已通过" : "被驳回")
                        + (remark == null ? "" : "：" + remark), found);
        return Reply.ok().message("同意".equals(type) ? "已同意该申请" : "已拒绝该申请");
    }

    /**
     * E.5: applications addressed to the user as approver, filtered by status (absent, 待审批 or
     * 审批中 = pending; 已审批 = approved or refused; 审批通过|审批驳回), type (请假|加班|考勤异常) and
     * title (part of the applicant's name or department name); the three lists are always present.
     */
    private Reply managerApplications(Request request) {
        String me = request.userId();
        String status = request.param("status");
        String type = request.param("type");
        String title = request.param("title");
        JSONObject data = new JSONObject(true);
        String[] names = {"appLeaves", "appOvertimes", "appAbnormals"};
        for (int i = 0; i < KINDS.length; i++) {
            JSONArray list = new JSONArray();
            if (type == null || type.equals(KINDS[i].label)) {
                for (JSONObject record : sorted(KINDS[i])) {
                    if (me.equals(approver(record)) && managerStatusMatches(status, status(record))
                            && titleMatches(title, record)) {
                        list.add(view(KINDS[i], record));
                    }
                }
            }
            data.put(names[i], list);
        }
        return Reply.ok(data);
    }

    private static boolean managerStatusMatches(String filter, String status) {
        if (filter == null || "待审批".equals(filter) || PENDING.equals(filter)) {
            return PENDING.equals(status);
        }
        if ("已审批".equals(filter)) {
            return APPROVED.equals(status) || REFUSED.equals(status);
        }
        return filter.equals(status);
    }

    private boolean titleMatches(String title, JSONObject record) {
        if (title == null) {
            return true;
        }
        JSONObject user = store.find("users", "user_id", applicant(record));
        String name = user == null ? record.getString("user_truename") : user.getString("user_truename");
        JSONObject department = user == null ? null
                : store.find("departments", "department_id", user.getString("department_id"));
        return (name != null && name.contains(title))
                || (department != null && department.getString("department_name").contains(title));
    }

    /**
     * E.6: the user's own applications (dismissed cards included), filtered by type
     * (请假|加班|补卡|考勤异常; 补卡 = appeals of type 补卡) and status.
     */
    private Reply myApplications(Request request) {
        String me = request.userId();
        String type = request.param("type");
        String status = request.param("status");
        JSONObject data = new JSONObject(true);
        String[] names = {"leaveList", "overtimeList", "abnormalList"};
        for (int i = 0; i < KINDS.length; i++) {
            JSONArray list = new JSONArray();
            boolean kindWanted = type == null || type.equals(KINDS[i].label)
                    || ("补卡".equals(type) && KINDS[i] == ABNORMAL);
            if (kindWanted) {
                for (JSONObject record : sorted(KINDS[i])) {
                    if (me.equals(applicant(record)) && (status == null || status.equals(status(record)))
                            && (!"补卡".equals(type) || "补卡".equals(record.getString("type")))) {
                        list.add(view(KINDS[i], record));
                    }
                }
            }
            data.put(names[i], list);
        }
        return Reply.ok(data);
    }

    /**
     * E.7: a new leave request (pending) routed to the applicant's approver; agent_id names the
     * stand-in colleague.
     */
    private Reply addLeave(Request request) {
        String start = request.param("startdate");
        String end = request.param("enddate");
        if (start == null || end == null) {
            return Reply.fail(0, "请完善请假信息");
        }
        if (end.compareTo(start) < 0) {
            return Reply.fail(0, "结束时间不能早于开始时间");
        }
        String agentId = request.param("agent_id") == null ? null : request.param("agent_id").trim();
        JSONObject agent = agentId == null || agentId.isEmpty() ? null : store.find("users", "user_id", agentId);
        JSONObject record = newRecord(LEAVE, request);
        record.put("startdate", start);
        record.put("enddate", end);
        record.put("timeday", valueOr(request.param("timeday"), "0"));
        record.put("timehour", valueOr(request.param("timehour"), "0"));
        record.put("type", valueOr(request.param("type"), "事假"));
        record.put("agent_id", agent == null ? null : agent.getString("user_id"));
        record.put("agent_name", agent == null ? "" : agent.getString("user_truename"));
        return Reply.ok(view(LEAVE, record)).message("申请已提交");
    }

    /** E.8: a new overtime request (pending); startdate/enddate are days, starttime/endtime times. */
    private Reply addOvertime(Request request) {
        String startDay = request.param("startdate");
        String endDay = request.param("enddate");
        String startTime = request.param("starttime");
        String endTime = request.param("endtime");
        if (startDay == null || endDay == null || startTime == null || endTime == null) {
            return Reply.fail(0, "请完善加班信息");
        }
        String start = startDay + " " + startTime;
        String end = endDay + " " + endTime;
        if (end.compareTo(start) < 0) {
            return Reply.fail(0, "结束时间不能早于开始时间");
        }
        JSONObject record = newRecord(OVERTIME, request);
        record.put("startdate", start);
        record.put("enddate", end);
        record.put("timeday", valueOr(request.param("timeday"), "0"));
        record.put("timetotalhour", valueOr(request.param("timetotalhour"), "0"));
        record.put("type", valueOr(request.param("type"), "工作日加班"));
        return Reply.ok(view(OVERTIME, record)).message("申请已提交");
    }

    /** The fields every new application shares; the record is added to its list. */
    private JSONObject newRecord(Kind kind, Request request) {
        JSONObject user = store.find("users", "user_id", request.userId());
        String now = BackendServer.dateTime(store.now());
        int id = nextId(kind);
        JSONObject record = new JSONObject(true);
        record.put(kind.idKey, String.valueOf(id));
        record.put(kind.fields[1], kind.numberPrefix + now.substring(0, 10).replace("-", "")
                + String.format("%03d", id));
        record.put("user_id", user.getString("user_id"));
        record.put("user_truename", user.getString("user_truename"));
        record.put("status", PENDING);
        record.put("remark", valueOr(request.param("remark"), ""));
        String manager = approverOf(user.getString("user_id"));
        record.put("manager_id", manager);
        record.put("createtime", now);
        record.put("dealdate", null);
        record.put("deal_remark", null);
        record.put("hidden", new JSONArray());
        store.list(kind.list).add(record);
        return record;
    }

    private int nextId(Kind kind) {
        int max = 0;
        for (Object item : store.list(kind.list)) {
            max = Math.max(max, number(((JSONObject) item).getString(kind.idKey)));
        }
        return max + 1;
    }

    /** A numeric id's value, 0 for other ids. */
    private static int number(String id) {
        return id != null && id.matches("\\d{1,9}") ? Integer.parseInt(id) : 0;
    }

    /**
     * E.10: colleagues (not the caller) whose name contains user_truename, as [NameInfo]; empty
     * data when nobody matches.
     */
    private Reply queryUsers(Request request) {
        String name = request.param("user_truename");
        JSONArray found = new JSONArray();
        for (Object item : store.list("users")) {
            JSONObject user = (JSONObject) item;
            if (user.getString("user_id").equals(request.userId()) || user.getString("org_code") != null
                    || (name != null && !user.getString("user_truename").contains(name.trim()))) {
                continue;
            }
            JSONObject info = new JSONObject(true);
            info.put("user_id", user.getString("user_id"));
            info.put("user_truename", user.getString("user_truename"));
            found.add(info);
        }
        return found.isEmpty() ? Reply.ok().message("未找到该员工信息") : Reply.ok(found);
    }

    /** E.11: the applicant reminds the approver of a pending application (a message for him). */
    private Reply remind(Request request) {
        Found found = find(request);
        if (found == null) {
            return Reply.fail(0, "申请不存在");
        }
        if (!request.userId().equals(applicant(found.record))) {
            return Reply.fail(0, "只能提醒自己的申请");
        }
        if (!PENDING.equals(status(found.record)) || approver(found.record) == null) {
            return Reply.fail(0, "该申请无需提醒");
        }
        JSONObject view = view(found.kind, found.record);
        addMessage(approver(found.record), "审批提醒",
                view.getString("user_truename") + "提醒您审批" + view.getString("type") + "申请", found);
        return Reply.ok().message("提醒成功");
    }

    /** A message (A.8) that opens the application's detail screen. */
    private void addMessage(String userId, String subject, String body, Found found) {
        if (userId == null) {
            return;
        }
        int max = 0;
        for (Object item : store.list("messages")) {
            max = Math.max(max, number(((JSONObject) item).getString("msg_id")));
        }
        JSONObject params = new JSONObject(true);
        for (Kind kind : KINDS) {
            params.put(kind.idKey, kind == found.kind ? found.record.getString(kind.idKey) : "null");
        }
        params.put("type", found.kind.label);
        params.put("user_truename", view(found.kind, found.record).getString("user_truename"));
        params.put("visitor_truename", "");
        JSONObject url = new JSONObject(true);
        url.put("android", DETAIL_SCREEN);
        JSONObject message = new JSONObject(true);
        message.put("msg_id", String.valueOf(max + 1));
        message.put("user_id", userId);
        message.put("msg_status", 0);
        message.put("subject", subject);
        message.put("body", body);
        message.put("created_date", BackendServer.dateTime(store.now()));
        message.put("open_type", "activity");
        message.put("url", url.toJSONString());
        message.put("msg_params", params.toJSONString());
        store.list("messages").add(message);
    }

    private record Found(Kind kind, JSONObject record) {
    }

    /** The application named by whichever of leave_id|overtime_id|abnormal_id was sent. */
    private Found find(Request request) {
        for (Kind kind : KINDS) {
            String id = request.param(kind.idKey);
            if (id != null) {
                JSONObject record = store.find(kind.list, kind.idKey, id);
                return record == null ? null : new Found(kind, record);
            }
        }
        return null;
    }

    /** The kind's records, newest first. */
    private List<JSONObject> sorted(Kind kind) {
        List<JSONObject> records = new ArrayList<>();
        for (Object item : store.list(kind.list)) {
            records.add((JSONObject) item);
        }
        records.sort((a, b) -> {
            int byTime = valueOr(b.getString("createtime"), "").compareTo(valueOr(a.getString("createtime"), ""));
            return byTime != 0 ? byTime : Integer.compare(number(b.getString(kind.idKey)), number(a.getString(kind.idKey)));
        });
        return records;
    }

    /** The record as its bean: the bean's fields, names filled in from the users. */
    private JSONObject view(Kind kind, JSONObject record) {
        JSONObject view = new JSONObject(true);
        for (String field : kind.fields) {
            view.put(field, record.get(field));
        }
        JSONObject user = store.find("users", "user_id", applicant(record));
        if (view.getString("user_truename") == null && user != null) {
            view.put("user_truename", user.getString("user_truename"));
        }
        JSONObject manager = store.find("users", "user_id", approver(record));
        view.put("manager_truename", manager == null ? "" : manager.getString("user_truename"));
        view.put("status", status(record));
        return view;
    }

    private static String status(JSONObject record) {
        return valueOr(record.getString("status"), PENDING);
    }

    /** The applicant's user_id (appeals stored without one are matched by name). */
    private String applicant(JSONObject record) {
        String userId = record.getString("user_id");
        if (userId == null) {
            JSONObject user = store.find("users", "user_truename", record.getString("user_truename"));
            userId = user == null ? null : user.getString("user_id");
        }
        return userId;
    }

    /** The approver: the stored manager_id, else the applicant's manager. */
    private String approver(JSONObject record) {
        String managerId = record.getString("manager_id");
        return managerId != null ? managerId : approverOf(applicant(record));
    }

    /** A manager of the user's department, else any manager of the company; never the user himself. */
    private String approverOf(String userId) {
        JSONObject applicant = userId == null ? null : store.find("users", "user_id", userId);
        if (applicant == null) {
            return null;
        }
        String fallback = null;
        for (Object item : store.list("users")) {
            JSONObject user = (JSONObject) item;
            if (user.getIntValue("isManager") != 1 || user.getString("user_id").equals(userId)) {
                continue;
            }
            if (user.getString("department_id").equals(applicant.getString("department_id"))) {
                return user.getString("user_id");
            }
            if (fallback == null) {
                fallback = user.getString("user_id");
            }
        }
        return fallback;
    }

    private static JSONArray hidden(JSONObject record) {
        JSONArray hidden = record.getJSONArray("hidden");
        if (hidden == null) {
            hidden = new JSONArray();
            record.put("hidden", hidden);
        }
        return hidden;
    }

    private static boolean hiddenFor(JSONObject record, String userId) {
        JSONArray hidden = record.getJSONArray("hidden");
        return hidden != null && hidden.contains(userId);
    }

    private static String valueOr(String value, String otherwise) {
        return value == null ? otherwise : value;
    }
}
