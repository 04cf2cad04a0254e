/*
 * Binds a row of the ordered-song list onto a KtvPlayerItemView. bindClick sends the view's menu
 * request, with the row's adapter position, to menuListener. bindItem fills in the song name,
 * singer, VIP and MV flags and a two-digit order number, then clears the playing and take-off
 * state.
 */
package app.ktv.player.adapter

import android.text.TextUtils
import android.view.View
import app.adapter.BaseItemAdapter
import app.ktv.player.playback.state.ViewClickCallback
import com.dalsaria.dbadapter.CommonViewHolder
import com.dalsaria.dbmusic.ktv.R
import com.dalsaria.dbmusic.ktv.ui.player.view.KtvPlayerItemView
import com.dalsaria.dbmusic.model.db.pojo.KtvSongBean

open class OrderedSongItem : BaseItemAdapter<KtvSongBean>() {

    var menuListener: MenuGuideDisplay? = null

    override fun getLayoutId(): Int {
        return R.layout.item_ktv_player_ordered
    }

    override fun bindClick(commonViewHolder: CommonViewHolder) {
        commonViewHolder.itemView.also { itemView ->
            (itemView as KtvPlayerItemView).also { view ->
                view.mOnMenuShowListener = (object : ViewClickCallback {
                    override fun onViewClick(view: View) {
                        // The position is read at click time, not bind time, so it reflects where
                        // the row is now.
                        menuListener?.showMenuGuide(view, getPosition(commonViewHolder))
                    }
                })
            }
        }
    }

    override fun bindItem(holder: CommonViewHolder, item: KtvSongBean) {
        super.bindItem(holder, item)
        (holder.itemView as KtvPlayerItemView).also { view ->
            view.setSongInfo(item.accompaniment.songName)
            view.setSingerInfo(item.accompaniment.singerName)
            // A song with an empty freeToken is shown as VIP.
            view.setIsVip(TextUtils.isEmpty(item.accompaniment.freeToken))
            view.setHasMv(item.accompaniment.hasMv)
            val index = getPosition(holder) + 1
            // The order is one-based and zero-padded below 10: position 0 shows "01", and position
            // 9 shows "10".
            view.setOrder(if (index <= 9) "0$index" else index.toString())
            view.onTakeOffSong(false)
            view.play(false)
            view.resetView()
        }
    }
}
