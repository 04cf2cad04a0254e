package com.dalsaria.dbmusic.model.my.ui;

import static org.junit.Assert.assertEquals;

import android.view.KeyEvent;
import android.view.View;

import com.dalsaria.dbmusic.model.db.pojo.SongBean;
import com.dalsaria.dbmusic.model.db.pojo.UserBean;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.core.AppCore;
import app.player.songlist.FavouriteSongsTest;
import app.screens.BackendCase;
import app.screens.Remote;
import app.screens.Screen;
import app.screens.Screens;

/**
 * My favourites (music://mylove): a signed-in user's hearted song is listed beside the favourites cover (its
 * picture, title and "Play all"), under the 歌曲 / MV / 歌手 tabs; Left from the song reaches "Play all", Right
 * returns to the song and Up from it reaches the tabs.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-xhdpi")
public class MyLoveScreenTest extends BackendCase {

    @Rule
    public final Remote remote = new Remote();

    @After
    public void signOut() {
        switchUser(new UserBean("-1"));
    }

    @Test
    public void favouritesBesideTheirCover() throws Exception {
        login("13800000370");
        SongBean song = new SongBean();
        song.setSongId("10001");
        FavouriteSongsTest.get(AppCore.getInstance().getDownloadStore().getCollectApi().collect(song));
        MyLoveActivity2 page = Robolectric.buildActivity(MyLoveActivity2.class, Screens.route("music://mylove")).setup().get();
        View root = page.getWindow().getDecorView();
        Screen.until("the song", () -> Screens.texts(page.mViewBinding.content).contains("\"Morning Rain\""));
        View cover = page.mViewBinding.cover;
        Screens.assertLaidOut(cover.findViewById(com.dalsaria.dbmusic.R.id.layout_cover_view_image), cover.findViewById(com.dalsaria.dbmusic.R.id.layout_cover_view_title),
                cover.findViewById(com.dalsaria.dbmusic.R.id.layout_cover_view_play_all_bt), page.mViewBinding.title, root.findFocus());
        assertEquals(" \"Favourites\"", Screens.texts(cover.findViewById(com.dalsaria.dbmusic.R.id.layout_cover_view_title)));

        Screen.press(page, KeyEvent.KEYCODE_DPAD_LEFT);
        assertEquals(" \"Play all\"", Screens.texts(root.findFocus()));
        Screen.press(page, KeyEvent.KEYCODE_DPAD_RIGHT);
        org.junit.Assert.assertTrue(Screens.texts(root.findFocus()), Screens.texts(root.findFocus()).startsWith(" \"Morning Rain\""));
        Screen.press(page, KeyEvent.KEYCODE_DPAD_UP);
        assertEquals(" \"歌曲\"", Screens.texts(root.findFocus()));
    }

    /** With nothing favourited each tab says so under the tabs, over the button that leads to 精选 (main menu type 2). */
    @Test
    public void nothingFavouritedSaysSo() throws Exception {
        login("13800000371");
        MyLoveActivity2 page = Robolectric.buildActivity(MyLoveActivity2.class, Screens.route("music://mylove")).setup().get();
        View root = page.getWindow().getDecorView();
        Screen.until("no songs", () -> Screens.texts(page.mViewBinding.content).contains("\"还没有喜欢的歌曲\" \"去精选看看\""));
        Screen.press(page, KeyEvent.KEYCODE_DPAD_UP, KeyEvent.KEYCODE_DPAD_RIGHT);
        Screen.until("no MVs", () -> Screens.texts(page.mViewBinding.content).contains("\"还没有喜欢的MV\" \"去精选看看\""));
        Screen.press(page, KeyEvent.KEYCODE_DPAD_RIGHT);
        Screen.until("no singers", () -> Screens.texts(page.mViewBinding.content).contains("\"还没有喜欢的歌手\" \"去精选看看\""));
        Screen.press(page, KeyEvent.KEYCODE_DPAD_DOWN);
        assertEquals(" \"去精选看看\"", Screens.texts(root.findFocus()));
        Screens.assertLaidOut(page.mViewBinding.title, ((View) root.findFocus().getParent()).findViewById(com.dalsaria.dbmusic.R.id.layout_name_tv), root.findFocus());
    }
}
