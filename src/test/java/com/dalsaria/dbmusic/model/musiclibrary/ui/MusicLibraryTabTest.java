package com.dalsaria.dbmusic.model.musiclibrary.ui;

import static org.junit.Assert.assertFalse;

import com.dalsaria.dbmusic.model.home.ui.fragment.ChoiceContract;
import com.dalsaria.dbmusic.model.http.entity.home.HomeBaseItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import app.screens.BackendCase;

/** Job 3.3: the music library tab shows the blocks of /v3/musicLibrary/getMusicLibraryInfo. */
@RunWith(RobolectricTestRunner.class)
public class MusicLibraryTabTest extends BackendCase {

    @Test
    public void pageLoadsFromServer() {
        Calls calls = new Calls();
        new MusicLibraryPresenter(view(ChoiceContract.IView.class, calls)).loadData();
        await("page", () -> calls.has("onRequestPageSuccess"));
        List<? extends HomeBaseItem> shown = calls.arg("onRequestData", 0);
        assertFalse(shown.isEmpty());
    }
}
