// Part of the stand-in for the app's web service (stubs/server): starts the JDK HTTP server, routes every call by the
// last part of its path, keeps the data loaded from seed.json in memory, and holds the helpers the other files share.
package stubserver;

import com.google.gson.*;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.time.*;
import java.time.format.*;
import java.util.*;
import java.util.concurrent.*;
import java.util.function.Function;
import javax.imageio.ImageIO;

public class StubServer {
    interface Api { Object call(Req r) throws Exception; }

    /** One call: its name, query values, JSON body and (for multipart posts) its parts. */
    static final class Req {
        String name;
        final Map<String, String> q = new HashMap<>();
        JsonObject body = new JsonObject();
        final List<Part> parts = new ArrayList<>();
        String s(String k) { return StubServer.s(body, k); }
        long l(String k) { return StubServer.l(body, k); }
        double d(String k) { return StubServer.d(body, k); }
        String q(String k) { return q.getOrDefault(k, ""); }
        long ql(String k) { try { return Long.parseLong(q(k).trim()); } catch (NumberFormatException e) { return 0; } }
        Part part(String name) { for (Part p : parts) if (name.equals(p.name) || name.equals(p.file)) return p; return null; }
        String text(String name) { Part p = part(name); return p == null ? "" : new String(p.data, StandardCharsets.UTF_8); }
    }
    static final class Part { String name, file; byte[] data; }
    /** A non-JSON answer (page, image). */
    static final class Raw { final int code; final String type; final byte[] data;
        Raw(int code, String type, byte[] data) { this.code = code; this.type = type; this.data = data; } }

    static final String HOST = "http://service.example/AppService/";
    static final Map<String, Api> ROUTES = new HashMap<>();
    static final Map<String, byte[]> FILES = new HashMap<>();
    static JsonObject db;
    private static HttpServer server;
    /** Loopback address to listen on (system property stub.host); the hosts file and http.proxyHost point here. */
    private static final String BIND = System.getProperty("stub.host", "127.0.0.1");

    static {
        Core.register(ROUTES);
        Attendance.register(ROUTES);
        Money.register(ROUTES);
        Crm.register(ROUTES);
        Travel.register(ROUTES);
        Assets.register(ROUTES);
        Vehicles.register(ROUTES);
    }

    public static void main(String[] args) {
        startOnce();
        System.out.println("Stub server listening on " + BIND + ":" + Integer.getInteger("stub.port", 80));
    }

