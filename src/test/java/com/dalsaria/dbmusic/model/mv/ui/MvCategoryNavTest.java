// Row 7.2
package com.dalsaria.dbmusic.model.mv.ui;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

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
 * Job 7.2, MV categories: the route music://mvcategory opens the category screen, whose tabs come from
 * /v5/mv/getMvNav, and the first category's MVs (/v3/mv/getMvByCategory) show in its list.
 */
@RunWith(RobolectricTestRunner.class)
public class MvCategoryNavTest extends BackendCase {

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

    @Test
    public void retryKeyOnErrorPageLoadsCategories() {
        boolean touchMode = org.robolectric.shadows.ShadowWindowManagerGlobal.getInTouchMode();
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().setInTouchMode(false); // a TV remote
        System.setProperty("standin.api", "http://127.0.0.1:9"); // the backend out of reach
        Intent opened = Screens.route("music://mvcategory");
        ActivityController<MvCategoryActivity> controller = Robolectric.buildActivity(MvCategoryActivity.class, opened).setup();
        View root = controller.get().getWindow().getDecorView();
        try {
            int retryId = com.dalsaria.dbmusic.business.ui.R.id.layout_error_retry_bt;
            await("the error page", () -> root.findViewById(retryId) != null && root.findViewById(retryId).isShown());
            System.setProperty("standin.api", server.url());
            View retry = root.findViewById(retryId);
            assertTrue("the retry button takes focus", retry.requestFocus());
            Remote.press(root, android.view.KeyEvent.KEYCODE_DPAD_CENTER);
            await("the categories", () -> Screens.texts(root).contains("\"Pop\""));
        } finally {
            controller.pause().stop().destroy();
            androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().setInTouchMode(touchMode);
        }
    }
}
