package app.device;

import app.screens.BackendCase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import com.dalsaria.dbmusic.common.helper.DataAnalyzeHelper;
import com.zaltatro.ultimatetv.MonitorManager;
import com.zaltatro.ultimatetv.entity.PlayData;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.start.Started;
import standin.backend.BackendServer;

/**
 * The start's heartbeat sends its init report to the stats host's clientservice as topic dbcc_init with
 * the device's report fields; navigation
 * reports stay off while reporting is disabled.
 */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsReportTest extends BackendCase {
    private String posted(String topic) {
        for (String line : server.requestLog()) {
            if (line.contains("/util-servlet/clientservice") && line.contains(topic)) {
                return line;
            }
        }
        return null;
    }

    /** The heartbeat the start's last task begins, whose first tick reports at once: its init report, waited for 5 s. */
    private String heartbeatInit() throws InterruptedException {
        DataAnalyzeHelper.startHeartbeat();
        try {
            for (long end = System.currentTimeMillis() + 5000; posted("dbcc_init") == null && System.currentTimeMillis() < end; ) {
                Thread.sleep(20);
            }
        } finally {
            DataAnalyzeHelper.cancelHeartbeat();
        }
        return posted("dbcc_init");
    }

    @Test
    public void initReportIsPostedNavIsNot() throws Exception {
        Started.await();
        DbccReporter.getInstance().reportNavByMine("7", "mine", "history");
        String line = heartbeatInit();
        assertTrue("init not reported: " + server.requestLog(), line != null && line.contains("\"deviceid\""));
        assertFalse(DbccReporter.reportEnabled);
        assertTrue(posted("dbcc_nav") == null);
    }

    /** The init report carries its event, the init fields URL-encoded in its list (the list went empty: "UTF_8" is no charset). */
    @Test
    public void initReportCarriesItsEventList() throws Exception {
        Started.await();
        String line = heartbeatInit();
        java.util.regex.Matcher list = java.util.regex.Pattern.compile("\"list\":\"([^\"]*)\"").matcher(String.valueOf(line));
        assertTrue("no list in " + line, list.find());
        assertFalse("the event list is empty: " + line, list.group(1).isEmpty());
        String events = java.net.URLDecoder.decode(list.group(1), "UTF-8");
        String event = java.net.URLDecoder.decode(new org.json.JSONArray(events).getString(0), "UTF-8");
        String content = java.net.URLDecoder.decode(new org.json.JSONObject(event).getString("content"), "UTF-8");
        assertTrue(content, new org.json.JSONObject(content).getString("model").equals("dbcc_init"));
    }

    /** Two songs' play records buffered by the vendor's monitor both reach its play-data file (only the first was written). */
    @Test
    public void everyBufferedPlayRecordIsSaved() throws Exception {
        Started.await();
        MonitorManager monitor = new MonitorManager();
        File file = new File(MonitorManager.monitorDataDir, MonitorManager.PLAY_DATA_FILE_NAME);
        file.delete();
        try {
            monitor.addPlayData(new PlayData("song-1", 200, 120, "/v2/song/url", null, null, 1, 1, "high", 0));
            monitor.addPlayData(new PlayData("song-2", 180, 90, "/v2/song/url", null, null, 1, 1, "high", 0));
            // the monitor's first flush of its buffer comes 5 s after it starts
            ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
            for (long end = System.currentTimeMillis() + 5000; !file.exists() && System.currentTimeMillis() < end; ) {
                Thread.sleep(20);
            }
        } finally {
            monitor.shutdown();
            monitor.handlerThread.join(5000);
        }
        List<String> lines = Files.readAllLines(file.toPath());
        assertEquals(lines.toString(), 2, lines.size());
        assertTrue(lines.get(0).contains("song-1") && lines.get(1).contains("song-2"));
    }
}
