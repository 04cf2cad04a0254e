package app.lyric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Paint;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zaltatro.framework.lyric.ILyricView;
import com.zaltatro.framework.lyric.LyricData;
import com.zaltatro.ultimatetv.util.Base64Util;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import app.lyric.style.LyricStyle;
import app.lyric.view.ProgressLineView;
import app.lyric.view.WrappedLyric;
import standin.gateway.GatewayServer;

/**
 * The KTV lyric the gateway serves (base64 KRC, saved as the accompaniment's .krc file)
 * loads into the lyric controller, and the attached view follows the play time row by row.
 */
@RunWith(RobolectricTestRunner.class)
public class LyricSyncTest {

    private GatewayServer gateway;

    @After
    public void tearDown() {
        LyricController.getInstance().release();
        if (gateway != null) {
            gateway.stop();
        }
    }

    @Test
    public void lyricRowsFollowPlayTime() throws Exception {
        gateway = GatewayServer.start(0);
        HttpURLConnection c = (HttpURLConnection) new URL(gateway.url() + "accompany/lyric").openConnection();
        c.setRequestMethod("POST");
        c.setRequestProperty("signature", "test");
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write("{\"accompany_id\":\"1001\"}".getBytes(StandardCharsets.UTF_8));
        }
        JsonObject answer = JsonParser.parseString(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        String lyric = answer.getAsJsonObject("data").get("lyric").getAsString();
        File krc = new File(RuntimeEnvironment.getApplication().getCacheDir(), "1001.krc");
        Files.write(krc.toPath(), Base64Util.decode(lyric));

        RecordingView view = new RecordingView();
        LyricController.getInstance().addLyricView(view);
        LyricErrorInfo info = LyricController.getInstance().loadLyric(krc.getAbsolutePath());

        assertFalse(String.valueOf(info), info.hasError);
        LyricData data = view.data;
        assertNotNull(data);
        assertSame(info.lyricData, data);
        assertEquals(LyricData.TYPE_KRC, data.getType());
        long[] begins = data.getRowBeginTimes();
        for (int row = 0; row < begins.length; row++) {
            long time = begins[row] + data.getRowDurations()[row] / 2;
            LyricController.getInstance().setPlayTime(time);
            assertEquals(time, view.syncedTime);
            assertEquals(row, data.getCurrentRow());
            assertEquals(data.getWords()[row].length > 0, data.getCurrentWord() >= 0);
        }
        LyricController.getInstance().setPlayTime(begins[0] - 1);
        assertEquals(-1, data.getCurrentRow());
    }

    /** A highlight index at the row's chunk count (the whole row sung) fills the progress row. */
    @Test
    public void progressRowTakesIndexPastLastChunk() {
        ProgressLineView row = new ProgressLineView(RuntimeEnvironment.getApplication(), new String[]{"la", "la"}, new LyricStyle(), 0);
        row.measureChildren(1000, 100);
        row.updateProgress(row.line.getChunks().length, 50);
        assertEquals(1f, row.progress, 0.001f);
    }

    /** A tap on a centred row's text hits the row; a tap beside the text does not. */
    @Test
    public void wrappedRowIsHitOnItsText() {
        WrappedLyric row = new WrappedLyric(RuntimeEnvironment.getApplication(), new String[]{"la", "la"}, new LyricStyle(), 0);
        row.measure(1000, 100);
        row.layout(0, 0, 1000, row.getHeight());
        assertTrue(row.isHit(500, 0));
        assertFalse(row.isHit(5, 0));
    }

    /** A lyric view that keeps what the controller gives it. */
    static class RecordingView implements ILyricView {
        LyricData data;
        long syncedTime = -1;

        @Override public LyricData getLyricData() { return data; }
        @Override public void setLyricData(LyricData d) { data = d; }
        @Override public Paint getPen() { return new Paint(); }
        @Override public float getTextSize() { return 20f; }
        @Override public boolean isLyrViewShown() { return true; }
        @Override public boolean isLyricLoaded() { return data != null; }
        @Override public void refresh() { }
        @Override public void release() { data = null; }
        @Override public void setDefaultMsg(String msg) { }
        @Override public void syncLyric2(long time) { syncedTime = time; }
    }
}
