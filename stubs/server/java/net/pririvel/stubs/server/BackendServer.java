/*
 * Working replacement of the app's backend (test scope, stubs/server), built on okhttp3
 * mockwebserver: REST + WebSocket on 127.0.0.1:18080 and the reachability probe (plain TCP) on
 * 127.0.0.1:18443. State lives in memory (Store), starting from seed.json; start() after stop()
 * begins again from the seed.
 *
 * Paths served (all REST calls are POST with a JSON body; GET is accepted too):
 *   api/setting/index, api/news/listnews, api/news/gethelp, api/stations/getlocation,
 *   api/request/addrequest (passenger), api/request/updaterequest (passenger cancel, status 4)
 *   apidrv/setting/version, apidrv/setting/txtregister
 *   apidrv/members/login, register, resendotp, verify, forgotpassword, verifyforgotpass, changepassword,
 *     updatephone, verifyphone, userinfor, updatedriver, updateimage, listpaper, updatetoken, logout,
 *     friends, remind
 *   apidrv/node/list, apidrv/node/update, apidrv/node/create, apidrv/node/edit
 *   apidrv/stations/getlocation
 *   apidrv/request/getrequest, apidrv/request/detail, apidrv/request/updaterequest, apidrv/request/complete,
 *     apidrv/request/history
 *   apidrv/income/week, apidrv/income/currentweek, apidrv/income/listweek, apidrv/income/day, apidrv/income/detail
 *   apidrv/news/gethelp, apidrv/news/listnews
 *   maps/api/directions/json?origin&destination&waypoints (or waypoint), maps/api/geocode/json?latlng|address,
 *     maps/api/place/autocomplete/json?input&location, maps/api/place/details/json?placeid (or place_id)
 *     (matched on the path's ending, so any prefix works; parameters from the query or the body)
 *   GET files/<driverId>/<name> (uploaded images), GET pages/<name> (legal pages as HTML)
 *   WebSocket: /socket?type=driver&id=<driverId>
 * Request status codes: 1 new, 2 accepted, 4 passenger cancelled, 5 completed (this server's choice),
 * 6 driver could not pick up, 7 rejected, 8 picked up, 9 no answer.
 */
package net.pririvel.stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

public final class BackendServer {
    public static final String HOST = "127.0.0.1";
    public static final int PORT = 18080;
    public static final int PROBE_PORT = 18443;
    static final String BASE = "http://" + HOST + ":" + PORT + "/";
    static volatile boolean console;

    private static MockWebServer server;
    private static Store store;
    private static DriverSocket sockets;
    private static ServerSocket probe;
    private static Thread probeThread;

    private BackendServer() { }

    public static synchronized void start() {
        if (server != null) return;
        Logger.getLogger(MockWebServer.class.getName()).setLevel(Level.WARNING);
        store = new Store();
        sockets = new DriverSocket(store);
        Api api = new Api(store, sockets);
        Google google = new Google(store);
        MockWebServer s = new MockWebServer();
        s.setDispatcher(new Dispatcher() {
            @Override public MockResponse dispatch(RecordedRequest request) {
                return serve(request, api, google);
            }
        });
        try {
            s.start(InetAddress.getByName(HOST), PORT);
        } catch (IOException e) {
            throw new IllegalStateException("cannot listen on " + HOST + ":" + PORT, e);
        }
        server = s;
        openProbe();
    }

    public static synchronized void stop() {
        if (server == null) return;
        closeProbe();
        sockets.closeAll();
        try { server.shutdown(); } catch (IOException ignored) { }
        server = null;
    }

    // ---- test hooks ---------------------------------------------------------------------------

    /** The latest OTP generated for a phone number, or null. */
    public static String otpFor(String phone) {
        if (store == null) return null;
        synchronized (store) { return store.otps.get(phone); }
    }

    /** The socket messages (raw JSON) received so far from a driver. */
    public static List<String> socketMessages(int driverId) {
        if (store == null) return new ArrayList<>();
        synchronized (store) {
            Store.Driver d = store.drivers.get(driverId);
            return d == null ? new ArrayList<>() : new ArrayList<>(d.socketIn);
        }
    }

    /** The bodies received so far on an API path (e.g. "apidrv/news/gethelp"), oldest first. */
    public static List<JsonObject> received(String path) {
        if (store == null) return new ArrayList<>();
        synchronized (store) { return new ArrayList<>(store.received.getOrDefault(path, new ArrayList<>())); }
    }

    /** A ride request's status code, or null when unknown. */
    public static Integer requestStatus(String requestId) {
        if (store == null) return null;
        synchronized (store) {
            Store.Ride r = store.rides.get(requestId);
            return r == null ? null : r.status;
        }
    }

    /** The push token the server holds for a driver, or null. */
    public static String deviceToken(int driverId) {
        if (store == null) return null;
        synchronized (store) {
            Store.Driver d = store.drivers.get(driverId);
            return d == null ? null : d.deviceToken;
        }
    }

