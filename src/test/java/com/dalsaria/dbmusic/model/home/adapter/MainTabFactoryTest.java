package com.dalsaria.dbmusic.model.home.adapter;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.dalsaria.dbmusic.model.home.ui.MainActivityV2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.screens.BackendCase;
import app.screens.Screen;

/**
 * RIGHT from each row of the main screen's menu (backend.json "menus") enters the page of that row's
 * type; after the screen is recreated, with the pager's pages restored, RIGHT still enters the page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-xhdpi") // a TV screen: the menu shows all its rows
public class MainTabFactoryTest extends BackendCase {

    @Test
    public void rightFromEachMenuRowEntersItsPage() {
        Intent ktv = new Intent(RuntimeEnvironment.getApplication(), MainActivityV2.class).putExtra("tab_id", "14");
        ActivityController<MainActivityV2> controller = Robolectric.buildActivity(MainActivityV2.class, ktv).setup();
        MainActivityV2 main = controller.get();
        await("menu", () -> main.mainTabAdapter != null && main.activityMainLeftMenuRv.hasFocus());
        List<String> entered = new ArrayList<>();
        for (int row = main.mainTabAdapter.getItemCount() - 1; row >= 0; row--) { // KTV, the last row, up to My
            entered.add(0, main.activityMainLeftMenuRv.getCurrentData().title + ":" + enter(main));
            Screen.press(main, KeyEvent.KEYCODE_DPAD_UP);
        }
        assertEquals(Arrays.asList("My:MyFragment", "Choice:ChoiceFragment", "Leaderboard:LeaderBoardFragment",
                "Radio:TransceiverHomeFragment", "Singer:SingerHomeFragment", "Find:FindFragment", "Square:SquareHomeFragment",
                "Library:MusicLibraryFragment", "Variety:VarietyShowFragment", "Children:ChildrenFragment",
                "MV:MVHomeFragment", "KTV:KtvHomeFragment"), entered);

        for (int row = 0; row < entered.size() - 1; row++) Screen.press(main, KeyEvent.KEYCODE_DPAD_DOWN); // back to KTV
        // the screen is recreated, as the system does: the pager gets back the pages it held (Find to KTV) from the saved state
        android.os.Bundle saved = new android.os.Bundle();
        controller.pause().stop().saveInstanceState(saved).destroy();
        controller = Robolectric.buildActivity(MainActivityV2.class, ktv).setup(saved);
        MainActivityV2 again = controller.get();
        await("menu again", () -> again.mainTabAdapter != null && again.activityMainLeftMenuRv.hasFocus());
        assertEquals("KTV:KtvHomeFragment", again.activityMainLeftMenuRv.getCurrentData().title + ":" + enter(again));
        controller.pause().stop().destroy();
    }

    /** RIGHT from the menu once the row's page has loaded; answers the page that then holds focus, and hands focus back to the menu. */
    private static String enter(MainActivityV2 main) {
        int row = main.activityMainLeftMenuRv.getSelectedPosition();
        await("page shown", () -> main.vpMainContent.getCurrentItem() == row);
        Screen.until("page loaded", () -> { // the pager tags its pages "f" + position
            Fragment f = main.getSupportFragmentManager().findFragmentByTag("f" + row);
            return f != null && f.getView() != null && !f.getView().isLayoutRequested() // a spinner not yet laid out shows no area
                    && !f.getView().getFocusables(View.FOCUS_RIGHT).isEmpty() && !Screen.loading(f.getView());
        });
        Screen.press(main, KeyEvent.KEYCODE_DPAD_RIGHT);
        String page = "stays on menu";
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            View v = f.getView();
            if (v != null && v.hasFocus()) page = f.getClass().getSimpleName();
        }
        main.requestFocus(); // what a page's left edge calls
        await("menu focus", () -> main.activityMainLeftMenuRv.hasFocus());
        return page;
    }
}
