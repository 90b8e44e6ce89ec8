// Stand-in back-end (tests only): §2.J of server-spec — J.1–J.5 Wi-Fi AP inspection of customer
// companies (the WodeXJ* screens): company search, a company's areas, the AP health of an area,
// submitting the inspection; J.6–J.15 store inspection: the stores a user inspects, their camera
// tasks completed by watching (video player heartbeats), the check before a report, the reports
// with their screenshots.
package backend;

import backend.BackendServer.Reply;
import backend.BackendServer.Request;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

final class InspectionModule {

    private final Store store;

    InspectionModule(BackendServer server, Store store) {
        this.store = store;
        store.merge("/inspection.json");
        server.route("/rest/v1/xunjian/queryApDeviceByApmac", true, this::areaOfAp);
        server.route("/rest/v1/xunjian/queryAllCompanyByKeyword", true, this::companies);
        server.route("/rest/v1/xunjian/queryAllApdeviceByDomain", true, this::areas);
        server.route("/rest/v1/xunjian/queryAllApStatusByApDeviceId", true, this::apStatus);
        server.route("/rest/v1/xunjian/submitResult", true, this::submit);
        server.route("/rest/v1/routinginspection/routinginspectiondevide", true, request -> shops(request, false));
        server.route("/rest/v1/routinginspectionlog/getMyLogShow", true, request -> shops(request, false));
        server.route("/rest/v1/routinginspectionlog/getManageDevideShow", true, request -> shops(request, true));
        server.route("/rest/v1/routinginspection/riList", true, this::tasks);
        server.route("/rest/v1/routinginspectionlog/check", true, this::check);
        server.route("/rest/v1/routinginspectionlog/getMyLogListByDevide", true, request -> reports(request, true));
        server.route("/rest/v1/routinginspectionlog/getLogListByDevice", true, request -> reports(request, false));
        server.route("/rest/v1/routinginspection/getLastTimeByDevide", true, this::lastTime);
        server.route("/rest/v1/routinginspectionlog/makeRILog", true, this::makeReport);
        server.route("/rest/v1/routinginspection/heartbeat", true, this::heartbeat);
        // reports and watching given as days / minutes before now
        for (Object item : store.list("xjReports")) {
            JSONObject report = (JSONObject) item;
            if (report.containsKey("days_ago")) {
                report.put("created", BackendServer.dateTime(store.now() - report.getLongValue("days_ago") * 86_400_000L
                        - report.getLongValue("minutes_ago") * 60_000L));
            }
        }
        for (Object item : store.list("xjWatching")) {
            JSONObject watch = (JSONObject) item;
            if (watch.containsKey("minutes_ago")) {
                watch.put("time", store.now() - watch.getLongValue("minutes_ago") * 60_000L);
            }
        }
    }

    // ------------------------------------------------------------------ store inspection (J.6–J.15)

    /**
     * J.6 / J.7: the stores the user inspects (user_ids), with the time of the user's last report,
     * the user's reports this month (inspectioncount) and in all (count); J.8 (manager): the
     * stores the user manages (manager_ids), counting everyone's reports.
     */
    private Reply shops(Request request, boolean managed) {
        String month = today().toString().substring(0, 7);
        JSONArray rows = new JSONArray();
        for (Object item : store.list("xjShops")) {
            JSONObject shop = (JSONObject) item;
            if (!shop.getJSONArray(managed ? "manager_ids" : "user_ids").contains(request.userId())) {
                continue;
            }
            long last = 0;
            int count = 0;
            int thisMonth = 0;
            for (JSONObject report : shopReports(shop.getString("devideid"), managed ? null : request.userId())) {
                long created = BackendServer.millis(report.getString("created"));
                last = Math.max(last, created);
                count++;
                thisMonth += report.getString("created").startsWith(month) ? 1 : 0;
            }
            JSONObject row = new JSONObject(true);
            row.put("devideid", shop.getIntValue("devideid"));
            row.put("devidename", shop.getString("devidename"));
            row.put("lasttime", last);
            row.put("inspectioncount", thisMonth);
            row.put("count", count);
            rows.add(row);
        }
        return Reply.rows(rows, rows.size());
    }

