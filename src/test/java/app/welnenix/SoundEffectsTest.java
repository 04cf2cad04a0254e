package app.welnenix;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import app.core.AppCore;
import app.core.MusicPermissions;
import app.player.prefs.PlayerSettings;

import java.util.ArrayList;

/**
 * The VIP-only effect (Viper mode 4) does not outlive the member: when the user becomes the
 * signed-out guest, the app's logout callback sets the effect back to off; an effect open to everyone
 * (mode 1) is kept.
 */
@RunWith(RobolectricTestRunner.class)
public class SoundEffectsTest {

    @Test
    public void vipEffectIsResetForTheGuestOthersKept() {
        ShadowLooper.idleMainLooper(); // the start's session connection, which checks the stored effect once
        MusicPermissions.resetPlayState();
        assertFalse(MusicPermissions.isCurrentUserValid());

        AppCore.getInstance().getStorage().setViperEffect(4);
        MusicPermissions.resetPlayState();
        assertEquals(0, AppCore.getInstance().getStorage().getViperEffect());

        AppCore.getInstance().getStorage().setViperEffect(1);
        MusicPermissions.resetPlayState();
        assertEquals(1, AppCore.getInstance().getStorage().getViperEffect());
    }

    @Test
    public void normalEqSelectionZeroWithASavedCustomPresetGivesFlatBands() {
        EqManager.addEqPreset("mine", new int[] {1, 2, 3, 4, 5, 6, 7, 8, 9, 10}, new ArrayList<>());
        PlayerSettings.getInstance().setNormalEqOpen(true);
        PlayerSettings.getInstance().setNormalEqSelect(0);
        assertArrayEquals(EqManager.EMPTY_BANDS, EqManager.getActiveBands());
    }
}
