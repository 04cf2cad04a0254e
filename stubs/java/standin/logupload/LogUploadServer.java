/*
 * Stand-in for the log-upload server (com.zenderex.logupdate.LogLoader: https://baseapi.example/v1/log_oss_config and
 * /v1/log_oss_record) and the object storage it names (ALiYunLogLoadStrategy: HTTP PUT of the file to host/fileKey).
 * JDK com.sun.net.httpserver. /v1/log_oss_config answers {"code":0,"data":{"host":<here>/oss,"dir":"logs"}} when
 * the headers appkey, nonce_string and sign are present (else code 401); PUT /oss/<key> keeps the bytes in memory;
 * POST /v1/log_oss_record records the upload's headers and answers {"code":0,"data":{"url":<here>/oss/<path>}}.
 * What was received: stored(), records(). The system property "standin.logupload" (set to url()) points LogLoader here.
 */
package standin.logupload;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class LogUploadServer {

    private final HttpServer server;
    private final Map<String, byte[]> stored = new ConcurrentHashMap<>();
    private final List<Map<String, String>> records = new CopyOnWriteArrayList<>();

    private LogUploadServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static LogUploadServer start(int port) {
        try {
            return new LogUploadServer(port);
        } catch (IOException e) {
            throw new IllegalStateException("log-upload stand-in did not start", e);
        }
    }

    public String url() { return "http://127.0.0.1:" + server.getAddress().getPort(); }

    public void stop() { server.stop(0); }

    /** Files put into the storage, by key (the path after /oss/). */
    public Map<String, byte[]> stored() { return stored; }

    /** Headers of each /v1/log_oss_record call, oldest first. */
    public List<Map<String, String>> records() { return records; }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        byte[] body = readAll(ex.getRequestBody());
        if (path.equals("/v1/log_oss_config")) {
            if (!signed(ex)) {
                send(ex, 200, "{\"code\":401,\"msg\":\"unsigned\"}");
                return;
            }
            send(ex, 200, "{\"code\":0,\"msg\":\"ok\",\"data\":{\"host\":\"" + url() + "/oss\",\"dir\":\"logs\"}}");
        } else if (path.startsWith("/oss/") && "PUT".equals(ex.getRequestMethod())) {
            stored.put(path.substring("/oss/".length()), body);
            send(ex, 200, "");
        } else if (path.equals("/v1/log_oss_record")) {
            if (!signed(ex)) {
                send(ex, 200, "{\"code\":401,\"msg\":\"unsigned\"}");
                return;
            }
            Map<String, String> record = new LinkedHashMap<>();
            for (String h : new String[]{"package_name", "uuid", "date", "appkey", "path"}) {
                record.put(h, ex.getRequestHeaders().getFirst(h));
            }
            records.add(record);
            send(ex, 200, "{\"code\":0,\"msg\":\"ok\",\"data\":{\"url\":\"" + url() + "/oss/" + record.get("path") + "\"}}");
        } else {
            send(ex, 404, "{\"code\":404,\"msg\":\"unknown path\"}");
        }
    }

    private static boolean signed(HttpExchange ex) {
        for (String h : new String[]{"appkey", "nonce_string", "sign"}) {
            String v = ex.getRequestHeaders().getFirst(h);
            if (v == null || v.isEmpty()) return false;
        }
        return true;
    }

    private static void send(HttpExchange ex, int code, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
        ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) { out.write(bytes); }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) != -1) bos.write(buf, 0, n);
        return bos.toByteArray();
    }

    public static void main(String[] args) {
        System.out.println(start(args.length > 0 ? Integer.parseInt(args[0]) : 8091).url());
    }
}
