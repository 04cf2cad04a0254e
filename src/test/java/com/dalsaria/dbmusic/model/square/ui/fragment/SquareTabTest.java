package com.dalsaria.dbmusic.model.square.ui.fragment;

import static org.junit.Assert.assertFalse;

import com.dalsaria.dbmusic.model.http.entity.square.PlaylistCategoryBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import app.screens.BackendCase;

/** Job 3.4: the playlist square tab shows its categories and the playlists of a category from /v3/playlistSquare/*. */
@RunWith(RobolectricTestRunner.class)
public class SquareTabTest extends BackendCase {

    @Test
    public void categoriesAndTheirPlaylistsLoad() {
        Calls titles = new Calls();
        new SquarePresenter(view(SquareContract.IView.class, titles)).requestTitleData();
        await("categories", () -> titles.has("onRequestTitleData") || titles.has("onRequestPageError") || titles.has("onRequestPageEmpty"));
        List<PlaylistCategoryBean> categories = titles.arg("onRequestTitleData", 0);
        assertFalse(categories.isEmpty());

        Calls list = new Calls();
        new SquareListPresenter(view(SquareListContract.IView.class, list)).loadList(String.valueOf(categories.get(0).getCategory_id()));
        await("playlists", () -> list.has("onRequestList") || list.has("onRequestSquareListPageError") || list.has("onRequestSquareListPageEmpty"));
        assertFalse(((List<?>) list.arg("onRequestList", 2)).isEmpty());
    }
}
