/*
 * Answers the engine's web-file requests over HttpURLConnection, on one new thread per request.
 * Each request first gets one response report through webFileResult, carrying status, lengths,
 * headers and any redirect target. For a 200 or 206, the body then arrives through webFileData in
 * chunks, ending with a zero-length chunk. A failure before the report yields an error result
 * instead. Sessions in a lock-guarded map let close stop a body read between chunks, and the
 * shared instance needs its engine set before requests arrive.
 */
package download.http;

import app.log.Logger;
import app.download.DownloadProgress;
import app.download.DownloadResult;
import app.download.FileInfo;
import app.download.HttpRequest;

import android.text.TextUtils;

import com.zaltatro.common.filemanager.downloadengine.Engine;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.net.URLConnection;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

public class HttpsEngine implements Engine.WebFileHandler {
    public static HttpsEngine instance = new HttpsEngine();
    public Engine engine;
    /**
     * Active sessions by id. An entry exists from openSession until endSession, and close sets its
     * closed flag.
     */
    public HashMap<Long, Session> sessions = new HashMap<>();
    public Object sessionLock = new Object();

    public static class Session {
        public volatile boolean closed;
    }

    /**
     * Set before the context is built, so a setup that throws is only logged and not tried again.
     */
    public static volatile boolean sslInitialized = false;

    public static void init() {
        initSsl();
    }

