package com.dalsaria.dbmusic.model.upload.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.dalsaria.dbmusic.model.file.FileStructure;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import javax.imageio.ImageIO;

import app.core.AppCore;

/**
 * Job 15.2: a picture posted to the LAN web server's /files
 * from a phone browser ends up in the FAST_FILE directory.
 */
@RunWith(RobolectricTestRunner.class)
public class WebServiceUploadTest {

    @Test
    public void uploadPageIsServedAndPostedPictureIsStored() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppCore.getInstance().init2(app);
        Intent start = new Intent(app, WebService.class).setAction(WebService.ACTION_START_WEB_SERVICE);
        ServiceController<WebService> controller = Robolectric.buildService(WebService.class, start).create().startCommand(0, 1);
        try {
            String base = "http://127.0.0.1:" + controller.get().port;
            String page = null;
            long deadline = System.currentTimeMillis() + 10000;
            while (page == null && System.currentTimeMillis() < deadline) {
                ShadowLooper.idleMainLooper();
                try {
                    page = get(base + "/");
                } catch (java.io.IOException notYet) {
                    Thread.sleep(50);
                }
            }
            assertTrue("upload page not served", page != null && page.contains("upload-form"));

            File stored = new File(AppCore.getInstance().getDatabase().getDir(FileStructure.FAST_FILE), "cover.jpg");
            assertEquals(200, postPicture(base + "/files", "cover.jpg", jpeg()));
            deadline = System.currentTimeMillis() + 10000;
            while (!stored.exists() && System.currentTimeMillis() < deadline) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(50);
            }
            assertTrue("uploaded picture not stored: " + stored, stored.exists() && stored.length() > 0);
        } finally {
            controller.destroy();
        }
    }

    private static String get(String url) throws java.io.IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(1000);
        conn.setReadTimeout(5000);
        try (InputStream in = conn.getInputStream()) {
            return new String(readAll(in), StandardCharsets.UTF_8);
        } finally {
            conn.disconnect();
        }
    }

    /** Posts the way the page's upload.js does: the URL-encoded name first, then the file. */
    private static int postPicture(String url, String name, byte[] bytes) throws Exception {
        String boundary = "----upload" + System.nanoTime();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"fileName\"\r\n\r\n"
                + URLEncoder.encode(name, "UTF-8") + "\r\n").getBytes(StandardCharsets.UTF_8));
        body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\"" + name
                + "\"\r\nContent-Type: image/jpeg\r\n\r\n").getBytes(StandardCharsets.UTF_8));
        body.write(bytes);
        body.write(("\r\n--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setDoOutput(true);
        conn.setRequestMethod("POST");
        conn.setReadTimeout(10000);
        conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        conn.setFixedLengthStreamingMode(body.size());
        try (OutputStream out = conn.getOutputStream()) {
            body.writeTo(out);
        }
        int code = conn.getResponseCode();
        conn.disconnect();
        return code;
    }

    private static byte[] jpeg() throws Exception {
        BufferedImage image = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 48; y++) {
                image.setRGB(x, y, (x * 4) << 16 | (y * 5) << 8 | 0x40);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "jpg", out);
        return out.toByteArray();
    }

    private static byte[] readAll(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) != -1) {
            bos.write(buf, 0, n);
        }
        return bos.toByteArray();
    }
}
