package com.dalsaria.andes.net.wan.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dalsaria.andes.net.wan.bean.WanNetConnectInfo;
import com.dalsaria.andes.net.wan.callback.WanClientListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.ByteBuffer;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import standin.push.PushServer;

/** The long connection joins the push server and receives the pay-success event it sends. */
@RunWith(RobolectricTestRunner.class)
public class WanClientPushTest {

    @Test
    public void paySuccessEventReachesTheClient() throws Exception {
        PushServer server = PushServer.start(0);
        try {
            CountDownLatch connected = new CountDownLatch(1);
            CountDownLatch received = new CountDownLatch(1);
            AtomicReference<String> message = new AtomicReference<>();
            WanClient client = client(server, connected::countDown, msg -> { message.set(msg); received.countDown(); });
            client.openConnect();
            assertTrue(connected.await(10, TimeUnit.SECONDS));
            long deadline = System.currentTimeMillis() + 5000;
            while (server.joinedClients() == 0 && System.currentTimeMillis() < deadline) {
                Thread.sleep(20);
            }
            assertEquals(1, server.sendEvent("pay_success", "{\"id\":\"u1\"}"));
            assertTrue("event not received", received.await(10, TimeUnit.SECONDS));
            assertTrue(message.get().contains("pay_success"));
            client.disconnect();
        } finally {
            server.stop();
        }
    }

    /** openConnect after disconnect connects again instead of throwing on the used socket client. */
    @Test
    public void openConnectAfterDisconnectConnectsAgain() throws Exception {
        PushServer server = PushServer.start(0);
        try {
            CountDownLatch first = new CountDownLatch(1);
            CountDownLatch again = new CountDownLatch(2);
            WanClient client = client(server, () -> { first.countDown(); again.countDown(); }, msg -> { });
            client.openConnect();
            assertTrue(first.await(10, TimeUnit.SECONDS));
            client.disconnect();
            client.openConnect();
            assertTrue("not connected again", again.await(10, TimeUnit.SECONDS));
            client.disconnect();
        } finally {
            server.stop();
        }
    }

    /** A client of the push server for the test's device, handing its connects and client messages on. */
    private static WanClient client(PushServer server, Runnable onConnected, Consumer<String> onMessage) {
        WanClient client = new WanClient(server.url());
        client.setWanClientListener(new WanClientListener() {
            @Override public void onServerConnected() { onConnected.run(); }
            @Override public void onSideUserJoined() { }
            @Override public void onSideUserLeave() { }
            @Override public void onMessage(ByteBuffer bytes) { }
            @Override public void onClientMessageReceive(String msg) { onMessage.accept(msg); }
            @Override public void onConnectClosed(int code, String reason) { }
        });
        WanNetConnectInfo info = new WanNetConnectInfo();
        info.setToId("controlDBYY_SERVER");
        info.setFromId("devicetest");
        client.setWideNetConnectInfo(info);
        return client;
    }
}
