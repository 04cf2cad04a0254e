/*
 * Downloads a batch of files in parallel with the FileDownloader library and reports each finished
 * file. Setup runs once: it builds one listener and one queue set that every batch reuses.
 * startDownload records the caller's callback and points each source at dir/name. The shared
 * listener then passes each completed task's URL and path to that callback.
 */
package app.download2

import android.text.TextUtils
import app.common.AppContextHolder
import com.liulishuo.filedownloader.BaseDownloadTask
import com.liulishuo.filedownloader.FileDownloadListener
import com.liulishuo.filedownloader.FileDownloadQueueSet
import com.liulishuo.filedownloader.FileDownloader
import java.io.File

object DownloadManager {

    /**
     * Only the callback from the latest startDownload call is kept, so files from an earlier batch
     * that finish later are reported to the newer callback.
     */
    private var callback: ((String, String) -> Unit)? = null
    private var downloader: FileDownloadQueueSet? = null
    var listener: FileDownloadListener

    interface DownloadSource {
        fun getUrl(): String;
        fun name(): String;
    }

    init {
        listener = object : FileDownloadListener() {
            override fun warn(task: BaseDownloadTask) {
            }

            override fun progress(task: BaseDownloadTask, soFar: Int, total: Int) {
            }

            override fun paused(task: BaseDownloadTask, soFar: Int, total: Int) {
            }

            override fun error(task: BaseDownloadTask, throwable: Throwable) {
            }

            override fun pending(task: BaseDownloadTask, soFar: Int, total: Int) {
            }

            override fun completed(task: BaseDownloadTask) {
                //下载完成，回调下载地址和保存路径
                callback?.invoke(task.url, task.path)
            }
        }
        // The queue set is created only here, which is why startDownload can use it with !!.
        downloader = FileDownloadQueueSet(listener)
        FileDownloader.setup(AppContextHolder.getContext())

    }

    fun startDownload(
        list: List<DownloadSource>?,
        dir: String,
        callback: ((String, String) -> Unit)?
    ) {
        this.callback = callback
        if (list != null && !list.isEmpty()) {
            val task = list.mapNotNull {
                //没有下载地址的跳过
                if (TextUtils.isEmpty(it.getUrl())) return@mapNotNull null
                val file = File(dir, it.name())
                // An existing file at the target path is removed first, so the task writes a fresh
                // copy.
                if (file.exists()) {
                    file.delete()
                }
                return@mapNotNull FileDownloader.getImpl().create(it.getUrl()).setTag("${it.getUrl()}_${it.name()}")
                    .setPath(file.absolutePath)
            }
            // Nothing starts when no source had a URL. Otherwise progress callbacks are turned
            // off, each task gets one automatic retry, and all tasks run together.
            if (task.size > 0) {
                downloader!!.disableCallbackProgressTimes()
                downloader!!.setAutoRetryTimes(1)
                downloader!!.downloadTogether(task)
                downloader!!.start()
            }
        }
    }
}
