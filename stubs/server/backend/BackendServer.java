// Stand-in for the app's back-end server (not part of the app, used by the tests): HTTP on
// com.sun.net.httpserver, the JSON envelope of server-spec §1.3, JSESSIONID sessions and routing,
// multipart uploads (kept in a temporary folder) and the images under image_weburl (§1.5). Its
// port hands each connection on to the HTTP server, mending what that cannot take (see pass).
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

public final class BackendServer {

    /** One endpoint: computes the reply from the request and the store. */
    interface Endpoint {
        Reply handle(Request request);
    }

    private record Route(boolean needsSession, Endpoint endpoint) {
    }

    private final HttpServer http;
    /** The server's address: every connection comes in here and goes on to http (see pass). */
    private final ServerSocket front;
    private final ExecutorService executor;
    private final Store store;
    private final Map<String, Route> routes = new HashMap<>();
    /** JSESSIONID -> user_id */
    private final Map<String, String> sessions = new ConcurrentHashMap<>();
    private final SecureRandom random = new SecureRandom();
    /** Uploaded files: the path /upload/files/x.jpg is the file upload/files/x.jpg in this folder. */
    private final Path uploads;
    private final AtomicInteger uploadCount = new AtomicInteger();
    /** Requests per path, for tests of calls whose answer the app does not show (heartbeats). */
    private final Map<String, AtomicInteger> requestCounts = new ConcurrentHashMap<>();

    private static final DateTimeFormatter DATE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private BackendServer(int port) throws IOException {
        uploads = Files.createTempDirectory("backend-uploads");
        store = Store.load();
        new UserModule(this, store);
        new HomeModule(this, store);
        new AttendanceModule(this, store);
        new ContactsModule(this, store);
        new ApprovalModule(this, store);
        new GoalModule(this, store);
        new RankModule(this, store);
        new VisitorModule(this, store);
        new CustomerModule(this, store);
        new DeviceModule(this, store);
        new LanDeviceModule(this, store);
        new InspectionModule(this, store);
        new PortalModule(this, store);
        new MgcModule(this, store);
        new CsdModule(this, store);
        new HshModule(this, store);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        executor = Executors.newCachedThreadPool();
        http.setExecutor(executor);
        http.createContext("/", this::exchange);
        http.start();
        front = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        executor.execute(() -> {
            while (!front.isClosed()) {
                try {
                    Socket phone = front.accept();
                    executor.execute(() -> pass(phone));
                } catch (IOException | RuntimeException stopped) {
                    // the server stopped
                }
            }
        });
    }

    public static BackendServer start(int port) {
        try {
            return new BackendServer(port);
        } catch (IOException e) {
            throw new IllegalStateException("cannot start the back-end on port " + port, e);
        }
    }

    public void stop() {
        try {
            front.close();
        } catch (IOException e) {
            System.err.println("cannot close port " + front.getLocalPort() + ": " + e);
        }
        http.stop(0);
        executor.shutdownNow();
        try (Stream<Path> files = Files.walk(uploads)) {
            for (Path file : files.sorted(Comparator.reverseOrder()).toList()) {
                Files.deleteIfExists(file);
            }
        } catch (IOException e) {
            System.err.println("cannot delete " + uploads + ": " + e);
        }
    }

    /** The server root, e.g. http://127.0.0.1:18091 (no context path). */
    public String url() {
        return "http://127.0.0.1:" + front.getLocalPort();
    }

    /**
     * Hands a connection to the HTTP server. A request that the HTTP proxy setting sends names the
     * whole address, whose path may be empty (http://www.qq.com?time=1); com.sun.net.httpserver
     * answers that with 404 before any handler sees it. Such a request goes on with the path "/",
     * on a connection of its own; any other passes unchanged.
     */
    private void pass(Socket phone) {
        try (phone; Socket inner = new Socket(InetAddress.getLoopbackAddress(), http.getAddress().getPort())) {
            InputStream in = phone.getInputStream();
            OutputStream out = inner.getOutputStream();
            String head = line(in);
            String[] parts = head.split(" ");
            if (parts.length == 3 && parts[1].startsWith("http://")) {
                URI uri = URI.create(parts[1]);
                StringBuilder rewritten = new StringBuilder(parts[0]).append(' ')
                        .append(uri.getRawPath().isEmpty() ? "/" : uri.getRawPath())
                        .append(uri.getRawQuery() == null ? "" : "?" + uri.getRawQuery()).append(' ').append(parts[2]);
                for (String header; !(header = line(in)).isEmpty(); ) {
                    if (!header.toLowerCase(Locale.ROOT).contains("connection:")) {
                        rewritten.append("\r\n").append(header);
                    }
                }
                head = rewritten.append("\r\nConnection: close\r\n").toString();
            }
            out.write((head + "\r\n").getBytes(StandardCharsets.ISO_8859_1));
            executor.execute(() -> {
                try {
                    in.transferTo(out);
                    inner.shutdownOutput();
                } catch (IOException closed) {
                    // the connection ended
                }
            });
            inner.getInputStream().transferTo(phone.getOutputStream());
        } catch (IOException | RuntimeException closed) {
            // the connection ended
        }
    }

