/*
 * Stand-in for the KTV/MV vendor gateway (gateway.example, gateway-two.example, gateway-three.example,
 * all under /v2/) that the embedded vendor SDK calls through the Retrofit clients in
 * app/accompaniment/api (AccompanimentApi, MusicApi, MusicApi2, UserApi, BookApi, LiveApi,
 * LiveUrlApi, KsingMemberApi, TrialSongApi), plus the QR login page that UltimateTv shows (a phone confirms
 * its ticket by opening it with &userid=<its vendor user>; the next user/qrcode/auth then logs that user in).
 * Answers are computed from stubs/data/gateway.json and the request body, in the envelope
 * {"code":0,"msg":"success","data":{...}} that app/network/response/ResponseDeserializer reads;
 * errors are {"code":N,"msg":"..."} with the SDK's codes (ErrorCode, 2000xx).
 * Licence and paid checks stay in force: device/activation always refuses; membership (VIP),
 * device login-free use and HQ accompaniments answer "not a member" unless a test calls
 * setMember / setDeviceTrial; a non-member gets at most FREE_KTV_SONGS accompaniment URLs, then
 * status 1 ("no more free number"). Request signatures are not checked (the partner key is not
 * known here), only required. Media files come from stubs/data/media-ktv/ under /v2/media/.
 * The mini-program link (app/remote/WebSocketManager) is a WebSocket on its own port: wxaUrl(), property "standin.wxa".
 * Start: GatewayServer.start(0), then System.setProperty("standin.gateway", server.url()).
 */
package standin.gateway;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Predicate;
import java.util.stream.Collectors;

public class GatewayServer {
    public static final int FREE_KTV_SONGS = 5;
    public static final int CODE_AUTH = 200003, CODE_SYSTEM = 200006, CODE_NO_RIGHT = 200007,
            CODE_PARAM = 200001, CODE_UNDEFINED = 200000, CODE_QR_NOT_SCANNED = 200300;

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final HttpServer server;
    private final JsonObject db;
    private final Path mediaDir;
    private final Map<String, Boolean> members = new ConcurrentHashMap<>();
    private final Map<String, String> qrConfirmed = new ConcurrentHashMap<>(); // login QR ticket -> the vendor user who confirmed it
    private volatile String lastQrCode;
    private final Set<String> trialDevices = ConcurrentHashMap.newKeySet();
    private final Set<String> downloadDevices = ConcurrentHashMap.newKeySet();
    private final Map<String, Set<String>> freeUsed = new ConcurrentHashMap<>();
    private final Map<String, List<String>> favSongs = new ConcurrentHashMap<>();
    private final Map<String, List<String>> favPlaylists = new ConcurrentHashMap<>();
    private final Map<String, List<JsonObject>> opuses = new ConcurrentHashMap<>();
    private final List<String> requests = new CopyOnWriteArrayList<>();
    private final List<String> unknown = new CopyOnWriteArrayList<>();
    private final WxaSocket wxa;

    private GatewayServer(int port) throws IOException {
        Path data = dataFile();
        db = JsonParser.parseString(new String(Files.readAllBytes(data), StandardCharsets.UTF_8)).getAsJsonObject();
        mediaDir = data.getParent().resolve("media-ktv");
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
        wxa = WxaSocket.open();
    }

    public static GatewayServer start(int port) {
        try {
            return new GatewayServer(port);
        } catch (IOException e) {
            throw new IllegalStateException("gateway stand-in did not start", e);
        }
    }

    public int port() { return server.getAddress().getPort(); }

    public String url() { return "http://127.0.0.1:" + port() + "/v2/"; }

    public void stop() {
        server.stop(0);
        wxa.close();
    }

    /** The mini-program link's WebSocket (WebSocketManager); the property "standin.wxa" points the app at it. */
    public String wxaUrl() { return "ws://127.0.0.1:" + wxa.getPort() + "/v2/wxa/socket"; }

    /** Messages the app sent on the mini-program link, oldest first. */
    public List<String> wxaReceived() { return wxa.received; }

    /** A test's own call, as the mini program: sends the JSON text to every open link; answers how many got it. */
    public int wxaSend(String json) {
        int n = 0;
        for (org.java_websocket.WebSocket c : wxa.getConnections()) {
            c.send(json);
            n++;
        }
        return n;
    }

    /** A test's own call: makes userId a KTV and song member (VIP until one year from now). */
    public void setMember(String userId, boolean member) { members.put(userId, member); }

    /** A test's own call: grants the device login-free use (device/renewuse) for one day. */
    public void setDeviceTrial(String deviceId, boolean allowed) {
        if (allowed) trialDevices.add(deviceId); else trialDevices.remove(deviceId);
    }

    /** A test's own call: lets the device download (device/status allow_download). */
    public void setDeviceDownload(String deviceId, boolean allowed) {
        if (allowed) downloadDevices.add(deviceId); else downloadDevices.remove(deviceId);
    }

    /** The address the last login QR code shows (weixin/?ticket=..); a phone confirms it by opening it with &userid=<its vendor user>. */
    public String lastQrCode() { return lastQrCode; }

    /** Paths asked for so far, in order ("accompany/url", ...). */
    public List<String> requests() { return requests; }

    /** Paths that this stand-in does not know, as asked for. */
    public List<String> unknownPaths() { return unknown; }

