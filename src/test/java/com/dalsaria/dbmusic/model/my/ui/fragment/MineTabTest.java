package com.dalsaria.dbmusic.model.my.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.common.helper.RxBusHelper;
import com.dalsaria.dbmusic.model.bean.rxbus.SettingInfoBeanEvent;
import com.dalsaria.dbmusic.model.db.pojo.UserBean;
import com.dalsaria.dbmusic.model.http.response.set.SettingInfoResponse;
import com.dalsaria.dbmusic.model.home.ui.MainActivityV2;
import com.dalsaria.dbmusic.model.my.view.MSimpleInfoView;
import com.dalsaria.dbmusic.model.set.ui.SetActivity;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import app.core.AppCore;
import app.core.AppManager;
import app.event.bus.RxBus2;
import app.music.router.interceptor.LoginRouteGateTest;
import app.screens.BackendCase;
import app.screens.HomeTabs;
import app.screens.Remote;
import app.screens.Screens;
import app.ui.anim.RxBus;

/**
 * The Mine tab shows a guest as not logged in; once a member logs in (the login page switches to the
 * backend's user info and posts the login event) it shows that user with account management and the VIP expiry.
 */
@RunWith(RobolectricTestRunner.class)
public class MineTabTest extends BackendCase {

    @Rule
    public final Remote remote = new Remote();