    /** One line of a request head, without its line end. */
    private static String line(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        for (int b; (b = in.read()) != -1 && b != '\n'; ) {
            line.write(b);
        }
        return line.toString(StandardCharsets.ISO_8859_1).replace("\r", "");
    }

    public static void main(String[] a) {
        BackendServer server = start(a.length > 0 ? Integer.parseInt(a[0]) : 18091);
        System.out.println("back-end listening on " + server.url());
    }

    /** How many requests the path has had. */
    public int requests(String path) {
        AtomicInteger count = requestCounts.get(path);
        return count == null ? 0 : count.get();
    }

    /** Registers an endpoint; without needsSession it answers without a signed-in user. */
    void route(String path, boolean needsSession, Endpoint endpoint) {
        routes.put(path, new Route(needsSession, endpoint));
    }

    /** Opens a session for the user and returns its JSESSIONID. */
    String newSession(String userId) {
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        String id = HexFormat.of().withUpperCase().formatHex(bytes);
        sessions.put(id, userId);
        return id;
    }

    private void exchange(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        requestCounts.computeIfAbsent(path, p -> new AtomicInteger()).incrementAndGet();
        if (!routes.containsKey(path) && isImage(path)) {
            image(exchange, path);
            return;
        }
        Reply reply;
        try {
            Request request = parse(exchange);
            Route route = routes.get(path);
            if (route == null) {
                reply = Reply.fail(404, "请求不存在！");
            } else if (route.needsSession() && request.userId() == null) {
                reply = Reply.fail(901, "请重新登录");
            } else {
                synchronized (store) {
                    reply = route.endpoint().handle(request);
                }
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply = Reply.fail(500, "服务器异常！");
        }
        if (reply.location != null) {
            exchange.getResponseHeaders().set("Location", reply.location);
            exchange.sendResponseHeaders(302, -1);
            exchange.close();
            return;
        }
        byte[] body = (reply.rawType != null ? reply.rawBody : envelope(reply)).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", reply.rawType != null ? reply.rawType : "application/json;charset=UTF-8");
        if (reply.session != null) {
            exchange.getResponseHeaders().add("Set-Cookie", "JSESSIONID=" + reply.session + "; Path=/");
        }
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private String envelope(Reply reply) {
        JSONObject json = new JSONObject(true);
        json.put("result", reply.result);
        json.put("message", reply.message);
        json.put("servertime", store.now());
        json.put("data", reply.data);
        json.put("rows", reply.rows);
        json.put("records", reply.records);
        json.put("extraData", reply.extraData);
        return JSON.toJSONString(json);
    }

    private Request parse(HttpExchange exchange) throws IOException {
        Map<String, String> params = new LinkedHashMap<>();
        Map<String, List<String>> values = new LinkedHashMap<>();
        List<String> files = new ArrayList<>();
        addForm(params, values, exchange.getRequestURI().getRawQuery());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        byte[] body = exchange.getRequestBody().readAllBytes();
        if (type != null && type.startsWith("multipart/form-data")) {
            addMultipart(params, files, body, attribute(type, "boundary"));
        } else if (body.length > 0) {
            addForm(params, values, new String(body, StandardCharsets.UTF_8));
        }
        String session = cookie(exchange.getRequestHeaders().getFirst("Cookie"), "JSESSIONID");
        String userId = session == null ? null : sessions.get(session);
        return new Request(params, userId, files, values);
    }

    /**
     * Splits a multipart/form-data body at the boundary: text parts become parameters (first value
     * wins), file parts are stored under the upload folder and their paths added to files.
     */
    private void addMultipart(Map<String, String> params, List<String> files, byte[] body, String boundary)
            throws IOException {
        if (boundary == null) {
            return;
        }
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] headerEnd = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(body, delimiter, 0);
        while (at >= 0) {
            int start = at + delimiter.length + 2;
            int next = indexOf(body, delimiter, start);
            int split = indexOf(body, headerEnd, start);
            if (next < 0 || split < 0 || split > next) {
                break;
            }
            String headers = new String(body, start, split - start, StandardCharsets.UTF_8);
            String name = attribute(headers, "name");
            String fileName = attribute(headers, "filename");
            byte[] content = Arrays.copyOfRange(body, split + headerEnd.length, next - 2);
            if (fileName == null) {
                if (name != null) {
                    params.putIfAbsent(name, new String(content, StandardCharsets.UTF_8));
                }
            } else if (content.length > 0) {
                files.add(saveUpload(fileName, content));
            }
            at = next;
        }
    }

    /** The value of name=value or name="value" in a header, null if absent. */
    private static String attribute(String header, String name) {
        Matcher matcher = Pattern.compile("(?:^|[;\\s])" + name + "=(?:\"([^\"]*)\"|([^;\\s]*))").matcher(header);
        if (!matcher.find()) {
            return null;
        }
        return matcher.group(1) != null ? matcher.group(1) : matcher.group(2);
    }

    private static int indexOf(byte[] data, byte[] part, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - part.length; i++) {
            for (int j = 0; j < part.length; j++) {
                if (data[i + j] != part[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    /** Stores an uploaded file and returns the path it is served under, e.g. /upload/files/3-temp.jpg. */
    private String saveUpload(String fileName, byte[] content) throws IOException {
        String plain = fileName.replaceAll(".*[/\\\\]", "").replaceAll("[^A-Za-z0-9._-]", "_");
        String path = "/upload/files/" + uploadCount.incrementAndGet() + "-" + plain;
        Path file = uploads.resolve(path.substring(1));
        Files.createDirectories(file.getParent());
        Files.write(file, content);
        return path;
    }

    private static boolean isImage(String path) {
        String lower = path.toLowerCase(Locale.ROOT);
        return lower.startsWith("/upload/") || lower.matches(".*\\.(png|jpe?g|gif|bmp|webp)");
    }

    /** Answers an image path: the uploaded file if there is one, else a small generated PNG. */
    private void image(HttpExchange exchange, String path) throws IOException {
        exchange.getRequestBody().readAllBytes();
        Path file = uploads.resolve(path.substring(1)).normalize();
        byte[] body;
        String type;
        if (file.startsWith(uploads) && Files.isRegularFile(file)) {
            body = Files.readAllBytes(file);
            String lower = path.toLowerCase(Locale.ROOT);
            type = lower.endsWith(".png") ? "image/png" : lower.endsWith(".gif") ? "image/gif"
                    : lower.matches(".*\\.jpe?g") ? "image/jpeg" : "application/octet-stream";
        } else {
            body = placeholderPng(path);
            type = "image/png";
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** A 64x64 PNG in one colour chosen by the path, with a lighter frame. */
    private static byte[] placeholderPng(String path) throws IOException {
        int size = 64;
        int colour = 0x404040 | (path.hashCode() & 0x7f7f7f);
        ByteArrayOutputStream pixels = new ByteArrayOutputStream();
        try (DeflaterOutputStream deflate = new DeflaterOutputStream(pixels)) {
            for (int y = 0; y < size; y++) {
                deflate.write(0);
                for (int x = 0; x < size; x++) {
                    boolean frame = x < 4 || y < 4 || x >= size - 4 || y >= size - 4;
                    int rgb = frame ? 0xeeeeee : colour;
                    deflate.write(rgb >> 16);
                    deflate.write(rgb >> 8);
                    deflate.write(rgb);
                }
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(png);
        out.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        ByteArrayOutputStream header = new ByteArrayOutputStream();
        DataOutputStream headerOut = new DataOutputStream(header);
        headerOut.writeInt(size);
        headerOut.writeInt(size);
        headerOut.write(new byte[] {8, 2, 0, 0, 0});
        chunk(out, "IHDR", header.toByteArray());
        chunk(out, "IDAT", pixels.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void chunk(DataOutputStream out, String type, byte[] data) throws IOException {
        byte[] name = type.getBytes(StandardCharsets.ISO_8859_1);
        CRC32 crc = new CRC32();
        crc.update(name);
        crc.update(data);
        out.writeInt(data.length);
        out.write(name);
        out.write(data);
        out.writeInt((int) crc.getValue());
    }

    /** ms -> "yyyy-MM-dd HH:mm:ss" in the server's zone. */
    static String dateTime(long millis) {
        return DATE_TIME.format(LocalDateTime.ofInstant(Instant.ofEpochMilli(millis), ZoneId.systemDefault()));
    }

    /** "yyyy-MM-dd HH:mm:ss" -> ms in the server's zone. */
    static long millis(String dateTime) {
        return LocalDateTime.parse(dateTime, DATE_TIME).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    /** The page of rows asked for by the parameters page (1-based) and limit; all rows without limit. */
    static <T> List<T> page(List<T> rows, Request request) {
        String limitText = request.param("limit");
        if (limitText == null) {
            return rows;
        }
        int limit = Integer.parseInt(limitText);
        String pageText = request.param("page");
        int from = (pageText == null ? 0 : Integer.parseInt(pageText) - 1) * limit;
        return from >= rows.size() ? new ArrayList<>() : rows.subList(Math.max(from, 0), Math.min(from + limit, rows.size()));
    }

    /** Adds the pairs of an url-encoded text; the first value of a name wins. */
    /** Adds the pairs of an urlencoded form: the first value of a name to params, all of them to values. */
    private static void addForm(Map<String, String> params, Map<String, List<String>> values, String form) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            params.putIfAbsent(name, value);
            values.computeIfAbsent(name, n -> new ArrayList<>()).add(value);
        }
    }

    private static String cookie(String header, String name) {
        if (header == null) {
            return null;
        }
        for (String part : header.split(";")) {
            String[] kv = part.trim().split("=", 2);
            if (kv.length == 2 && kv[0].equals(name)) {
                return kv[1];
            }
        }
        return null;
    }

    /**
     * A parsed request: its parameters, the signed-in user (null without a valid session) and the
     * paths (/upload/...) of the files it uploaded, in order.
     */
    record Request(Map<String, String> params, String userId, List<String> files, Map<String, List<String>> values) {

        /** The parameter's value, null when absent or empty. */
        String param(String name) {
            String value = params.get(name);
            return value == null || value.isEmpty() ? null : value;
        }

        /** Every value of a repeated form parameter (name=a&name=b), in order; empty when absent. */
        List<String> params(String name) {
            return values.getOrDefault(name, List.of());
        }
    }

    /** The reply, turned into the envelope {result, message, servertime, data, rows, records, extraData}. */
    static final class Reply {
        final int result;
        String message = "";
        Object data;
        Object rows;
        String records;
        Object extraData;
        /** A new JSESSIONID to set as cookie. */
        String session;
        /** With rawType set, rawBody is sent as is instead of the envelope (HTML pages, LAN devices). */
        String rawType;
        String rawBody;
        /** With location set, the answer is a redirect there (the Wi-Fi portal). */
        String location;

        static Reply redirect(String location) {
            Reply reply = new Reply(1);
            reply.location = location;
            return reply;
        }

        static Reply raw(String type, String body) {
            Reply reply = new Reply(1);
            reply.rawType = type;
            reply.rawBody = body;
            return reply;
        }

        private Reply(int result) {
            this.result = result;
        }

        /** Success; data "" so that callers reading getData() get a non-null text. */
        static Reply ok() {
            return ok("");
        }

        static Reply ok(Object data) {
            Reply reply = new Reply(1);
            reply.data = data;
            return reply;
        }

        /** Success with a list: rows = the page, records = the total count as text. */
        static Reply rows(Object rows, int total) {
            Reply reply = ok();
            reply.rows = rows;
            reply.records = String.valueOf(total);
            return reply;
        }

        static Reply fail(int result, String message) {
            Reply reply = new Reply(result);
            reply.message = message;
            return reply;
        }

        Reply message(String message) {
            this.message = message;
            return this;
        }

        Reply session(String session) {
            this.session = session;
            return this;
        }
    }
}
