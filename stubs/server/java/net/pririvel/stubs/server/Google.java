/*
 * Working replacement of the app's backend (test scope, stubs/server): the Google web services the
 * app calls on the same base URL (directions, geocode, place autocomplete and details), answered
 * from the station data in the same JSON shapes Google uses.
 */
package net.pririvel.stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static net.pririvel.stubs.server.Api.list;
import static net.pririvel.stubs.server.Api.obj;
import static net.pririvel.stubs.server.Store.*;

final class Google {
    private final Store s;

    Google(Store store) { this.s = store; }

    /** path without the leading slash and query; null when not a Google path. */
    JsonObject handle(String path, Map<String, String> q) {
        synchronized (s) {
            if (path.endsWith("directions/json")) return directions(q);
            if (path.endsWith("geocode/json")) return q.containsKey("latlng") ? reverse(q.get("latlng")) : geocode(q.get("address"));
            if (path.endsWith("place/autocomplete/json")) return autocomplete(q.get("input"), q.get("location"));
            if (path.endsWith("place/details/json")) return details(q.containsKey("placeid") ? q.get("placeid") : q.get("place_id"));
            return null;
        }
    }

    // ---- polyline (the public encoded polyline algorithm format) --------------------------------

    static String encode(List<double[]> points) {
        StringBuilder out = new StringBuilder();
        long prevLat = 0, prevLng = 0;
        for (double[] p : points) {
            long lat = Math.round(p[0] * 1e5), lng = Math.round(p[1] * 1e5);
            encodeValue(lat - prevLat, out);
            encodeValue(lng - prevLng, out);
            prevLat = lat;
            prevLng = lng;
        }
        return out.toString();
    }

    private static void encodeValue(long delta, StringBuilder out) {
        long v = delta < 0 ? ~(delta << 1) : delta << 1;
        while (v >= 0x20) {
            out.append((char) ((0x20 | (v & 0x1f)) + 63));
            v >>= 5;
        }
        out.append((char) (v + 63));
    }

    // ---- places -----------------------------------------------------------------------------

