/*
 * Collects playback and interface-call records, keeps them as JSON lines in two files under the
 * cache directory, and periodically uploads and deletes those files. addPlayData and
 * addInterfaceCallData post records to a dedicated HandlerThread, which serializes them into
 * in-memory string lists. A self-rescheduling flush message appends each list to its file, first
 * after 5 seconds and then every 30. When the network is up, a Timer posts send messages every 60
 * seconds; each one reads a file back, uploads it through MusicApi and deletes it. Locks guard the
 * files because shutdown flushes from the calling thread.
 */
package com.zaltatro.ultimatetv;

import app.accompaniment.CachePaths;
import app.accompaniment.api.MusicApi;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.google.gson.Gson;
import com.zaltatro.ultimatetv.entity.InterfaceCallData;
import com.zaltatro.ultimatetv.entity.PlayData;
import com.zaltatro.ultimatetv.util.FileUtil;
import com.zaltatro.ultimatetv.util.KGLog;
import com.zaltatro.ultimatetv.util.NetworkUtil;
import com.zaltatro.ultimatetv.util.RxUtil;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.locks.ReentrantLock;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class MonitorManager {
    public static final String logTag = MonitorManager.class.getSimpleName();
    public static volatile MonitorManager instance;

    /**
     * Created lazily by createHandlerLooper while the handler field is being initialized; all add,
     * flush and send messages run on its looper.
     */
    public HandlerThread handlerThread;
    /**
     * Drives both schedules: the Timer period is saveIntervalSeconds * 1000 ms (60 s) and the
     * flush delay is saveIntervalSeconds * 500 ms (30 s).
     */
    public int saveIntervalSeconds = 60;

    public CompositeDisposable disposables;
    /**
     * Holds the latest upload subscription so that the next report can dispose it first.
     */
    public Disposable playDataReportDisposable;
    public Disposable interfaceCallDataReportDisposable;

    public long lastUpdateTime = 0;

    /**
     * The ReentrantLocks and the file monitors below are both taken around every write to a data
     * file, while loading takes only the file monitor.
     */
    public final ReentrantLock playDataLock = new ReentrantLock();
    public final ReentrantLock interfaceCallDataLock = new ReentrantLock();

    public final Object playDataFileLock = new Object();
    public final Object interfaceCallDataFileLock = new Object();

    /**
     * Message codes: ADD puts one record into a buffer, FLUSH writes a buffer to its file, and
     * SEND uploads a file.
     */
    public final int ADD_PLAY_DATA_MSG = 100;
    public final int ADD_INTERFACE_CALL_DATA_MSG = 101;
    public final int FLUSH_BUFFER_PLAY_DATA_MSG = 102;
    public final int FLUSH_BUFFER_INTERFACE_CALL_DATA_MSG = 103;
    public final int SEND_PLAY_DATA_MSG = 104;
    public final int SEND_INTERFACE_CALL_DATA_MSG = 105;

    /**
     * Built during field initialization, so the HandlerThread is started as soon as an instance is
     * created, before the constructor body runs.
     */
    public Handler handler = new Handler(createHandlerLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Gson serialization runs here on the handler thread rather than the caller's
                // thread; the list monitor is held because shutdown can flush the buffer from
                // another thread.
                case ADD_PLAY_DATA_MSG: {
                    try {
                        PlayData playData = (PlayData) msg.obj;
                        String jsonStr = toJson2(playData);
                        synchronized (playDataList) {
                            playDataList.add(jsonStr);
                            playDataList.notifyAll();
                        }
                    } catch (Exception e) {
                        if (KGLog.DEBUG) {
                            KGLog.d(logTag, "addPlayData2SaveList Task error : " + e.getMessage());
                        }
                    }
                    break;
                }
                case ADD_INTERFACE_CALL_DATA_MSG: {
                    try {
                        InterfaceCallData interfaceCallData = (InterfaceCallData) msg.obj;
                        String jsonStr = toJson2(interfaceCallData);
                        synchronized (interfaceCallDataList) {
                            interfaceCallDataList.add(jsonStr);
                            interfaceCallDataList.notifyAll();
                        }
                    } catch (Exception e) {
                        if (KGLog.DEBUG) {
                            KGLog.d(logTag, "addInterfaceCallData2SaveList Task error : " + e.getMessage());
                        }
                    }
                    break;
                }

                case FLUSH_BUFFER_PLAY_DATA_MSG: {
                    // removeMessages keeps a single flush pending; the next one is set 60 * 500 =
                    // 30000 ms out, so each buffer is written about every 30 seconds.
                    flushPlayDataList();
                    removeMessages(FLUSH_BUFFER_PLAY_DATA_MSG);
                    handler.sendEmptyMessageDelayed(FLUSH_BUFFER_PLAY_DATA_MSG, saveIntervalSeconds * 500);
                    break;
                }
                case FLUSH_BUFFER_INTERFACE_CALL_DATA_MSG: {
                    flushInterfaceCallDataList();
                    removeMessages(FLUSH_BUFFER_INTERFACE_CALL_DATA_MSG);
                    handler.sendEmptyMessageDelayed(FLUSH_BUFFER_INTERFACE_CALL_DATA_MSG, saveIntervalSeconds * 500);
                    break;
                }

                // Errors from reading or parsing are caught so the handler thread keeps running;
                // they happen before the delete, so the file stays in place for the next timer
                // tick.
                case SEND_PLAY_DATA_MSG: {
                    try {
                        loadAndReportPlayData();
                    } catch (Exception exception) {
                        if (KGLog.DEBUG) {
                            KGLog.e(logTag, "sendPlayData2Server->Exception   >>" + exception);
                        }
                    }
                    break;
                }

                case SEND_INTERFACE_CALL_DATA_MSG: {
                    try {
                        loadAndReportInterfaceCallData();
                    } catch (Exception exception) {
                        if (KGLog.DEBUG) {
                            KGLog.e(logTag, "sendInterfaceCallData2Server->Exception   >>" + exception);
                        }
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * Buffers of JSON strings without line breaks; each is guarded by synchronizing on the list
     * object itself.
     */
    public List<String> playDataList = new ArrayList<String>();
    public List<String> interfaceCallDataList = new ArrayList<String>();
    /**
     * Static but assigned in the constructor, so it is null until the first instance has been
     * built.
     */
    public static String monitorDataDir;

    public Timer timer = new Timer();

    /**
     * HandlerThread.getLooper blocks until the new thread has prepared its looper, so the Handler
     * always receives a usable looper; getBatchSize() (10) is passed as the thread priority.
     */
    public Looper createHandlerLooper() {
        Looper looper;
        if (handlerThread == null) {
            handlerThread = new HandlerThread(MonitorManager.class.getSimpleName(), getBatchSize());
            handlerThread.start();
        }
        looper = handlerThread.getLooper();
        return looper;
    }

    private void quitHandlerThread() {
        if (handlerThread != null) {
            handlerThread.quit();
        }
    }

    /**
     * Double-checked locking: the volatile instance field makes the object built inside the
     * synchronized block visible to threads that skip the lock.
     */
    public static MonitorManager getInstance() {
        if (null == instance) {
            synchronized (MonitorManager.class) {
                if (null == instance) {
                    instance = new MonitorManager();
                }
            }
        }
        return instance;
    }

    public MonitorManager() {
        // 启动定时任务
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (isNetworkConnected()) {
                    if (handler != null) {
                        handler.removeMessages(SEND_PLAY_DATA_MSG);
                        handler.sendEmptyMessage(SEND_PLAY_DATA_MSG);
                        handler.removeMessages(SEND_INTERFACE_CALL_DATA_MSG);
                        handler.sendEmptyMessage(SEND_INTERFACE_CALL_DATA_MSG);
                    }
                }
            }
        }, saveIntervalSeconds * 1000, saveIntervalSeconds * 1000);

        // Each buffer's first flush is 5000 ms after construction; from then on each flush message
        // reschedules itself.
        if (handler != null) {
            handler.removeMessages(FLUSH_BUFFER_PLAY_DATA_MSG);
            handler.sendEmptyMessageDelayed(FLUSH_BUFFER_PLAY_DATA_MSG,5000);
            handler.removeMessages(FLUSH_BUFFER_INTERFACE_CALL_DATA_MSG);
            handler.sendEmptyMessageDelayed(FLUSH_BUFFER_INTERFACE_CALL_DATA_MSG,5000);
        }

        // Assigned after the messages are posted; the 5000 ms delay lets the first flush see this
        // path.
        monitorDataDir = CachePaths.getInstance().getCacheRootDir() + "/monitorData";
    }

    /**
     * Copies the buffer with CRLF added and clears it inside the monitor, so records arriving
     * meanwhile go to the next flush; the file write then runs outside the list monitor. An empty
     * buffer returns without touching the file.
     */
    private void flushPlayDataList() {
        List<String> dataList;
        synchronized (playDataList) {
            if (playDataList.size() == 0) {
                return;
            }
            dataList = appendLineBreaks(playDataList);
            playDataList.clear();
        }

        if (dataList.size() <= 0) {
            return;
        }
        savePlayData(dataList);
    }

    private void flushInterfaceCallDataList() {
        List<String> dataList;
        synchronized (interfaceCallDataList) {
            if (interfaceCallDataList.size() == 0) {
                return;
            }
            dataList = appendLineBreaks(interfaceCallDataList);
            interfaceCallDataList.clear();
        }

        if (dataList.size() <= 0) {
            return;
        }
        saveInterfaceCallData(dataList);
    }

    /**
     * Appends each entry to playData.dat, reopening the file for every entry. Returns the path if
     * at least one append succeeded, else null; a null list returns null at once. Entries must
     * already carry their line break, because appendLineToFile adds none.
     */
    public String savePlayData(List<String> result) {
        if (result == null) {
            return null;
        }
        if (KGLog.DEBUG) {
            KGLog.d(logTag, "savePlayData >>>   start ");
        }
        String savedPath = null;
        playDataLock.lock();
        try {
            synchronized (playDataFileLock) {
                Iterator<String> iterator = result.iterator();
                while (iterator.hasNext()) {
                    String temp = iterator.next();
                    String filePath = new File(monitorDataDir, PLAY_DATA_FILE_NAME).getAbsolutePath();
                    boolean isSuccess = appendLineToFile(filePath, temp);
                    if (isSuccess) {
                        savedPath = filePath;
                    }
                }
            }
        } finally {
            playDataLock.unlock();
        }
        if (KGLog.DEBUG) {
            KGLog.d(logTag, "savePlayData >>>   end ");
        }
        return savedPath;
    }

    /**
     * Stops the timer and writes what is buffered on the calling thread, which is why the file
     * locks exist. It then removes every queued message, including ADD messages posted in the last
     * 50 ms that never reach a buffer, and quits the looper.
     */
    public void shutdown() {
        timer.cancel();
        timer.purge();
        flushPlayDataList();
        flushInterfaceCallDataList();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        quitHandlerThread();
    }

    /**
     * Reads interfaceCallData.dat line by line under its file monitor, parses each line with Gson
     * and uploads all parsed records in one request. A missing file returns quietly and an
     * unreadable one throws. Lines that fail to parse are logged and skipped, so an existing empty
     * file still sends an empty array.
     */
    public void loadAndReportInterfaceCallData() throws Exception {

        ArrayList<InterfaceCallData> interfaceCallDataArrayList = new ArrayList<InterfaceCallData>();

        File interfaceCallDataFile = new File(monitorDataDir, INTERFACE_CALL_DATA_FILE_NAME);
        if (!interfaceCallDataFile.exists()) {
            return;
        }
        if (!interfaceCallDataFile.canRead()) {
            throw new Exception(interfaceCallDataFile + "not readable");
        }

        synchronized (interfaceCallDataFileLock) {
            FileReader fileReader = new FileReader(interfaceCallDataFile);
            BufferedReader br = new BufferedReader(fileReader);

            String line = br.readLine();
            while (line != null) {
                InterfaceCallData interfaceCallData = fromJson2(line, InterfaceCallData.class);
                if (interfaceCallData == null) {
                    KGLog.e(logTag, "could not parse interfaceCallData: '" + line + "'");
                } else {
                    if (KGLog.DEBUG){
                        KGLog.d(logTag, "line="+interfaceCallData);
                    }
                    interfaceCallDataArrayList.add(interfaceCallData);
                }
                line = br.readLine();
            }
            try {
                fileReader.close();
            } catch (IOException IOE) {
                IOE.printStackTrace();
            }
            try {
                br.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        InterfaceCallData[] mData = interfaceCallDataArrayList.toArray(new InterfaceCallData[interfaceCallDataArrayList.size()]);
        reportInterfaceCallData(mData);

        // reportInterfaceCallData returns once the request is subscribed, so this delete follows
        // the start of the upload rather than its result.
        FileUtil.deleteFile(interfaceCallDataFile);
    }

    /**
     * Same flow as loadAndReportInterfaceCallData, applied to playData.dat and PlayData records
     * through reportPlayData.
     */
    public void loadAndReportPlayData() throws Exception {

        ArrayList<PlayData> playDataArrayList = new ArrayList<>();

        File playDataFile = new File(monitorDataDir, PLAY_DATA_FILE_NAME);
        if (!playDataFile.exists()) {
            return;
        }
        if (!playDataFile.canRead()) {
            throw new Exception(playDataFile + "not readable");
        }

        synchronized (playDataFileLock) {
            FileReader fileReader = new FileReader(playDataFile);
            BufferedReader br = new BufferedReader(fileReader);

            String line = br.readLine();
            while (line != null) {
                PlayData playData = fromJson2(line, PlayData.class);
                if (playData == null) {
                    KGLog.e(logTag, "could not parse playData: '" + line + "'");
                } else {
                    if (KGLog.DEBUG){
                        KGLog.d(logTag, "line="+playData);
                    }
                    playDataArrayList.add(playData);
                }
                line = br.readLine();
            }
            try {
                fileReader.close();
            } catch (IOException IOE) {
                IOE.printStackTrace();
            }
            try {
                br.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        PlayData[] mData = playDataArrayList.toArray(new PlayData[playDataArrayList.size()]);
        reportPlayData(mData);
        FileUtil.deleteFile(playDataFile);
    }

    /**
     * Same as savePlayData, for interfaceCallData.dat and without the debug logging.
     */
    public String saveInterfaceCallData(List<String> result) {
        if (result == null) {
            return null;
        }
        String savedPath = null;
        interfaceCallDataLock.lock();
        try {
            synchronized (interfaceCallDataFileLock) {
                Iterator<String> iterator = result.iterator();
                while (iterator.hasNext()) {
                    String temp = iterator.next();
                    String filePath = new File(monitorDataDir, INTERFACE_CALL_DATA_FILE_NAME).getAbsolutePath();
                    boolean isSuccess = appendLineToFile(filePath, temp);
                    if (isSuccess) {
                        savedPath = filePath;
                    }
                }
            }
        } finally {
            interfaceCallDataLock.unlock();
        }
        return savedPath;
    }

    /**
     * Disposes the previous upload first, so only one play-data upload is tracked and an earlier
     * one still in flight is cancelled. Both the request and its result run on the io scheduler; a
     * non-zero response code or an error is logged only in debug builds.
     */
    public void reportPlayData(PlayData[] mData) {
        RxUtil.dispose(playDataReportDisposable);
        playDataReportDisposable = MusicApi.getInstance().reportPlayData(mData)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(response -> {
                    if (response.getCode() != 0) {
                        if (KGLog.DEBUG) {
                            KGLog.d(logTag, "reportPlayData  fail " + "response>>" + response.getCode() + " " + response.toString());
                        }
                    }
                }, throwable -> {
                    if (KGLog.DEBUG) {
                        KGLog.e(logTag, "reportPlayData->throwable   >>" + throwable.toString());
                    }
                });
    }

    public void reportInterfaceCallData(InterfaceCallData[] mData) {
        RxUtil.dispose(interfaceCallDataReportDisposable);
        interfaceCallDataReportDisposable = MusicApi.getInstance().reportMonitorData(mData)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(response -> {
                    if (response.getCode() != 0) {
                        if (KGLog.DEBUG) {
                            KGLog.d(logTag, "reportInterfaceCall  fail " + "response>>" + response.getCode() + " " + response.toString());
                        }
                    }
                }, throwable -> {
                    if (KGLog.DEBUG) {
                        KGLog.e(logTag, "reportInterfaceCall->throwable   >>" + throwable.toString());
                    }
                });
    }

    /**
     * Reads connectivity through the context from ContextProvider; the timer checks this before it
     * posts any send message.
     */
    public boolean isNetworkConnected() {
        return NetworkUtil.isNetworkAvailable(ContextProvider.get().getContext());
    }

    public static final String PLAY_DATA_FILE_NAME = "playData.dat";
    public static final String INTERFACE_CALL_DATA_FILE_NAME = "interfaceCallData.dat";

    /**
     * Reads every line of the .temp file for the given kind and hands them to savePlayData or
     * saveInterfaceCallData for the main file. A kind other than the two FILE_KIND values, or a
     * missing or zero-length file, returns without work; an unreadable file throws.
     */
    private void recoverTempFile(int type) throws Exception {

        File tempFile = null;
        ArrayList<String> fileDataList = new ArrayList<String>();
        if (type == FILE_KIND_PLAY_DATA) {
            tempFile = new File(monitorDataDir, PLAY_DATA_FILE_NAME + ".temp");

        } else if (type == FILE_KIND_INTERFACE_CALL_DATA) {
            tempFile = new File(monitorDataDir, INTERFACE_CALL_DATA_FILE_NAME + ".temp");
        }

        if (tempFile == null || !tempFile.exists() || tempFile.length() == 0) {
            return;
        }
        if (!tempFile.canRead()) {
            throw new Exception(tempFile + "not readable");
        }

        FileReader fileReader = new FileReader(tempFile);
        BufferedReader br = new BufferedReader(fileReader);
        String line = br.readLine();
        while (line != null) {
            fileDataList.add(line);
            line = br.readLine();
        }
        br.close();

        if (fileDataList.size() <= 0) {
            return;
        }

        if (type == FILE_KIND_PLAY_DATA) {
            savePlayData(fileDataList);
        } else if (type == FILE_KIND_INTERFACE_CALL_DATA) {
            saveInterfaceCallData(fileDataList);
        }

    }

    /**
     * Deletes the .temp file for the given kind if it exists; any other kind does nothing.
     */
    private void deleteTempFile(int type) {
        File tempFile = null;
        if (type == FILE_KIND_PLAY_DATA) {
            tempFile = new File(monitorDataDir, PLAY_DATA_FILE_NAME + ".temp");

        } else if (type == FILE_KIND_INTERFACE_CALL_DATA) {
            tempFile = new File(monitorDataDir, INTERFACE_CALL_DATA_FILE_NAME + ".temp");
        }
        if (tempFile != null && tempFile.exists()) {
            FileUtil.deleteFile(tempFile);
        }
    }

    /**
     * Rejects null and records whose duration or play time is zero or negative, and clamps play
     * time to duration: duration 180 with play time 200 becomes 180 and 180. The record itself is
     * changed and then serialized later on the handler thread, so changes the caller makes after
     * this call can still show up in the saved JSON.
     */
    public void addPlayData(PlayData playData) {
        if (KGLog.DEBUG) {
            KGLog.d(logTag, "addPlayData2SaveList    ");
        }
        if (playData == null) {
            if (KGLog.DEBUG) {
                KGLog.d(logTag, "playData == null   ");
            }
            return;
        }
        if (playData.getDuration() <= 0 || playData.getPlayTime() <= 0) {
            if (KGLog.DEBUG) {
                KGLog.d(logTag, "playData param error  " + "Duration: " + playData.getDuration() + " " + "PlayTime" + playData.getPlayTime());
            }
            return;
        }
        if (playData.getPlayTime() > playData.getDuration()) {
            playData.setPlayTime(playData.getDuration());
        }

        if (handler != null) {
            Message message = Message.obtain();
            message.what = ADD_PLAY_DATA_MSG;
            message.obj = playData;
            handler.sendMessageDelayed(message, 50);
        }

    }

    /**
     * Only null is rejected; no field checks are made before the record is queued with the same 50
     * ms delay as play data.
     */
    public void addInterfaceCallData(InterfaceCallData interfaceCallData) {
        if (KGLog.DEBUG) {
            KGLog.d(logTag, "addInterfaceCallData2SaveList    ");
        }
        if (interfaceCallData == null) {
            if (KGLog.DEBUG) {
                KGLog.d(logTag, "interfaceCallData == null   ");
            }
            return;
        }

        if (handler != null) {
            Message message = Message.obtain();
            message.what = ADD_INTERFACE_CALL_DATA_MSG;
            message.obj = interfaceCallData;
            handler.sendMessageDelayed(message, 50);
        }

    }

    /**
     * Opens the file in append mode and writes the text exactly as given, with no line break
     * added. Returns false for an empty line or path, when the file cannot be created, or on a
     * write IOException; an error while closing is only logged and still returns true.
     */
    public boolean appendLineToFile(String filePath, String line) {
        if (TextUtils.isEmpty(line) || TextUtils.isEmpty(filePath)) {
            return false;
        }

        File file = createFileIfNotExists(filePath);
        if (file == null) {
            return false;
        }

        FileWriter writer = null;
        BufferedWriter bufferedWriter = null;
        try {
            writer = new FileWriter(file, true);
            bufferedWriter = new BufferedWriter(writer);
            bufferedWriter.write(line);

            writer.flush();
            bufferedWriter.flush();
        } catch (IOException e) {
            KGLog.e(logTag, "appendString2File >>>  111 IOException: " + e);
            return false;
        } finally {
            try {
                if (writer != null) {
                    writer.close();
                }
                if (bufferedWriter != null) {
                    bufferedWriter.close();
                }
            } catch (IOException e) {
                KGLog.e(logTag, "appendString2File >>>  222 IOException: " + e);
            }
        }
        return true;
    }

    /**
     * Creates missing parent directories and the file, and makes both readable, writable and
     * executable for all users, since ownerOnly is false. An existing file is returned untouched;
     * null is returned when createNewFile throws.
     */
    @SuppressLint({"SetWorldReadable", "SetWorldWritable"})
    public File createFileIfNotExists(String filePath) {

        if (KGLog.DEBUG) {
            KGLog.d(logTag, "createFileIfFileNoExits >>>  filePath: " + filePath);
        }

        File file = new File(filePath);
        if (!file.exists()) {
            File parentFile = file.getParentFile();
            if (!parentFile.exists()) {
                parentFile.mkdirs();
                parentFile.setReadable(true, false);
                parentFile.setExecutable(true, false);
                parentFile.setWritable(true, false);
            }
            try {
                file.createNewFile();
                file.setReadable(true, false);
                file.setExecutable(true, false);
                file.setWritable(true, false);
            } catch (IOException e) {
                if (KGLog.DEBUG) {
                    KGLog.e(logTag, "createNewFile >>> IOException: " + e);
                }
                e.printStackTrace();
                return null;
            }
        }
        return file;
    }

    /**
     * A new Gson is created on every call; its default output puts each record on a single line,
     * which the line-per-record files rely on.
     */
    public String toJson2(Object o) {
        Gson gson = new Gson();
        return gson.toJson(o);
    }

    /**
     * Returns null for an empty string and for any parsing exception, so callers treat null as an
     * unreadable line.
     */
    public <T> T fromJson2(String json, Class<T> classObj) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            Gson gson = new Gson();
            return gson.fromJson(json, classObj);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Returns a new list with CRLF appended to each entry, e.g. ["a","b"] gives ["a\r\n","b\r\n"],
     * and leaves the input list unchanged.
     */
    public List<String> appendLineBreaks(List<String> list) {
        List<String> result = new ArrayList<>();
        StringBuilder sb = new StringBuilder();
        for (String s : list) {
            result.add(sb.append(s).append('\r').append('\n').toString());
            sb = new StringBuilder();
        }
        if (sb.length() != 0) {
            result.add(sb.toString());
        }
        return result;
    }

    /**
     * Puts the separator before every item, including the first: ["a","b"] with "," gives ",a,b".
     * An empty list gives "" and a null list gives null.
     */
    public String joinWithSeparator(List<String> list, String separator) {
        StringBuilder joinedString = new StringBuilder();

        if (list == null) {
            return null;
        }

        for (String item : list) {
            joinedString.append(separator).append(item);
        }

        return joinedString.toString();
    }

    public static final int DEFINITION_SD = 1;
    public static final int DEFINITION_QHD = 2;
    public static final int DEFINITION_HD = 3;
    public static final int DEFINITION_FHD = 4;
    public static final int DEFINITION_UNKNOWN = 5;

    /**
     * Source-retained marker annotations that tag int parameters; they declare no members and list
     * no allowed values.
     */
    @Retention(RetentionPolicy.SOURCE)
    @Keep
    public @interface MvQuality {
    }

    public static final int SONG_QUALITY_SQ_CODE = 1;
    public static final int SONG_QUALITY_HQ_CODE = 2;
    public static final int SONG_QUALITY_STANDARD_CODE = 3;

    @Retention(RetentionPolicy.SOURCE)
    @Keep
    public @interface SongQuality {
    }

    /**
     * DEFINITION_UNKNOWN and any value not listed map to LD.
     */
    public static String getDefinitionName(@MvQuality int type) {
        switch (type) {
            case DEFINITION_SD:
                return LEVEL_SD;
            case DEFINITION_QHD:
                return LEVEL_QHD;
            case DEFINITION_HD:
                return LEVEL_HD;
            case DEFINITION_FHD:
                return LEVEL_FHD;
            case DEFINITION_UNKNOWN:
            default:
                return LEVEL_LD;
        }
    }

    /**
     * -1 and -2 give SQ, 1 and 2 give HQ, and any other value, including 0 and 3, gives standard.
     */
    public static String getSongQualityName(@SongQuality int type) {
        switch (type) {
            case -1:
            case -2:
                return QUALITY_SQ;
            case 1:
            case 2:
                return QUALITY_HQ;
            default:
                return QUALITY_STANDARD;
        }
    }

    public static final String LEVEL_LD = "LD";
    public static final String LEVEL_SD = "SD";
    public static final String LEVEL_QHD = "QHD";
    public static final String LEVEL_HD = "HD";
    public static final String LEVEL_FHD = "FHD";
    public static final String QUALITY_STANDARD = "standard";
    public static final String QUALITY_SQ = "SQ";
    public static final String QUALITY_HQ = "HQ";

    public static final int ERROR_TYPE_UNKNOWN = 0;
    public static final int ERROR_TYPE_ONE = 1;
    public static final int ERROR_TYPE_TWO = 2;
    public static final int ERROR_TYPE_THREE = 3;

    /**
     * Any code not listed, including 0, maps to ERROR_TYPE_UNKNOWN.
     */
    public int toErrorType(int type) {
        switch (type) {
            case 200001:
                return ERROR_TYPE_THREE;
            case 1000:
                return ERROR_TYPE_ONE;
            case 200006:
                return ERROR_TYPE_TWO;
            default:
                return ERROR_TYPE_UNKNOWN;
        }
    }

    public static final int FILE_KIND_PLAY_DATA = 0;
    public static final int FILE_KIND_INTERFACE_CALL_DATA = 1;

    /**
     * 6 * 24 * 60 * 60 * 1000 = 518,400,000 ms, which is six days.
     */
    public static final long PLAY_DATA_MAX_AGE_MS = 6 * 24 * 60 * 60 * 1000L;

    /**
     * 4 * 1024 * 28 = 114,688 bytes.
     */
    public static final long MAX_FILE_SIZE_BYTES = 4 * 1024 * 28L;

    public static final int SAVE_MODE_NONE = 0;
    public static final int SAVE_MODE_ONE = 1;
    public static final int SAVE_MODE_TWO = 2;

    /**
     * Returns 10, which createHandlerLooper passes as the HandlerThread priority.
     */
    public int getBatchSize() {
        return 10;
    }
}
