/*
 * Working replacement of the app's backend (test scope, stubs/server): the REST endpoints under
 * api/ and apidrv/. Every answer is computed from the request and the in-memory Store.
 */
package net.pririvel.stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.List;

import static net.pririvel.stubs.server.Store.*;

final class Api {
    private static final String NO_ACCOUNT = "Không tim thấy thông tin tài khoản!";
    private static final DateTimeFormatter DM = DateTimeFormatter.ofPattern("dd/MM");
    private static final DateTimeFormatter DMY = DateTimeFormatter.ofPattern("dd/MM/yyyy");
    private static final String[] WEEKDAYS = {"Thứ 2", "Thứ 3", "Thứ 4", "Thứ 5", "Thứ 6", "Thứ 7", "Chủ nhật"};

    private final Store s;
    private final DriverSocket sockets;

    Api(Store store, DriverSocket sockets) { this.s = store; this.sockets = sockets; }

    /** path without the leading slash and query, e.g. "apidrv/members/login"; null when unknown. */
    JsonObject handle(String path, JsonObject b) {
        // Every endpoint runs under the store's lock, so no two requests interleave their changes.
        // Socket pushes made by a handler are sent while the lock is held.
        synchronized (s) {
            switch (path) {
                // setting / texts
                case "api/setting/index": return ok(null, settingIndex());
                // A setting that is missing comes out as JSON null, because obj() keeps the key.
                case "apidrv/setting/version": return ok(null, obj("version", s.settings.get("version")));
                case "apidrv/setting/txtregister":
                    // Unlike the version case, a missing txt_register setting throws here instead
                    // of giving null.
                    return ok(null, list(obj("description", base64(s.settings.get("txt_register").getAsString()))));
                // accounts
                case "apidrv/members/login": return login(b);
                case "apidrv/members/register": return register(b);
                case "apidrv/members/resendotp": return resendOtp(b);
                case "apidrv/members/verify": return verify(b);
                case "apidrv/members/forgotpassword": return forgotPassword(b);
                case "apidrv/members/verifyforgotpass": return verifyForgotPass(b);
                case "apidrv/members/changepassword": return changePassword(b);
                case "apidrv/members/updatephone": return updatePhone(b);
                case "apidrv/members/verifyphone": return verifyPhone(b);
                case "apidrv/members/userinfor": return withDriver(b, d -> ok(null, list(driverInfo(d))));
                case "apidrv/members/updatedriver": return updateDriver(b);
                case "apidrv/members/updateimage": return updateImage(b);
                case "apidrv/members/listpaper": return withDriver(b, this::listPaper);
                case "apidrv/members/updatetoken":
                    return withDriver(b, d -> { d.deviceToken = str(b, "device_token"); return ok("Cập nhật thành công", null); });
                case "apidrv/members/logout": return logout(b);
                case "apidrv/members/friends": return withDriver(b, this::friends);
                case "apidrv/members/remind": return remind(b);
                // nodes and stations
                case "apidrv/node/list": return withDriver(b, this::nodeList);
                case "apidrv/node/update": return updateNode(b);
                case "apidrv/node/create": return createNode(b);
                case "apidrv/node/edit": return editNode(b);
                // The passenger path (api/) and the driver path (apidrv/) share one handler.
                case "api/stations/getlocation":
                case "apidrv/stations/getlocation": return locations(b);
                // ride requests
                case "apidrv/request/getrequest": return requestList(b);
                case "apidrv/request/detail": return requestDetail(b);
                case "apidrv/request/updaterequest": return driverUpdateRequest(b);
                case "apidrv/request/complete": return complete(b);
                case "apidrv/request/history": return history(b);
                case "api/request/addrequest": return addRequest(b);
                case "api/request/updaterequest": return userUpdateRequest(b);
                // income
                case "apidrv/income/week": return withDriver(b, d -> ok(null, list(week(d, weekStart(str(b, "week"))))));
                case "apidrv/income/currentweek": return withDriver(b, d -> ok(null, list(week(d, weekStart(null)))));
                case "apidrv/income/listweek": return listWeek(b);
                case "apidrv/income/day": return incomeDay(b);
                case "apidrv/income/detail": return incomeDetail(b);
                // help, news, legal
                case "api/news/gethelp":
                case "apidrv/news/gethelp": return getHelp(b);
                case "api/news/listnews":
                case "apidrv/news/listnews": return listNews(b);
                default: return null;
            }
        }
    }

    // ---- envelope -------------------------------------------------------------------------

    static JsonObject ok(String mess, JsonElement data) {
        JsonObject o = new JsonObject();
        // Status 1 means success. A null mess or data leaves the key out instead of writing JSON
        // null.
        o.addProperty("status", 1);
        if (mess != null) o.addProperty("mess", mess);
        if (data != null) o.add("data", data);
        return o;
    }

    /**
     * Status 0 is a plain refusal. Status -1 is kept for an unknown or expired access token.
     */
    static JsonObject fail(String mess) { return fail(0, mess); }

