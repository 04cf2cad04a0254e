package com.dalsaria.dbmusic.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.dalsaria.dbmusic.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import app.start.Started;
import me.rosuh.filepicker.FilePickerActivity;

/**
 * OK on the debug test screen's view-a-file button opens the file picker's screen, which lists the external
 * storage's files; OK on one closes it with the picked path as its result, and the debug screen opens that file in
 * ReadTestActivity, which shows the file's text.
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
        ShadowActivity.IntentForResult forResult = shadowOf(test).getNextStartedActivityForResult();
        assertEquals(FilePickerActivity.class.getName(), forResult.intent.getComponent().getClassName());
        FilePickerActivity picker = Robolectric.buildActivity(FilePickerActivity.class, forResult.intent).setup().get();
        View row = null;
        ViewGroup rows = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        rows = (ViewGroup) rows.getChildAt(0);
        for (int i = 0; i < rows.getChildCount(); i++) {
            if ("crash-17-4.txt".contentEquals(((TextView) rows.getChildAt(i)).getText())) {
                row = rows.getChildAt(i);
            }
        }
        DebugKeys.ok(row);
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // the system hands the picker's result to the screen that asked for it
        shadowOf(test).receiveResult(forResult.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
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
