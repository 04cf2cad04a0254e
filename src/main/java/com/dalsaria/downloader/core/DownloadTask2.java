/*
 * Downloads one DownloadEntry over HTTP into a memory-mapped file, resuming from
 * entry.currentLength with a Range header and moving to alternate URLs on failure. run() calls
 * download() repeatedly until finished is set or entry.trytimes reaches maxTryTimes. Each pass
 * picks a URL from trytimes, connects, and streams the body into the mapped region while reporting
 * progress through the callback. It then checks the file length and an optional MD5. The entry is
 * shared mutable state: the read loop stops once isPaused or isCannceled is true, and the finally
 * block resets trytimes on terminal statuses and syncs filePath with the file on disk.
 */
package com.dalsaria.downloader.core;

import android.text.TextUtils;
import android.util.Log;

import com.dalsaria.downloader.DownloadConfig;
import com.dalsaria.downloader.entities.DownloadEntry;
import com.dalsaria.downloader.entities.DownloadStatus;
import com.dalsaria.downloader.listener.DownloadListener;
import com.dalsaria.downloader.listener.DownloadListenerManager;
import com.dalsaria.downloader.util.FileUtils;
import com.dalsaria.downloader.util.UrlHelper;
import com.dalsaria.update.util.Logger;
import com.dalsaria.update.util.StatisticsUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;

/**
 * A Runnable that drives the retry loop for a single entry on whichever thread executes it.
 */
public class DownloadTask2 implements Runnable {


    //记录终止位置
    public int rangeEnd;
    /**
     * Fetched in run() and may be null, so every use checks it first.
     */
    public DownloadListener listener;

    /**
     * onProgress receives the running total of bytes for the entry (entry.currentLength), not the
     * size of the last chunk.
     */
    public interface DownloadCallback {
        void onPaused();
        void onProgress(int currentLength);
        void onCancelled();
        void onCompleted();
    }

    public final DownloadCallback callback;
    public DownloadEntry entry;
    public File destFile;

    /**
     * Becomes true once a pass reaches an outcome that should stop the loop: paused, cancelled,
     * completed, all tries failed, or a NullPointerException reset.
     */
    public boolean finished = false;
    /**
     * channel and connectionStream are fields so the finally block of download() can close them
     * whichever path the pass took.
     */
    public FileChannel channel;
    public InputStream connectionStream;
    /**
     * With 3 tries, trytimes 0, 1 and 2 select url, reurl and reurl2, and run() stops looping at
     * 3.
     */
    public int maxTryTimes = 3;
    public DownloadConfig config;
    public DownloadTask2(DownloadEntry entry, DownloadCallback callback, DownloadConfig config) {
        this.config = config;
        this.entry = entry;
        this.callback = callback;

        String tag = System.currentTimeMillis()+"";

        // The destination depends only on entry.url, so downloads from reurl or reurl2 write to
        // the same file.
        destFile = config.getDownloadFile(entry.url);
    }

