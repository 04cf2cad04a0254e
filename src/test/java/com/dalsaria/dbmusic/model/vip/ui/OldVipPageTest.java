package com.dalsaria.dbmusic.model.vip.ui;

import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.KeyEvent;
import android.view.View;

import com.dalsaria.dbmusic.model.db.pojo.UserBean;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import app.channel.ChannelManager;
import app.screens.BackendCase;
import app.screens.Remote;
import app.screens.Screen;
import app.screens.Screens;

/**
 * Signed in, music://vip-old opens the old VIP page with the goods of /v1/goods/getGoodsList (backend.json:
 * 1 month for 15.00, then 12 months for 150.00); Down picks the 12 months, and the page shows its price and the QR
 * code that pays for it (the stand-in's /pay/g_year for this user; the order stays unpaid).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-xhdpi")
public class OldVipPageTest extends BackendCase {

    @Rule public final Remote remote = new Remote();

    @After
    public void signOut() {
        switchUser(new UserBean("-1"));
    }

    @Test
    public void chosenGoodShowsItsPayCode() throws Exception {
        ChannelManager.cachedChannel = null; // the manifest's channel, not a third-party one an earlier test left cached
        login("13800000122");
        ActivityController<VipActivity> page = Robolectric.buildActivity(VipActivity.class, Screens.route("music://vip-old?type=1&from=test")).setup();
        View root = page.get().getWindow().getDecorView();
        try {
            Screen.until("the goods, not" + Screens.texts(root), () -> Screens.texts(root).contains("\"1 month\" \"15.00\" \"\" \"¥20.00\""));
            Screen.press(page.get(), KeyEvent.KEYCODE_DPAD_DOWN);
            // the chosen good, then its price beside the pay code
            Screen.until("the 12 months with its price, not" + Screens.texts(root),
                    () -> Screens.texts(root).contains("\"12 months\" \"150.00\" \"\" \"¥240.00\" \"Music VIP, 12 months\" \"150.00\""));
            String[] paid = new String[1];
            Screen.until("the 12 months' pay code, not " + paid[0], () -> String.valueOf(paid[0] = qr(page.get())).startsWith(server.url() + "/pay/g_year?"));
            assertTrue(paid[0], paid[0].contains("token="));
        } finally {
            page.pause().stop().destroy();
        }
    }

    /** What the page's QR code reads, as a phone's camera reads it; null while none is shown. */
    private static String qr(VipActivity page) {
        if (!(page.mViewBinding.dfbActivityVipQr.getDrawable() instanceof BitmapDrawable) || !page.mViewBinding.dfbActivityVipQr.isShown()) return null;
        Bitmap bitmap = ((BitmapDrawable) page.mViewBinding.dfbActivityVipQr.getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        try {
            return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
        } catch (Exception e) {
            return "unreadable: " + e;
        }
    }
}
