package com.dalsaria.dbmusic.model.leaderboard.fragment;

import static org.junit.Assert.assertFalse;

import com.dalsaria.dbmusic.model.http.entity.home.HomeBaseItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import app.screens.BackendCase;

/** Job 3.7: the leaderboard tab shows the ranks of /v5/top/getTopInfo. */
@RunWith(RobolectricTestRunner.class)
public class LeaderBoardTabTest extends BackendCase {

    @Test
    public void ranksLoadFromServer() {
        Calls calls = new Calls();
        new LeaderBoardPresenter(view(LeaderBoardContract.IView.class, calls)).load();
        await("ranks", () -> calls.has("onRequestData") || calls.has("onRequestPageError") || calls.has("onRequestPageNetError"));
        List<? extends HomeBaseItem> shown = calls.arg("onRequestData", 0);
        assertFalse(shown.isEmpty());
    }
}