    @Test
    public void guestThenLoggedInMember() {
        switchUser(new UserBean("-1")); // signed out
        // its layout is a placeholder: the tab is started but not drawn
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).create().start().resume().get();
        MyFragment mine = MyFragment.newInstance();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, mine).commitNow();
        await("tab", mine::isResumed);
        assertEquals(host.getString(R.string.not_logged_in), mine.viewBinding.fragmentMyUserName.getText().toString());

        server.setVip(LoginRouteGateTest.logIn(server, "13800000101").getId(), true);
        UserBean member = first(AppCore.getInstance().getDownloadStore().getUserApi().requestUserInfo()).getData();
        switchUser(member);
        RxBusHelper.postLoginEvent(); // as the login page does once the user is in
        // the login event is handled off the main thread: the VIP text is set last
        await("member shown", () -> mine.viewBinding.fragmentMyUserVipMusicDesc.getText().toString().startsWith("有效期至"));
        assertEquals(member.getName(), mine.viewBinding.fragmentMyUserName.getText().toString());
        assertEquals("账号管理", mine.viewBinding.fragmentMyLogin.getText());
        assertEquals("有效期至2099-12-31", mine.viewBinding.fragmentMyUserVipMusicDesc.getText().toString());
    }

    /** When fetched settings are announced, those who hear it read the fetched settings from the store. */
    @Test
    public void settingInfoIsStoredWhenAnnounced() {
        AppCore.getInstance().getStorage().setSettingInfo(null); // nothing fetched yet
        RxBus2<SettingInfoBeanEvent> bus = RxBusHelper.observeSettingInfo();
        AtomicReference<Object> read = new AtomicReference<>();
        bus.observe().subscribe(event -> read.set(AppCore.getInstance().getStorage().getSettingInfo()));
        AtomicReference<SettingInfoResponse> fetched = new AtomicReference<>();
        AppManager.getInstance().fetchGlobalInfo(fetched::set, null);
        await("setting info", () -> fetched.get() != null);
        RxBus.getInstance().unregister(SettingInfoBeanEvent.class, bus);
        assertSame(fetched.get().getData(), read.get());
    }

    /**
     * On the Mine tab (music://main?tab_id=1) a guest's four entries show their words and icons, OK on 设置
     * opens the settings, and the VIP cards' words lie on their cards in a colour that reads there. Down from
     * the login button lands on the first entry 我喜欢, Left from it goes to the menu, Right walks the row to 设置.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the cards are drawn as on the box
    public void entriesShowTheirWordsAndVipWordsReadOnTheirCards() {
        switchUser(new UserBean("-1"));
        app.start.ShadowFrescoNative.keepPicturesInJavaMemory(); // the guest's avatar is a res:// picture
        java.util.concurrent.atomic.AtomicBoolean fetched = new java.util.concurrent.atomic.AtomicBoolean();
        AppManager.getInstance().fetchGlobalInfo(info -> fetched.set(true), null); // as the start does: the cards' words
        await("setting info", fetched::get);
        MainActivityV2 main = HomeTabs.open(1, "Music VIP", "KTV VIP");
        View window = main.getWindow().getDecorView();
        MyFragment mine = (MyFragment) main.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof MyFragment).findFirst().get();
        Remote.press(window, KeyEvent.KEYCODE_DPAD_RIGHT);
        Remote.press(window, KeyEvent.KEYCODE_DPAD_DOWN);
        assertEquals(mine.viewBinding.fragmentMyLove, window.findFocus()); // the first entry
        Remote.press(window, KeyEvent.KEYCODE_DPAD_LEFT);
        assertTrue("Left from 我喜欢 goes to the menu", main.activityMainLeftMenuRv.hasFocus());
        Remote.press(window, KeyEvent.KEYCODE_DPAD_RIGHT);
        Remote.press(window, KeyEvent.KEYCODE_DPAD_DOWN);
        MSimpleInfoView[] row = {mine.viewBinding.fragmentMyLove, mine.viewBinding.fragmentMySongList,
                mine.viewBinding.fragmentMyHistoryPlay, mine.viewBinding.fragmentMySet};
        for (MSimpleInfoView entry : row) {
            assertFalse(entry + " has a word", entry.mViewBinding.text.getText().toString().isEmpty());
            Screens.assertLaidOut(entry.mViewBinding.icon, entry.mViewBinding.text);
        }
        Bitmap shown = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(shown));
        ImageView[] cards = {mine.viewBinding.fragmentMyUserVipBg, mine.viewBinding.fragmentMyUserVipKtvBg};
        TextView[] words = {mine.viewBinding.fragmentMyUserVipMusicDesc, mine.viewBinding.fragmentMyUserVipKtvDesc};
        for (int i = 0; i < 2; i++) {
            RectF card = new RectF(cards[i].getDrawable().getBounds()); // the card as drawn in its view
            cards[i].getImageMatrix().mapRect(card);
            int[] at = new int[2];
            cards[i].getLocationInWindow(at);
            card.offset(at[0] + cards[i].getPaddingLeft(), at[1] + cards[i].getPaddingTop());
            Rect word = new Rect();
            assertTrue(words[i].getGlobalVisibleRect(word));
            assertTrue(words[i].getText() + " " + word + " on its card " + card, card.contains(new RectF(word)));
            int behind = shown.getPixel(word.left - 1, word.top);
            assertTrue(words[i].getText() + " reads on " + Integer.toHexString(behind),
                    contrast(words[i].getCurrentTextColor(), behind) >= 4.5);
        }
        for (int i = 1; i < row.length; i++) { // Right walks the row in order, up to 设置
            Remote.press(window, KeyEvent.KEYCODE_DPAD_RIGHT);
            assertEquals(row[i], window.findFocus());
        }
        assertEquals(SetActivity.class.getName(), HomeTabs.ok(main, window.findFocus()).getComponent().getClassName());
    }

    /** The contrast ratio of two colours (WCAG): 4.5 and up reads as text. */
    private static double contrast(int a, int b) {
        double la = luminance(a), lb = luminance(b);
        return (Math.max(la, lb) + 0.05) / (Math.min(la, lb) + 0.05);
    }

    private static double luminance(int color) {
        double[] c = {Color.red(color) / 255.0, Color.green(color) / 255.0, Color.blue(color) / 255.0};
        for (int i = 0; i < 3; i++) c[i] = c[i] <= 0.03928 ? c[i] / 12.92 : Math.pow((c[i] + 0.055) / 1.055, 2.4);
        return 0.2126 * c[0] + 0.7152 * c[1] + 0.0722 * c[2];
    }
}
