package com.zaltatro.ultimatetv.widgets.qrcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

/**
 * The WeChat login page hands the authorization code to the view through its script bridge, on
 * the WebView's own thread.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginWxQRCodeViewTest {

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
    }

    @Test
    public void authorizationCodeFromBridgeThreadShowsLoading() throws Exception {
        TestScheduler clock = new TestScheduler(); // the timeout and the login requests stay queued
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        RxJavaPlugins.setIoSchedulerHandler(s -> clock);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LoginWxQRCodeView view = new LoginWxQRCodeView(activity);
        activity.setContentView(view);
        shadowOf(Looper.getMainLooper()).idle();
        view.mPbLoading.setVisibility(View.GONE); // the QR code is shown
        shadowOf(Looper.getMainLooper()).idle();
        LoginWxQRCodeView.JsExternalBridge bridge =
                (LoginWxQRCodeView.JsExternalBridge) shadowOf(view.mWvWechat).getJavascriptInterface("external");

        AtomicReference<Throwable> failure = new AtomicReference<>();
        Thread bridgeThread = new Thread(() -> {
            try {
                bridge.superCall(534, "code-1");
            } catch (Throwable t) {
                failure.set(t);
            }
        });
        bridgeThread.start();
        bridgeThread.join();
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(String.valueOf(failure.get()), failure.get());
        assertEquals(View.VISIBLE, view.mPbLoading.getVisibility());
    }
}
