/*
 * Binds ordered-list rows that offer a move-to-top button and a delete button, and plays the song
 * when the row content is clicked. The button actions go through MOVE_TOP_ACTION and DELETE_ACTION
 * with the recycler view, the adapter and a position. Playback goes through the history presenter
 * from AppContainer.
 */
package app.ktv.player.list.title

import app.ktv.AppContainer
import app.util.collection.CollectionUtils
import com.dalsaria.dbadapter.CommonViewHolder
import com.dalsaria.dbmusic.business.widget.base.DBVerticalRecyclerView
import com.dalsaria.dbmusic.ktv.R
import com.dalsaria.dbmusic.ktv.ui.list.widget.KtvListItemView
import com.dalsaria.dbmusic.model.db.pojo.KtvSongBean

class TopDeleteMenuItem(@get:JvmName("getItemRecyclerView") val recyclerView: DBVerticalRecyclerView? = null)
    : KtvSongItemBinder(recyclerView) {

    override fun setupButtons(view: KtvListItemView, position: Int) {
        view.setFirstButton("置顶", R.drawable.icon_ktv_move_top_nor, R.drawable.icon_ktv_move_top_foc)
        // The lambda keeps the position passed to setupButtons, not the row's position at click
        // time.
        view.firstButtonClick = {
            MOVE_TOP_ACTION.invoke(recyclerView, getAdapter(), position)
        }

        view.setSecondButton("删除", R.drawable.icon_ktv_delete_nor, R.drawable.icon_ktv_delete_foc)
        // Delete uses the same captured position as move-to-top.
        view.secondButtonClick = {
            DELETE_ACTION.invoke(recyclerView, getAdapter(), position)
        }
    }

    override fun bindClick(commonViewHolder: CommonViewHolder) {
        commonViewHolder.itemView.also {
            (it as KtvListItemView).also { view ->
                view.contentClick = {
                    getPosition(commonViewHolder).also { index ->
                        (CollectionUtils.getOrDefault(getAdapter().items, index, null) as KtvSongBean).also { ktvSongBean ->
                            AppContainer.getInstance().getHistoryPresenter()
                                    .playSong(view.context, ktvSongBean)
                        }
                    }
                }
            }
        }
    }
}
