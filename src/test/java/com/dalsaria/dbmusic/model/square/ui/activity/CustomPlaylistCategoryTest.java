package com.dalsaria.dbmusic.model.square.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.model.db.pojo.UserBean;
import com.dalsaria.dbmusic.model.home.ui.FloatingPlayerTest;
import com.dalsaria.dbmusic.model.home.ui.MainActivityV2;
import com.dalsaria.dbmusic.model.http.entity.square.PlaylistCategoryBean;
import com.dalsaria.floatwindow.FloatingView;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.stream.Collectors;

import app.core.AppCore;
import app.screens.BackendCase;
import app.screens.Remote;
import app.screens.Screen;
import app.screens.Screens;

/**
 * Signed in, on music://main's Square tab MENU on the categories opens the page that customises them; it
 * shows its title, my categories and the groups of /v3/playlistSquare (backend.json: Mood with Happy, Calm; Theme with
 * Children), each row's title beside its tip and the categories under it, apart, those that are mine checked from the
 * start. OK on my Happy lets it move, with an
 * arrow drawn at each side, and Right puts it after Calm; BACK ends the move and the arrows go. OK on Children in its
 * group takes it out of mine; BACK asks to save, and OK on save stores Calm and Happy, in that order, on the server
 * (saveUserPlaylistSquareNav) and closes the page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-xhdpi")
public class CustomPlaylistCategoryTest extends BackendCase {

    @Rule
    public final Remote remote = new Remote();

    private static final int[] ARROWS = {R.id.layout_view_custom_song_list_tag_edit_left_iv, R.id.layout_view_custom_song_list_tag_edit_right_iv};

    private List<PlaylistCategoryBean> featured;
    private boolean operated;
    private boolean guideShown;

    @Before
    public void keepSquareState() {
        featured = AppCore.getInstance().getUserStore().getFeatured();
        operated = AppCore.getInstance().getStorage().isOperatedSquare();
        guideShown = AppCore.getInstance().getStorage().isSquareGuideShown();
    }

    @After
    public void signOutAndPutSquareStateBack() {
        switchUser(new UserBean("-1"));
        AppCore.getInstance().getUserStore().setFeatured(featured);
        AppCore.getInstance().getStorage().setOperatedSquare(operated);
        AppCore.getInstance().getStorage().setSquareGuideShown(guideShown);
    }

    @Test
    public void happyMovedChildrenTakenOutAndSavedOnServer() throws Exception {
        login("13800000036");
        MainActivityV2 main = Robolectric.buildActivity(MainActivityV2.class, Screens.route("music://main")).setup().get();
        Screen.until("menu", () -> main.mainTabAdapter != null);
        Screen.press(main, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_DOWN);
        Screen.until("square", () -> Screens.texts(main.getSupportFragmentManager().findFragmentByTag("f6").getView()).endsWith("\"Happy\" \"Calm\" \"Children\" \"Easy Morning\" \"Road Trip\""));
        Screen.press(main, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_UP, KeyEvent.KEYCODE_MENU); // up to the categories, MENU

        CustomPlaylistCategoryActivity page = Robolectric.buildActivity(CustomPlaylistCategoryActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        View root = page.getWindow().getDecorView();
        Screen.until("categories", () -> Screens.texts(root).contains("\"我的歌单分类\" \"Happy\" \"Calm\" \"Children\" \"按【OK】可选择或取消分类\" \"Mood\" \"Happy\" \"Calm\" \"Theme\" \"Children\""));
        Screens.assertLaidOut(page.mViewBinding.titleText, shown(root, "我的歌单分类"), shown(root, "按【菜单键】或【OK】可调整顺序"), shown(root, "Happy"),
                shown(root, "Calm"), shown(root, "Mood"), shown(root, "按【OK】可选择或取消分类"), shown(root, "Theme"));
        int marked = 0; // Mood's Happy, Calm and Theme's Children are mine: each shows its check at once, before any focus
        for (int i = 0; i < page.mViewBinding.songListRecyclerView.getChildCount(); i++) {
            ImageView check = page.mViewBinding.songListRecyclerView.getChildAt(i).findViewById(R.id.layout_view_custom_song_list_tag_check_iv);
            if (check == null || !check.isShown()) continue;
            marked++;
            assertTrue(Screens.texts((View) check.getParent()) + " shows its check", check.getDrawable() != null && check.getDrawable().getIntrinsicWidth() > 0 && check.getDrawable().getIntrinsicHeight() > 0);
        }
        assertEquals(3, marked);
        Remote.press(root, KeyEvent.KEYCODE_DPAD_CENTER); // OK on my Happy: it moves with the arrows
        Remote.press(root, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertTrue(Screens.texts(root), Screens.texts(root).contains("\"我的歌单分类\" \"Calm\" \"Happy\" \"Children\" \"按【OK】可选择或取消分类\""));
        View happy = (View) root.findFocus().getParent();
        for (int arrow : ARROWS) { // drawn beside the moving Happy
            ImageView view = happy.findViewById(arrow);
            assertTrue(view + " shows an arrow", view.isShown() && view.getDrawable() != null && view.getDrawable().getIntrinsicWidth() > 0 && view.getDrawable().getIntrinsicHeight() > 0);
        }
        Remote.press(root, KeyEvent.KEYCODE_BACK); // ends the move
        for (int arrow : ARROWS) assertEquals(View.GONE, ((View) root.findFocus().getParent()).findViewById(arrow).getVisibility());
        Screen.press(page, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_CENTER); // from my Happy down to Mood's Calm, to Theme's Children, OK
        assertTrue(Screens.texts(root), Screens.texts(root).contains("\"我的歌单分类\" \"Calm\" \"Happy\" \"按【OK】可选择或取消分类\""));

        Dialog before = ShadowDialog.getLatestDialog(); // the start's own (InitService asks for permissions over main), if any
        Screen.press(page, KeyEvent.KEYCODE_BACK);
        Screen.until("save asked", () -> ShadowDialog.getLatestDialog() != before); // the page compares the lists on a work thread first
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(Screens.texts(confirm.getWindow().getDecorView()) + " asks to save", confirm.isShowing() && Screens.texts(confirm.getWindow().getDecorView()).contains("\"确认保存更改吗？\""));
        Remote.press(confirm.getWindow().getDecorView(), KeyEvent.KEYCODE_DPAD_RIGHT); // from cancel to save
        Remote.press(confirm.getWindow().getDecorView(), KeyEvent.KEYCODE_DPAD_CENTER);
        Screen.until("page closes", page::isFinishing);
        assertEquals("[2, 1]", first(AppCore.getInstance().getDownloadStore().getSquareService().getUserPlaylistSquareNav())
                .getData().getUser_navs().stream().map(PlaylistCategoryBean::getCategory_id).collect(Collectors.toList()).toString());
    }

    /** The first shown text view with this text (in the order of the screen's views). */
    private static View shown(View view, String text) {
        if (view instanceof android.widget.TextView && view.isShown() && text.equals(((android.widget.TextView) view).getText().toString())) return view;
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            View found = shown(((android.view.ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** After a song has played, the categories page lays its list out below the now-playing pane (its song and singer names). */
    @Test
    public void firstRowLiesBelowTheNowPlayingPane() throws Exception {
        login("13800000036");
        FloatingPlayerTest.playAndPauseASong();
        MainActivityV2 main = Robolectric.buildActivity(MainActivityV2.class, Screens.route("music://main")).setup().get(); // adds the pane
        Screen.until("menu", () -> main.mainTabAdapter != null);
        Screen.press(main, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_DOWN);
        Screen.until("square", () -> Screens.texts(main.getSupportFragmentManager().findFragmentByTag("f6").getView()).endsWith("\"Road Trip\""));
        Screen.press(main, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_UP, KeyEvent.KEYCODE_MENU);

        CustomPlaylistCategoryActivity page = Robolectric.buildActivity(CustomPlaylistCategoryActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        View root = page.getWindow().getDecorView(), pane = FloatingView.get().getView();
        Screen.until("categories", () -> Screens.texts(root).contains("\"Theme\" \"Children\""));
        assertTrue(Screens.texts(pane), pane.isShown() && Screens.texts(pane).contains("\"Dana Reed\""));
        int[] at = new int[2];
        pane.getLocationOnScreen(at);
        int paneBottom = at[1] + pane.getHeight();
        for (View view : new View[]{shown(root, "按【菜单键】或【OK】可调整顺序"), (View) shown(root, "我的歌单分类").getParent()}) {
            view.getLocationOnScreen(at);
            assertTrue(Screens.texts(view) + " at " + at[1] + " below the now-playing pane's bottom " + paneBottom, at[1] >= paneBottom);
        }
    }
}
