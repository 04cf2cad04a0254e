package com.dalsaria.dbmusic.model.home.ui.fragment;

import static org.junit.Assert.assertFalse;

import com.dalsaria.dbmusic.model.home.ui.MainActivityV2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.screens.BackendCase;
import app.screens.HomeTabs;

/** The featured tab (menu type 2) shows the good-choose page's own blocks and their tiles. */
@RunWith(RobolectricTestRunner.class)
public class ChoiceTabTest extends BackendCase {

    @Test
    public void featuredBlocksShown() {
        MainActivityV2 main = HomeTabs.open(2, "Featured Playlists", "Easy Morning", "Charts and More", "Radio Picks", "Sunny Radio", "Hot Singles", "Morning Rain");
        assertFalse(HomeTabs.texts(main).contains("getGoodChooseInfo"));
    }
}
