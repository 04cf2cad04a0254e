package com.dalsaria.dbmusic.model.play;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.dalsaria.dbmusic.model.db.pojo.SongBean;
import com.dalsaria.dbmusic.model.play.ui.MusicPlayListActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

import app.paging.DataSource2;
import app.screens.BackendCase;
import app.screens.Remote;
import app.screens.Screens;

/**
 * The second-level song list loads a playlist (type 3), an album (type 5) and a singer's songs (type 60) by
 * id; opened with a list type that has no source, the page closes.
 */
@RunWith(RobolectricTestRunner.class)
public class SongListSourcesTest extends BackendCase {

    @Rule
    public final Remote remote = new Remote();

    @Test
    public void listsLoadByTypeAndId() {
        SongDataFactorys factory = new SongDataFactorys();
        assertFalse(firstPage(source(factory, 3, "p1")).isEmpty());
        assertFalse(firstPage(source(factory, 5, "a1")).isEmpty());
        List<SongBean> singer = firstPage(source(factory, 60, "s1"));
        assertFalse(singer.isEmpty());
        for (SongBean s : singer) assertEquals("s1", s.getSingerId());
    }

    @Test
    public void listTypeWithoutSourceClosesThePage() {
        app.router.Router.from(RuntimeEnvironment.getApplication()).route("music://playsecondlist?id=p1&type=999").start();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityController<MusicPlayListActivity> page = Robolectric.buildActivity(MusicPlayListActivity.class, intent).create();
        ShadowLooper.idleMainLooper();
        assertTrue(page.get().isFinishing());
        page.destroy();
    }

    /**
     * Down from the first row of Easy Morning (p1) walks its five rows, one a press. The list passes a repeat of the
     * same key only 100 ms after the last one it passed (DBVerticalRecyclerView reads System.currentTimeMillis): the
     * widget package is instrumented so that its clock is the test's, whose presses are 330 ms apart as a person's are.
     */
    @Test
    @Config(qualifiers = "w960dp-h540dp-land-xhdpi", instrumentedPackages = "com.dalsaria.dbmusic.business.widget.base")
    public void downWalksTheRows() {
        ActivityController<MusicPlayListActivity> page = Robolectric.buildActivity(MusicPlayListActivity.class, Screens.route("music://playsecondlist?type=3&id=p1")).setup();
        View window = page.get().getWindow().getDecorView();
        await("on 01", () -> Screens.texts(window.findFocus()).contains("Morning Rain"));
        for (int i = 0; i < 4; i++) Remote.press(window, KeyEvent.KEYCODE_DPAD_DOWN);
        assertEquals(" \"City Lights\" \"Eli Frost\" \"《Cold S...》\"", Screens.texts(window.findFocus()));
        page.pause().stop().destroy();
    }

    static DataSource2<SongBean> source(SongDataFactorys factory, int type, String id) {
        DataSource2<SongBean> source = factory.createData(type);
        Bundle b = new Bundle();
        b.putString("id", id);
        source.restoreState(b);
        return source;
    }
}
