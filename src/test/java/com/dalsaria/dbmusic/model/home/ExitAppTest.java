package com.dalsaria.dbmusic.model.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import com.dalsaria.dbmusic.model.home.ui.MainActivityV2;
import com.dalsaria.dbmusic.model.server.InitService;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWindowManagerGlobal;

import app.core.AppCore;
import app.core.AppManager;
import app.ui.anim.ResourceUtils;
import com.dalsaria.dbmusic.model.play.ui.MusicPlayListActivity;
import app.screens.BackendCase;

/**
 * BACK on the main menu opens the exit dialog, whose buttons carry their words. OK on cancel closes the
 * dialog and leaves the app as it is; OK on exit runs the exit chain (handlerBack): with background play on (the
 * branch that never reaches the process kill) it closes the main screen and the app's teardown (createSink) stops
 * InitService. The dialog opens with the focus on cancel.
 * <p>The exit ad: the dialog shows the stand-in's exit ad (backend.json ads, type 1), its title and its one
 * card, 852 x 348 design px as the card's code sizes it; UP from the buttons focuses the card, OK on it follows the
 * card's jump, the Road Trip playlist (p2).
 */
@RunWith(RobolectricTestRunner.class)
public class ExitAppTest extends BackendCase {

    private final boolean touchMode = ShadowWindowManagerGlobal.getInTouchMode();

    /** A TV has no touch screen: its windows are not in touch mode, so the remote's keys move a focus. */
    @Before
    public void remoteControl() {
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
    }

    @After
    public void backgroundPlayOffAndTouchModeBack() {
        AppCore.getInstance().getPlaylistStore().setAutoPlay(false);
        InstrumentationRegistry.getInstrumentation().setInTouchMode(touchMode);
    }

    @Test
    public void backOpensExitDialogCancelClosesItExitRunsTheExitChain() {
        Application app = RuntimeEnvironment.getApplication();
        MainActivityV2 main = mainScreen();
        while (shadowOf(app).getNextStoppedService() != null) { }

        ExitDialog dialog = back(main);
        assertEquals("退出", dialog.exitButton.getText());
        assertEquals("取消", dialog.okButton.getText());

        // OK on cancel: the dialog closes, the app stays.
        focus(dialog, dialog.okButton);
        key(dialog, KeyEvent.KEYCODE_DPAD_CENTER);
        assertFalse(dialog.isShowing());
        assertFalse(main.isFinishing());
        assertNull(shadowOf(app).getNextStoppedService());

        // OK on exit, with background play on.
        dialog = back(main);
        AppCore.getInstance().getPlaylistStore().setAutoPlay(true);
        assertTrue(AppCore.getInstance().getPlaylistStore().isEnabled());
        focus(dialog, dialog.exitButton);
        key(dialog, KeyEvent.KEYCODE_DPAD_CENTER);
        assertFalse(dialog.isShowing());
        Intent stopped = shadowOf(app).getNextStoppedService();
        assertEquals(InitService.class.getName(), stopped.getComponent().getClassName());
        assertTrue(main.isFinishing());
    }

    @Test
    public void exitDialogShowsTheAdAndOkOnItFollowsItsJump() {
        Application app = RuntimeEnvironment.getApplication();
        MainActivityV2 main = mainScreen();

        ExitDialog dialog = back(main);
        await("the ad's title", () -> dialog.titleView.getText().length() > 0); // the stand-in's answer follows the stored one
        assertEquals("Before You Go: Road Trip", dialog.titleView.getText().toString());
        assertEquals(View.VISIBLE, dialog.titleView.getVisibility());
        assertEquals(1, dialog.recyclerView.getChildCount());
        View card = dialog.recyclerView.getChildAt(0);
        assertEquals(ResourceUtils.getDimensionPixelOffset(852), card.getWidth());
        assertEquals(ResourceUtils.getDimensionPixelOffset(348), card.getHeight());

        key(dialog, KeyEvent.KEYCODE_DPAD_UP);
        assertTrue("focus on " + dialog.getWindow().getDecorView().findFocus(), card.hasFocus());
        while (shadowOf(app).getNextStartedActivity() != null) { }
        key(dialog, KeyEvent.KEYCODE_DPAD_CENTER);
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(MusicPlayListActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("p2", opened.getStringExtra("id"));
        dialog.dismiss();
    }

    /** The main screen, its menu loaded, with no exit ad kept from an earlier run. */
    private static MainActivityV2 mainScreen() {
        AppManager.getInstance().getTitle(); // clear cache: no exit ad kept from an earlier run
        MainActivityV2 main = Robolectric.buildActivity(MainActivityV2.class).setup().get();
        await("main menu loaded", () -> !main.activityMainLeftMenuRv.getLeftMenuData().isEmpty());
        return main;
    }

    /**
     * BACK on the main screen's menu (a first BACK on another row than the menu's home row takes the menu there); the
     * exit dialog it opens, once its ad has loaded.
     */
    private static ExitDialog back(MainActivityV2 main) {
        for (int i = 0; i < 2 && (main.adDialog == null || !main.adDialog.isShowing()); i++) {
            main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            ShadowLooper.idleMainLooper();
        }
        ExitDialog dialog = main.adDialog;
        assertTrue(dialog != null && dialog.isShowing());
        await("exit ad loaded", () -> dialog.recyclerView.getChildCount() > 0 || dialog.emptyImageView.getVisibility() == View.VISIBLE);
        return dialog;
    }

    /** Moves the focus with the remote's arrow keys (down to the buttons, then left or right) until the button has it. */
    private static void focus(ExitDialog dialog, View button) {
        for (int i = 0; i < 6 && !button.hasFocus(); i++) {
            View focused = dialog.getWindow().getDecorView().findFocus();
            boolean onButtons = focused == dialog.exitButton || focused == dialog.okButton;
            key(dialog, !onButtons ? KeyEvent.KEYCODE_DPAD_DOWN
                    : button == dialog.okButton ? KeyEvent.KEYCODE_DPAD_RIGHT : KeyEvent.KEYCODE_DPAD_LEFT);
        }
        assertTrue("focus on " + dialog.getWindow().getDecorView().findFocus(), button.hasFocus());
    }

    /**
     * A key pressed on the remote, delivered to the dialog's window as the system does: the pre-IME stage, then the
     * window; an arrow key nobody takes moves the focus to the next view that way (or to the window's first
     * focusable view when none has it).
     */
    private static void key(Dialog dialog, int code) {
        View decor = dialog.getWindow().getDecorView();
        int direction = code == KeyEvent.KEYCODE_DPAD_LEFT ? View.FOCUS_LEFT : code == KeyEvent.KEYCODE_DPAD_RIGHT
                ? View.FOCUS_RIGHT : code == KeyEvent.KEYCODE_DPAD_DOWN ? View.FOCUS_DOWN : code == KeyEvent.KEYCODE_DPAD_UP ? View.FOCUS_UP : 0;
        for (int action : new int[]{KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) {
            KeyEvent event = new KeyEvent(action, code);
            if (!decor.dispatchKeyEventPreIme(event) && !dialog.dispatchKeyEvent(event) && action == KeyEvent.ACTION_DOWN
                    && direction != 0) {
                View focused = decor.findFocus();
                View next = focused == null ? null : focused.focusSearch(direction);
                if (focused == null) {
                    decor.restoreDefaultFocus();
                } else if (next != null) {
                    next.requestFocus(direction);
                }
            }
        }
        ShadowLooper.idleMainLooper();
    }
}