    static JsonObject fail(int status, String mess) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("mess", mess);
        o.addProperty("title", "Thông báo");
        return o;
    }

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            // Arguments alternate key and value. An odd count throws
            // ArrayIndexOutOfBoundsException. A null value becomes JSON null, a JsonElement is
            // added as it is, and anything else goes through GSON.
            o.add((String) kv[i], v == null ? JsonNull.INSTANCE : v instanceof JsonElement ? (JsonElement) v : GSON.toJsonTree(v));
        }
        return o;
    }

    static JsonArray list(JsonElement... items) {
        JsonArray a = new JsonArray();
        for (JsonElement e : items) a.add(e);
        return a;
    }

    private interface DriverCall { JsonObject run(Driver d); }

    private JsonObject withDriver(JsonObject b, DriverCall call) {
        // A missing token is looked up as an empty key, not as null.
        Integer id = s.tokens.get(str(b, "access_token") == null ? "" : str(b, "access_token"));
        Driver d = id == null ? null : s.drivers.get(id);
        // A token whose driver no longer exists is refused like an unknown token.
        return d == null ? fail(-1, NO_ACCOUNT) : call.run(d);
    }

    private static boolean blank(String v) { return v == null || v.trim().isEmpty(); }

    private static int intOf(JsonObject b, String key, int dflt) {
        // The text is parsed as a double and then truncated, so "2.9" gives 2 and "1e3" gives
        // 1000. "NaN" gives 0, and values outside the int range clamp to Integer.MIN_VALUE or
        // MAX_VALUE. Blank or unparseable text gives dflt.
        try { return blank(str(b, key)) ? dflt : (int) Double.parseDouble(str(b, key)); } catch (NumberFormatException e) { return dflt; }
    }

    private static Double dbl(JsonObject b, String key) {
        // "NaN" and "Infinity" parse and are returned as numbers. Only blank or unparseable text
        // gives null.
        try { return blank(str(b, key)) ? null : Double.parseDouble(str(b, key)); } catch (NumberFormatException e) { return null; }
    }

    // ---- settings ---------------------------------------------------------------------------

    private JsonObject settingIndex() {
        // Values go out as stored, and missing keys come out as JSON null.
        return obj("version", s.settings.get("version"), "seats", s.settings.get("seats"),
                "kmprice", s.settings.get("kmprice"), "configapp", s.settings.get("configapp"));
    }

    // ---- accounts ---------------------------------------------------------------------------

    private JsonObject userModel(Driver d, String token) {
        return obj("id", d.id, "username", d.username, "fullname", d.fullname, "access_token", token, "email", d.email,
                "mobile", d.username, "avatar", d.avatar, "introduction_code", d.code, "point", d.point,
                "invitetxt_ad", inviteText(d), "type", d.type);
    }

    private JsonObject driverInfo(Driver d) {
        return obj("id", d.id, "username", d.username, "fullname", d.fullname, "email", d.email, "avatar", d.avatar,
                "car_no", d.carNo, "type", d.type);
    }

    private String inviteText(Driver d) { return String.format(s.settings.get("invite_text").getAsString(), d.code); }

    private JsonObject login(JsonObject b) {
        // The username is trimmed, but the password below is compared exactly as sent.
        Driver d = s.byPhone(str(b, "username") == null ? "" : str(b, "username").trim());
        if (d == null) return fail("Tài khoản không tồn tại");
        if (!d.password.equals(str(b, "password"))) return fail("Mật khẩu không đúng");
        // The "otp" type in data sends the app to code entry. No token is issued.
        if ("otp".equals(d.status)) {
            JsonObject r = fail("Tài khoản chưa được kích hoạt, vui lòng nhập mã xác thực");
            r.add("data", list(obj("type", "otp", "username", d.username)));
            return r;
        }
        // A driver waiting for paper approval still gets a token, which lets the app upload
        // papers, but the answer stays a refusal.
        if ("waitting".equals(d.status)) {
            JsonObject r = fail("Tài khoản đang chờ duyệt giấy tờ");
            r.add("data", list(obj("type", "waitting", "username", d.username, "access_token", s.newToken(d))));
            return r;
        }
        // The device token is saved only on a full login.
        d.deviceToken = str(b, "device_token");
        return ok("Đăng nhập thành công", list(userModel(d, s.newToken(d))));
    }

    private JsonObject register(JsonObject b) {
        String mobile = str(b, "mobile"), fullname = str(b, "fullname"), email = str(b, "email"), pass = str(b, "password");
        // A number must be 0 followed by 9 or 10 digits, e.g. "0912345678".
        if (blank(mobile) || !mobile.trim().matches("0\\d{9,10}")) return fail("Số điện thoại không hợp lệ");
        if (blank(fullname)) return fail("Vui lòng nhập họ tên");
        if (blank(email) || !email.contains("@")) return fail("Email không hợp lệ");
        // Registration checks only a minimum length of 6; changePassword also caps it at 16.
        if (pass == null || pass.length() < 6) return fail("Mật khẩu phải có ít nhất 6 ký tự");
        if (s.byPhone(mobile.trim()) != null) return fail("Số điện thoại đã được đăng ký");
        String code = str(b, "code");
        // Every check runs before newDriver, so a refused request creates no account.
        if (!blank(code) && s.byCode(code.trim()) == null) return fail("Mã giới thiệu không tồn tại");
        Driver d = s.newDriver(mobile.trim());
        d.fullname = fullname.trim(); d.email = email.trim(); d.password = pass;
        // The referrer's code is stored as the referrer holds it, not as typed.
        d.invitedBy = blank(code) ? null : s.byCode(code.trim()).code;
        // Codes are kept per phone number, not per driver.
        s.otp(d.username);
        return ok("Mã xác thực đã được gửi tới số " + d.username, null);
    }

    private JsonObject resendOtp(JsonObject b) {
        String mobile = str(b, "mobile") == null ? "" : str(b, "mobile").trim();
        Driver d = s.byPhone(mobile);
        boolean phoneChange = false;
        // A number that a driver asked to switch to has no account yet, so the account checks
        // below are skipped for it.
        for (Driver x : s.drivers.values()) if (mobile.equals(x.pendingPhone)) phoneChange = true;
        if (!phoneChange) {
            if (d == null) return fail("Tài khoản không tồn tại");
            // Only a "register" resend is refused for an account that is already active. Other
            // types always get a new code.
            if ("register".equals(str(b, "type")) && !"otp".equals(d.status)) return fail("Tài khoản đã được kích hoạt");
        }
        s.otp(mobile);
        return ok("Mã xác thực mới đã được gửi tới số " + mobile, null);
    }

    private boolean otpMatches(String mobile, String code) {
        // A number with no code on file never matches, because a non-null code never equals null.
        return mobile != null && code != null && code.equals(s.otps.get(mobile.trim()));
    }

    private JsonObject verify(JsonObject b) {
        Driver d = s.byPhone(str(b, "mobile") == null ? "" : str(b, "mobile").trim());
        if (d == null) return fail("Tài khoản không tồn tại");
        if (!"otp".equals(d.status)) return fail("Tài khoản đã được kích hoạt");
        if (!otpMatches(d.username, str(b, "code"))) return fail("Mã xác thực không đúng");
        // Removing the code makes it single use.
        s.otps.remove(d.username);
        // The driver stays "waitting" until the five papers are uploaded in updateImage.
        d.status = "waitting";
        return ok("Xác thực thành công", list(obj("id", d.id, "access_token", s.newToken(d), "username", d.username,
                "fullname", d.fullname, "email", d.email, "car_no", d.carNo, "status", d.status, "type", d.type,
                "verify_status", 1, "created_at", d.created.format(DAY))));
    }

    private JsonObject forgotPassword(JsonObject b) {
        Driver d = s.byPhone(str(b, "mobile") == null ? "" : str(b, "mobile").trim());
        if (d == null) return fail("Số điện thoại chưa được đăng ký");
        String email = str(b, "email");
        // The email is optional. When given, it is trimmed and compared ignoring case.
        if (!blank(email) && !email.trim().equalsIgnoreCase(d.email)) return fail("Email không khớp với tài khoản");
        s.otp(d.username);
        return ok("Mã xác thực đã được gửi tới số " + d.username, null);
    }

    private JsonObject verifyForgotPass(JsonObject b) {
        Driver d = s.byPhone(str(b, "mobile") == null ? "" : str(b, "mobile").trim());
        if (d == null) return fail("Tài khoản không tồn tại");
        if (!otpMatches(d.username, str(b, "code"))) return fail("Mã xác thực không đúng");
        s.otps.remove(d.username);
        d.password = str(b, "code"); // the app logs in next with the code as the password
        // No token is issued here (access_token is null), so the app must log in again.
        return ok("Xác thực thành công", list(userModel(d, null)));
    }

    private JsonObject changePassword(JsonObject b) {
        return withDriver(b, d -> {
            String oldPass = str(b, "old_pass"), newPass = str(b, "new_pass");
            if (!d.password.equals(oldPass)) return fail("Mật khẩu cũ không đúng");
            // The length is checked before the old-password match below, so a too-short new
            // password fails on length first.
            if (newPass == null || newPass.length() < 6 || newPass.length() > 16) return fail("Mật khẩu mới phải từ 6 đến 16 ký tự");
            if (newPass.equals(oldPass)) return fail("Mật khẩu mới phải khác mật khẩu cũ");
            d.password = newPass;
            return ok("Đổi mật khẩu thành công", null);
        });
    }

    private JsonObject updatePhone(JsonObject b) {
        return withDriver(b, d -> {
            String mobile = str(b, "mobile");
            if (blank(mobile) || !mobile.trim().matches("0\\d{9,10}")) return fail("Số điện thoại không hợp lệ");
            // Each request replaces any earlier pending number.
            if (mobile.trim().equals(d.username)) return fail("Số điện thoại mới trùng số hiện tại");
            if (s.byPhone(mobile.trim()) != null) return fail("Số điện thoại đã được sử dụng");
            d.pendingPhone = mobile.trim();
            s.otp(d.pendingPhone);
            return ok("Mã xác thực đã được gửi tới số " + d.pendingPhone, null);
        });
    }

    private JsonObject verifyPhone(JsonObject b) {
        return withDriver(b, d -> {
            String mobile = str(b, "mobile");
            // Only the number from the last updatephone request can be confirmed.
            if (d.pendingPhone == null || !d.pendingPhone.equals(mobile == null ? null : mobile.trim()))
                return fail("Số điện thoại chưa được yêu cầu thay đổi");
            if (!otpMatches(d.pendingPhone, str(b, "code"))) return fail("Mã xác thực không đúng");
            s.otps.remove(d.pendingPhone);
            // The phone number is the login name. Tokens map to the driver id, so they stay valid
            // after the change.
            d.username = d.pendingPhone;
            d.pendingPhone = null;
            return ok("Cập nhật số điện thoại thành công", list(driverInfo(d)));
        });
    }

    private JsonObject updateDriver(JsonObject b) {
        return withDriver(b, d -> {
            String fullname = str(b, "fullname"), email = str(b, "email");
            if (blank(fullname)) return fail("Họ tên không được để trống");
            if (blank(email) || !email.contains("@")) return fail("Email không hợp lệ");
            d.fullname = fullname.trim();
            d.email = email.trim();
            return ok("Cập nhật thông tin thành công", list(driverInfo(d)));
        });
    }

    private JsonObject updateImage(JsonObject b) {
        return withDriver(b, d -> {
            String opt = str(b, "opt"), file = str(b, "file");
            // opt must be one of the paper keys the driver already has, including "avatar".
            if (opt == null || !d.papers.containsKey(opt)) return fail("Loại giấy tờ không hợp lệ");
            if (blank(file)) return fail("Chưa có ảnh tải lên");
            String url;
            // For a data URL, everything after the first comma is decoded. The MIME decoder
            // tolerates line breaks in the payload.
            if (file.startsWith("data:")) {
                byte[] bytes;
                try {
                    bytes = Base64.getMimeDecoder().decode(file.substring(file.indexOf(',') + 1));
                } catch (IllegalArgumentException e) {
                    return fail("Ảnh không đọc được");
                }
                // nanoTime makes every upload a new path, so earlier files stay in the store.
                String path = "files/" + d.id + "/" + opt + "-" + System.nanoTime() + ".jpg";
                s.files.put(path, bytes);
                url = BackendServer.BASE + path;
            } else {
                // Any other value is stored as a URL, as given.
                url = file.trim();
            }
            Paper p = d.papers.get(opt);
            p.url = url;
            // Any new upload puts the paper back to pending (0). Only the avatar is approved at
            // once.
            p.status = 0;
            if ("avatar".equals(opt)) { d.avatar = url; p.status = 1; }
            // Review: once the five papers (all but the avatar) are present they are approved together,
            // and a driver waiting for approval becomes active.
            boolean complete = true;
            // Expects PAPER_OPTS to have at least five entries, each present in papers; otherwise
            // this throws.
            for (int i = 0; i < 5; i++) complete &= d.papers.get(PAPER_OPTS[i]).url != null;
            if (complete) {
                for (int i = 0; i < 5; i++) d.papers.get(PAPER_OPTS[i]).status = 1;
                // Only a waiting driver is promoted, so an account still at "otp" stays
                // unverified.
                if ("waitting".equals(d.status)) d.status = "active";
            }
            return ok("Tải ảnh lên thành công", list(obj("img", url)));
        });
    }

    private JsonObject listPaper(Driver d) {
        JsonArray a = new JsonArray();
        for (JsonElement e : s.seed.getAsJsonArray("papers")) {
            JsonObject def = e.getAsJsonObject();
            // Every paper defined in the seed must exist on the driver, or p is null and this
            // throws.
            Paper p = d.papers.get(str(def, "opt"));
            // Any status other than 0 or 1 reads as not yet uploaded.
            String txt = p.status == 1 ? "Đã duyệt" : p.status == 0 ? "Chờ duyệt" : "Chưa cập nhật";
            a.add(obj("status", p.status, "statustxt", txt, "url", p.url, "title", str(def, "title"),
                    "description", base64(str(def, "html"))));
        }
        return ok(null, a);
    }

    private JsonObject logout(JsonObject b) {
        String token = str(b, "access_token");
        // The token is removed first, so a second logout with it gets status -1.
        Integer id = token == null ? null : s.tokens.remove(token);
        if (id == null) return fail(-1, NO_ACCOUNT);
        Driver d = s.drivers.get(id);
        s.goOffline(d);
        return ok("Đăng xuất thành công", null);
    }

    private JsonObject friends(Driver d) {
        JsonArray items = new JsonArray();
        for (Driver f : s.drivers.values()) {
            // The referral code matches ignoring case, as in remind.
            if (f.invitedBy == null || !f.invitedBy.equalsIgnoreCase(d.code)) continue;
            boolean active = "active".equals(f.status);
            items.add(obj("driver_id", String.valueOf(f.id), "fullname", f.fullname, "avatar", f.avatar,
                    "statustxt", active ? "Đã hoạt động" : "Chưa hoàn tất đăng ký", "statusdrv", active ? 1 : 0));
        }
        return ok(null, obj("code", d.code, "item", items, "invitetxt_ad", inviteText(d)));
    }

    private JsonObject remind(JsonObject b) {
        return withDriver(b, d -> {
            Driver f = s.drivers.get(intOf(b, "driver_id", -1));
            if (f == null || f.invitedBy == null || !f.invitedBy.equalsIgnoreCase(d.code)) return fail("Không tìm thấy tài xế được giới thiệu");
            if ("active".equals(f.status)) return fail("Tài xế " + f.fullname + " đã hoạt động");
            // Only a counter goes up; nothing is sent to the referred driver.
            f.reminded++;
            return ok("Đã gửi lời nhắc tới " + f.fullname, null);
        });
    }

    // ---- nodes and stations -----------------------------------------------------------------

    JsonObject nodeJson(Node n) {
        Driver d = s.drivers.get(n.driverId);
        JsonArray route = new JsonArray();
        for (int i = 0; i < n.route.size(); i++) {
            Station st = s.stations.get(n.route.get(i));
            // For a rent node, the first and last points show the node's own coordinates; stops in
            // between show their station's.
            boolean rentEnd = "rent".equals(n.type) && (i == 0 || i == n.route.size() - 1);
            double lat = rentEnd ? (i == 0 ? n.latStart : n.latEnd) : st.lat, lng = rentEnd ? (i == 0 ? n.lngStart : n.lngEnd) : st.lng;
            // sub_id is the region's 1-based position in s.regions.
            route.add(obj("sub_id", s.regions.indexOf(st.region) + 1, "sub_name", st.region, "station_id", st.id,
                    "station_name", st.name, "latitude", lat, "longitude", lng));
        }
        // The route must have at least one station, or get(0) throws.
        return obj("id", n.id, "substation", n.startTxt, "trip_name", n.startTxt + " - " + n.endTxt,
                "startpoint_id", String.valueOf(n.route.get(0)), "endpoint_id", String.valueOf(n.route.get(n.route.size() - 1)),
                "startpoint_display", n.startTxt, "endpoint_display", n.endTxt,
                "lat_start", String.valueOf(n.latStart), "long_start", String.valueOf(n.lngStart),
                "lat_end", String.valueOf(n.latEnd), "long_end", String.valueOf(n.lngEnd),
                "time_go", n.timeGo, "date_go", n.dateGo, "car_no", d.carNo, "car_seat", d.carSeat, "driver", d.fullname,
                "route", route, "allow_online", n.finished ? 0 : 1, "status_request", s.booked(n) ? 1 : 0, "type", n.type);
    }

    private JsonObject nodeList(Driver d) {
        List<Node> mine = new ArrayList<>();
        for (Node n : s.nodes.values()) if (n.driverId == d.id && !n.deleted) mine.add(n);
        // Sorting the joined text is chronological only because dates are yyyy-MM-dd and times
        // HH:mm, both zero-padded.
        mine.sort(Comparator.comparing((Node n) -> n.dateGo + " " + n.timeGo));
        JsonArray a = new JsonArray();
        for (Node n : mine) a.add(nodeJson(n));
        return ok(null, a);
    }

    private Node ownNode(Driver d, String id) {
        Node n = id == null ? null : s.nodes.get(id);
        // A deleted node, or another driver's node, is treated as not found.
        return n == null || n.deleted || n.driverId != d.id ? null : n;
    }

    private JsonObject updateNode(JsonObject b) {
        return withDriver(b, d -> {
            Node n = ownNode(d, str(b, "node_id"));
            if (n == null) return fail("Không tìm thấy chuyến");
            if (n.finished) return fail("Chuyến đã kết thúc");
            // Any status other than 1, including a missing one, takes the node offline.
            if (intOf(b, "status", 0) != 1) { n.online = false; return ok("Đã rời chuyến", null); }
            int seats = intOf(b, "quanlity", -1);
            if (seats < 0) return fail("Số ghế trống không hợp lệ");
            // Free seats must be in 0..carSeat.
            if (seats > d.carSeat) return fail("Số ghế trống vượt quá số ghế của xe (" + d.carSeat + ")");
            n.emptySeats = seats;
            return ok("Tham gia chuyến thành công", null);
        });
    }

    private JsonObject createNode(JsonObject b) {
        return withDriver(b, d -> {
            // Only rent drivers create nodes; other drivers keep their fixed routes.
            if (!"rent".equals(d.type)) return fail("Xe khách chạy theo tuyến cố định, không thể tạo chuyến");
            Station st = s.stations.get(intOf(b, "startpoint", -1)), en = s.stations.get(intOf(b, "endpoint", -1));
            if (st == null || en == null) return fail("Điểm đi hoặc điểm đến không hợp lệ");
            if (st.id == en.id) return fail("Điểm đi và điểm đến trùng nhau");
            // The departure is checked before newNode, so a refused request creates no node.
            String when = departureError(b);
            if (when != null) return fail(when);
            List<Integer> route = new ArrayList<>();
            route.add(st.id);
            route.add(en.id);
            Node n = s.newNode(null, d, route);
            // Blank texts and unparseable coordinates keep whatever newNode set.
            if (!blank(str(b, "startpointtxt"))) n.startTxt = str(b, "startpointtxt");
            if (!blank(str(b, "endpointtxt"))) n.endTxt = str(b, "endpointtxt");
            Double v;
            if ((v = dbl(b, "lat_start")) != null) n.latStart = v;
            if ((v = dbl(b, "long_start")) != null) n.lngStart = v;
            if ((v = dbl(b, "lat_end")) != null) n.latEnd = v;
            if ((v = dbl(b, "long_end")) != null) n.lngEnd = v;
            n.dateGo = str(b, "date_go");
            n.timeGo = str(b, "time_go");
            n.routeSteps = str(b, "route");
            return ok("Tạo chuyến thành công", null);
        });
    }

    private JsonObject editNode(JsonObject b) {
        return withDriver(b, d -> {
            Node n = ownNode(d, str(b, "node_id"));
            if (n == null) return fail("Không tìm thấy chuyến");
            if (!"rent".equals(n.type)) return fail("Không thể sửa chuyến cố định");
            // A node with bookings can be neither deleted nor edited.
            if (s.booked(n)) return fail("Chuyến đã có khách đặt, không thể thay đổi");
            // Deletion is soft: the node stays in the store and is filtered out by the deleted
            // flag.
            if ("dele".equals(str(b, "opt"))) {
                n.deleted = true;
                return ok("Xóa chuyến thành công", null);
            }
            if (!"edit".equals(str(b, "opt"))) return fail("Thao tác không hợp lệ");
            String when = departureError(b);
            if (when != null) return fail(when);
            n.dateGo = str(b, "date_go");
            n.timeGo = str(b, "time_go");
            return ok("Cập nhật chuyến thành công", null);
        });
    }

    /** date_go "yyyy-MM-dd" and time_go "HH:mm" must name a moment after now. */
    private static String departureError(JsonObject b) {
        try {
            // A missing field throws NullPointerException, and a bad format throws
            // DateTimeParseException. Both give the same message. The time is compared with the
            // server's local clock.
            LocalDateTime at = LocalDateTime.parse(str(b, "date_go").trim() + "T" + str(b, "time_go").trim());
            return at.isAfter(LocalDateTime.now()) ? null : "Thời gian đi phải sau thời điểm hiện tại";
        } catch (RuntimeException e) {
            return "Vui lòng chọn ngày và giờ đi";
        }
    }

    private JsonObject locations(JsonObject b) {
        int startId = intOf(b, "start_id", 0);
        JsonArray regions = new JsonArray();
        for (String region : s.regions) {
            JsonArray st = new JsonArray();
            // The station given as start_id is left out of every region. Regions left with no
            // stations are dropped, and the order follows s.regions.
            for (Station x : s.stations.values())
                if (x.region.equals(region) && x.id != startId) st.add(obj("id", x.id, "name", x.name));
            if (st.size() > 0) regions.add(obj("name", region, "stations", st));
        }
        return ok(null, regions);
    }

    // ---- ride requests ----------------------------------------------------------------------

    JsonObject rideJson(Ride r) {
        Node n = s.nodes.get(r.nodeId);
        Driver d = s.drivers.get(n.driverId);
        Station start = s.stations.get(r.startPoint);
        return obj("id", r.id, "node_id", r.nodeId, "created_at", r.created.format(STAMP), "fullname", r.user.fullname,
                "user_phone", r.user.phone, "avatar", r.user.avatar, "lat_user", r.latUser, "long_user", r.lngUser,
                "start_point", r.startPoint, "end_point", r.endPoint, "date_go", r.dateGo, "time_go", r.timeGo,
                "qty", r.qty, "price", r.unitPrice, "distance", r.distance, "total_time", r.totalTime,
                "driver", obj("driver_id", d.id, "car_no", d.carNo, "seat_id", d.carSeat, "username", d.username),
                "status", r.status, "price_off", r.priceOff, "payment", 0, "bus_going_state", r.status == PICKED_UP ? 1 : 0,
                "startpointtxt", start.name, "catch_point", r.startPoint, "lat_end", String.valueOf(r.latEnd),
                "long_end", String.valueOf(r.lngEnd), "catchpointtxt", r.catchTxt, "despointtxt", r.desTxt,
                "endpointtxt", s.stations.get(r.endPoint).name, "statustxt", statusText(r.status),
                "distancetxt", kmText(r.distance), "user_id", r.user.id, "totaltimetxt", minText(r.totalTime), "source_type", "app");
    }

    private Ride ownRide(Driver d, String id) {
        // The id is trimmed, so ids from complete's comma list may carry spaces.
        Ride r = id == null ? null : s.rides.get(id.trim());
        return r == null || s.nodes.get(r.nodeId).driverId != d.id ? null : r;
    }

    private JsonObject requestList(JsonObject b) {
        return withDriver(b, d -> {
            Node n = ownNode(d, str(b, "node_id"));
            if (n == null) return fail("Không tìm thấy chuyến");
            JsonArray a = new JsonArray();
            // Only open requests are listed: new, accepted or picked up.
            for (Ride r : s.rides.values())
                if (r.nodeId.equals(n.id) && (r.status == NEW || r.status == ACCEPTED || r.status == PICKED_UP)) a.add(rideJson(r));
            if (a.size() == 0) return ok("Không tìm thấy yêu cầu đặt xe nào!", list(new JsonObject())); // the app's empty marker
            return ok(null, a);
        });
    }

    private JsonObject requestDetail(JsonObject b) {
        return withDriver(b, d -> {
            Ride r = ownRide(d, str(b, "request_id"));
            return r == null ? fail("Không tìm thấy yêu cầu") : ok(null, list(rideJson(r)));
        });
    }

    /** The driver-side transitions; null when allowed. */
    static String transition(Ride r, int to) {
        // Setting the current status again is always allowed, even one the switch would refuse.
        if (r.status == to) return null;
        switch (to) {
            // Accepting, rejecting or marking no answer works only on a new request.
            case ACCEPTED: case REJECTED: case NO_ANSWER:
                return r.status == NEW ? null : "Yêu cầu không còn chờ xác nhận";
            // A pickup needs an accepted request.
            case PICKED_UP:
                return r.status == ACCEPTED ? null : "Yêu cầu chưa được nhận";
            // COMPLETED and USER_CANCEL cannot be reached here. They go through complete and the
            // passenger's cancel.
            case NOT_PICKED:
                return r.status == ACCEPTED || r.status == NEW ? null : "Không thể hủy yêu cầu này";
            default:
                return "Trạng thái không hợp lệ";
        }
    }

    private JsonObject driverUpdateRequest(JsonObject b) {
        return withDriver(b, d -> {
            Ride r = ownRide(d, str(b, "request_id"));
            if (r == null) return fail("Không tìm thấy yêu cầu");
            int to = intOf(b, "status", 0);
            String err = transition(r, to);
            if (err != null) return fail(err);
            r.status = to;
            // extra is optional. When present, it must be a JSON object.
            JsonObject extra = b.has("extra") && b.get("extra").isJsonObject() ? b.getAsJsonObject("extra") : null;
            // A reason is recorded only when a pickup fails.
            if (to == NOT_PICKED && extra != null) r.reason = str(extra, "reason_text");
            return ok("Cập nhật thành công", list(obj("lat_end", String.valueOf(r.latEnd), "long_end", String.valueOf(r.lngEnd))));
        });
    }

    private JsonObject complete(JsonObject b) {
        return withDriver(b, d -> {
            int done = 0;
            // Ids are comma separated. Unknown ids, other drivers' rides and rides that are not
            // accepted or picked up are skipped without error.
            for (String id : (str(b, "ids") == null ? "" : str(b, "ids")).split(",")) {
                Ride r = ownRide(d, id);
                if (r != null && (r.status == ACCEPTED || r.status == PICKED_UP)) {
                    r.status = COMPLETED;
                    r.completed = LocalDateTime.now();
                    // The driver earns one point per completed ride.
                    d.point++;
                    done++;
                }
            }
            // The request fails only when no id could be completed.
            return done == 0 ? fail("Không có yêu cầu nào để hoàn thành") : ok("Hoàn thành " + done + " yêu cầu", null);
        });
    }

    private List<Ride> ridesOf(Driver d) {
        List<Ride> out = new ArrayList<>();
        for (Ride r : s.rides.values()) if (s.nodes.get(r.nodeId).driverId == d.id) out.add(r);
        // Newest first.
        out.sort(Comparator.comparing((Ride r) -> r.created).reversed());
        return out;
    }

    private JsonObject history(JsonObject b) {
        return withDriver(b, d -> {
            boolean revenue = "revenue".equals(str(b, "tab"));
            JsonArray a = new JsonArray();
            for (Ride r : ridesOf(d)) {
                boolean open = r.status == NEW || r.status == ACCEPTED || r.status == PICKED_UP;
                // The revenue tab lists only completed rides, each net of its fee. The other tab
                // lists every ride that is no longer open.
                if (revenue ? r.status != COMPLETED : open) continue;
                // "-No-": no note, the app shows the price (a finished trip); otherwise the status as a note
                a.add(obj("created_at", r.created.format(STAMP), "request_id", r.id, "statustxt", r.status == COMPLETED ? "-No-" : statusText(r.status),
                        "qty", r.qty, "price", revenue ? r.price - fee(r) : r.price));
            }
            return ok(null, a);
        });
    }

    private JsonObject addRequest(JsonObject b) {
        Passenger p = null;
        // Passengers are found by scanning for the token. A missing token matches none.
        for (Passenger x : s.passengers.values()) if (x.token.equals(str(b, "access_token"))) p = x;
        if (p == null) return fail(-1, NO_ACCOUNT);
        Node n = s.nodes.get(str(b, "node_id") == null ? "" : str(b, "node_id"));
        if (n == null || n.deleted || n.finished) return fail("Không tìm thấy chuyến");
        // The driver must have the node online and an open socket right now.
        if (!n.online || !sockets.connected(n.driverId)) return fail("Tài xế hiện không trực tuyến");
        int qty = intOf(b, "qty", 0);
        if (qty < 1) return fail("Số ghế đặt không hợp lệ");
        // The seats asked for must fit the node's current free seats.
        if (qty > s.freeSeats(n)) return fail("Chuyến không còn đủ chỗ trống");
        int endId = intOf(b, "endpoint", -1);
        // The destination must be on the route and cannot be its first station.
        if (!n.route.contains(endId) || n.route.indexOf(endId) == 0) return fail("Điểm đến không thuộc lộ trình của chuyến");
        Station end = s.stations.get(endId);
        Double lat = dbl(b, "lat_user"), lng = dbl(b, "long_user");
        Station start = s.stations.get(intOf(b, "startpoint", -1));
        // If either coordinate is missing, both come from the start station.
        if (lat == null || lng == null) {
            if (start == null) return fail("Chưa có điểm đón");
            lat = start.lat;
            lng = start.lng;
        }
        // Without a text, the pickup is named after the station nearest the pickup point.
        String catchTxt = blank(str(b, "catchpointtxt")) ? s.nearest(lat, lng).address() : str(b, "catchpointtxt");
        Ride r = s.newRide(n, p, lat, lng, catchTxt, end, qty);
        if (!blank(str(b, "despointtxt"))) r.desTxt = str(b, "despointtxt");
        Driver d = s.drivers.get(n.driverId);
        // With no known driver position, the distance and time sent are for 0 m.
        double toPickup = d.hasPosition ? metres(d.lat, d.lng, lat, lng) : 0;
        JsonObject order = obj("action", "order", "user_id", p.id, "avatar", p.avatar, "user_name", p.phone,
                "request_id", r.id, "latitude", r.latUser, "longitude", r.lngUser, "lat_end", String.valueOf(r.latEnd),
                "long_end", String.valueOf(r.lngEnd), "locale_name", r.catchTxt, "driver_id", d.id, "destination", r.desTxt,
                "people_num", r.qty, "price_off", r.priceOff, "time_ranger", minText(seconds(toPickup)), "price", r.unitPrice,
                "ticket_type", String.valueOf(r.endPoint), "range", kmText(toPickup));
        // The driver is told over the socket before the passenger gets the answer.
        sockets.send(d.id, order);
        return ok("Đặt xe thành công, đang chờ tài xế xác nhận", obj("request_id", r.id, "request_data", rideJson(r)));
    }

    private JsonObject userUpdateRequest(JsonObject b) {
        Passenger p = null;
        for (Passenger x : s.passengers.values()) if (x.token.equals(str(b, "access_token"))) p = x;
        if (p == null) return fail(-1, NO_ACCOUNT);
        Ride r = str(b, "request_id") == null ? null : s.rides.get(str(b, "request_id"));
        // The ride must belong to this exact passenger object.
        if (r == null || r.user != p) return fail("Không tìm thấy yêu cầu");
        // USER_CANCEL is the only change a passenger can make.
        if (intOf(b, "status", 0) != USER_CANCEL) return fail("Trạng thái không hợp lệ");
        // A ride that is picked up or finished can no longer be cancelled.
        if (r.status != NEW && r.status != ACCEPTED) return fail("Không thể hủy yêu cầu này");
        r.status = USER_CANCEL;
        int driverId = s.nodes.get(r.nodeId).driverId;
        sockets.send(driverId, obj("action", "order_cancel", "order_result", USER_CANCEL, "user_id", p.id,
                "request_id", r.id, "driver_id", driverId));
        return ok("Hủy yêu cầu thành công", null);
    }

    // ---- income -----------------------------------------------------------------------------

    private int fee(Ride r) { return r.price * s.setting("commission_percent", 10) / 100; }

    /**
     * The text before the first "/" is the date in DAY format. A missing or unparseable week gives
     * the current week.
     */
    private static LocalDate weekStart(String week) {
        LocalDate day = LocalDate.now();
        if (week != null && week.contains("/")) {
            try { day = LocalDate.parse(week.substring(0, week.indexOf('/')).trim(), DAY); } catch (Exception ignored) { }
        }
        // Moves back to the Monday of the same Monday-to-Sunday week; a Sunday goes back six days.
        return day.with(DayOfWeek.MONDAY);
    }

    private List<Ride> completed(Driver d, LocalDate from, LocalDate to) {
        List<Ride> out = new ArrayList<>();
        for (Ride r : ridesOf(d)) {
            if (r.status != COMPLETED) continue;
            LocalDate day = r.completed.toLocalDate();
            // Both ends are inclusive. The day counted is the completion day, not the creation
            // day.
            if (!day.isBefore(from) && !day.isAfter(to)) out.add(r);
        }
        return out;
    }

    private JsonObject timeOnline(long secs) {
        // Example: 5430 s gives number 90 and "1 giờ 30 phút".
        return obj("number", (int) (secs / 60), "txt", (secs / 3600) + " giờ " + (secs % 3600 / 60) + " phút");
    }

    /** The promotions given on a period's completed rides. */
    private int promotions(Driver d, LocalDate from, LocalDate to) {
        // Sums priceOff over the completed rides in the period, ends included.
        int sum = 0;
        for (Ride r : completed(d, from, to)) sum += r.priceOff;
        return sum;
    }

    private JsonObject week(Driver d, LocalDate monday) {
        LocalDate sunday = monday.plusDays(6);
        int total = 0, fees = 0, count = 0;
        JsonArray items = new JsonArray();
        for (int i = 0; i < 7; i++) {
            LocalDate day = monday.plusDays(i);
            int dayTotal = 0, dayCount = 0;
            // Fees are rounded down per ride before summing. At commission_percent 10, with 10 as
            // the fallback, a price of 25 gives a fee of 2.
            for (Ride r : completed(d, day, day)) { dayTotal += r.price; fees += fee(r); dayCount++; }
            total += dayTotal;
            count += dayCount;
            // WEEKDAYS[i] is right only because monday is always a Monday.
            items.add(obj("date", day.format(DAY), "title_date", WEEKDAYS[i] + " " + day.format(DM), "total", dayTotal, "transaction", dayCount));
        }
        return obj("date_from", monday.format(DAY), "date_to", sunday.format(DAY), "total", total, "sub_total", total - fees,
                "balance", promotions(d, monday, sunday), "point", d.point, "transaction", count,
                "timeonline", timeOnline(s.onlineSeconds(d, monday, sunday)), "item", items);
    }

    private JsonObject listWeek(JsonObject b) {
        return withDriver(b, d -> {
            // Pages start at 1; lower values become 1.
            int page = Math.max(1, intOf(b, "page", 1)), size = s.setting("list_week_page_size", 10);
            LocalDate first = d.created;
            // The history starts at the earlier of the account's creation and its oldest ride.
            for (Ride r : ridesOf(d)) if (r.created.toLocalDate().isBefore(first)) first = r.created.toLocalDate();
            JsonArray a = new JsonArray();
            // Page p starts (p - 1) * size weeks back, e.g. page 2 of size 10 starts 10 weeks
            // before the current week.
            LocalDate monday = weekStart(null).minusWeeks((long) (page - 1) * size);
            // The loop stops at the first week that ends before that start, so a page past the
            // history is an empty array.
            for (int i = 0; i < size && !monday.plusDays(6).isBefore(first); i++, monday = monday.minusWeeks(1)) {
                int total = 0;
                for (Ride r : completed(d, monday, monday.plusDays(6))) total += r.price;
                a.add(obj("date_from", monday.format(DAY), "date_to", monday.plusDays(6).format(DAY),
                        "date_display", monday.format(DM) + " - " + monday.plusDays(6).format(DMY), "totalweek", String.valueOf(total)));
            }
            return ok(null, a);
        });
    }

    private JsonObject incomeDay(JsonObject b) {
        return withDriver(b, d -> {
            LocalDate day;
            // A missing date throws NullPointerException, which is caught and refused like a bad
            // format.
            try { day = LocalDate.parse(str(b, "date").trim(), DAY); } catch (Exception e) { return fail("Ngày không hợp lệ"); }
            int total = 0, fees = 0;
            JsonArray items = new JsonArray();
            for (Ride r : completed(d, day, day)) {
                total += r.price;
                fees += fee(r);
                items.add(obj("request_id", r.id, "subtitle", r.completed.format(DateTimeFormatter.ofPattern("HH:mm")) + " "
                        + r.catchTxt + " - " + r.desTxt, "qty", r.qty, "subtotal", r.price - fee(r)));
            }
            JsonObject res = ok(null, list(obj("total", total, "sub_total", total - fees, "balance", promotions(d, day, day),
                    "transaction", items.size(), "timeonline", timeOnline(s.onlineSeconds(d, day, day)), "item", items)));
            // getValue runs from 1 (Monday) to 7 (Sunday), giving WEEKDAYS indexes 0 to 6.
            res.addProperty("title", WEEKDAYS[day.getDayOfWeek().getValue() - 1] + ", " + day.format(DMY));
            return res;
        });
    }

    private JsonObject incomeDetail(JsonObject b) {
        return withDriver(b, d -> {
            Ride r = ownRide(d, str(b, "request_id"));
            // Only completed rides have an income detail.
            if (r == null || r.status != COMPLETED) return fail("Không tìm thấy chuyến đi");
            return ok(null, list(obj("car_no", d.carNo, "catchpointtxt", r.catchTxt, "created", r.created.format(STAMP),
                    "datego", r.dateGo, "despointtxt", r.desTxt, "fee", fee(r), "subtotal", r.price - fee(r), "total", r.price)));
        });
    }

    // ---- help, news, legal --------------------------------------------------------------------

    private JsonArray newsGroup(String group) {
        JsonArray a = new JsonArray();
        for (JsonElement e : s.seed.getAsJsonArray("news")) {
            JsonObject n = e.getAsJsonObject();
            // Every seed news item needs a group and an id, or this throws. Groups are compared as
            // text, so numeric groups are strings such as "3".
            if (n.get("group").getAsString().equals(group))
                a.add(obj("id", n.get("id").getAsInt(), "title", str(n, "title"), "brief", base64(str(n, "brief"))));
        }
        return a;
    }

    private JsonObject getHelp(JsonObject b) {
        String opt = str(b, "opt");
        if ("juridical".equals(opt)) return ok(null, s.seed.getAsJsonArray("juridical"));
        // Without opt, an id above 0 names the group; otherwise the group is "help".
        if (opt == null) {
            int id = intOf(b, "id", 0);
            opt = id > 0 ? String.valueOf(id) : "help";
        }
        return ok(null, newsGroup(opt));
    }

    private JsonObject listNews(JsonObject b) {
        int id = intOf(b, "id", 0);
        // Here brief goes out as stored, while newsGroup passes it through base64().
        if ("detail".equals(str(b, "type"))) {
            for (JsonElement e : s.seed.getAsJsonArray("news")) {
                JsonObject n = e.getAsJsonObject();
                if (n.get("id").getAsInt() == id)
                    return ok(null, list(obj("id", id, "title", str(n, "title"), "brief", str(n, "brief"),
                            "description", base64(str(n, "html")))));
            }
            return fail("Không tìm thấy bài viết");
        }
        // Without "detail", the number id names a group; a missing id gives group "0".
        return ok(null, newsGroup(String.valueOf(id)));
    }
}
