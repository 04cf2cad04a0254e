// Row 13.3
package com.dalsaria.dbmusic.model.set.ui;

import app.screens.BackendCase;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;

import com.dalsaria.dbmusic.model.http.response.user.UserInfoSetHttpResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.TimeUnit;

import app.core.AppCore;
import app.music.router.interceptor.LoginRouteGateTest;
import app.player.songlist.FavouriteSongsTest;

/**
 * Job 13.3: playback options: turning background play on in the settings page is kept on the
 * device and, when the page closes, saved to the user's settings on the server.
 */
@RunWith(RobolectricTestRunner.class)
public class PlaybackOptionsTest extends BackendCase {

    @Test
    public void backgroundPlayIsSavedForTheUser() throws Exception {
        LoginRouteGateTest.logIn(server, "13800000061");
        View view = new View();
        PlayOptionPresenter options = new PlayOptionPresenter(view);
        options.loadOptions(2, vms -> { });
        options.setPlayInBackground(true);
        view.lifecycle.setCurrentState(Lifecycle.State.DESTROYED);

        int saved = 0;
        for (int i = 0; i < 100 && saved == 0; i++) {
            UserInfoSetHttpResponse r = FavouriteSongsTest.get(
                    AppCore.getInstance().getDownloadStore().getUserApi().requestUserSetting().firstOrError());
            saved = r.getData().getBackgroundPlay();
            TimeUnit.MILLISECONDS.sleep(50);
        }
        assertEquals(1, saved);
        assertTrue(AppCore.getInstance().getPlaylistStore().isEnabled());
    }

    /** The settings page as its presenter sees it. */
    static class View implements PlayOptionContract.IView {
        final LifecycleRegistry lifecycle = new LifecycleRegistry(this);

        View() {
            lifecycle.setCurrentState(Lifecycle.State.RESUMED);
        }

        @Override public Lifecycle getLifecycle() { return lifecycle; }
    }
}