    /** Starts the server once per JVM on stub.host:stub.port (default 127.0.0.1:80) with the seed data. */
    public static synchronized void startOnce() {
        if (server != null) return;
        int port = Integer.getInteger("stub.port", 80);
        try {
            ServerSocket front = new ServerSocket();
            front.setReuseAddress(true);
            front.bind(new InetSocketAddress(BIND, port));
            reset();
            System.setProperty("java.awt.headless", "true");
            ExecutorService pool = Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "stub"); t.setDaemon(true); return t; });
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.createContext("/", StubServer::handle);
            server.setExecutor(pool);
            server.start();
            // The app sends query strings unencoded (`Tab=Master List`), which HttpServer would cut at the space:
            // the front socket encodes the request line, then relays the connection to HttpServer.
            int inner = server.getAddress().getPort();
            pool.execute(() -> {
                while (true) {
                    try { Socket c = front.accept(); pool.execute(() -> relay(c, inner)); } catch (IOException e) { return; }
                }
            });
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Puts the data back to the seed (file from system property stub.seed) and forgets uploaded files. */
    public static synchronized void reset() {
        try {
            String text = new String(Files.readAllBytes(Paths.get(System.getProperty("stub.seed", "stubs/server/seed.json"))), StandardCharsets.UTF_8);
            JsonObject fresh = JsonParser.parseString(text).getAsJsonObject();
            relativeDates(fresh);
            db = fresh;
            FILES.clear();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Seed records give their day as "days_ago" (so lists of this week are never empty); it becomes "date". */
    private static void relativeDates(JsonElement e) {
        if (e.isJsonArray()) for (JsonElement c : e.getAsJsonArray()) relativeDates(c);
        if (!e.isJsonObject()) return;
        JsonObject o = e.getAsJsonObject();
        if (o.has("days_ago")) {
            o.addProperty("date", today().minusDays(l(o, "days_ago")).toString());
            if (!o.has("time")) o.addProperty("time", f(iso(o, "date"), "dd/MM/yyyy") + " 10:00:00");
        }
        for (Map.Entry<String, JsonElement> c : o.entrySet()) relativeDates(c.getValue());
    }

    private static void relay(Socket client, int inner) {
        try (Socket c = client; Socket b = new Socket("127.0.0.1", inner)) {
            InputStream in = c.getInputStream();
            ByteArrayOutputStream line = new ByteArrayOutputStream();
            int ch;
            while ((ch = in.read()) != -1 && ch != '\n') line.write(ch);
            String l = line.toString("ISO-8859-1").trim();
            int a = l.indexOf(' '), z = l.lastIndexOf(' ');
            if (a > 0 && z > a) {
                StringBuilder t = new StringBuilder();
                for (char x : l.substring(a + 1, z).toCharArray())
                    t.append(x <= ' ' || x >= 127 || "\"<>\\^`{|}".indexOf(x) >= 0 ? String.format("%%%02X", (int) x) : String.valueOf(x));
                l = l.substring(0, a + 1) + t + l.substring(z);
            }
            OutputStream bo = b.getOutputStream();
            bo.write((l + "\r\nConnection: close\r\n").getBytes(StandardCharsets.ISO_8859_1));
            Thread up = new Thread(() -> { try { in.transferTo(bo); } catch (IOException ignored) { } });
            up.setDaemon(true);
            up.start();
            b.getInputStream().transferTo(c.getOutputStream());
        } catch (IOException ignored) {
        }
    }

    private static void handle(HttpExchange ex) throws IOException {
        Object out;
        try {
            URI u = ex.getRequestURI();
            String path = u.getPath() == null ? "/" : u.getPath();
            Req r = new Req();
            r.name = path.substring(path.lastIndexOf('/') + 1);
            if (u.getQuery() != null)
                for (String kv : u.getQuery().split("&")) {
                    int eq = kv.indexOf('=');
                    if (eq > 0) r.q.put(kv.substring(0, eq), kv.substring(eq + 1));
                }
            byte[] body = ex.getRequestBody().readAllBytes();
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            if (type.startsWith("multipart/")) multipart(r, body, type);
            else if (body.length > 0) {
                JsonElement e = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
                if (e.isJsonObject()) r.body = e.getAsJsonObject();
            }
            if (path.contains("/PROFILE_IMAGE/") || path.contains("/UPLOADS/")) out = image(r.name);
            else {
                Api api = ROUTES.get(r.name);
                if (api == null) out = new Raw(404, "text/plain", ("No such call: " + path).getBytes(StandardCharsets.UTF_8));
                else synchronized (StubServer.class) { out = api.call(r); }
            }
        } catch (Exception e) {
            out = new Raw(500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
        Raw raw = out instanceof Raw ? (Raw) out
                : new Raw(200, "application/json; charset=utf-8", new GsonBuilder().serializeNulls().disableHtmlEscaping().create().toJson(el(out)).getBytes(StandardCharsets.UTF_8));
        ex.getResponseHeaders().set("Content-Type", raw.type);
        ex.getResponseHeaders().set("Connection", "close");
        ex.sendResponseHeaders(raw.code, raw.data.length == 0 ? -1 : raw.data.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(raw.data); }
    }

    /** multipart/form-data: each part's name, file name and bytes. */
    private static void multipart(Req r, byte[] body, String type) {
        String boundary = type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1");
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String chunk : all.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int head = chunk.indexOf("\r\n\r\n");
            if (head < 0) continue;
            String headers = chunk.substring(0, head), data = chunk.substring(head + 4);
            if (data.endsWith("\r\n")) data = data.substring(0, data.length() - 2);
            Part p = new Part();
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
            p.name = m.find() ? m.group(1) : "";
            m = java.util.regex.Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
            p.file = m.find() ? m.group(1) : null;
            p.data = data.getBytes(StandardCharsets.ISO_8859_1);
            r.parts.add(p);
        }
    }

    /** A stored upload, or a generated photo for a user's photo name. */
    private static Raw image(String name) throws IOException {
        byte[] data;
        synchronized (StubServer.class) {
            data = FILES.get(name);
            if (data == null && find("users", "photo", name) != null) {
                BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
                Graphics2D g = img.createGraphics();
                g.setColor(new Color(0x3F51B5 ^ (name.hashCode() & 0x7F7F7F)));
                g.fillRect(0, 0, 64, 64);
                g.setColor(Color.WHITE);
                g.fillOval(20, 10, 24, 24);
                g.fillOval(10, 38, 44, 40);
                g.dispose();
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                ImageIO.write(img, "png", bos);
                data = bos.toByteArray();
            }
        }
        if (data == null) return new Raw(404, "text/plain", ("No such file: " + name).getBytes(StandardCharsets.UTF_8));
        String n = name.toLowerCase(Locale.ROOT);
        return new Raw(200, n.endsWith(".png") ? "image/png" : n.endsWith(".pdf") ? "application/pdf"
                : n.endsWith(".jpg") || n.endsWith(".jpeg") ? "image/jpeg" : "application/octet-stream", data);
    }

    // ---------------------------------------------------------------- shared helpers

    /** Keeps an uploaded file; answers the link the app can load it from. */
    static String saveFile(String name, byte[] data) {
        FILES.put(name, data);
        return HOST + "UPLOADS/" + name;
    }

    /** Keeps a base64 photo from a JSON body; null when the value is empty (photo unchanged). */
    static String saveBase64(String name, String b64) {
        if (b64 == null || b64.trim().isEmpty() || b64.startsWith("http")) return null;
        return saveFile(name, Base64.getMimeDecoder().decode(b64.trim()));
    }

    static JsonObject ok(Object result) { return obj("status", true, "error_code", 0, "error_message", "", "result", result); }
    static JsonObject fail(int code, String msg) { return obj("status", false, "error_code", code, "error_message", msg, "result", null); }
    /** The save calls the app reads with a top-level RES. */
    static JsonObject res(String msg) { return obj("status", true, "error_code", 0, "error_message", "", "RES", msg); }
    static JsonObject okList(String key, List<JsonObject> rows) { return ok(obj(key, rows)); }

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int n = 0; n < kv.length; n += 2) o.add((String) kv[n], el(kv[n + 1]));
        return o;
    }

    static JsonElement el(Object v) {
        if (v == null) return JsonNull.INSTANCE;
        if (v instanceof JsonElement) return (JsonElement) v;
        if (v instanceof Number) return new JsonPrimitive((Number) v);
        if (v instanceof Boolean) return new JsonPrimitive((Boolean) v);
        if (v instanceof Collection) { JsonArray a = new JsonArray(); for (Object x : (Collection<?>) v) a.add(el(x)); return a; }
        return new JsonPrimitive(String.valueOf(v));
    }

    static <T> List<JsonObject> map(Collection<T> rows, Function<T, JsonObject> f) {
        List<JsonObject> out = new ArrayList<>();
        for (T t : rows) out.add(f.apply(t));
        return out;
    }

    static String s(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }
    static long l(JsonObject o, String k) { try { return (long) Double.parseDouble(s(o, k).trim()); } catch (Exception e) { return 0; } }
    static double d(JsonObject o, String k) { try { return Double.parseDouble(s(o, k).trim().replace(",", "")); } catch (Exception e) { return 0; } }
    static boolean b(JsonObject o, String k) { String v = s(o, k); return v.equalsIgnoreCase("true") || v.equals("1"); }

    /** A number as the app shows it: 4 -> "4", 3.5 -> "3.5". */
    static String num(double v) {
        return v == Math.rint(v) ? String.valueOf((long) v) : java.math.BigDecimal.valueOf(v).stripTrailingZeros().toPlainString();
    }

    static JsonArray arr(String name) {
        if (!db.has(name)) db.add(name, new JsonArray());
        return db.getAsJsonArray(name);
    }
    static List<JsonObject> all(String name) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : arr(name)) out.add(e.getAsJsonObject());
        return out;
    }
    static List<JsonObject> where(String name, String key, Object value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : all(name)) if (s(o, key).equals(String.valueOf(value))) out.add(o);
        return out;
    }
    static JsonObject find(String name, String key, Object value) {
        List<JsonObject> w = where(name, key, value);
        return w.isEmpty() ? null : w.get(0);
    }
    static long nextId(String name, String key) {
        long m = 0;
        for (JsonObject o : all(name)) m = Math.max(m, l(o, key));
        return m + 1;
    }
    static JsonObject user(long id) { return find("users", "id", id); }
    static String fullName(long id) { return s(user(id), "full_name"); }
    static String nameOf(String list, Object id) { return s(find(list, "id", id), "name"); }
    static long deptHead(long dept) {
        for (JsonObject u : all("users")) if (l(u, "dept") == dept && b(u, "dept_head")) return l(u, "id");
        return 0;
    }
    static long config(String key) { return l(db.getAsJsonObject("config"), key); }
    static boolean contains(String text, String part) { return text.toLowerCase(Locale.ROOT).contains(part.trim().toLowerCase(Locale.ROOT)); }

    // dates: kept as yyyy-MM-dd inside, read in whatever form a screen sends
    static LocalDate today() { return LocalDate.now(); }
    static String now(String pattern) { return LocalDateTime.now().format(DateTimeFormatter.ofPattern(pattern, Locale.ENGLISH)); }
    static String f(LocalDate d, String pattern) { return d == null ? "" : d.format(DateTimeFormatter.ofPattern(pattern, Locale.ENGLISH)); }
    static LocalDate iso(JsonObject o, String k) { return date(s(o, k), "yyyy-MM-dd"); }
    static String day(LocalDate d) { return f(d, "EEEE"); }

    /** Parses a date in the first of the given patterns that fits (default: dd/MM/yyyy, yyyy-MM-dd, dd-MMM-yyyy); null if none. */
    static LocalDate date(String text, String... patterns) {
        if (text == null || text.trim().isEmpty() || text.equals("null")) return null;
        String t = text.trim().split(" ")[0];
        for (String p : patterns.length > 0 ? patterns : new String[]{"dd/MM/yyyy", "yyyy-MM-dd", "dd-MMM-yyyy"}) {
            try {
                return LocalDate.parse(t, new DateTimeFormatterBuilder().parseCaseInsensitive().appendPattern(p).toFormatter(Locale.ENGLISH));
            } catch (DateTimeParseException ignored) {
            }
        }
        return null;
    }
    static boolean within(LocalDate d, LocalDate from, LocalDate to) {
        return d != null && (from == null || !d.isBefore(from)) && (to == null || !d.isAfter(to));
    }
}
