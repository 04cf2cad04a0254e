package com.dalsaria.dbmusic.model.set.ui;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.dalsaria.dbmusic.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.Arrays;
import java.util.List;

import app.core.AppManager;
import app.screens.BackendCase;

/**
 * Job 13.2: the Mine tab's settings entry (the settings controller) opens the older settings screen, whose four pages
 * are playback options, player options, common problems and about, each its own page.
 */
@RunWith(RobolectricTestRunner.class)
public class OldSettingsScreenTest extends BackendCase {

    @Test
    public void settingsEntryOpensFourPages() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AppManager.getInstance().getEqualizer().openSettings(host);
        Intent shown = Shadows.shadowOf(host).getNextStartedActivity();
        assertEquals(SetActivity.class.getName(), shown.getComponent().getClassName());

        // its layout is a placeholder: the screen is started but not drawn
        SetActivity set = Robolectric.buildActivity(SetActivity.class, shown).create().start().resume().get();
        await("setting info", () -> Boolean.TRUE.equals(set.infoViewModel.getLoadingState().getValue()));
        List<String> pages = Arrays.asList(set.getString(R.string.playback_options), set.getString(R.string.player_options),
                set.getString(R.string.common_problem), set.getString(R.string.about_dalsaria_music));
        assertEquals(pages, set.binding.activitySetTitleRv.multiTypeAdapter.getItems());

        Class<?>[] shows = {PlayOptionFragment.class, PlayOptionFragment.class, ProblemFragment.class, AboutFragment.class};
        for (int i = 0; i < 4; i++) {
            String page = pages.get(i);
            set.onSelectPage(i, page);
            Class<?> want = shows[i];
            await(page, () -> {
                Fragment f = set.getSupportFragmentManager().findFragmentByTag(page);
                return want.isInstance(f) && !f.isHidden() && f.isResumed();
            });
        }
    }
}
