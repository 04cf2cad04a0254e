package com.dalsaria.dbmusic.model.children.ui;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.screens.BackendCase;
import app.screens.HomeTabs;

/** The children tab (menu type 12): shows its own page's blocks and tiles. */
@RunWith(RobolectricTestRunner.class)
public class ChildrenTabTest extends BackendCase {

    @Test
    public void kidsBlocksShown() {
        HomeTabs.open(12, "Kids Playlists", "Kids Corner", "Kids Songs", "Little Bell");
    }
}
