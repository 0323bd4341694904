/*
 * Working replacement of the app's backend (test scope, stubs/server): the in-memory state.
 * It is loaded from seed.json at start and changed only by requests and socket messages.
 */
package net.pririvel.stubs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.Normalizer;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Store {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    static final String[] PAPER_OPTS = {"banglai", "dky", "dkiem", "bhiem", "cmtnd", "avatar"};

    // Request status codes. The app shows 1, 2, 4, 6, 7, 8, 9; 5 (completed) is this server's choice.
    static final int NEW = 1, ACCEPTED = 2, USER_CANCEL = 4, COMPLETED = 5, NOT_PICKED = 6, REJECTED = 7,
            PICKED_UP = 8, NO_ANSWER = 9;

    static final class Station {
        int id; String name; String region; double lat, lng;
        String address() { return name + ", " + region; }
    }

    static final class Paper { String url; int status = -1; }

    static final class Driver {
        int id; String username, password, fullname, email, avatar = "", carNo, type, code, status, invitedBy, deviceToken;
        int carSeat, point, reminded;
        LocalDate created;
        String pendingPhone;
        final Map<String, Paper> papers = new LinkedHashMap<>();
        double lat, lng; boolean hasPosition;
        long onlineSince; // ms, 0 while offline
        final Map<LocalDate, Long> onlineSeconds = new HashMap<>();
        final List<String> socketIn = new ArrayList<>();
    }

    static final class Node {
        String id; int driverId; String type;
        final List<Integer> route = new ArrayList<>(); // station ids, first = start, last = end
        String startTxt, endTxt; double latStart, lngStart, latEnd, lngEnd;
        String dateGo, timeGo, routeSteps;
        int emptySeats; boolean online, finished, deleted;
    }

    static final class Passenger { int id; String fullname, phone, avatar, token; }

    static final class Ride {
        String id, nodeId, catchTxt, desTxt, reason, dateGo, timeGo;
        Passenger user; int startPoint, endPoint, qty, unitPrice, price, priceOff, distance, totalTime, status; // price: the ride's total
        double latUser, lngUser, latEnd, lngEnd;
        LocalDateTime created, completed;
    }

    final JsonObject seed;
    final JsonObject settings;
    final Map<Integer, Station> stations = new LinkedHashMap<>();
    final List<String> regions = new ArrayList<>();
    final Map<Integer, Driver> drivers = new LinkedHashMap<>();
    final Map<String, Node> nodes = new LinkedHashMap<>();
    final Map<Integer, Passenger> passengers = new LinkedHashMap<>();
    final Map<String, Ride> rides = new LinkedHashMap<>();
    final Map<String, Integer> tokens = new HashMap<>();      // driver access_token -> driver id
    final Map<String, String> otps = new HashMap<>();         // phone -> latest OTP
    final Map<String, byte[]> files = new HashMap<>();        // served path -> uploaded bytes
    final Map<String, List<JsonObject>> received = new HashMap<>(); // API path -> bodies, in order
    private final SecureRandom random = new SecureRandom();
    private int nextDriverId = 1000, nextNodeId = 1000, nextRideId = 5000;

    Store() {
        try (Reader r = new InputStreamReader(Store.class.getResourceAsStream("seed.json"), StandardCharsets.UTF_8)) {
            seed = new JsonParser().parse(r).getAsJsonObject();
        } catch (Exception e) {
            throw new IllegalStateException("seed.json not readable", e);
        }
        settings = seed.getAsJsonObject("settings");
        for (JsonElement re : seed.getAsJsonArray("regions")) {
            JsonObject region = re.getAsJsonObject();
            String name = region.get("name").getAsString();
            regions.add(name);
            for (JsonElement se : region.getAsJsonArray("stations")) {
                JsonObject o = se.getAsJsonObject();
                Station s = new Station();
                s.id = o.get("id").getAsInt(); s.name = o.get("name").getAsString(); s.region = name;
                s.lat = o.get("lat").getAsDouble(); s.lng = o.get("lng").getAsDouble();
                stations.put(s.id, s);
            }
        }
        for (JsonElement de : seed.getAsJsonArray("drivers")) {
            JsonObject o = de.getAsJsonObject();
            Driver d = new Driver();
            d.id = o.get("id").getAsInt(); d.username = str(o, "username"); d.password = str(o, "password");
            d.fullname = str(o, "fullname"); d.email = str(o, "email"); d.carNo = str(o, "car_no");
            d.carSeat = o.get("car_seat").getAsInt(); d.type = str(o, "type"); d.code = str(o, "introduction_code");
            d.point = o.get("point").getAsInt(); d.status = str(o, "status"); d.invitedBy = str(o, "invited_by");
            d.created = LocalDate.now().plusDays(o.get("created").getAsInt());
            for (String opt : PAPER_OPTS) d.papers.put(opt, new Paper());
            for (JsonElement p : o.getAsJsonArray("papers")) {
                Paper paper = d.papers.get(p.getAsString());
                paper.status = "active".equals(d.status) ? 1 : 0; // seeded papers carry no image
            }
            drivers.put(d.id, d);
            nextDriverId = Math.max(nextDriverId, d.id + 1);
        }
        for (JsonElement pe : seed.getAsJsonArray("passengers")) {
            JsonObject o = pe.getAsJsonObject();
            Passenger p = new Passenger();
            p.id = o.get("id").getAsInt(); p.fullname = str(o, "fullname"); p.phone = str(o, "phone");
            p.avatar = str(o, "avatar"); p.token = str(o, "access_token");
            passengers.put(p.id, p);
        }
        for (JsonElement ne : seed.getAsJsonArray("nodes")) {
            JsonObject o = ne.getAsJsonObject();
            Driver d = drivers.get(o.get("driver_id").getAsInt());
            List<Integer> route = new ArrayList<>();
            for (JsonElement s : o.getAsJsonArray("route")) route.add(s.getAsInt());
            Node n = newNode(o.get("id").getAsString(), d, route);
            n.dateGo = LocalDate.now().plusDays(o.get("date_go").getAsInt()).format(DAY);
            n.timeGo = str(o, "time_go");
        }
        for (JsonElement re : seed.getAsJsonArray("past_requests")) {
            JsonObject o = re.getAsJsonObject();
            Node n = nodes.get(o.get("node_id").getAsString());
            Station from = stations.get(o.get("from").getAsInt()), to = stations.get(o.get("to").getAsInt());
            Ride r = newRide(n, passengers.get(o.get("user_id").getAsInt()), from.lat, from.lng, from.name, to, o.get("qty").getAsInt());
            LocalDate day = LocalDate.now().minusDays(o.get("days_ago").getAsInt());
            r.created = LocalDateTime.parse(day.format(DAY) + "T" + str(o, "time"));
            r.completed = r.created.plusSeconds(r.totalTime);
            r.dateGo = day.format(DAY);
            r.status = COMPLETED;
        }
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    static String base64(String html) {
        return Base64.getEncoder().encodeToString(html.getBytes(StandardCharsets.UTF_8));
    }

    static String fold(String s) {
        String n = Normalizer.normalize(s == null ? "" : s, Normalizer.Form.NFD).replaceAll("\\p{M}", "");
        return n.replace('đ', 'd').replace('Đ', 'D').toLowerCase().trim();
    }

    /** Great-circle distance in metres. */
    static double metres(double lat1, double lng1, double lat2, double lng2) {
        double p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2);
        double dp = p2 - p1, dl = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** Driving time in seconds at an average 40 km/h. */
    static int seconds(double metres) { return (int) Math.round(metres / (40 / 3.6)); }

    static String kmText(double metres) {
        return metres < 1000 ? Math.round(metres) + " m" : String.format(java.util.Locale.US, "%.1f km", metres / 1000);
    }

    static String minText(int seconds) {
        int min = Math.max(1, Math.round(seconds / 60f));
        return min < 60 ? min + " phút" : (min / 60) + " giờ " + (min % 60) + " phút";
    }

    int setting(String key, int dflt) {
        for (JsonElement e : settings.getAsJsonArray("configapp")) {
            JsonObject o = e.getAsJsonObject();
            if (key.equals(str(o, "key"))) return Integer.parseInt(str(o, "value"));
        }
        return settings.has(key) ? settings.get(key).getAsInt() : dflt;
    }

    int kmPrice(String type) {
        for (JsonElement e : settings.getAsJsonArray("kmprice")) {
            JsonObject o = e.getAsJsonObject();
            if (type.equals(str(o, "key"))) return Integer.parseInt(str(o, "value"));
        }
        return 0;
    }

    String otp(String phone) {
        String code = String.format("%06d", random.nextInt(1_000_000));
        otps.put(phone, code);
        if (BackendServer.console) System.out.println("OTP for " + phone + ": " + code);
        return code;
    }

    String newToken(Driver d) {
        byte[] b = new byte[16];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder("drv" + d.id + "-");
        for (byte x : b) sb.append(String.format("%02x", x));
        tokens.put(sb.toString(), d.id);
        return sb.toString();
    }

    void dropTokens(Driver d) { tokens.values().removeIf(id -> id == d.id); }

    Driver byPhone(String phone) {
        for (Driver d : drivers.values()) if (d.username.equals(phone)) return d;
        return null;
    }

    Driver byCode(String code) {
        for (Driver d : drivers.values()) if (code != null && code.equalsIgnoreCase(d.code)) return d;
        return null;
    }

    Driver newDriver(String phone) {
        Driver d = new Driver();
        d.id = nextDriverId++;
        d.username = phone;
        d.type = "rent"; d.carNo = ""; d.carSeat = 4; d.status = "otp"; d.created = LocalDate.now();
        d.code = "TX" + d.id;
        for (String opt : PAPER_OPTS) d.papers.put(opt, new Paper());
        drivers.put(d.id, d);
        return d;
    }

    Node newNode(String id, Driver d, List<Integer> route) {
        Node n = new Node();
        n.id = id != null ? id : String.valueOf(nextNodeId++);
        n.driverId = d.id; n.type = d.type;
        n.route.addAll(route);
        Station s = stations.get(route.get(0)), e = stations.get(route.get(route.size() - 1));
        n.startTxt = s.name; n.endTxt = e.name;
        n.latStart = s.lat; n.lngStart = s.lng; n.latEnd = e.lat; n.lngEnd = e.lng;
        n.emptySeats = d.carSeat;
        nodes.put(n.id, n);
        return n;
    }

    Ride newRide(Node n, Passenger p, double latUser, double lngUser, String catchTxt, Station end, int qty) {
        Ride r = new Ride();
        r.id = String.valueOf(nextRideId++);
        r.nodeId = n.id; r.user = p; r.qty = qty; r.status = NEW;
        r.latUser = latUser; r.lngUser = lngUser; r.catchTxt = catchTxt;
        r.endPoint = end.id; r.desTxt = end.name; r.latEnd = end.lat; r.lngEnd = end.lng;
        r.startPoint = nearest(latUser, lngUser).id;
        double m = metres(latUser, lngUser, end.lat, end.lng);
        r.distance = (int) Math.round(m);
        r.totalTime = seconds(m);
        int perKm = kmPrice(n.type);
        int fare = (int) (Math.round(m / 1000 * perKm / 1000.0) * 1000); // a seat's, or a whole rented car's
        r.unitPrice = "rent".equals(n.type) ? fare / qty : fare;
        r.price = r.unitPrice * qty;
        r.created = LocalDateTime.now();
        r.dateGo = n.dateGo; r.timeGo = n.timeGo;
        rides.put(r.id, r);
        return r;
    }

    Station nearest(double lat, double lng) {
        Station best = null;
        for (Station s : stations.values())
            if (best == null || metres(lat, lng, s.lat, s.lng) < metres(lat, lng, best.lat, best.lng)) best = s;
        return best;
    }

    /** Seats still free on a node: the seats offered at join minus those of open or accepted rides. */
    int freeSeats(Node n) {
        int used = 0;
        for (Ride r : rides.values())
            if (r.nodeId.equals(n.id) && (r.status == NEW || r.status == ACCEPTED || r.status == PICKED_UP)) used += r.qty;
        return n.emptySeats - used;
    }

    boolean booked(Node n) {
        for (Ride r : rides.values())
            if (r.nodeId.equals(n.id) && (r.status == NEW || r.status == ACCEPTED || r.status == PICKED_UP)) return true;
        return false;
    }

    void goOnline(Driver d) { if (d.onlineSince == 0) d.onlineSince = System.currentTimeMillis(); }

    void goOffline(Driver d) {
        if (d.onlineSince == 0) return;
        long secs = (System.currentTimeMillis() - d.onlineSince) / 1000;
        d.onlineSeconds.merge(LocalDate.now(), secs, Long::sum);
        d.onlineSince = 0;
    }

    long onlineSeconds(Driver d, LocalDate from, LocalDate to) {
        long total = 0;
        for (Map.Entry<LocalDate, Long> e : d.onlineSeconds.entrySet())
            if (!e.getKey().isBefore(from) && !e.getKey().isAfter(to)) total += e.getValue();
        LocalDate today = LocalDate.now();
        if (d.onlineSince != 0 && !today.isBefore(from) && !today.isAfter(to))
            total += (System.currentTimeMillis() - d.onlineSince) / 1000;
        return total;
    }

    static String statusText(int status) {
        switch (status) {
            case NEW: return "Chờ xác nhận";
            case ACCEPTED: return "Đã nhận chuyến";
            case USER_CANCEL: return "Khách hủy";
            case COMPLETED: return "Hoàn thành";
            case NOT_PICKED: return "Không đón được khách";
            case REJECTED: return "Tài xế từ chối";
            case PICKED_UP: return "Đã đón khách";
            case NO_ANSWER: return "Không phản hồi";
            default: return "";
        }
    }

    static JsonArray array(List<? extends JsonElement> items) {
        JsonArray a = new JsonArray();
        for (JsonElement e : items) a.add(e);
        return a;
    }
}
