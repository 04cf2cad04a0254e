package com.dalsaria.dbmusic.model.home.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import app.router.Router;

/** The old main screen is reached by no route; music://main opens the current main screen with its tab. */
@RunWith(RobolectricTestRunner.class)
public class OldMainScreenRouteTest {

    @Test
    public void mainRouteOpensCurrentMainScreen() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Shadows.shadowOf(activity.getApplication()).clearNextStartedActivities();
        Router.from(activity).route("music://main?tab_id=10").start();
        ShadowLooper.idleMainLooper();
        Intent opened = Shadows.shadowOf(activity.getApplication()).getNextStartedActivity();
        assertNotNull(opened);
        assertEquals(MainActivityV2.class.getName(), opened.getComponent().getClassName());
    }
}
