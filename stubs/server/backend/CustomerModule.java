// Stand-in back-end (tests only): §2.I customers of server-spec — my customers, a customer's card
// and monthly visit log, editing the card (M.4), follow-up notes with up to 3 photos per visit.
package backend;

import backend.BackendServer.Reply;
import backend.BackendServer.Request;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

final class CustomerModule {

    private static final String IMAGE_SEPARATOR = ",;,";
    private static final int MAX_IMAGES = 3;

    private final Store store;

    CustomerModule(BackendServer server, Store store) {
        this.store = store;
        // One customer list: the customers another module (contacts) already put in the store stay,
        // the ones of customers.json are added unless their MAC is already there.
        List<Object> earlier = new ArrayList<>(store.list("customers"));
        store.merge("/customers.json");
        JSONArray customers = store.list("customers");
        List<Object> own = new ArrayList<>(customers);
        customers.clear();
        customers.addAll(earlier);
        for (Object item : own) {
            if (customer(mac((JSONObject) item)) == null) {
                customers.add(item);
            }
        }
        // Visits are given as a day offset from today ("day") and a start time, or as a fixed date.
        LocalDate today = Instant.ofEpochMilli(store.now()).atZone(ZoneId.systemDefault()).toLocalDate();
        for (Object item : store.list("customerVisits")) {
            JSONObject visit = (JSONObject) item;
            if (visit.containsKey("day")) {
                visit.put("date", today.plusDays(visit.getIntValue("day")) + " " + visit.getString("time"));
            }
        }
        server.route("/rest/v1/busguest/customer/getMyCustomer", true, this::myCustomers);
        server.route("/rest/v1/busguest/customer/info", true, this::info);
        server.route("/rest/v1/busguest/customer/getCustomerLog", true, this::log);
        server.route("/rest/v1/busguest/customerlog/delete", true, this::deleteNote);
        server.route("/rest/v1/busguest/customerlog/insertorupdate", true, this::saveNote);
        server.route("/rest/v1/busguest/guestEditInfoData", true, this::edit);
    }

    /** I.1: the customers the user looks after, sorted by orderfield / ordertype (asc by default). */
    private Reply myCustomers(Request request) {
        List<JSONObject> mine = new ArrayList<>();
        for (Object item : store.list("customers")) {
            JSONObject customer = card((JSONObject) item);
            if (request.userId().equals(customer.getString("bus_customer_workman"))) {
                mine.add(customer);
            }
        }
        String field = request.param("orderfield");
        if (field != null) {
            Comparator<JSONObject> order = "visitnum".equals(field)
                    ? Comparator.comparingInt(c -> c.getIntValue("visitnum"))
                    : Comparator.comparing(c -> c.getString(field) == null ? "" : c.getString(field));
            mine.sort("desc".equals(request.param("ordertype")) ? order.reversed() : order);
        }
        return Reply.rows(new JSONArray(new ArrayList<>(BackendServer.page(mine, request))), mine.size());
    }

    /** I.2: the card of customer mac; extraData = the number of visits in the month of date. */
    private Reply info(Request request) {
        String mac = request.param("mac");
        JSONObject customer = customer(mac);
        String month = VisitorModule.normalDate(request.param("date"));
        int count = 0;
        for (JSONObject visit : visits(mac)) {
            if (month == null || visit.getString("date").startsWith(month.substring(0, Math.min(7, month.length())))) {
                count++;
            }
        }
        JSONObject guest = customer == null ? poolGuest(mac) : null;
        if (guest != null) {
            // a guest of the public pool: the phone and type seen on the Wi-Fi, its visits
            LocalDate today = Instant.ofEpochMilli(store.now()).atZone(ZoneId.systemDefault()).toLocalDate();
            for (Object v : guest.getJSONArray("visits")) {
                String start = today.plusDays(((JSONObject) v).getIntValue("day")).toString();
                if (month == null || start.startsWith(month.substring(0, Math.min(7, month.length())))) {
                    count++;
                }
            }
            customer = new JSONObject(true);
            customer.put("bus_customer_mac", mac);
            customer.put("bus_customer_mobile", guest.getString("tel"));
            customer.put("devicetype", guest.getString("devicetype"));
        }
        Reply reply = customer == null ? Reply.ok() : Reply.ok(card(customer));
        reply.extraData = String.valueOf(count);
        return reply;
    }

    private JSONObject poolGuest(String mac) {
        return mac == null ? null : store.find("poolGuests", "mac", mac);
    }

    /** I.3: the visits of customer mac in year/month, first visit first, with the notes (bean YGZCustomLog). */
    private Reply log(Request request) {
        String month = VisitorModule.normalDate(request.param("year") + "-" + request.param("month"));
        JSONArray rows = new JSONArray();
        for (JSONObject visit : visits(request.param("mac"))) {
            if (visit.getString("date").startsWith(month)) {
                JSONObject row = new JSONObject(true);
                row.put("mac", visit.getString("mac"));
                row.put("date", visit.getString("date"));
                row.put("startdate", BackendServer.millis(visit.getString("date")));
                row.put("staytime", duration(visit.getIntValue("stay_minutes")));
                row.put("content", visit.getString("content") == null ? "" : visit.getString("content"));
                row.put("images", visit.getString("images") == null ? "" : visit.getString("images"));
                rows.add(row);
            }
        }
        return Reply.rows(rows, rows.size());
    }

    /** I.4: clears the note and photos of the visit (mac, date). */
    private Reply deleteNote(Request request) {
        JSONObject visit = visit(request.param("mac"), request.param("date"));
        if (visit == null) {
            return Reply.fail(0, "来访记录不存在");
        }
        visit.put("content", "");
        visit.put("images", "");
        return Reply.ok().message("删除成功");
    }

