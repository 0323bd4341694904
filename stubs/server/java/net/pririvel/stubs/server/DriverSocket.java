/*
 * Working replacement of the app's backend (test scope, stubs/server): the drivers' WebSocket
 * (/socket?type=driver&id=<driverId>). Messages from the driver change ride and node state;
 * the server pushes order, order_cancel and close_socket.
 */
package net.pririvel.stubs.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import static net.pririvel.stubs.server.Store.*;

final class DriverSocket {
    private final Store s;
    private final Map<Integer, WebSocket> open = new HashMap<>();

    DriverSocket(Store store) { this.s = store; }

    boolean connected(int driverId) {
        synchronized (s) { return open.containsKey(driverId); }
    }

    boolean send(int driverId, JsonObject message) {
        WebSocket ws;
        synchronized (s) { ws = open.get(driverId); }
        return ws != null && ws.send(GSON.toJson(message));
    }

    void closeAll() {
        synchronized (s) {
            for (WebSocket ws : open.values()) ws.close(1001, "server stopping");
            open.clear();
        }
    }

    WebSocketListener listener(int driverId) {
        return new WebSocketListener() {
            @Override public void onOpen(WebSocket ws, Response response) {
                synchronized (s) {
                    WebSocket old = open.put(driverId, ws);
                    if (old != null && old != ws) old.close(1000, "replaced");
                }
            }

            @Override public void onMessage(WebSocket ws, String text) { receive(driverId, text); }

            @Override public void onClosing(WebSocket ws, int code, String reason) {
                ws.close(1000, null);
                gone(driverId, ws);
            }

            @Override public void onClosed(WebSocket ws, int code, String reason) { gone(driverId, ws); }

            @Override public void onFailure(WebSocket ws, Throwable t, Response response) { gone(driverId, ws); }
        };
    }

    private void gone(int driverId, WebSocket ws) {
        synchronized (s) {
            if (open.get(driverId) != ws) return;
            open.remove(driverId);
            Driver d = s.drivers.get(driverId);
            if (d != null) s.goOffline(d);
        }
    }

    private void receive(int driverId, String text) {
        synchronized (s) {
            Driver d = s.drivers.get(driverId);
            if (d == null) return;
            d.socketIn.add(text);
            JsonObject m;
            try { m = new JsonParser().parse(text).getAsJsonObject(); } catch (RuntimeException e) { return; }
            String action = str(m, "action");
            if (m.has("latitude") && m.has("longitude")) {
                d.lat = m.get("latitude").getAsDouble();
                d.lng = m.get("longitude").getAsDouble();
                d.hasPosition = true;
            }
            if ("start_going".equals(action)) {
                Node n = s.nodes.get(str(m, "node_id") == null ? "" : str(m, "node_id"));
                if (n != null && n.driverId == driverId && !n.deleted && !n.finished) {
                    for (Node other : s.nodes.values()) if (other.driverId == driverId) other.online = false;
                    n.online = true;
                    s.goOnline(d);
                }
            } else if ("order_confirm".equals(action) || "order_cancel".equals(action)) {
                Ride r = str(m, "request_id") == null ? null : s.rides.get(str(m, "request_id"));
                if (r == null || s.nodes.get(r.nodeId).driverId != driverId) return;
                int to;
                if ("order_cancel".equals(action)) {
                    to = NOT_PICKED;
                    if (str(m, "message") != null) r.reason = str(m, "message");
                } else {
                    int result = m.has("order_result") ? m.get("order_result").getAsInt() : 0;
                    to = result == 1 ? ACCEPTED : result == 2 ? NOT_PICKED : result == 5 ? REJECTED : result == 3 ? NO_ANSWER : 0;
                }
                if (Api.transition(r, to) == null) r.status = to;
            } else if ("end_going".equals(action)) {
                Node n = s.nodes.get(str(m, "node_id") == null ? "" : str(m, "node_id"));
                if (n != null && n.driverId == driverId) {
                    n.online = false;
                    n.finished = true;
                    s.goOffline(d);
                }
            }
        }
    }
}
