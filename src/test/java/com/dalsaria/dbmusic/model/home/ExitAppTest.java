// Row 1.8
package com.dalsaria.dbmusic.model.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.KeyEvent;

import com.dalsaria.dbmusic.model.home.ui.MainActivityV2;
import com.dalsaria.dbmusic.model.server.InitService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import app.core.AppCore;
import app.core.AppManager;

/**
 * Job 1.8: BACK on the main menu opens the exit dialog; its exit button closes the main screen and, with
 * background play on (the branch that never reaches the process kill), the app's teardown stops InitService.
 * No backend is set, so the dialog shows its empty state.
 */
@RunWith(RobolectricTestRunner.class)
public class ExitAppTest {

    @Test
    public void exitButtonClosesMainAndStopsInitService() {
        Application app = RuntimeEnvironment.getApplication();
        AppManager.getInstance().getTitle(); // clear cache: no exit ad kept from an earlier run
        MainActivityV2 main = Robolectric.buildActivity(MainActivityV2.class).create().start().postCreate(null).resume().get();
        ShadowLooper.idleMainLooper();
        while (shadowOf(app).getNextStoppedService() != null) { }

        main.onBackPressed();
        ShadowLooper.idleMainLooper();
        assertTrue(main.adDialog.isShowing());
        AppCore.getInstance().getPlaylistStore().setAutoPlay(true);
        assertTrue(AppCore.getInstance().getPlaylistStore().isEnabled());
        // the remote's OK key, which is how this button takes a press
        main.adDialog.exitButton.dispatchKeyEventPreIme(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
        main.adDialog.exitButton.dispatchKeyEventPreIme(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER));
        ShadowLooper.idleMainLooper();

        Intent stopped = shadowOf(app).getNextStoppedService();
        assertEquals(InitService.class.getName(), stopped.getComponent().getClassName());
        assertTrue(main.isFinishing());
    }
}