    /**
     * I.5 (multipart): the note of the visit (mac, date) becomes content; its photos become the
     * kept ones named in imageurl (",;,"-joined paths it already had) plus the uploaded files, at
     * most 3.
     */
    private Reply saveNote(Request request) {
        JSONObject visit = visit(request.param("mac"), request.param("date"));
        if (visit == null) {
            return Reply.fail(0, "来访记录不存在");
        }
        List<String> had = split(visit.getString("images"));
        List<String> images = new ArrayList<>();
        for (String kept : split(request.param("imageurl"))) {
            if (had.contains(kept)) {
                images.add(kept);
            }
        }
        images.addAll(request.files());
        if (images.size() > MAX_IMAGES) {
            return Reply.fail(0, "最多只能上传3张照片");
        }
        String content = request.param("content");
        if (content == null && images.isEmpty()) {
            return Reply.fail(0, "请填写内容或添加照片");
        }
        visit.put("content", content == null ? "" : content);
        visit.put("images", String.join(IMAGE_SEPARATOR, images));
        return Reply.ok().message("提交成功");
    }

    /**
     * M.4: saves the card of customer bus_customer_mac (or mac): name, weixin, mobile, note; a MAC
     * not known yet becomes a new customer of the user.
     */
    private Reply edit(Request request) {
        String mac = request.param("bus_customer_mac") != null ? request.param("bus_customer_mac") : request.param("mac");
        if (mac == null) {
            return Reply.fail(0, "缺少客户MAC");
        }
        String mobile = request.param("bus_customer_mobile");
        if (mobile != null && !mobile.matches("1\\d{10}")) {
            return Reply.fail(0, "手机格式不正确");
        }
        JSONObject customer = customer(mac);
        if (customer == null) {
            customer = new JSONObject(true);
            customer.put("bus_customer_mac", mac);
            customer.put("bus_customer_workman", request.userId());
            customer.put("bus_customer_domain", store.company().getString("org_code"));
            customer.put("bus_customer_createdate", store.now());
            store.list("customers").add(customer);
        }
        String[][] fields = {{"bus_customer_name", "name"}, {"bus_customer_weixin", "weixin"},
                {"bus_customer_mobile", "tel"}, {"bus_customer_note", "note"}};
        for (String[] field : fields) {
            if (request.params().containsKey(field[0])) {
                customer.put(field[0], request.params().get(field[0]));
                customer.put(field[1], request.params().get(field[0]));
            }
        }
        return Reply.ok().message("保存成功");
    }

    /** The customer as bean YGZKehuInfo: both field sets, the staff member's name, visit figures. */
    private JSONObject card(JSONObject customer) {
        JSONObject card = new JSONObject(true);
        card.putAll(customer);
        String mac = mac(customer);
        String[][] pairs = {{"bus_customer_mac", "mac"}, {"bus_customer_name", "name"}, {"bus_customer_mobile", "tel"},
                {"bus_customer_weixin", "weixin"}, {"bus_customer_note", "note"}, {"bus_customer_workman", "workman"}};
        for (String[] pair : pairs) {
            String value = customer.getString(pair[0]) != null ? customer.getString(pair[0]) : customer.getString(pair[1]);
            card.put(pair[0], value);
            card.put(pair[1], value);
        }
        JSONObject staff = store.find("users", "user_id", card.getString("bus_customer_workman"));
        card.put("workmantruename", staff == null ? "" : staff.getString("user_truename"));
        List<JSONObject> visits = visits(mac);
        int minutes = 0;
        for (JSONObject visit : visits) {
            minutes += visit.getIntValue("stay_minutes");
        }
        card.put("visitnum", visits.size());
        card.put("totaltimel", minutes * 60_000L);
        card.put("totaltime", duration(minutes));
        if (!visits.isEmpty()) {
            card.put("first", BackendServer.millis(visits.get(0).getString("date")));
            card.put("lastvisittime", visits.get(visits.size() - 1).getString("date"));
        }
        return card;
    }

    private JSONObject customer(String mac) {
        for (Object item : store.list("customers")) {
            if (mac != null && mac.equals(mac((JSONObject) item))) {
                return (JSONObject) item;
            }
        }
        return null;
    }

    private static String mac(JSONObject customer) {
        return customer.getString("bus_customer_mac") != null ? customer.getString("bus_customer_mac")
                : customer.getString("mac");
    }

    /** The visits of a customer, earliest first. */
    private List<JSONObject> visits(String mac) {
        List<JSONObject> visits = new ArrayList<>();
        for (Object item : store.list("customerVisits")) {
            JSONObject visit = (JSONObject) item;
            if (mac != null && mac.equals(visit.getString("mac"))) {
                visits.add(visit);
            }
        }
        visits.sort(Comparator.comparing(v -> v.getString("date")));
        return visits;
    }

    private JSONObject visit(String mac, String date) {
        for (JSONObject visit : visits(mac)) {
            if (visit.getString("date").equals(date)) {
                return visit;
            }
        }
        return null;
    }

    private static List<String> split(String images) {
        List<String> list = new ArrayList<>();
        if (images != null && !images.isEmpty()) {
            list.addAll(Arrays.asList(images.split(IMAGE_SEPARATOR)));
        }
        return list;
    }

    /** 135 -> "2小时15分", 40 -> "40分钟". */
    private static String duration(int minutes) {
        return minutes >= 60 ? minutes / 60 + "小时" + minutes % 60 + "分" : minutes + "分钟";
    }
}
