package app.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.View;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.model.set.ui.AboutFragment;
import com.dalsaria.dbmusic.model.set.ui.SetActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import app.core.AppCore;
import app.screens.BackendCase;
import app.screens.Remote;

/**
 * OK on "清除缓存" on the settings screen's about page drops the cached server answers and the stored
 * prompts and player flag, and says so; a cached answer is served until its lifetime (milliseconds) is over.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-xhdpi")
public class ClearCacheTest extends BackendCase {

    @Rule
    public final Remote remote = new Remote();

    @Test
    public void okOnClearCacheDropsCachedAnswersAndFlags() {
        CacheInterface storage = AppCore.getInstance().getStorage();
        storage.saveTimedCache("/v5/radio/radioList/1", "{\"radios\":[]}", 1000 * 60 * 60 * 24);
        storage.setLyricPromptShown();
        storage.setForciblyMediaplayer();
        assertEquals("{\"radios\":[]}", storage.getTimedCache("/v5/radio/radioList/1"));

        SetActivity set = Robolectric.buildActivity(SetActivity.class).setup().get();
        View window = set.getWindow().getDecorView();
        await("title bar", () -> window.findFocus() != null);
        for (int i = 0; i < 3; i++) Remote.press(window, KeyEvent.KEYCODE_DPAD_RIGHT);
        await("about", () -> set.getSupportFragmentManager().findFragmentByTag(set.getString(R.string.about_dalsaria_music)) instanceof AboutFragment);
        for (int i = 0; i < 3; i++) Remote.press(window, KeyEvent.KEYCODE_DPAD_DOWN); // version, feedback, clear cache
        assertEquals("清除缓存", ((android.widget.TextView) window.findFocus().findViewById(R.id.view_rectangle_type_title)).getText().toString());
        Remote.press(window, KeyEvent.KEYCODE_DPAD_CENTER);

        await("cleared", () -> "缓存已清除".equals(toast()));
        assertEquals("", storage.getTimedCache("/v5/radio/radioList/1"));
        assertFalse(storage.isLyricPromptShown());
        assertFalse(storage.isForciblyMediaplayer());
    }

    @Test
    public void cachedAnswerExpiresAfterItsLifetime() throws Exception {
        CacheInterface storage = AppCore.getInstance().getStorage();
        storage.saveTimedCache("/v3/singer/list/1/1", "x", 200);
        assertEquals("x", storage.getTimedCache("/v3/singer/list/1/1"));
        Thread.sleep(300);
        assertTrue(storage.getTimedCache("/v3/singer/list/1/1").isEmpty());
    }

    /** The text of the last toast shown (the toast library shows it in a text view of its own). */
    private static String toast() {
        android.widget.Toast shown = ShadowToast.getLatestToast();
        return shown == null || shown.getView() == null ? null : text(shown.getView());
    }

    private static String text(View view) {
        if (view instanceof android.widget.TextView) return ((android.widget.TextView) view).getText().toString();
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                String text = text(((android.view.ViewGroup) view).getChildAt(i));
                if (text != null) return text;
            }
        }
        return null;
    }
}
