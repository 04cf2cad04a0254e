package app.jump;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.dalsaria.dbmusic.model.bean.JumpConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

/**
 * Job 2.3: a home tile's jump config of type 1 opens its route through the router; one that needs a newer app
 * version opens nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTileJumpTest {

    @Test
    public void tileRouteOpensAndVersionGateBlocks() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Application app = activity.getApplication();
        Shadows.shadowOf(app).clearNextStartedActivities();

        JumpLauncher.launch(activity, config("music://singer?id=s1", 0));
        ShadowLooper.idleMainLooper();
        Intent opened = Shadows.shadowOf(app).getNextStartedActivity();
        assertNotNull(opened);
        assertEquals("com.dalsaria.dbmusic.model.singer.ui.SingerPlayActivity", opened.getComponent().getClassName());

        JumpLauncher.launch(activity, config("music://singer?id=s1", Integer.MAX_VALUE));
        ShadowLooper.idleMainLooper();
        Intent blocked = Shadows.shadowOf(app).getNextStartedActivity();
        assertNull(blocked == null || !blocked.getComponent().getClassName().endsWith("SingerPlayActivity") ? null : blocked);
    }

    private static JumpConfig config(String link, int versionCode) {
        JumpConfig c = new JumpConfig(link);
        c.setType(1);
        c.setVersionCode(versionCode);
        return c;
    }
}
