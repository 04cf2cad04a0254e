/*
 * Base binder for KTV song rows: bindItem fills a KtvListItemView with the song and its position,
 * then lets the subclass wire the two buttons, while a click on the row body plays the song and
 * reports it. The companion holds shared button actions that take the view, adapter and position,
 * read the song from adapter.items at that position, and act on the model layer, the list UI or
 * both.
 */
package app.ktv.player.list.title

import app.core.ModelManager
import app.device.DbccReporter
import app.ktv.AppContainer
import app.ktv.helper.ErrorRetryUtil
import app.ui.anim.ResourceUtils
import app.ui.util.ToastHelper
import app.util.collection.CollectionUtils
import com.dalsaria.dbadapter.CommonViewHolder
import com.dalsaria.dbadapter.adapter.MultiTypeAdapter
import com.dalsaria.dbmusic.business.helper.ViewHelper
import com.dalsaria.dbmusic.business.widget.base.DBVerticalRecyclerView
import com.dalsaria.dbmusic.ktv.R
import com.dalsaria.dbmusic.ktv.ui.list.adapter.KtvListAdapter
import com.dalsaria.dbmusic.ktv.ui.list.widget.KtvListItemView
import com.dalsaria.dbmusic.model.db.pojo.KtvSongBean
import com.dalsaria.dbmusic.model.http.response.BaseHttpResponse
import app.adapter.BaseItemAdapter
import app.rx.HttpObserver

