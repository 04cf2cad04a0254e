package com.dalsaria.dbmusic.model.home.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalsaria.dbmusic.common.widget.MMusicPlayView;
import com.dalsaria.dbmusic.model.db.pojo.SongBean;
import com.dalsaria.dbmusic.model.db.pojo.UserBean;
import com.dalsaria.dbmusic.model.play.SongDataFactorys;
import com.dalsaria.dbmusic.model.play.ui.MusicPlayListActivity;
import com.dalsaria.dbmusic.model.square.ui.activity.CustomPlaylistCategoryActivity;
import com.dalsaria.floatwindow.FloatingView;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import app.paging.DataSource2;
import app.playback.jump.PlayerManager;
import app.player.client.MusicManager;
import app.router.operate.VoiceSearchTest;
import app.screens.BackendCase;
import app.screens.Remote;
import app.screens.Screens;

/** The main screen sets up the floating mini-player, which then shows on the next screen. */
@RunWith(RobolectricTestRunner.class)
public class FloatingPlayerTest extends BackendCase {

    private ActivityController<? extends Activity> shown;

    @Test
    public void floatingPlayerFollowsToNextScreen() {
        // not made visible: the home tiles' layout_item_title is still a placeholder (see report)
        MainActivityV2 main = Robolectric.buildActivity(MainActivityV2.class).create().start().postCreate(null).resume().get();
        ShadowLooper.idleMainLooper();
        View player = FloatingView.get().getView();
        assertNotNull(player);

        android.content.Intent intent = new android.content.Intent().putExtra("id", "s1");
        android.app.Activity next = Robolectric.buildActivity(com.dalsaria.dbmusic.model.singer.ui.SingerPlayActivity.class, intent)
                .create().start().postCreate(null).resume().get();
        ShadowLooper.idleMainLooper();
        assertSame(FloatingView.getActivityRoot(next), player.getParent());
    }

    /** After a song has played, the KTV pages and the categories page show their words, pictures and focus clear of the now-playing pane. */
    @Test
    @Config(qualifiers = "w960dp-h540dp-land-xhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // words measured and pictures decoded as drawn on the box
    public void ktvPagesLieClearOfThePane() throws Exception {
        songPlayed();
        List<String> under = new ArrayList<>();
        under.addAll(underPane(Screens.route("music://ktv-singer"), "搜索"));
        under.addAll(underPane(Screens.route("music://ktv-type"), "搜索"));
        under.addAll(underPane(Screens.route("music://ktv-rank?type=104"), "Slow River", android.view.KeyEvent.KEYCODE_DPAD_UP)); // Up: the ordered button, grown by its focus
        under.addAll(underPane(new Intent(RuntimeEnvironment.getApplication(), CustomPlaylistCategoryActivity.class), "Children"));
        assertEquals("page views under the now-playing pane", "[]", under.toString());
    }

    /** After a song has played, the phone-order QR codes, the screensaver's song, all categories and an MV list lie clear of the now-playing pane. */
    @Test
    @Config(qualifiers = "w960dp-h540dp-land-xhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void qrScreensaverCategoriesAndMvPagesLieClearOfThePane() throws Exception {
        songPlayed();
        List<String> under = new ArrayList<>();
        under.addAll(underPane(Screens.route("music://ktv-qr?type=2"), ""));
        under.addAll(underPane(Screens.route("music://ktv-wan-qr"), ""));
        under.addAll(underPane(Screens.route("music://screensaver-pure-simple"), "Open Door"));
        under.addAll(underPane(Screens.route("music://songlistallcategory"), "Mood"));
        under.addAll(underPane(Screens.route("music://mvlist?id=1&type=80"), ""));
        assertEquals("page views under the now-playing pane", "[]", under.toString());
    }

    /** After a song has played, the pages with a cover column (play lists, history, a singer, a KTV list, my favourites) show it clear of the now-playing pane. */
    @Test
    @Config(qualifiers = "w960dp-h540dp-land-xhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void coverColumnsLieClearOfThePane() throws Exception {
        songPlayed();
        while (app.ktv.AppContainer.getInstance().getModelManager().nextSong() != null) { } // nothing ordered yet
        List<String> under = new ArrayList<>();
        under.addAll(underPane(Screens.route("music://playsecondlist?type=3&id=p1"), "Easy Morning"));
        under.addAll(underPane(Screens.route("music://playsecondlist?type=59&from=我的"), "Recent")); // where music://myhistory leads
        under.addAll(underPane(Screens.route("music://singer?id=s1"), "Snow Path"));
        under.addAll(underPane(Screens.route("music://ktv-list?type=102"), "已点0首"));
        under.addAll(underPane(Screens.route("music://mylove"), "Favourites"));
        assertEquals("page views under the now-playing pane", "[]", under.toString());
    }

    /** On a song list, Up to the now-playing pane, Down and at once Up again: the pane shows its names again (they stayed hidden). */
    @Test
    public void paneShowsItsNamesWhenTheFocusComesBackAtOnce() throws Exception {
        songPlayed();
        shown.pause().stop();
        shown = Robolectric.buildActivity(MusicPlayListActivity.class, Screens.route("music://playsecondlist?type=3&id=p1")).setup();
        View root = shown.get().getWindow().getDecorView();
        MMusicPlayView pane = FloatingView.get().getView();
        await("the song list", () -> Screens.texts(root).contains("Easy Morning"));
        Remote.press(root, KeyEvent.KEYCODE_DPAD_UP); // the cover's button
        Remote.press(root, KeyEvent.KEYCODE_DPAD_UP); // the pane, its names shown
        assertTrue(pane.hasFocus());
        pressAtOnce(root, KeyEvent.KEYCODE_DPAD_DOWN); // the names fold away
        pressAtOnce(root, KeyEvent.KEYCODE_DPAD_UP); // before they have folded, the pane again
        Screens.idle(1000);
        assertTrue(pane.hasFocus());
        assertEquals("the song's and singer's names show", View.VISIBLE, pane.mViewBinding.frame.getVisibility());
    }

    /** A key's down and up with no time between them (Remote.press lets the frames run after each key). */
    private static void pressAtOnce(View window, int keyCode) {
        KeyEvent down = new KeyEvent(KeyEvent.ACTION_DOWN, keyCode);
        if (!window.dispatchKeyEventPreIme(down) && !window.dispatchKeyEvent(down)) {
            View next = window.findFocus().focusSearch(keyCode == KeyEvent.KEYCODE_DPAD_UP ? View.FOCUS_UP : View.FOCUS_DOWN);
            if (next != null) next.requestFocus();
        }
        KeyEvent up = new KeyEvent(KeyEvent.ACTION_UP, keyCode);
        if (!window.dispatchKeyEventPreIme(up)) window.dispatchKeyEvent(up);
    }

    @After
    public void signOut() {
        switchUser(new UserBean("-1"));
    }

    /** Signed in, a song played and paused, the main screen adds the pane, which the next pages show. */
    private void songPlayed() throws Exception {
        app.start.ShadowFrescoNative.keepPicturesInJavaMemory(); // as the start command draws the screens
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false); // as on a TV: a page opens with a view focused
        login("13800000063");
        playAndPauseASong();
        shown = Robolectric.buildActivity(MainActivityV2.class, Screens.route("music://main")).setup();
    }