    private void download() {

        int code = -1;
        RandomAccessFile accessFile = null;
        HttpURLConnection connection = null;

        // The flags are cleared at the start of every pass so a pause or cancel from an earlier
        // pass does not end the new read loop at once.
        entry.status = DownloadStatus.downloading;
        entry.isCannceled = false;
        entry.isPaused = false;
        MappedByteBuffer mbb;
        BufferedInputStream bis = null;

        try {
            // Without the file, a saved offset means nothing. resetEntry zeroes the lengths and
            // also bumps trytimes, so the switch below moves on one URL, for example from url at 0
            // to reurl at 1.
            if (!destFile.exists()) {
                resetEntry(entry);
                destFile = config.getDownloadFile(entry.url);
                logMessage("destFile is not exist");
            }

            Logger.log("trytimes"+entry.trytimes);
            String downloadurl =null;
            String sourceurl =null;

            switch (entry.trytimes) {
                case 0:

                    downloadurl = UrlHelper.resolveUrl(entry.url.trim());

                    connection = (HttpURLConnection) new URL(downloadurl.trim()).openConnection();

                    break;
                case 1:
                    // When reurl is empty, connection stays null and the fallback after the switch
                    // uses entry.url. A non-empty alternate restarts at offset 0, because bytes
                    // from another source cannot be resumed onto the old ones.
                    if(!TextUtils.isEmpty(entry.reurl)){
                        downloadurl =UrlHelper.resolveUrl(entry.reurl.trim());
                        connection = (HttpURLConnection) new URL(downloadurl.trim()).openConnection();
                        //替换网址需要重新下载
                        entry.currentLength = 0;
                    }
                    break;
                case 2:
                    if(!TextUtils.isEmpty(entry.reurl2)){

                        downloadurl =UrlHelper.resolveUrl(entry.reurl2.trim());
                        connection = (HttpURLConnection) new URL(downloadurl.trim()).openConnection();
                        //替换网址需要重新下载
                        entry.currentLength = 0;
                    }
                    break;
                default:
                    downloadurl = UrlHelper.resolveUrl(entry.url.trim());
                    connection = (HttpURLConnection) new URL(downloadurl.trim()).openConnection();
                    break;
            }

            Log.e("xcccc","tempUrl:"+downloadurl);
            logMessage("downloadurl: "+downloadurl);
            // Also covers case 2 when reurl2 is empty.
            if(connection == null){

                downloadurl =UrlHelper.resolveUrl(entry.url.trim());
                connection = (HttpURLConnection) new URL(downloadurl.trim()).openConnection();
            }

            // Records which URL this pass actually requested.
            entry.tempurl = downloadurl;


            //开始断点信息
            rangeEnd = entry.currentLength - 1;
            // For example, currentLength 1000 with totalLength 5000 keeps rangeEnd 999. A fresh
            // entry gives -1 and then 0, as does an offset past the known total.
            if (entry.totalLength > 0 && rangeEnd >= 0) { //有断点信息
                if (rangeEnd > entry.totalLength - 1) {   //有问题，重下
                    rangeEnd = 0;
                }
            }else{
                rangeEnd = 0;
            }

            //GET


            connection.setDefaultUseCaches(false);
            connection.setUseCaches(false);             //不缓存
            connection.setDoOutput(false);
            connection.setDoInput(true);                // 可输入
            // Redirects are not followed, so a 302 arrives at the status check below unchanged.
            connection.setInstanceFollowRedirects(false);// 不重链接
            connection.setRequestMethod("GET");
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            connection.setRequestProperty("Connection", "close");
            // Asking for identity encoding keeps Content-Length equal to the raw byte count that
            // is mapped and written to disk.
            connection.setRequestProperty("Accept-Encoding", "identity");

            if (entry.currentLength != 0) {
                // An open-ended range resumes at currentLength. A 206 reply then carries only the
                // remaining bytes, so getContentLength below is the remainder, not the whole file.
                connection.setRequestProperty("Range", "bytes=" + entry.currentLength + "-");
            }

            Logger.log("currentLength:"+entry.currentLength);
            connection.connect();

            code = connection.getResponseCode();
            String message = connection.getResponseMessage();
            Logger.log("responseCode:"+code);


            //设置文件权限
            chmodFile(destFile.getPath());

            //检验 剩余空间是否足够
            long space = FileUtils.getAvailableSize(config.getSdcardRoot());
            // Applies only when the download root lies inside the app cache directory. A 10 MiB
            // body needs at least 84 MiB free (twice the length plus 64 MiB). The "space" message
            // is matched in the IOException handler.
            if (config.getSdcardRoot().contains(config.getContext().getCacheDir().toString()) && space < connection.getContentLength() * 2 + 64 * 1024 * 1024) {
                throw new IOException("space");
            }

            // 200 and 206 are accepted, and 302 only on the last try (trytimes 2). Any other code
            // is reported, and either trytimes advances so the next run() iteration uses the next
            // URL, or, on the last try, the entry is paused.
            if (code != 206 && code != 200 && !(code == 302 && entry.trytimes == maxTryTimes - 1)) {
                StatisticsUtils.reportErrorStats(config.getContext(),downloadurl,code,message);
                logMessage(entry.packName + " download connection return responseCode: " + code + " tryTimes: " + entry.trytimes);
                if (entry.trytimes < maxTryTimes - 1) {
                    this.finished = false;
                    entry.trytimes += 1;
                } else {
                    pauseAfterAllFailed();
                }
            } else {
                if (code == 302 && entry.trytimes == maxTryTimes - 1) {
                    if (listener != null) {
                        logMessage(entry.packName + " responseCode: 302 ,still download because of last downloading");
                    }
                }

                // totalLength is set only while unknown, so a resumed pass keeps the full size
                // learned earlier.
                if (entry.totalLength == 0) {
                    entry.totalLength = connection.getContentLength();
                }

                accessFile = new RandomAccessFile(destFile, "rw");

                int currentLength = connection.getContentLength();
                channel = accessFile.getChannel();
                // The region starts at the resume offset and is as long as this response body. For
                // example, offset 4000 with a 6000-byte body maps bytes 4000 to 9999, and mapping
                // READ_WRITE grows the file to cover it.
                mbb = channel.map(FileChannel.MapMode.READ_WRITE, entry.currentLength, currentLength);

                byte[] bytes = new byte[3*1024];

                connectionStream = connection.getInputStream();

                bis = new BufferedInputStream(connectionStream);
                // The flags are checked between 3 KiB reads, so a pause or cancel takes effect
                // within one chunk.
                while (!entry.isCannceled && !entry.isPaused) {

                    int length = bis.read(bytes, 0, bytes.length);
                    if (length == -1) {
                        break;
                    }

                    mbb.put(bytes, 0, length);
                    entry.currentLength += length;
                    callback.onProgress(entry.currentLength);
                }

                bis.close();

                // Verification runs when the byte count reached the total, or when the loop ended
                // at end of stream rather than through a flag.
                if(entry.currentLength == entry.totalLength || (!entry.isPaused && !entry.isCannceled)){
                    // A size mismatch on an earlier try deletes the file and restarts from zero on
                    // the next URL.
                    if (destFile.length() != entry.totalLength) {

                        if (entry.trytimes < maxTryTimes - 1) {
                            logMessage(entry.packName + " downloading failed: downloading file length is not the same");
                            resetForRetry(entry, destFile);
                        }
                        StatisticsUtils.reportErrorStats(config.getContext(),downloadurl,code,message);

                    } else if (!TextUtils.isEmpty(entry.md5v)) {
                        // computeMd5 returns an empty string on a read error, which never equals a
                        // non-empty expected hash, so that case counts as a mismatch.
                        String md5v = computeMd5(destFile);

                        if(!md5v.equals(entry.md5v)){
                            StatisticsUtils.reportErrorStats(config.getContext(),entry.url,code,message);
                        }

                        if (!md5v.equals(entry.md5v) && entry.trytimes < maxTryTimes - 1) {
                            logMessage(entry.packName + " downloading failed: md5 is not the same");

                            resetForRetry(entry, destFile);
                        } else if (!md5v.equals(entry.md5v)) {
                            logMessage(entry.packName + " downloading failed: md5 is not the same");

                            resetForRetry(entry, destFile);
                            pauseAfterAllFailed();
                        } else{
                            entry.progress = 100;
                            entry.status = DownloadStatus.completed;
                        }
                    } else {

                        logMessage(entry.packName + " download success: trytimes: " + entry.trytimes + " ");

                        entry.progress = 100;
                        entry.status = DownloadStatus.completed;
                    }
                }
            }

            // The pause callback fires only for an incomplete file that is not already finished.
            // pauseAfterAllFailed has already called onPaused and set finished, so it is not
            // reported twice.
            if(entry.isPaused && entry.currentLength != entry.totalLength && !this.finished){
                entry.status = DownloadStatus.paused;
                callback.onPaused();
                this.finished = true;
            }else if (entry.isCannceled) {
                callback.onCancelled();
                entry.status = DownloadStatus.cancelled;
                this.finished = true;
            } else if (entry.status == DownloadStatus.completed) {
                logMessage(entry.packName + "downloading finish  tryTimes: " + entry.trytimes);
                callback.onCompleted();
                this.finished = true;
            }
        }catch(IOException e){
            e.printStackTrace();
            logMessage(entry.packName + " downloading IO Exception: " + e.toString());
            // For a space or missing-file error, the listener is told first. The entry and file
            // are then reset, and the decrement cancels resetForRetry's increment, so trytimes
            // advances only once, in the check below.
            if(e.toString().contains("space") || e.toString().contains("No such file")){
                if(listener!=null){
                    listener.onEntryChanged(entry);
                }
                resetForRetry(entry, destFile);
                entry.trytimes -= 1;
            }
            if (entry.trytimes < maxTryTimes - 1) {
                this.finished = false;
                entry.trytimes += 1;
            } else {
                pauseAfterAllFailed();
            }
        }catch(NullPointerException e){
            logMessage(entry.packName + " download Exception: " + e.toString());
            entry.progress = 0;
            entry.currentLength = 0;
            entry.totalLength = 0;
            entry.status = DownloadStatus.waiting;
            entry.trytimes = 0;
            this.finished = true;
        }catch (Exception e) {

            e.printStackTrace();
            logMessage(entry.packName + " download Exception: " + e.toString());
            if (entry.trytimes < maxTryTimes - 1) {
                this.finished = false;
                resetForRetry(entry, destFile);
            } else {
                pauseAfterAllFailed();
            }
        } finally {

            // Close errors are swallowed so the bookkeeping below still runs.
            try {
                if (connectionStream != null) {
                    connectionStream.close();
                }

                if (bis != null) {
                    bis.close();
                }
                if(accessFile != null){
                    accessFile.close();
                }
                if(channel != null){
                    channel.close();
                }
            } catch (Exception ingore) {
            }
            if(entry != null){
                // Resetting trytimes on a final status means a later run starts again from the
                // primary URL. While still downloading, trytimes is kept so the next pass picks
                // the next URL.
                if(entry.status == DownloadStatus.paused ||
                        entry.status == DownloadStatus.cancelled ||
                        entry.status == DownloadStatus.completed ||
                        entry.status == DownloadStatus.error){
                    entry.trytimes = 0;
                }
            }
            updateFileState(destFile);
        }
    }

