/*
 * Runs downloads as a started service: an Intent carries an action code plus one entry or a list,
 * and onStartCommand routes it. Each running download is a DownloadTask held in activeTasks, keyed
 * by entry id, and entries beyond the configured limit wait in waitingQueue. Tasks report back
 * through handler messages. Each finish, pause or cancel report frees a slot and starts the next
 * waiting entry, and entry status is written to DownloadStore along the way.
 */
package com.dalsaria.downloader.core;

import android.annotation.SuppressLint;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.dalsaria.downloader.DownloadManager;
import com.dalsaria.downloader.observer.DownloadStore;
import com.dalsaria.downloader.entities.DownloadEntry;
import com.dalsaria.downloader.entities.DownloadStatus;
import com.dalsaria.update.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingDeque;

@SuppressLint("NewApi")
public class DownloadService extends Service {

    public Context context;
    /**
     * Keyed by entry id; launchTask skips an id that is already present, so an entry never has two
     * running tasks at once.
     */
    public static HashMap<String, DownloadTask> activeTasks = new HashMap<>();
    public static LinkedBlockingDeque<DownloadEntry> waitingQueue = new LinkedBlockingDeque<>();
    public ExecutorService executor;
    public DownloadStore database;

    /**
     * Built without a Looper, so it runs on the thread that creates the service, which is the main
     * thread; task callbacks from executor threads reach the maps only through these messages.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            DownloadEntry entry = (DownloadEntry) msg.obj;
            // 1 取消, 2 进度, 3 暂停, 4 完成 (由 DownloadTask 发送)
            switch (msg.what) {
                case 4:
                    dispatchFinish(entry);
                    break;
                // cancelTask runs again here; finishTask then finds no task left but still
                // promotes the next waiting entry.
                case 1:
                    dispatchCancel(entry);
                    dispatchFinish(entry);
                    break;
                // When the pause request has already removed the task, pauseTask takes its queue
                // branch and stores the paused status; finishTask then fills the freed slot.
                case 3:
                    dispatchPause(entry);
                    dispatchFinish(entry);
                    break;
                case 6:
                    dispatchFinish(entry);
                    break;
                default: {
                    break;
                }
            }
            // Progress is stored only while the entry is still downloading. A cancel report is not
            // stored. Every other message always persists the entry.
            if (msg.what != 1 && (msg.what != 2 || entry.status == DownloadStatus.downloading)) {
                getDatabase(DownloadService.this).addEntry(entry);
            }

        }
    };


    /**
     * For a running entry this only removes the task and sets its pause flag. The status is stored
     * later, when the pause report (code 3) calls this again and finds no task. A completed entry
     * keeps its status, so a late pause cannot relabel a finished download.
     */
    private void pauseTask(DownloadEntry entry) {
        DownloadTask task = activeTasks.remove(entry.id);
        if (task != null) {
            task.pause();
        } else {
            // 此时不在执行任务中，暂停需要移除队列，并更新数据状态
            waitingQueue.remove(entry);
            if (entry.status != DownloadStatus.completed) {
                entry.status = DownloadStatus.paused;
            }
            database.addEntry(entry);
        }
    }

    private void resumeTask(DownloadEntry entry) {
        startTask(entry);
    }

    private synchronized void launchTask(DownloadEntry entry) {
        if (activeTasks == null || entry == null || activeTasks.containsKey(entry.id)) {
            return;
        }
        DownloadTask task = new DownloadTask(entry, handler, executor, DownloadManager.getInstance(context).getConfig());
        task.start();
        activeTasks.put(entry.id, task);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        // A cached pool adds threads on demand, so the limit on concurrent downloads comes only
        // from startTask.
        executor = Executors.newCachedThreadPool();
        database = DownloadStore.getInstance(getApplicationContext());
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // From API 26, a service started with startForegroundService must call startForeground, so
        // each command posts a low-importance notification.
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationChannel channel = new NotificationChannel("2222", getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW);
            if (manager != null) {
                manager.createNotificationChannel(channel);
            }
            startForeground(413, new NotificationCompat.Builder(getApplicationContext(), "2222").build());
        }

        // 操作单条数据
        if (intent != null) {
            DownloadEntry entry = (DownloadEntry) intent.getSerializableExtra("key_download_entry");
            // When the store knows the id, its copy replaces the one from the Intent, so actions
            // see the persisted status.
            if (entry != null && database.hasEntry(entry.id)) {
                entry = database.getEntry(entry.id);
            }
            // The single and batch paths read the same action extra; codes 1 to 6 match only
            // handleAction, and 7 and 8 match only handleBatchAction.
            int action = intent.getIntExtra("key_download_action", -1);
            handleAction(action, entry);
        }

        // 操作全部数据
        if (intent != null) {
            List<DownloadEntry> all = (List<DownloadEntry>) intent.getSerializableExtra("key_download_all_entry");
            int action = intent.getIntExtra("key_download_action", -1);
            if (all != null && all.size() > 0) {
                handleBatchAction(action, all);
            }
        }

