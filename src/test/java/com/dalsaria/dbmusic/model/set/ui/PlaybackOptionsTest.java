package com.dalsaria.dbmusic.model.set.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.model.db.pojo.UserBean;
import com.dalsaria.dbmusic.model.home.ui.MainActivityV2;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import app.channel.ChannelManager;
import app.core.AppCore;
import app.data.repository.UserSettings;
import app.player.songlist.FavouriteSongsTest;
import app.screens.GatewayCase;
import app.screens.Remote;
import app.screens.Screen;
import app.screens.Screens;
import app.start.Started;

/**
 * On the older settings screen the user turns KTV recording on (playback options), then MV first and
 * background play on (player options) with DPAD and OK; each is stored on the box, and leaving the screen saves the
 * background-play choice to the user's settings on the backend. At a start (music://main), InitService's sync stores
 * the user's settings from the backend on the box (after refreshing the user with the vendor SDK, on the gateway).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-xhdpi")
public class PlaybackOptionsTest extends GatewayCase {

    @Rule
    public final Remote remote = new Remote();

    @After
    public void restore() {
        AppCore.getInstance().getStorage().setKtvRecordState(false);
        AppCore.getInstance().getStorage().resetPlayModeView();
        AppCore.getInstance().getPlaylistStore().setSleepTimer(2);
        AppCore.getInstance().getPlaylistStore().setSpeed(2); // a new user's quality, screensaver start time and type
        AppCore.getInstance().getPlaylistStore().setScreensaverStartTime(30);
        AppCore.getInstance().getPlaylistStore().setQuality(5);
        switchUser(new UserBean("-1"));
    }

    @Test
    public void optionsChosenWithOkAreStoredAndSaved() throws Exception {
        ChannelManager.cachedChannel = null; // the manifest's channel (a restricted one an earlier test left cached drops background play)
        login("13800000061");
        AppCore.getInstance().getStorage().setKtvRecordState(false);
        AppCore.getInstance().getStorage().resetPlayModeView();
        ActivityController<SetActivity> screen = Robolectric.buildActivity(SetActivity.class).setup();
        View window = screen.get().getWindow().getDecorView();
        await("title bar", () -> window.findFocus() != null);

        Remote.press(window, KeyEvent.KEYCODE_DPAD_DOWN); // KTV recording: off
        Remote.press(window, KeyEvent.KEYCODE_DPAD_RIGHT);
        ok(window, "打开");
        assertTrue(AppCore.getInstance().getStorage().isKtvRecordState());

        Remote.press(window, KeyEvent.KEYCODE_DPAD_LEFT);
        Remote.press(window, KeyEvent.KEYCODE_DPAD_UP); // back to the title bar
        Remote.press(window, KeyEvent.KEYCODE_DPAD_RIGHT); // player options
        Remote.press(window, KeyEvent.KEYCODE_DPAD_DOWN);
        focused(window, "音频解码方式"); // a row of one option
        for (int i = 0; i < 2; i++) Remote.press(window, KeyEvent.KEYCODE_DPAD_DOWN); // MV decoder, MV
        ok(window, "优先播放MV");
        assertTrue(AppCore.getInstance().getStorage().isMvPriority());
        Remote.press(window, KeyEvent.KEYCODE_DPAD_DOWN); // background play
        ok(window, "开启");
        assertTrue(AppCore.getInstance().getPlaylistStore().isEnabled());
        assertFalse(server.requestLog().stream().anyMatch(l -> l.contains("saveUserSetting")));

        screen.pause().stop().destroy();
        await("saved", () -> server.requestLog().stream().anyMatch(l -> l.contains("/v1/userSetting/saveUserSetting") && l.contains("background_play=1")));
        assertEquals(1, FavouriteSongsTest.get(AppCore.getInstance().getDownloadStore().getUserApi().requestUserSetting().firstOrError()).getData().getBackgroundPlay());
    }

    @Test
    public void startSyncStoresTheBackendsSettings() throws Exception {
        Started.await();
        UserBean user = login("13800000062");
        new java.net.URL(server.url() + "/v1/userSetting/saveUserSetting?token=" + user.getToken()
                + "&sing_quality=1&background_play=1&screensaver_start_time=60&screensaver=0").openStream().close();
        UserSettings store = AppCore.getInstance().getPlaylistStore();
        store.setQuality(5); // the box's screensaver type before the sync: a new user's
        int playMode = store.getPlayMode();
        ActivityController<MainActivityV2> main = Robolectric.buildActivity(MainActivityV2.class, Screens.route("music://main")).setup();
        try {
            Screen.until("the sync's last setting, the screensaver type", () -> store.getVolume() == 0);
            assertEquals("quality", 1, store.getSpeed());
            assertEquals("background play", 1, store.getUserAndSetMap().getBackgroundPlay());
            assertEquals("screensaver start time", 60, store.getSleepTimer());
            assertEquals("play mode", playMode, store.getPlayMode());
        } finally {
            main.pause().stop().destroy();
        }
    }

    @Test
    public void savingBackgroundPlayKeepsTheOtherSettings() throws Exception {
        ChannelManager.cachedChannel = null; // the manifest's channel (a restricted one an earlier test left cached drops background play)
        UserBean user = login("13800000063");
        new java.net.URL(server.url() + "/v1/userSetting/saveUserSetting?token=" + user.getToken()
                + "&sing_quality=1&background_play=2&screensaver_start_time=60&screensaver=2").openStream().close();
        UserSettings store = AppCore.getInstance().getPlaylistStore(); // the same settings on the box
        store.setSpeed(1);
        store.setSleepTimer(2);
        store.setScreensaverStartTime(60);
        store.setQuality(2);
        ActivityController<SetActivity> screen = Robolectric.buildActivity(SetActivity.class).setup();
        View window = screen.get().getWindow().getDecorView();
        await("title bar", () -> window.findFocus() != null);

        Remote.press(window, KeyEvent.KEYCODE_DPAD_RIGHT); // player options
        Remote.press(window, KeyEvent.KEYCODE_DPAD_DOWN);
        focused(window, "音频解码方式");
        for (int i = 0; i < 3; i++) Remote.press(window, KeyEvent.KEYCODE_DPAD_DOWN); // MV decoder, MV, background play
        ok(window, "开启");

        screen.pause().stop().destroy();
        await("saved", () -> server.requestLog().stream().anyMatch(l -> l.contains("/v1/userSetting/saveUserSetting") && l.contains("background_play=1")));
        com.dalsaria.dbmusic.model.db.pojo.SetBean saved = FavouriteSongsTest.get(AppCore.getInstance().getDownloadStore().getUserApi().requestUserSetting().firstOrError()).getData();
        assertEquals("background play", 1, saved.getBackgroundPlay());
        assertEquals("quality", 1, saved.getBitRate());
        assertEquals("screensaver start time", 60, saved.getScreensaverStartTime());
        assertEquals("screensaver type", 2, saved.getScreensaverType());
    }

    /** OK on the focused option, which must be the one of that name. */
    private static void ok(View window, String option) {
        focused(window, option);
        Remote.press(window, KeyEvent.KEYCODE_DPAD_CENTER);
    }

    /** The focused option is the one of that name, grown on focus and drawn whole (its row and list cut none of it). */
    private static void focused(View window, String option) {
        assertEquals(option, focusedOption(window));
        View focused = window.findFocus();
        Rect shown = new Rect();
        focused.getGlobalVisibleRect(shown);
        assertTrue(option + " grown " + focused.getScaleX() + " and drawn whole: " + shown, focused.getScaleX() > 1.05f
                && shown.width() >= focused.getWidth() * focused.getScaleX() && shown.height() >= focused.getHeight() * focused.getScaleY());
    }

    private static String focusedOption(View window) {
        View focused = window.findFocus();
        TextView title = focused == null ? null : focused.findViewById(R.id.view_rectangle_type_title);
        return title == null ? null : title.getText().toString();
    }
}
