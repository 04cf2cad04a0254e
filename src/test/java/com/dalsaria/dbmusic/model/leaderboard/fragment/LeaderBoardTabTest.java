package com.dalsaria.dbmusic.model.leaderboard.fragment;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.dalsaria.dbmusic.model.home.ui.MainActivityV2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.screens.BackendCase;
import app.screens.HomeTabs;

/** The leaderboard tab (menu type 9) shows the ranks of /v5/top/getTopInfo; OK on a rank opens its list. */
@RunWith(RobolectricTestRunner.class)
public class LeaderBoardTabTest extends BackendCase {

    @Test
    public void rankOpensItsList() {
        MainActivityV2 main = HomeTabs.open(9);
        Intent list = HomeTabs.ok(main, HomeTabs.tile(main, HomeTabs.titled("New Songs")));
        assertEquals("com.dalsaria.dbmusic.model.play.ui.MusicPlayListActivity", list.getComponent().getClassName());
        assertEquals("2", String.valueOf(list.getExtras().get("id")));
        assertEquals("2", String.valueOf(list.getExtras().get("type")));
    }
}
