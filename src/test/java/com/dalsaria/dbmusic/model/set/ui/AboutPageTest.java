package com.dalsaria.dbmusic.model.set.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.dalsaria.dbmusic.R;
import com.dalsaria.update.view.UpdateDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

import app.base.util.ClickUtils;
import app.helper.UpdateChecker;
import app.screens.BackendCase;
import standin.update.UpdateServer;

/**
 * Job 13.4: the about page shows the app's version, its update row asks the update server and opens the update
 * dialog for a newer version, and its feedback row opens the log page.
 */
@RunWith(RobolectricTestRunner.class)
public class AboutPageTest extends BackendCase {

    private UpdateServer updates;

    @Before
    public void startUpdates() {
        updates = UpdateServer.start(0);
        System.setProperty("standin.update", updates.url());
    }

    @After
    public void stopUpdates() {
        System.clearProperty("standin.update");
        updates.stop();
    }

    @Test
    public void versionShownUpdateOfferedFeedbackOpensLog() {
        updates.setLatest(100000, false);
        // its layout is a placeholder: the screen is started but not drawn
        SetActivityV2 set = Robolectric.buildActivity(SetActivityV2.class).create().start().resume().get();
        String about = set.getString(R.string.about_dalsaria_music);
        set.onSelectPage(1, about);
        await("about", () -> set.getSupportFragmentManager().findFragmentByTag(about) instanceof AboutFragment);
        AboutFragment page = (AboutFragment) set.getSupportFragmentManager().findFragmentByTag(about);

        AboutFragment.SetItem version = (AboutFragment.SetItem) page.adapter.getItems().get(0);
        assertTrue(version.getSubtitle(), version.getSubtitle().endsWith(" 1.0")); // the manifest's versionName
        AboutFragment.SetItemBinder rows = (AboutFragment.SetItemBinder) (Object) page.adapter.getBinderByViewType(page.adapter.getItemViewType(0));

        Shadows.shadowOf(set).clearNextStartedActivities();
        ClickUtils.isFastClickWithin(Long.MIN_VALUE); // drops a click time an earlier test left on its own clock
        ShadowSystemClock.advanceBy(Duration.ofSeconds(5));
        rows.onItemClick(version, 0);
        await("update dialog", () -> UpdateChecker.updateAvailable && Shadows.shadowOf(set).peekNextStartedActivity() != null);
        assertEquals(UpdateDialog.class.getName(), Shadows.shadowOf(set).getNextStartedActivity().getComponent().getClassName());

        rows.onItemClick((AboutFragment.SetItem) page.adapter.getItems().get(1), 1);
        Intent log = Shadows.shadowOf(set).getNextStartedActivity();
        assertEquals(LogCatActivity.class.getName(), log.getComponent().getClassName());
    }
}
