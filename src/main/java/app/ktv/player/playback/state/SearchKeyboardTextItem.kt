/*
 * Draws one text key of the search keyboard, showing the item's `str`, and passes clicks to
 * `callback`. The focus handler changes the title's typeface and selected state and rebuilds the
 * background from focus, this cell's position and the adapter's `position`. It reads no item data.
 * `bindItem` rebuilds the same background, so a rebound holder matches its focus.
 */
package app.ktv.player.playback.state

import android.view.View
import app.adapter.BaseItemAdapter
import app.util.call.ParamAction
import app.util.collection.CollectionUtils
import com.dalsaria.dbadapter.CommonViewHolder
import com.dalsaria.dbmusic.business.widget.MTypefaceTextView
import com.dalsaria.dbmusic.ktv.R
import com.dalsaria.dbmusic.ktv.ui.player.view.SearchKeyboardAdapter
import com.dalsaria.dbmusic.ktv.ui.player.view.SearchKeyboardData

class SearchKeyboardTextItem(val callback: ParamAction<SearchKeyboardData>) : BaseItemAdapter<SearchKeyboardData?>() {

    override fun getLayoutId(): Int = R.layout.item_search_key_board_text

    override fun initListeners(holder: CommonViewHolder) {
        val tvTitle =
            holder.getView(R.id.tv_item_search_key_board_text_title) as MTypefaceTextView
        holder.itemView.onFocusChangeListener =
            View.OnFocusChangeListener { v, hasFocus ->
                tvTitle.setTypefaceByFocus(hasFocus)
                // The selected state lets state-dependent resources on the title, such as colour
                // selectors, follow focus.
                tvTitle.setSelected(hasFocus)
                holder.itemView.setBackground(
                    DrawableFactory.createDrawable(
                        hasFocus, getPosition(holder),
                        (adapter as SearchKeyboardAdapter).position
                    )
                )
            }
        holder.itemView.setOnClickListener { view: View? ->
            val data = CollectionUtils.getOrDefault(adapter.items, getPosition(holder), null)
            if (data is SearchKeyboardData) {
                callback.call(data)
            }
        }
    }

    override fun bindItem(holder: CommonViewHolder, item: SearchKeyboardData) {
        super.bindItem(holder, item)
        // Typeface and selected state are not reset here; only the focus handler changes them.
        holder.setText2(R.id.tv_item_search_key_board_text_title, item.str)
        holder.itemView.setBackground(
            DrawableFactory.createDrawable(
                holder.itemView.hasFocus(), getPosition(holder),
                (adapter as SearchKeyboardAdapter).position
            )
        )
    }
}
