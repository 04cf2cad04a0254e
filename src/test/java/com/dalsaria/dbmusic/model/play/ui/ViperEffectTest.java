package com.dalsaria.dbmusic.model.play.ui;

import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.View;

import com.dalsaria.dbmusic.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import app.core.AppCore;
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

    /** The song player's steps (open, focus, leave) as SongPlayerScreenTest takes them. */
    final SongPlayerScreenTest player = new SongPlayerScreenTest();

    @Before
    public void guest() {
        player.guest();
    }

    @Test
    public void pureVocalsPlaysTheSongOnOverAPlainBackground() {
        player.open();
        MusicManager music = player.music;
        Screens.keys(KeyEvent.KEYCODE_DPAD_DOWN); // the bar, on its 播放台 row
        Remote.frames(player.root, 300);
        for (int i = 0; i < 8 && !player.focused().equals(" \"蝰蛇音效\""); i++) Screens.keys(KeyEvent.KEYCODE_DPAD_RIGHT);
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

    /** Where the playing song is, as the player service answers the client. */
    long position() {
        long[] at = {-1};
        assertTrue(player.music.getCurrentStreamPosition(p -> at[0] = p, () -> at[0] = -2));
        await("the position", () -> at[0] != -1);
        return at[0];
    }

    @After
    public void leave() {
        player.leave();
    }
}
