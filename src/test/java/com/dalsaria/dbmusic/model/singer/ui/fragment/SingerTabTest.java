package com.dalsaria.dbmusic.model.singer.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.dalsaria.dbmusic.model.http.entity.singer.SingerTitleBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import app.screens.BackendCase;

/** Job 9.1: the singer tab shows the singer navigation (/v5/singer/nav) and the singers of a nav (/v1/singer/list). */
@RunWith(RobolectricTestRunner.class)
public class SingerTabTest extends BackendCase {

    @Test
    public void navAndSingersLoad() {
        Calls home = new Calls();
        new SingerHomePresenter(view(SingerHomeContract.IView.class, home)).loadData();
        await("singer nav", () -> home.has("onRequestTitleData") || home.has("onRequestPageError") || home.has("onRequestPageEmpty"));
        List<SingerTitleBean> navs = home.arg("onRequestTitleData", 0);
        assertFalse(navs.isEmpty());

        String typeId = String.valueOf(navs.get(0).getSingerTypeId());
        Calls list = new Calls();
        new SingerListPresenter(view(SingerListContract.IView.class, list)).loadData(typeId);
        await("singers", () -> list.has("onRequestList") || list.has("onRequestSquareListPageError") || list.has("onRequestSquareListPageEmpty"));
        assertEquals(typeId, list.arg("onRequestList", 0));
        assertFalse(((List<?>) list.arg("onRequestList", 1)).isEmpty());
    }
}
