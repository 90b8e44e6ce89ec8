// Stand-in back-end (tests only): the data of /backend-data.json, held in memory and changed in place
// by the endpoints until the server stops.
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;

final class Store {

    private final JSONObject root;

    private Store(JSONObject root) {
        this.root = root;
    }

    /** A fresh copy of the data file, read from the class path. */
    static Store load() {
        try (InputStream in = Store.class.getResourceAsStream("/backend-data.json")) {
            if (in == null) {
                throw new IllegalStateException("/backend-data.json is not on the class path");
            }
            String text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            return new Store(JSON.parseObject(text, Feature.OrderedField));
        } catch (IOException e) {
            throw new IllegalStateException("cannot read /backend-data.json", e);
        }
    }

    /** Adds the top-level entries of another data file (one a module) to the data. */
    void merge(String resource) {
        try (InputStream in = Store.class.getResourceAsStream(resource)) {
            if (in == null) {
                throw new IllegalStateException(resource + " is not on the class path");
            }
            root.putAll(JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8), Feature.OrderedField));
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + resource, e);
        }
    }

    /** The server's clock in ms: the data file's "now" ("yyyy-MM-dd HH:mm:ss") if set, else the real time. */
    long now() {
        String now = root.getString("now");
        if (now == null || now.isEmpty()) {
            return System.currentTimeMillis();
        }
        return LocalDateTime.parse(now, DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"))
                .atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    JSONObject company() {
        return root.getJSONObject("company");
    }

    /** A top-level list of the data file (users, departments, ...), empty if the file has none. */
    JSONArray list(String name) {
        JSONArray list = root.getJSONArray(name);
        if (list == null) {
            list = new JSONArray();
            root.put(name, list);
        }
        return list;
    }

    /** The first element of the list whose key has the value, or null. */
    JSONObject find(String list, String key, String value) {
        for (Object item : list(list)) {
            JSONObject object = (JSONObject) item;
            if (value != null && value.equals(object.getString(key))) {
                return object;
            }
        }
        return null;
    }
}
