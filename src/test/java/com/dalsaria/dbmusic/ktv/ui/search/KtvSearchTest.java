package com.dalsaria.dbmusic.ktv.ui.search;

import static org.junit.Assert.assertEquals;

import android.view.KeyEvent;
import android.view.View;

import com.dalsaria.dbmusic.ktv.ui.search.ui.KtvSearchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import app.screens.BackendCase;
import app.screens.Screens;

/**
 * KTV search: on the screen music://ktv-search opens, the initials typed on the
 * search keyboard (S, then R) are each searched as the whole typed word, and the screen shows the accompaniments
 * whose names start with them ("Slow River"). The ordered-list button beside them shows its word (Ordered accompany).
 */
@RunWith(RobolectricTestRunner.class)
public class KtvSearchTest extends BackendCase {

    @org.junit.Rule
    public final app.screens.Remote remote = new app.screens.Remote();

    @Test
    public void typedInitialsAreSearchedWholeAndTheirSongsShow() {
        Screens.online();
        ActivityController<KtvSearchActivity> controller = Robolectric.buildActivity(KtvSearchActivity.class,
                Screens.route("music://ktv-search")).setup();
        KtvSearchActivity screen = controller.get();
        try {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); // the keyboard takes focus on its "P" key
            // The ordered-list button says what it opens, as the chart's does (it was a grey box with no word).
            assertEquals(" \"Ordered accompany\"", Screens.texts(screen.findViewById(com.dalsaria.dbmusic.ktv.R.id.activity_ktv_search_pointed)));
            // P: down, left x3 -> S
            Screens.keys(KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent.KEYCODE_DPAD_LEFT,
                    KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent.KEYCODE_DPAD_CENTER);
            await("search for S", () -> searched().size() == 1);
            // S: up, right x5 -> R
            Screens.keys(KeyEvent.KEYCODE_DPAD_UP, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_RIGHT,
                    KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_CENTER);
            await("search for SR", () -> searched().size() == 2);
            assertEquals(List.of("S", "SR"), searched());
            View root = screen.getWindow().getDecorView();
            await("Slow River shown", () -> Screens.texts(root).contains("\"Slow River\""));
        } finally {
            controller.pause().stop().destroy();
        }
    }

    /**
     * The KTV player's search panel: a letter typed while the backend cannot be reached shows the result page's
     * error page (the page had no error pages, so showing one threw).
     */
    @Test
    public void aSearchThatCannotReachTheBackendShowsTheErrorPage() {
        Screens.online();
        androidx.fragment.app.FragmentActivity player = Robolectric.buildActivity(androidx.fragment.app.FragmentActivity.class).setup().get();
        com.dalsaria.dbmusic.ktv.ui.player.view.KtvSearchBusinessView panel = new com.dalsaria.dbmusic.ktv.ui.player.view.KtvSearchBusinessView(player);
        player.setContentView(panel);
        panel.register(player);
        Screens.idle(1000);
        System.setProperty("standin.api", "http://127.0.0.1:9"); // nothing listens there
        panel.bind.tipLayout.requestFocus();
        app.screens.Remote.press(panel, KeyEvent.KEYCODE_DPAD_CENTER); // opens the keyboard
        app.screens.Remote.press(panel, KeyEvent.KEYCODE_DPAD_CENTER); // types its first key
        await("the error page", () -> {
            com.dalsaria.dbmusic.business.ui.base.BaseLifeCycleFragment result = (com.dalsaria.dbmusic.business.ui.base.BaseLifeCycleFragment)
                    player.getSupportFragmentManager().findFragmentByTag(com.dalsaria.dbmusic.ktv.ui.player.view.KtvSearchBusinessView.KEY_TAG_RESULT);
            return result != null && result.getLoadService().getCurrentCallback() == com.dalsaria.dbmusic.business.pagestate.LayoutError.class;
        });
    }

    /** The keywords the screen asked the backend's initials search for, in order. */
    private List<String> searched() {
        return server.requestLog().stream().filter(l -> l.contains("/v4/ktvSearch/searchByInitial"))
                .map(l -> l.replaceAll(".*keyword=([^,}]*).*", "$1")).collect(Collectors.toList());
    }
}
