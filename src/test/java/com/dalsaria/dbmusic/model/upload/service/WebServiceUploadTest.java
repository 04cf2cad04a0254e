package com.dalsaria.dbmusic.model.upload.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;

import com.dalsaria.dbmusic.databinding.ActivityLocalAreaNetBinding;
import com.dalsaria.dbmusic.model.upload.areanet.LocalAreaNetActivity;

import com.dalsaria.dbmusic.model.file.FileStructure;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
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
 * The LAN upload screen starts the web server and shows, placed apart, its title, the two steps, the
 * server's address and its QR code; the page the address serves takes a picture posted from a phone browser into
 * the FAST_FILE directory.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-xhdpi")
public class WebServiceUploadTest {

    @Test
    public void screenShowsTheAddressAndAPostedPictureIsStored() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppCore.getInstance().init2(app);
        ActivityController<LocalAreaNetActivity> screen = Robolectric.buildActivity(LocalAreaNetActivity.class).setup();
        try {
            ActivityLocalAreaNetBinding shown = screen.get().AreaBinding;
            long deadline = System.currentTimeMillis() + 10000;
            while (shown.urlText.getText().length() == 0 && System.currentTimeMillis() < deadline) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(50);
            }
            String address = shown.urlText.getText().toString(); // ip:port
            String base = "http://127.0.0.1" + address.substring(address.lastIndexOf(':'));
            assertEquals("局域网快传", shown.titleText.getText().toString());
            View[] placed = {shown.titleText, shown.firstLabel, shown.secondLabel, shown.thirdLabel, shown.fourthLabel,
                    shown.urlText, shown.qrImage, shown.hintText};
            for (int i = 0; i < placed.length; i++) {
                assertTrue("not shown: " + placed[i], placed[i].isShown() && placed[i].getHeight() > 0);
                if (placed[i] instanceof TextView) {
                    assertTrue("no words: " + placed[i], ((TextView) placed[i]).getText().length() > 0);
                }
                for (int j = 0; j < i; j++) {
                    assertFalse(placed[i] + " over " + placed[j], Rect.intersects(onScreen(placed[i]), onScreen(placed[j])));
                }
            }

            String page = null;
            deadline = System.currentTimeMillis() + 10000;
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
            screen.pause().stop().destroy();
        }
    }

    private static Rect onScreen(View view) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        return new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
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
