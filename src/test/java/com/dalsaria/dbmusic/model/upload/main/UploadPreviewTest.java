package com.dalsaria.dbmusic.model.upload.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import com.dalsaria.dbmusic.model.bean.rxbus.RxDownPicSuccessEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import app.ui.anim.RxBus;

/**
 * UploadPreViewActivity, launched with the uploaded pictures and a position, shows the picture over the
 * whole screen between two arrows and "n / size", and steps
 * with the d-pad, wrapping at both ends; a picture that arrives meanwhile is added once and shown; an empty list
 * closes it.
 */
@RunWith(RobolectricTestRunner.class)
public class UploadPreviewTest {

    private static ActivityController<UploadPreViewActivity> preview(ArrayList<String> pictures, int position) {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        UploadPreViewActivity.launch(from, pictures, position);
        Intent intent = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(UploadPreViewActivity.class, intent).setup();
    }

    @Test
    public void stepsThroughPicturesWrapping() {
        String dir = new File(System.getProperty("java.io.tmpdir")).getAbsolutePath();
        ArrayList<String> pictures = new ArrayList<>(Arrays.asList(dir + "/a.jpg", dir + "/b.jpg", dir + "/c.jpg"));
        ActivityController<UploadPreViewActivity> screen = preview(pictures, 0);
        UploadPreViewActivity activity = screen.get();
        // the picture fills the screen, with an arrow on either side
        View content = activity.findViewById(android.R.id.content);
        assertEquals(content.getWidth(), activity.previewView.getWidth());
        assertEquals(content.getHeight(), activity.previewView.getHeight());
        assertNotNull(activity.leftArrow.getDrawable());
        assertNotNull(activity.rightArrow.getDrawable());
        assertEquals("1 / 3", activity.positionText.getText().toString());
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT));
        assertEquals("3 / 3", activity.positionText.getText().toString());
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        assertEquals("1 / 3", activity.positionText.getText().toString());
        screen.pause().stop().destroy();
    }

    @Test
    public void emptyListCloses() {
        assertTrue(preview(new ArrayList<>(), 0).get().isFinishing());
    }

    @Test
    public void pictureReceivedWhilePreviewingIsAddedOnce() throws Exception {
        String dir = new File(System.getProperty("java.io.tmpdir")).getAbsolutePath();
        ActivityController<UploadPreViewActivity> screen = preview(new ArrayList<>(Arrays.asList(dir + "/a.jpg")), 0);
        UploadPreViewActivity activity = screen.get();
        assertEquals(View.GONE, activity.rightArrow.getVisibility());
        // the screen subscribes on a background scheduler: post until it hears
        for (long end = System.currentTimeMillis() + 5000; activity.dataList.size() < 2 && System.currentTimeMillis() < end; ) {
            RxBus.getInstance().post(new RxDownPicSuccessEvent(dir + "/b.jpg"));
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("2 / 2", activity.positionText.getText().toString());
        assertEquals(View.VISIBLE, activity.rightArrow.getVisibility());
        RxBus.getInstance().post(new RxDownPicSuccessEvent(dir + "/b.jpg"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, activity.dataList.size());
        screen.pause().stop().destroy();
    }
}
