package app.base.util;

import java.util.Date;
import java.util.concurrent.TimeUnit;

import app.net.api.ServerHosts;
import app.util.call.ParamAction;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Reads the server's clock from the Date header of a HEAD request to the API host. Blocks the
 * calling thread; the callback gets the time in milliseconds, or 0 when it cannot be read.
 */
public final class ServerTimeHelper {

    public static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(5, TimeUnit.SECONDS)
            .readTimeout(5, TimeUnit.SECONDS)
            .build();

    public static void requestServerTime(ParamAction<Long> callback) {
        long time = 0;
        try (Response response = client.newCall(new Request.Builder().url(ServerHosts.getBaseUrl()).head().build()).execute()) {
            Date date = response.headers().getDate("Date");
            if (date != null) {
                time = date.getTime();
            }
        } catch (Exception e) {
            // an unreachable host leaves 0, which skips the device-time check
        }
        callback.call(time);
    }
}
