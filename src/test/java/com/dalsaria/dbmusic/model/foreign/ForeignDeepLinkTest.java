package com.dalsaria.dbmusic.model.foreign;

import app.screens.BackendCase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.dalsaria.dbmusic.business.pagestate.LayoutNetError;
import com.dalsaria.dbmusic.common.helper.pagestate.LayoutActivationError;
import com.dalsaria.dbmusic.model.play.ui.screensaver.ScreensaverActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.List;

import app.start.Started;

/**
 * Another app's VIEW of music://com.dalsaria.dbchangchang/foreign_router?path=<jump JSON> resolves, by
 * the manifest, to ForeignRouterActivity, which asks for device activation before routing; refused, it shows an
 * error page and opens no screen; OK on its retry button loads again. Behind the check, as the screen does on
 * success, the link opens its screen.
 */
@RunWith(RobolectricTestRunner.class)
public class ForeignDeepLinkTest extends BackendCase {
    @org.junit.Rule
    public final app.screens.Remote remote = new app.screens.Remote();
    private static final List<Class<?>> ERROR_PAGES = Arrays.asList(LayoutActivationError.class, LayoutNetError.class);
    @Test
    public void outsideLinkWaitsForActivationThenOpensItsScreen() throws Exception {
        Started.await();
        String jump = Uri.encode("{\"jump_type\":1,\"link\":\"music://screensaver\"}");
        Intent view = new Intent(Intent.ACTION_VIEW,
                Uri.parse("music://com.dalsaria.dbchangchang/foreign_router?path=" + jump)).addCategory(Intent.CATEGORY_BROWSABLE);
        // as another app's startActivity finds its target
        ResolveInfo found = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(view, PackageManager.MATCH_DEFAULT_ONLY);
        assertNotNull("no screen answers " + view.getData(), found);
        assertEquals(ForeignRouterActivity.class.getName(), found.activityInfo.name);
        assertTrue(found.activityInfo.exported);
        view.setClassName(found.activityInfo.packageName, found.activityInfo.name);
        ForeignRouterActivity activity = Robolectric.buildActivity(ForeignRouterActivity.class, view).setup().get();
        for (long end = System.currentTimeMillis() + 20_000; System.currentTimeMillis() < end
                && !ERROR_PAGES.contains(activity.mLoadService.getCurrentCallback()); Thread.sleep(50)) {
            app.screens.Screens.idle(20);
        }
        // The refusal reaches the screen as the presenter's error after its retries, which the screen shows as
        // the net-error page (its code-30 activation page is never reached).
        assertEquals(LayoutNetError.class, activity.mLoadService.getCurrentCallback());
        assertNull(shadowOf(activity).getNextStartedActivity());
        // the page says so on its retry button, which has the focus: OK loads again
        android.view.View window = activity.getWindow().getDecorView();
        assertTrue(app.screens.Screens.texts(window), app.screens.Screens.texts(window).contains("网络异常，请重试"));
        app.screens.Remote.press(window, android.view.KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals(com.dalsaria.dbmusic.business.pagestate.LayoutLoading.class, activity.mLoadService.getCurrentCallback());

        // behind the check: what the screen does on code 10
        activity.abstractOperate.handleUri(activity, activity.getIntent().getData(), activity.mCallBack);
        app.screens.Screens.idle(1000);
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("the link opened no screen", opened);
        assertEquals(ScreensaverActivity.class.getName(), opened.getComponent().getClassName());
    }
}
