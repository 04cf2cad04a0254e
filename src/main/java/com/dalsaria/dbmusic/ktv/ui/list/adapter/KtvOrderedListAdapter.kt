/*
 * Keeps the ordered-song list in step with ordered-list bus events. observeEvents sends each event
 * type to remove, append, move-to-top or insert-at-top. Each of these edits the backing list and
 * notifies the grid, and remove and move also put focus back on a row. The list may start with a
 * String item at index 0, so songs then begin at index 1, and an empty list gets that String
 * before a song is added. Exceptions caught in each edit are logged rather than rethrown.
 */
package com.dalsaria.dbmusic.ktv.ui.list.adapter

import androidx.lifecycle.LifecycleOwner
import app.util.call.ParamAction
import com.dalsaria.dblog.XLog
import com.dalsaria.dbmusic.business.helper.ViewHelper
import com.dalsaria.dbmusic.ktv.helper.KtvRxBusHelper
import com.dalsaria.dbmusic.ktv.ui.list.ui.KtvOrderedListFragment
import com.dalsaria.dbmusic.ktv.ui.list.widget.KtvListItemView
import com.dalsaria.dbmusic.model.bean.rxbus.KtvOrderedListEvent
import com.dalsaria.dbmusic.model.db.pojo.KtvSongBean
import androidx.leanback.widget.BaseGridView
import kotlin.math.max

class KtvOrderedListAdapter(view: BaseGridView): KtvListAdapter() {
    val gridView: BaseGridView = view

    private fun removeSong(ktvSongBean: KtvSongBean) {
        // 移除 ktv
        try {
            // Matches by id, not by reference, so a bean from the event finds the adapter's own
            // entry.
            val index = (getItems() as MutableList<*>).indexOfFirst { it is KtvSongBean && it.id == ktvSongBean.id }
            if (index == -1) {
                XLog.e("observerKtvRemove 当前adapter中找不到 ktv: $ktvSongBean")
            } else {
                (getItems() as MutableList<Any>).removeAt(index)
                notifyItemRemoved(index)
                // Rebinds from the row before the removed one, so neighbours redraw; for example,
                // removing index 3 refreshes from 2 on.
                notifyItemRangeChanged(max(index-1, 0), itemCount)
                // 设置焦点
                var viewHolder = gridView.findViewHolderForAdapterPosition(gridView.selectedPosition);
                if (viewHolder == null) {
                    // When the selected row is gone, such as after removing the last one, falls
                    // back to the row above, never below 0.
                    viewHolder = gridView.findViewHolderForAdapterPosition(max(gridView.selectedPosition - 1, 0))
                }
                viewHolder?.let {
                    if (it.itemView is KtvListItemView) {
                        ViewHelper.requestFocusDeep((it.itemView as KtvListItemView).mBinding.hideTextButtonSecond)
                    }
                }
            }
        } catch (e: Exception) {
            XLog.e("observerKtvRemove $e")
        }
    }

    private fun moveSongToTop(ktvSongBean: KtvSongBean, updatePlayingSong: () -> Unit) {
        // 置顶 ktv
        try {
            // Read before any edit, so later steps use the position the user had selected.
            val selectedPosition = gridView.selectedPosition

            // 1. 移除被顶的歌曲
            val index = (getItems() as MutableList<*>).indexOfFirst { it is KtvSongBean && it.id == ktvSongBean.id }
            if (index == -1) {
                XLog.e("observerKtvTop 当前adapter中找不到 ktv: $ktvSongBean")
                return
            } else {
                getItems().removeAt(index)
                notifyItemRemoved(index)
            }

            var index2 = 0
            if (getItems().get(index2) is String) {
                index2 = 1
            }

            // 2. 焦点移到原选中位置的上一项
            val indexTemp = max(1, selectedPosition - 1 )
            val viewHolder = gridView.findViewHolderForAdapterPosition(indexTemp)
            if (viewHolder != null && viewHolder.itemView is KtvListItemView) {
                ViewHelper.requestFocusDeep((viewHolder.itemView as KtvListItemView).mBinding.hideTextButtonFirst)
            }

            // 3. 将被顶歌曲添加到第一个
            (getItems() as MutableList<KtvSongBean>).add(index2, ktvSongBean)
            notifyItemInserted(index2)
            notifyItemRangeChanged(index2, itemCount)

            // 4. 重新设置焦点到原选中位置
            val viewHolder2 = gridView.findViewHolderForAdapterPosition(selectedPosition)
            if (viewHolder2 != null && viewHolder2.itemView is KtvListItemView) {
                ViewHelper.requestFocusDeep((viewHolder2.itemView as KtvListItemView).mBinding.hideTextButtonFirst)
            }
        } catch (e: IndexOutOfBoundsException) {
            XLog.e(e)
        }
    }

    private fun insertSongAtTop(ktvSongBean: KtvSongBean) {
        try {
            var index = 0
            // As in appendSong, an empty list gets its leading empty String first.
            if (getItems().size == 0) {
                (getItems() as MutableList<Any>).add(0, "")
            }
            if (getItems().get(index) is String) {
                index = 1
            }

            (getItems() as MutableList<Any>).add(index, ktvSongBean)
            notifyDataSetChanged()
        } catch (e: Exception) {
            XLog.e("observerKtvAddAndTop $e")
        }
    }

    /**
     * Appends after everything, so the new song ends up last; on an empty list it lands at index
     * 1.
     */
    private fun appendSong(ktvSongBean: KtvSongBean) {
        try {
            if (getItems().size == 0) {
                (getItems() as MutableList<Any>).add(0, "")
            }
            (getItems() as MutableList<Any>).add(ktvSongBean)
            notifyDataSetChanged()
        } catch (e: Exception) {
            XLog.e("observerKtvAdd :$e");
        }
    }

    fun observeEvents(lifecycleOwner: LifecycleOwner, updateTotalNum: () -> Unit, requestTop: () -> Unit) {
        KtvRxBusHelper.subscribeOrderedListWithLifecycle(lifecycleOwner, object : ParamAction<KtvOrderedListEvent> {
            override fun call(event: KtvOrderedListEvent) {
                XLog.i("${KtvOrderedListFragment.TAG} ktv 数据库变动： ${event.type}")

                val ktvSongBean = event.ktvSongBean
                // Types other than 1, 3, 4 and 5 are ignored. A move (4) leaves the item count
                // unchanged, so it skips updateTotalNum.
                when (event.type) { // 类型：1：移除 3：追加
                    1 -> {
                        removeSong(ktvSongBean)
                        updateTotalNum.invoke()
                    }
                    3 -> {
                        appendSong(ktvSongBean)
                        updateTotalNum.invoke()
                    }
                    4 -> moveSongToTop(ktvSongBean, requestTop)
                    5 -> {
                        insertSongAtTop(ktvSongBean)
                        updateTotalNum.invoke()
                    }
                }
            }
        })
    }
}
