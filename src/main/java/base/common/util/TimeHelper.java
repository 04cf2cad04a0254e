package base.common.util;

import java.util.Date;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Network time for the MV SDK's clock offset (MvHelper.initVideoConfig): the Date header of the
 * vendor gateway's answer (property standin.gateway, as SsoRetrofitFactory), 0 when there is none.
 * fetchTime blocks; the caller runs it off the main thread.
 */
public final class TimeHelper {

    public interface SuccessListener {
        void onSuccess(long nowTime);
    }

    private TimeHelper() {
    }

    public static void fetchTime(SuccessListener listener) {
        long now = 0;
        String url = System.getProperty("standin.gateway", "https://gateway.example/v2/");
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).head().build()).execute()) {
            Date date = response.headers().getDate("Date");
            if (date != null) {
                now = date.getTime();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        listener.onSuccess(now);
    }
}
