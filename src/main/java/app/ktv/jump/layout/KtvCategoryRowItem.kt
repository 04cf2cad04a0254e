/*
 * Renders one category row: a title text and a horizontal recycler backed by its own
 * KtvTypeAdapter. initView builds the nested adapter, spacing and key interception once per
 * holder. bindData then fills that adapter with the row's list, or hides the row content when the
 * list is empty. Spacing is read only in initView, so it must be set before holders are created.
 * At the first cell, left is passed to edgeKeyListener; at the last cell, right shakes the focused
 * cell.
 */
package app.ktv.jump.layout

import android.annotation.SuppressLint
import android.view.KeyEvent
import android.view.View
import com.dalsaria.dbadapter.CommonViewHolder
import com.dalsaria.dbadapter.adapter.MultiTypeAdapter
import com.dalsaria.dbmusic.business.helper.ViewHelper
import com.dalsaria.dbmusic.business.widget.base.DBHorizontalRecyclerView
import com.dalsaria.dbmusic.ktv.R
import com.dalsaria.dbmusic.ktv.ui.type.adapter.KtvTypeAdapter
import com.dalsaria.dbmusic.ktv.ui.type.adapter.KtvTypeOneAdapter
import com.dalsaria.dbmusic.model.http.response.ktv.KtvCatrgoryHttpResponse
import androidx.leanback.widget.BaseGridView
import app.ui.anim.AnimationUtils2
import app.ui.anim.KeyEvents
import app.ui.anim.ResourceUtils
import app.adapter.BaseItemAdapter
import app.core.ui.common.widget.EdgeKeyListener2

/**
 * 分类项
 *
 */
open class KtvCategoryRowItem : BaseItemAdapter<KtvCatrgoryHttpResponse.DataBean>() {

    /**
     * 标题刷新Key
     */
    val titleKey = "refresh_title"

    /**
     * 横向间距，为 0 时使用默认值 30
     */
    private var horizontalSpacing = 0

    /**
     * Read at key time inside each row's interceptor, so replacing it also affects rows that
     * already exist.
     */
    var edgeKeyListener: EdgeKeyListener2? = null


    override fun getLayoutId(): Int {
        return R.layout.item_ktv_one_recyclerview
    }


    fun setEdgeKeyListenerCompat(edgeKeyListener: EdgeKeyListener2?) {
        this.edgeKeyListener = edgeKeyListener
    }

    /**
     * horizontalSpacing is in dp and is read only in initView, so rows already created keep their
     * old spacing.
     */
    fun setHorizontalSpacingAndListener(horizontalSpacing: Int, edgeKeyListener: EdgeKeyListener2?) {
        this.edgeKeyListener = edgeKeyListener
        this.horizontalSpacing = horizontalSpacing
    }

    @SuppressLint("RestrictedApi")
    override fun initView(commonViewHolder: CommonViewHolder) {
        val ktvTypeAdapter = KtvTypeAdapter()
        val adapter = adapter
        // When the parent adapter is a KtvTypeOneAdapter, its type name and description are passed
        // down as the nested adapter's title and subtitle.
        if (adapter is KtvTypeOneAdapter) {
            ktvTypeAdapter.setSubtitle((adapter as KtvTypeOneAdapter).typeDesc)
            ktvTypeAdapter.setTitle((adapter as KtvTypeOneAdapter).typeName)
        }
        val recyclerView = commonViewHolder.getView<DBHorizontalRecyclerView>(R.id.layout_item_choice_recycler_rv)
        // Zero means unset: 0 gives 30dp, while 20 gives 20dp.
        recyclerView.setHorizontalSpacing(ResourceUtils.dpToPx((if (horizontalSpacing == 0) 30 else horizontalSpacing).toFloat()))
        recyclerView.setRightSpace(ResourceUtils.dpToPx(100f))
        recyclerView.setFocusScrollStrategy(1)
        recyclerView.setAdapter(ktvTypeAdapter)
        recyclerView.setHasFixedSize(true)
        recyclerView.setOnKeyInterceptListener(object : BaseGridView.OnKeyInterceptListener {
            override fun onInterceptKeyEvent(event: KeyEvent?): Boolean {
                // Read before the grid handles the key, so this is the position that is selected
                // right now.
                val selectedPosition = recyclerView.getSelectedPosition()
                if (KeyEvents.isKeyDown(event)) {
                    if (KeyEvents.isDpadLeft(event?.keyCode ?: 0) && edgeKeyListener != null) {
                        // max clamps a position of -1 to 0, so an unselected row also counts as
                        // being at the left edge.
                        if (Math.max(selectedPosition, 0) == 0) {
                            // The listener's result decides whether the key is consumed.
                            return edgeKeyListener!!.onEdgeKeyEventByLeft()
                        }
                    } else if (KeyEvents.isDpadRight(event?.keyCode ?: 0) && selectedPosition >= ktvTypeAdapter.getItemCount() - 1) {
                        val recyclerView = commonViewHolder.getView<View>(R.id.layout_item_choice_recycler_rv) as DBHorizontalRecyclerView
                        // With 5 items, position 4 or beyond shakes the focused cell; the key is
                        // still not consumed.
                        AnimationUtils2.shakeHorizontal(recyclerView.getFocusedChild())
                    }
                }
                // Returning false lets the grid handle the key normally.
                return false
            }
        })
    }

    override fun bindData(holder: CommonViewHolder, item: KtvCatrgoryHttpResponse.DataBean) {
        super.bindData(holder, item)
        val recyclerView = holder.getView<DBHorizontalRecyclerView>(R.id.layout_item_choice_recycler_rv)
        // Binding is skipped entirely if the recycler has no adapter.
        val ktvTypeAdapter = recyclerView.getAdapter() as MultiTypeAdapter?
        if (ktvTypeAdapter != null) {
            // With no items, the recycler and title are hidden and the row itself becomes
            // focusable so focus can still land on it; with items, the row gives up focus to its
            // cells.
            if (item.list == null || item.list!!.isEmpty()) {
                ViewHelper.setGone(recyclerView)
                if (!holder.itemView.hasFocusable()) {
                    holder.itemView.isFocusable = true
                }
                ViewHelper.setGone(holder.getView(R.id.tv_item_ktv_one))
            } else {
                if (holder.itemView.hasFocusable()) {
                    holder.itemView.isFocusable = false
                }
                ViewHelper.setVisible(recyclerView)
                ViewHelper.setVisible(holder.getView(R.id.tv_item_ktv_one))
            }
            // An empty list leaves the previous items in the nested adapter, only hidden.
            if (!(item.list == null || item.list!!.isEmpty())) {
                ktvTypeAdapter.setItems(item.list)
                ktvTypeAdapter.notifyDataSetChanged()
                holder.setText2(R.id.tv_item_ktv_one, item.title)
            }
        }
    }

}
