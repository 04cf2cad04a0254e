/*
 * Shows the accompaniments the user has ordered, read from the local database instead of the
 * network, with type code 102. A single placeholder emission is delayed, then mapped to the full
 * song list. The list reaches errorHandler as a fixed image, the subtitle and the count, and then
 * goes to the listener. The subscription is kept through addDisposable.
 */
package app.ktv.base

import android.net.Uri
import app.cache2.HttpRequestRegistry
import app.ktv.AppContainer
import app.paging.ObjectListener
import app.paging.PageListener
import app.ui.anim.ResourceUtils
import com.dalsaria.dbmusic.ktv.R
import com.dalsaria.dbmusic.model.db.pojo.KtvSongBean
import io.reactivex.Observable
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import java.util.concurrent.TimeUnit

/**
 * 已点伴奏
 */
class OrderedAccompanyTab : BaseStateSource<KtvSongBean>() {

    /**
     * The input string is ignored. Every call returns all KTV songs stored in the database through
     * the model manager.
     */
    object OrderedSongsMapper : Function<String, List<KtvSongBean>> {
        override fun apply(it: String): List<KtvSongBean> {
            return AppContainer.getInstance().getModelManager().allKtvSongByDb
        }
    }

    override fun loadWithCallback(
        listener: PageListener<KtvSongBean>?,
        objectListener: ObjectListener?,
    ) {
        super.loadWithCallback(listener, objectListener)

        addDisposable(
            Observable.just("")
                .delay(200, TimeUnit.MILLISECONDS)
                .map(OrderedSongsMapper)
                .observeOn(HttpRequestRegistry.getPlaylistCache())
                .subscribe(
                    {
                        errorHandler?.invoke(
                            Uri.parse("res://com.dalsaria.dbmusic/${R.drawable.img_cd_kcontain}")
                                .toString(),
                            subtitle,
                            it.size
                        )
                        // The whole list arrives at once with index 1, after the header details
                        // have been sent to errorHandler.
                        listener?.onDataResult(it, 1)
                    },
                    ErrorCallbackConsumer(listener)
                )
        )
    }

    private class ErrorCallbackConsumer(
        private val listener: PageListener<KtvSongBean>?,
    ) : Consumer<Throwable> {
        override fun accept(e: Throwable) {
            // Any failure, whether from the database read or the callbacks, is passed to the
            // listener as an error with index 0.
            listener?.onError(0)
        }

    }

    override fun getSubtitle(): String =
        ResourceUtils.getStringSafe(R.string.ordered_accompany)

    override fun type(): Int = 102
}
