/*
 * Sends form-style POST requests on a background thread and reports the outcome through a
 * three-way Callback. request joins the parameter map into a key=value&... body, posts it with
 * 20-second connect and read timeouts, reads a 200 response as UTF-8 text and hands it to the
 * DataBeanParser. A nonzero code in the parsed DeviceInfo goes to onFail and zero goes to
 * onSuccess. On any exception, dealBackupUrl resends to Config.getBackup(), but only when the
 * failing URL's host equals Config.getHost(), and then onErr is called. All callbacks run on the
 * worker thread, not the caller's.
 */
package com.dalsaria.edeviceid.http;

import com.dalsaria.edeviceid.Config;
import com.dalsaria.edeviceid.LogUtil;
import com.dalsaria.edeviceid.http.parsers.DataBeanParser;
import com.dalsaria.edeviceid.http.parsers.DeviceInfo;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.StringWriter;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.util.Map;

public class UrlConnectionManager {

    /**
     * For one completed HTTP exchange, either onSuccess or onFail runs, and onErr reports an
     * exception. Because a backup retry shares the same callback, one request can produce onErr
     * followed by a later onSuccess or onFail from the retry.
     */
    public interface Callback {
        <T> void onSuccess(T t);

        void onFail(String msg);

        void onErr(String msg);
    }


    public static void dealBackupUrl(String urlS, final Map<String, String> param, final Callback callback, final DataBeanParser dataBeanParser) {
        try {
            URI uri = URI.create(urlS);
            final String host = uri.getHost();
            if (Config.getHost().equals(host)) {
                String url = uri.getScheme() + "://" + Config.getBackup() + uri.getPath();
                request(url, param, callback, dataBeanParser);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns at once, because each call starts its own thread. param must be non-null, and keys
     * and values are appended as they are, so {a=1, b=2} becomes the body "a=1&b=2" in the map's
     * iteration order.
     */
    public static void request(final String url, final Map<String, String> param, final Callback callback, final DataBeanParser dataBeanParser) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection httpURLConnection = null;
                OutputStream os = null;
                InputStream is = null;
                try {
                    String p = "";
                    String sp = "";
                    // An empty map gives an empty body, and the log line then ends in "?".
                    for (Map.Entry<String, String> entry : param.entrySet()) {
                        p += sp + entry.getKey() + "=" + entry.getValue();
                        sp = "&";
                    }
                    LogUtil.e("上传链接:" + url + "?" + p);
                    URL urlObj = new URL(url);
                    httpURLConnection = (HttpURLConnection) urlObj.openConnection();
                    httpURLConnection.setRequestMethod("POST");
                    // 请求体
                    httpURLConnection.setDoOutput(true);
                    // 接收返回的值
                    httpURLConnection.setDoInput(true);
                    // 连接延迟
                    httpURLConnection.setConnectTimeout(20000);
                    // 获取数据的延迟
                    httpURLConnection.setReadTimeout(20000);

                    // 2.1 传参以及上传
                    os = httpURLConnection.getOutputStream();
                    // getBytes() with no argument encodes with the platform default charset, while
                    // the reply is decoded as UTF-8 below.
                    os.write(p.getBytes());
                    os.flush();
                    // 3.获取响应
                    int responseCode = httpURLConnection.getResponseCode();
                    // Only exactly 200 is read; any other status, including other 2xx codes, goes
                    // to onFail without reading the body.
                    if (responseCode == 200) {
                        is = httpURLConnection.getInputStream();
                        //4.解析返回值
                        InputStreamReader isr = new InputStreamReader(is, "UTF-8");
                        StringWriter writer = new StringWriter();
                        char[] chars = new char[1024];
                        int len = -1;
                        // read returns -1 at end of stream, and the loop also stops on a 0-length
                        // read; it pauses 10 ms after each chunk of up to 1024 chars.
                        while ((len = isr.read(chars)) > 0) {
                            writer.write(chars, 0, len);
                            Thread.sleep(10);
                        }
                        String str = writer.getBuffer().toString();
                        LogUtil.d(str);
                        // A code of 0 means success; on success the callback receives a second
                        // parse of the same text.
                        DeviceInfo deviceInfo = dataBeanParser.parse(str);
                        if (deviceInfo.getCode() != 0) {
                            callback.onFail(deviceInfo.getMsg());
                        } else {
                            callback.onSuccess(dataBeanParser.parse(str));
                        }
                    } else {
                        callback.onFail("接口请求失败");
                    }
                    // Reached only when no exception was thrown above.
                    httpURLConnection.disconnect();
                } catch (Exception e) {
                    // The backup request starts before onErr runs. An exception thrown by the
                    // parser or by a callback method also lands here, not just network errors.
                    dealBackupUrl(url, param, callback, dataBeanParser);
                    callback.onErr(e.getMessage());
                    LogUtil.d(e.getMessage());
                } finally {
                    //  关闭资源
                    try {
                        // Only the streams are closed; is stays null unless the status was 200.
                        if (os != null) {
                            os.close();
                        }
                        if (is != null) {
                            is.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                }
            }
        }).start();

    }
}
