/*
 * Stand-in for the update server of the update SDK (com.dalsaria.update.Update: POST
 * https://update.example/api/updated) and for its statistics hosts (StatisticsUtils: stats.example/sdk/sdktj and
 * api.example/api/down/down_analysis.php). JDK com.sun.net.httpserver + Gson. The newest version comes from
 * stubs/data/update.json (class path resource /update.json, or the file); /api/updated offers it ("needUpdate":"Yes")
 * when the form's code is lower, else answers "No"; a wrong token (md5 of appkey+code+channel) gets HTTP 403.
 * The answer's url points at /apk/<apkName> here, which serves a small placeholder file. Statistics posts are kept in
 * memory (statistics()). setLatest(code, forced) lets a test publish another version or a forced one.
 * The system property "standin.update" (set to url()) points the SDK's three hosts here.
 */
package standin.update;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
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
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class UpdateServer {

    private final HttpServer server;
    private final JsonObject latest;
    private final List<Map<String, String>> statistics = new CopyOnWriteArrayList<>();
    private final List<Map<String, String>> checks = new CopyOnWriteArrayList<>();

    private UpdateServer(int port) throws IOException {
        latest = JsonParser.parseString(readData()).getAsJsonObject();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static UpdateServer start(int port) {
        try {
            return new UpdateServer(port);
        } catch (IOException e) {
            throw new IllegalStateException("update stand-in did not start", e);
        }
    }

    public String url() { return "http://127.0.0.1:" + server.getAddress().getPort(); }

    public void stop() { server.stop(0); }

    /** A test's own call: publishes versionCode as the newest version, forced or not. */
    public void setLatest(int versionCode, boolean forced) {
        latest.addProperty("versionCode", String.valueOf(versionCode));
        latest.addProperty("forceUpdate", forced ? "1" : "0");
    }

    /** The update checks received (decoded form fields), oldest first. */
    public List<Map<String, String>> checks() { return checks; }

    /** The statistics records received (decoded form fields), oldest first. */
    public List<Map<String, String>> statistics() { return statistics; }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.equals("/api/updated")) {
                Map<String, String> form = form(ex);
                checks.add(form);
                String appkey = form.getOrDefault("appkey", ""), code = form.getOrDefault("code", ""),
                        channel = form.getOrDefault("channel", "");
                if (!md5(appkey + code + channel).equals(form.get("token"))) {
                    send(ex, 403, "{\"error\":\"bad token\"}");
                    return;
                }
                int installed;
                try {
                    installed = Integer.parseInt(code);
                } catch (NumberFormatException e) {
                    send(ex, 400, "{\"error\":\"bad code\"}");
                    return;
                }
                send(ex, 200, new Gson().toJson(answer(installed)));
            } else if (path.equals("/sdk/sdktj") || path.equals("/api/down/down_analysis.php")) {
                Map<String, String> form = form(ex);
                form.put("_path", path);
                statistics.add(form);
                send(ex, 200, "{\"code\":0}");
            } else if (path.startsWith("/apk/")) {
                byte[] apk = ("placeholder update package " + path).getBytes(StandardCharsets.UTF_8);
                ex.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
                ex.sendResponseHeaders(200, apk.length);
                try (OutputStream out = ex.getResponseBody()) { out.write(apk); }
            } else {
                send(ex, 404, "{\"error\":\"unknown path\"}");
            }
        } catch (Exception e) {
            send(ex, 500, "{\"error\":\"" + e.getClass().getSimpleName() + "\"}");
        }
    }

    private JsonObject answer(int installed) {
        JsonObject info = latest.deepCopy();
        int newest = Integer.parseInt(info.get("versionCode").getAsString());
        info.addProperty("needUpdate", newest > installed ? "Yes" : "No");
        info.addProperty("url", url() + "/apk/" + info.remove("apkName").getAsString());
        JsonObject market = new JsonObject();
        market.addProperty("packageName", info.remove("marketPackage").getAsString());
        info.add("marketInfo", market);
        return info;
    }

    private static Map<String, String> form(HttpExchange ex) throws IOException {
        Map<String, String> form = new LinkedHashMap<>();
        String body = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return form;
    }

    private static void send(HttpExchange ex, int code, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) { out.write(bytes); }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) != -1) bos.write(buf, 0, n);
        return bos.toByteArray();
    }

    private static String md5(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String readData() throws IOException {
        String p = System.getProperty("standin.update.data");
        if (p != null) return new String(Files.readAllBytes(Paths.get(p)), StandardCharsets.UTF_8);
        try (InputStream in = UpdateServer.class.getResourceAsStream("/update.json")) {
            if (in != null) return new String(readAll(in), StandardCharsets.UTF_8);
        }
        Path dir = Paths.get("").toAbsolutePath();
        for (int i = 0; i < 4 && dir != null; i++, dir = dir.getParent()) {
            if (Files.exists(dir.resolve("stubs/data/update.json"))) {
                return new String(Files.readAllBytes(dir.resolve("stubs/data/update.json")), StandardCharsets.UTF_8);
            }
        }
        throw new IllegalStateException("stubs/data/update.json not found; set -Dstandin.update.data");
    }

    public static void main(String[] args) {
        UpdateServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8090);
        System.out.println(s.url());
    }
}
