/*
 * Builds ping messages as JSON and keeps the last message and its id in shared static fields. The
 * Gson instance here is also used by TimeStampParser.
 */
package socket.ping;

import android.util.Log;

import com.dalsaria.dbmusic.socketserver.bean.PingSocketMessage;
import com.google.gson.Gson;

import java.util.Random;

public class PingMessages {
    public static final String TAG = "a";
    public static Random random = new Random();
    public static PingSocketMessage pingMessage;
    public static Gson gson = new Gson();
    public static int requestId;
    
    public static PingSocketMessage getPingMessage() {
        return pingMessage;
    }
    
    public static String buildPingJson() {
        pingMessage = new PingSocketMessage();
        // Each call replaces pingMessage and requestId, so getPingMessage returns the most recent
        // ping.
        requestId = Math.abs(random.nextInt());
        pingMessage.setCmd("ping");
        Log.d(TAG, "生成随机数为--" + requestId);
        pingMessage.setRequestId(String.valueOf(requestId));
        Log.d(TAG, "发送的数据为" + gson.toJson(pingMessage));
        return gson.toJson(pingMessage);
    }
}
