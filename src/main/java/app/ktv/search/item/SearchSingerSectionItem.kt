/*
 * Shows the recommended-singer section: a horizontal recycler of SearchRecommendSingerItem cells
 * filled from SearchSingerDataVm.data. The nested adapter is created once per holder in initView
 * and refilled on each bind. Edge key presses from the recycler go to SearchSingerEdgeKeyListener.
 * It forwards up and left to the two constructor callbacks and handles back itself.
 */
package app.ktv.search.item

import com.dalsaria.dbadapter.CommonViewHolder
import com.dalsaria.dbadapter.adapter.MultiTypeAdapter
import com.dalsaria.dbmusic.business.widget.base.DBInterceptKeyHorizontalRecyclerView
import com.dalsaria.dbmusic.ktv.R
import com.dalsaria.dbmusic.ktv.ui.search.vm.SearchSingerDataVm
import com.dalsaria.dbmusic.model.http.entity.singer.SingerBean
import app.ui.anim.ResourceUtils
import app.adapter.BaseItemAdapter
import app.ui.listener.EdgeKeyListener3

/**
 *
 * @function: 搜索模块-推荐歌手
 *
 */
class SearchSingerSectionItem(
    val upListener: () -> Unit,
    val leftListener: () -> Unit
) :BaseItemAdapter<SearchSingerDataVm>() {

    override fun getLayoutId(): Int {
        return R.layout.item_search_singer
    }

    override fun initView(commonViewHolder: CommonViewHolder) {
        val recyclerView: DBInterceptKeyHorizontalRecyclerView =
            commonViewHolder.itemView.findViewById(R.id.rv_fragment_ktv_search_recommend)!!
        val multiAdapter = MultiTypeAdapter()
        multiAdapter.register(SingerBean::class.java, SearchRecommendSingerItem())
        recyclerView.adapter = multiAdapter
        recyclerView.setHorizontalSpacing(ResourceUtils.dpToPx(30f))
        recyclerView.setRightSpace(ResourceUtils.dpToPx(100f))
        recyclerView.setOnEdgeKeyRecyclerViewListener(
            SearchSingerEdgeKeyListener(
                recyclerView,
                this
            )
        )
    }

    override fun bindData(holder: CommonViewHolder, item: SearchSingerDataVm) {
        super.bindData(holder, item)
        val recyclerView = holder
            .getView<DBInterceptKeyHorizontalRecyclerView>(R.id.rv_fragment_ktv_search_recommend)
        // The cast relies on initView having already set a MultiTypeAdapter on this recycler; the
        // whole list is replaced and redrawn on every bind.
        val singerAdapter = recyclerView.adapter as MultiTypeAdapter
        singerAdapter.setItems(item.data)
        singerAdapter.notifyDataSetChanged()
    }


    /**
     * 搜索结果状态—— 歌手
     */
    internal class SearchSingerEdgeKeyListener(
        private val recyclerView: DBInterceptKeyHorizontalRecyclerView,
        private val section: SearchSingerSectionItem
    ) : EdgeKeyListener3() {
        override fun onEdgeKeyEventByBack(): Boolean {
            // Back at index 7 or higher jumps to the first cell and consumes the key; at indexes 0
            // to 6 it returns false, so the back key passes on.
            if (recyclerView.selectedPosition > 6) {
                recyclerView.selectedPosition = 0
                recyclerView.scrollToPosition(0)
                return true
            }
            return false
        }

        override fun onEdgeKeyEventByUp(): Boolean {
            section.upListener.invoke()
            // Up and left are always consumed after the callback runs.
            return true
        }

        override fun onEdgeKeyEventByLeft(): Boolean {
            section.leftListener.invoke()
            return true;
        }
    }
}
