package app.ktv.socket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import com.dalsaria.dbmusic.ktv.ui.qr.QRActivity;
import com.dalsaria.dbmusic.ktv.ui.qr.QRFragment;
import com.dalsaria.dbmusic.ktv.websocket.server.KtvService;
import com.dalsaria.dbmusic.model.db.pojo.Accompaniment;
import com.dalsaria.dbmusic.model.db.pojo.KtvSongBean;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.net.ServerSocket;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import app.ktv.KtvOrderRepository;
import app.ktv.order2.KtvOrderHelper;
import app.ktv.order2.KtvServiceConnection;
import app.screens.BackendCase;
import app.screens.Screens;
import io.reactivex.disposables.Disposable;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/**
 * Ordering songs from a phone over the LAN: a signed-in user's route music://ktv-qr?type=2 opens the LAN
 * order page, whose QR code is asked for with the address of the order socket on the port the server listens on; the
 * phone on that socket (/service) is greeted, a song it adds joins the ordered list and is answered "add" once (the
 * service started twice, by the page and by the phone's count), and the count it asks for includes it; once the list
 * is full (99) an add is answered "max" and changes nothing. A service destroyed before its 10-minute countdown ends
 * drops the countdown, which would otherwise still stop the order service later.
 */
@RunWith(RobolectricTestRunner.class)
public class LanSongOrderTest extends BackendCase {

    @Test
    public void phoneOnTheLanPageIsAnsweredItsAddAndAFullListAnswersMax() throws Exception {
        int port = KtvOrderHelper.INSTANCE.getPort();
        try (ServerSocket free = new ServerSocket(0)) {
            KtvOrderHelper.INSTANCE.setPort(free.getLocalPort());
        }
        login("13800000088");
        while (KtvOrderHelper.INSTANCE.getKtvManager().nextSong() != null) { } // an empty list, whatever earlier tests ordered
        Intent opened = Screens.route("music://ktv-qr?type=2");
        ActivityController<QRActivity> screen = Robolectric.buildActivity(QRActivity.class, opened).setup();
        QRFragment page = (QRFragment) screen.get().getSupportFragmentManager().findFragmentByTag("QRFragment");
        assertNotNull("QRFragment", page);
        await("order QR code", () -> page.getGetViewBinding().activityLoginQrIv.getDrawable() != null);

        String asked = server.requestLog().stream().filter(l -> l.contains("/v4/ws/getH5WebSocketUrl")).findFirst().orElse("");
        String clientHost = asked.replaceAll(".*client_host=([^,}]*).*", "$1");
        assertEquals(asked, KtvOrderHelper.INSTANCE.getPort(), Uri.parse(clientHost).getPort());

        KtvOrderRepository orders = KtvOrderHelper.INSTANCE.getKtvManager();
        BlockingQueue<String> got = new LinkedBlockingQueue<>();
        WebSocket phone = new OkHttpClient().newWebSocket(
                new Request.Builder().url("ws://127.0.0.1:" + Uri.parse(clientHost).getPort() + "/service").build(),
                new WebSocketListener() {
                    @Override public void onMessage(WebSocket ws, String text) { got.add(text); }
                });
        try {
            assertEquals("connected", next(got).getString("resp"));
            int before = orders.getAllKtvSongByDb().size();
            KtvService service = ReflectionHelpers.getStaticField(KtvServiceConnection.class, "boundService");
            Object countdown = ReflectionHelpers.getField(service, "disposable");
            phone.send("{\"req\":\"count\"}");
            assertEquals(String.valueOf(before), next(got).getString("count"));
            await("a phone's message restarts the service's 10-minute countdown", () -> countdown != ReflectionHelpers.getField(service, "disposable"));

            phone.send("{\"req\":\"add\",\"ktv\":{\"accompaniment\":{\"accompany_id\":\"1003\",\"song_name\":\"Slow River\"}}}");
            JSONObject added = next(got);
            assertEquals("add", added.getString("resp"));
            assertEquals("Slow River", added.getJSONObject("ktv").getJSONObject("accompaniment").getString("song_name"));
            phone.send("{\"req\":\"count\"}");
            JSONObject count = next(got); // not a second "add"
            assertEquals("count", count.getString("resp"));
            assertEquals(String.valueOf(before + 1), count.getString("count"));
            assertEquals("Slow River", orders.getAllKtvSongByDb().get(before).accompaniment.songName);

            while (orders.getAllKtvSongByDb().size() < 99) {
                KtvSongBean song = new KtvSongBean();
                song.accompaniment = new Accompaniment();
                song.accompaniment.accId = "1001";
                orders.addToOrder(song);
            }
            phone.send("{\"req\":\"add\",\"ktv\":{\"accompaniment\":{\"accompany_id\":\"1004\",\"song_name\":\"Paper Boat\"}}}");
            JSONObject max;
            do max = next(got); while ("add".equals(max.getString("resp"))); // the fill's own adds
            assertEquals("max", max.getString("resp"));
            assertEquals("99", max.getString("count"));
            assertTrue(orders.getAllKtvSongByDb().stream().noneMatch(s -> "Paper Boat".equals(s.accompaniment.songName)));
        } finally {
            phone.close(1000, null);
            screen.pause().stop().destroy();
            while (orders.nextSong() != null) { } // the ordered list as it was: empty
            KtvOrderHelper.INSTANCE.setPort(port);
        }
    }

    @Test
    public void destroyedServiceDropsItsCountdown() throws Exception {
        int port = KtvOrderHelper.INSTANCE.getPort();
        try (ServerSocket free = new ServerSocket(0)) {
            KtvOrderHelper.INSTANCE.setPort(free.getLocalPort());
        }
        try {
            ServiceController<KtvService> service = Robolectric.buildService(KtvService.class).create();
            Disposable countdown = service.get().getDisposable();
            assertNotNull("the 10-minute countdown", countdown);
            service.destroy();
            assertTrue("a destroyed service's countdown would still stop the order service", countdown.isDisposed());
        } finally {
            KtvOrderHelper.INSTANCE.setPort(port);
        }
    }

    private static JSONObject next(BlockingQueue<String> got) throws Exception {
        String text = null;
        for (long end = System.currentTimeMillis() + 30_000; text == null && System.currentTimeMillis() < end; ) {
            ShadowLooper.idleMainLooper(); // the ordered list's events come on the main thread
            text = got.poll(20, TimeUnit.MILLISECONDS);
        }
        assertNotNull("the phone got no answer in 30 s", text);
        return new JSONObject(String.valueOf(text));
    }
}
