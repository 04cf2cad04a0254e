package com.dalsaria.dbmusic.model.vip.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.View;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.common.helper.RxBusHelper;
import com.dalsaria.dbmusic.model.db.pojo.UserBean;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import app.music.router.interceptor.LoginRouteGateTest;
import app.screens.GatewayCase;
import app.screens.Remote;
import app.screens.Screen;
import app.screens.Screens;

/**
 * The KTV upgrade: a music VIP who is not a KTV VIP opens music://vip on the upgrade page (the backend's
 * upgrade goods, backend.json ktv_upgrade_goods): its titles, the goods, the pay code with its price and "More packages"
 * lie apart; Down reaches "More packages", whose OK shows the VIP page's own goods. Once the phone has paid the upgrade
 * (the test marks its order paid) the push server's pay_success brings up the welcome: its greeting in the middle of its
 * card. The page refreshes the user through the vendor SDK, so the tests run with the vendor gateway's stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-xhdpi")
public class VipUpgradePageTest extends GatewayCase {

    @Rule public final Remote remote = new Remote();

    @After
    public void signOut() {
        switchUser(new UserBean("-1"));
    }

    @Test
    public void musicVipIsOfferedTheKtvUpgrade() {
        server.setVip(LoginRouteGateTest.logIn(server, "13800000372").getId(), true);
        ActivityController<VipActivityV2> vip = Robolectric.buildActivity(VipActivityV2.class, Screens.route("music://vip?type=1&from=test")).setup();
        View root = vip.get().getWindow().getDecorView();
        try {
            Screen.until("the upgrade page", () -> Screens.texts(root).contains("\"Music VIP adds KTV until it ends\""));
            // The pay code can show before the goods' selection (reported 500 ms after it settles) gives it its words.
            Screen.until("the pay code and its price", () -> root.findViewById(R.id.fragment_vip_price_content).isShown()
                    && " \"10.00\"".equals(Screens.texts(root.findViewById(R.id.fragment_vip_qr_price_text))));
            Remote.frames(root, 0);
            Screens.assertLaidOut(root.findViewById(R.id.fragment_vip_up_title2), root.findViewById(R.id.fragment_vip_up_title1), root.findFocus(),
                    root.findViewById(R.id.fragment_vip_qr_code_img), root.findViewById(R.id.tv_vip_qr_pay_title),
                    root.findViewById(R.id.fragment_vip_qr_price_text), root.findViewById(R.id.fragment_button_my_more));
            Screen.press(vip.get(), KeyEvent.KEYCODE_DPAD_DOWN);
            assertEquals(" \"More packages\"", Screens.texts(root.findFocus()));
            Screen.press(vip.get(), KeyEvent.KEYCODE_DPAD_CENTER);
            Screen.until("the VIP goods", () -> Screens.texts(root).contains("\"12 months\""));
        } finally {
            vip.pause().stop().destroy();
        }
    }

    @Test
    public void paidUpgradeShowsTheWelcome() throws Exception {
        UserBean user = LoginRouteGateTest.logIn(server, "13800000373");
        server.setVip(user.getId(), true);
        ActivityController<VipActivityV2> vip = Robolectric.buildActivity(VipActivityV2.class, Screens.route("music://vip?type=1&from=test")).setup();
        View root = vip.get().getWindow().getDecorView();
        try {
            Screen.until("the upgrade page", () -> Screens.texts(root).contains("\"Music VIP adds KTV until it ends\""));
            Screen.until("the pay code and its price", () -> root.findViewById(R.id.fragment_vip_price_content).isShown()
                    && " \"10.00\"".equals(Screens.texts(root.findViewById(R.id.fragment_vip_qr_price_text))) && push.joinedClients() > 0);
            // the phone opens the code and pays (the test's own call); the push server tells the box
            try (java.io.InputStream in = new java.net.URL(server.url() + "/pay/k_upgrade?token=" + user.getToken()).openStream()) {
                in.readAllBytes();
            }
            server.markOrderPaid(server.orderNumbers().get(0));
            push.sendEvent("pay_success", "{\"id\":\"" + user.getId() + "\",\"token\":\"" + user.getToken() + "\"}");
            Screen.until("the welcome", () -> org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof VipSuccessDialog
                    && org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
            VipSuccessDialog welcome = (VipSuccessDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
            Remote.frames(welcome.getWindow().getDecorView(), 0);
            Screens.assertLaidOut(welcome.binding.content); // the card, the greeting on it
            android.graphics.Rect card = new android.graphics.Rect(), greeting = new android.graphics.Rect();
            welcome.binding.content.getGlobalVisibleRect(card);
            welcome.binding.title.getGlobalVisibleRect(greeting);
            assertTrue(card + " holds " + greeting + " in its middle", Screens.texts(welcome.binding.title).contains("会员") && card.contains(greeting)
                    && Math.abs(card.centerX() - greeting.centerX()) < 2 && Math.abs(card.centerY() - greeting.centerY()) < 2);
        } finally {
            vip.pause().stop().destroy();
        }
    }

    /**
     * The box's network reported up again while the pay code shows (a network change) leaves one long connection, so
     * the phone's payment brings one welcome (the old connection stayed open beside the new one: two welcomes came).
     */
    @Test
    public void aNetworkChangeWhileThePayCodeShowsBringsOneWelcome() throws Exception {
        UserBean user = LoginRouteGateTest.logIn(server, "13800000374");
        server.setVip(user.getId(), true);
        ActivityController<VipActivityV2> vip = Robolectric.buildActivity(VipActivityV2.class, Screens.route("music://vip?type=1&from=test")).setup();
        View root = vip.get().getWindow().getDecorView();
        try {
            Screen.until("the upgrade page", () -> Screens.texts(root).contains("\"Music VIP adds KTV until it ends\""));
            Screen.until("the pay code", () -> root.findViewById(R.id.fragment_vip_price_content).isShown() && push.joinedClients() > 0);
            org.robolectric.shadows.ShadowLooper.idleMainLooper(600, java.util.concurrent.TimeUnit.MILLISECONDS); // past the app's 500 ms guard against repeats
            RxBusHelper.postNetState(true); // as the network receiver reports it
            for (long end = System.currentTimeMillis() + 2000; System.currentTimeMillis() < end; Thread.sleep(20)) {
                Screens.idle(20); // the connection made again
            }
            push.sendEvent("pay_success", "{\"id\":\"" + user.getId() + "\",\"token\":\"" + user.getToken() + "\"}");
            Screen.until("the welcome", () -> org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof VipSuccessDialog);
            assertEquals("welcomes shown", 1, org.robolectric.shadows.ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof VipSuccessDialog).count());
        } finally {
            vip.pause().stop().destroy();
        }
    }
}
