package com.dalsaria.dbmusic.model.home.ui.fragment;

import static org.junit.Assert.assertFalse;

import com.dalsaria.dbmusic.model.http.entity.home.HomeBaseItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import app.screens.BackendCase;

/** Job 3.2: with nothing cached the find tab loads its tiles from the server. */
@RunWith(RobolectricTestRunner.class)
public class FindTabTest extends BackendCase {

    @Test
    public void tilesLoadFromServer() {
        Calls calls = new Calls();
        new FindPresenter(view(FindContract.IView.class, calls)).loadData();
        await("find page", () -> calls.has("onRequestData") || calls.has("onRequestPageError") || calls.has("onRequestPageEmpty"));
        List<? extends HomeBaseItem> shown = calls.arg("onRequestData", 0);
        assertFalse(shown.isEmpty());
    }
}
