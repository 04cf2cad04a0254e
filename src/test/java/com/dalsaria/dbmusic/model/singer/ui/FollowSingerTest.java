package com.dalsaria.dbmusic.model.singer.ui;

import static org.junit.Assert.assertEquals;

import com.dalsaria.dbmusic.model.http.entity.singer.SingerBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.screens.BackendCase;

/** Job 9.3: a logged-in user follows a singer (/v2/enjoySinger/singerToMyEnjoy); the singer page then shows it followed. */
@RunWith(RobolectricTestRunner.class)
public class FollowSingerTest extends BackendCase {

    @Test
    public void followedSingerShowsFollowed() throws Exception {
        login("13800000093");
        Calls calls = new Calls();
        SingerPlayPresenter presenter = new SingerPlayPresenter(view(SingerPlayContract.IView.class, calls));
        presenter.collectSinger(RuntimeEnvironment.getApplication(), 0, "s2");
        await("followed", () -> calls.has("onRequestCollectSuccess") || calls.has("cancelLoadingDialog"));
        assertEquals(1, (int) calls.arg("onRequestCollectSuccess", 0));

        presenter.loadSingerInfo("s2");
        await("singer info", () -> calls.has("onRequestSingerInfo"));
        assertEquals(1, ((SingerBean) calls.arg("onRequestSingerInfo", 0)).getIscollect());
    }
}
