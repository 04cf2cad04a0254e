package web.route;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.koushikdutta.async.AsyncServer;
import com.koushikdutta.async.http.server.AsyncHttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import web.route.handler.CssRoute;
import web.route.handler.FilesRoute;
import web.route.handler.ImagesRoute;
import web.route.handler.RootRoute;
import web.route.handler.ScriptsRoute;

/** The LAN web server's routes serve the upload page (phone and app variant) and the files it names. */
@RunWith(RobolectricTestRunner.class)
public class AssetRoutesTest {

    @Test
    public void uploadPageAndItsFilesAreServed() throws Exception {
        AsyncHttpServer server = new AsyncHttpServer();
        AsyncServer loop = new AsyncServer();
        for (RouteRegistrar route : new RouteRegistrar[]{new RootRoute(), new CssRoute(), new ScriptsRoute(), new ImagesRoute(), new FilesRoute()}) {
            route.register(server);
        }
        server.listen(loop, 5577);
        try {
            String base = "http://127.0.0.1:5577";
            String page = null;
            for (int i = 0; i < 100 && page == null; i++) {
                try {
                    page = get(base + "/");
                } catch (java.io.IOException notYet) {
                    Thread.sleep(50);
                }
            }
            assertTrue("upload page not served", page != null && page.contains("upload-form"));
            assertTrue(get(base + "/?request_app_file=1").contains("class=\"app\""));
            assertTrue(get(base + "/css/style.css").contains("#upload-list"));
            assertTrue(get(base + "/scripts/upload.js").contains("FormData"));
            assertTrue(get(base + "/images/upload.svg").contains("<svg"));
            assertEquals("[]", get(base + "/files"));
            HttpURLConnection missing = (HttpURLConnection) new URL(base + "/css/none.css").openConnection();
            assertEquals(404, missing.getResponseCode());
        } finally {
            server.stop();
            loop.stop();
        }
    }

    private static String get(String url) throws java.io.IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(1000);
        conn.setReadTimeout(5000);
        try (InputStream in = conn.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } finally {
            conn.disconnect();
        }
    }
}