    /** Forced logout: the driver's tokens stop working and close_socket goes out on its socket. */
    public static boolean forceLogout(int driverId) {
        if (store == null) return false;
        synchronized (store) {
            Store.Driver d = store.drivers.get(driverId);
            if (d == null) return false;
            store.dropTokens(d);
        }
        JsonObject m = new JsonObject();
        m.addProperty("action", "close_socket");
        return sockets.send(driverId, m);
    }

    /** The probe port stops accepting (the app sees the server lost). */
    public static synchronized void closeProbe() {
        if (probe == null) return;
        try { probe.close(); } catch (IOException ignored) { }
        probe = null;
        // the port is free only once the accepting thread has left accept()
        try { probeThread.join(2000); } catch (InterruptedException ignored) { }
    }

    /** The probe port accepts connections again. */
    public static synchronized void openProbe() {
        if (probe != null) return;
        try {
            ServerSocket ss = new ServerSocket();
            ss.setReuseAddress(true);
            ss.bind(new InetSocketAddress(InetAddress.getByName(HOST), PROBE_PORT));
            probe = ss;
        } catch (IOException e) {
            throw new IllegalStateException("cannot listen on " + HOST + ":" + PROBE_PORT, e);
        }
        ServerSocket ss = probe;
        Thread t = new Thread(() -> {
            while (!ss.isClosed()) {
                try (Socket c = ss.accept()) {
                    c.getOutputStream().flush();
                } catch (IOException ignored) {
                    // closed by closeProbe(), or a client that went away
                }
            }
        }, "backend-probe");
        t.setDaemon(true);
        t.start();
        probeThread = t;
    }

    // ---- HTTP ---------------------------------------------------------------------------------

    private static MockResponse serve(RecordedRequest request, Api api, Google google) {
        String full = request.getPath() == null ? "/" : request.getPath();
        int qi = full.indexOf('?');
        String path = (qi < 0 ? full : full.substring(0, qi)).replaceAll("^/+", "");
        Map<String, String> query = parseForm(qi < 0 ? "" : full.substring(qi + 1));
        try {
            if (path.equals("socket") || path.startsWith("socket/") || "websocket".equalsIgnoreCase(request.getHeader("Upgrade"))) {
                int id;
                try { id = Integer.parseInt(query.get("id")); } catch (NumberFormatException e) { return json(404, Api.fail("Không tìm thấy tài xế")); }
                synchronized (store) { if (!store.drivers.containsKey(id)) return json(404, Api.fail("Không tìm thấy tài xế")); }
                return new MockResponse().withWebSocketUpgrade(sockets.listener(id));
            }
            if (path.startsWith("files/")) {
                byte[] bytes;
                synchronized (store) { bytes = store.files.get(path); }
                if (bytes == null) return json(404, Api.fail("Không tìm thấy tệp"));
                return new MockResponse().setHeader("Content-Type", "image/jpeg").setBody(new Buffer().write(bytes));
            }
            if (path.startsWith("pages/")) {
                JsonElement page = store.seed.getAsJsonObject("pages").get(path.substring(6));
                if (page == null) return json(404, Api.fail("Không tìm thấy trang"));
                return new MockResponse().setHeader("Content-Type", "text/html; charset=utf-8")
                        .setBody("<html><head><meta charset=\"utf-8\"></head><body>" + page.getAsString() + "</body></html>");
            }
            String body = request.getBody().readUtf8();
            JsonObject b = new JsonObject();
            if (body.trim().startsWith("{")) {
                b = new JsonParser().parse(body).getAsJsonObject();
            } else {
                for (Map.Entry<String, String> e : parseForm(body).entrySet()) b.addProperty(e.getKey(), e.getValue());
            }
            synchronized (store) { store.received.computeIfAbsent(path, k -> new ArrayList<>()).add(b.deepCopy()); }
            JsonObject out = api.handle(path, b);
            if (out == null) {
                for (Map.Entry<String, JsonElement> e : b.entrySet())
                    if (e.getValue().isJsonPrimitive()) query.putIfAbsent(e.getKey(), e.getValue().getAsString());
                out = google.handle(path, query);
            }
            return out == null ? json(404, Api.fail("Không tìm thấy đường dẫn /" + path)) : json(200, out);
        } catch (RuntimeException e) {
            if (console) e.printStackTrace();
            return json(500, Api.fail("Lỗi máy chủ: " + e));
        }
    }

    private static MockResponse json(int code, JsonObject body) {
        return new MockResponse().setResponseCode(code).setHeader("Content-Type", "application/json; charset=utf-8")
                .setBody(Store.GSON.toJson(body));
    }

    private static Map<String, String> parseForm(String text) {
        Map<String, String> out = new LinkedHashMap<>();
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            try {
                out.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            } catch (Exception ignored) { }
        }
        return out;
    }

    /** Console tries: starts the server, prints the ports and each OTP as it is generated. */
    public static void main(String[] args) throws Exception {
        console = true;
        start();
        System.out.println("Backend replacement on " + BASE + " (WebSocket ws://" + HOST + ":" + PORT
                + "/socket?type=driver&id=<driverId>), probe on " + HOST + ":" + PROBE_PORT + ". Ctrl-C stops it.");
        Runtime.getRuntime().addShutdownHook(new Thread(BackendServer::stop));
        Thread.currentThread().join();
    }
}
