// Stand-in for the three outside HTTP services the app calls through rest.MyApi: the weather API
// (WeatherApi), the Google Maps web service (GoogleMapApi: geocode and place autocomplete) and the
// more-apps API (DevTeamAdApi). Listens on 127.0.0.1 only. Weather is computed (see Weather);
// places and more-apps entries come from the data files in the folder named by "stub.data.dir".
package stubserver;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

public class StubServer {
    public static final int DEFAULT_PORT = 18765;
    private static final Map<Integer, StubServer> RUNNING = new HashMap<>();
    private static final Pattern WEATHER_PATH =
            Pattern.compile("/api/wunderground/lang:([^/]*)/q/([^,/]*),([^/]*)\\.json");
    private static final Pattern NUMBER = Pattern.compile("-?\\d+(\\.\\d+)?");

    /** One row of places.tsv. */
    static final class Place {
        String id, name, admin, country;
        double lat, lng;
    }

    private final HttpServer server;
    private final int port;
    private final CountDownLatch stopped = new CountDownLatch(1);
    private final List<Place> places = new ArrayList<>();
    /** more_apps.tsv: key to its rows {name, pkg, icon path, rating}. */
    private final Map<String, List<String[]>> apps = new HashMap<>();

    /** Starts the server on 127.0.0.1:port, or returns the one this JVM already runs there. */
    public static synchronized StubServer start(int port) throws IOException {
        StubServer running = RUNNING.get(port);
        if (running != null) return running;
        StubServer created = new StubServer(port);
        RUNNING.put(port, created);
        return created;
    }

    public static void main(String[] args) throws Exception {
        StubServer s = start(Integer.getInteger("stub.server.port", DEFAULT_PORT));
        System.out.println("stub server listening on http://127.0.0.1:" + s.port + "/");
        s.stopped.await();
    }

