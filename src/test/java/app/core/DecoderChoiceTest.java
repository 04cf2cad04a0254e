package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Dialog;
import android.view.KeyEvent;
import android.view.View;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.common.widget.MRectangleTypeView;
import com.dalsaria.dbmusic.model.set.ui.PlayerSetDialog;
import com.dalsaria.dbmusic.model.set.ui.SetActivity;
import com.dalsaria.dbmusic.model.set.ui.VideoPlayerSetDialog;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import app.screens.BackendCase;

/**
 * On the settings' player options (the Mine tab's settings entry), OK on the audio decoder row opens the decoder choice; DPAD down
 * moves the focus from the first option to the second and the third, and OK on an option stores that decoder, whose
 * name the row then shows.
 */
@RunWith(RobolectricTestRunner.class)
public class DecoderChoiceTest extends BackendCase {

    /** The settings list redraws a row on the frames each idle brings (its screen runs no endless animation). */
    @org.junit.Before
    public void framesAtEachIdle() {
        org.robolectric.shadows.ShadowChoreographer.setPaused(false);
    }

    @Test
    public void dpadReachesEachDecoderAndOkStoresIt() {
        int before = AppCore.getInstance().getStorage().getPlayerSet();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AppManager.getInstance().getEqualizer().openSettings(host); // the Mine tab's settings entry
        SetActivity set = Robolectric.buildActivity(SetActivity.class, Shadows.shadowOf(host).getNextStartedActivity()).setup().get();
        set.onSelectPage(1, set.getString(R.string.player_options));
        await("player options", () -> decoderRow(set, "音频解码方式") != null);
        int[] names = {R.string.audio_player_ijk, R.string.audio_player_system, R.string.audio_player_dalsaria};
        try {
            for (int option = 1; option <= 3; option++) {
                ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS); // past the row's fast-click guard
                View row = decoderRow(set, "音频解码方式");
                row.requestFocus();
                press(row, KeyEvent.KEYCODE_DPAD_CENTER);
                await("decoder choice open", () -> ShadowDialog.getLatestDialog() instanceof PlayerSetDialog && ShadowDialog.getLatestDialog().isShowing());
                PlayerSetDialog dialog = (PlayerSetDialog) ShadowDialog.getLatestDialog();
                View[] options = {dialog.oneView, dialog.twoView, dialog.threeView};
                for (int down = 1; down < option; down++) {
                    press(dialog.getWindow().getDecorView(), KeyEvent.KEYCODE_DPAD_DOWN);
                }
                assertSame("focus on option " + option, options[option - 1], dialog.getCurrentFocus());
                press(dialog.getWindow().getDecorView(), KeyEvent.KEYCODE_DPAD_CENTER);
                assertEquals(option, AppCore.getInstance().getStorage().getPlayerSet());
                assertEquals(set.getString(names[option - 1]), ((com.dalsaria.dbmusic.common.widget.MRectangleTypeView) decoderRow(set, "音频解码方式")).mViewBinding.rightTitle.getText().toString());
            }
        } finally {
            AppManager.getInstance().setMvMode(before);
        }
    }

    /**
     * The MV decoder: OK on its row opens the choice, whose options read auto, system and kugo; Down and OK on the
     * second stores decoder 1 (system), which the row then shows.
     */
    @Test
    public void videoDecoderOptionsReadTheirNamesAndOkStoresTheFocusedOne() {
        int before = AppCore.getInstance().getStorage().getVideoDecoder();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AppManager.getInstance().getEqualizer().openSettings(host);
        SetActivity set = Robolectric.buildActivity(SetActivity.class, Shadows.shadowOf(host).getNextStartedActivity()).setup().get();
        set.onSelectPage(1, set.getString(R.string.player_options));
        await("player options", () -> decoderRow(set, "视频解码方式") != null);
        try {
            AppCore.getInstance().getStorage().setVideoDecoder(0);
            app.base.util.ClickUtils.isFastClickWithin(Long.MIN_VALUE); // drops a press time an earlier test left on its own clock
            ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
            decoderRow(set, "视频解码方式").requestFocus();
            press(decoderRow(set, "视频解码方式"), KeyEvent.KEYCODE_DPAD_CENTER);
            await("video decoder choice open", () -> ShadowDialog.getLatestDialog() instanceof VideoPlayerSetDialog && ShadowDialog.getLatestDialog().isShowing());
            VideoPlayerSetDialog dialog = (VideoPlayerSetDialog) ShadowDialog.getLatestDialog();
            int[] names = {R.string.video_player_auto, R.string.video_player_system, R.string.video_player_kugo};
            MRectangleTypeView[] options = {dialog.typeViewOne, dialog.typeViewTwo, dialog.typeViewThree};
            for (int i = 0; i < 3; i++) assertEquals(set.getString(names[i]), options[i].mViewBinding.title.getText().toString());
            assertSame(dialog.typeViewOne, dialog.getCurrentFocus());
            press(dialog.getWindow().getDecorView(), KeyEvent.KEYCODE_DPAD_DOWN);
            assertSame(dialog.typeViewTwo, dialog.getCurrentFocus());
            press(dialog.getWindow().getDecorView(), KeyEvent.KEYCODE_DPAD_CENTER);
            assertEquals(1, AppCore.getInstance().getStorage().getVideoDecoder());
            assertEquals(set.getString(R.string.video_player_system), ((MRectangleTypeView) decoderRow(set, "视频解码方式")).mViewBinding.rightTitle.getText().toString());
        } finally {
            AppCore.getInstance().getStorage().setVideoDecoder(before);
        }
    }

    /** The player options' row of that name, which opens its decoder choice. */
    private static View decoderRow(SetActivity set, String name) {
        View found = findText(set.getWindow().getDecorView(), name);
        while (found != null && !(found instanceof com.dalsaria.dbmusic.common.widget.MRectangleTypeView)) {
            found = found.getParent() instanceof View ? (View) found.getParent() : null;
        }
        return found;
    }

    private static View findText(View v, String text) {
        if (v instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) v).getText())) return v;
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View f = findText(g.getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    /** A remote's key, down and up, through the window the view is in (as the system delivers it, moving focus on DPAD). */
    static void press(View inWindow, int key) {
        if (!inWindow.hasWindowFocus()) { // the window in front has the key focus, as the system gives it
            ((org.robolectric.shadows.ShadowViewRootImpl) org.robolectric.shadow.api.Shadow.extract(inWindow.getViewRootImpl())).callWindowFocusChanged(true);
            ShadowLooper.idleMainLooper();
        }
        inWindow.getViewRootImpl().dispatchInputEvent(new KeyEvent(KeyEvent.ACTION_DOWN, key));
        inWindow.getViewRootImpl().dispatchInputEvent(new KeyEvent(KeyEvent.ACTION_UP, key));
        ShadowLooper.idleMainLooper();
    }
}
