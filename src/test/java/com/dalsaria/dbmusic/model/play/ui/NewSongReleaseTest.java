package com.dalsaria.dbmusic.model.play.ui;

import static org.junit.Assert.assertFalse;

import android.os.Bundle;

import com.dalsaria.dbmusic.model.db.pojo.SongBean;
import com.dalsaria.dbmusic.model.play.SongDataFactorys;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import app.paging.DataSource2;
import app.screens.BackendCase;

/** Job 3.11: the new-song page lists the release titles and a title's songs load as a song list (type 69). */
@RunWith(RobolectricTestRunner.class)
public class NewSongReleaseTest extends BackendCase {

    @Test
    public void titlesAndTheirSongsLoad() {
        NewSongReleasePresenter model = new NewSongReleasePresenter(RuntimeEnvironment.getApplication());
        model.fetchNewSongs();
        await("titles", () -> model.getNewSongs().getValue() != null);
        assertFalse(model.getNewSongs().getValue().isEmpty());

        DataSource2<SongBean> songs = new SongDataFactorys().createData(69);
        Bundle b = new Bundle();
        b.putString("id", String.valueOf(model.getNewSongs().getValue().get(0).getTop_id()));
        songs.restoreState(b);
        assertFalse(firstPage(songs).isEmpty());
    }
}
