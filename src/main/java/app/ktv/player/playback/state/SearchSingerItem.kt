/*
 * Shows one row of up to four recommended singers and handles clicks on them. `initListeners` goes
 * through the row's children once per holder. It gives each child a click handler bound to its
 * slot index, an Int tag holding that index, and a `SingerKeyListener` and `SingerFocusListener`.
 * `bindItem` fills slots from `singerList` and hides the slots past the list size, so the key
 * listener skips empty slots. A click looks up the row at the holder's current position, picks the
 * singer at the slot index, calls `listener`, then reports row and slot.
 */
package app.ktv.player.playback.state

import android.view.View
import android.view.ViewGroup
import app.adapter.BaseItemAdapter
import app.device.DbccReporter
import app.util.collection.CollectionUtils
import com.dalsaria.dbadapter.CommonViewHolder
import com.dalsaria.dbmusic.business.helper.ViewHelper
import com.dalsaria.dbmusic.ktv.R
import com.dalsaria.dbmusic.ktv.ui.player.view.KtvSearchSingerItem
import com.dalsaria.dbmusic.model.http.entity.singer.SingerBean

class SearchSingerItem(val listener: (SingerBean) -> Unit) : BaseItemAdapter<SingerRecommendData?>() {

    override fun getLayoutId(): Int = R.layout.item_search_result_singer

    override fun initListeners(holder: CommonViewHolder) {
        val count = (holder.itemView as ViewGroup).childCount
        for (i in 0 until count) {
            // Each child of the row layout must be a `KtvSearchSingerItem`; any other child makes
            // this cast throw.
            val ktvItem = (holder.itemView as ViewGroup).getChildAt(i) as KtvSearchSingerItem
            // Each handler keeps its own slot index, so slot 2 always maps to `singerList[2]`.
            val finalI = i
            ktvItem.setOnClickListener(View.OnClickListener {
                val position = getPosition(holder)
                val data = CollectionUtils.getOrDefault(adapter.items, position, null)
                if (data is SingerRecommendData) {
                    val bean = data.singerList[finalI]
                    listener.invoke(bean)
                    // The row position and the clicked slot index are reported. For example,
                    // slot 1 in row 9 reports 9 and 1.
                    DbccReporter.getInstance().reportAccLibraryDetail(
                        "recommend",
                        "",
                        "",
                        bean.singer_id,
                        "singer",
                        bean.singer_name,
                        position,
                        finalI
                    )
                }
            })
            ktvItem.setMovingSize(140, 140)
            (holder.itemView as ViewGroup).getChildAt(i).setTag(i)
            (holder.itemView as ViewGroup).getChildAt(i)
                .setOnKeyListener(SingerKeyListener(holder))
            (holder.itemView as ViewGroup).getChildAt(i)
                .setOnFocusChangeListener(SingerFocusListener(holder))
        }
    }

    override fun bindItem(holder: CommonViewHolder, item: SingerRecommendData) {
        super.bindItem(holder, item)
        // Only indices 0 to 3 have slots. With six singers, the first four are bound and the rest
        // are ignored.
        for (i in item.singerList.indices) {
            when (i) {
                0 -> {
                    val singer = item.singerList[i]
                    bindSinger(singer, holder.getView(R.id.item_search_result_singer_1) as KtvSearchSingerItem)
                }
                1 -> {
                    val singer = item.singerList[i]
                    bindSinger(singer, holder.getView(R.id.item_search_result_singer_2) as KtvSearchSingerItem)
                }
                2 -> {
                    val singer = item.singerList[i]
                    bindSinger(singer, holder.getView(R.id.item_search_result_singer_3) as KtvSearchSingerItem)
                }
                3 -> {
                    val singer = item.singerList[i]
                    bindSinger(singer, holder.getView(R.id.item_search_result_singer_4) as KtvSearchSingerItem)
                }
            }
        }
        // Trailing slots are hidden by list size. For example, a size of 2 hides slots 3 and 4,
        // while 4 or more hides none.
        when (item.singerList.size) {
            0 -> {
                ViewHelper.setInvisible(holder.getView(R.id.item_search_result_singer_1))
                ViewHelper.setInvisible(holder.getView(R.id.item_search_result_singer_2))
                ViewHelper.setInvisible(holder.getView(R.id.item_search_result_singer_3))
                ViewHelper.setInvisible(holder.getView(R.id.item_search_result_singer_4))
            }
            1 -> {
                ViewHelper.setInvisible(holder.getView(R.id.item_search_result_singer_2))
                ViewHelper.setInvisible(holder.getView(R.id.item_search_result_singer_3))
                ViewHelper.setInvisible(holder.getView(R.id.item_search_result_singer_4))
            }
            2 -> {
                ViewHelper.setInvisible(holder.getView(R.id.item_search_result_singer_3))
                ViewHelper.setInvisible(holder.getView(R.id.item_search_result_singer_4))
            }
            3 -> ViewHelper.setInvisible(holder.getView(R.id.item_search_result_singer_4))
        }
    }

    //绑定歌手
    private fun bindSinger(bean: SingerBean, item: KtvSearchSingerItem) {
        item.setTitle(bean.singer_name)
        item.isShow(true)
        item.loadImageUrl(bean.imgurl)
        // Setting the slot visible here undoes `setInvisible` from an earlier bind of a shorter
        // row on this recycled holder.
        ViewHelper.setVisible(item)
    }
}
