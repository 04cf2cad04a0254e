/*
 * Logs each response body with its request URL and returns the same bytes, so it can sit in an
 * interceptor chain without changing the data.
 */
package app.net.interceptor2;

import com.dalsaria.dblog.XLog;

import app.core.AppCore;
import netlib.http.client.handler.ResponseInterceptor;
import netlib.http.client.request.HttpRequestBuilder;

public class ResponseLogger implements ResponseInterceptor {
    public static final String TAG = ResponseLogger.class.getSimpleName();

    @Override
    public byte[] intercept(HttpRequestBuilder request, byte[] b) throws Throwable {
        // Decodes with the platform default charset, and only to build the log text.
        String response = new String(b);
        try {
            if (AppCore.getInstance().isLoaded()) {
                XLog.e("db_response--->url = " + request.getUrl() + "---" + response);
            }
        } catch (Exception e) {
            XLog.e("db_response--->url =----->" + request.getUrl() + "------->" + response);
        }
        return b;
    }
}