    /**
     * J.9: the camera tasks of store devideid (bean YGZXJTask): each camera's required watching
     * minutes (riTime), whether it is online, and complete = the percentage of riTime the user has
     * watched it since the user's last report of the store; records = the number of tasks.
     */
    private Reply tasks(Request request) {
        JSONObject shop = store.find("xjShops", "devideid", request.param("devideid"));
        if (shop == null) {
            return Reply.fail(0, "门店不存在");
        }
        JSONArray rows = new JSONArray(new ArrayList<>(taskRows(shop, request.userId())));
        return Reply.rows(rows, rows.size());
    }

    private List<JSONObject> taskRows(JSONObject shop, String userId) {
        long since = 0;
        for (JSONObject report : shopReports(shop.getString("devideid"), userId)) {
            since = Math.max(since, BackendServer.millis(report.getString("created")));
        }
        List<JSONObject> rows = new ArrayList<>();
        for (Object item : shop.getJSONArray("tasks")) {
            JSONObject task = (JSONObject) item;
            JSONObject camera = store.find("devCameras", "video_id", task.getString("videoId"));
            long seconds = 0;
            for (Object w : store.list("xjWatching")) {
                JSONObject watch = (JSONObject) w;
                if (userId.equals(watch.getString("user_id")) && task.getString("videoId").equals(watch.getString("videoId"))
                        && watch.getLongValue("time") > since) {
                    seconds += watch.getLongValue("seconds");
                }
            }
            JSONObject row = new JSONObject(true);
            row.put("videoId", task.getIntValue("videoId"));
            row.put("videoName", camera == null ? "" : camera.getString("oname"));
            row.put("place", task.getString("place"));
            row.put("riTime", task.getIntValue("riTime"));
            row.put("complete", (int) Math.min(100, seconds * 100 / (task.getIntValue("riTime") * 60L)));
            row.put("online", camera != null && camera.getBooleanValue("online") ? "是" : "否");
            rows.add(row);
        }
        return rows;
    }

    /**
     * J.10: a report of store devideid may be made once every online camera of the store has been
     * watched for its required time (complete 100).
     */
    private Reply check(Request request) {
        JSONObject shop = store.find("xjShops", "devideid", request.param("devideid"));
        if (shop == null) {
            return Reply.fail(0, "门店不存在");
        }
        String missing = unfinished(shop, request.userId());
        return missing == null ? Reply.ok() : Reply.fail(0, missing + "尚未巡检完成，请先观看监控");
    }

    /** The name of the first online camera of the store the user has not watched long enough, or null. */
    private String unfinished(JSONObject shop, String userId) {
        for (JSONObject task : taskRows(shop, userId)) {
            if ("是".equals(task.getString("online")) && task.getIntValue("complete") < 100) {
                return task.getString("videoName");
            }
        }
        return null;
    }

