package app.helper;

import static org.junit.Assert.assertTrue;

import com.dalsaria.dbmusic.model.file.FileStructure;
import com.zenderex.logupdate.LogLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import app.core.AppCore;
import app.start.Started;

/**
 * The start's log-collector task configures the log loader to write into the app's logcat directory,
 * the directory the log screen uploads from.
 */
@RunWith(RobolectricTestRunner.class)
public class LogCollectionTest {
    @Test
    public void collectorWritesIntoLogcatDir() throws Exception {
        Started.await();
        // run again for this test's Application (the loader is process-wide)
        LogSetup.createLogCollectorTask().run();
        LogLoader.write("collected line from the log test");
        File dir = AppCore.getInstance().getDatabase().getDir(FileStructure.LOGCAT);
        boolean found = false;
        File[] files = dir.listFiles();
        for (File file : files == null ? new File[0] : files) {
            found |= file.isFile() && new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)
                    .contains("collected line from the log test");
        }
        assertTrue("line not in " + dir, found);
    }
}
