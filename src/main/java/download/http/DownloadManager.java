/*
 * Keeps one DownloadTask per file key and routes start and cancel calls to it, with every access
 * holding the lock on the tasks map. start reuses the task already stored for the key or creates
 * one that shares the manager's executor, callback and header provider. cancel and cancelAll stop
 * tasks and drop them, so a later start for that key builds a fresh task.
 */
package download.http;

import com.zaltatro.common.filemanager.downloadengine.DownloadFileInfo;
import com.zaltatro.common.filemanager.downloadengine.Engine;

import java.util.HashMap;
import java.util.concurrent.ThreadPoolExecutor;

import org.apache.http.Header;
import org.apache.http.HttpHost;

public class DownloadManager {
    public Engine.DownloadCallback callback;
    public ThreadPoolExecutor executor;
    public HeaderProvider headerProvider;
    public final HashMap<String, DownloadTask> tasks = new HashMap<>();

    public interface HeaderProvider {
        Header[] getHeaders(String url);

        HttpHost getProxyHost(String url);
    }

    public DownloadManager(ThreadPoolExecutor executor, Engine.DownloadCallback callback, HeaderProvider provider) {
        this.executor = executor;
        this.callback = callback;
        headerProvider = provider;
    }

    public boolean start(DownloadFileInfo info) {
        DownloadTask task;
        String key = info.getKey();
        synchronized (tasks) {
            if (tasks.containsKey(key)) {
                task = tasks.get(key);
            } else {
                task = new DownloadTask(executor, key, callback, headerProvider);
                tasks.put(key, task);
            }
            // The task is started while the map lock is still held, so a concurrent cancel for the
            // same key cannot slip in between the lookup and the start.
            return task.start(info);
        }
    }

    public void cancel(String key) {
        synchronized (tasks) {
            if (tasks.containsKey(key)) {
                tasks.get(key).cancel();
                tasks.remove(key);
            }
        }
    }

    public void cancelAll() {
        synchronized (tasks) {
            for (DownloadTask task : tasks.values()) {
                task.cancel();
            }
            tasks.clear();
        }
    }
}
