package com.dalsaria.dbmusic.model.set.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.model.http.response.set.SettingInfoResponse;
import com.dalsaria.update.view.UpdateDialog;
import com.zenderex.gamma.callback.SuccessCallback;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

import app.base.util.ClickUtils;
import app.core.AppCore;
import app.channel.ChannelManager;
import app.helper.UpdateChecker;
import app.screens.BackendCase;
import app.screens.Remote;
import standin.update.UpdateServer;

/**
 * The settings screen's about page shows the app's version; OK on it asks the update server, which offers
 * a newer version, and opens the update dialog; OK on feedback opens the log page. The focused row, grown, is drawn whole.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-xhdpi")
public class AboutPageTest extends BackendCase {

    @Rule
    public final Remote remote = new Remote();

    private UpdateServer updates;

    @Before
    public void startUpdates() {
        updates = UpdateServer.start(0);
        System.setProperty("standin.update", updates.url());
    }

    @After
    public void stopUpdates() {
        System.clearProperty("standin.update");
        updates.stop();
    }

    @Test
    public void okChecksForUpdatesAndOpensFeedback() {
        ChannelManager.cachedChannel = null; // the manifest's channel (on one an earlier test left cached the update row may do nothing)
        updates.setLatest(100000, false);
        SetActivity set = Robolectric.buildActivity(SetActivity.class).setup().get();
        View window = set.getWindow().getDecorView();
        await("title bar", () -> window.findFocus() != null);
        for (int i = 0; i < 3; i++) Remote.press(window, KeyEvent.KEYCODE_DPAD_RIGHT);
        await("about", () -> set.getSupportFragmentManager().findFragmentByTag(set.getString(R.string.about_dalsaria_music)) instanceof AboutFragment);
        Remote.press(window, KeyEvent.KEYCODE_DPAD_DOWN);
        assertTrue(row(window), row(window).endsWith(" 1.0")); // the manifest's versionName

        shadowOf(set).clearNextStartedActivities();
        ClickUtils.isFastClickWithin(Long.MIN_VALUE); // drops a press time an earlier test left on its own clock
        ShadowSystemClock.advanceBy(Duration.ofSeconds(5));
        Remote.press(window, KeyEvent.KEYCODE_DPAD_CENTER);
        await("update dialog", () -> UpdateChecker.updateAvailable && shadowOf(set).peekNextStartedActivity() != null);
        assertEquals(UpdateDialog.class.getName(), shadowOf(set).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1, updates.checks().size());

        Remote.press(window, KeyEvent.KEYCODE_DPAD_DOWN);
        assertEquals("问题反馈", row(window));
        Remote.press(window, KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals(LogCatActivity.class.getName(), shadowOf(set).getNextStartedActivity().getComponent().getClassName());

        Remote.press(window, KeyEvent.KEYCODE_DPAD_DOWN);
        assertEquals("清除缓存", row(window));
        View grown = window.findFocus();
        Rect drawn = new Rect();
        assertTrue(grown.getGlobalVisibleRect(drawn));
        assertEquals(1.1f, grown.getScaleX(), 0.001f);
        assertTrue("the focused row, grown to " + grown.getWidth() * grown.getScaleX() + "x" + grown.getHeight() * grown.getScaleY() + ", is drawn whole, not cut to " + drawn,
                drawn.width() >= (int) (grown.getWidth() * grown.getScaleX()) && drawn.height() >= (int) (grown.getHeight() * grown.getScaleY()));
    }

    @Test
    public void feedbackPageOpensBeforeTheSettingInfoArrives() {
        SettingInfoResponse.SettingInfoBean stored = AppCore.getInstance().getStorage().getSettingInfo();
        AppCore.getInstance().getStorage().setSettingInfo(null); // the backend's setting info not fetched yet
        try {
            LogCatActivity page = Robolectric.buildActivity(LogCatActivity.class).setup().get();
            await("the feedback page", () -> page.viewDelegate.getCurrentCallback() == SuccessCallback.class);
        } finally {
            AppCore.getInstance().getStorage().setSettingInfo(stored);
        }
    }

    /** The text on the focused about row. */
    static String row(View window) {
        return ((TextView) window.findFocus().findViewById(R.id.view_rectangle_type_title)).getText().toString();
    }
}
