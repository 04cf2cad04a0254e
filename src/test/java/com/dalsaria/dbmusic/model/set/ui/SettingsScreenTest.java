package com.dalsaria.dbmusic.model.set.ui;

import static org.junit.Assert.assertEquals;

import com.dalsaria.dbmusic.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.core.AppManager;
import app.screens.BackendCase;

/**
 * Job 13.1: the settings screen loads the setting info (user agreement address) from the backend and
 * its two pages show the playback options and the about page.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsScreenTest extends BackendCase {

    @Test
    public void loadsAgreementAndShowsBothPages() {
        java.util.concurrent.atomic.AtomicBoolean fetched = new java.util.concurrent.atomic.AtomicBoolean();
        AppManager.getInstance().fetchGlobalInfo(info -> fetched.set(true), null); // as the start does: the cache holds this backend's info
        await("fresh setting info", fetched::get);
        SetActivityV2 set = Robolectric.buildActivity(SetActivityV2.class).create().start().resume().get(); // its layout is a placeholder: not drawn
        await("setting info", () -> Boolean.TRUE.equals(set.infoViewModel.getLoadingState().getValue()));
        assertEquals(server.url() + "/media/agreement.txt", set.infoViewModel.getKeyword());

        set.onSelectPage(0, set.getString(R.string.playback_options));
        await("play options", () -> set.getSupportFragmentManager().findFragmentById(R.id.activity_set_content) instanceof PlayOptionFragment);
        set.onSelectPage(1, set.getString(R.string.about_dalsaria_music));
        await("about", () -> set.getSupportFragmentManager().findFragmentById(R.id.activity_set_content) instanceof AboutFragment);
    }
}
