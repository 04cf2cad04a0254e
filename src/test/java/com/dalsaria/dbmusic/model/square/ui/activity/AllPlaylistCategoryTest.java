package com.dalsaria.dbmusic.model.square.ui.activity;

import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import app.screens.BackendCase;

/** Job 3.5: the all-categories page lists the playlist groups of /v3/playlistSquare/getAllPlaylistCategory. */
@RunWith(RobolectricTestRunner.class)
public class AllPlaylistCategoryTest extends BackendCase {

    @Test
    public void groupsLoad() {
        Calls calls = new Calls();
        new SongListAllCategoryPresenter(view(SongListAllCategoryContract.IView.class, calls)).loadAllCategories();
        await("groups", () -> calls.has("onRequestAllPlaylistCategory") || calls.has("onRequestPageError") || calls.has("onRequestPageEmpty"));
        assertFalse(((List<?>) calls.arg("onRequestAllPlaylistCategory", 0)).isEmpty());
    }
}