    /**
     * J.11 (the user's own) / J.12 (everyone's): the reports of store devideid as bean YGZXJBaogao,
     * newest first, filtered by cDate (cType 1 = that day, 2 = that month) and cKey (in the text or
     * the inspector's name), paged.
     */
    private Reply reports(Request request, boolean own) {
        String date = VisitorModule.normalDate(request.param("cDate"));
        if (date != null && "2".equals(request.param("cType"))) {
            date = date.substring(0, 7);
        }
        String key = request.param("cKey");
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject report : shopReports(request.param("devideid"), own ? request.userId() : null)) {
            JSONObject user = store.find("users", "user_id", report.getString("user_id"));
            String name = user == null ? "" : user.getString("user_truename");
            if (date != null && !report.getString("created").startsWith(date)
                    || key != null && !report.getString("content").contains(key) && !name.contains(key)) {
                continue;
            }
            long created = BackendServer.millis(report.getString("created"));
            JSONObject row = new JSONObject(true);
            row.put("createtime", created);
            row.put("riDate", created);
            row.put("truename", name);
            row.put("riUsername", user == null ? "" : user.getString("mobile"));
            row.put("avatar", user == null ? "" : user.getString("avatar"));
            row.put("status", report.getString("status"));
            row.put("content", report.getString("content"));
            row.put("imagesUrl", report.getString("images"));
            rows.add(row);
        }
        rows.sort(Comparator.comparingLong((JSONObject r) -> r.getLongValue("createtime")).reversed());
        return Reply.rows(new JSONArray(new ArrayList<>(BackendServer.page(rows, request))), rows.size());
    }

    /** J.13: the time of the last report of store devideid ("yyyy-MM-dd HH:mm:ss"), "" if none. */
    private Reply lastTime(Request request) {
        String last = "";
        for (JSONObject report : shopReports(request.param("devideid"), null)) {
            if (report.getString("created").compareTo(last) > 0) {
                last = report.getString("created");
            }
        }
        return Reply.ok(last);
    }

    /**
     * J.14 (multipart): the user's report of store devideid with status (正常 | 异常), content (needed
     * when 异常) and the uploaded screenshots (at least one); refused like J.10 while a camera is
     * not watched. It starts the next round: later watching counts from here.
     */
    private Reply makeReport(Request request) {
        JSONObject shop = store.find("xjShops", "devideid", request.param("devideid"));
        if (shop == null || !shop.getJSONArray("user_ids").contains(request.userId())) {
            return Reply.fail(0, "门店不存在");
        }
        String status = request.param("status");
        if (!"正常".equals(status) && !"异常".equals(status)) {
            return Reply.fail(0, "巡检状态不正确");
        }
        if ("异常".equals(status) && request.param("content") == null) {
            return Reply.fail(0, "请输入异常描述");
        }
        if (request.files().isEmpty()) {
            return Reply.fail(0, "请添加巡检截图");
        }
        String missing = unfinished(shop, request.userId());
        if (missing != null) {
            return Reply.fail(0, missing + "尚未巡检完成，请先观看监控");
        }
        JSONObject report = new JSONObject(true);
        report.put("devideid", shop.getString("devideid"));
        report.put("user_id", request.userId());
        report.put("status", status);
        report.put("content", request.param("content") == null ? "" : request.param("content"));
        report.put("images", String.join(",;,", request.files()));
        report.put("created", BackendServer.dateTime(store.now()));
        store.list("xjReports").add(report);
        return Reply.ok().message("提交成功");
    }

    /** J.15: the video player, every 30 s while it plays camera videoId: 30 s more watched by the user (online cameras only). */
    private Reply heartbeat(Request request) {
        JSONObject camera = store.find("devCameras", "video_id", request.param("videoId"));
        if (camera == null || !camera.getBooleanValue("online")) {
            return Reply.fail(0, "监控不在线");
        }
        JSONObject watch = new JSONObject(true);
        watch.put("user_id", request.userId());
        watch.put("videoId", camera.getString("video_id"));
        watch.put("seconds", 30);
        watch.put("time", store.now());
        store.list("xjWatching").add(watch);
        return Reply.ok();
    }

    /** The reports of a store, of one user or (userId null) of everyone. */
    private List<JSONObject> shopReports(String devideid, String userId) {
        List<JSONObject> list = new ArrayList<>();
        for (Object item : store.list("xjReports")) {
            JSONObject report = (JSONObject) item;
            if (report.getString("devideid").equals(devideid) && (userId == null || userId.equals(report.getString("user_id")))) {
                list.add(report);
            }
        }
        return list;
    }

    private LocalDate today() {
        return Instant.ofEpochMilli(store.now()).atZone(ZoneId.systemDefault()).toLocalDate();
    }

    /**
     * J.1: the AP the phone is connected to (common parameter apdevicemac): the health of its area
     * (bean WodeXJCompanyApStatus) and the area tree of its company.
     */
    private Reply areaOfAp(Request request) {
        String mac = request.param("apdevicemac");
        JSONObject ap = null;
        for (Object item : store.list("xjAps")) {
            if (mac != null && mac.equalsIgnoreCase(((JSONObject) item).getString("apmac"))) {
                ap = (JSONObject) item;
            }
        }
        if (ap == null) {
            return Reply.fail(0, "当前连接的AP不在巡检范围内");
        }
        JSONObject area = store.find("xjAreas", "bus_apdevide_oid", ap.getString("apdeviceid"));
        JSONObject company = store.find("xjCompanies", "sys_company_domain", area.getString("bus_apdevide_domain"));
        Health health = health(area.getString("bus_apdevide_oid"));
        JSONObject status = new JSONObject(true);
        status.put("domain", company.getString("sys_company_domain"));
        status.put("domain_name", company.getString("sys_company_name"));
        status.put("ycs_ap_devideid", area.getIntValue("bus_apdevide_oid"));
        status.put("apdevide_name", area.getString("bus_apdevide_name"));
        status.put("apallnum", health.aps.size());
        status.put("allapmacs", String.join(",", health.macs));
        status.put("noonlinenum", health.offline.size());
        status.put("noonline_apmacs", String.join(",", health.offline));
        status.put("norenzheng_num", health.noAuth.size());
        status.put("norenzheng_apmacs", String.join(",", health.noAuth));
        status.put("nosaoma_num", health.noScan.size());
        status.put("nosaoma_apmacs", String.join(",", health.noScan));
        JSONObject data = new JSONObject(true);
        data.put("apmac_apdevice", status);
        data.put("apmac_apdevice_list", tree(company.getString("sys_company_domain"), 0));
        return Reply.ok(data);
    }

    /** J.2: companies whose name (or domain) contains keyword, paged; data = {company_list}. */
    private Reply companies(Request request) {
        String keyword = request.param("keyword");
        List<JSONObject> found = new ArrayList<>();
        for (Object item : store.list("xjCompanies")) {
            JSONObject company = (JSONObject) item;
            if (keyword == null || company.getString("sys_company_name").contains(keyword)
                    || company.getString("sys_company_domain").contains(keyword)) {
                found.add(company);
            }
        }
        JSONObject data = new JSONObject(true);
        data.put("company_list", new JSONArray(new ArrayList<>(BackendServer.page(found, request))));
        Reply reply = Reply.ok(data);
        reply.records = String.valueOf(found.size());
        return reply;
    }

    /** J.3: the areas (AP groups) of company domain; data = {apdevice_list}. */
    private Reply areas(Request request) {
        JSONArray list = new JSONArray();
        for (Object item : store.list("xjAreas")) {
            JSONObject area = (JSONObject) item;
            if (area.getString("bus_apdevide_domain").equals(request.param("domain"))) {
                list.add(area);
            }
        }
        JSONObject data = new JSONObject(true);
        data.put("apdevice_list", list);
        return Reply.ok(data);
    }

    /** J.4: the APs of area apdeviceid with their counts, and how many are offline / without authentications / scans. */
    private Reply apStatus(Request request) {
        JSONObject area = store.find("xjAreas", "bus_apdevide_oid", request.param("apdeviceid"));
        if (area == null) {
            return Reply.fail(0, "区域不存在");
        }
        Health health = health(area.getString("bus_apdevide_oid"));
        JSONObject data = new JSONObject(true);
        data.put("title_msg", area.getString("bus_apdevide_name") + "：共" + health.aps.size() + "台AP，离线"
                + health.offline.size() + "台，无认证" + health.noAuth.size() + "台，无扫码" + health.noScan.size() + "台");
        data.put("ap_list", health.aps);
        data.put("list_size", health.aps.size());
        data.put("noonline_num", health.offline.size());
        data.put("norenzheng_num", health.noAuth.size());
        data.put("nosaoma_num", health.noScan.size());
        return Reply.ok(data);
    }

    /**
     * J.5: records the inspection of area apdeviceid by the user; refused while an AP is offline or
     * no AP has authentications or scans (the rule of the screen's submit button).
     */
    private Reply submit(Request request) {
        JSONObject area = store.find("xjAreas", "bus_apdevide_oid", request.param("apdeviceid"));
        if (area == null) {
            return Reply.fail(0, "区域不存在");
        }
        Health health = health(area.getString("bus_apdevide_oid"));
        int size = health.aps.size();
        if (!health.offline.isEmpty() || health.noAuth.size() == size || health.noScan.size() == size) {
            return Reply.fail(0, "还有AP存在异常，不能提交");
        }
        JSONObject record = new JSONObject(true);
        record.put("apdeviceid", area.getIntValue("bus_apdevide_oid"));
        record.put("user_id", request.userId());
        record.put("created_date", BackendServer.dateTime(store.now()));
        record.put("ap_count", size);
        record.put("nosaoma_num", health.noScan.size());
        store.list("xjApInspections").add(record);
        return Reply.ok().message("提交成功");
    }

    /** The health of an area's APs. */
    private static final class Health {
        final JSONArray aps = new JSONArray();
        final List<String> macs = new ArrayList<>();
        final List<String> offline = new ArrayList<>();
        final List<String> noAuth = new ArrayList<>();
        final List<String> noScan = new ArrayList<>();
    }

    /**
     * Each AP of the area as bean WodeXJApStatus; its authentications and scans are the stored
     * counts plus the visitors on that AP released for the internet / admitted by a QR scan.
     */
    private Health health(String areaId) {
        JSONObject area = store.find("xjAreas", "bus_apdevide_oid", areaId);
        Health health = new Health();
        for (Object item : store.list("xjAps")) {
            JSONObject ap = (JSONObject) item;
            if (!areaId.equals(ap.getString("apdeviceid"))) {
                continue;
            }
            String mac = ap.getString("apmac");
            int auth = ap.getIntValue("renzheng_num");
            int scans = ap.getIntValue("saoma_num");
            for (Object v : store.list("visitors")) {
                JSONObject visitor = (JSONObject) v;
                if (mac.equalsIgnoreCase(visitor.getString("apmac"))) {
                    auth += visitor.getIntValue("status") == 1 ? 1 : 0;
                    scans += visitor.getBooleanValue("scanned") ? 1 : 0;
                }
            }
            JSONObject row = new JSONObject(true);
            row.put("apname", ap.getString("apname"));
            row.put("apmac", mac);
            row.put("renzheng_num", auth);
            row.put("saoma_num", scans);
            row.put("isonline", ap.getIntValue("isonline"));
            row.put("apdevicename", area.getString("bus_apdevide_name"));
            row.put("apdeviceid", area.getIntValue("bus_apdevide_oid"));
            row.put("domain", area.getString("bus_apdevide_domain"));
            health.aps.add(row);
            health.macs.add(mac);
            if (ap.getIntValue("isonline") != 1) {
                health.offline.add(mac);
            }
            if (auth == 0) {
                health.noAuth.add(mac);
            }
            if (scans == 0) {
                health.noScan.add(mac);
            }
        }
        return health;
    }

    /** The areas of a company under parent pid, each with its child areas (bean WodeApdevide). */
    private JSONArray tree(String domain, int pid) {
        JSONArray list = new JSONArray();
        for (Object item : store.list("xjAreas")) {
            JSONObject area = (JSONObject) item;
            if (area.getString("bus_apdevide_domain").equals(domain) && area.getIntValue("bus_apdevide_pid") == pid) {
                JSONObject node = new JSONObject(true);
                node.putAll(area);
                node.put("child", tree(domain, area.getIntValue("bus_apdevide_oid")));
                list.add(node);
            }
        }
        return list;
    }
}
