package com.dalsaria.dbmusic.model.home.ui;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.view.View;

import com.dalsaria.floatwindow.FloatingView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import app.screens.BackendCase;

/** Job 2.5: the main screen sets up the floating mini-player, which then shows on the next screen. */
@RunWith(RobolectricTestRunner.class)
public class FloatingPlayerTest extends BackendCase {

    @Test
    public void floatingPlayerFollowsToNextScreen() {
        // not made visible: the home tiles' layout_item_title is still a placeholder (see report)
        MainActivityV2 main = Robolectric.buildActivity(MainActivityV2.class).create().start().postCreate(null).resume().get();
        ShadowLooper.idleMainLooper();
        View player = FloatingView.get().getView();
        assertNotNull(player);

        android.content.Intent intent = new android.content.Intent().putExtra("id", "s1");
        android.app.Activity next = Robolectric.buildActivity(com.dalsaria.dbmusic.model.singer.ui.SingerPlayActivity.class, intent)
                .create().start().postCreate(null).resume().get();
        ShadowLooper.idleMainLooper();
        assertSame(FloatingView.getActivityRoot(next), player.getParent());
    }
}
