package com.dalsaria.dbmusic.ktv.ui.singer.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static com.dalsaria.dbmusic.model.ktv.home.KtvHomeTabTest.LIFECYCLE;
import static com.dalsaria.dbmusic.model.ktv.home.KtvHomeTabTest.waitFor;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.KeyEvent;
import android.view.View;

import androidx.core.graphics.ColorUtils;

import com.dalsaria.dbmusic.model.http.entity.singer.SingerBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import app.screens.Remote;
import standin.backend.BackendServer;

/**
 * KTV singers: the singer screen lists a group's singers page by page from
 * /v4/ktvSinger/getKtvSingerByNav, optionally by first letter; past the last page it asks for
 * nothing more, and a letter with no singers shows the empty page.
 */
@RunWith(RobolectricTestRunner.class)
public class KtvSingersTest {

    @Rule
    public final Remote remote = new Remote(); // as on a TV: out of touch mode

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
    public void singersListByGroupAndStopAfterTheLastPage() throws Exception {
        List<Object> got = new ArrayList<>();
        KtvSingerListPresenter singers = new KtvSingerListPresenter(viewer(got));
        singers.loadList("0", "");
        waitFor(() -> got.stream().anyMatch(o -> o instanceof List));
        @SuppressWarnings("unchecked")
        List<SingerBean> first = (List<SingerBean>) got.stream().filter(o -> o instanceof List).findFirst().get();
        assertFalse(first.isEmpty());
        long asked = singerRequests();

        singers.loadListPage("0", "");
        Thread.sleep(300);
        assertEquals(asked, singerRequests());

        got.clear();
        singers.loadList("0", "Q");
        waitFor(() -> !got.isEmpty());
        assertEquals(List.of("error -1000"), got);
    }

    /** A next page asked for while the first loads is page 2, not page 1 again (the same singers were listed twice). */
    @Test
    public void aNextPageAskedWhileTheFirstLoadsIsNotTheFirstAgain() throws Exception {
        List<Object> got = new ArrayList<>();
        KtvSingerListPresenter singers = new KtvSingerListPresenter(viewer(got));
        singers.loadList("0", "");
        singers.loadListPage("0", "");
        waitFor(() -> got.stream().anyMatch(o -> o instanceof List));
        Thread.sleep(300);
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertEquals(1, singerRequests());
        assertEquals(1, got.stream().filter(o -> o instanceof List).count());
    }

    /** The singer page fills its type row and list; Up from the types focuses 搜索, whose word reads on what lies behind it. */
    @Test
    @Config(qualifiers = "w960dp-h540dp-land-xhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void singerScreenFillsItsOwnTypeRowAndList() throws Exception {
        KtvSingerActivity screen = org.robolectric.Robolectric.buildActivity(KtvSingerActivity.class).setup().get();
        KtvSingerFragment page = (KtvSingerFragment) screen.getSupportFragmentManager().findFragmentByTag("ktv-singer");
        long end = System.currentTimeMillis() + 10_000;
        while (!listed(page) && System.currentTimeMillis() < end) {
            org.robolectric.shadows.ShadowLooper.idleMainLooper(200, java.util.concurrent.TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        assertTrue("singers listed", listed(page));
        assertTrue(page.mViewBinding.fragmentSingerRv.getMultiTypeAdapter().getItemCount() > 0);
        View window = screen.getWindow().getDecorView();
        Remote.press(window, KeyEvent.KEYCODE_DPAD_UP);
        assertTrue(screen.binding.fragmentLeaderSearch.isFocused());
        Bitmap shown = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(shown));
        Rect word = new Rect();
        assertTrue(screen.binding.fragmentLeaderSearch.titleView.getGlobalVisibleRect(word));
        int behind = shown.getPixel(word.left - 1, word.top);
        double most = 0; // the word's drawn pixel that stands out most from what lies behind it
        for (int x = word.left; x < word.right; x++) {
            for (int y = word.top; y < word.bottom; y++) most = Math.max(most, ColorUtils.calculateContrast(shown.getPixel(x, y), behind));
        }
        assertTrue("搜索 " + word + " on #" + Integer.toHexString(behind) + " contrasts " + most, most >= 4.5);
        screen.finish();
    }

    /** The singer page's own list (fragment_singer_list_rv) shows singers. */
    private static boolean listed(KtvSingerFragment page) {
        return page.mViewBinding != null && page.mViewBinding.fragmentSingerListRv.getAdapter() != null
                && page.mViewBinding.fragmentSingerListRv.getAdapter().getItemCount() > 0;
    }

    private long singerRequests() {
        return api.requestLog().stream().filter(l -> l.contains("/v4/ktvSinger/getKtvSingerByNav")).count();
    }

    /** The singer screen: records the lists, empty page and errors it is given. */
    private static KtvSingerListContract.IView viewer(List<Object> got) {
        return com.dalsaria.dbmusic.model.ktv.home.KtvHomeTabTest.keep((KtvSingerListContract.IView) Proxy.newProxyInstance(KtvSingerListContract.IView.class.getClassLoader(),
                new Class<?>[]{KtvSingerListContract.IView.class}, (p, m, a) -> {
                    switch (m.getName()) {
                        case "getLifecycle": return LIFECYCLE.get();
                        case "onRequestList": got.add(a[2]); return null;
                        case "onRequestPageEmpty": got.add("empty"); return null;
                        case "onRequestPageError":
                        case "onRequestSquareListPageError": got.add("error " + a[0]); return null;
                        default: return m.getReturnType() == boolean.class ? Boolean.TRUE : null;
                    }
                }));
    }
}
