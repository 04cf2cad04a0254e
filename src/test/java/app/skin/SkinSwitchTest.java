package app.skin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Color;
import android.os.Looper;
import android.widget.TextView;

import com.dalsaria.dbchangchang.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import skin.attr.SkinPreferences;

/**
 * SkinManager starts with a saved skin that is gone, falls back to the app's own
 * resources and forgets it; a skinned view takes its colour from the skin in use and gets it back
 * when the skin changes.
 */
@RunWith(RobolectricTestRunner.class)
public class SkinSwitchTest {

    @Test
    public void missingSavedSkinFallsBackAndSkinChangeRecoloursViews() {
        Application app = RuntimeEnvironment.getApplication();
        SkinPreferences.saveSkinPath(app, app.getFilesDir() + "/skins/dark.skin");
        SkinManager skin = SkinManager.getInstance();
        skin.init(app);
        assertNull(SkinPreferences.getSkinPath(app));

        TextView title = new TextView(app);
        skin.setTextColor(title, R.color.colorPrimary);
        int primary = app.getColor(R.color.colorPrimary);
        assertEquals(primary, title.getCurrentTextColor());

        title.setTextColor(Color.MAGENTA);
        skin.reset();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(primary, title.getCurrentTextColor());
    }
}
