package com.dalsaria.dbmusic.model.varietyshow.ui;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.screens.BackendCase;
import app.screens.HomeTabs;

/** The variety tab (menu type 11): shows its own page's blocks and tiles. */
@RunWith(RobolectricTestRunner.class)
public class VarietyShowTabTest extends BackendCase {

    @Test
    public void varietyBlocksShown() {
        HomeTabs.open(11, "Variety Playlists", "Road Trip", "Variety Singles", "Red Kite");
    }
}
