package com.dalsaria.dbmusic.model.singer.ui;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import com.dalsaria.dbmusic.model.db.pojo.UserBean;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.music.router.interceptor.LoginRouteGateTest;
import app.screens.BackendCase;
import app.screens.Remote;
import app.screens.Screen;
import app.screens.Screens;

/**
 * A signed-in user on Bo Chen's page (music://singer?id=s2) moves Left to the follow button and presses OK
 * (/v2/enjoySinger/singerToMyEnjoy): the button turns to unfollow, and the page opened again shows the singer followed.
 */
@RunWith(RobolectricTestRunner.class)
public class FollowSingerTest extends BackendCase {

    @Rule public final Remote remote = new Remote();

    @After
    public void signOut() {
        switchUser(new UserBean("-1"));
    }

    @Test
    public void followedSingerShowsFollowed() {
        RuntimeEnvironment.setQualifiers("w960dp-h540dp-land-xhdpi");
        LoginRouteGateTest.logIn(server, "13800000093");
        ActivityController<SingerPlayActivity> page = open();
        View root = page.get().getWindow().getDecorView();
        assertTrue(Screens.texts(root), Screens.texts(root).contains("\"收藏歌手\"")); // follow
        Screen.press(page.get(), KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent.KEYCODE_DPAD_CENTER);
        Screen.until("unfollow button, not" + Screens.texts(root), () -> Screens.texts(root).contains("\"取消收藏\""));
        page.pause().stop().destroy();

        ActivityController<SingerPlayActivity> again = open();
        String shown = Screens.texts(again.get().getWindow().getDecorView());
        assertTrue(shown, shown.contains("\"取消收藏\"") && !shown.contains("\"收藏歌手\""));
        again.pause().stop().destroy();
    }

    /** Bo Chen's page, once it shows the singer and his first song (backend.json). */
    private static ActivityController<SingerPlayActivity> open() {
        Intent opened = Screens.route("music://singer?id=s2&from=test");
        ActivityController<SingerPlayActivity> page = Robolectric.buildActivity(SingerPlayActivity.class, opened).setup();
        View root = page.get().getWindow().getDecorView();
        Screen.until("Bo Chen's page, not" + Screens.texts(root), () -> Screens.texts(root).contains("\"Bo Chen\"") && Screens.texts(root).contains("\"Blue Window\""));
        return page;
    }
}
