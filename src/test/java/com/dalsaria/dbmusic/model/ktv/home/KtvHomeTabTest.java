package com.dalsaria.dbmusic.model.ktv.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.text.TextUtils;

import com.dalsaria.dbmusic.model.home.ui.fragment.ChoiceContract;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.core.AppCore;
import standin.backend.BackendServer;

/**
 * The KTV home tab (menu type 14): shows the KTV page's own blocks with its accompaniments; kept data
 * that no longer reads is dropped. A "Sing Now" card shows the song over its singer beside the cover.
 */
@RunWith(RobolectricTestRunner.class)
public class KtvHomeTabTest {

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

    @org.junit.Rule
    public final app.screens.Remote remote = new app.screens.Remote();

    @Test
    public void ktvBlocksShown() {
        com.dalsaria.dbmusic.model.home.ui.MainActivityV2 main = app.screens.HomeTabs.open(14, "Sing Now", "Morning Rain", "Aria Lane", "Slow River", "KTV Charts");
        // A "Sing Now" card shows its cover, the song and under it the singer; Right from the menu reaches the first card.
        app.screens.Screen.press(main, android.view.KeyEvent.KEYCODE_DPAD_RIGHT);
        android.view.View focused = main.getWindow().getDecorView().findFocus();
        assertTrue(focused + app.screens.Screens.texts(focused), focused instanceof com.dalsaria.dbmusic.common.adapter.view.KtvSingleItemView);
        com.dalsaria.dbmusic.common.adapter.view.KtvSingleItemView card = (com.dalsaria.dbmusic.common.adapter.view.KtvSingleItemView) focused;
        assertEquals("Morning Rain", card.mViewBinding.titleText.getText().toString());
        app.screens.Screens.assertLaidOut(card.mViewBinding.fresco, card.mViewBinding.titleText, card.mViewBinding.subtitleText);
        assertEquals("Aria Lane", card.mViewBinding.subtitleText.getText().toString());
    }

    @Test
    public void unreadableCachedTilesAreDropped() {
        AppCore.getInstance().getStorage().saveTimedCache("/v5/ktv/getKtvContent", "{not json", 480 * 1000L);
        assertEquals(0, new KtvPresenter(view(new ArrayList<>())).localSource().toList().blockingGet().size());
        assertTrue(TextUtils.isEmpty(AppCore.getInstance().getStorage().getTimedCache("/v5/ktv/getKtvContent")));
    }

    /** The tab's view: records each list it is given. */
    public static ChoiceContract.IView view(List<List<?>> shown) {
        return keep((ChoiceContract.IView) Proxy.newProxyInstance(ChoiceContract.IView.class.getClassLoader(),
                new Class<?>[]{ChoiceContract.IView.class}, (p, m, a) -> {
                    if (m.getName().equals("getLifecycle")) {
                        return LIFECYCLE.get();
                    }
                    if (m.getName().equals("onRequestData")) {
                        shown.add((List<?>) a[0]);
                    }
                    return m.getReturnType() == boolean.class ? Boolean.TRUE : null;
                }));
    }

    /** Presenters hold their screen weakly; the test holds it as the screen's fragment would. */
    public static <T> T keep(T screen) {
        SCREENS.add(screen);
        return screen;
    }

    private static final List<Object> SCREENS = new ArrayList<>();

    /** A started screen's lifecycle, as the tab's fragment gives its presenter. */
    public static final java.util.function.Supplier<androidx.lifecycle.Lifecycle> LIFECYCLE = () ->
            org.robolectric.Robolectric.buildActivity(androidx.activity.ComponentActivity.class).setup().get().getLifecycle();

    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("timed out", done.getAsBoolean());
    }
}
