package app.log;

import app.download.DownloadState;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.zaltatro.common.filemanager.downloadengine.DownloadFileInfo;
import com.zaltatro.common.filemanager.downloadengine.DownloadOption;
import com.zaltatro.common.filemanager.downloadengine.DownloadStateInfo;
import com.zaltatro.common.filemanager.downloadengine.DownloadStatusInfo;
import com.zaltatro.common.filemanager.downloadengine.Engine;

import download.http.DownloadManager;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

/**
 * The file download engine: downloads each file (keyed by its file id as text) over HTTP into its
 * path through download.http.DownloadManager, reports state and progress to the engine listener,
 * and serves files, also while they are still downloading, to players through a local HTTP proxy
 * on 127.0.0.1 (the configured port, or any free one when it is taken).
 */
public class DownloadScheduler implements Engine.DownloadCallback {

    public static final String TAG = "DownloadScheduler";

    public final Context context;
    public final Engine.Listener listener;
    public final Engine.EventListener eventListener;
    public final DownloadConfig config;
    public final DownloadManager downloadManager;
    public final ThreadPoolExecutor executor;

    /** Every file the engine was given, by key. */
    public final HashMap<String, DownloadFileInfo> files = new HashMap<>();
    public final HashMap<String, DownloadOption> options = new HashMap<>();
    /** Keys whose download is under way. */
    public final HashSet<String> running = new HashSet<>();
    /** Local files opened as streams, by stream id. */
    public final HashMap<Long, String> streams = new HashMap<>();
    public final AtomicLong streamIds = new AtomicLong(0L);

    public volatile ServerSocket proxySocket;
    public volatile boolean ready;
    public volatile int networkType;
    public volatile String networkName;

