// Row 8.8
package app.ktv.socket;

import static org.junit.Assert.assertEquals;

import com.dalsaria.dbmusic.model.db.pojo.Accompaniment;
import com.dalsaria.dbmusic.model.db.pojo.KtvSongBean;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.ServerSocket;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import app.ktv.order2.KtvOrderHelper;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/**
 * Job 8.8, ordering songs from a phone over the LAN: a phone on the order socket (/service) is
 * greeted, a song it adds joins the ordered list and the count it asks for includes it; once the
 * list is full (99) an add is answered "max" and changes nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class LanSongOrderTest {

    @Test
    public void phoneAddsASongAndAFullListAnswersMax() throws Exception {
        try (ServerSocket free = new ServerSocket(0)) {
            KtvOrderHelper.INSTANCE.setPort(free.getLocalPort());
        }
        KtvSocketServer server = new KtvSocketServer();
        BlockingQueue<String> got = new LinkedBlockingQueue<>();
        WebSocket phone = new OkHttpClient().newWebSocket(
                new Request.Builder().url("ws://127.0.0.1:" + KtvOrderHelper.INSTANCE.getPort() + "/service").build(),
                new WebSocketListener() {
                    @Override public void onMessage(WebSocket ws, String text) { got.add(text); }
                });
        try {
            assertEquals("connected", next(got).getString("resp"));
            int before = KtvOrderHelper.INSTANCE.getAllKtvSongs().size();
            phone.send("{\"req\":\"add\",\"ktv\":{\"accompaniment\":{\"accompany_id\":\"1003\",\"song_name\":\"Slow River\"}}}");
            phone.send("{\"req\":\"count\"}");
            JSONObject count = next(got);
            assertEquals("count", count.getString("resp"));
            assertEquals(String.valueOf(before + 1), count.getString("count"));
            assertEquals("Slow River", KtvOrderHelper.INSTANCE.getAllKtvSongs().get(before).accompaniment.songName);

            while (KtvOrderHelper.INSTANCE.getAllKtvSongs().size() < 99) {
                KtvSongBean song = new KtvSongBean();
                song.accompaniment = new Accompaniment();
                song.accompaniment.accId = "1001";
                KtvOrderHelper.INSTANCE.getKtvManager().addToOrder(song);
            }
            phone.send("{\"req\":\"add\",\"ktv\":{\"accompaniment\":{\"accompany_id\":\"1004\",\"song_name\":\"Paper Boat\"}}}");
            JSONObject max = next(got);
            assertEquals("max", max.getString("resp"));
            assertEquals("99", max.getString("count"));
        } finally {
            phone.close(1000, null);
            server.stop();
        }
    }

    private static JSONObject next(BlockingQueue<String> got) throws Exception {
        String text = got.poll(10, TimeUnit.SECONDS);
        return new JSONObject(String.valueOf(text));
    }
}
