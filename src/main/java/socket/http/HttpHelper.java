/*
 * Sends a request on a new background thread and reports the outcome through callback methods. The
 * URL is targetUrl plus a query string built from the map. The connection uses POST with fixed
 * headers and 20-second timeouts. On HTTP 200 the body lines are joined and passed through the
 * parser to onSuccess, and onResponse follows either outcome with the raw body; any exception goes
 * to onErr instead. The finally block closes the reader, the error stream and the connection.
 */
package socket.http;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

public class HttpHelper {
    
    @SuppressWarnings("ALL")
    public static void request(
            final String targetUrl,
            final Map<String, String> paramsForUrl,
            final HttpCallback callback, final TimeStampParser parser) {

        new Thread(new Runnable() {
            @Override
            public void run() {
                BufferedReader br = null;
                HttpURLConnection connection = null;
                try {
                    // Builds "?k1=v1&k2=v2" because split is empty for the first entry and "&"
                    // after it. For example, {a=1, b=2} gives "?a=1&b=2" in the map's iteration
                    // order. An empty map leaves just "?". Keys and values are appended as given,
                    // without encoding.
                    final StringBuilder paramStr = new StringBuilder("?");
                    String split = "";
                    for (Map.Entry<String, String> entry : paramsForUrl.entrySet()) {
                        paramStr.append(split).append(entry.getKey()).append("=")
                                .append(entry.getValue());
                        split = "&";
                    }
                    String fullUrl = targetUrl + paramStr.toString();

                    String result = "";
                    URL url = new URL(fullUrl);
                    connection = (HttpURLConnection) url
                            .openConnection();
                    connection.setRequestMethod("POST");
                    connection.setRequestProperty("accept", "*/*");
                    connection.setRequestProperty("connection", "Keep-Alive");
                    connection.setRequestProperty(
                            "user-agent",
                            "Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.1; SV1)");

                    connection.setConnectTimeout(20000);
                    connection.setReadTimeout(20000);

                    connection.connect();

                    if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        br = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                        String tmp = null;
                        while ((tmp = br.readLine()) != null) {
                            // Lines are joined with no separator, since readLine drops the line
                            // endings.
                            result += tmp;
                        }
                        if (null != callback) {
                            // If parsing throws here, onResponse is skipped and control goes to
                            // the catch, which calls onErr.
                            callback.onSuccess(parser.parse(result));
                        }
                    } else {
                        if (null != callback) {
                            callback.onFail("ResponseCode:" + connection.getResponseCode());
                        }
                    }

                    if (null != callback) {
                        // Runs after either onSuccess or onFail. For a non-200 code, result is
                        // still "", so onResponse receives an empty string.
                        callback.onResponse(result);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    if (null != callback) {
                        callback.onErr(ex.toString());
                    }
                } finally {
                    if (br != null) {
                        try {
                            br.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    if (connection != null) {
                        try {
                            InputStream errStream = connection.getErrorStream();
                            if (errStream != null) {
                                errStream.close();
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        connection.disconnect();
                    }
                }
            }
        }).start();
    }

    /**
     * T is the type the parser produces for onSuccess; the other methods receive plain strings.
     */
    public interface HttpCallback<T> {
        void onResponse(String response);

        void onSuccess(T response);

        void onFail(String fail);

        void onErr(String err);
    }
}