    private StubServer(int port) throws IOException {
        String dir = System.getProperty("stub.data.dir", "stubs/data");
        for (String[] f : readTsv(dir, "places.tsv")) {
            Place p = new Place();
            p.id = f[0];
            p.name = f[1];
            p.admin = f[2];
            p.country = f[3];
            p.lat = Double.parseDouble(f[4]);
            p.lng = Double.parseDouble(f[5]);
            places.add(p);
        }
        for (String[] f : readTsv(dir, "more_apps.tsv")) {
            if (!apps.containsKey(f[0])) apps.put(f[0], new ArrayList<String[]>());
            apps.get(f[0]).add(new String[]{f[1], f[2], f[3], f[4]});
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        this.port = server.getAddress().getPort();
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        }));
        server.createContext("/", this::handle);
        server.start();
    }

    public void stop() {
        synchronized (StubServer.class) {
            RUNNING.remove(port);
        }
        server.stop(0);
        stopped.countDown();
    }

    private static List<String[]> readTsv(String dir, String name) throws IOException {
        List<String[]> rows = new ArrayList<>();
        for (String line : Files.readAllLines(Paths.get(dir, name), StandardCharsets.UTF_8)) {
            if (line.trim().isEmpty() || line.startsWith("#")) continue;
            rows.add(line.split("\t"));
        }
        return rows;
    }

    // ---------------------------------------------------------------- routing

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> query = parseForm(ex.getRequestURI().getRawQuery());
            Matcher weather = WEATHER_PATH.matcher(path);
            if (weather.matches()) {
                // Only the coordinates are used: the lang segment is ignored and all texts come
                // back in English, unlike the weather API, which translates them.
                sendJson(ex, 200, weather(weather.group(2), weather.group(3)));
            } else if (path.equals("/geocode/json")) {
                // Any key or language parameter is ignored, unlike the Google Maps service, which
                // refuses requests without a valid key.
                sendJson(ex, 200, geocode(query));
            } else if (path.equals("/place/autocomplete/json")) {
                sendJson(ex, 200, autocomplete(query.get("input")));
            } else if (path.equals("/get_all_more_app")) {
                sendJson(ex, 200, moreApps(parseForm(readBody(ex)).get("key")));
            } else if (path.startsWith("/icons/") && path.endsWith(".png")) {
                send(ex, 200, "image/png", png(48, 0xFF000000 | path.hashCode()));
            } else {
                sendJson(ex, 404, obj("error", "no such path: " + path));
            }
        } catch (RuntimeException e) {
            sendJson(ex, 500, obj("error", String.valueOf(e)));
        } finally {
            ex.close();
        }
    }

    private static String readBody(HttpExchange ex) throws IOException {
        InputStream in = ex.getRequestBody();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private static Map<String, String> parseForm(String raw) throws IOException {
        Map<String, String> map = new HashMap<>();
        if (raw == null || raw.isEmpty()) return map;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
        return map;
    }

    private static void sendJson(HttpExchange ex, int code, Object body) throws IOException {
        send(ex, code, "application/json; charset=UTF-8", new Gson().toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    // ---------------------------------------------------------------- weather

    private Object weather(String lat, String lng) {
        String bad = !isNumber(lat, 90) ? "latitude" : !isNumber(lng, 180) ? "longitude" : null;
        if (bad != null) {
            return obj("response", obj("version", "0.1", "error",
                    obj("type", "querynotfound", "description", "The " + bad + " is not a number in range")));
        }
        double la = Double.parseDouble(lat), ln = Double.parseDouble(lng);
        Place p = nearest(la, ln);
        Map<String, Object> where;
        if (p != null && distanceKm(p, la, ln) < 100) {
            where = obj("city", p.name, "country", p.country);
        } else {
            String name = String.format(Locale.US, "%.2f, %.2f", la, ln);
            where = obj("city", name, "country", "");
        }
        where.put("lat", lat);
        where.put("lng", lng);
        return new Weather(la, ln, System.currentTimeMillis()).answer(where);
    }

    private static boolean isNumber(String s, double limit) {
        return NUMBER.matcher(s).matches() && Math.abs(Double.parseDouble(s)) <= limit;
    }

    // ---------------------------------------------------------------- maps

    private Object geocode(Map<String, String> query) {
        List<Object> results = new ArrayList<>();
        String status;
        if (query.containsKey("place_id")) {
            for (Place p : places) if (p.id.equals(query.get("place_id"))) results.add(placeResult(p));
            status = results.isEmpty() ? "NOT_FOUND" : "OK";
        } else if (query.containsKey("latlng")) {
            String[] ll = query.get("latlng").split(",");
            if (ll.length == 2 && isNumber(ll[0].trim(), 90) && isNumber(ll[1].trim(), 180)) {
                // For latlng this gives one result, the nearest listed place however far away,
                // where Google returns several results from street address up to country.
                Place p = nearest(Double.parseDouble(ll[0].trim()), Double.parseDouble(ll[1].trim()));
                if (p != null) results.add(placeResult(p));
                status = results.isEmpty() ? "ZERO_RESULTS" : "OK";
            } else {
                status = "INVALID_REQUEST";
            }
        } else {
            status = "INVALID_REQUEST";
        }
        return obj("results", results, "status", status);
    }

    private static Map<String, Object> placeResult(Place p) {
        List<Object> components = list(
                obj("long_name", p.name, "short_name", p.name, "types", list("locality", "political")),
                obj("long_name", p.admin, "short_name", p.admin,
                        "types", list("administrative_area_level_1", "political")),
                obj("long_name", p.country, "short_name", p.country, "types", list("country", "political")));
        // Google results also carry top-level types and, under geometry, location_type and
        // viewport; none are built here.
        return obj("address_components", components,
                "formatted_address", p.name + ", " + p.admin + ", " + p.country,
                "geometry", obj("location", obj("lat", p.lat, "lng", p.lng)),
                "place_id", p.id);
    }

    private Object autocomplete(String input) {
        if (input == null || input.trim().isEmpty())
            return obj("predictions", list(), "status", "INVALID_REQUEST");
        String prefix = fold(input.trim());
        List<Object> predictions = new ArrayList<>();
        for (Place p : places) {
            // Only a prefix of the folded place name matches; Google predictions also carry terms,
            // matched_substrings and types, not built here.
            if (!fold(p.name).startsWith(prefix)) continue;
            String rest = p.admin.equals(p.name) ? p.country : p.admin + ", " + p.country;
            predictions.add(obj("description", p.name + ", " + rest,
                    "place_id", p.id,
                    "structured_formatting", obj("main_text", p.name, "secondary_text", rest)));
        }
        // Every match is returned, where Google sends at most five predictions.
        return obj("predictions", predictions, "status", predictions.isEmpty() ? "ZERO_RESULTS" : "OK");
    }

    /** Lower case without accents, so "sao" finds "São Paulo". */
    private static String fold(String s) {
        return Normalizer.normalize(s, Normalizer.Form.NFD).replaceAll("\\p{M}", "").toLowerCase(Locale.ROOT);
    }

    Place nearest(double lat, double lng) {
        Place best = null;
        for (Place p : places)
            if (best == null || distanceKm(p, lat, lng) < distanceKm(best, lat, lng)) best = p;
        return best;
    }

    private static double distanceKm(Place p, double lat, double lng) {
        double f1 = Math.toRadians(p.lat), f2 = Math.toRadians(lat);
        double df = f2 - f1, dl = Math.toRadians(lng - p.lng);
        double a = Math.sin(df / 2) * Math.sin(df / 2)
                + Math.cos(f1) * Math.cos(f2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    // ---------------------------------------------------------------- more apps

    private Object moreApps(String key) {
        List<String[]> rows = key == null ? null : apps.get(key);
        if (rows == null) return obj("status_code", 1, "message", "unknown key", "data", list());
        List<Object> data = new ArrayList<>();
        for (String[] r : rows) {
            data.add(obj("name", r[0], "pkg", r[1],
                    "icon", "http://127.0.0.1:" + port + "/" + r[2], "rating", r[3]));
        }
        return obj("status_code", 0, "message", "OK", "data", data);
    }

    /** A size x size PNG filled with one colour (RGB of argb). */
    static byte[] png(int size, int argb) throws IOException {
        byte[] raw = new byte[size * (1 + size * 3)];
        for (int y = 0, i = 0; y < size; y++) {
            raw[i++] = 0;
            for (int x = 0; x < size; x++) {
                raw[i++] = (byte) (argb >> 16);
                raw[i++] = (byte) (argb >> 8);
                raw[i++] = (byte) argb;
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw);
        deflater.finish();
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        while (!deflater.finished()) z.write(buf, 0, deflater.deflate(buf));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        byte[] ihdr = {0, 0, 0, (byte) size, 0, 0, 0, (byte) size, 8, 2, 0, 0, 0};
        chunk(out, "IHDR", ihdr);
        chunk(out, "IDAT", z.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        writeInt(out, data.length);
        out.write(t);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        writeInt(out, (int) crc.getValue());
    }

    private static void writeInt(ByteArrayOutputStream out, int v) {
        out.write(v >>> 24);
        out.write(v >>> 16);
        out.write(v >>> 8);
        out.write(v);
    }

    // ---------------------------------------------------------------- JSON

    /** An ordered JSON object from key, value pairs. */
    static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    static List<Object> list(Object... items) {
        List<Object> l = new ArrayList<>();
        for (Object o : items) l.add(o);
        return l;
    }
}
