/*
 * Holds the shared state and loading logic for MV list sources. getTitle packs the MV id, the
 * loaded page count and a local flag into one string, and setKeyword unpacks it; restoreState
 * feeds setKeyword from the saved bundle. loadWithCallback then either serves locally stored MVs
 * or falls back to the paged network load, during which subclasses fill in the image and title.
 */
package app.mv.list

import android.os.Bundle
import android.text.TextUtils
import app.core.ModelManager
import app.paging.ObjectListener
import app.paging.PageListener
import app.player.songlist.BaseSongListSource
import com.dalsaria.dbmusic.model.db.pojo.MvBean

/**
 * MV 列表数据源
 */
@Suppress("IMPLICIT_CAST_TO_ANY")
abstract class MvListBase : BaseSongListSource<MvBean>() {
    private var mvId = ""
    /**
     * This defaults to true, so loads come from local storage unless a restored string sets it to
     * false.
     */
    private var useLocal = true
    private var imageUrl: String? = null
    private var title: String? = null
    fun setTitle(name: String?) {
        this.title = name
    }

    fun setImageUrl(img: String?) {
        imageUrl = img
    }

    fun setMvId(id: String) {
        mvId = id
    }

    fun getPageManager(): String {
        return mvId
    }

    fun getImageUrl(): String? {
        return imageUrl
    }

    fun getTitle2(): String? {
        return title
    }

    override fun id(): String {
        return mvId
    }

    override fun getTitle(): String {
        // The flag written here is always true, so restoring from this string keeps local loading.
        return "$mvId&&&&&&&&&&&&&&&&&&&&&$loadedPages&&&&&&&&&&&&&&&&&&&&&true"
    }

    override fun setKeyword(data: String) {
        if (TextUtils.isEmpty(data)) {
            return
        }
        // If the string has too few fields, assignment stops at the first missing index, and the
        // fields before it keep their new values.
        val ss = data.split("&&&&&&&&&&&&&&&&&&&&&".toRegex()).toTypedArray()
        try {
            mvId = ss[0]
            loadedPages = ss[1].toInt()
            useLocal = ss[2].toBoolean()
        } catch (ignored: IndexOutOfBoundsException) {
        }
    }

    override fun restoreState(bundle: Bundle) {
        super.restoreState(bundle)
        bundle.getString("key_data")?.let {
            setKeyword(
                it
            )
        }
    }

    override fun clampPage(page: Int): Int {
        return Int.MAX_VALUE
    }

    override fun loadWithCallback(
        pageListener: PageListener<MvBean>?,
        objectListener: ObjectListener?
    ) {
        // The local path reports every stored MV as page 0. It reports an error for page 0 only
        // when the store returns null.
        if (useLocal) {
            //从本地拿
            ModelManager.getInstance().songStore.getMvs()?.let {
                pageListener?.onDataResult(it, 0)
            } ?: run {
                pageListener?.onError(0)
            }
        } else {
            //从网络拿
            super.loadWithCallback(pageListener, objectListener)
        }

    }
}
