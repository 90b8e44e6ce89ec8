// Stand-in back-end (tests only): the devices the app talks to directly (server-spec §3.3), answered
// by this server because their ip/port in devices.json point here: the camera recorder's ISAPI
// channel status and recording search (XML), and the LAN plugs/lights/switches' /config?command=.
// The ESP devices of the Espressif and ESP-Touch stand-ins (esp.json) are found here too: the list
// they discover, joining by ESP-Touch, and each device's own /esp/<bssid>/<host>/config; and the
// Tuya switch that the Tuya stand-in's pairing finds.
package backend;

import backend.BackendServer.Reply;
import backend.BackendServer.Request;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.net.InetAddress;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class LanDeviceModule {

    private static final String XML = "application/xml;charset=UTF-8";
    private static final String STATUS_PATH = "/ISAPI/ContentMgmt/InputProxy/channels/";

    /** The ESP command each kind of device answers. */
    private static final Map<String, String> ESP_COMMANDS = Map.of("PLUG", "switch", "LIGHT", "light",
            "SWITCH1", "switch001", "SWITCH2", "switch002", "SWITCH3", "switch003");

    private final Store store;
    private final BackendServer server;

    LanDeviceModule(BackendServer server, Store store) {
        this.store = store;
        this.server = server;
        store.merge("/esp.json");
        server.route("/esp/devices", false, this::espDevices);
        server.route("/esp/join", false, this::espJoin);
        server.route("/tuya/join", false, this::tuyaJoin);
        for (Object item : store.list("espDevices")) {
            routeEspDevice((JSONObject) item);
        }
        // Routes are exact paths: one status path per recorder channel of the cameras.
        for (Object item : store.list("devCameras")) {
            int entrance = ((JSONObject) item).getIntValue("entrance");
            server.route(STATUS_PATH + entrance + "/status", false, request -> channelStatus(entrance));
        }
        server.route("/ISAPI/ContentMgmt/search", false, this::searchRecordings);
        server.route("/config", false, this::config);
    }

    private JSONObject camera(int entrance) {
        for (Object item : store.list("devCameras")) {
            if (((JSONObject) item).getIntValue("entrance") == entrance) {
                return (JSONObject) item;
            }
        }
        return null;
    }

    /** GET …/channels/{n}/status: the channel's online state (ZSBXMJKListActivity reads <online>). */
    private Reply channelStatus(int entrance) {
        JSONObject camera = camera(entrance);
        return Reply.raw(XML, "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<InputProxyChannelStatus version=\"2.0\">"
                + "<id>" + entrance + "</id><sourceInputPortDescriptor><ipAddress>" + camera.getString("ip")
                + "</ipAddress></sourceInputPortDescriptor><online>" + camera.getBooleanValue("online")
                + "</online></InputProxyChannelStatus>");
    }

    /**
     * POST /ISAPI/ContentMgmt/search with a CMSearchDescription: the recordings of track
     * {entrance}01 on the day of its startTime, each as a timeSpan (ConnectUtils collects every
     * startTime/endTime of the answer, so the asked span is not echoed).
     */
    private Reply searchRecordings(Request request) {
        // The XML body was sent as a form body; put it back together from the parsed pairs.
        StringBuilder body = new StringBuilder();
        for (Map.Entry<String, String> entry : request.params().entrySet()) {
            body.append(entry.getKey()).append('=').append(entry.getValue());
        }
        String track = tag(body, "trackID");
        String start = tag(body, "startTime");
        String searchId = tag(body, "searchID");
        if (track == null || start == null || start.length() < 10) {
            return Reply.raw(XML, "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<ResponseStatus version=\"2.0\">"
                    + "<statusCode>4</statusCode><statusString>Invalid Operation</statusString></ResponseStatus>");
        }
        String day = start.substring(0, 10);
        JSONObject camera = camera(Integer.parseInt(track) / 100);
        LocalDate today = Instant.ofEpochMilli(store.now()).atZone(ZoneId.systemDefault()).toLocalDate();
        StringBuilder matches = new StringBuilder();
        int count = 0;
        if (camera != null) {
            for (Object item : camera.getJSONArray("recordings")) {
                JSONObject recording = (JSONObject) item;
                String date = today.minusDays(recording.getIntValue("days_ago")).toString();
                if (date.equals(day)) {
                    count++;
                    matches.append("<searchMatchItem><sourceID>").append(searchId).append("</sourceID><trackID>")
                            .append(track).append("</trackID><timeSpan><startTime>").append(date).append('T')
                            .append(recording.getString("start")).append("Z</startTime><endTime>").append(date)
                            .append('T').append(recording.getString("end")).append("Z</endTime></timeSpan>")
                            .append("<mediaSegmentDescriptor><contentType>video</contentType></mediaSegmentDescriptor>")
                            .append("</searchMatchItem>");
                }
            }
        }
        return Reply.raw(XML, "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<CMSearchResult version=\"2.0\"><searchID>"
                + searchId + "</searchID><responseStatus>true</responseStatus><responseStatusStrg>"
                + (count > 0 ? "OK" : "NO MATCHES") + "</responseStatusStrg><numOfMatches>" + count
                + "</numOfMatches><matchList>" + matches + "</matchList></CMSearchResult>");
    }

    private static String tag(CharSequence xml, String name) {
        Matcher matcher = Pattern.compile("<" + name + ">([^<]*)</" + name + ">").matcher(xml);
        return matcher.find() ? matcher.group(1).trim() : null;
    }

    /**
     * GET/POST /config?command=switch|light|switch001..003|wifi: GET answers the device's state; a
     * POST (JSON body) changes it first — for switch00N a channel value 2 keeps that channel.
     */
    private Reply config(Request request) {
        JSONObject device = store.find("devLan", "command", request.param("command"));
        if (device == null) {
            return Reply.fail(404, "请求不存在！");
        }
        JSONObject state = device.getJSONObject("state");
        JSONObject posted = null;
        // A JSON body has no '=' and so arrives as the name of a parameter.
        for (String name : request.params().keySet()) {
            if (name.startsWith("{")) {
                posted = JSON.parseObject(name);
            }
        }
        if (posted != null) {
            if (request.param("command").startsWith("switch0")) {
                JSONObject channels = state.getJSONObject("data");
                JSONObject wanted = posted.getJSONObject("data");
                for (String channel : new String[] {"x", "y", "z"}) {
                    int value = wanted.getIntValue(channel);
                    if (value == 0 || value == 1) {
                        channels.put(channel, value);
                    }
                }
            } else {
                device.put("state", posted);
                state = posted;
            }
        }
        return Reply.raw("application/json;charset=UTF-8", state.toJSONString());
    }

    // ------------------------------------------------------------------ ESP devices

    /** The path the app's "http:/" + address + "/config" reaches for the device (see BEspUser). */
    private void routeEspDevice(JSONObject device) {
        // the address this server listens on (BackendServer binds the loopback address)
        String host = InetAddress.getLoopbackAddress().getHostAddress();
        server.route("/esp/" + device.getString("bssid") + "/" + host + "/config", false,
                request -> espConfig(device, request));
    }

    /** The devices answering on the LAN: [{bssid, name, type}] (raw JSON, as a discovery reply). */
    private Reply espDevices(Request request) {
        JSONArray list = new JSONArray();
        for (Object item : store.list("espDevices")) {
            JSONObject device = (JSONObject) item;
            JSONObject row = new JSONObject(true);
            row.put("bssid", device.getString("bssid"));
            row.put("name", device.getString("name"));
            row.put("type", device.getString("type"));
            list.add(row);
        }
        return Reply.raw("application/json;charset=UTF-8", list.toJSONString());
    }

    /**
     * ESP-Touch: the device bssid got the AP's ssid and password and joins the LAN as a plug
     * named after the end of its bssid (a bssid already there stays as it is).
     */
    private Reply espJoin(Request request) {
        String bssid = request.param("bssid");
        if (bssid == null) {
            return Reply.fail(0, "没有设备");
        }
        JSONObject device = store.find("espDevices", "bssid", bssid);
        if (device == null) {
            device = new JSONObject(true);
            device.put("bssid", bssid);
            device.put("name", "ESP插座-" + bssid.substring(Math.max(0, bssid.length() - 4)));
            device.put("type", "PLUG");
            device.put("state", JSON.parseObject("{\"Response\":{\"status\":0}}"));
            store.list("espDevices").add(device);
            routeEspDevice(device);
        }
        return Reply.ok(device.getString("name"));
    }

    /**
     * GET/POST …/config?command=: the device answers only its own command; GET gives its state, a
     * POST (JSON body) changes it first — for switch00N a channel value 2 keeps that channel.
     */
    private Reply espConfig(JSONObject device, Request request) {
        if (!ESP_COMMANDS.get(device.getString("type")).equals(request.param("command"))) {
            return Reply.fail(404, "请求不存在！");
        }
        JSONObject posted = null;
        for (String name : request.params().keySet()) {
            if (name.startsWith("{")) {
                posted = JSON.parseObject(name);
            }
        }
        if (posted != null) {
            if (device.getString("type").startsWith("SWITCH")) {
                JSONObject channels = device.getJSONObject("state").getJSONObject("data");
                for (String channel : new String[] {"x", "y", "z"}) {
                    int value = posted.getJSONObject("data").getIntValue(channel);
                    if (value == 0 || value == 1) {
                        channels.put(channel, value);
                    }
                }
            } else {
                device.put("state", posted);
            }
        }
        return Reply.raw("application/json;charset=UTF-8", device.getJSONObject("state").toJSONString());
    }

    // ------------------------------------------------------------------ Tuya switches

    /**
     * Tuya pairing: the first switch waiting in pairing mode (tuyaPairing, the ids of switches that were
     * reset) takes the Wi-Fi and answers its own id; with none waiting, a new switch from its box
     * answers with a new id.
     */
    private Reply tuyaJoin(Request request) {
        JSONArray waiting = store.list("tuyaPairing");
        return Reply.ok(waiting.isEmpty() ? "tuya" + UUID.randomUUID().toString().replace("-", "").substring(0, 16)
                : waiting.remove(0));
    }
}
