package com.dalsaria.dbmusic.model.musiclibrary.ui;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.screens.BackendCase;
import app.screens.HomeTabs;

/** The music library tab (menu type 10): shows its own page's blocks and tiles. */
@RunWith(RobolectricTestRunner.class)
public class MusicLibraryTabTest extends BackendCase {

    @Test
    public void libraryBlocksShown() {
        HomeTabs.open(10, "Library Charts", "Library Playlists", "All Songs", "Night Calm");
    }
}
