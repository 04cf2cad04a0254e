/*
 * Binds one operate-menu entry whose icon, title style and scale follow keyboard focus. bindClick
 * installs a focus listener that runs on each focus change. It looks up the bound bean by adapter
 * position, swaps between its icon and focusIcon, updates the title's selected state and typeface,
 * animates the scale, and then reports the focus to focusListener. bindItem sets the same icon and
 * title state from the view's current focus, so a row rebound while focused keeps its focused
 * look.
 */
package app.ktv.player.adapter

import app.adapter.BaseItemAdapter
import app.ui.anim.ResourceUtils
import app.util.call.ParamAction
import app.util.collection.CollectionUtils
import com.dalsaria.dbadapter.CommonViewHolder
import com.dalsaria.dbmusic.business.widget.MTypefaceTextView
import com.dalsaria.dbmusic.ktv.R
import com.dalsaria.dbmusic.ktv.ui.player.vm.KtvPlayMenuOperateBean

open class KtvPlayMenuItem : BaseItemAdapter<KtvPlayMenuOperateBean>() {

    /**
     * Told about each focus change of any row, after the visuals are updated; when null, no one is
     * notified.
     */
    var focusListener: ParamAction<Boolean>? = null

    override fun getLayoutId(): Int {
        return R.layout.item_ktv_player_menu_operate
    }

    override fun bindClick(holder: CommonViewHolder) {
        holder.itemView.setOnFocusChangeListener { view, hasFocus ->
            val position = getPosition(holder)
            // An out-of-range position yields null, so the icon swap is skipped while the title
            // and scale still update.
            val key = CollectionUtils.getOrDefault(adapter.items, position, null)
            if (key is KtvPlayMenuOperateBean) {
                holder.setImageDrawable2(
                    R.id.iv_item_ktv_player_menu_operate,
                    ResourceUtils.getDrawableSafe(if (hasFocus) key.focusIcon else key.icon)
                )
            }
            val title = holder.getView(R.id.tv_item_ktv_player_menu_operate_title) as MTypefaceTextView
            title.isSelected = hasFocus
            title.setTypefaceByFocus(hasFocus)
            // Grows a focused row to 110% and shrinks it back to 100%, over 300 ms.
            view.animate()
                .setDuration(300)
                .scaleX(if (hasFocus) 1.1f else 1.0f)
                .scaleY(if (hasFocus) 1.1f else 1.0f)
                .start()
            focusListener?.call(hasFocus)
        }
    }

    override fun bindItem(holder: CommonViewHolder, item: KtvPlayMenuOperateBean) {
        super.bindItem(holder, item)
        val hasFocus = holder.itemView.hasFocus()
        val title = holder.getView(R.id.tv_item_ktv_player_menu_operate_title) as MTypefaceTextView
        title.isSelected = hasFocus
        title.text = item.msg
        title.setTypefaceByFocus(hasFocus)
        holder.setImageDrawable2(R.id.iv_item_ktv_player_menu_operate,
            ResourceUtils.getDrawableSafe(if (hasFocus) item.focusIcon else item.icon))
    }
}