    /**
     * Installs a TLS context with the default key and trust managers as the default socket factory
     * for every HttpsURLConnection in the process.
     */
    public static void initSsl() {
        synchronized (HttpsEngine.class) {
            try {
                if (!sslInitialized) {
                    sslInitialized = true;
                    SSLContext sc = SSLContext.getInstance("TLS");
                    sc.init(null, null, new SecureRandom());
                    HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void setEngine(Engine engine) {
        this.engine = engine;
    }

    public static HttpsEngine getInstance() {
        return instance;
    }

    @Override
    public int requestWebFile(final HttpRequest info) {
        Logger.warnTagged("khttps", "WebFileInfo: " + info.getUrl() + "|" + info.getFileKey() + "|" + info.getOffset() + "|" + info.getLength() + "|" + info.getSessionId() + "|" + info.getTag());
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Runs on every request; after the first call it only checks the flag under the
                // class lock.
                HttpsEngine.init();
                FileInfo downloadInfo = new FileInfo();
                long totalDownloadSize = 0;
                long fileSize = 0;
                // once the response was reported, a failure ends the data stream instead of sending a result
                boolean resultSent = false;
                boolean failed = false;
                // Kept when an Error is caught; exceptions get their code from
                // DownloadResult.errorCodeOf.
                int ecode = 14;
                String errmsg = "";
                InputStream openIn = null;
                HttpURLConnection openConn = null;
                try {
                    // Registered before connecting, so a close during connect is seen at the first
                    // check after a read. A second request with the same id replaces the entry.
                    openSession(info.getSessionId());
                    Proxy proxy = detectProxy();
                    URL url = new URL(info.getUrl());
                    URLConnection connection = url.openConnection(proxy);
                    // The reported host is the URL's host for a direct connection, otherwise the
                    // proxy address.
                    if (proxy == Proxy.NO_PROXY) {
                        try {
                            downloadInfo.setHost(url.getHost());
                        } catch (Exception ex) {
                            // the host is only reported, a failure here is ignored
                        }
                    } else {
                        String proxyUrl = proxy.address().toString();
                        if (!TextUtils.isEmpty(proxyUrl)) {
                            // Keeps only the text after the first occurrence of this separator
                            // character, or the whole string when it is absent.
                            int pos = proxyUrl.indexOf(47);
                            if (pos >= 0) {
                                proxyUrl = proxyUrl.substring(pos + 1);
                            }
                            downloadInfo.setHost(proxyUrl);
                        }
                    }
                    HttpURLConnection httpConn = (HttpURLConnection) connection;
                    openConn = httpConn;
                    httpConn.setConnectTimeout(12000);
                    httpConn.setReadTimeout(12000);
                    // Redirects are not followed; for a 3xx status, the Location header goes back
                    // in the result instead.
                    httpConn.setInstanceFollowRedirects(false);
                    String range = info.buildRangeHeader();
                    // The header is sent only when the request builds a non-empty range.
                    if (!TextUtils.isEmpty(range)) {
                        httpConn.addRequestProperty("Range", range);
                    }
                    ArrayList<HttpRequest.HeaderPair> headers = info.getHeaders();
                    if (headers != null && !headers.isEmpty()) {
                        for (HttpRequest.HeaderPair header : headers) {
                            httpConn.addRequestProperty(header.name, header.value);
                        }
                    }
                    httpConn.connect();
                    // getContentLength returns -1 when the length is unknown or exceeds int range,
                    // and that -1 is passed on as the content length and the chunks' total byte
                    // count.
                    fileSize = (long) httpConn.getContentLength();
                    DownloadResult downloadResult = new DownloadResult();
                    downloadResult.setOwner(info.getOwner());
                    downloadResult.setSessionId(info.getSessionId());
                    downloadResult.setTag(info.getTag());
                    downloadResult.setContentLength(fileSize);
                    downloadResult.setResponseCode(httpConn.getResponseCode());
                    String contentRange = httpConn.getHeaderField("Content-Range");
                    if (!TextUtils.isEmpty(contentRange)) {
                        try {
                            // For Content-Range bytes 0-99/1000, the total length is 1000; a
                            // non-numeric total such as * throws and is ignored.
                            int pos = contentRange.indexOf("/");
                            if (pos > 0) {
                                downloadResult.setTotalLength(Long.parseLong(contentRange.substring(pos + 1)));
                            }
                        } catch (Exception ex) {
                            // a malformed Content-Range leaves the total size unset
                        }
                    }
                    // Integer division groups the status by its first digit, for example 302 / 100
                    // = 3.
                    if (downloadResult.getResponseCode() / 100 == 3) {
                        String location = httpConn.getHeaderField("Location");
                        if (!TextUtils.isEmpty(location)) {
                            downloadResult.setLocation(location);
                        }
                    }
                    downloadResult.setResponseHeaders(httpConn.getHeaderFields());
                    downloadResult.setFileInfo(downloadInfo);
                    engine.webFileResult(downloadResult);
                    resultSent = true;
                    // Only 200 and 206 stream a body; any other status gets the result alone, with
                    // no end chunk.
                    if (downloadResult.getResponseCode() == 200 || downloadResult.getResponseCode() == 206) {
                        InputStream in = httpConn.getInputStream();
                        openIn = in;
                        byte[] buffer = new byte[8192];
                        while (true) {
                            int len = in.read(buffer);
                            // read returns -1 at end of stream, which ends the loop.
                            if (len <= 0) {
                                break;
                            } else if (checkStopped(info.getSessionId())) {
                                Logger.warnTagged("khttps", "session " + info.getSessionId() + " stop by close");
                                return;
                            } else {
                                DownloadProgress dataProgress = new DownloadProgress();
                                dataProgress.setOwner(info.getOwner());
                                dataProgress.setSessionId(info.getSessionId());
                                dataProgress.setTag(info.getTag());
                                dataProgress.setTotalBytes(fileSize);
                                // Offsets count from the start of this response body, beginning at
                                // zero, not from the start of the file.
                                dataProgress.setStartOffset(totalDownloadSize);
                                dataProgress.setDataLength(len);
                                // The same buffer is handed over each time and refilled by the
                                // next read, so its contents hold only during the webFileData
                                // call.
                                dataProgress.setData(buffer);
                                engine.webFileData(dataProgress);
                                totalDownloadSize += (long) len;
                            }
                        }
                        // A zero-length chunk at the final offset marks the end of the body.
                        DownloadProgress endProgress = new DownloadProgress();
                        endProgress.setOwner(info.getOwner());
                        endProgress.setSessionId(info.getSessionId());
                        endProgress.setTag(info.getTag());
                        endProgress.setTotalBytes(fileSize);
                        endProgress.setStartOffset(totalDownloadSize);
                        endProgress.setDataLength(0);
                        engine.webFileData(endProgress);
                    }
                } catch (Exception e) {
                    Logger.debugTagged("khttps", e.getMessage());
                    e.printStackTrace();
                    ecode = DownloadResult.errorCodeOf(e);
                    errmsg = e.getMessage();
                    failed = true;
                } catch (OutOfMemoryError oom) {
                    oom.printStackTrace();
                    errmsg = oom.getMessage();
                    failed = true;
                } catch (Error error) {
                    errmsg = error.getMessage();
                    failed = true;
                } finally {
                    if (openIn != null) {
                        try {
                            openIn.close();
                        } catch (Exception ex) {
                            // closing the body stream is best effort
                        }
                    }
                    if (openConn != null) {
                        openConn.disconnect();
                    }
                    endSession(info.getSessionId());
                }
                // Without a sent result, the failure is reported as an error result carrying the
                // code and message, with the code also stored in the file info.
                if (failed && !resultSent) {
                    DownloadResult errorResult = new DownloadResult();
                    errorResult.setOwner(info.getOwner());
                    errorResult.setSessionId(info.getSessionId());
                    errorResult.setTag(info.getTag());
                    errorResult.setErrorType(ecode);
                    errorResult.setErrorMessage(errmsg);
                    downloadInfo.setErrorCode(ecode);
                    errorResult.setFileInfo(downloadInfo);
                    engine.webFileResult(errorResult);
                } else if (failed) {
                    DownloadProgress errorProgress = new DownloadProgress();
                    errorProgress.setOwner(info.getOwner());
                    errorProgress.setSessionId(info.getSessionId());
                    errorProgress.setTag(info.getTag());
                    errorProgress.setTotalBytes(fileSize);
                    errorProgress.setStartOffset(totalDownloadSize);
                    errorProgress.setDataLength(-1);
                    engine.webFileData(errorProgress);
                }
            }
        }).start();
        // Returns 0 at once; every outcome reaches the engine through its callbacks from the
        // worker thread.
        return 0;
    }

    private void sendStubResponse(HttpRequest info) {
        DownloadResult downloadResult = new DownloadResult();
        downloadResult.setOwner(info.getOwner());
        downloadResult.setSessionId(info.getSessionId());
        downloadResult.setTag(info.getTag());
        downloadResult.setResponseCode(200);
        downloadResult.setErrorType(3);
        downloadResult.setErrorMessage("cheet");
        downloadResult.setContentLength(1027L);
        downloadResult.setTotalLength(1038L);
        downloadResult.setFileInfo(new FileInfo("ipv6", "fc00::1", "172.17", 14, 2));
        this.engine.webFileResult(downloadResult);
        DownloadProgress downloadProgress = new DownloadProgress();
        downloadProgress.setOwner(info.getOwner());
        downloadProgress.setSessionId(info.getSessionId());
        downloadProgress.setTag(info.getTag());
        downloadProgress.setTotalBytes(999L);
        downloadProgress.setStartOffset(34L);
        downloadProgress.setDataLength(-2);
        downloadProgress.setData(new byte[]{97, 98, 99});
        this.engine.webFileData(downloadProgress);
    }

    @Override
    public int close(long session) {
        Logger.warnTagged("khttps", "close " + session);
        closeSession(session);
        return 0;
    }

    @Override
    public int limitSpeed(long session, int limit) {
        Logger.warnTagged("khttps", "limit " + session + " speed " + limit);
        return 0;
    }

    private void openSession(long session) {
        synchronized (this.sessionLock) {
            this.sessions.put(Long.valueOf(session), new Session());
        }
    }

    private void endSession(long session) {
        synchronized (this.sessionLock) {
            this.sessions.remove(Long.valueOf(session));
        }
    }

    private void closeSession(long session) {
        synchronized (this.sessionLock) {
            Session sinfo = this.sessions.get(Long.valueOf(session));
            if (sinfo != null) {
                sinfo.closed = true;
            }
        }
    }

    /**
     * A missing entry counts as stopped.
     */
    private boolean checkStopped(long session) {
        synchronized (this.sessionLock) {
            Session sinfo = this.sessions.get(Long.valueOf(session));
            if (sinfo != null) {
                return sinfo.closed;
            }
            return true;
        }
    }

    /**
     * Uses Android's system-wide default proxy when a host is set, otherwise a direct connection.
     */
    private Proxy detectProxy() {
        if (!TextUtils.isEmpty(android.net.Proxy.getDefaultHost())) {
            return new Proxy(Proxy.Type.HTTP, new InetSocketAddress(android.net.Proxy.getDefaultHost(), android.net.Proxy.getDefaultPort()));
        }
        return Proxy.NO_PROXY;
    }
}