    /**
     * Setting isPaused as well as status makes the outcome checks in download() treat the entry as
     * paused. finished ends run().
     */
    private void pauseAfterAllFailed(){
        entry.isPaused = true;
        entry.status = DownloadStatus.paused;
        callback.onPaused();
        this.finished = true;
        Log.e("xcccc","全部失败暂停");
    }

    @Override
    public void run() {
        // The listener is read once per run() and shared by all its passes.
        listener = DownloadListenerManager.getInstance().getListener();
        // Each pass either sets finished or is expected to change trytimes; both are re-checked
        // before the next attempt.
        while (!this.finished && entry.trytimes < maxTryTimes) {

            logMessage("download start: \ntrytimes: " + entry.trytimes + " packnames: " +entry.packName );
            download();
        }
    }

    /**
     * Cancelled entries lose their progress and partial file, and errored entries lose the file.
     * Otherwise an existing file's absolute path is stored in filePath.
     */
    private void updateFileState(File file){

        if (entry.status == DownloadStatus.cancelled) {
            Logger.logEvent("refreshData","file"+file.getAbsolutePath());
            entry.progress = 0;
            entry.currentLength = 0;
            entry.totalLength = 0;
            if (file.exists()) {
                entry.filePath = "";
                file.delete();
            }
        } else if (entry.status == DownloadStatus.error) {
            if (file.exists()) {
                file.delete();
            }
        } else if(file.exists()){
            entry.filePath = file.getAbsolutePath();
        }

    }

