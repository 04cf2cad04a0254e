package app.play.callback

import androidx.recyclerview.widget.RecyclerView
import app.adapter.BaseItemAdapter
import app.util.collection.CollectionUtils
import com.dalsaria.dbadapter.CommonViewHolder
import com.dalsaria.dblog.XLog
import com.dalsaria.dbmusic.R
import com.dalsaria.dbmusic.business.widget.KtvRankItemView
import com.dalsaria.dbmusic.model.http.entity.song.NewSongReleaseBean

/**
 * Shows each NewSongReleaseBean in a KtvRankItemView and, if a clickListener is given, reports a
 * clicked rank's top_id to it as a string.
 */
class KtvRankBinder(private val clickListener: ((String) -> Unit)?) :
    BaseItemAdapter<NewSongReleaseBean>() {

    override fun getLayoutId(): Int {
        return R.layout.view_binder_ktv_rank
    }

    override fun bindClick(holder: CommonViewHolder) {
        // Passes the clicked rank's top id to the listener
        holder.itemView.findViewById<KtvRankItemView>(R.id.view_ktv_rank_item)?.setOnClickListener {
            // The position is looked up when the click happens, so it matches the holder's current
            // place in the list.
            var mPosition = getPosition(holder as RecyclerView.ViewHolder)
            val data = CollectionUtils.getOrDefault(getAdapter().items, mPosition, null)
            // If no item is found or the item is of another type, the callback is skipped.
            if (null != data && data is NewSongReleaseBean) {
                XLog.i("position:${mPosition} ,NewSongReleaseBean: ${data} ")
                // With a null listener the click is only logged.
                clickListener?.invoke(data.top_id.toString())
            }
        }
    }

    override fun bindData(holder: CommonViewHolder, data: NewSongReleaseBean) {
        super.bindData(holder, data)
        var position = getPosition(holder as RecyclerView.ViewHolder)
        // The safe call skips loading when the layout has no such view.
        holder.itemView.findViewById<KtvRankItemView>(R.id.view_ktv_rank_item)?.loadData(position, data)
    }
}
