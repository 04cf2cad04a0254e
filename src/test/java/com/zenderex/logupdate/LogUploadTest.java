package com.zenderex.logupdate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.zenderex.logupdate.logcollect.DefaultLogCollectStrategy;
import com.zenderex.logupdate.logload.ALiYunLogLoadStrategy;
import com.zenderex.logupdate.logwrite.DatatranshubLogWriteStrategy;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import standin.logupload.LogUploadServer;

/** A log line written through LogLoader is uploaded to the log server's storage and recorded there on push. */
@RunWith(RobolectricTestRunner.class)
public class LogUploadTest {

    private LogUploadServer server;

    @Before
    public void startServer() {
        server = LogUploadServer.start(0);
        System.setProperty("standin.logupload", server.url());
    }

    @After
    public void stopServer() {
        System.clearProperty("standin.logupload");
        server.stop();
    }

    @Test
    public void pushedLogIsStoredAndRecorded() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File logDir = new File(app.getCacheDir(), "logcat-test");
        // configured the way LogSetup.setupLogCollector configures it; the view builder as LogCatActivity sets it
        LogLoader loader = LogConfiguration.create()
                .setAppkey("YOUR_LOG_APP_KEY")
                .setAppSecret("YOUR_LOG_APP_SECRET")
                .setLogCollectStrategy(new DefaultLogCollectStrategy())
                .setLogLoadStrategy(ALiYunLogLoadStrategy.Builder.create().setProjectSimpleName(app.getPackageName()).builder(app))
                .setLogWriteStrategy(new DatatranshubLogWriteStrategy(logDir.getAbsolutePath()))
                .init(app);
        loader.setLogViewBuilder(LogViewBuilder.create().setTitle("问题反馈").setUUID("device-17-1").build());

        LogLoader.write("feedback: playback stopped");
        loader.push();

        long deadline = System.currentTimeMillis() + 10000;
        while (server.records().isEmpty() && System.currentTimeMillis() < deadline) {
            Thread.sleep(50);
        }
        assertFalse("no upload recorded", server.records().isEmpty());
        assertEquals("device-17-1", server.records().get(0).get("uuid"));
        boolean found = false;
        for (Map.Entry<String, byte[]> e : server.stored().entrySet()) {
            found |= new String(e.getValue(), StandardCharsets.UTF_8).contains("feedback: playback stopped");
        }
        assertTrue("log line not in the stored file", found);
    }
}