    public DownloadScheduler(Context context, Engine.Listener listener, Engine.EventListener eventListener,
                             DownloadManager.HeaderProvider headerProvider, DownloadConfig config) {
        this.context = context;
        this.listener = listener;
        this.eventListener = eventListener;
        this.config = config;
        this.executor = new ThreadPoolExecutor(3, 3, 30L, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
        this.executor.allowCoreThreadTimeOut(true);
        this.downloadManager = new DownloadManager(executor, this, headerProvider);
        startProxy();
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * Registers the file without starting it.
     */
    public void addDownload(DownloadFileInfo info) {
        if (info == null) {
            return;
        }
        synchronized (files) {
            files.put(info.getKey(), info);
        }
    }

    /**
     * Starts (or restarts) the download of the file from its first address. False when the file
     * has no address yet.
     */
    public boolean startDownload(DownloadFileInfo info, DownloadOption option) {
        if (info == null || !info.hasUrls()) {
            return false;
        }
        String key = info.getKey();
        synchronized (files) {
            files.put(key, info);
            if (option != null) {
                options.put(key, option);
            }
            running.add(key);
        }
        File parent = new File(info.getFilePath()).getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        return downloadManager.start(info);
    }

    public void updateOption(DownloadOption option, String key) {
        synchronized (files) {
            if (option != null && files.containsKey(key)) {
                options.put(key, option);
            }
        }
    }

    /**
     * Cancels the download and reports it stopped with the reason as its error code.
     */
    public void stopDownload(String key, int reason) {
        boolean wasRunning;
        synchronized (files) {
            wasRunning = running.remove(key);
        }
        downloadManager.cancel(key);
        if (wasRunning && listener != null) {
            DownloadStateInfo stateInfo = new DownloadStateInfo();
            stateInfo.setKey(key);
            stateInfo.setState(DownloadState.FILE_DOWNLOAD_STATE_STOP.ordinal());
            stateInfo.setError(reason);
            listener.onDownloadStateChanged(key, stateInfo);
        }
    }

    /**
     * Forgets the file; a download still under way is cancelled without a report.
     */
    public void releaseTask(String key) {
        downloadManager.cancel(key);
        synchronized (files) {
            running.remove(key);
            files.remove(key);
            options.remove(key);
        }
    }

    public void removeTask(long id) {
        releaseTask(String.valueOf(id));
    }

    /**
     * Bytes of the file on disk so far; 0 for an unknown key.
     */
    public long getCachedSize(String key) {
        String path = getCachedPath(key);
        return TextUtils.isEmpty(path) ? 0L : new File(path).length();
    }

    public String getCachedPath(String key) {
        synchronized (files) {
            DownloadFileInfo info = files.get(key);
            return info != null ? info.getFilePath() : null;
        }
    }

    public void setBitrate(String key, int bitrate) {
        synchronized (files) {
            DownloadFileInfo info = files.get(key);
            if (info != null) {
                info.setBitrate(bitrate);
            }
        }
    }

    /**
     * Type 0 is no network, 1 Wi-Fi, 2 mobile (with the mobile network's name).
     */
    public void applyNetworkType(int type, String name, Object extra) {
        this.networkType = type;
        this.networkName = name;
    }

    /**
     * The proxy address of a file the engine downloads.
     */
    public String buildProxyUrl(String key) {
        return proxyBase() + "/" + Uri.encode(key);
    }

    /**
     * The proxy address of a local file.
     */
    public String getProxyUrl(String path) {
        return proxyBase() + "/local/" + openStream(path);
    }

    /**
     * Opens a local file as a stream; returns its id, or 0 when the file is missing.
     */
    public long getFileIdByPath(String path) {
        if (TextUtils.isEmpty(path) || !new File(path).isFile()) {
            return 0L;
        }
        return openStream(path);
    }

    private long openStream(String path) {
        long id = streamIds.incrementAndGet();
        synchronized (files) {
            streams.put(id, path);
        }
        return id;
    }

    private String proxyBase() {
        ServerSocket socket = proxySocket;
        int port = socket != null ? socket.getLocalPort() : config.port;
        return "http://127.0.0.1:" + port;
    }

    // ---- Engine.DownloadCallback: what download.http reports for each key ----

    @Override
    public void onStateChanged(String key, DownloadStateInfo stateInfo) {
        DownloadState state = stateInfo.getDownloadState();
        DownloadFileInfo info;
        synchronized (files) {
            info = files.get(key);
            if (state == DownloadState.FILE_DOWNLOAD_STATE_SUCCEEDED || state == DownloadState.FILE_DOWNLOAD_STATE_FAILED) {
                running.remove(key);
            }
        }
        if (info != null) {
            if (stateInfo.getStatistics() == null) {
                stateInfo.createStatistics();
                stateInfo.getStatistics().setFileSize(info.getFileSize());
            }
            if (info.hasUrls()) {
                DownloadStateInfo.NetInfo netInfo = new DownloadStateInfo.NetInfo();
                netInfo.setRemoteIps(Uri.parse(info.getUrls()[0]).getHost());
                stateInfo.getStatistics().setNetInfo(netInfo);
            }
        }
        if (listener != null) {
            listener.onDownloadStateChanged(key, stateInfo);
        }
    }

    @Override
    public void onStatusChanged(String key, DownloadStatusInfo statusInfo) {
        if (listener != null) {
            listener.onDownloadStatusChanged(key, statusInfo);
        }
    }

    /**
     * Every start writes the file anew from its first byte.
     */
    @Override
    public boolean shouldDeleteFile(String path) {
        return true;
    }

    // ---- the local proxy ----

    private void startProxy() {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                runProxy();
            }
        }, "download-proxy");
        thread.setDaemon(true);
        thread.start();
    }

    private void runProxy() {
        ServerSocket server;
        InetAddress loopback = InetAddress.getLoopbackAddress();
        try {
            server = new ServerSocket(config.port, 16, loopback);
        } catch (IOException e) {
            try {
                server = new ServerSocket(0, 16, loopback);
            } catch (IOException e2) {
                Logger.infoThrowable(e2);
                if (eventListener != null) {
                    eventListener.onError(null, 1, 1);
                }
                return;
            }
        }
        proxySocket = server;
        ready = true;
        if (eventListener != null) {
            eventListener.onReady();
        }
        while (!server.isClosed()) {
            try {
                final Socket client = server.accept();
                Thread worker = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        serve(client);
                    }
                }, "download-proxy-client");
                worker.setDaemon(true);
                worker.start();
            } catch (IOException e) {
                Logger.infoThrowable(e);
            }
        }
    }

    /**
     * Answers one GET: "/<key>" for an engine file, "/local/<id>" for an opened local file. A
     * "Range: bytes=N-" request gets a 206 from byte N. While the file is still downloading, the
     * answer waits for the bytes to arrive.
     */
    private void serve(Socket client) {
        try {
            client.setSoTimeout(30000);
            InputStream in = client.getInputStream();
            String requestLine = readLine(in);
            long rangeStart = -1L;
            String line;
            while ((line = readLine(in)) != null && !line.isEmpty()) {
                String lower = line.toLowerCase(Locale.US);
                if (lower.startsWith("range:")) {
                    String value = lower.substring(6).trim();
                    if (value.startsWith("bytes=")) {
                        String start = value.substring(6, value.indexOf('-') > 6 ? value.indexOf('-') : value.length());
                        try {
                            rangeStart = Long.parseLong(start.trim());
                        } catch (NumberFormatException e) {
                            rangeStart = -1L;
                        }
                    }
                }
            }
            OutputStream out = client.getOutputStream();
            String[] parts = requestLine != null ? requestLine.split(" ") : new String[0];
            if (parts.length < 2) {
                writeStatus(out, "400 Bad Request");
                return;
            }
            String target = Uri.decode(parts[1].startsWith("/") ? parts[1].substring(1) : parts[1]);
            String path = null;
            String key = null;
            synchronized (files) {
                if (target.startsWith("local/")) {
                    try {
                        path = streams.get(Long.parseLong(target.substring(6)));
                    } catch (NumberFormatException e) {
                        path = null;
                    }
                } else if (files.containsKey(target)) {
                    key = target;
                    path = files.get(target).getFilePath();
                }
            }
            if (TextUtils.isEmpty(path)) {
                writeStatus(out, "404 Not Found");
                return;
            }
            long total = key != null ? expectedSize(key, path) : new File(path).length();
            long start = rangeStart > 0L ? rangeStart : 0L;
            if (total > 0L && start >= total) {
                writeStatus(out, "416 Range Not Satisfiable");
                return;
            }
            StringBuilder header = new StringBuilder();
            if (rangeStart >= 0L && total > 0L) {
                header.append("HTTP/1.1 206 Partial Content\r\n");
                header.append("Content-Range: bytes ").append(start).append('-').append(total - 1).append('/').append(total).append("\r\n");
            } else {
                header.append("HTTP/1.1 200 OK\r\n");
            }
            if (total > 0L) {
                header.append("Content-Length: ").append(total - start).append("\r\n");
            }
            header.append("Accept-Ranges: bytes\r\nConnection: close\r\n\r\n");
            out.write(header.toString().getBytes(StandardCharsets.US_ASCII));
            if (!"HEAD".equals(parts[0])) {
                streamFile(out, key, path, start, total);
            }
            out.flush();
        } catch (IOException e) {
            // the player went away
        } finally {
            try {
                client.close();
            } catch (IOException e) {
                // nothing left to do
            }
        }
    }

    private long expectedSize(String key, String path) {
        synchronized (files) {
            DownloadFileInfo info = files.get(key);
            if (info != null && info.getFileSize() > 0L) {
                return info.getFileSize();
            }
            if (running.contains(key)) {
                return 0L;
            }
        }
        return new File(path).length();
    }

    private boolean isRunning(String key) {
        if (key == null) {
            return false;
        }
        synchronized (files) {
            return running.contains(key);
        }
    }

    private void streamFile(OutputStream out, String key, String path, long start, long total) throws IOException {
        byte[] buffer = new byte[16384];
        long position = start;
        RandomAccessFile file = null;
        try {
            while (total <= 0L || position < total) {
                if (file == null && new File(path).exists()) {
                    file = new RandomAccessFile(path, "r");
                }
                int read = -1;
                if (file != null && file.length() > position) {
                    file.seek(position);
                    read = file.read(buffer);
                }
                if (read > 0) {
                    out.write(buffer, 0, read);
                    position += read;
                } else if (isRunning(key)) {
                    // the bytes are not there yet: wait for the download
                    try {
                        Thread.sleep(100L);
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                        return;
                    }
                    if (total <= 0L) {
                        total = expectedSize(key, path);
                    }
                } else {
                    return;
                }
            }
        } finally {
            if (file != null) {
                file.close();
            }
        }
    }

    private static String readLine(InputStream in) throws IOException {
        StringBuilder line = new StringBuilder();
        int c;
        while ((c = in.read()) != -1) {
            if (c == '\n') {
                break;
            }
            if (c != '\r') {
                line.append((char) c);
            }
        }
        return c == -1 && line.length() == 0 ? null : line.toString();
    }

    private static void writeStatus(OutputStream out, String status) throws IOException {
        out.write(("HTTP/1.1 " + status + "\r\nContent-Length: 0\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
        out.flush();
    }
}
