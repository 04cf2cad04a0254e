package com.dalsaria.dbmusic.model.search.ui.fragment;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dalsaria.dbmusic.model.db.pojo.SongBean;
import com.dalsaria.dbmusic.model.play.SongDataFactorys;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import app.paging.DataSource2;
import app.screens.BackendCase;

/** Job 4.1: typing a keyword shows search tips (/v1/search/tip/) and the keyword's songs (/v1/search/song/, type 63). */
@RunWith(RobolectricTestRunner.class)
public class TextSearchTest extends BackendCase {

    @Test
    public void tipsAndSongsForKeyword() {
        Calls calls = new Calls();
        new RecommendPresenter(view(RecommendContract.IView.class, calls)).loadTips("Rain");
        await("tips", () -> calls.has("onRequestTips") || calls.has("onRequestPageError") || calls.has("onRequestPageEmpty"));
        assertFalse(((List<?>) calls.arg("onRequestTips", 0)).isEmpty());

        DataSource2<SongBean> search = new SongDataFactorys().createData(63);
        search.setKeyword("Rain");
        List<SongBean> songs = firstPage(search);
        assertFalse(songs.isEmpty());
        for (SongBean s : songs) assertTrue(s.getSongName(), s.getSongName().toLowerCase().contains("rain"));
    }
}
