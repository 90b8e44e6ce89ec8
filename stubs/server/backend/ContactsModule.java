// Stand-in back-end (tests only): §2.B contacts of server-spec — the company address book
// (departments and their people from the shared data) and the customers the user looks after
// (the shared "customers" list that the customer module fills), and the number-area lookup the app
// asks before dialling (the longest matching prefix of the "phone_areas" table).
package backend;

import backend.BackendServer.Reply;
import backend.BackendServer.Request;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

final class ContactsModule {

    private final Store store;

    ContactsModule(BackendServer server, Store store) {
        this.store = store;
        server.route("/rest/v1/contracts/listdeparment", true, this::topLevel);
        server.route("/rest/v1/contracts/listsubdepandusers", true, this::department);
        server.route("/rest/v1/contracts/getlistusersbyname", true, this::search);
        server.route("/phonearea", false, this::phoneArea);
    }

    /** The area of the number mobile as plain text: that of its longest prefix in the table, else "". */
    private Reply phoneArea(Request request) {
        String mobile = request.param("mobile");
        String area = "";
        int longest = 0;
        for (Object item : store.list("phone_areas")) {
            JSONObject entry = (JSONObject) item;
            String prefix = entry.getString("prefix");
            if (mobile != null && mobile.startsWith(prefix) && prefix.length() > longest) {
                area = entry.getString("area");
                longest = prefix.length();
            }
        }
        return Reply.raw("text/plain;charset=UTF-8", area);
    }

    /** B.1: LGTContans of the top level: the departments without parent and the user's customers. */
    private Reply topLevel(Request request) {
        JSONObject data = new JSONObject(true);
        data.put("subdepartments", subdepartments(null));
        data.put("customers", customers(request.userId(), null));
        return Reply.ok(data);
    }

    /**
     * B.2: LGTContans of the department bus_department_oid: its sub-departments, and its people
     * under "customers" (the list the screen shows as callable people).
     */
    private Reply department(Request request) {
        String departmentId = request.param("bus_department_oid");
        if (departmentId == null) {
            return Reply.fail(0, "请选择部门");
        }
        if (store.find("departments", "department_id", departmentId) == null) {
            return Reply.fail(0, "部门不存在");
        }
        JSONArray people = new JSONArray();
        for (Object item : store.list("users")) {
            JSONObject user = (JSONObject) item;
            if (departmentId.equals(user.getString("department_id"))) {
                people.add(colleague(user));
            }
        }
        JSONObject data = new JSONObject(true);
        data.put("subdepartments", subdepartments(departmentId));
        data.put("customers", people);
        return Reply.ok(data);
    }

    /**
     * B.3: LGTContansSearch for name: colleagues whose name, nickname or mobile contains it and
     * the user's customers whose name or mobile contains it.
     */
    private Reply search(Request request) {
        String name = request.param("name");
        if (name == null) {
            return Reply.fail(0, "请输入姓名");
        }
        JSONArray colleagues = new JSONArray();
        for (Object item : store.list("users")) {
            JSONObject user = (JSONObject) item;
            // A user of another company (the vendor's staff, with its own org_code) is no colleague.
            if (user.getString("org_code") == null && (contains(user.getString("user_truename"), name)
                    || contains(user.getString("user_nickname"), name) || contains(user.getString("mobile"), name))) {
                colleagues.add(colleague(user));
            }
        }
        JSONObject data = new JSONObject(true);
        data.put("contractUsers", colleagues);
        data.put("customers", customers(request.userId(), name));
        return Reply.ok(data);
    }

    /** LGTContansPhone entries of the departments whose parent is parentId (null: top level). */
    private JSONArray subdepartments(String parentId) {
        JSONArray list = new JSONArray();
        for (Object item : store.list("departments")) {
            JSONObject department = (JSONObject) item;
            String parent = department.getString("parent_id");
            if (parentId == null ? parent == null || parent.isEmpty() : parentId.equals(parent)) {
                JSONObject entry = new JSONObject(true);
                entry.put("bus_department_oid", department.getString("department_id"));
                entry.put("bus_department_name", department.getString("department_name"));
                list.add(entry);
            }
        }
        return list;
    }

    /** TelBean entries of the customers the user looks after, optionally filtered by name or mobile. */
    private JSONArray customers(String userId, String name) {
        JSONArray list = new JSONArray();
        for (Object item : store.list("customers")) {
            JSONObject customer = (JSONObject) item;
            if (!userId.equals(customer.getString("bus_customer_workman"))) {
                continue;
            }
            String customerName = first(customer.getString("bus_customer_name"), customer.getString("name"));
            String mobile = first(customer.getString("bus_customer_mobile"), customer.getString("tel"));
            if (name != null && !contains(customerName, name) && !contains(mobile, name)) {
                continue;
            }
            JSONObject tel = new JSONObject(true);
            tel.put("username", customerName);
            tel.put("mobile", mobile);
            tel.put("mac", first(customer.getString("bus_customer_mac"), customer.getString("mac")));
            list.add(tel);
        }
        return list;
    }

    private static JSONObject colleague(JSONObject user) {
        JSONObject tel = new JSONObject(true);
        tel.put("username", user.getString("user_truename"));
        tel.put("mobile", user.getString("mobile"));
        tel.put("mac", "");
        return tel;
    }

    private static boolean contains(String text, String part) {
        return text != null && text.contains(part);
    }

    private static String first(String value, String fallback) {
        return value != null && !value.isEmpty() ? value : fallback == null ? "" : fallback;
    }
}
