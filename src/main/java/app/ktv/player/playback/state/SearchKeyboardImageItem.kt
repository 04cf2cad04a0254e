/*
 * Draws one image key of the search keyboard and passes clicks to `callback`. `initListeners` runs
 * once per holder, so its focus and click handlers look up the item at the holder's current
 * position on each event instead of keeping one item. Both `bindItem` and the focus handler choose
 * between `image` and `imageFocus` and rebuild the background from the focus state, this cell's
 * position and the adapter's `position`. As a result, a freshly bound cell and a focus change draw
 * the cell the same way.
 */
package app.ktv.player.playback.state

import android.view.View
import android.widget.ImageView
import app.adapter.BaseItemAdapter
import app.util.call.ParamAction
import app.util.collection.CollectionUtils
import com.dalsaria.dbadapter.CommonViewHolder
import com.dalsaria.dbmusic.ktv.R
import com.dalsaria.dbmusic.ktv.ui.player.view.SearchKeyboardAdapter
import com.dalsaria.dbmusic.ktv.ui.player.view.SearchKeyboardData

class SearchKeyboardImageItem(val callback: ParamAction<SearchKeyboardData>) : BaseItemAdapter<SearchKeyboardData?>() {

    override fun getLayoutId(): Int = R.layout.item_search_key_board_image

    override fun initListeners(holder: CommonViewHolder) {
        val image = holder.getView(R.id.image) as ImageView
        holder.itemView.onFocusChangeListener =
            View.OnFocusChangeListener { _, hasFocus ->
                val data = CollectionUtils.getOrDefault(adapter.items, getPosition(holder), null)
                if (data is SearchKeyboardData) {
                    image.setBackgroundResource(if (hasFocus) data.imageFocus else data.image)
                }
                // This runs even when no item is found, so the background still follows focus.
                holder.itemView.setBackground(
                    DrawableFactory.createDrawable(
                        holder.itemView.hasFocus(), getPosition(holder),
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

    /**
     * The icon is chosen from the current focus, so a recycled holder that already has focus shows
     * `imageFocus` straight away.
     */
    override fun bindItem(holder: CommonViewHolder, item: SearchKeyboardData) {
        super.bindItem(holder, item)
        (holder.getView(R.id.image) as ImageView).setBackgroundResource(if (holder.itemView.hasFocus()) item.imageFocus else item.image)
        // The cast assumes this item is only used inside a `SearchKeyboardAdapter`; in any other
        // adapter it throws `ClassCastException`.
        holder.itemView.setBackground(
            DrawableFactory.createDrawable(
                holder.itemView.hasFocus(), getPosition(holder),
                (adapter as SearchKeyboardAdapter).position
            )
        )
    }
}
