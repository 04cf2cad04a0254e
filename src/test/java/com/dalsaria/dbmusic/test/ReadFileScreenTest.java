package com.dalsaria.dbmusic.test;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.widget.Button;

import com.dalsaria.dbmusic.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import app.start.Started;

/**
 * Job 17.4: OK on the debug test screen's view-a-file button opens the file picker; the file picked there opens in
 * ReadTestActivity, which shows the file's text. The picker library's stand-in picks without a screen of its own
 * and sends no activity result, so the test hands the screen the picker's OK result as the system would.
 */
@RunWith(RobolectricTestRunner.class)
public class ReadFileScreenTest {
    @Test
    public void viewFileButtonOpensPickedFileInReadScreen() throws Exception {
        Started.await();
        File file = new File(Environment.getExternalStorageDirectory(), "crash-17-4.txt");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), "line one\nline two".getBytes(StandardCharsets.UTF_8));

        TestActivity test = Robolectric.buildActivity(TestActivity.class).setup().get();
        Button watch = test.findViewById(R.id.test_watch_file);
        assertEquals("查看文件", watch.getText().toString());
        DebugKeys.ok(watch);
        test.onActivityResult(10401, Activity.RESULT_OK, null);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ReadTestActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(file.getAbsolutePath(), intent.getStringExtra("path"));

        ReadTestActivity activity = Robolectric.buildActivity(ReadTestActivity.class, intent).setup().get();
        for (long end = System.currentTimeMillis() + 5000; System.currentTimeMillis() < end
                && activity.binding.text.getText().length() == 0; Thread.sleep(10)) {
            ShadowLooper.idleMainLooper();
        }
        assertEquals("line one\nline two", activity.binding.text.getText().toString().trim());
    }
}