    /**
     * Unlike resetForRetry, this leaves the file alone; it is called only when the file is already
     * missing.
     */
    private void resetEntry(DownloadEntry entry) {
        entry.progress = 0;
        entry.currentLength = 0;
        entry.totalLength = 0;
        entry.status = DownloadStatus.downloading;
        entry.trytimes += 1;
    }

    /**
     * Clears all progress, deletes any partial file and advances trytimes, so the next pass
     * downloads from byte 0 on the next URL.
     */
    private void resetForRetry(DownloadEntry entry, File destFile) {

        entry.progress = 0;
        entry.currentLength = 0;
        entry.totalLength = 0;
        entry.status = DownloadStatus.downloading;
        entry.trytimes += 1;

        if(destFile.exists()){
            entry.filePath ="";
            destFile.delete();
        }

       Logger.log("切换下载链接："+entry.url);
    }

    /**
     * Runs chmod as a child process and waits for it. An interrupt restores the thread's interrupt
     * flag, and an IOException is ignored, so a failed chmod never stops the download.
     */
    private void chmodFile(String filePath) {
        // 赋予文件 644 读写权限
        try {

            String[] command = {"chmod", "644", filePath};

            Runtime runtime = Runtime.getRuntime();
            Process process = runtime.exec(command);
            try {
                process.waitFor();
            } catch (InterruptedException ie) {
                Thread.currentThread().interrupt();
            } finally {
                process.destroy();
            }

        } catch (IOException e) {
        }
    }

    private void logMessage(String log) {
        // 日志输出已关闭
    }


    /**
     * 功能：获取整个文件的MD5码
     * 参数：文件
     * 返回值：md5码
     */
    public static String computeMd5(File file) {
        // Reads the file in 10 KiB chunks and writes each digest byte as two lowercase hex digits,
        // giving 32 characters. For example, 0x0A becomes "a" and is padded to "0a".
        StringBuffer sb = new StringBuffer();
        try {
            MessageDigest messagedigest = MessageDigest.getInstance("md5");
            FileInputStream fis = new FileInputStream(file);
            byte[] buffer = new byte[10240];
            int len;
            try {
                while ((len = fis.read(buffer)) != -1) {
                    messagedigest.update(buffer, 0, len);
                }
            } finally {
                fis.close();
            }
            byte[] b = messagedigest.digest();
            for (int i = 0; i < b.length; i++) {
                String s = Integer.toHexString(b[i] & 0xFF);
                if (s.length() == 1) {
                    sb.append("0");
                }
                sb.append(s);
            }
            try {
                fis.close();
            } catch (Exception e) {
                e.printStackTrace();
            }

        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }


        return sb.toString();
    }

}
