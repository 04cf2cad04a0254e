package com.dalsaria.dbmusic.model.set.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static com.dalsaria.dbmusic.model.ktv.home.KtvHomeTabTest.waitFor;

import com.dalsaria.dbmusic.model.http.response.common.ScreensaverTypeVideoResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import app.core.AppCore;
import standin.backend.BackendServer;

/**
 * Lyric-screen presets: the screensaver-style page lists the presets of
 * /v5/lyricScreenSet/getLyricScreenSet as a looping strip, marks the saved style and starts on
 * it; the presets are kept, so the next opening shows them even when the server is gone.
 */
@RunWith(RobolectricTestRunner.class)
public class LyricScreenPresetsTest {

    private BackendServer api;

    @Before
    public void setUp() {
        api = BackendServer.start(0);
        System.setProperty("standin.api", api.url());
    }

    @After
    public void tearDown() {
        System.clearProperty("standin.api");
        api.stop();
    }

    @Test
    public void presetsListWithTheSavedStyleSelectedAndAreKept() throws Exception {
        AppCore.getInstance().getPlaylistStore().setQuality(2);
        List<Object[]> shown = new ArrayList<>();
        new ScreensaverTypeVideoPresenter(view(shown)).load();
        waitFor(() -> shown.size() == 1);
        @SuppressWarnings("unchecked")
        List<ScreensaverTypeVideoResponse.DataBean> strip = (List<ScreensaverTypeVideoResponse.DataBean>) shown.get(0)[0];
        int start = (Integer) shown.get(0)[1];
        assertEquals(2, strip.get(start).getScreenType());
        assertTrue(strip.get(start).isSelect());
        for (ScreensaverTypeVideoResponse.DataBean preset : strip) {
            assertEquals(preset.getScreenType() == 2, preset.isSelect());
        }
        assertFalse(strip.isEmpty());

        waitFor(() -> presetRequests() == 1 && !android.text.TextUtils.isEmpty(
                AppCore.getInstance().getStorage().getTimedCache("/v5/lyricScreenSet/getLyricScreenSet")));
        api.stop();
        new ScreensaverTypeVideoPresenter(view(shown)).load();
        waitFor(() -> shown.size() == 2);
        assertEquals(strip.size(), ((List<?>) shown.get(1)[0]).size());
    }

    private long presetRequests() {
        return api.requestLog().stream().filter(l -> l.contains("/v5/lyricScreenSet/getLyricScreenSet")).count();
    }

    private static ScreensaverTypeVideoContract.IView view(List<Object[]> shown) {
        return com.dalsaria.dbmusic.model.ktv.home.KtvHomeTabTest.keep((ScreensaverTypeVideoContract.IView) Proxy.newProxyInstance(ScreensaverTypeVideoContract.IView.class.getClassLoader(),
                new Class<?>[]{ScreensaverTypeVideoContract.IView.class}, (p, m, a) -> {
                    if (m.getName().equals("showVideos")) {
                        shown.add(a);
                    }
                    if (m.getName().equals("getLifecycle")) {
                        return com.dalsaria.dbmusic.model.ktv.home.KtvHomeTabTest.LIFECYCLE.get();
                    }
                    return m.getReturnType() == boolean.class ? Boolean.TRUE : null;
                }));
    }
}
