// Stand-in back-end (tests only): §2.J J.1–J.5 of server-spec — Wi-Fi AP inspection of customer
// companies (the WodeXJ* screens): company search, a company's areas, the AP health of an area,
// submitting the inspection.
package backend;

import backend.BackendServer.Reply;
import backend.BackendServer.Request;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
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