abstract class KtvSongItemBinder(
    private val mRecyclerView: DBVerticalRecyclerView? = null
) : BaseItemAdapter<KtvSongBean>() {

    override fun getLayoutId(): Int = R.layout.layout_ktv_list_item_view

    fun getRecyclerView(): DBVerticalRecyclerView? = mRecyclerView

    /** 点击歌曲 item，直接播放该歌曲 */
    override fun bindClick(commonViewHolder: CommonViewHolder) {
        val itemView = commonViewHolder.itemView as KtvListItemView
        // The position is read at click time, not bind time, so the played song follows rows
        // removed since binding.
        itemView.contentClick = {
            val pos = getPosition(commonViewHolder)
            val bean = CollectionUtils.getOrDefault(adapter.items, pos, null) as KtvSongBean
            AppContainer.getInstance().getHistoryPresenter()
                .playSong(itemView.context, bean)
            DbccReporter.getInstance().reportSongListDetailByAccompany(
                "list", bean.accompaniment.accId, "song", bean.accompaniment.songName, pos.toString()
            )
        }
    }

    override fun onBindViewHolder(
        holder: CommonViewHolder,
        item: KtvSongBean,
        payloads: MutableList<Any>
    ) {
        // An empty payload list means a full rebind through the base adapter; a non-empty one only
        // redraws the row for an "itemview" payload and skips data binding for every payload.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, item, payloads)
        } else {
            for (payload in payloads) {
                if (payload is String && "itemview" == payload) {
                    val itemView = holder.itemView
                    if (itemView is KtvListItemView) itemView.invalidate()
                }
            }
        }
    }

    override fun bindItem(holder: CommonViewHolder, item: KtvSongBean) {
        val itemView = holder.itemView as KtvListItemView
        // This position is captured by the button closures from setupButtons, so it goes stale
        // when earlier rows are removed until the row is rebound.
        val pos = getPosition(holder)
        itemView.loadData(item, pos)
        setupButtons(itemView, pos)
    }

    abstract fun setupButtons(view: KtvListItemView, position: Int)

    companion object {
        // Removes the row through KtvListAdapter.removeItem when the adapter is one, otherwise
        // from items directly, then sends the song's accId to the ktv API.
        val DELETE_ACTION: (DBVerticalRecyclerView?, MultiTypeAdapter, Int) -> Unit = { v, adapter, pos ->
            val bean = CollectionUtils.getOrDefault(adapter.items, pos, null) as KtvSongBean?
            if (null != bean) {
                // An IndexOutOfBoundsException from removal or notifying is swallowed, and the API
                // call below still runs because it sits outside the try.
                try {
                    if (adapter is KtvListAdapter) {
                        adapter.removeItem(pos)
                    } else {
                        adapter.items.removeAt(pos)
                    }
                    adapter.notifyItemRemoved(pos)
                    // Rows from one before the removed position onward are rebound so their button
                    // closures pick up shifted positions; removing position 5 rebinds from 4,
                    // removing 0 rebinds from 0.
                    adapter.notifyItemRangeChanged(Math.max(0, pos - 1), adapter.itemCount)
                    v?.let {
                        // Focus moves into the main content of the row at the view's
                        // selectedPosition, only if that row is bound and is a KtvListItemView.
                        val holder = it.findViewHolderForAdapterPosition(it.selectedPosition)
                        if (holder != null && holder.itemView is KtvListItemView) {
                            ViewHelper.requestFocusDeep((holder.itemView as KtvListItemView).mBinding.mainContent)
                        }
                    }
                } catch (e: IndexOutOfBoundsException) {
                    // 忽略
                }

                // Both observer callbacks are empty, so the response is not used here.
                ModelManager.getInstance().downloadStore.ktvApi
                    .fetchBaseResponse(bean.accompaniment.accId)
                    .compose(ErrorRetryUtil.bizResponseTransformer())
                    .subscribe(object : HttpObserver<BaseHttpResponse>() {
                        override fun onSubscribeCompat(d: io.reactivex.disposables.Disposable) {}
                        override fun onNextCompat(t: BaseHttpResponse) {}
                    })
            }
        }

        // Deletes by id through the model manager without touching or notifying the adapter.
        val REMOVE_ACTION: (DBVerticalRecyclerView?, MultiTypeAdapter, Int) -> Unit = { _, adapter, pos ->
            val bean = CollectionUtils.getOrDefault(adapter.items, pos, null) as KtvSongBean?
            if (bean != null) {
                AppContainer.getInstance().getModelManager().deleteSong(bean.id)
            }
        }

        val ADD_SONG_ACTION: (DBVerticalRecyclerView?, MultiTypeAdapter, Int) -> Unit = { _, adapter, pos ->
            val bean = CollectionUtils.getOrDefault(adapter.items, pos, null) as KtvSongBean?
            if (bean != null) {
                AppContainer.getInstance().getModelManager().topSong(bean.id)
            }
        }

        val ADD_TO_ORDER_ACTION: (DBVerticalRecyclerView?, MultiTypeAdapter, Int) -> Unit = { _, adapter, pos ->
            val bean = CollectionUtils.getOrDefault(adapter.items, pos, null) as KtvSongBean?
            if (bean != null) {
                // A result of -1L picks the add_to_order_list_all toast, any other the
                // add_to_order_list toast; the report is sent either way.
                if (AppContainer.getInstance().getModelManager().addToOrder(bean) == -1L) {
                    ToastHelper.showToastOnMainThread(ResourceUtils.getStringSafe(R.string.add_to_order_list_all))
                } else {
                    ToastHelper.showToastOnMainThread(ResourceUtils.getStringSafe(R.string.add_to_order_list))
                }
                DbccReporter.getInstance().reportSongListDetailByAccompany(
                    "add", bean.accompaniment.accId, "song", bean.accompaniment.songName, pos.toString()
                )
            }
        }

        val MOVE_TOP_ACTION: (DBVerticalRecyclerView?, MultiTypeAdapter, Int) -> Unit = { _, adapter, pos ->
            val bean = CollectionUtils.getOrDefault(adapter.items, pos, null) as KtvSongBean?
            if (bean != null) {
                // The toast appears only when moveToTop returns true, but the "top" report is
                // always sent.
                if (AppContainer.getInstance().getModelManager().moveToTop(bean)) {
                    ToastHelper.showToastOnMainThread(ResourceUtils.getStringSafe(R.string.add_to_order_list_top))
                }
                DbccReporter.getInstance().reportSongListDetailByAccompany(
                    "top", bean.accompaniment.accId, "song", bean.accompaniment.songName, pos.toString()
                )
            }
        }
    }
}
