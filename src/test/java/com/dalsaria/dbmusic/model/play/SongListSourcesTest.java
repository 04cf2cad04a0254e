package com.dalsaria.dbmusic.model.play;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;

import com.dalsaria.dbmusic.model.db.pojo.SongBean;
import com.dalsaria.dbmusic.model.play.ui.MusicPlayListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

import app.paging.DataSource2;
import app.screens.BackendCase;

/**
 * Job 3.12: the second-level song list loads a playlist (type 3), an album (type 5) and a singer's songs (type 60) by
 * id; opened with a list type that has no source, the page closes.
 */
@RunWith(RobolectricTestRunner.class)
public class SongListSourcesTest extends BackendCase {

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

    static DataSource2<SongBean> source(SongDataFactorys factory, int type, String id) {
        DataSource2<SongBean> source = factory.createData(type);
        Bundle b = new Bundle();
        b.putString("id", id);
        source.restoreState(b);
        return source;
    }
}
