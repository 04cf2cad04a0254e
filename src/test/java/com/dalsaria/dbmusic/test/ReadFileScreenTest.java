package com.dalsaria.dbmusic.test;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** Job 17.4: ReadTestActivity, started with a file's path, shows that file's text. */
@RunWith(RobolectricTestRunner.class)
public class ReadFileScreenTest {
    @Test
    public void showsFileText() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File file = new File(app.getFilesDir(), "crash-17-4.txt");
        Files.write(file.toPath(), "line one\nline two".getBytes(StandardCharsets.UTF_8));

        // TestActivity opens it from its own screen.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ReadTestActivity.start(from, file.getAbsolutePath());
        Intent intent = shadowOf(from).getNextStartedActivity();
        ReadTestActivity activity = Robolectric.buildActivity(ReadTestActivity.class, intent).setup().get();
        for (long end = System.currentTimeMillis() + 5000; System.currentTimeMillis() < end
                && activity.binding.text.getText().length() == 0; ) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertEquals("line one\nline two", activity.binding.text.getText().toString().trim());
    }
}
