/*
 * Stand-in for the device id server (com.dalsaria.edeviceid.DeviceIdManager.report: POST
 * http://deviceid-primary.example/index/dbid, backup deviceid-backup.example). JDK com.sun.net.httpserver.
 * Issues one id per device: the form's "dbid" when it is longer than 5 characters, else one made from the
 * reported hardware fields; the same fields always get the same id. Answer:
 * {"code":0,"msg":"ok","data":{"dbid":...,"expire":<seconds, now + 30 days>}}; an empty form gets code 1.
 * The system property "standin.deviceid" (set to hostPort()) makes Config.getHost() name this server.
 */
package standin.deviceid;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class DeviceIdServer {

    private final HttpServer server;
    private final List<Map<String, String>> reports = new CopyOnWriteArrayList<>();

    private DeviceIdServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/index/dbid", this::handle);
        server.start();
    }

    public static DeviceIdServer start(int port) {
        try {
            return new DeviceIdServer(port);
        } catch (IOException e) {
            throw new IllegalStateException("device id stand-in did not start", e);
        }
    }

    public String url() { return "http://" + hostPort(); }

    /** host:port, the form Config.getHost() returns. */
    public String hostPort() { return "127.0.0.1:" + server.getAddress().getPort(); }

    public void stop() { server.stop(0); }

    /** The forms received, oldest first. */
    public List<Map<String, String>> reports() { return reports; }

    private void handle(HttpExchange ex) throws IOException {
        Map<String, String> form = new LinkedHashMap<>();
        for (String pair : new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) form.put(pair.substring(0, eq), pair.substring(eq + 1));
        }
        reports.add(form);
        String body;
        if (form.isEmpty()) {
            body = "{\"code\":1,\"msg\":\"empty report\"}";
        } else {
            String dbid = form.getOrDefault("dbid", "");
            if (dbid.length() <= 5) {
                dbid = md5(form.get("packagename") + form.get("brand") + form.get("model") + form.get("serial")
                        + form.get("mac1") + form.get("mac2") + form.get("random"));
            }
            long expire = System.currentTimeMillis() / 1000 + 30L * 24 * 3600;
            body = "{\"code\":0,\"msg\":\"ok\",\"data\":{\"dbid\":\"" + dbid + "\",\"expire\":\"" + expire + "\"}}";
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
        ex.sendResponseHeaders(200, bytes.length);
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
}