    private double[] point(String text) {
        if (text == null) return null;
        String t = text.trim();
        if (t.startsWith("via:")) t = t.substring(4);
        if (t.startsWith("place_id:")) {
            Station st = byPlaceId(t.substring(9));
            return st == null ? null : new double[]{st.lat, st.lng};
        }
        String[] parts = t.split(",");
        if (parts.length == 2) {
            try { return new double[]{Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim())}; }
            catch (NumberFormatException ignored) { }
        }
        // Free text here only matches a station name exactly (after fold); any other address gives
        // null and so NOT_FOUND, whereas Google geocodes arbitrary addresses.
        for (Station st : s.stations.values()) if (fold(st.name).equals(fold(t))) return new double[]{st.lat, st.lng};
        return null;
    }

    private static String placeId(Station st) { return "station-" + st.id; }

    private Station byPlaceId(String id) {
        if (id == null || !id.startsWith("station-")) return null;
        try { return s.stations.get(Integer.parseInt(id.substring(8))); } catch (NumberFormatException e) { return null; }
    }

    /** A station's address when the point is at it (within 300 m), else "Gần <station>". */
    private String address(double lat, double lng) {
        Station st = s.nearest(lat, lng);
        return metres(lat, lng, st.lat, st.lng) <= 300 ? st.address() : "Gần " + st.name + ", " + st.region;
    }

    private JsonObject location(double lat, double lng) { return obj("lat", lat, "lng", lng); }

    private JsonObject geoResult(Station st, double lat, double lng, String address) {
        JsonArray components = list(
                obj("long_name", st.name, "short_name", st.name, "types", list(GSON.toJsonTree("point_of_interest"))),
                obj("long_name", st.region, "short_name", st.region, "types", list(GSON.toJsonTree("administrative_area_level_1"))),
                obj("long_name", "Việt Nam", "short_name", "VN", "types", list(GSON.toJsonTree("country"))));
        return obj("address_components", components, "formatted_address", address, "place_id", placeId(st),
                "types", list(GSON.toJsonTree("point_of_interest")), "geometry", obj("location", location(lat, lng)));
    }

    private JsonObject reverse(String latlng) {
        double[] p = point(latlng);
        if (p == null) return obj("status", "INVALID_REQUEST", "results", new JsonArray());
        Station st = s.nearest(p[0], p[1]);
        return obj("status", "OK", "results", list(geoResult(st, p[0], p[1], address(p[0], p[1]))));
    }

    private JsonObject geocode(String address) {
        JsonArray results = new JsonArray();
        String key = fold(address);
        // Only stations are searched, so every other address gives ZERO_RESULTS, unlike the Google
        // Geocoding API.
        if (!key.isEmpty())
            for (Station st : s.stations.values())
                if (fold(st.name).contains(key) || fold(st.address()).contains(key) || key.contains(fold(st.name)))
                    results.add(geoResult(st, st.lat, st.lng, st.address()));
        return obj("status", results.size() > 0 ? "OK" : "ZERO_RESULTS", "results", results);
    }

    /** input is "(<city>, vn, )<typed text>" from the app, or plain text. */
    private JsonObject autocomplete(String input, String locationText) {
        String city = "", text = input == null ? "" : input;
        if (text.startsWith("(") && text.contains(")")) {
            city = text.substring(1, text.indexOf(')')).split(",")[0];
            text = text.substring(text.indexOf(')') + 1);
        }
        String key = fold(text), cityKey = fold(city);
        double[] near = point(locationText);
        List<Station> hits = new ArrayList<>();
        // Predictions come only from station addresses, and the location only orders them (same
        // city first, then nearest), with no radius filter as Google applies.
        for (Station st : s.stations.values())
            if (!key.isEmpty() && fold(st.address()).contains(key)) hits.add(st);
        hits.sort((a, b) -> {
            int ca = !cityKey.isEmpty() && fold(a.region).contains(cityKey) ? 0 : 1;
            int cb = !cityKey.isEmpty() && fold(b.region).contains(cityKey) ? 0 : 1;
            if (ca != cb) return ca - cb;
            return near == null ? 0 : Double.compare(metres(near[0], near[1], a.lat, a.lng), metres(near[0], near[1], b.lat, b.lng));
        });
        JsonArray predictions = new JsonArray();
        for (Station st : hits)
            predictions.add(obj("description", st.address(), "place_id", placeId(st),
                    "structured_formatting", obj("main_text", st.name, "secondary_text", st.region + ", Việt Nam")));
        return obj("status", predictions.size() > 0 ? "OK" : "ZERO_RESULTS", "predictions", predictions);
    }

    private JsonObject details(String placeId) {
        Station st = byPlaceId(placeId);
        if (st == null) return obj("status", "NOT_FOUND");
        return obj("status", "OK", "result", obj("place_id", placeId(st), "name", st.name, "formatted_address", st.address(),
                "geometry", obj("location", location(st.lat, st.lng))));
    }

    // ---- directions ---------------------------------------------------------------------------

    private JsonObject directions(Map<String, String> q) {
        double[] origin = point(q.get("origin")), destination = point(q.get("destination"));
        if (origin == null || destination == null) return obj("status", "NOT_FOUND", "routes", new JsonArray());
        // Legs break at stop waypoints; "via:" waypoints shape the path inside a leg.
        List<List<double[]>> legs = new ArrayList<>();
        List<double[]> leg = new ArrayList<>();
        leg.add(origin);
        String waypoints = q.containsKey("waypoints") ? q.get("waypoints") : q.get("waypoint");
        if (waypoints != null) {
            for (String w : waypoints.split("\\|")) {
                // An optimize: entry is skipped and stops stay in the given order, whereas Google
                // reorders them when optimize:true is passed.
                if (w.trim().isEmpty() || w.trim().startsWith("optimize:")) continue;
                double[] p = point(w);
                if (p == null) return obj("status", "NOT_FOUND", "routes", new JsonArray());
                leg.add(p);
                if (!w.trim().startsWith("via:")) {
                    legs.add(leg);
                    leg = new ArrayList<>();
                    leg.add(p);
                }
            }
        }
        leg.add(destination);
        legs.add(leg);

        JsonArray legsJson = new JsonArray(), geocoded = new JsonArray();
        List<double[]> overview = new ArrayList<>();
        overview.add(origin);
        double minLat = origin[0], maxLat = origin[0], minLng = origin[1], maxLng = origin[1];
        for (List<double[]> l : legs) {
            JsonArray steps = new JsonArray();
            double legMetres = 0;
            int legSeconds = 0;
            for (int i = 1; i < l.size(); i++) {
                double[] a = l.get(i - 1), b = l.get(i);
                List<double[]> path = new ArrayList<>();
                double m = metres(a[0], a[1], b[0], b[1]);
                // Each step is a straight line from a to b, split into equal pieces of roughly 2
                // km, so distances and durations are not road routes as the Google Directions API
                // returns.
                int parts = Math.max(1, (int) (m / 2000)); // a point every ~2 km along the segment
                for (int k = 0; k <= parts; k++)
                    path.add(new double[]{a[0] + (b[0] - a[0]) * k / parts, a[1] + (b[1] - a[1]) * k / parts});
                overview.addAll(path.subList(1, path.size()));
                int secs = seconds(m);
                legMetres += m;
                legSeconds += secs;
                steps.add(obj("distance", obj("text", kmText(m), "value", (int) Math.round(m)),
                        "duration", obj("text", minText(secs), "value", secs),
                        "start_location", location(a[0], a[1]), "end_location", location(b[0], b[1]),
                        "html_instructions", "Đi tới <b>" + address(b[0], b[1]) + "</b>",
                        "polyline", obj("points", encode(path)), "travel_mode", "DRIVING"));
                minLat = Math.min(minLat, b[0]); maxLat = Math.max(maxLat, b[0]);
                minLng = Math.min(minLng, b[1]); maxLng = Math.max(maxLng, b[1]);
            }
            double[] start = l.get(0), end = l.get(l.size() - 1);
            legsJson.add(obj("distance", obj("text", kmText(legMetres), "value", (int) Math.round(legMetres)),
                    "duration", obj("text", minText(legSeconds), "value", legSeconds),
                    "start_address", address(start[0], start[1]), "end_address", address(end[0], end[1]),
                    "start_location", location(start[0], start[1]), "end_location", location(end[0], end[1]),
                    "steps", steps));
            geocoded.add(obj("geocoder_status", "OK", "place_id", placeId(s.nearest(start[0], start[1]))));
        }
        geocoded.add(obj("geocoder_status", "OK", "place_id", placeId(s.nearest(destination[0], destination[1]))));
        JsonObject route = obj("legs", legsJson, "overview_polyline", obj("points", encode(overview)),
                "bounds", obj("northeast", location(maxLat, maxLng), "southwest", location(minLat, minLng)),
                "summary", address(origin[0], origin[1]) + " - " + address(destination[0], destination[1]));
        return obj("status", "OK", "geocoded_waypoints", geocoded, "routes", list(route));
    }
}
