package com.dalsaria.dbmusic.model.set.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.dalsaria.dbmusic.model.http.response.common.ScreensaverTypeVideoResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import app.core.AppCore;
import app.screens.BackendCase;

/** Job 14.4: the style dialog lists the screensaver styles of /v5/lyricScreenSet/getLyricScreenSet with the saved style selected. */
@RunWith(RobolectricTestRunner.class)
public class ScreensaverStyleChoiceTest extends BackendCase {

    @Test
    public void stylesListedWithSavedOneSelected() {
        AppCore.getInstance().getPlaylistStore().setQuality(2);
        Calls calls = new Calls();
        new ScreensaverTypeVideoPresenter(view(ScreensaverTypeVideoContract.IView.class, calls)).load();
        await("styles", () -> calls.has("showVideos"));
        List<ScreensaverTypeVideoResponse.DataBean> styles = calls.arg("showVideos", 0);
        assertFalse(styles.isEmpty());
        for (ScreensaverTypeVideoResponse.DataBean s : styles) assertEquals("type " + s.getScreenType(), s.getScreenType() == 2, s.isSelect());
    }
}
