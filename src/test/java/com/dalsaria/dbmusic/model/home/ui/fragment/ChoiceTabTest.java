package com.dalsaria.dbmusic.model.home.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.dalsaria.dbmusic.model.http.entity.home.HomeBaseItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.core.AppCore;
import app.screens.BackendCase;

/**
 * Job 3.1: the featured tab shows the server's good-choose blocks, keeps them as a timed cache, and the cached copy
 * reads back as the same kinds of blocks.
 */
@RunWith(RobolectricTestRunner.class)
public class ChoiceTabTest extends BackendCase {

    @Test
    public void featuredBlocksShownAndCached() {
        Calls calls = new Calls();
        ChoicePresenter presenter = new ChoicePresenter(view(ChoiceContract.IView.class, calls));
        presenter.loadData();
        await("featured page", () -> calls.has("onRequestPageSuccess"));
        List<? extends HomeBaseItem> shown = calls.arg("onRequestData", 0);
        assertFalse(shown.isEmpty());

        await("cache", () -> AppCore.getInstance().getStorage().getTimedCache("/v1/goodChoose/getGoodChooseInfo").length() > 0);
        List<? extends HomeBaseItem> remote = first(presenter.remoteSource());
        List<? extends HomeBaseItem> cached = first(presenter.localSource());
        assertEquals(kinds(remote), kinds(cached));
    }

    private static List<String> kinds(List<? extends HomeBaseItem> items) {
        List<String> l = new ArrayList<>();
        for (HomeBaseItem i : items) l.add(i.getClass().getSimpleName());
        return l;
    }
}