        if (intent != null) {
            // Checked after the actions, so the same Intent can carry a final command together
            // with the stop.
            boolean isKill = intent.getBooleanExtra("kill-server", false);
            if (isKill) {
                stopForeground(true);
                stopSelf();
                return START_NOT_STICKY;
            }
        }
        // super.onStartCommand is called only to log its value; START_NOT_STICKY keeps the system
        // from restarting the service after it is killed.
        Log.i("App", "onStartCommand:" + super.onStartCommand(intent, flags, startId));
        return START_NOT_STICKY;
    }

    public static DownloadStore getDatabase(DownloadService service) {
        return service.database;
    }

    public static void startDownloadService(Context context, Intent intent) {

        if (Build.VERSION.SDK_INT >= 26) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }

    private void handleBatchAction(int action, List<DownloadEntry> all) {
        switch (action) {
            case 7:
                startEntries(all);
                break;
            case 8:
                cancelEntries(all);
                break;
        }

    }

    private void cancelEntries(List<DownloadEntry> all) {
        if (all != null) {
            for (DownloadEntry entry : all) {
                cancelTask(entry);
            }
        }
    }


    /**
     * Queued entries have no task to report back, so they are stored as paused here. Running tasks
     * only get the pause flag. Clearing the map means their later pause reports find no task, so
     * pauseTask stores the paused status.
     */
    private void pauseAll() {
        while (waitingQueue.iterator().hasNext()) {
            DownloadEntry entry = waitingQueue.poll();
            entry.status = DownloadStatus.paused;
            database.addEntry(entry);
        }

        for (Map.Entry<String, DownloadTask> stringDownloadTaskEntry : activeTasks.entrySet()) {
            stringDownloadTaskEntry.getValue().pause();
        }

        // 统一暂停
        activeTasks.clear();

    }

    /**
     * Frees the slot and starts at most one waiting entry. Only on completion (code 4) is the task
     * still mapped; for cancel and pause reports, the preceding call has already removed it.
     */
    private void finishTask(DownloadEntry entry) {
        DownloadTask task = activeTasks.remove(entry.id);
        if (task != null) {
            task.cancel();
        }
        // Going through startTask checks the limit again; if no slot is free, the entry is
        // re-queued at the tail.
        DownloadEntry nextEntry = waitingQueue.poll();
        if (nextEntry != null) {
            startTask(nextEntry);
        }
    }

    private void startEntries(List<DownloadEntry> all) {
        if (all != null) {
            for (DownloadEntry downloadEntry : all) {
                startTask(downloadEntry);
            }
        }
    }

    /**
     * 当当前活动任务小于配置的最大下载数量
     * 大于时则放入到等待队列
     */
    private void startTask(DownloadEntry entry) {
        // Example with a limit of 3: while 3 tasks run, a fourth entry is queued and stored as
        // waiting until finishTask polls it.
        if (activeTasks.size() >= DownloadManager.getInstance(context).getConfig().getMaxDownloadTasks()) {
            if (!waitingQueue.contains(entry)) {
                waitingQueue.offer(entry);
                entry.status = DownloadStatus.waiting;
                database.addEntry(entry);
            } else {
                // An entry that contains already matches gets only its status corrected, so a
                // repeated start never queues it twice.
                if (entry.status != DownloadStatus.waiting) {
                    entry.status = DownloadStatus.waiting;
                    database.addEntry(entry);
                }
            }
        } else {
            launchTask(entry);
        }
    }

    private void startAllStored() {
        ArrayList<DownloadEntry> entries = database.getPausedEntries();
        if (entries != null) {
            for (DownloadEntry entry : entries) {
                startTask(entry);
            }
        }
    }

    /**
     * Works in any state: the partial file is deleted, the entry leaves activeTasks or the queue,
     * and its stored row is removed. The task's own entry is marked too, because it may be a
     * different object from the database copy passed in here.
     */
    private void cancelTask(DownloadEntry entry) {
        if (entry == null) {
            return;
        }
        deleteDownloadFile(entry.url);
        DownloadTask task = activeTasks.remove(entry.id);
        if (task != null) {
            task.cancel();
            if (task.getEntry() != null) {
                task.getEntry().status = DownloadStatus.cancelled;
            }
        } else {
            waitingQueue.remove(entry);
        }

        entry.status = DownloadStatus.cancelled;
        database.removeEntry(entry);

    }

    private void handleAction(int action, DownloadEntry entry) {
        switch (action) {
            case 1:
                startTask(entry);
                break;
            case 2:
                pauseTask(entry);
                break;
            case 3:
                resumeTask(entry);
                break;
            case 4:
                cancelTask(entry);
                break;
            case 5:
                pauseAll();
                break;
            case 6:
                startAllStored();
                break;
            default:
                break;
        }
    }

    private void deleteDownloadFile(String url) {
        File downloadFile = DownloadManager.getInstance(context).getConfig().getDownloadFile(url, context);
        // A missing file is skipped, and a failed delete is not reported.
        if (downloadFile.exists()) {
            downloadFile.delete();
        }
    }


    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private void dispatchFinish(DownloadEntry entry) {
        finishTask(entry);
    }

    private void dispatchCancel(DownloadEntry entry) {
        cancelTask(entry);
    }

    private void dispatchPause(DownloadEntry entry) {
        pauseTask(entry);
    }
}
