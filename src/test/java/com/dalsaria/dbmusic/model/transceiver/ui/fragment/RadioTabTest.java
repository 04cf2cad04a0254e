package com.dalsaria.dbmusic.model.transceiver.ui.fragment;

import static org.junit.Assert.assertFalse;

import com.dalsaria.dbmusic.model.http.entity.square.PlaylistGroupBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import app.screens.BackendCase;

/** Job 3.8: the radio tab shows the radio navigation of /v5/radio/nav and a nav's stations from /v5/radio/radioList. */
@RunWith(RobolectricTestRunner.class)
public class RadioTabTest extends BackendCase {

    @Test
    public void navAndStationsLoad() {
        Calls titles = new Calls();
        new TransceiverPresenter(view(TransceiverContract.IView.class, titles)).loadTitleData();
        await("radio nav", () -> titles.has("onRequestTitleData") || titles.has("onRequestPageError") || titles.has("onRequestPageEmpty"));
        List<PlaylistGroupBean> navs = titles.arg("onRequestTitleData", 0);
        assertFalse(navs.isEmpty());

        Calls list = new Calls();
        new TransceiverListPresenter(view(TransceiverListContract.IView.class, list)).loadList(navs.get(0).getGroup_id());
        await("stations", () -> list.has("onRequestList") || list.has("onRequestPageError"));
        assertFalse(((List<?>) list.arg("onRequestList", 0)).isEmpty());
    }
}
