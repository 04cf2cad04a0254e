package com.dalsaria.dbmusic.model.set.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.dalsaria.dbmusic.model.db.pojo.UserBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.core.AppCore;
import app.core.MusicPermissions;
import app.screens.BackendCase;
import app.screens.Screens;

/**
 * The quality dialog stores the chosen quality as the play quality (not as the
 * screensaver style), a signed-in non-VIP may pick HQ but not SQ, a trial song allows no choice,
 * and the player picks the best quality the user may have.
 */
@RunWith(RobolectricTestRunner.class)
public class QualityChoiceTest {

    @Test
    public void chosenQualityIsStoredAndSqNeedsVip() {
        signIn(0);
        int screensaver = AppCore.getInstance().getPlaylistStore().getVolume();
        List<Integer> picked = new ArrayList<>();
        QualitySetDialog dialog = open(1, picked);

        press(dialog.mBinding.dialogQualitySetSq);
        idle();
        assertTrue("SQ taken by a non-VIP", dialog.isShowing());
        assertEquals(List.of(), picked);

        press(dialog.mBinding.dialogQualitySetHq);
        idle();
        assertEquals(List.of(2), picked);
        assertFalse(dialog.isShowing());
        assertEquals(2, AppCore.getInstance().getPlaylistStore().getSpeed());
        assertEquals("quality stored as screensaver style", screensaver, AppCore.getInstance().getPlaylistStore().getVolume());
    }

    @Test
    public void trialSongAllowsNoQualityChoice() {
        signIn(0);
        List<Integer> picked = new ArrayList<>();
        QualitySetDialog dialog = open(4, picked);
        press(dialog.mBinding.dialogQualitySetNor);
        idle();
        assertTrue(dialog.isShowing());
        assertEquals(List.of(), picked);
    }

    /** The dialog, shown as the player page builds it, names itself and its three rows, each with a size; DOWN walks the rows. */
    @Test
    public void titleAndRowsHaveWords() {
        signIn(0);
        QualitySetDialog dialog = open(1, new ArrayList<>());
        android.view.View window = dialog.getWindow().getDecorView();
        assertEquals(" \"音质选项\" \"标准\" \"HQ\" \"SQ\"", Screens.texts(window));
        Screens.assertLaidOut(dialog.mBinding.dialogUserNeedVipTitle, dialog.mBinding.dialogQualitySetNor.bind.buttonText,
                dialog.mBinding.dialogQualitySetHq.bind.buttonText, dialog.mBinding.dialogQualitySetSq.bind.buttonText);
        assertTrue(dialog.mBinding.dialogQualitySetNor.hasFocus());
        app.screens.Remote.press(window, android.view.KeyEvent.KEYCODE_DPAD_DOWN);
        assertTrue(dialog.mBinding.dialogQualitySetHq.hasFocus());
    }

    @Test
    public void bestQualityIsCappedForNonVipAndGuests() {
        List<Integer> offered = Arrays.asList(0, 1, 3);
        BackendCase.switchUser(new UserBean(String.valueOf(-1)));
        assertEquals(1, MusicPermissions.pickBestQuality(offered));
        assertTrue(MusicPermissions.isQualityRestricted(1));
        signIn(0);
        assertFalse(MusicPermissions.isQualityRestricted(2));
        assertTrue(MusicPermissions.isQualityRestricted(3));
        assertEquals(1, MusicPermissions.pickBestQuality(offered));
    }

    /** A signed-in user as the login screen leaves it; isVip 0 is no member. */
    public static void signIn(int isVip) {
        UserBean user = new UserBean("u57");
        user.setToken("tk-57");
        user.setIsVip(isVip);
        BackendCase.switchUser(user);
    }

    private static QualitySetDialog open(int current, List<Integer> picked) {
        Activity activity = Robolectric.setupActivity(Activity.class);
        QualitySetDialog dialog = QualitySetDialog.newInstance(activity, QualitySetDialog.QualitySetType.KEY_SWITCH_PLAYER,
                new QualitySetDialog.QualityProvider() {
                    @Override public int getCurrentQuality() { return current; }
                    @Override public List<String> getQualityList(String type) { return Arrays.asList("1", "2", "3"); }
                }, (q, list) -> picked.add(q));
        dialog.show();
        idle();
        return dialog;
    }

    /** The remote's OK key on a button, as the TV delivers a click. */
    static void press(android.view.View button) {
        button.dispatchKeyEventPreIme(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_DPAD_CENTER));
        button.dispatchKeyEventPreIme(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_DPAD_CENTER));
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
