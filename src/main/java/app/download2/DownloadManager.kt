package app.download2

import android.text.TextUtils
import app.common.AppContextHolder
import u.f.a.a_2
import u.f.a.l
import u.f.a.p
import u.f.a.v
import java.io.File

object DownloadManager {

    /**
     * Shared by every call. Each startDownload replaces it, so only the latest caller hears
     * completions.
     */
    private var callback: ((String, String) -> Unit)? = null
    private var downloader: p? = null
    var listener: l

    interface DownloadSource {
        fun getUrl(): String;
        fun name(): String;
    }

    init {
        listener = object : l {
            override fun d(task: a_2) {
            }

            override fun c(task: a_2, soFar: Int, total: Int) {
            }

            override fun b(task: a_2, soFar: Int, total: Int) {
            }

            override fun a(task: a_2, throwable: Throwable) {
            }

            override fun a(task: a_2, soFar: Int, total: Int) {
            }

            override fun b(task: a_2) {
                //下载完成，回调下载地址和保存路径
                callback?.invoke(task.v(), task.path)
            }
        }
        // The listener is assigned first because it is passed in here at construction.
        downloader = p(listener)
        v.b(AppContextHolder.getContext())

    }

    fun startDownload(
        list: List<DownloadSource>?,
        dir: String,
        callback: ((String, String) -> Unit)?
    ) {
        // Replaced even when the list is null or empty and nothing gets queued.
        this.callback = callback
        if (list != null && !list.isEmpty()) {
            val task = list.mapNotNull {
                //没有下载地址的跳过
                if (TextUtils.isEmpty(it.getUrl())) return@mapNotNull null
                val file = File(dir, it.name())
                // A file already at the target path is removed first, so an older copy is not
                // kept.
                if (file.exists()) {
                    file.delete()
                }
                // The tag joins URL and name with an underscore; URL "u" and name "n" give "u_n".
                return@mapNotNull v.m().a(it.getUrl()).a("${it.getUrl()}_${it.name()}")
                    .b(file.absolutePath)
            }
            // The downloader is only touched when at least one source had a URL.
            if (task.size > 0) {
                downloader!!.a()
                downloader!!.a(1)
                downloader!!.a(task)
                downloader!!.d()
            }
        }
    }
}
