package com.dalsaria.dbmusic.model.play.ui.screensaver;

import static org.junit.Assert.assertFalse;

import android.os.Bundle;

import com.dalsaria.dbmusic.model.db.pojo.SongBean;
import com.dalsaria.dbmusic.model.play.SongDataFactorys;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.paging.DataSource2;
import app.screens.BackendCase;

/** With nothing playing, the screensaver's random-listen source (type 66) loads songs from /v2/randListen/getRandListenSongs. */
@RunWith(RobolectricTestRunner.class)
public class ScreensaverRandomListenTest extends BackendCase {

    @Test
    public void randomListenLoadsSongsWithoutParameters() {
        DataSource2<SongBean> source = new SongDataFactorys().createData(66);
        source.restoreState(new Bundle());
        assertFalse(firstPage(source).isEmpty());
    }
}
