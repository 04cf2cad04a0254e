package com.dalsaria.dbmusic.model.play;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.os.Bundle;

import com.dalsaria.dbmusic.model.db.pojo.SongBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import app.paging.DataSource2;
import app.screens.BackendCase;

/** Job 3.12: the second-level song list loads a playlist (type 3), an album (type 5) and a singer's songs (type 60) by id. */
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

    static DataSource2<SongBean> source(SongDataFactorys factory, int type, String id) {
        DataSource2<SongBean> source = factory.createData(type);
        Bundle b = new Bundle();
        b.putString("id", id);
        source.restoreState(b);
        return source;
    }
}
