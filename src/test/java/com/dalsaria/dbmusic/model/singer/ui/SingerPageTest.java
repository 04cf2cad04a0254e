package com.dalsaria.dbmusic.model.singer.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.dalsaria.dbmusic.model.http.entity.singer.SingerBean;
import com.dalsaria.dbmusic.model.singer.ui.fragment.SingerAlbumContract;
import com.dalsaria.dbmusic.model.singer.ui.fragment.SingerAlbumPresenter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import app.screens.BackendCase;

/** Job 9.2: the singer page shows the singer's info (/v1/singer/info) and albums (/v1/singer/album). */
@RunWith(RobolectricTestRunner.class)
public class SingerPageTest extends BackendCase {

    @Test
    public void infoAndAlbumsLoad() {
        Calls page = new Calls();
        new SingerPlayPresenter(view(SingerPlayContract.IView.class, page)).loadSingerInfo("s1");
        await("singer info", () -> page.has("onRequestSingerInfo") || page.has("onRequestPageError"));
        assertEquals("Aria Lane", ((SingerBean) page.arg("onRequestSingerInfo", 0)).getSinger_name());

        Calls albums = new Calls();
        new SingerAlbumPresenter(view(SingerAlbumContract.IView.class, albums)).refresh("s1");
        await("albums", () -> albums.has("onRequestAlbumListData") || albums.has("onRequestPageError") || albums.has("onRequestPageEmpty"));
        assertFalse(((List<?>) albums.arg("onRequestAlbumListData", 1)).isEmpty());
    }
}
