package com.dalsaria.dbmusic.model.vip.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.model.db.pojo.UserBean;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.core.AppCore;
import app.music.router.interceptor.LoginRouteGateTest;
import app.player.songlist.FavouriteSongsTest;
import app.screens.BackendCase;
import app.screens.Remote;
import app.screens.Screen;
import app.screens.Screens;

/**
 * A signed-in user with a channel order for the 1-month goods (/v1/order/createChannelOrder) opens the
 * VIP page (music://vip), where the user's name, the goods, the selected goods' pay code and price and "my orders" lie
 * apart; moves Down past the goods to "my orders" and presses OK: the order list (music://order) shows that order, its
 * name, price and time apart; OK on it shows its name over its details.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderListTest extends BackendCase {

    @Rule public final Remote remote = new Remote();

    @After
    public void signOut() {
        switchUser(new UserBean("-1"));
    }

    @Test
    public void channelOrderIsListed() throws Exception {
        RuntimeEnvironment.setQualifiers("w960dp-h540dp-land-xhdpi");
        LoginRouteGateTest.logIn(server, "13800000051");
        AppCore.getInstance().getFileStore().getMusicOperate().refreshUser( // the user's details, as the app keeps them after login
                AppCore.getInstance().getDownloadStore().getUserApi().requestUserInfo().blockingFirst().getData());
        FavouriteSongsTest.get(AppCore.getInstance().getDownloadStore().getVipApi().fetchOrder("g_month").firstOrError());
        ActivityController<VipActivityV2> vip = Robolectric.buildActivity(VipActivityV2.class, Screens.route("music://vip?type=1&from=test")).setup();
        View root = vip.get().getWindow().getDecorView();
        Intent[] opened = new Intent[1];
        try {
            Screen.until("the goods, not" + Screens.texts(root), () -> Screens.texts(root).contains("\"12 months\""));
            // The user, the goods, the first goods' pay code with its price, and the buttons lie apart.
            Screen.until("the pay code", () -> view(root, R.id.fragment_vip_price_content).isShown());
            Screens.assertLaidOut(view(root, R.id.fragment_vip_name), view(root, R.id.fragment_vip_description), root.findFocus(),
                    view(root, R.id.fragment_vip_qr_code_img), view(root, R.id.tv_vip_qr_pay_title), view(root, R.id.fragment_vip_qr_price_text),
                    view(root, R.id.fragment_button_my_order));
            Screen.press(vip.get(), KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_DOWN);
            assertEquals(" \"My orders\"", Screens.texts(root.findFocus()));
            Screen.press(vip.get(), KeyEvent.KEYCODE_DPAD_CENTER);
            Screen.until("the order list opens", () -> (opened[0] = shadowOf(vip.get()).getNextStartedActivity()) != null);
        } finally {
            vip.pause().stop().destroy();
        }
        assertEquals(OrderListActivity.class.getName(), opened[0].getComponent().getClassName());
        ActivityController<OrderListActivity> list = Robolectric.buildActivity(OrderListActivity.class, opened[0]).setup();
        View shown = list.get().getWindow().getDecorView();
        try {
            // the order createChannelOrder made from backend.json's goods g_month
            Screen.until("the order, not" + Screens.texts(shown), () -> Screens.texts(shown).contains("\"1 month\" \"15.00\" \"2024-01-01 00:00:00\""));
            Screens.assertLaidOut(view(shown, R.id.tv_item_vip_order_name), view(shown, R.id.tv_item_vip_order_price), view(shown, R.id.tv_item_vip_order_time));
            Screen.press(list.get(), KeyEvent.KEYCODE_DPAD_CENTER); // the order's details
            Screen.until("the order's details", () -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null
                    && org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.dialog_singer_info_title) != null);
            android.app.Dialog details = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            Screens.assertLaidOut(details.findViewById(R.id.dialog_singer_info_title), details.findViewById(R.id.dialog_singer_info_content));
        } finally {
            list.pause().stop().destroy();
        }
    }

    /** A user without orders: the list says so over its refresh button, which the first key reaches. */
    @Test
    public void noOrdersSaySo() throws Exception {
        RuntimeEnvironment.setQualifiers("w960dp-h540dp-land-xhdpi");
        LoginRouteGateTest.logIn(server, "13800000052");
        ActivityController<OrderListActivity> list = Robolectric.buildActivity(OrderListActivity.class, Screens.route("music://order")).setup();
        View shown = list.get().getWindow().getDecorView();
        try {
            Screen.until("no orders", () -> Screens.texts(shown).contains("\"暂无订单\" \"刷新\""));
            Remote.press(shown, KeyEvent.KEYCODE_DPAD_DOWN);
            assertEquals(" \"刷新\"", Screens.texts(shown.findFocus()));
            Screens.assertLaidOut(view(shown, R.id.layout_name_tv), shown.findFocus());
        } finally {
            list.pause().stop().destroy();
        }
    }

    /** A user without orders orders the 1-month goods meanwhile; the refresh button asks again and lists the order. */
    @Test
    public void refreshAfterNoOrdersListsANewOrder() throws Exception {
        RuntimeEnvironment.setQualifiers("w960dp-h540dp-land-xhdpi");
        LoginRouteGateTest.logIn(server, "13800000053");
        ActivityController<OrderListActivity> list = Robolectric.buildActivity(OrderListActivity.class, Screens.route("music://order")).setup();
        View shown = list.get().getWindow().getDecorView();
        try {
            Screen.until("no orders", () -> Screens.texts(shown).contains("\"暂无订单\" \"刷新\""));
            FavouriteSongsTest.get(AppCore.getInstance().getDownloadStore().getVipApi().fetchOrder("g_month").firstOrError());
            Remote.press(shown, KeyEvent.KEYCODE_DPAD_DOWN);
            Remote.press(shown, KeyEvent.KEYCODE_DPAD_CENTER);
            Screen.until("the new order, not" + Screens.texts(shown), () -> Screens.texts(shown).contains("\"1 month\" \"15.00\""));
        } finally {
            list.pause().stop().destroy();
        }
    }

    private static View view(View root, int id) {
        return root.findViewById(id);
    }
}
