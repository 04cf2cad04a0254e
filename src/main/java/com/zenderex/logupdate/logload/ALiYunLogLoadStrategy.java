package com.zenderex.logupdate.logload;

import android.content.Context;

import com.zenderex.logupdate.ALog;
import com.zenderex.logupdate.http.AppInfoRequest;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Uploads a log file to the object storage the log server names: an HTTP PUT of the file's bytes
 * to the config's "host" followed by "/" and the file key.
 */
public class ALiYunLogLoadStrategy implements ILogLoadStrategy {

    private static final int TIMEOUT_MS = 30000;

    public final Context context;

    public final String projectSimpleName;

    private ExecutorService executor;

    private ALiYunLogLoadStrategy(Builder builder, Context context) {
        this.context = context.getApplicationContext();
        this.projectSimpleName = builder.projectSimpleName;
    }

    @Override
    public synchronized void init() {
        if (executor == null) {
            executor = Executors.newSingleThreadExecutor();
        }
        ALog.d("ALiYunLogLoadStrategy:init " + projectSimpleName);
    }

    @Override
    public synchronized void upload(AppInfoRequest config, String path, String fileKey, ILogLoad callback) {
        if (executor == null) {
            init();
        }
        executor.execute(() -> {
            boolean ok = put(config.get("host"), path, fileKey);
            if (ok) {
                callback.onSuccess(path);
            } else {
                callback.onFail(path);
            }
        });
    }

    private boolean put(String host, String path, String fileKey) {
        if (host == null || host.isEmpty()) {
            ALog.i("ALiYunLogLoadStrategy: no host in the storage config");
            return false;
        }
        File file = new File(path);
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(host.replaceAll("/+$", "") + "/" + fileKey).openConnection();
            connection.setRequestMethod("PUT");
            connection.setDoOutput(true);
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            connection.setFixedLengthStreamingMode(file.length());
            try (InputStream in = new FileInputStream(file); OutputStream out = connection.getOutputStream()) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            }
            int status = connection.getResponseCode();
            return status >= 200 && status < 300;
        } catch (IOException e) {
            ALog.i("ALiYunLogLoadStrategy: upload of " + path + " failed: " + e);
            return false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    @Override
    public synchronized void stop() {
        if (executor != null) {
            executor.shutdown();
            executor = null;
        }
    }

    public static class Builder {

        public String projectSimpleName;

        public static Builder create() {
            return new Builder();
        }

        public Builder setProjectSimpleName(String projectSimpleName) {
            this.projectSimpleName = projectSimpleName;
            return this;
        }

        public ALiYunLogLoadStrategy builder(Context context) {
            return new ALiYunLogLoadStrategy(this, context);
        }
    }
}
