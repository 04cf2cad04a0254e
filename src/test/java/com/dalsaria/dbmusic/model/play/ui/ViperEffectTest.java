// Rows 5.8, 5.3
package com.dalsaria.dbmusic.model.play.ui;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.View;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.model.db.pojo.UserBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import app.core.AppCore;
import app.playback.jump.PlayerFacadeTest;
import app.playback.jump.PlayerManager;
import app.player.client.MusicManager;
import app.screens.BackendCase;
import app.screens.Remote;
import app.screens.Screens;

/**
 * The song player as a list opens it (playlist p1, Easy Morning, OK on its first song 10001, Morning Rain); Down to the
 * 播放台 row's 蝰蛇音效, OK: the effects cover the player with a background of their own. Down, Down, OK on "Viper pure
 * vocals" stores effect 3 and switches the song to player 3, where the same song plays on from where it was.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ViperEffectTest extends BackendCase {

    @Rule
    public final Remote remote = new Remote();

    MusicManager music;
    ActivityController<MusicPlayActivity> shown;
    View root;

    @Before
    public void guest() {
        switchUser(new UserBean("-1"));
    }

    @Test
    public void pureVocalsPlaysTheSongOnOverAPlainBackground() {
        open();
        Screens.keys(KeyEvent.KEYCODE_DPAD_DOWN); // the bar, on its 播放台 row
        Remote.frames(root, 300);
        for (int i = 0; i < 8 && !focused().equals(" \"蝰蛇音效\""); i++) Screens.keys(KeyEvent.KEYCODE_DPAD_RIGHT);
        Screens.keys(KeyEvent.KEYCODE_DPAD_CENTER);
        await("the effects", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_set_viper_close) != null);
        Dialog effects = ShadowDialog.getLatestDialog();
        View window = effects.getWindow().getDecorView();
        Remote.frames(window, 300);
        Bitmap drawn = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(drawn)); // the effects' window alone: what it draws between its rows covers the player
        assertTrue("the effects draw a background over the player: #" + Integer.toHexString(drawn.getPixel(10, 10)), Color.alpha(drawn.getPixel(10, 10)) >= 0xCC);

        Remote.press(window, KeyEvent.KEYCODE_DPAD_DOWN);
        Remote.press(window, KeyEvent.KEYCODE_DPAD_DOWN);
        assertTrue(Screens.texts(window.findFocus()).contains("Viper pure vocals"));
        Remote.press(window, KeyEvent.KEYCODE_DPAD_CENTER);
        await("effect 3 stored, the effects closed", () -> AppCore.getInstance().getStorage().getViperEffect() == 3 && !effects.isShowing());
        await("10001 playing on", () -> "10001".equals(music.getCurrentPlayMediaId()) && music.isPlaying());
        long at = position();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        long later = position();
        assertTrue("10001 plays on from " + at + ": " + later, "10001".equals(music.getCurrentPlayMediaId()) && music.isPlaying() && later >= at + 2000);
    }

    /** The song list by its route; OK on its first song opens the song player, which plays it. */
    void open() {
        music = PlayerFacadeTest.readyToPlay();
        AppCore.getInstance().getPlaylistStore().setQuality(0);
        MusicPlayListActivity list = Robolectric.buildActivity(MusicPlayListActivity.class, Screens.route("music://playsecondlist?type=3&id=p1")).setup().get();
        await("the list's songs", () -> Screens.texts(list.getWindow().getDecorView().findFocus()).contains("Morning Rain"));
        Remote.press(list.getWindow().getDecorView(), KeyEvent.KEYCODE_DPAD_CENTER);
        Intent[] player = new Intent[1];
        await("the player opens", () -> (player[0] = shadowOf(list).getNextStartedActivity()) != null);
        shown = Robolectric.buildActivity(MusicPlayActivity.class, player[0]).setup();
        root = shown.get().getWindow().getDecorView();
        Dialog guide = ShadowDialog.getLatestDialog(); // a new user's first song shows the guide, which closes after its countdown
        await("10001 playing", () -> (guide == null || !guide.isShowing()) && "10001".equals(music.getCurrentPlayMediaId()) && music.isPlaying());
    }

    /** Where the playing song is, as the player service answers the client. */
    long position() {
        long[] at = {-1};
        assertTrue(music.getCurrentStreamPosition(p -> at[0] = p, () -> at[0] = -2));
        await("the position", () -> at[0] != -1);
        return at[0];
    }

    String focused() {
        return root.findFocus() == null ? "" : Screens.texts(root.findFocus());
    }

    @After
    public void leave() {
        if (shown != null) shown.pause().stop().destroy();
        PlayerManager.getInstance().stop();
    }
}
