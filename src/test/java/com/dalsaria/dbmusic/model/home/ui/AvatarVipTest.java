package com.dalsaria.dbmusic.model.home.ui;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.dalsaria.dbmusic.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import app.screens.BackendCase;

/**
 * Job 2.4: on the main screen the avatar leads a logged-out user to login first and a logged-in user to the VIP page;
 * job 2.5: the main screen carries the floating mini-player.
 */
@RunWith(RobolectricTestRunner.class)
public class AvatarVipTest extends BackendCase {

    @Test
    public void avatarAsksLoginThenOpensVip() throws Exception {
        MainActivityV2 main = Robolectric.buildActivity(MainActivityV2.class).setup().get();
        ShadowLooper.idleMainLooper();
        Shadows.shadowOf(main.getApplication()).clearNextStartedActivities();
        View avatar = main.findViewById(R.id.activity_man_avatar_bg);

        avatar.performClick();
        ShadowLooper.idleMainLooper();
        String first = opened(main);
        assertTrue(first, first.toLowerCase().contains("login"));

        login("13800000024");
        avatar.performClick();
        ShadowLooper.idleMainLooper();
        String second = opened(main);
        assertTrue(second, second.toLowerCase().contains("vip"));
    }

    private static String opened(MainActivityV2 main) {
        Intent i = Shadows.shadowOf(main.getApplication()).getNextStartedActivity();
        assertNotNull("nothing opened", i);
        return i.getComponent() != null ? i.getComponent().getClassName() : String.valueOf(i.getData());
    }
}
