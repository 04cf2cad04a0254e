package com.zaltatro.ultimatetv.wxa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import app.accompaniment.api.UserApi;
import app.remote.WeChatApi;
import app.remote.WebSocketManager;
import com.zaltatro.ultimatetv.widgets.qrcode.KtvWxaQRCodeView;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;
import standin.gateway.GatewayServer;

import static app.screens.BackendCase.await;

/**
 * WeChat mini-program control of KTV through the player's QR view: its load opens the
 * gateway's mini-program link (login first) for the identity code and draws the code's QR image; while
 * the link is open the player status goes out every 30 s; the bind notice reaches the view's
 * callback, and a song the mini program plays joins the to-sing list, which goes back to it.
 */
@RunWith(RobolectricTestRunner.class)
public class WxaKtvControlTest {

    private GatewayServer gateway;
    private final TestScheduler clock = new TestScheduler();

    @Before
    public void setUp() {
        gateway = GatewayServer.start(0);
        System.setProperty("standin.gateway", gateway.url());
        System.setProperty("standin.wxa", gateway.wxaUrl());
        WebSocketManager.instance = null; // a fresh process: no link left from another test
        WxAppletManager.wxAppletManager = null;
        UserApi.instance = null; // the token and code clients on this test's gateway, not an earlier test's stopped one
        WeChatApi.instance = null;
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock); // the ping and timeout timers
    }

    @After
    public void tearDown() {
        WebSocketManager.getInstance().disconnect();
        RxJavaPlugins.setComputationSchedulerHandler(null);
        System.clearProperty("standin.wxa");
        System.clearProperty("standin.gateway");
        gateway.stop();
    }

    @Test
    public void codeStatusPingsBindAndOrderedSong() {
        List<String> events = new CopyOnWriteArrayList<>();
        KtvWxaQRCodeView view = new KtvWxaQRCodeView(RuntimeEnvironment.getApplication());
        view.setCallback(new KtvWxaQRCodeView.Callback() {
            @Override public void loadError(int code, String msg) { events.add("error " + code); }
            @Override public void onQRCodeDisplay() { events.add("shown"); }
            @Override public void onQRCodeExpired() { events.add("expired"); }
            @Override public void bindSuccess() { events.add("bound"); }
        });
        view.loadQRCode();
        await("QR code shown", () -> !events.isEmpty());
        assertEquals(List.of("shown"), events);
        assertTrue(view.mIvQRCode.getDrawable() != null);
        assertTrue(gateway.wxaReceived().toString(), gateway.wxaReceived().stream().anyMatch(m -> m.contains("\"op\":\"login\"")));

        clock.advanceTimeBy(WebSocketManager.PING_INTERVAL, TimeUnit.SECONDS);
        await("status ping", () -> gateway.wxaReceived().stream().anyMatch(m -> m.contains("\"op\":\"reportstatus\"")));
        assertTrue(gateway.wxaReceived().stream().anyMatch(m -> m.contains("\"playstatus\":\"pause\"")));

        assertEquals(1, gateway.wxaSend("{\"op\":\"bindsucessnotice\"}"));
        await("bind notice", () -> events.contains("bound"));

        gateway.wxaSend("{\"op\":\"control\",\"action\":\"play_song\",\"songId\":\"1003\",\"songName\":\"Slow River\",\"singerName\":\"Singer\"}");
        await("to-sing list reported", () -> gateway.wxaReceived().stream()
                .anyMatch(m -> m.contains("order_list_rsp") && m.contains("Slow River")));
    }
}
