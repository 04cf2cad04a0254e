/*
 * Stand-in for the app's own backend API: the server that app.net.api.ServerHosts names (hosts *.example,
 * paths /v1 .. /v6 called from app/http/api/*). One small HTTP server (JDK com.sun.net.httpserver + Gson) that
 * answers every path the app calls from a catalogue file (backend.json: songs, singers, albums, playlists, ranks,
 * MVs, radio, menus, settings, goods) and computes each answer from the request: search by keyword, paging,
 * favourites, play records, self-built and collected playlists per user (in memory), login by SMS code or QR scan.
 * Envelope: {"meta":{"code":200,"message":"success"},"code":0,"msg":"success","message":"success","data":...}; the app's
 * BaseHttpResponse reads "meta", whose code 200 is what isBizSucceed(false) accepts (an error keeps its own code there).
 * Device activation (/v2/device/deviceActive) always refuses. VIP and orders answer "not VIP" / "unpaid" unless a
 * test calls setVip / setKtvVip / markOrderPaid. Unmapped paths answer code 404 and are logged. The setting info
 * offers no KTV gift unless a test calls offerGift (then one, whose files media/gift.mp4, gift_low.mp4 are bare MP4 headers).
 * Data: start(port) reads the directory in system property "standin.backend.data" if set, else the class path
 * resources /backend.json and /media/*, else ./stubs/data. Run: java standin.backend.BackendServer [port] [dataDir]
 */
package standin.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Predicate;
import java.util.stream.Collectors;

public final class BackendServer {
    public static final int CODE_OK = 0, CODE_NOT_FOUND = 404, CODE_NEED_LOGIN = 1004, CODE_BAD_PARAM = 400;
    public static final int CODE_NOT_ACTIVATED = 40001, CODE_BAD_SMS = 40002, CODE_QR_WAITING = 40003;
    private static final int SIZE = 20;
    private static final Gson GSON = new GsonBuilder().serializeNulls().create();

    /** One request: path, merged query/form/JSON parameters, headers and the caller's user. */
    static final class Req {
        String path, method, body;
        final Map<String, String> p = new LinkedHashMap<>();
        final Map<String, String> h = new HashMap<>();
        User user;
        String device;
        String s(String k) { String v = p.get(k); return v == null ? "" : v; }
        int i(String k, int d) { try { return Integer.parseInt(s(k).trim()); } catch (NumberFormatException e) { return d; } }
    }

    /** An answer with an error code; thrown by handlers. */
    static final class Fail extends RuntimeException {
        final int code;
        Fail(int code, String msg) { super(msg); this.code = code; }
    }

    /** A user and everything calls change for them. */
    public static final class User {
        public final String id;
        public String mobile = "", nickname, outUid = "", token;
        public volatile boolean vip, ktvVip, kgLogin; // kgLogin: came through the vendor login (clientUserAuth)
        final Set<String> favSongs = new LinkedHashSet<>(), favSingers = new LinkedHashSet<>(), favMvs = new LinkedHashSet<>();
        final Set<String> collected = new LinkedHashSet<>();
        final List<String> records = new ArrayList<>(), ktvRecords = new ArrayList<>(), mvRecords = new ArrayList<>();
        final Map<String, JsonObject> playlists = new LinkedHashMap<>();
        final JsonObject settings = new JsonObject();
        JsonArray squareNavs;
        volatile boolean wechatBound;
        User(String id) { this.id = id; nickname = "user" + id; }
    }

    interface Handler { Object handle(Req r); }

    private final HttpServer http;
    private final Path dataDir;
    private final JsonObject cat;
    private final Map<String, JsonObject> songs = new LinkedHashMap<>(), singers = new LinkedHashMap<>(), albums = new LinkedHashMap<>(),
            playlists = new LinkedHashMap<>(), mvs = new LinkedHashMap<>(), radios = new LinkedHashMap<>(), ranks = new LinkedHashMap<>();
    private final Map<String, Handler> routes = new HashMap<>();
    private final Map<String, User> users = new ConcurrentHashMap<>(), tokens = new ConcurrentHashMap<>();
    private final Map<String, Long> recordTimes = new ConcurrentHashMap<>(); // user/song -> the time the app says it was played (lvt)
    private final Map<String, String> smsCodes = new ConcurrentHashMap<>(), qrByDevice = new ConcurrentHashMap<>();
    private final Map<String, User> qrScanned = new ConcurrentHashMap<>();
    private final Map<String, JsonObject> orders = new ConcurrentHashMap<>();
    private final Map<String, List<JsonObject>> wechatPictures = new ConcurrentHashMap<>();
    private final Map<String, List<String>> errorLogs = new ConcurrentHashMap<>();
    private final AtomicInteger seq = new AtomicInteger(1000);
    private final List<String> log = new CopyOnWriteArrayList<>(), unmapped = new CopyOnWriteArrayList<>();
    private volatile String lastSmsCode, lastQrScene;
    private volatile boolean giftOffered;

