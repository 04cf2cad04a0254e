package com.dalsaria.dbmusic.model.home.ui.fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.screens.BackendCase;
import app.screens.HomeTabs;

/** The MV home tab (menu type 13): shows its MV blocks with the MVs' names and singers. */
@RunWith(RobolectricTestRunner.class)
public class MvHomeTabTest extends BackendCase {

    @Test
    public void mvTilesShown() {
        HomeTabs.open(13, "Hot MVs", "Morning Rain", "Aria Lane", "City Lights", "Live MVs");
    }
}
