package com.dalsaria.dbmusic.model.mv.ui;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import com.dalsaria.dbmusic.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import app.screens.BackendCase;
import app.screens.Remote;
import app.screens.Screens;

/**
 * MV categories: the route music://mvcategory opens the category screen, whose tabs come from
 * /v5/mv/getMvNav, and the first category's MVs (/v3/mv/getMvByCategory) show in its list.
 */
@RunWith(RobolectricTestRunner.class)
public class MvCategoryNavTest extends BackendCase {

    @Rule
    public final Remote remote = new Remote();

    @Test
    public void theFirstCategorysMvsShow() {
        Intent opened = Screens.route("music://mvcategory");
        ActivityController<MvCategoryActivity> controller = Robolectric.buildActivity(MvCategoryActivity.class, opened).setup();
        View root = controller.get().getWindow().getDecorView();
        try {
            // The stand-in's category "Pop" (id 1) and its four MVs.
            List<String> mvs = List.of("Morning Rain", "Slow River", "City Lights", "Silver Road");
            await("the category's MVs", () -> mvs.stream().allMatch(m -> Screens.texts(root).contains("\"" + m + "\"")));
            assertTrue(Screens.texts(root), Screens.texts(root).contains("\"Pop\""));
            assertTrue(server.requestLog().toString(), server.requestLog().stream().anyMatch(l -> l.contains("/v3/mv/getMvByCategory")));
        } finally {
            controller.pause().stop().destroy();
        }
    }

    /**
     * The network drops as the user moves to the second category, "Live", whose page shows the error page with the
     * retry button focused: BACK there leaves the screen (the button's key listener took BACK too, so the screen
     * stayed).
     */
    @Test
    public void backOnTheCategorysErrorPageLeaves() {
        ActivityController<MvCategoryActivity> controller = Robolectric.buildActivity(MvCategoryActivity.class, Screens.route("music://mvcategory")).setup();
        MvCategoryActivity screen = controller.get();
        View root = screen.getWindow().getDecorView();
        try {
            await("Pop's MVs", () -> Screens.texts(root).contains("\"Morning Rain\"") && root.findFocus() != null);
            System.setProperty("standin.api", "http://127.0.0.1:1"); // the network drops
            Remote.press(root, KeyEvent.KEYCODE_DPAD_RIGHT);
            await("the error page", () -> root.findFocus() != null && root.findFocus().getId() == R.id.layout_error_retry_bt);
            Remote.press(root, KeyEvent.KEYCODE_BACK);
            assertTrue(screen.isFinishing());
        } finally {
            controller.pause().stop().destroy();
        }
    }

    /** The category screen opens with the backend out of reach: OK on the error page's retry loads the categories. */
    @Test
    public void retryKeyOnErrorPageLoadsCategories() {
        System.setProperty("standin.api", "http://127.0.0.1:9"); // the backend out of reach
        Intent opened = Screens.route("music://mvcategory");
        ActivityController<MvCategoryActivity> controller = Robolectric.buildActivity(MvCategoryActivity.class, opened).setup();
        View root = controller.get().getWindow().getDecorView();
        try {
            await("the error page", () -> root.findViewById(R.id.layout_error_retry_bt) != null && root.findViewById(R.id.layout_error_retry_bt).isShown());
            System.setProperty("standin.api", server.url());
            assertTrue("the retry button takes focus", root.findViewById(R.id.layout_error_retry_bt).requestFocus());
            Remote.press(root, KeyEvent.KEYCODE_DPAD_CENTER);
            await("the categories", () -> Screens.texts(root).contains("\"Pop\""));
        } finally {
            controller.pause().stop().destroy();
        }
    }
}