    /** Plays play list p3's first song ("Open Door" by "Dana Reed") and pauses it, as a user who has heard a song. */
    public static void playAndPauseASong() {
        MusicManager music = VoiceSearchTest.playerConnected(RuntimeEnvironment.getApplication());
        DataSource2<SongBean> source = new SongDataFactorys().createData(3);
        Bundle id = new Bundle();
        id.putString("id", "p3");
        source.restoreState(id);
        assertTrue(PlayerManager.getInstance().playList(true, 3, "p3", firstPage(source), 0));
        await("playing", music::isPlaying);
        music.pause();
    }

    /** Opens the page (after the one shown before), waits for the words given, presses the keys given, and lists its shown views with content (words, a picture, focus) that meet the pane. */
    @SuppressWarnings("unchecked")
    private List<String> underPane(Intent intent, String words, int... keys) throws Exception {
        shown.pause().stop();
        shown = Robolectric.buildActivity((Class<? extends Activity>) Class.forName(intent.getComponent().getClassName()), intent).setup();
        View root = FloatingView.getActivityRoot(shown.get()).getChildAt(0);
        View shownPane = FloatingView.get().getView();
        long opened = System.currentTimeMillis(); // the page's pictures come on the image library's threads, in real time
        await(intent.getComponent().getShortClassName() + " with " + words + " and the pane", () -> Screens.texts(root).contains(words) && shownPane.isShown()
                && System.currentTimeMillis() > opened + 2000);
        Screens.keys(keys);
        Screens.idle(2000);
        Rect pane = new Rect();
        assertTrue(shownPane.getGlobalVisibleRect(pane));
        List<String> under = new ArrayList<>();
        collect(root, pane, shown.get().getClass().getSimpleName() + " (pane " + pane.toShortString() + ")", under);
        return under;
    }

    private static void collect(View view, Rect pane, String page, List<String> under) {
        if (!view.isShown()) return;
        Rect at = new Rect();
        boolean content = view instanceof TextView ? ((TextView) view).getText().length() > 0
                : view instanceof ImageView ? ((ImageView) view).getDrawable() != null : view.isFocused();
        if (content && view.getGlobalVisibleRect(at) && Rect.intersects(at, pane)
                && (at.width() < view.getRootView().getWidth() || at.height() < view.getRootView().getHeight())) { // a backdrop lies behind all
            under.add(page + " " + view.getClass().getSimpleName() + (view.getId() > 0 ? " " + view.getResources().getResourceEntryName(view.getId()) : "")
                    + (view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "") + " " + at.toShortString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), pane, page, under);
    }
}