    public static void main(String[] args) {
        GatewayServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8082);
        System.out.println(s.url());
    }

    private static Path dataFile() {
        String p = System.getProperty("standin.gateway.data");
        if (p != null) return Paths.get(p);
        Path dir = Paths.get("").toAbsolutePath();
        for (int i = 0; i < 4 && dir != null; i++, dir = dir.getParent()) {
            if (Files.exists(dir.resolve("stubs/data/gateway.json"))) return dir.resolve("stubs/data/gateway.json");
        }
        throw new IllegalStateException("stubs/data/gateway.json not found; set -Dstandin.gateway.data");
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceFirst("^/v2/", "").replaceFirst("^/", "");
            requests.add(path);
            if (path.startsWith("media/")) {
                media(ex, path.substring(6));
                return;
            }
            if (path.equals("wxa/getwxacodeunlimit")) { // the applet's code image, for a token tokenget gave
                String q = String.valueOf(ex.getRequestURI().getQuery());
                if (q.contains("access_token=wxa-")) {
                    media(ex, "cover.png");
                } else {
                    send(ex, 200, "application/json", "{\"errcode\":40001,\"errmsg\":\"invalid credential\"}".getBytes(StandardCharsets.UTF_8));
                }
                return;
            }
            if (path.startsWith("weixin")) {
                java.util.regex.Matcher m = java.util.regex.Pattern.compile("ticket=([^&]+)&userid=([^&]+)").matcher(String.valueOf(ex.getRequestURI().getQuery()));
                if (m.find()) qrConfirmed.put(m.group(1), m.group(2)); // the phone confirmed the login
                send(ex, 200, "text/html; charset=utf-8", ("<html><body><p>Stand-in WeChat QR login page (gateway stand-in)."
                        + "</p></body></html>").getBytes(StandardCharsets.UTF_8));
                return;
            }
            JsonObject req = body(ex);
            JsonObject answer;
            if (!"POST".equals(ex.getRequestMethod())) {
                answer = error(CODE_PARAM, "POST expected");
            } else if (ex.getRequestHeaders().getFirst("signature") == null) {
                answer = error(CODE_AUTH, "signature missing");
            } else {
                answer = route(path, req);
            }
            send(ex, 200, "application/json; charset=utf-8", GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 200, "application/json; charset=utf-8",
                    GSON.toJson(error(CODE_SYSTEM, String.valueOf(e))).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static JsonObject body(HttpExchange ex) throws IOException {
        String text = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
        try {
            JsonElement e = text.isEmpty() ? null : JsonParser.parseString(text);
            return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        } catch (RuntimeException e) {
            return new JsonObject();
        }
    }

    private void media(HttpExchange ex, String name) throws IOException {
        Path file = mediaDir.resolve(name).normalize();
        if (!file.startsWith(mediaDir) || !Files.isRegularFile(file)) {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        byte[] all = Files.readAllBytes(file);
        String type = name.endsWith(".png") ? "image/png" : "audio/wav";
        String range = ex.getRequestHeaders().getFirst("Range");
        if (range != null && range.matches("bytes=\\d+-\\d*")) {
            String[] r = range.substring(6).split("-", -1);
            int from = Math.min(Integer.parseInt(r[0]), all.length);
            int to = r[1].isEmpty() ? all.length - 1 : Math.min(Integer.parseInt(r[1]), all.length - 1);
            ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + all.length);
            ex.getResponseHeaders().set("Accept-Ranges", "bytes");
            byte[] part = new byte[Math.max(0, to - from + 1)];
            System.arraycopy(all, from, part, 0, part.length);
            send(ex, 206, type, part);
            return;
        }
        ex.getResponseHeaders().set("Accept-Ranges", "bytes");
        send(ex, 200, type, "HEAD".equals(ex.getRequestMethod()) ? null : all);
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes == null ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            if (bytes != null) out.write(bytes);
        }
    }

    private static JsonObject ok(JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", 0);
        o.addProperty("msg", "success");
        o.add("data", data == null ? new JsonObject() : data);
        return o;
    }

    private static JsonObject error(int code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        return o;
    }

    // ---------------------------------------------------------------- routes

    private JsonObject route(String path, JsonObject q) {
        switch (path) {
            // device licence, status and login-free use
            case "device/activation":
                return error(CODE_NO_RIGHT, "device licence refused (stand-in gateway never activates a device)");
            case "device/status":
                return ok(obj("device_type", "tv", "allow_download", downloadDevices.contains(s(q, "device_id")) ? 1 : 0));
            case "device/renewuse":
                return ok(deviceUse(q));
            // accompaniment catalogue
            case "accompany/category/list":
                return ok(obj("categories", arr(db.getAsJsonArray("categories"), this::category)));
            case "accompany/category/info": {
                JsonObject c = find("categories", "category_id", s(q, "category_id"));
                return c == null ? error(CODE_PARAM, "no such category") : ok(category(c));
            }
            case "accompany/category/song":
                return ok(page(q, accs(a -> has(a, "categories", s(q, "category_id"))), "accompany", a -> acc(a, null)));
            case "accompany/theme/list":
                return ok(page(q, list(db.getAsJsonArray("themes")), "themes", this::theme));
            case "accompany/theme/song":
                return ok(page(q, accs(a -> has(a, "themes", s(q, "theme_id"))), "accompany", a -> acc(a, null)));
            case "accompany/awesome/top": {
                String key = i(q, "type", 1) == 2 ? "rise" : "song_hot";
                List<JsonObject> l = accs(a -> true);
                l.sort(Comparator.comparingInt((JsonObject a) -> a.get(key).getAsInt()).reversed());
                return ok(page(q, l, "accompany", a -> acc(a, null)));
            }
            case "accompany/awesome/personal":
                return ok(page(q, accs(a -> true), "accompany", a -> acc(a, null)));
            case "accompany/top/list":
                return ok(obj("groups", topGroups(false, true)));
            case "accompany/free/top/list":
                return ok(obj("groups", topGroups(true, true)));
            case "accompany/top/song":
            case "accompany/free/top/song": {
                JsonObject top = top(s(q, "top_id"));
                boolean free = path.contains("free");
                if (top == null || free != top.get("free").getAsBoolean()) return error(CODE_PARAM, "no such top");
                List<JsonObject> l = new ArrayList<>();
                for (JsonElement id : top.getAsJsonArray("accompany")) l.add(accById(id.getAsString()));
                return ok(free ? page(new JsonObject(), l, "accompany", a -> acc(a, freeToken(a)))
                        : page(q, l, "accompany", a -> acc(a, null)));
            }
            case "accompany/search/song":
                return ok(page(q, accs(a -> matches(a, s(q, "keyword"))), "accompany", a -> acc(a, null)));
            case "accompany/newsearch/song":
                return ok(obj("author", arr(singers(x -> matchesSinger(x, s(q, "keyword"))), this::singer),
                        "accompany", arr(accs(a -> matches(a, s(q, "keyword"))), a -> acc(a, null))));
            case "accompany/search/tips":
            case "search/tips":
                return ok(obj("tips", tips(s(q, "keyword"))));
            case "accompany/singer/list":
                return ok(obj("singers", arr(singers(x -> areaType(x, q)), this::singer)));
            case "accompany/singer/song":
                return ok(page(q, accs(a -> s(a, "singer_id").equals(s(q, "singer_id"))), "accompany", a -> acc(a, null)));
            case "accompany/info": {
                JsonObject a = accById(s(q, "accompany_id"));
                return a == null ? error(CODE_PARAM, "no such accompaniment") : ok(accInfo(a));
            }
            case "accompany/mv": {
                JsonObject a = accById(s(q, "accompany_id"));
                return a == null || s(a, "mv_id").isEmpty() ? error(CODE_PARAM, "no mv") : ok(mv(a));
            }
            case "song/accompany": {
                JsonObject a = first(accs(x -> s(x, "song_id").equals(s(q, "song_id"))));
                JsonObject d = obj("song_id", s(q, "song_id"));
                if (a != null) d.add("accompany", acc(a, null));
                return ok(d);
            }
            case "accompany/free/info":
                return ok(obj("accompany", arr(accs(a -> a.get("free").getAsBoolean()), a -> obj("accompany_id", s(a, "accompany_id")))));
            // accompaniment files, lyric, pitch (paid checks)
            case "accompany/url":
                return accUrl(q, freeUse(q));
            case "accompany/hq/url":
                return accUrl(q, isMember(q));
            case "accompany/free/song/url": {
                JsonObject a = accById(s(q, "accompany_id"));
                return accUrl(q, a != null && a.get("free").getAsBoolean());
            }
            case "accompany/free/url": {
                JsonObject a = accById(s(q, "accompany_id"));
                return accUrl(q, a != null && freeToken(a) != null && freeToken(a).equals(s(q, "free_token")));
            }
            case "accompany/lyric": {
                JsonObject a = accById(s(q, "accompany_id"));
                if (a == null) return error(CODE_PARAM, "no such accompaniment");
                String krc = krc(a);
                return ok(obj("lyric", Base64.getEncoder().encodeToString(krc.getBytes(StandardCharsets.UTF_8)), "offset", 0, "format", "krc"));
            }
            case "accompany/songpitch": {
                JsonObject a = accById(s(q, "accompany_id"));
                return a == null ? error(CODE_PARAM, "no such accompaniment") : ok(obj("md5sum", "", "offset", 0, "pitch", pitch(a), "type", 1));
            }
            // opus (recordings) kept per user in memory
            case "accompany/opus/list":
                return ok(page(q, opuses.getOrDefault(owner(q), Collections.emptyList()), "opuses", o -> o));
            case "accompany/opus/upload": {
                if (user(q) == null) return error(CODE_AUTH, "login required");
                JsonObject a = accById(s(q, "accompany_id"));
                String id = "op" + (System.nanoTime() % 100000000L);
                JsonObject o = obj("opus_id", id, "opus_name", s(q, "opus_name"), "accompany_id", s(q, "accompany_id"),
                        "album_img", media("cover.png"), "score", num(q, "score"), "average_score", num(q, "average_score"),
                        "grade", s(q, "grade"), "duration", i(q, "duration", 0), "is_private", 0, "listen_num", 0,
                        "opus_hash", s(q, "opus_hash"), "opus_url", a == null ? "" : media(s(a, "audio")));
                opuses.computeIfAbsent(owner(q), k -> new CopyOnWriteArrayList<>()).add(0, o);
                return ok(obj("opus_id", id, "opus_name", s(q, "opus_name")));
            }
            case "accompany/opus/url": {
                JsonObject o = opus(q);
                return o == null ? error(CODE_PARAM, "no such opus") : ok(o);
            }
            case "accompany/opus/del": {
                JsonObject o = opus(q);
                if (o == null) return error(CODE_PARAM, "no such opus");
                opuses.get(owner(q)).remove(o);
                return ok(null);
            }
            // favourites, newest first, kept per user (or device) in memory
            case "accompany/favorite/list": {
                if (user(q) == null) return error(CODE_AUTH, "login required");
                List<JsonObject> l = favSongs.getOrDefault(owner(q), Collections.emptyList()).stream()
                        .map(id -> first(accs(a -> s(a, "song_id").equals(id)))).filter(a -> a != null).collect(Collectors.toList());
                JsonObject p = page(q, l, "accompany", this::favoriteAcc);
                p.addProperty("playlist_id", "fav-" + owner(q));
                return ok(p);
            }
            case "favorite/oper/song": {
                if (user(q) == null) return error(CODE_AUTH, "login required");
                List<String> l = favSongs.computeIfAbsent(owner(q), k -> new CopyOnWriteArrayList<>());
                String id = s(q, "song_id");
                if (songById(id) == null) return error(CODE_PARAM, "no such song");
                l.remove(id);
                if (i(q, "cmd", 1) == 1) l.add(0, id);
                return ok(obj("playlist_id", s(q, "playlist_id"), "song_id", id, "song_extra_id", id));
            }
            case "favorite/song":
                return ok(page(q, songs(favSongs.getOrDefault(owner(q), Collections.emptyList())), "songs", this::song));
            case "favorite/oper/playlist": {
                if (user(q) == null) return error(CODE_AUTH, "login required");
                List<String> l = favPlaylists.computeIfAbsent(owner(q), k -> new CopyOnWriteArrayList<>());
                String id = s(q, "playlist_extra_id").isEmpty() ? s(q, "playlist_id") : s(q, "playlist_extra_id");
                l.remove(id);
                if (i(q, "cmd", 1) == 1) l.add(0, id);
                return ok(obj("playlist_id", s(q, "playlist_id"), "playlist_extra_id", id));
            }
            case "favorite/self/list":
                return ok(page(q, Collections.singletonList(obj("playlist_id", "fav-" + owner(q), "playlist_name", "我喜欢",
                        "song_count", favSongs.getOrDefault(owner(q), Collections.emptyList()).size())), "playlists", p -> p));
            case "favorite/other/list":
                return ok(page(q, favPlaylists.getOrDefault(owner(q), Collections.emptyList()).stream()
                        .map(id -> find("playlists", "playlist_id", id)).filter(p -> p != null).collect(Collectors.toList()), "playlists", this::playlist));
            // MV
            case "mv/category/list":
                return ok(obj("categories", arr(db.getAsJsonArray("mv_categories"), this::category)));
            case "mv/category/mv":
                return ok(page(q, accs(a -> !s(a, "mv_id").isEmpty() && has(a, "mv_categories", s(q, "category_id"))), "mvs", this::mv));
            case "mv/info": {
                JsonObject a = first(accs(x -> !s(x, "mv_id").isEmpty() && s(x, "mv_id").equals(s(q, "mv_id"))));
                return a == null ? error(CODE_PARAM, "no such mv") : ok(mv(a));
            }
            case "mv/infos": {
                Set<String> ids = strings(q, "mvs_id");
                return ok(page(new JsonObject(), accs(a -> ids.contains(s(a, "mv_id"))), "mvs", this::mv));
            }
            case "mv/search":
                return ok(page(q, accs(a -> !s(a, "mv_id").isEmpty() && matches(a, s(q, "keyword"))), "mvs", this::mv));
            case "mv/live/tme":
                return ok(page(q, Collections.emptyList(), "mvs", this::mv));
            case "mv/url":
                return mvUrl(q, user(q) != null || trialDevices.contains(s(q, "device_id")));
            case "mv/trial":
                return mvUrl(q, true);
            // songs (listening)
            case "song/url":
            case "song/trial": {
                JsonObject song = songById(s(q, "song_id"));
                if (song == null) return error(CODE_PARAM, "no such song");
                return ok(songUrl(song, path.equals("song/url") && (isMember(q) || trialDevices.contains(s(q, "device_id"))), path.equals("song/trial")));
            }
            case "song/lyric": {
                JsonObject a = songById(s(q, "song_id"));
                return a == null ? error(CODE_PARAM, "no such song") : ok(obj("song_id", s(a, "song_id"), "lyric", lrc(a), "offset", 0));
            }
            case "song/infos":
                return ok(page(new JsonObject(), songs(new ArrayList<>(strings(q, "songs_id"))), "songs", this::song));
            case "song/tolisten":
                return ok(page(new JsonObject(), accs(a -> s(a, "accompany_id").equals(s(q, "accompany_id"))), "songs", this::song));
            case "search/song":
                return ok(page(q, accs(a -> matches(a, s(q, "keyword"))), "songs", this::song));
            case "search/voice":
                return ok(page(new JsonObject(), accs(a -> matches(a, s(q, "query"))), "songs", this::song));
            case "singer/list":
                return ok(page(q, singers(x -> areaType(x, q)), "singers", this::singer));
            case "singer/info": {
                JsonObject x = find("singers", "singer_id", s(q, "singer_id"));
                return x == null ? error(CODE_PARAM, "no such singer") : ok(singer(x));
            }
            case "singer/song":
                return ok(page(q, accs(a -> s(a, "singer_id").equals(s(q, "singer_id"))), "songs", this::song));
            case "singer/album":
                return ok(page(q, list(db.getAsJsonArray("albums")).stream().filter(a -> s(a, "singer_id").equals(s(q, "singer_id")))
                        .collect(Collectors.toList()), "albums", this::album));
            case "album/info": {
                JsonObject al = find("albums", "album_id", s(q, "album_id"));
                if (al == null) return error(CODE_PARAM, "no such album");
                JsonObject d = page(q, accs(a -> s(a, "album_id").equals(s(q, "album_id"))), "songs", this::song);
                album(al).entrySet().forEach(e -> d.add(e.getKey(), e.getValue()));
                return ok(d);
            }
            case "singer/image": {
                JsonObject x = find("singers", "singer_id", s(q, "singer_id"));
                if (x == null) return error(CODE_PARAM, "no such singer");
                JsonArray photos = new JsonArray();
                for (String t : s(q, "type").split(",")) photos.add(obj("type", t.trim(), "img", media("cover.png")));
                return ok(obj("singer_id", s(x, "singer_id"), "singer_name", s(x, "singer_name"), "singer_img", media("cover.png"), "photos", photos));
            }
            case "top/list":
                return ok(obj("groups", topGroups(false, false)));
            case "top/song": {
                JsonObject top = top(s(q, "top_id"));
                if (top == null) return error(CODE_PARAM, "no such top");
                List<JsonObject> l = new ArrayList<>();
                for (JsonElement id : top.getAsJsonArray("accompany")) l.add(accById(id.getAsString()));
                return ok(page(q, l, "songs", this::song));
            }
            case "awesome/recommend":
            case "awesome/everyday":
                return ok(page(new JsonObject(), accs(a -> true), "songs", this::song));
            case "awesome/newsong": {
                List<JsonObject> l = accs(a -> true);
                Collections.reverse(l);
                return ok(page(q, l, "songs", this::song));
            }
            case "asset/purchased/songs":
                return ok(page(q, Collections.emptyList(), "songs", this::song));
            case "asset/purchased/albums":
                return ok(page(q, Collections.emptyList(), "albums", this::album));
            // playlists, radio, home resources
            case "playlist/awesome":
            case "playlist/common":
            case "playlist/personality":
            case "playlist/classify":
                return ok(page(q, list(db.getAsJsonArray("playlists")).stream()
                        .filter(p -> s(q, "category_id").isEmpty() || s(p, "category_id").equals(s(q, "category_id")))
                        .collect(Collectors.toList()), "playlists", this::playlist));
            case "playlist/song": {
                JsonObject p = find("playlists", "playlist_id", s(q, "playlist_id"));
                return p == null ? error(CODE_PARAM, "no such playlist") : ok(page(q, songs(strs(p.getAsJsonArray("songs"))), "songs", this::song));
            }
            case "playlist/category":
                return ok(obj("groups", arr(Collections.singletonList(obj("group_id", "pg1", "group_name", "分类",
                        "categories", arr(db.getAsJsonArray("categories"), this::category))), x -> x)));
            case "playlist/top":
                return ok(obj("groups", arr(db.getAsJsonArray("categories"), this::category)));
            case "radio/list":
                return ok(obj("groups", arr(Collections.singletonList(obj("group_id", "rg1", "group_name", "电台",
                        "radios", arr(db.getAsJsonArray("radios"), r -> obj("radio_id", s(r, "radio_id"), "radio_name", s(r, "radio_name"),
                                "radio_img", media("cover.png"))))), x -> x)));
            case "radio/song": {
                JsonObject r = find("radios", "radio_id", s(q, "radio_id"));
                return r == null ? error(CODE_PARAM, "no such radio") : ok(page(new JsonObject(), songs(strs(r.getAsJsonArray("songs"))), "songs", this::song));
            }
            case "child/home":
            case "rigion/home":
                return ok(obj("groups", arr(Collections.singletonList(obj("name", "推荐", "infos", arr(db.getAsJsonArray("playlists"),
                        p -> obj("resource_id", s(p, "playlist_id"), "resource_type", "1", "name", s(p, "playlist_name"), "pic", media("cover.png"))))), x -> x)));
            case "child/resource": {
                JsonObject p = page(q, list(db.getAsJsonArray("playlists")), "lists",
                        x -> obj("id", s(x, "playlist_id"), "name", s(x, "playlist_name"), "pic", media("cover.png")));
                p.addProperty("type", i(q, "resource_type", 0));
                return ok(p);
            }
            case "rigion/oldman/index":
                return ok(obj("areas", new JsonArray()));
            case "longaudio/free/home":
                return ok(obj("groups", new JsonArray()));
            case "longaudio/resource": {
                JsonObject p = page(q, Collections.emptyList(), "lists", x -> x);
                p.addProperty("is_end", "1");
                return ok(p);
            }
            case "live/program/list":
                return ok(obj("programs", new JsonArray()));
            case "live/room/status":
                return ok(obj("room_id", s(q, "room_id"), "status", 0, "horizontal", 0, "vertical", 0));
            case "live/room/url":
                return error(CODE_PARAM, "no live room");
            // users and membership
            case "vip/ksing/info":
            case "user/info": {
                String u = user(q);
                if (u == null) return error(CODE_AUTH, "login required");
                boolean vip = isMember(q);
                String end = vip ? date(365) : "";
                return ok(obj("userid", u, "nick_name", "user" + u, "img", media("cover.png"), "is_vip", vip ? 1 : 0,
                        "vip_end_time", end, "car_vip_end_time", "", "svip_end_time", ""));
            }
            case "user/exchange/user": {
                String u = s(q, "exchange_user_id");
                if (u.isEmpty() || s(q, "exchange_user_token").isEmpty()) return error(CODE_AUTH, "exchange user or token missing");
                return ok(obj("userid", u, "token", "tok-" + u, "expire", System.currentTimeMillis() / 1000 + 30L * 86400));
            }
            case "user/refresh/token": {
                String u = user(q);
                return u == null ? error(CODE_AUTH, "login required")
                        : ok(obj("userid", u, "token", s(q, "token"), "expire", System.currentTimeMillis() / 1000 + 30L * 86400, "refresh", 0));
            }
            case "user/superktv/token": {
                String u = user(q);
                return u == null ? error(CODE_AUTH, "login required") : ok(obj("userid", u, "token", s(q, "token"), "nick_name", "user" + u,
                        "is_vip", isMember(q) ? 1 : 0, "vip_end_time", isMember(q) ? date(365) : ""));
            }
            case "user/qrcode/get":
            case "wechat/qrcodeget": {
                String ticket = "t" + Long.toHexString(System.nanoTime());
                lastQrCode = url() + "weixin/?ticket=" + ticket;
                return ok(obj("qrcode", lastQrCode, "ticket", ticket));
            }
            case "user/qrcode/auth":
            case "wechat/qrcodeauth":
            case "user/wechat/authorize": {
                String u = qrConfirmed.remove(s(q, "ticket"));
                return u == null ? error(CODE_QR_NOT_SCANNED, "qr code not scanned")
                        : ok(obj("userid", u, "token", "tok-" + u, "expire", System.currentTimeMillis() / 1000 + 30L * 86400));
            }
            case "user/logout":
                return ok(null);
            case "wechat/tokenget":
                return ok(obj("token", "wxa-" + s(q, "device_id"), "access_token", "wxa-" + s(q, "device_id"), "expire", 7200));
            // reports
            case "monitor/listen":
            case "monitor/delay":
                return ok(null);
            default:
                unknown.add(path);
                System.err.println("[gateway stand-in] unknown path: " + path + " " + q);
                return error(CODE_UNDEFINED, "unknown path: " + path);
        }
    }

    // ---------------------------------------------------------------- checks

    private String user(JsonObject q) {
        String u = s(q, "userid");
        return u.isEmpty() || "anonymous".equals(u) ? null : u;
    }

    private String owner(JsonObject q) {
        return user(q) != null ? user(q) : "device-" + s(q, "device_id");
    }

    private boolean isMember(JsonObject q) {
        return user(q) != null && members.getOrDefault(user(q), false);
    }

    /** Members always; others for at most FREE_KTV_SONGS different accompaniments. */
    private boolean freeUse(JsonObject q) {
        if (isMember(q)) return true;
        if (user(q) == null) return false;
        Set<String> used = freeUsed.computeIfAbsent(owner(q), k -> Collections.synchronizedSet(new LinkedHashSet<>()));
        synchronized (used) {
            if (used.contains(s(q, "accompany_id"))) return true;
            if (used.size() >= FREE_KTV_SONGS) return false;
            return used.add(s(q, "accompany_id"));
        }
    }

    private JsonObject deviceUse(JsonObject q) {
        boolean allowed = trialDevices.contains(s(q, "device_id"));
        return obj("use_status", allowed ? 1 : 0, "expire_time", allowed ? date(1) : "", "times", allowed ? 1 : 0,
                "use_date", allowed ? date(0) : "");
    }

    private JsonObject accUrl(JsonObject q, boolean granted) {
        JsonObject a = accById(s(q, "accompany_id"));
        if (a == null) return error(CODE_PARAM, "no such accompaniment");
        JsonObject singer = find("singers", "singer_id", s(a, "singer_id"));
        long size = size(s(a, "audio"));
        return ok(obj("accompany_id", s(a, "accompany_id"), "song_name", s(a, "song_name"), "singer_id", s(a, "singer_id"),
                "singer_name", singer == null ? "" : s(singer, "singer_name"), "accompany_url", granted ? media(s(a, "audio")) : "",
                "duration", a.get("duration").getAsInt(), "accompany_size", granted ? size : 0, "has_original", hasOriginal(a),
                "status", granted ? 0 : 1, "playable_code", granted ? 0 : 1));
    }

    private JsonObject mvUrl(JsonObject q, boolean granted) {
        if (!granted) return error(CODE_NO_RIGHT, "mv needs a signed-in user or a device with login-free use");
        JsonObject a = first(accs(x -> !s(x, "mv_id").isEmpty() && s(x, "mv_id").equals(s(q, "mv_id"))));
        if (a == null) return error(CODE_PARAM, "no such mv");
        String u = media(s(a, "audio"));
        long size = size(s(a, "audio"));
        JsonObject o = obj("mv_id", s(a, "mv_id"), "mv_name", s(a, "song_name"), "singer_name", singerName(a),
                "duration", a.get("duration").getAsInt(), "width", 16, "height", 16);
        for (String k : new String[]{"fhd", "qhd", "hd", "ld", "sd"}) {
            o.addProperty("mv_url_" + k, u);
            o.addProperty("mv_size_" + k, size);
        }
        return ok(o);
    }

    private JsonObject songUrl(JsonObject a, boolean full, boolean trial) {
        String u = media(s(a, "audio"));
        long size = size(s(a, "audio"));
        return obj("song_id", s(a, "song_id"), "song_name", s(a, "song_name"), "singer_name", singerName(a),
                "song_url", full || trial ? u : "", "song_size", full || trial ? size : 0, "song_url_hq", full ? u : "",
                "song_size_hq", full ? size : 0, "song_url_sq", "", "song_size_sq", 0, "duration", a.get("duration").getAsInt(),
                "playable_code", full ? 0 : 3, "try_url", full || trial ? "" : u, "try_size", full || trial ? 0 : size,
                "try_begin", 0, "try_end", full ? 0 : 59000);
    }

    // ---------------------------------------------------------------- models

    private JsonObject acc(JsonObject a, String freeToken) {
        return obj("accompany_id", s(a, "accompany_id"), "song_id", s(a, "song_id"), "song_name", s(a, "song_name"),
                "singer_id", s(a, "singer_id"), "singer_name", singerName(a), "album_img", media("cover.png"),
                "album_img_large", media("cover.png"), "duration", a.get("duration").getAsInt(), "bit_rate", 128,
                "has_original", hasOriginal(a), "has_pitch", true, "is_hq", false, "is_ktv", !s(a, "mv_id").isEmpty(),
                "weight", a.get("song_hot").getAsInt(), "free_token", freeToken == null ? "" : freeToken,
                "song_hot", a.get("song_hot").getAsInt(), "playable_code", 0);
    }

    /** An accompaniment whose data has "original": true comes with the original singer's track. */
    private static boolean hasOriginal(JsonObject a) {
        return a.has("original") && a.get("original").getAsBoolean();
    }

    private JsonObject accInfo(JsonObject a) {
        return obj("accompany_id", s(a, "accompany_id"), "song_id", s(a, "song_id"), "song_name", s(a, "song_name"),
                "singer_id", s(a, "singer_id"), "singer_name", singerName(a), "duration", a.get("duration").getAsInt(),
                "album_img", media("cover.png"), "album_img_large", media("cover.png"), "has_original", hasOriginal(a) ? 1 : 0, "bit_rate", 128,
                "has_pitch", 1, "is_hq", 0, "mv_id", s(a, "mv_id"), "original_mv_id", s(a, "mv_id"),
                "is_ktv", s(a, "mv_id").isEmpty() ? 0 : 1);
    }

    private JsonObject favoriteAcc(JsonObject a) {
        return obj("accompany_id", s(a, "accompany_id"), "song_id", s(a, "song_id"), "song_extra_id", s(a, "song_id"),
                "song_name", s(a, "song_name"), "singer_id", s(a, "singer_id"), "singer_name", singerName(a),
                "duration", a.get("duration").getAsInt(), "album_img", media("cover.png"), "has_original", hasOriginal(a) ? 1 : 0,
                "is_ktv", s(a, "mv_id").isEmpty() ? 0 : 1, "bit_rate", 128, "has_pitch", 1, "is_hq", 0);
    }

    private JsonObject song(JsonObject a) {
        JsonObject al = find("albums", "album_id", s(a, "album_id"));
        return obj("song_id", s(a, "song_id"), "song_name", s(a, "song_name"), "singer_id", s(a, "singer_id"),
                "singer_name", singerName(a), "singer_img", media("cover.png"), "album_id", s(a, "album_id"),
                "album_name", al == null ? "" : s(al, "album_name"), "album_img", media("cover.png"),
                "album_img_mini", media("cover.png"), "album_img_small", media("cover.png"), "album_img_medium", media("cover.png"),
                "album_img_large", media("cover.png"), "duration", a.get("duration").getAsInt(), "playable_code", 0,
                "mv_id", s(a, "mv_id"), "accompany_id", s(a, "accompany_id"), "has_accompany", 1);
    }

    private JsonObject mv(JsonObject a) {
        JsonArray tags = new JsonArray();
        for (JsonElement c : a.getAsJsonArray("mv_categories")) {
            JsonObject cat = find("mv_categories", "category_id", c.getAsString());
            tags.add(obj("tag_id", c.getAsString(), "tag_name", cat == null ? "" : s(cat, "category_name"), "is_publish", "1", "parent_id", "0"));
        }
        return obj("mv_id", s(a, "mv_id"), "mv_name", s(a, "song_name"), "mv_img", media("cover.png"), "song_id", s(a, "song_id"),
                "singer_id", s(a, "singer_id"), "singer_name", singerName(a), "accompany_id", s(a, "accompany_id"),
                "intro", "", "offset", 0, "author_name", singerName(a), "tags", tags);
    }

    private JsonObject singer(JsonObject x) {
        return obj("singer_id", s(x, "singer_id"), "singer_name", s(x, "singer_name"), "translate_name", "",
                "imgurl", media("cover.png"), "singer_img", media("cover.png"), "area", String.valueOf(x.get("area").getAsInt()),
                "type", x.get("type").getAsInt(), "initial", s(x, "initial"), "initials", s(x, "initials"),
                "song_count", accs(a -> s(a, "singer_id").equals(s(x, "singer_id"))).size());
    }

    private JsonObject album(JsonObject al) {
        JsonObject x = find("singers", "singer_id", s(al, "singer_id"));
        return obj("album_id", s(al, "album_id"), "album_name", s(al, "album_name"), "album_translate_name", "",
                "album_img", media("cover.png"), "album_img_mini", media("cover.png"), "album_img_small", media("cover.png"),
                "album_img_medium", media("cover.png"), "album_img_large", media("cover.png"), "intro", s(al, "intro"),
                "company", "", "singer_id", s(al, "singer_id"), "singer_name", x == null ? "" : s(x, "singer_name"),
                "publish_time", s(al, "publish_time"));
    }

    private JsonObject category(JsonObject c) {
        return obj("category_id", s(c, "category_id"), "category_name", s(c, "category_name"), "category_img", media("cover.png"));
    }

    private JsonObject theme(JsonObject t) {
        return obj("theme_id", s(t, "theme_id"), "theme_name", s(t, "theme_name"), "theme_img", media("cover.png"));
    }

    private JsonObject playlist(JsonObject p) {
        return obj("playlist_id", s(p, "playlist_id"), "playlist_name", s(p, "playlist_name"), "playlist_img", media("cover.png"),
                "intro", s(p, "intro"), "category_id", s(p, "category_id"), "song_count", p.getAsJsonArray("songs").size());
    }

    private JsonArray topGroups(boolean free, boolean onlyKind) {
        JsonArray groups = new JsonArray();
        for (JsonObject g : list(db.getAsJsonArray("tops"))) {
            if (onlyKind && g.get("free").getAsBoolean() != free) continue;
            groups.add(obj("group_id", s(g, "group_id"), "group_name", s(g, "group_name"), "tops", arr(g.getAsJsonArray("tops"),
                    t -> obj("top_id", s(t, "top_id"), "top_name", s(t, "top_name"), "header_url", media("cover.png")))));
        }
        return groups;
    }

    private JsonArray tips(String keyword) {
        JsonArray tips = new JsonArray();
        for (JsonObject a : accs(x -> matches(x, keyword))) tips.add(obj("keyword", s(a, "song_name"), "singer_name", singerName(a)));
        return tips;
    }

    /** KRC text: one row per line, "[start,duration]" then "<offset,duration,0>word" for each word. */
    private String krc(JsonObject a) {
        StringBuilder b = new StringBuilder("[ar:" + singerName(a) + "]\n[ti:" + s(a, "song_name") + "]\n[offset:0]\n");
        JsonArray lines = a.getAsJsonArray("lines");
        long total = a.get("duration").getAsInt() * 1000L;
        for (int n = 0; n < lines.size(); n++) {
            long start = lines.get(n).getAsJsonArray().get(0).getAsLong();
            long end = n + 1 < lines.size() ? lines.get(n + 1).getAsJsonArray().get(0).getAsLong() : Math.max(total, start + 500);
            List<String> words = words(lines.get(n).getAsJsonArray().get(1).getAsString());
            long each = (end - start) / words.size();
            b.append('[').append(start).append(',').append(end - start).append(']');
            for (int w = 0; w < words.size(); w++) b.append('<').append(w * each).append(',').append(each).append(",0>").append(words.get(w));
            b.append('\n');
        }
        return b.toString();
    }

    /**
     * Pitch data as the SDK reads it (PitchInfo2, SongPointView.initPitchContent): one note a word of the lyric,
     * "start duration pitch" joined by commas (the pitch value in bits 8-14 and 16-22), gzipped, Base64, DES with the
     * stand-ins' key (com.zaltatro.ultimatetv.util.DESHelper.STANDIN_KEY, or the setting standin.pitch.key), Base64.
     */
    private String pitch(JsonObject a) {
        StringBuilder notes = new StringBuilder();
        JsonArray lines = a.getAsJsonArray("lines");
        long total = a.get("duration").getAsInt() * 1000L;
        for (int n = 0; n < lines.size(); n++) {
            long start = lines.get(n).getAsJsonArray().get(0).getAsLong();
            long end = n + 1 < lines.size() ? lines.get(n + 1).getAsJsonArray().get(0).getAsLong() : Math.max(total, start + 500);
            List<String> words = words(lines.get(n).getAsJsonArray().get(1).getAsString());
            long each = (end - start) / words.size();
            for (int w = 0; w < words.size(); w++) {
                int tone = 40 + Math.floorMod(words.get(w).hashCode(), 24);
                if (notes.length() > 0) notes.append(',');
                notes.append(start + w * each).append(' ').append(each).append(' ').append(tone << 16 | tone << 8);
            }
        }
        try {
            java.io.ByteArrayOutputStream zipped = new java.io.ByteArrayOutputStream();
            try (java.util.zip.GZIPOutputStream z = new java.util.zip.GZIPOutputStream(zipped)) {
                z.write(notes.toString().getBytes(StandardCharsets.UTF_8));
            }
            String key = System.getProperty("standin.pitch.key", com.zaltatro.ultimatetv.util.DESHelper.STANDIN_KEY);
            javax.crypto.Cipher des = javax.crypto.Cipher.getInstance("DES/ECB/PKCS5Padding");
            des.init(javax.crypto.Cipher.ENCRYPT_MODE, javax.crypto.SecretKeyFactory.getInstance("DES")
                    .generateSecret(new javax.crypto.spec.DESKeySpec(key.getBytes(StandardCharsets.UTF_8))));
            byte[] sealed = des.doFinal(Base64.getEncoder().encodeToString(zipped.toByteArray()).getBytes(StandardCharsets.UTF_8));
            return Base64.getEncoder().encodeToString(sealed);
        } catch (IOException | java.security.GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** LRC text: "[mm:ss.xx]line" for each line. */
    private String lrc(JsonObject a) {
        StringBuilder b = new StringBuilder("[ar:" + singerName(a) + "]\n[ti:" + s(a, "song_name") + "]\n[offset:0]\n");
        for (JsonElement l : a.getAsJsonArray("lines")) {
            long t = l.getAsJsonArray().get(0).getAsLong();
            b.append(String.format(Locale.ROOT, "[%02d:%02d.%02d]", t / 60000, t / 1000 % 60, t % 1000 / 10))
                    .append(String.join("", words(l.getAsJsonArray().get(1).getAsString()))).append('\n');
        }
        return b.toString();
    }

    /** Space-separated words; Latin words keep one trailing space so that joined words stay apart. */
    private static List<String> words(String line) {
        String[] parts = line.trim().split(" +");
        List<String> out = new ArrayList<>();
        for (int n = 0; n < parts.length; n++) {
            boolean latin = parts[n].chars().allMatch(c -> c < 0x2e80);
            out.add(latin && n + 1 < parts.length ? parts[n] + " " : parts[n]);
        }
        return out;
    }

    // ---------------------------------------------------------------- data helpers

    private JsonObject page(JsonObject q, List<JsonObject> items, String key, java.util.function.Function<JsonObject, JsonObject> map) {
        int page = Math.max(1, i(q, "page", 1));
        int size = Math.max(1, i(q, "size", q.has("page") ? 20 : Math.max(1, items.size())));
        int from = Math.min(items.size(), (page - 1) * size);
        int to = Math.min(items.size(), from + size);
        return obj("page", page, "pagesize", to - from, "total", items.size(), key, arr(items.subList(from, to), map));
    }

    private List<JsonObject> accs(Predicate<JsonObject> p) {
        return list(db.getAsJsonArray("accompaniments")).stream().filter(p).collect(Collectors.toList());
    }

    private List<JsonObject> singers(Predicate<JsonObject> p) {
        return list(db.getAsJsonArray("singers")).stream().filter(p).collect(Collectors.toList());
    }

    private List<JsonObject> songs(List<String> ids) {
        return ids.stream().map(this::songById).filter(a -> a != null).collect(Collectors.toList());
    }

    private JsonObject accById(String id) { return find("accompaniments", "accompany_id", id); }

    private JsonObject songById(String id) { return find("accompaniments", "song_id", id); }

    private JsonObject top(String id) {
        for (JsonObject g : list(db.getAsJsonArray("tops"))) {
            for (JsonObject t : list(g.getAsJsonArray("tops"))) {
                if (s(t, "top_id").equals(id)) {
                    JsonObject copy = t.deepCopy();
                    copy.add("free", g.get("free"));
                    return copy;
                }
            }
        }
        return null;
    }

    private JsonObject opus(JsonObject q) {
        for (JsonObject o : opuses.getOrDefault(owner(q), Collections.emptyList())) if (s(o, "opus_id").equals(s(q, "opus_id"))) return o;
        return null;
    }

    private String freeToken(JsonObject a) {
        for (JsonObject g : list(db.getAsJsonArray("tops"))) {
            if (!g.get("free").getAsBoolean()) continue;
            for (JsonObject t : list(g.getAsJsonArray("tops"))) {
                if (strs(t.getAsJsonArray("accompany")).contains(s(a, "accompany_id"))) return "ft-" + s(a, "accompany_id");
            }
        }
        return null;
    }

    private boolean matches(JsonObject a, String keyword) {
        String k = keyword.trim().toLowerCase(Locale.ROOT);
        if (k.isEmpty()) return false;
        JsonObject x = find("singers", "singer_id", s(a, "singer_id"));
        return s(a, "song_name").toLowerCase(Locale.ROOT).contains(k) || s(a, "initials").toLowerCase(Locale.ROOT).startsWith(k)
                || (x != null && matchesSinger(x, keyword));
    }

    private static boolean matchesSinger(JsonObject x, String keyword) {
        String k = keyword.trim().toLowerCase(Locale.ROOT);
        return !k.isEmpty() && (s(x, "singer_name").toLowerCase(Locale.ROOT).contains(k) || s(x, "initials").toLowerCase(Locale.ROOT).startsWith(k));
    }

    /** area and type 0 (or absent) mean all; "initial" (optional) filters by first letter. */
    private static boolean areaType(JsonObject x, JsonObject q) {
        return (i(q, "area", 0) == 0 || x.get("area").getAsInt() == i(q, "area", 0))
                && (i(q, "type", 0) == 0 || x.get("type").getAsInt() == i(q, "type", 0))
                && (s(q, "initial").isEmpty() || s(x, "initial").equalsIgnoreCase(s(q, "initial")));
    }

    private String singerName(JsonObject a) {
        JsonObject x = find("singers", "singer_id", s(a, "singer_id"));
        return x == null ? "" : s(x, "singer_name");
    }

    private JsonObject find(String table, String key, String value) {
        for (JsonObject o : list(db.getAsJsonArray(table))) if (s(o, key).equals(value)) return o;
        return null;
    }

    private String media(String name) { return url() + "media/" + name; }

    private long size(String name) {
        try {
            return Files.size(mediaDir.resolve(name));
        } catch (IOException e) {
            return 0;
        }
    }

    private static String date(int daysFromNow) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() + daysFromNow * 86400000L));
    }

    private static boolean has(JsonObject o, String arrayKey, String value) {
        return o.has(arrayKey) && strs(o.getAsJsonArray(arrayKey)).contains(value);
    }

    private static JsonObject first(List<JsonObject> l) { return l.isEmpty() ? null : l.get(0); }

    private static List<JsonObject> list(JsonArray a) {
        List<JsonObject> l = new ArrayList<>();
        if (a != null) for (JsonElement e : a) l.add(e.getAsJsonObject());
        return l;
    }

    private static List<String> strs(JsonArray a) {
        List<String> l = new ArrayList<>();
        if (a != null) for (JsonElement e : a) l.add(e.getAsString());
        return l;
    }

    private static Set<String> strings(JsonObject q, String key) {
        JsonElement e = q.get(key);
        Set<String> out = new LinkedHashSet<>();
        if (e != null && e.isJsonArray()) out.addAll(strs(e.getAsJsonArray()));
        else if (e != null && e.isJsonPrimitive()) for (String p : e.getAsString().split(",")) out.add(p.trim());
        return out;
    }

    private static JsonArray arr(Iterable<?> items, java.util.function.Function<JsonObject, JsonObject> map) {
        JsonArray out = new JsonArray();
        for (Object o : items) out.add(map.apply(o instanceof JsonObject ? (JsonObject) o : ((JsonElement) o).getAsJsonObject()));
        return out;
    }

    private static String s(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() || !e.isJsonPrimitive() ? "" : e.getAsString();
    }

    private static int i(JsonObject o, String key, int dflt) {
        try {
            return o.has(key) ? Integer.parseInt(s(o, key).trim()) : dflt;
        } catch (NumberFormatException e) {
            return dflt;
        }
    }

    private static double num(JsonObject o, String key) {
        try {
            return Double.parseDouble(s(o, key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** obj("k1", v1, "k2", v2, ...) with String, Number, Boolean or JsonElement values. */
    private static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int n = 0; n + 1 < kv.length; n += 2) {
            Object v = kv[n + 1];
            if (v instanceof JsonElement) o.add((String) kv[n], (JsonElement) v);
            else if (v instanceof Number) o.addProperty((String) kv[n], (Number) v);
            else if (v instanceof Boolean) o.addProperty((String) kv[n], (Boolean) v);
            else o.addProperty((String) kv[n], v == null ? "" : v.toString());
        }
        return o;
    }

    /**
     * The mini-program link: answers login, getidentifyingcode (a 6-digit code valid 180 s) and each
     * reportstatus ping with op + "-rsp"; keeps every message it receives.
     */
    private static final class WxaSocket extends org.java_websocket.server.WebSocketServer {
        final List<String> received = new CopyOnWriteArrayList<>();
        final java.util.concurrent.CountDownLatch started = new java.util.concurrent.CountDownLatch(1);
        final java.util.concurrent.atomic.AtomicInteger codes = new java.util.concurrent.atomic.AtomicInteger(100000);

        WxaSocket() { super(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0)); }

        static WxaSocket open() {
            WxaSocket s = new WxaSocket();
            s.setReuseAddr(true);
            s.start();
            try {
                if (!s.started.await(10, java.util.concurrent.TimeUnit.SECONDS)) throw new IllegalStateException("wxa socket did not start");
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            return s;
        }

        void close() {
            try {
                stop(1000);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }

        @Override public void onOpen(org.java_websocket.WebSocket conn, org.java_websocket.handshake.ClientHandshake handshake) { }
        @Override public void onClose(org.java_websocket.WebSocket conn, int code, String reason, boolean remote) { }
        @Override public void onError(org.java_websocket.WebSocket conn, Exception ex) { if (conn == null) started.countDown(); }
        @Override public void onStart() { started.countDown(); }

        @Override
        public void onMessage(org.java_websocket.WebSocket conn, String message) {
            received.add(message);
            JsonObject m;
            try {
                m = JsonParser.parseString(message).getAsJsonObject();
            } catch (RuntimeException e) {
                return;
            }
            String op = m.has("op") ? m.get("op").getAsString() : "";
            JsonObject rsp = new JsonObject();
            rsp.addProperty("op", op + "-rsp");
            rsp.addProperty("status", 0);
            if (m.has("callId")) rsp.add("callId", m.get("callId"));
            if (op.equals("getidentifyingcode")) {
                rsp.addProperty("identifyCode", String.valueOf(codes.incrementAndGet()));
                rsp.addProperty("validity", 180);
            } else if (!op.equals("login") && !op.equals("reportstatus")) {
                return;
            }
            conn.send(rsp.toString());
        }
    }
}