    private BackendServer(int port, Path dataDir) throws IOException {
        this.dataDir = dataDir;
        cat = JsonParser.parseString(new String(read("backend.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        index("songs", "song_id", songs); index("singers", "singer_id", singers); index("albums", "album_id", albums);
        index("playlists", "playlist_id", playlists); index("mvs", "mv_id", mvs); index("radios", "radio_id", radios); index("ranks", "top_id", ranks);
        routes();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "standin-backend"); t.setDaemon(true); return t; }));
        http.start();
    }

    /** Starts on port (0 = any free port) with the data from system property standin.backend.data, the class path or ./stubs/data. */
    public static BackendServer start(int port) {
        String dir = System.getProperty("standin.backend.data");
        return start(port, dir != null ? Paths.get(dir) : null);
    }

    public static BackendServer start(int port, Path dataDir) {
        try {
            return new BackendServer(port, dataDir);
        } catch (IOException e) {
            throw new IllegalStateException("stand-in backend failed to start", e);
        }
    }

    public int port() { return http.getAddress().getPort(); }
    public String url() { return "http://127.0.0.1:" + port(); }
    public void stop() { http.stop(0); }

    // ---- calls for tests ----
    public String lastSmsCode() { return lastSmsCode; }
    public String smsCode(String mobile) { return smsCodes.get(mobile); }
    public String lastQrScene() { return lastQrScene; }
    /** Marks a QR scene scanned and confirmed by the user with this mobile (created if new); the next checklogin logs in. */
    public User scanQr(String scene, String mobile) { User u = userByMobile(mobile); qrScanned.put(scene, u); return u; }
    public User user(String id) { return users.get(id); }
    public User userByMobile(String mobile) {
        for (User u : users.values()) if (mobile.equals(u.mobile)) return u;
        User u = newUser(); u.mobile = mobile; return u;
    }
    public void setVip(String userId, boolean vip) { users.get(userId).vip = vip; }
    public void setKtvVip(String userId, boolean vip) { users.get(userId).ktvVip = vip; }
    /** Marks an order paid; the buyer gets the VIP the goods give (KTV goods: KTV VIP). */
    public void markOrderPaid(String orderNo) {
        JsonObject o = orders.get(orderNo);
        o.addProperty("status", 1); o.addProperty("pay_status", 1);
        User u = users.get(o.get("buyer").getAsString());
        if (o.get("goods_id").getAsString().startsWith("k_")) u.ktvVip = true; else u.vip = true;
    }
    public List<String> orderNumbers() { return new ArrayList<>(orders.keySet()); }
    /** As a phone that scanned the device's WeChat code (what getDeviceGetWechatMsgInfo gives): sends it a picture; answers its img_id. */
    public String sendWechatPicture(String code, String file) {
        String id = "img" + seq.incrementAndGet();
        wechatPictures.computeIfAbsent(code, k -> new CopyOnWriteArrayList<>()).add(o("img_id", id, "img_url", media(file)));
        return id;
    }
    /** The error logs each device uploaded (/v4/data/uploadClientErrorLog), file contents in order. */
    public List<String> errorLogs(String device) { return errorLogs.getOrDefault(device, List.of()); }
    /** Marks the user's WeChat bound, as the phone does after scanning the bind code. */
    public void bindWechat(String userId) { users.get(userId).wechatBound = true; }
    public List<String> requestLog() { return log; }
    public List<String> unmappedPaths() { return unmapped; }
    /** From now on the setting info offers one KTV gift (id 7): video, low video and sound files served under /media/. */
    public void offerGift() { giftOffered = true; }
    /** The md5 the setting info gives for the gift: that of its video file. */
    public String giftMd5() {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : java.security.MessageDigest.getInstance("MD5").digest(read("media/gift.mp4"))) hex.append(String.format("%02x", b));
            return hex.toString();
        } catch (IOException | java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private JsonArray gifts() {
        JsonArray a = new JsonArray();
        a.add(o("id", 7, "name", "Rose", "md5", giftMd5(), "video_url", media("gift.mp4"),
                "video_low_url", media("gift_low.mp4"), "sound_url", media("tone_b.wav")));
        return a;
    }

    public static void main(String[] args) {
        BackendServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0, args.length > 1 ? Paths.get(args[1]) : null);
        System.out.println(s.url());
    }

    // ---- plumbing ----
    private byte[] read(String rel) throws IOException {
        if (dataDir != null) return Files.readAllBytes(dataDir.resolve(rel));
        try (InputStream in = BackendServer.class.getResourceAsStream("/" + rel)) {
            if (in != null) return in.readAllBytes();
        }
        return Files.readAllBytes(Paths.get("stubs/data").resolve(rel));
    }

    private void index(String key, String id, Map<String, JsonObject> into) {
        if (cat.has(key)) for (JsonElement e : cat.getAsJsonArray(key)) into.put(str(e.getAsJsonObject(), id), e.getAsJsonObject());
    }

    private void serve(HttpExchange ex) throws IOException {
        Req r = new Req();
        r.method = ex.getRequestMethod();
        r.path = ex.getRequestURI().getPath();
        ex.getRequestHeaders().forEach((k, v) -> r.h.put(k.toLowerCase(Locale.ROOT), v.get(0)));
        byte[] out;
        String type = "application/json; charset=utf-8";
        int status = 200;
        try {
            if (r.path.startsWith("/media/") && !r.path.contains("..")) {
                out = read(r.path.substring(1));
                type = r.path.endsWith(".wav") ? "audio/wav" : r.path.endsWith(".png") ? "image/png" : "text/plain; charset=utf-8";
            } else {
                parse(ex.getRequestURI().getRawQuery(), r.p);
                r.body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                String ct = r.h.getOrDefault("content-type", "");
                if (r.body.trim().startsWith("{")) {
                    JsonParser.parseString(r.body).getAsJsonObject().entrySet().forEach(e ->
                            r.p.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString()));
                } else if (!ct.startsWith("multipart")) {
                    parse(r.body, r.p);
                } else { // a multipart form's plain fields (the common deviceeid, token) are parameters too; its files stay in the body
                    java.util.regex.Matcher field = java.util.regex.Pattern.compile("name=\"([^\"]+)\"\r\n").matcher(r.body);
                    while (field.find()) r.p.put(field.group(1), part(r.body, field.group(1)));
                }
                out = GSON.toJson(answer(r)).getBytes(StandardCharsets.UTF_8);
            }
        } catch (IOException e) {
            status = 404;
            out = GSON.toJson(envelope(CODE_NOT_FOUND, "not found", null)).getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(out); }
    }

    private static void parse(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            int eq = kv.indexOf('=');
            if (eq > 0) into.put(dec(kv.substring(0, eq)), dec(kv.substring(eq + 1)));
        }
    }

    /** The content of a multipart body's part with this name (the whole body when it has none). */
    private static String part(String body, String name) {
        int at = body.indexOf("name=\"" + name + "\"");
        if (at < 0) return body;
        int from = body.indexOf("\r\n\r\n", at) + 4, to = body.indexOf("\r\n--", from);
        return body.substring(from, to < 0 ? body.length() : to);
    }

    private static String dec(String s) { return URLDecoder.decode(s, StandardCharsets.UTF_8); }

    private JsonObject answer(Req r) {
        String path = r.path.length() > 1 && r.path.endsWith("/") ? r.path.substring(0, r.path.length() - 1) : r.path;
        r.device = first(r, "deviceeid", "device_id", "deviceid", "mac", "sn");
        if (r.device.isEmpty()) r.device = "device";
        String token = first(r, "token", "access_token", "authorization");
        if (token.startsWith("Bearer ")) token = token.substring(7);
        r.user = tokens.get(token);
        if (r.user == null) r.user = users.get(first(r, "uid", "userid", "user_id"));
        if (r.user == null) r.user = users.computeIfAbsent("guest-" + r.device, User::new);
        Handler h = path.startsWith("/pay/") ? this::payPage : routes.get(path);
        log.add(r.method + " " + path + " " + r.p);
        if (h == null) {
            unmapped.add(path);
            System.err.println("standin.backend: unmapped path " + r.method + " " + r.path);
            return envelope(CODE_NOT_FOUND, "unknown path " + path, null);
        }
        try {
            Object data = h.handle(r);
            JsonObject answer = envelope(CODE_OK, "success", data instanceof Collection ? GSON.toJsonTree(data) : (JsonElement) data);
            if (path.equals("/v1/song/getSongLyric")) answer.getAsJsonObject("meta").addProperty("code", CODE_OK); // SongApiImpl takes a fresh lyric on code 0
            return answer;
        } catch (Fail f) {
            return envelope(f.code, f.getMessage(), null);
        } catch (RuntimeException e) {
            System.err.println("standin.backend: " + path + " failed: " + e);
            return envelope(CODE_BAD_PARAM, String.valueOf(e.getMessage()), null);
        }
    }

    private static String first(Req r, String... keys) {
        for (String k : keys) {
            if (!r.s(k).isEmpty()) return r.s(k);
            if (r.h.containsKey(k)) return r.h.get(k);
        }
        return "";
    }

    static JsonObject envelope(int code, String msg, JsonElement data) {
        JsonObject o = new JsonObject();
        JsonObject meta = new JsonObject();
        meta.addProperty("code", code == CODE_OK ? 200 : code);
        meta.addProperty("message", msg);
        o.add("meta", meta);
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        o.addProperty("message", msg);
        o.add("data", data == null ? new JsonObject() : data);
        return o;
    }

    static JsonObject o(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], kv[i + 1] instanceof JsonElement ? (JsonElement) kv[i + 1] : GSON.toJsonTree(kv[i + 1]));
        return o;
    }

    static JsonArray arr(Collection<? extends JsonElement> c) { JsonArray a = new JsonArray(); c.forEach(a::add); return a; }

    static String str(JsonObject o, String k) { return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : ""; }

    private JsonArray list(String key) { return cat.has(key) ? cat.getAsJsonArray(key) : new JsonArray(); }

    private static List<String> ids(JsonObject o) {
        List<String> l = new ArrayList<>();
        o.getAsJsonArray("songs").forEach(e -> l.add(e.getAsString()));
        return l;
    }

    private static List<String> split(String s) {
        return java.util.Arrays.stream(s.replaceAll("[\\[\\]\"]", "").split("[,;|]")).map(String::trim).filter(x -> !x.isEmpty()).collect(Collectors.toList());
    }

    /** One page (page from 1, size from the request or 20) of items as {key:[..], total, total_page} plus extras. */
    private static JsonObject page(Req r, String key, List<JsonObject> all, Object... extra) {
        int size = Math.max(1, r.i("size", r.i("page_size", SIZE))), page = Math.max(1, r.i("page", 1));
        int from = Math.min(all.size(), (page - 1) * size), to = Math.min(all.size(), from + size);
        JsonObject o = o(extra);
        o.add(key, arr(all.subList(from, to)));
        o.addProperty("total", all.size());
        o.addProperty("total_page", (all.size() + size - 1) / size);
        o.addProperty("page", page);
        return o;
    }

    private String media(String file) { return url() + "/media/" + file; }

    private static boolean has(String hay, String kw) { return hay.toLowerCase(Locale.ROOT).contains(kw.toLowerCase(Locale.ROOT)); }

    private JsonObject need(Map<String, JsonObject> m, String id, String what) {
        JsonObject o = m.get(id);
        if (o == null) throw new Fail(CODE_BAD_PARAM, what + " not found: " + id);
        return o;
    }

    private User login(Req r) {
        if (r.user.id.startsWith("guest-")) throw new Fail(CODE_NEED_LOGIN, "not logged in");
        return r.user;
    }

    private User newUser() {
        User u = new User(String.valueOf(seq.incrementAndGet()));
        users.put(u.id, u);
        return u;
    }

    private String issueToken(User u) {
        if (u.token == null) { u.token = "tk" + u.id + "x" + seq.incrementAndGet(); tokens.put(u.token, u); }
        return u.token;
    }

    // ---- JSON shapes the app's models read ----
    private JsonObject song(String id, User u) {
        JsonObject s = need(songs, id, "song"), si = singers.get(str(s, "singer_id")), al = albums.get(str(s, "album_id"));
        String img = media("cover.png");
        return o("song_id", id, "song_name", str(s, "song_name"), "singer_id", str(s, "singer_id"), "singer_name", si == null ? "" : str(si, "singer_name"),
                "singer_img", img, "album_id", str(s, "album_id"), "album_name", al == null ? "" : str(al, "album_name"), "img", img, "album_img", img,
                "album_img_medium", img, "album_img_mini", img, "album_img_small", img, "duration", s.get("duration").getAsLong(),
                "is_vip_song", s.get("vip").getAsInt(), "playable_code", 0, "mv_id", str(s, "mv_id"), "is_collect", u.favSongs.contains(id) ? 1 : 0);
    }

    private List<JsonObject> songs(Collection<String> ids, User u) {
        return ids.stream().filter(songs::containsKey).map(id -> song(id, u)).collect(Collectors.toList());
    }

    /** SongInfoBean: a VIP song for a user without VIP is a trial (song_type 4): its URL plays until try_end, and the better qualities are withheld. */
    private JsonObject songInfo(Req r, boolean withLyric) {
        String id = r.s("song_id");
        JsonObject s = need(songs, id, "song"), o = song(id, r.user);
        boolean vipSong = s.get("vip").getAsInt() == 1, allowed = !vipSong || r.user.vip;
        String url = url() + "/" + str(s, "audio");
        o.addProperty("is_vip", r.user.vip ? "1" : "0");
        o.add("singer_backimgs", arr(List.of(GSON.toJsonTree(media("cover.png")))));
        o.add("song_has_type", GSON.toJsonTree(List.of("standard")));
        o.addProperty("has_accompany", true);
        o.addProperty("song_type", vipSong ? (allowed ? 1 : 4) : 0); // 4: a trial, as MusicPermissions.isTrialSong reads it
        o.addProperty("song_url", url); // a trial plays it from try_begin and stops at try_end
        o.addProperty("song_url_hq", allowed ? url : "");
        o.addProperty("song_url_sq", allowed ? url : "");
        o.addProperty("song_size", allowed ? 8044 : 0);
        o.addProperty("try_url", url);
        o.addProperty("try_begin", 0);
        o.addProperty("try_end", 59000);
        o.addProperty("try_size", 8044);
        o.addProperty("try_playable", 1);
        o.addProperty("playable_code", 0);
        if (withLyric) o.addProperty("lyric", str(s, "lyric"));
        return o;
    }

    private JsonObject singer(String asked, User u) {
        String id = singers.containsKey(asked) ? asked : singers.keySet().stream().filter(k -> ktvSingerId(k).equals(asked)).findFirst().orElse(asked); // a KTV screen asks by the number
        JsonObject s = need(singers, id, "singer");
        long count = songs.values().stream().filter(x -> id.equals(str(x, "singer_id"))).count();
        return o("singer_id", id, "singer_name", str(s, "singer_name"), "singer_img", media("cover.png"), "area", str(s, "area"),
                "intro", "Singer " + str(s, "singer_name"), "summary", "", "translate_name", "", "song_count", count,
                "album_count", albums.values().stream().filter(a -> id.equals(str(a, "singer_id"))).count(), "is_enjoy", u.favSingers.contains(id) ? 1 : 0);
    }

    private List<JsonObject> singers(Predicate<JsonObject> f, User u) {
        return singers.values().stream().filter(f).map(s -> singer(str(s, "singer_id"), u)).collect(Collectors.toList());
    }

    /** The KTV screens read a singer's id as a number (music://ktv-list?type=101&id=): a KTV singer goes by the number in its catalogue id. */
    private static String ktvSingerId(String id) {
        return id.replaceAll("\\D", "");
    }

    private static List<JsonObject> ktvSingers(List<JsonObject> singers) {
        singers.forEach(s -> s.addProperty("singer_id", ktvSingerId(str(s, "singer_id"))));
        return singers;
    }

    private JsonObject album(String id) {
        JsonObject a = need(albums, id, "album"), si = singers.get(str(a, "singer_id"));
        String img = media("cover.png");
        return o("album_id", id, "album_name", str(a, "album_name"), "title", str(a, "album_name"), "singer_id", str(a, "singer_id"),
                "singer_name", si == null ? "" : str(si, "singer_name"), "publish_time", str(a, "publish_time"), "img", img, "album_img", img,
                "album_img_medium", img, "album_img_mini", img, "album_img_small", img, "intro", "", "company", "", "tag", "");
    }

    private JsonObject mv(String id, User u) {
        JsonObject m = need(mvs, id, "mv"), si = singers.get(str(m, "singer_id"));
        return o("mv_id", id, "mv_name", str(m, "mv_name"), "mv_img", media("cover.png"), "singer_id", str(m, "singer_id"),
                "singer_name", si == null ? "" : str(si, "singer_name"), "song_id", str(m, "song_id"), "accompany_id", str(songs.get(str(m, "song_id")), "accompany_id"),
                "has_acc", "1", "mv_enjoy", u.favMvs.contains(id) ? "1" : "0", "mv_url", media("tone_a.wav"));
    }

    private List<JsonObject> mvs(Predicate<JsonObject> f, User u) {
        return mvs.values().stream().filter(f).map(m -> mv(str(m, "mv_id"), u)).collect(Collectors.toList());
    }

    private JsonObject acc(String songId) {
        JsonObject s = song(songId, new User("-"));
        return o("accompany_id", str(songs.get(songId), "accompany_id"), "song_id", songId, "song_name", str(s, "song_name"), "singer_id", str(s, "singer_id"),
                "singer_name", str(s, "singer_name"), "album_img", str(s, "album_img"), "album_img_large", str(s, "album_img"), "mv_id", str(s, "mv_id"),
                "duration", s.get("duration").getAsInt(), "is_ktv", true, "has_original", true, "has_pitch", true, "is_hq", false, "bit_rate", 128,
                "playable_code", 0, "song_hot", 0, "time", "00:01");
    }

    /** Accompaniments by song id or by accompaniment id (the gateway's, which backend.json gives each song). */
    private List<JsonObject> accs(Collection<String> ids) {
        return ids.stream().map(this::songOfAcc).filter(songs::containsKey).map(this::acc).collect(Collectors.toList());
    }

    private String songOfAcc(String id) {
        for (JsonObject s : songs.values()) if (id.equals(str(s, "accompany_id"))) return str(s, "song_id");
        return id;
    }

    /** The VIP expiries are seconds since the epoch, as the app reads them (2099-12-31 12:00 UTC). */
    private JsonObject userJson(User u) {
        return o("userid", u.id, "nickname", u.nickname, "img", media("cover.png"), "token", issueToken(u), "mobile", u.mobile, "openid", "",
                "out_uid", u.outUid, "is_vip", u.vip ? 1 : 0, "vip_end_time", u.vip ? "4102401600" : "", "expire_time", "",
                "kuid", u.id, "ktoken", u.token, "kg_login", u.kgLogin ? "1" : "0", "is_ktv_vip", u.ktvVip ? "1" : "0", "ktv_vip_end_time", u.ktvVip ? "4102401600" : "");
    }

    /** KtvAccompanyListHttpResponse / KtvSearchResponse data: a page of accompaniments with the list's name and image. */
    private JsonObject accPage(Req r, List<JsonObject> all, Object... extra) {
        JsonObject p = page(r, "accompany", all, extra);
        if (!p.has("name")) p.addProperty("name", r.path.substring(r.path.lastIndexOf('/') + 1));
        p.addProperty("img", media("cover.png"));
        return p;
    }

    private JsonObject listBean(String id, String name, int total, int type) {
        return o("playlist_id", id, "playlist_extra_id", id, "playlist_name", name, "pic", media("cover.png"), "intro", "", "tag", "",
                "source_type", type, "total", total, "create_time", "2024-01-01 00:00:00", "update_time", "2024-01-01 00:00:00");
    }

    /** PlayListHttpResponse data for a song list. */
    private JsonObject songPage(Req r, Collection<String> ids, String title, String sourceId, int collected) {
        return page(r, "songs", songs(ids, r.user), "title", title, "name", title, "img", media("cover.png"), "subtitle", "",
                "playlist_id", sourceId, "source_id", sourceId, "source_api", r.path, "is_collect", collected);
    }

    private JsonObject selfList(Req r) {
        JsonObject pl = login(r).playlists.get(r.s("playlist_id"));
        if (pl == null) throw new Fail(CODE_BAD_PARAM, "no such playlist");
        return pl;
    }

    private JsonObject catalogueList(Req r, String idKey) {
        JsonObject pl = need(playlists, r.s(idKey), "playlist");
        return songPage(r, ids(pl), str(pl, "playlist_name"), str(pl, "playlist_id"), r.user.collected.contains(str(pl, "playlist_id")) ? 1 : 0);
    }

    private static boolean add(String cmd) { return !"2".equals(cmd) && !"0".equals(cmd); }

    private JsonObject ok() { return new JsonObject(); }

    /**
     * A home page's blocks (backend.json home_pages, by the endpoint's last path part) in the form HomeItemDeserializer
     * reads: client_type picks the block class, "list" its items. Items name what they show ("playlist:p1", "rank:1",
     * "ktvrank:1", "radio:r1", "song:10001", "mv:4001", "acc:1001", or {"web": path} / {"app": package}) and carry the
     * jumpConfig that OK on the tile follows.
     */
    private JsonArray home(String page) {
        List<JsonObject> blocks = new ArrayList<>();
        cat.getAsJsonObject("home_pages").getAsJsonArray(page).forEach(e -> { JsonObject b = e.getAsJsonObject();
            List<JsonObject> items = new ArrayList<>();
            b.getAsJsonArray("items").forEach(i -> items.add(homeItem(i)));
            blocks.add(o("client_type", b.get("client_type").getAsInt(), "title", str(b, "title"), "block_type", b.get("block_type").getAsInt(), "row", 1, "list", arr(items))); });
        return arr(blocks);
    }

    private JsonObject homeItem(JsonElement ref) {
        String img = media("cover.png");
        if (ref.isJsonObject()) {
            JsonObject x = ref.getAsJsonObject();
            JsonObject jump = x.has("web") ? o("jump_type", 2, "link", "music://web?url=" + enc(url() + str(x, "web"))) // WebJumpHandler routes its link
                    : o("jump_type", 3, "link", str(x, "link"), "package", str(x, "app"));
            return o("title", str(x, "title"), "subtitle", "", "img", img, "tag", "", "play_id", "", "play_type", 0, "jumpConfig", jump);
        }
        String kind = ref.getAsString().substring(0, ref.getAsString().indexOf(':')), id = ref.getAsString().substring(kind.length() + 1);
        switch (kind) {
            case "playlist": { String name = str(need(playlists, id, "playlist"), "playlist_name");
                return o("title", name, "subtitle", "", "img", img, "tag", "", "play_id", id, "play_type", 3, "jumpConfig", route("music://playsecondlist?id=" + id + "&type=3&title=" + enc(name))); }
            case "rank": { String name = str(need(ranks, id, "rank"), "name");
                return o("title", name, "subtitle", "", "img", img, "tag", "", "play_id", id, "play_type", 4, "jumpConfig", route("music://playsecondlist?id=" + id + "&type=2&title=" + enc(name))); }
            case "ktvrank": { JsonObject t = ktvRank(id, null);
                return o("title", str(t, "name"), "subtitle", "", "img", img, "tag", "", "play_id", id, "play_type", 0,
                        "jumpConfig", route("music://ktv-rank-list?type=" + (t.get("free").getAsBoolean() ? 105 : 104) + "&id=" + id)); }
            case "radio": return radioBeans(x -> id.equals(str(x, "radio_id"))).get(0);
            case "song": { JsonObject s = song(id, new User("-"));
                return o("title", str(s, "song_name"), "subtitle", str(s, "singer_name"), "img", str(s, "img"), "play_id", id, "play_type", 2,
                        "playable_code", 0, "is_vip_song", s.get("is_vip_song"), "singer_name", str(s, "singer_name"), "album_name", str(s, "album_name"), "mv_id", str(s, "mv_id")); }
            case "mv": { JsonObject m = mv(id, new User("-"));
                return o("title", str(m, "mv_name"), "subtitle", str(m, "singer_name"), "img", img, "tag", "", "play_id", id, "play_type", 79, "mv_id", id,
                        "jumpConfig", route("music://mv?id=" + id + "&type=79")); }
            case "acc": { JsonObject a = acc(songOfAcc(id));
                return o("title", str(a, "song_name"), "subtitle", str(a, "singer_name"), "img", img, "play_id", id, "play_type", 0, "playable_code", 0,
                        "singer_name", str(a, "singer_name"), "mv_id", str(a, "mv_id"), "jumpConfig", route("music://ktvplay?id=" + id)); }
            default: throw new IllegalStateException("home item " + ref);
        }
    }

    private static JsonObject route(String link) { return o("jump_type", 1, "link", link); }

    private static String enc(String s) { return java.net.URLEncoder.encode(s, StandardCharsets.UTF_8); }

    /** A KTV chart of backend.json ktv_ranks; free (when not null) must match its kind. */
    private JsonObject ktvRank(String id, Boolean free) {
        for (JsonElement e : list("ktv_ranks")) { JsonObject t = e.getAsJsonObject();
            if (id.equals(str(t, "top_id")) && (free == null || free == t.get("free").getAsBoolean())) return t; }
        throw new Fail(CODE_BAD_PARAM, "rank not found: " + id);
    }

    private static List<String> accIds(JsonObject o) {
        List<String> l = new ArrayList<>();
        o.getAsJsonArray("accompany").forEach(e -> l.add(e.getAsString()));
        return l;
    }

    private List<JsonObject> radioBeans(Predicate<JsonObject> f) {
        return radios.values().stream().filter(f).map(x -> o("id", x.get("gid").getAsInt(), "radio_id", str(x, "radio_id"), "radio_img", media("cover.png"),
                "radio_name", str(x, "title"), "tag", "", "gid", x.get("gid").getAsInt(), "play_id", str(x, "radio_id"), "play_type", 11)).collect(Collectors.toList());
    }

    private JsonArray rankBlocks(User u) {
        return arr(List.of(o("client_type", 8, "title", "Leaderboard", "block_type", 1, "row", 1, "list", arr(ranks.values().stream().map(t ->
                o("title", str(t, "name"), "subtitle", "", "img", media("cover.png"), "top_id", str(t, "top_id"), "play_id", str(t, "top_id"), "play_type", 4,
                        "tag", "", "songs", arr(songs(ids(t), u)), "jumpConfig", route("music://playsecondlist?id=" + str(t, "top_id") + "&type=2&title=" + enc(str(t, "name"))))).collect(Collectors.toList())))));
    }

    private JsonObject goods(String key, User u) {
        List<JsonObject> l = new ArrayList<>();
        list(key).forEach(e -> { JsonObject g = e.getAsJsonObject().deepCopy(); g.addProperty("qrcode_url", "/pay/" + str(g, "goods_id")); l.add(g); }); // a path: VipPresenter puts the base URL before it
        return o("vipTitle", "VIP", "vipSubTitle", u.vip ? "VIP" : "Not VIP", "upgradeTitle", "", "upgradeSubTitle", "", "hasUpgradePackage", false,
                "imgback", media("cover.png"), "vip_img", media("cover.png"), "vip_desc_img_foc", "", "vip_desc_img_nor", "", "goods_list", arr(l));
    }

    /** The KTV upgrade goods (backend.json ktv_upgrade_goods), offered to a music VIP who is not a KTV VIP; named by its first goods. */
    private JsonObject upgradeGoods(User u) {
        JsonObject o = goods(u.vip && !u.ktvVip ? "ktv_upgrade_goods" : "", u);
        JsonArray l = o.getAsJsonArray("goods_list");
        o.addProperty("hasUpgradePackage", l.size() > 0);
        o.addProperty("upgradeTitle", l.size() > 0 ? str(l.get(0).getAsJsonObject(), "name") : "");
        o.addProperty("upgradeSubTitle", l.size() > 0 ? str(l.get(0).getAsJsonObject(), "desc") : "");
        return o;
    }

    private JsonObject goodsById(String gid) {
        for (String k : new String[]{"goods", "ktv_goods", "ktv_upgrade_goods"}) for (JsonElement e : list(k)) if (gid.equals(str(e.getAsJsonObject(), "goods_id"))) return e.getAsJsonObject();
        throw new Fail(CODE_BAD_PARAM, "unknown goods " + gid);
    }

    /** An unpaid order of the user for the goods; answers its number. */
    private String newOrder(User u, JsonObject g) {
        String no = "ord" + seq.incrementAndGet(), gid = str(g, "goods_id");
        orders.put(no, o("order_no", no, "goods_id", gid, "goods_name", str(g, "name"), "total_fee", str(g, "price"), "buyer", u.id, "status", 0, "pay_status", 0,
                "create_time", "2024-01-01 00:00:00", "msg", str(g, "desc"), "renew_status", "0"));
        return no;
    }

    /** /pay/<goods_id>?token=..: the page the VIP QR code opens on a phone: an unpaid order of that user for the goods. */
    private JsonObject payPage(Req r) {
        User u = login(r);
        String no = newOrder(u, goodsById(r.path.substring("/pay/".length())));
        return orders.get(no);
    }

    private JsonObject nav(JsonElement e) {
        JsonObject n = e.getAsJsonObject();
        return o("id", n.get("id").getAsInt(), "name", str(n, "name"), "title", str(n, "name"), "group_id", n.get("id").getAsString(), "group_name", str(n, "name")); // radio navs read group_id/group_name
    }

    private List<JsonObject> navs(String key) {
        List<JsonObject> l = new ArrayList<>();
        list(key).forEach(e -> l.add(nav(e)));
        return l;
    }

    private JsonObject qrLogin(Req r) {
        String scene = qrByDevice.get(r.device);
        User u = scene == null ? null : qrScanned.remove(scene);
        if (u == null) throw new Fail(CODE_QR_WAITING, "waiting for scan");
        qrByDevice.remove(r.device);
        JsonObject o = userJson(u);
        o.addProperty("uid", u.id);
        return o;
    }

    /**
     * Login by SMS code. A phone that backend.json gives several accounts (phone_accounts) answers type 2 with them to
     * choose from, until the request names one (kguid / kuid); any other phone answers type 1 with its one account.
     */
    private JsonObject phoneLogin(Req r) {
        String mobile = r.s("mobile"), chosen = first(r, "kguid", "kuid");
        if (mobile.isEmpty() || !r.s("code").equals(smsCodes.get(mobile))) throw new Fail(CODE_BAD_SMS, "wrong sms code");
        List<JsonObject> accounts = new ArrayList<>();
        list("phone_accounts").forEach(e -> { if (mobile.equals(str(e.getAsJsonObject(), "mobile"))) e.getAsJsonObject().getAsJsonArray("accounts").forEach(a -> accounts.add(a.getAsJsonObject())); });
        if (accounts.size() > 1 && chosen.isEmpty()) {
            return o("type", 2, "uid", "", "token", "", "mobile", mobile, "alert_message", "", "data", arr(accounts.stream().map(a -> { User u = account(mobile, a);
                return o("uid", u.id, "nickname", u.nickname, "img", media("cover.png"), "is_vip", u.vip ? 1 : 0); }).collect(Collectors.toList())));
        }
        JsonObject pick = accounts.stream().filter(a -> chosen.equals(str(a, "kuid"))).findFirst().orElse(null);
        if (accounts.size() > 1 && pick == null) throw new Fail(CODE_BAD_PARAM, "no such account for " + mobile);
        User u = pick != null ? account(mobile, pick) : userByMobile(mobile);
        return o("type", 1, "uid", u.id, "token", issueToken(u), "mobile", mobile, "alert_message", "", "data", new JsonArray());
    }

    /** The user of one of a phone's accounts (backend.json phone_accounts), made on first use. */
    private User account(String mobile, JsonObject a) {
        return users.computeIfAbsent(str(a, "kuid"), id -> { User u = new User(id); u.mobile = mobile; u.nickname = str(a, "nickname"); return u; });
    }

    private void records(Req r, List<String> list, String id, boolean remove) {
        synchronized (list) { list.remove(id); if (!remove) list.add(0, id); }
    }

    // ---- the table of paths ----
    private void routes() {
        Map<String, Handler> m = routes;
        // activation: a licence check, always refused
        m.put("/v2/device/deviceActive", r -> { throw new Fail(CODE_NOT_ACTIVATED, "device not activated"); });
        // settings, menus, home pages
        m.put("/v5/setting/getProgramList", r -> {
            List<JsonObject> l = new ArrayList<>();
            list("menus").forEach(e -> { JsonObject x = e.getAsJsonObject(); l.add(o("title", str(x, "title"), "type", x.get("type").getAsInt(), "default", x.has("default") ? x.get("default").getAsInt() : 0)); });
            return l;
        });
        m.put("/v5/setting/getSettingInfo", r -> { JsonObject s = cat.getAsJsonObject("settings").deepCopy();
            s.entrySet().forEach(e -> { if (e.getValue().isJsonPrimitive() && e.getValue().getAsString().startsWith("/media/")) s.addProperty(e.getKey(), url() + e.getValue().getAsString()); });
            s.addProperty("client_ip", "127.0.0.1");
            if (giftOffered) s.add("ktv_gift", gifts()); return s; });
        m.put("/v4/common/getCommenServerInfo", r -> o("client_ip", "127.0.0.1", "viper_sound_key", ""));
        m.put("/v5/setting/mvVipStatus", r -> { JsonArray black = new JsonArray(), white = new JsonArray(); // members-only MVs (backend.json mvs "vip": 1) black, the others white
            mvs.values().forEach(x -> (x.has("vip") && x.get("vip").getAsInt() == 1 ? black : white).add(str(x, "mv_id")));
            return o("status", r.user.vip ? 1 : 0, "black", black, "white", white); });
        m.put("/v5/lyricScreenSet/getLyricScreenSet", r -> { List<JsonObject> l = new ArrayList<>(); list("screensavers").forEach(e -> { JsonObject x = e.getAsJsonObject().deepCopy();
            x.addProperty("img", media("cover.png")); x.addProperty("video", media("tone_a.wav")); l.add(x); }); return l; });
        m.put("/v5/adver/getAdverInfo", r -> { JsonElement ad = cat.getAsJsonObject("ads").get(r.s("type")); // backend.json ads, by type
            if (ad == null || !ad.isJsonObject()) throw new Fail(CODE_NOT_FOUND, "no ad of type " + r.s("type"));
            JsonObject a = ad.getAsJsonObject().deepCopy(); a.addProperty("img", media(str(a, "img")));
            a.getAsJsonArray("list").forEach(i -> i.getAsJsonObject().addProperty("img", media(str(i.getAsJsonObject(), "img")))); return a; });
        for (String p : new String[]{"/v1/goodChoose/getGoodChooseInfo", "/v3/children/getChildrenInfo", "/v3/musicLibrary/getMusicLibraryInfo", "/v3/variety/getVarietyInfo", "/v5/mv/getMvLabInfo"})
            m.put(p, r -> home(p.substring(p.lastIndexOf('/') + 1)));
        m.put("/v5/top/getTopInfo", r -> rankBlocks(r.user));
        m.put("/v1/userSetting/getUserSetting", r -> { JsonObject s = o("id", 1, "user_id", r.user.id, "playMode", 0, "sing_quality", 0, "background_play", 0, "screensaver", 0, "screensaver_start_time", 5);
            r.user.settings.entrySet().forEach(e -> s.add(e.getKey(), e.getValue())); return s; });
        m.put("/v1/userSetting/saveUserSetting", r -> { for (String k : new String[]{"sing_quality", "background_play", "screensaver_start_time", "screensaver"})
            if (!r.s(k).isEmpty()) r.user.settings.addProperty(k, r.i(k, 0)); return ok(); });
        // login and user
        m.put("/v1/login/getSms", r -> { String code = String.format("%06d", (int) (Math.random() * 1_000_000));
            if (r.s("mobile").isEmpty()) throw new Fail(CODE_BAD_PARAM, "mobile missing"); smsCodes.put(r.s("mobile"), code); lastSmsCode = code; return ok(); });
        m.put("/v1/login/deviceLogin", this::phoneLogin);
        m.put("/v1/login/chooseUserLogin", this::phoneLogin);
        m.put("/v2/user/getExchangeUserKuid", this::phoneLogin);
        m.put("/v2/user/chooseUserExchangeKuid", this::phoneLogin);
        m.put("/v1/login/wechatUrl", r -> { String scene = "qr" + seq.incrementAndGet(); qrByDevice.put(r.device, scene); lastQrScene = scene;
            return o("url", url() + "/qr/" + scene, "scene_id", scene, "code", scene); });
        m.put("/v1/user/checklogin", this::qrLogin);
        m.put("/v1/login/logout", r -> { User u = login(r); tokens.remove(u.token); u.token = null; return ok(); });
        m.put("/v1/user/info", r -> userJson(login(r)));
        m.put("/v6/user/opUserLoginStatus", r -> userJson(login(r)));
        m.put("/v3/outUser/getOrCreateOutUser", r -> { String out = r.s("out_uid");
            User u = users.values().stream().filter(x -> !out.isEmpty() && out.equals(x.outUid)).findFirst().orElseGet(this::newUser);
            u.outUid = out; if (!r.s("nickname").isEmpty()) u.nickname = r.s("nickname"); if (!r.s("mobile").isEmpty()) u.mobile = r.s("mobile"); return userJson(u); });
        m.put("/v6/user/clientUserAuth", r -> { String kuid = r.s("kuid"); // the user whose kuid (userJson) or out_uid the vendor login names
            User u = users.values().stream().filter(x -> kuid.equals(x.id) || kuid.equals(x.outUid)).findFirst().orElseGet(this::newUser);
            u.outUid = kuid; u.kgLogin = true; if (!r.s("nickname").isEmpty() && !"0".equals(r.s("nickname"))) u.nickname = r.s("nickname"); return userJson(u); });
        m.put("/v1/user/isWechatBind", r -> o("is_bind", login(r).wechatBound ? 1 : 0, "url", "", "token", "", "uid", r.user.id));
        m.put("/v1/user/wechatBind", r -> o("url", url() + "/qr/bind" + login(r).id, "token", "", "uid", r.user.id));
        m.put("/v1/user/unbindWx", r -> { login(r).wechatBound = false; return ok(); });
        // VIP and orders: unpaid unless a test marks them
        m.put("/v4/goods/getListenGoodsList", r -> goods("goods", r.user));
        m.put("/v1/goods/getGoodsList", r -> goods("goods", r.user));
        m.put("/v4/goods/getKtvGoodsList", r -> goods("ktv_goods", r.user));
        m.put("/v4/goods/getKtvUpgradeGoods", r -> upgradeGoods(r.user));
        m.put("/v1/order/createChannelOrder", r -> { User u = login(r); String gid = r.s("goods_id");
            JsonObject g = goodsById(gid); String no = newOrder(u, g);
            return o("order_no", no, "total_fee", str(g, "price"), "renew_price", "", "goods_desc", str(g, "desc"), "goods_name", str(g, "name"), "goods_id", gid,
                    "type", gid.startsWith("k_") ? "2" : "1", "buyer", u.id, "return_url", url() + "/pay/" + no, "callback_url", url() + "/pay/" + no); });
        m.put("/v1/order/getUserOrderList", r -> { User u = login(r);
            return page(r, "list", orders.values().stream().filter(x -> u.id.equals(str(x, "buyer"))).collect(Collectors.toList())); });
        m.put("/v1/order/getAliRenewCancelInfo", r -> { User u = login(r); // RenewStateResponse: the user's latest paid order, if any
            JsonObject paid = orders.values().stream().filter(x -> u.id.equals(str(x, "buyer")) && x.get("pay_status").getAsInt() == 1)
                    .max(java.util.Comparator.comparing(x -> Integer.parseInt(str(x, "order_no").substring(3)))).orElse(null);
            return paid == null ? o("product_id", "", "product_name", "", "order_no", "", "callback_url", "", "buyer", u.id, "originalOrderNo", "")
                    : o("product_id", str(paid, "goods_id"), "product_name", str(paid, "goods_name"), "order_no", str(paid, "order_no"),
                    "callback_url", url() + "/pay/" + str(paid, "goods_id"), "buyer", u.id, "originalOrderNo", str(paid, "order_no")); });
        // songs
        m.put("/v2/song/songUrl", r -> songInfo(r, false));
        m.put("/v1/song/getSongUrl", r -> songInfo(r, false));
        m.put("/v1/song/getSongInfo", r -> songInfo(r, false));
        m.put("/v1/song/getSongLyric", r -> songInfo(r, true));
        m.put("/v1/awesome/everyday", r -> songPage(r, songs.keySet(), "Daily", "everyday", 0));
        m.put("/v4/awesome/guessWhatYouLike", r -> songPage(r, songs.keySet().stream().filter(x -> !r.user.records.contains(x)).collect(Collectors.toList()), "Guess", "guess", 0));
        m.put("/v5/awesome/getNewSongReleaseTitle", r -> ranks.values().stream().map(t -> o("name", str(t, "name"), "img", media("cover.png"), "top_id", t.get("top_id").getAsInt(),
                "songs", arr(songs(ids(t), r.user).stream().map(s -> o("song_name", str(s, "song_name"), "singer_name", str(s, "singer_name"))).collect(Collectors.toList())))).collect(Collectors.toList()));
        m.put("/v4/awesome/getNewSongReleaseSong", r -> { JsonObject t = need(ranks, r.s("top_id"), "rank"); return songPage(r, ids(t), str(t, "name"), str(t, "top_id"), 0); });
        m.put("/v1/top/song", r -> { JsonObject t = need(ranks, r.s("top_id"), "rank"); return songPage(r, ids(t), str(t, "name"), str(t, "top_id"), 0); });
        m.put("/v1/dangbeiPlaylist/getDangbeiPlaylistSongs", r -> catalogueList(r, "playlist_id"));
        m.put("/v1/kugoPlaylist/getKugoPlaylistSongs", r -> catalogueList(r, "playlist_id"));
        m.put("/v3/playlistSquare/getPlaylistSong", r -> catalogueList(r, "playlist_id"));
        m.put("/v2/userCollectPlaylist/getUserCollectPlaylistSongs", r -> catalogueList(r, "playlist_id"));
        m.put("/v2/randListen/getRandListenSongs", r -> { if (r.s("song_list_id").isEmpty()) { // no id: a new random list (its id comes back with the songs)
                List<String> ids = new ArrayList<>(playlists.keySet()); r.p.put("song_list_id", ids.get((int) (Math.random() * ids.size()))); }
            return catalogueList(r, "song_list_id"); });
        m.put("/v3/sourceGroup/getSongByGroup", r -> catalogueList(r, "group_id"));
        m.put("/v1/radio/song", r -> { JsonObject x = need(radios, r.s("radio_id"), "radio");
            return o("source_id", str(x, "radio_id"), "source_api", r.path, "songs", arr(songs(ids(x), r.user))); });
        m.put("/v2/search/voiceSearchSongsInfo", r -> songPage(r, split(r.s("songs_id")), "Voice", "voice", 0));
        // search
        m.put("/v1/search/song", r -> { String kw = r.s("keyword");
            return songPage(r, songs.values().stream().filter(s -> has(str(s, "song_name"), kw) || has(str(singers.getOrDefault(str(s, "singer_id"), new JsonObject()), "singer_name"), kw)
                    || has(str(albums.getOrDefault(str(s, "album_id"), new JsonObject()), "album_name"), kw)).map(s -> str(s, "song_id")).collect(Collectors.toList()), kw, kw, 0); });
        m.put("/v1/search/tip", r -> { String kw = r.s("keyword"); // SearchTipHttpResponse: data is the list of suggested words
            return songs.values().stream().filter(s -> has(str(s, "song_name"), kw)).map(s -> str(s, "song_name")).collect(Collectors.toList()); });
        m.put("/v5/search/awesome", r -> { List<JsonObject> l = new ArrayList<>(); AtomicInteger n = new AtomicInteger();
            list("hot_words").forEach(e -> l.add(o("id", n.incrementAndGet(), "title", e.getAsString(), "sort", n.get(), "status", 1, "create_time", "", "update_time", "")));
            List<JsonObject> pics = playlists.values().stream().map(p -> o("img", media("cover.png"), "title", str(p, "playlist_name"), "play_id", str(p, "playlist_id"),
                    "play_type", 3, "jumpConfig", o("jump_type", 0, "link", "music://playsecondlist?playlist_id=" + str(p, "playlist_id")))).collect(Collectors.toList());
            return o("rec_title", arr(l), "rec_pic", arr(pics)); }); // RecommendationHttpResponse.DataBean
        m.put("/v3/search/searchMv", r -> { String kw = r.s("keyword"); return page(r, "mvs", mvs(x -> has(str(x, "mv_name"), kw), r.user)); });
        m.put("/v2/search/voiceSearch", r -> { String kw = r.s("keyword").isEmpty() ? r.s("query") : r.s("keyword");
            List<JsonObject> l = songs.values().stream().filter(s -> !kw.isEmpty() && (has(kw, str(s, "song_name")) || has(str(s, "song_name"), kw)))
                    .map(s -> o("song_id", str(s, "song_id"), "song_name", str(s, "song_name"), "duration", s.get("duration").getAsInt(),
                            "singer_name", str(singers.getOrDefault(str(s, "singer_id"), new JsonObject()), "singer_name"))).collect(Collectors.toList());
            return o("source_id", kw, "source_api", r.path, "split_num", SIZE, "songs", arr(l)); }); // split_num: songs per batch (the app divides by it)
        // singers and albums
        m.put("/v5/singer/nav", r -> navs("singer_navs"));
        m.put("/v5/ktvSinger/getKtvSingerNav", r -> navs("singer_navs"));
        m.put("/v1/singer/list", r -> { int gid = r.i("gid", 0); return page(r, "singers", singers(s -> gid == 0 || s.get("gid").getAsInt() == gid, r.user)); });
        m.put("/v3/singer/getSingerListByFirst", r -> { String f = r.s("first_zimu"); return page(r, "singers", singers(s -> f.isEmpty() || str(s, "initial").equalsIgnoreCase(f), r.user)); });
        m.put("/v4/ktvSinger/getKtvSingerByNav", r -> { int nav = r.i("nav_id", 0); String f = r.s("zimu");
            return page(r, "singers", ktvSingers(singers(s -> (nav == 0 || s.get("gid").getAsInt() == nav) && (f.isEmpty() || str(s, "initial").equalsIgnoreCase(f)), r.user))); });
        m.put("/v1/singer/info", r -> singer(r.s("singer_id"), r.user));
        m.put("/v1/singer/song", r -> { String id = r.s("singer_id"); need(singers, id, "singer");
            return songPage(r, songs.values().stream().filter(s -> id.equals(str(s, "singer_id"))).map(s -> str(s, "song_id")).collect(Collectors.toList()), id, id, 0); });
        m.put("/v1/singer/album", r -> { String id = r.s("singer_id");
            return page(r, "albums", albums.values().stream().filter(a -> id.equals(str(a, "singer_id"))).map(a -> album(str(a, "album_id"))).collect(Collectors.toList())); });
        m.put("/v1/album/info", r -> { JsonObject a = album(r.s("album_id")); String id = r.s("album_id");
            JsonObject p = page(r, "songs", songs(songs.values().stream().filter(s -> id.equals(str(s, "album_id"))).map(s -> str(s, "song_id")).collect(Collectors.toList()), r.user));
            p.entrySet().forEach(e -> a.add(e.getKey(), e.getValue())); a.addProperty("is_collect", 0); return a; });
        m.put("/v2/enjoySinger/singerToMyEnjoy", r -> { need(singers, r.s("singer_id"), "singer");
            if (add(r.s("cmd"))) r.user.favSingers.add(r.s("singer_id")); else r.user.favSingers.remove(r.s("singer_id")); return ok(); });
        m.put("/v2/enjoySinger/myEnjoySinger", r -> page(r, "singers", new ArrayList<>(r.user.favSingers).stream().map(id -> singer(id, r.user)).collect(Collectors.toList())));
        // favourites, records, playlists of the user
        m.put("/v1/enjoy/songToMyEnjoy", r -> { need(songs, r.s("song_id"), "song");
            if (add(r.s("cmd"))) r.user.favSongs.add(r.s("song_id")); else r.user.favSongs.remove(r.s("song_id")); return ok(); });
        m.put("/v1/favorite/operSongList", r -> { for (String id : split(r.s("songid_list"))) if (add(r.s("cmd"))) { if (songs.containsKey(id)) r.user.favSongs.add(id); } else r.user.favSongs.remove(id);
            return ok(); });
        m.put("/v1/enjoy/myEnjoySongs", r -> { List<String> l = new ArrayList<>(r.user.favSongs); java.util.Collections.reverse(l); return songPage(r, l, "Favourites", "enjoy", 1); });
        m.put("/v1/play/createRecord", r -> { String info = r.s("play_info"); List<String> l = new ArrayList<>();
            try { JsonElement e = JsonParser.parseString(info); (e.isJsonArray() ? e.getAsJsonArray() : arr(List.of(e))).forEach(x -> { l.add(x.isJsonObject() ? str(x.getAsJsonObject(), "song_id") : x.getAsString());
                if (x.isJsonObject() && x.getAsJsonObject().has("lvt")) recordTimes.put(r.user.id + "/" + l.get(l.size() - 1), x.getAsJsonObject().get("lvt").getAsLong()); }); }
            catch (RuntimeException e) { l.addAll(split(info)); }
            l.stream().filter(songs::containsKey).forEach(id -> records(r, r.user.records, id, false));
            synchronized (r.user.records) { r.user.records.sort(java.util.Comparator.comparing((String id) -> recordTimes.getOrDefault(r.user.id + "/" + id, 0L)).reversed()); } // newest play first, as played, whatever order the posts arrive in
            return ok(); });
        m.put("/v1/play/playRecordList", r -> songPage(r, new ArrayList<>(r.user.records), "Recent", "record", 0));
        m.put("/v1/play/delRecord", r -> { split(r.s("song_id")).forEach(id -> records(r, r.user.records, id, true)); return ok(); });
        m.put("/v1/play/delAllRecord", r -> { synchronized (r.user.records) { r.user.records.clear(); } return ok(); });
        m.put("/v1/playlist/create", r -> { User u = login(r); if (r.s("name").isEmpty()) throw new Fail(CODE_BAD_PARAM, "name missing");
            String id = "u" + seq.incrementAndGet(); JsonObject pl = o("playlist_id", id, "playlist_name", r.s("name"), "songs", new JsonArray());
            u.playlists.put(id, pl); return listBean(id, r.s("name"), 0, 2); });
        Handler selfLists = r -> login(r).playlists.values().stream().map(pl -> listBean(str(pl, "playlist_id"), str(pl, "playlist_name"), pl.getAsJsonArray("songs").size(), 2)).collect(Collectors.toList());
        m.put("/v2/userSelfPlaylist/getUserSelfPlaylist", selfLists);
        m.put("/v1/playlist/getSelfPlayList", selfLists);
        Handler selfSongs = r -> { JsonObject pl = selfList(r); List<String> l = ids(pl); java.util.Collections.reverse(l);
            return songPage(r, l, str(pl, "playlist_name"), str(pl, "playlist_id"), 0); };
        m.put("/v2/userSelfPlaylist/getUserSelfPlaylistSongs", selfSongs);
        m.put("/v1/playlist/getSelfPlayListSongs", selfSongs);
        Handler saveSong = r -> { JsonObject pl = selfList(r); List<String> l = ids(pl);
            for (String id : split(r.s("song_id"))) { l.remove(id); if (add(r.s("cmd")) && !r.path.contains("del")) { need(songs, id, "song"); l.add(id); } }
            pl.add("songs", GSON.toJsonTree(l)); return ok(); };
        m.put("/v2/userSelfPlaylist/userSelfPlaylistSaveSong", saveSong);
        m.put("/v1/playlist/addSong", saveSong);
        m.put("/v1/playlist/delSelfPlaylistSong", saveSong);
        m.put("/v1/playlist/delSelfPlayList", r -> { selfList(r); r.user.playlists.remove(r.s("playlist_id")); return ok(); });
        m.put("/v1/playlist/renamePlaylist", r -> { selfList(r).addProperty("playlist_name", r.s("new_name")); return ok(); });
        Handler collect = r -> { need(playlists, r.s("playlist_id"), "playlist");
            if (add(r.s("cmd"))) r.user.collected.add(r.s("playlist_id")); else r.user.collected.remove(r.s("playlist_id")); return ok(); };
        m.put("/v2/userCollectPlaylist/collectUserPlaylist", collect);
        m.put("/v1/collect/collectPlaylist", collect);
        Handler collected = r -> r.user.collected.stream().map(id -> listBean(id, str(playlists.get(id), "playlist_name"), ids(playlists.get(id)).size(), 2)).collect(Collectors.toList());
        m.put("/v2/userCollectPlaylist/getUserCollectPlaylist", collected);
        m.put("/v1/collect/getCollectPlaylist", collected);
        // playlist square
        m.put("/v3/playlistSquare/getAllPlaylistCategory", r -> list("playlist_groups"));
        m.put("/v3/playlistSquare/getPlaylistByCategory", r -> { int c = r.i("category_id", 0);
            JsonObject p = page(r, "list", playlists.values().stream().filter(x -> c == 0 || x.get("category_id").getAsInt() == c)
                    .map(x -> o("pic", media("cover.png"), "play_type", 3, "playlist_id", str(x, "playlist_id"), "playlist_name", str(x, "playlist_name"))).collect(Collectors.toList()));
            return p.get("list"); });
        m.put("/v3/playlistSquare/getUserPlaylistSquareNav", r -> { List<JsonObject> all = new ArrayList<>();
            list("playlist_groups").forEach(g -> g.getAsJsonObject().getAsJsonArray("categories").forEach(c -> { JsonObject x = c.getAsJsonObject().deepCopy(); x.addProperty("sort", all.size()); x.addProperty("operation_type", 0); all.add(x); }));
            return o("default_navs", arr(all), "user_navs", r.user.squareNavs != null ? r.user.squareNavs : arr(all)); });
        m.put("/v3/playlistSquare/saveUserPlaylistSquareNav", r -> { String navs = r.s("navs"); JsonArray a = new JsonArray();
            if (navs.trim().startsWith("[")) a = JsonParser.parseString(navs).getAsJsonArray();
            else for (String id : split(navs)) for (JsonElement g : list("playlist_groups")) for (JsonElement c : g.getAsJsonObject().getAsJsonArray("categories"))
                if (id.equals(str(c.getAsJsonObject(), "category_id"))) a.add(c);
            r.user.squareNavs = a; return ok(); });
        // radio
        m.put("/v5/radio/nav", r -> navs("radio_navs"));
        m.put("/v5/radio/radioList", r -> { int gid = r.i("gid", 0); return radioBeans(x -> gid == 0 || x.get("gid").getAsInt() == gid); });
        // MV
        m.put("/v5/mv/getMvNav", r -> { List<JsonObject> navs = navs("mv_categories"); navs.forEach(n -> n.add("category_id", n.get("id"))); // MvTitleBean
            JsonObject o = o("mvNavs", arr(navs)); o.add("mvs", arr(mvs(x -> true, r.user))); return o; });
        m.put("/v3/mv/getMvByCategory", r -> { int c = r.i("category_id", 0); return page(r, "mvs", mvs(x -> c == 0 || x.get("category_id").getAsInt() == c, r.user), "source_api", r.path,
            "name", navs("mv_categories").stream().filter(n -> n.get("id").getAsInt() == c).map(n -> str(n, "name")).findFirst().orElse(""), "img", media("cover.png")); });
        m.put("/v3/mv/getMvPlaylist", r -> page(r, "mvs", mvs(x -> true, r.user), "source_api", r.path, "playlist_id", r.s("playlist_id"), "img", media("cover.png")));
        m.put("/v3/mv/getTmeLiveMv", r -> page(r, "mvs", mvs(x -> r.s("live_type").equals(str(x, "live_type")), r.user), "source_api", r.path, "live_type", r.s("live_type"), "img", media("cover.png")));
        m.put("/v3/sourceGroup/getMvByGroup", r -> page(r, "mvs", mvs(x -> true, r.user), "source_api", r.path));
        m.put("/v3/mv/getMvDetail", r -> mv(r.s("mv_id"), r.user));
        m.put("/v4/awesome/getRelatedMv", r -> { String kw = r.s("keyword");
            return o("mvs", arr(mvs(x -> has(str(x, "mv_name"), kw) || has(str(singers.getOrDefault(str(x, "singer_id"), new JsonObject()), "singer_name"), kw), r.user)), "rec_mvs", arr(mvs(x -> true, r.user))); });
        m.put("/v3/enjoyMv/userEnjoyMv", r -> { need(mvs, r.s("mv_id"), "mv"); r.user.favMvs.add(r.s("mv_id")); return ok(); });
        m.put("/v3/enjoyMv/userCancelEnjoyMv", r -> { r.user.favMvs.remove(r.s("mv_id")); return ok(); });
        m.put("/v3/enjoyMv/getUserEnjoyMvStatus", r -> { int s = r.user.favMvs.contains(r.s("mv_id")) ? 1 : 0; return o("status", s, "is_enjoy", s); });
        m.put("/v3/enjoyMv/myEnjoyMv", r -> { List<String> l = new ArrayList<>(r.user.favMvs); java.util.Collections.reverse(l);
            return page(r, "mvs", l.stream().map(id -> mv(id, r.user)).collect(Collectors.toList()), "source_api", r.path); });
        m.put("/v4/mvRecord/addRecord", r -> { records(r, r.user.mvRecords, r.s("mv_id"), false); return mvs.containsKey(r.s("mv_id")) ? mv(r.s("mv_id"), r.user) : ok(); });
        // KTV
        m.put("/v5/ktv/getKtvContent", r -> r.s("singer_id").isEmpty() && r.s("db_id").isEmpty() ? home("getKtvContent")
                : accPage(r, accs(songs.values().stream().filter(s -> r.s("singer_id").isEmpty() || r.s("singer_id").equals(ktvSingerId(str(s, "singer_id")))).map(s -> str(s, "song_id")).collect(Collectors.toList())),
                "author", arr(ktvSingers(singers(s -> r.s("singer_id").equals(ktvSingerId(str(s, "singer_id"))), r.user))), "source_api", r.path, "source_id", r.s("singer_id")));
        m.put("/v5/ktvCategory/getKtvCategory", r -> { List<JsonObject> l = new ArrayList<>(); list("ktv_categories").forEach(e -> { JsonObject c = e.getAsJsonObject().deepCopy();
            c.addProperty("client_type", "1"); c.getAsJsonArray("list").forEach(x -> { x.getAsJsonObject().addProperty("img", media("cover.png")); x.getAsJsonObject().remove("accompany"); }); l.add(c); }); return l; });
        for (boolean free : new boolean[]{false, true}) { // the paid and the free KTV charts (backend.json ktv_ranks)
            m.put(free ? "/v5/ktvTop/getKtvFreeTop" : "/v5/ktvTop/getKtvTop", r -> { List<JsonObject> l = new ArrayList<>();
                list("ktv_ranks").forEach(e -> { JsonObject t = e.getAsJsonObject(); if (t.get("free").getAsBoolean() == free) l.add(o("img", media("cover.png"), "id", str(t, "top_id"), "name", str(t, "name"),
                        "accompany", arr(accs(accIds(t)).stream().map(a -> o("singer_name", str(a, "singer_name"), "song_name", str(a, "song_name"), "top_id", t.get("top_id").getAsInt())).collect(Collectors.toList())))); });
                return l; });
            m.put(free ? "/v4/ktvTop/getKtvFreeTopAccompanyByPage" : "/v4/ktvTop/getKtvTopAccompanyByPage", r -> { JsonObject t = ktvRank(r.s("top_id"), free);
                return accPage(r, accs(accIds(t)), "name", str(t, "name"), "source_api", r.path, "source_id", str(t, "top_id")); });
        }
        m.put("/v4/ktvAwesome/getHotTopAccompany", r -> { JsonObject t = ktvRank(r.s("top_id").isEmpty() ? "1" : r.s("top_id"), null);
            return accPage(r, accs(accIds(t)), "name", str(t, "name"), "source_api", r.path, "source_id", str(t, "top_id")); });
        m.put("/v4/ktvCategory/getKtvCategoryAccompanyByPage", r -> { List<String> l = new ArrayList<>(); String c = r.s("category_id"); String[] name = {""};
            list("ktv_categories").forEach(e -> e.getAsJsonObject().getAsJsonArray("list").forEach(x -> { JsonObject sub = x.getAsJsonObject();
                if (c.equals(str(sub, "id")) || c.equals(str(e.getAsJsonObject(), "id"))) { name[0] = str(c.equals(str(sub, "id")) ? sub : e.getAsJsonObject(), "title");
                    accIds(sub).forEach(id -> { if (!l.contains(id)) l.add(id); }); } }));
            return accPage(r, accs(l), "name", name[0], "source_api", r.path, "source_id", c); }); // the list screen's title is the category's
        Handler allAccs = r -> accPage(r, accs(songs.keySet()), "source_api", r.path);
        for (String p : new String[]{"/v4/ktvAwesome/getAwesomeAccompany", "/v4/ktvAwesome/getUpTopAccompany", "/v4/ktv/getKtvAccompanyList"})
            m.put(p, allAccs);
        m.put("/v4/accompanyPlaylist/getAccompanyPlaylist", r -> playlists.containsKey(r.s("playlist_id"))
                ? accPage(r, accs(ids(playlists.get(r.s("playlist_id")))), "source_api", r.path, "source_id", r.s("playlist_id")) : allAccs.handle(r));
        m.put("/v4/ktvSinger/getSingerAccompanyByPage", r -> accPage(r, accs(songs.values().stream().filter(s -> r.s("singer_id").equals(ktvSingerId(str(s, "singer_id")))).map(s -> str(s, "song_id")).collect(Collectors.toList())), "source_api", r.path));
        m.put("/v4/ktvSearch/searchByInitial", r -> { String kw = r.s("keyword");
            return accPage(r, accs(songs.values().stream().filter(s -> initials(str(s, "song_name")).startsWith(kw.toLowerCase(Locale.ROOT)) || has(str(s, "song_name"), kw)).map(s -> str(s, "song_id")).collect(Collectors.toList())),
                    "author", arr(ktvSingers(singers(s -> initials(str(s, "singer_name")).startsWith(kw.toLowerCase(Locale.ROOT)), r.user))), "source_api", r.path, "source_id", kw); });
        m.put("/v5/ktvSearch/searchRecommend", r -> o("keywords", list("hot_words"), "accompany", arr(accs(ids(ranks.values().iterator().next())))));
        m.put("/v4/accompany/getAccompanyInfo", r -> acc(need(songs, songOfAcc(r.s("accompany_id")), "accompaniment").get("song_id").getAsString()));
        m.put("/v4/ktvRecord/addRecord", r -> { records(r, r.user.ktvRecords, r.s("accompany_id"), false); return ok(); });
        m.put("/v4/ktvRecord/delKtvRecord", r -> { split(r.s("accompany_id")).forEach(id -> records(r, r.user.ktvRecords, id, true)); return ok(); });
        m.put("/v4/ktvRecord/delAllUserKtvRecord", r -> { synchronized (r.user.ktvRecords) { r.user.ktvRecords.clear(); } return ok(); });
        m.put("/v4/ktvRecord/getUserKtvRecord", r -> accPage(r, accs(new ArrayList<>(r.user.ktvRecords)), "source_api", r.path));
        m.put("/v4/ws/getH5WebSocketUrl", r -> { String ws = "ws" + seq.incrementAndGet(); return o("ws_id", ws, "url", url() + "/h5/order?ws_id=" + ws, "qrcode_url", url() + "/h5/order?ws_id=" + ws, "path", url() + "/h5/order?ws_id=" + ws, "ws_url", "ws://127.0.0.1:" + port() + "/ws/" + ws); });
        m.put("/v4/ws/getWanH5WebSocketUrl", r -> o("ws_id", r.s("ws_id"), "url", url() + "/h5/order?ws_id=" + r.s("ws_id"), "qrcode_url", url() + "/h5/order?ws_id=" + r.s("ws_id"), "path", url() + "/h5/order?ws_id=" + r.s("ws_id"), "ws_url", "ws://127.0.0.1:" + port() + "/ws/" + r.s("ws_id")));
        // WeChat messages, error reports and logs
        m.put("/v3/wechatMsg/getDeviceGetWechatMsgInfo", r -> o("list", new JsonArray(), "total", 0, "img", media("cover.png"), "code", "wx" + r.device)); // WxResponse
        m.put("/v3/wechatMsg/getDeviceWechatImg", r -> arr(wechatPictures.getOrDefault("wx" + r.device, List.of()))); // WxPicResponse: pictures not yet taken
        m.put("/v3/wechatMsg/alterDownSuc", r -> { List<String> ids = split(r.s("img_ids"));
            wechatPictures.getOrDefault("wx" + r.device, new ArrayList<>()).removeIf(x -> ids.contains(str(x, "img_id"))); return ok(); });
        m.put("/v4/data/uploadClientErrorLog", r -> { List<String> kept = errorLogs.computeIfAbsent(r.device, k -> new CopyOnWriteArrayList<>());
            kept.add(part(r.body, "error_log")); return o("url", url() + "/log/" + r.device + "/" + kept.size(), "path", "log/" + r.device + "/" + kept.size()); });
        m.put("/v4/data/addClientErrorLogPath", r -> ok());
        m.put("/v5/error/accIsNull", r -> ok());
        m.put("/util-servlet/clientservice", r -> ok()); // TopicReporter's stats post (topic, message), kept in requestLog()
    }

    private static String initials(String s) {
        StringBuilder b = new StringBuilder();
        for (String w : s.toLowerCase(Locale.ROOT).split("\\s+")) if (!w.isEmpty()) b.append(w.charAt(0));
        return b.toString();
    }
}
