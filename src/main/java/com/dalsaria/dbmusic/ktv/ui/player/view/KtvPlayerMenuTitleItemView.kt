/*
 * A TV menu row made of a title text and a horizontal list of operate items, which expands while
 * the row has focus and collapses otherwise. When the title gains focus, getFocus shows the list,
 * enlarges the title and moves focus into the list; loseFocus reverses each of these steps. The
 * hasFocus flag is shared by both methods and stops either transition from running twice. D-pad up
 * and down presses inside the list, focus gains on items, and item clicks are all passed to
 * onClickListeners. loadData fills the list and always leaves the row collapsed.
 */
package com.dalsaria.dbmusic.ktv.ui.player.view

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.dalsaria.dbadapter.CommonViewHolder
import com.dalsaria.dbadapter.adapter.MultiTypeAdapter
import com.dalsaria.dbmusic.business.helper.ViewHelper
import com.dalsaria.dbmusic.ktv.R
import com.dalsaria.dbmusic.ktv.databinding.ItemKtvPlayerMenuTitleBinding
import com.dalsaria.dbmusic.ktv.ui.player.vm.KtvPlayMenuBean
import com.dalsaria.dbmusic.ktv.ui.player.vm.KtvPlayMenuOperateBean
import app.ui.anim.KeyEvents
import app.ui.anim.ResourceUtils
import app.ktv.player.adapter.KtvPlayMenuItem
import app.ktv.player.playback.state.MenuTitleItemListener
import app.util.collection.CollectionUtils
import app.util.call.ParamAction

class KtvPlayerMenuTitleItemView : LinearLayout {

    val TAG = "KtvPlayerMenuTitleItemView"
    /**
     * When this is null, up and down keys fall through to the list and item clicks are dropped.
     */
    var onClickListeners: MenuTitleItemListener? = null
    lateinit var mBinding: ItemKtvPlayerMenuTitleBinding

    /**
     * This flag records whether the row is expanded, not whether the view itself holds Android
     * focus.
     */
    var hasFocus = false


    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        initView(context)
    }

    constructor(context: Context?) : super(context) {
        initView(context)
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context, attrs, defStyleAttr
    ) {
        initView(context)
    }

    private fun initView(context: Context?) {
        // Inflating with this as the root attaches the layout's children directly into this
        // LinearLayout, and the binding is made from the returned view.
        mBinding = ItemKtvPlayerMenuTitleBinding.bind(
            inflate(
                context,
                R.layout.item_ktv_player_menu_title, this
            )
        )


        val operateItemBinder = MenuOperateItemBinder(this)

        // Only focus gains are reported, so moving off an item sends nothing.
        operateItemBinder.focusListener = ParamAction {
            if (it) {
                onClickListeners?.hasFocus(this)
            }
        }
        mBinding.rvItemKtvPlayerMenuContent.run {
            (this as RecyclerView).adapter = MultiTypeAdapter().apply {
                register(
                    KtvPlayMenuOperateBean::class.java,
                    operateItemBinder
                )
            }
            this.setHorizontalSpacing(ResourceUtils.getDimensionPixelOffset(30))
            // This checks key-down events only. It returns true just when the listener consumes
            // the key; otherwise false lets the list handle it, as it does for left and right.
            setOnKeyInterceptListener {
                if (KeyEvents.isKeyDown(it)) {
                    if (KeyEvents.isDpadUp(it.keyCode)) {
                        if (onClickListeners?.up(this@KtvPlayerMenuTitleItemView) == true) {
                            return@setOnKeyInterceptListener true
                        }
                    } else if (KeyEvents.isDpadDown(it.keyCode)) {
                        if (onClickListeners?.down(this@KtvPlayerMenuTitleItemView) == true) {
                            return@setOnKeyInterceptListener true
                        }
                    }
                }
                false
            }
        }
        // The title works as a focus entry point. Once it is focused, the row expands, the title
        // becomes unfocusable so focus cannot stay on it, and focus is moved down into the list.
        mBinding.tvItemKtvPlayerMenuTitle.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                getFocus()
                mBinding.tvItemKtvPlayerMenuTitle.run {
                    isFocusable = false
                    ViewHelper.requestFocusDeep(mBinding.rvItemKtvPlayerMenuContent)
                }
            }
        }
    }

    /**
     * 获取焦点
     */
    fun getFocus() {
        if (hasFocus) {
            return
        }
        hasFocus = true
        ViewHelper.setVisible(mBinding.rvItemKtvPlayerMenuContent)
        mBinding.tvItemKtvPlayerMenuTitle.setMedium()
        mBinding.tvItemKtvPlayerMenuTitle.textSize = ResourceUtils.getDimensionPixelOffset(50).toFloat()
        mBinding.tvItemKtvPlayerMenuTitle.isFocusable = false

    }

    fun isEmpty(): Boolean {
        // A list with no adapter also counts as empty.
        return (mBinding.rvItemKtvPlayerMenuContent.adapter?.itemCount ?: 0) == 0
    }

    /**
     * 加载数据，初始化标签阶段
     */
    fun loadData(data: KtvPlayMenuBean) {
        (mBinding.rvItemKtvPlayerMenuContent.adapter as MultiTypeAdapter).setItems(data.data)
        mBinding.rvItemKtvPlayerMenuContent.adapter?.notifyDataSetChanged()
        mBinding.tvItemKtvPlayerMenuTitle.run {
            text = data.title
        }
        // Setting the flag first stops loseFocus from returning early, so every load runs the full
        // collapse even when the row was already collapsed.
        hasFocus = true
        loseFocus()
    }

    /**
     * 丢失焦点
     */
    fun loseFocus() {
        if (!hasFocus) {
            return
        }
        hasFocus = false
        ViewHelper.setGone(mBinding.rvItemKtvPlayerMenuContent)
        mBinding.tvItemKtvPlayerMenuTitle.setLight()
        mBinding.tvItemKtvPlayerMenuTitle.textSize = ResourceUtils.getDimensionPixelOffset(36).toFloat()
        mBinding.tvItemKtvPlayerMenuTitle.isFocusable = true
        // Selection goes back to the first item, so the next expansion starts at position 0.
        mBinding.rvItemKtvPlayerMenuContent.setSelectedPosition(0)

    }


    override fun requestFocus(direction: Int, previouslyFocusedRect: Rect?): Boolean {
        // The or operator does not short-circuit, so super.requestFocus always runs after the list
        // attempt. The result is true if either of them succeeded.
        return if (visibility == View.VISIBLE) {
            ViewHelper.requestFocusDeep(mBinding.rvItemKtvPlayerMenuContent) or super.requestFocus(
                direction,
                previouslyFocusedRect
            )
        } else {
            super.requestFocus(direction, previouslyFocusedRect)
        }

    }

    var retryCount = 0
    fun requestCustomizeFocus() {
        // If the child at adapter position 1 is already laid out, the list scrolls to it.
        // Otherwise this method posts itself again after 100 ms. For example, the sixth miss
        // raises retryCount to 6, which is above 5, so the count resets and the method gives up
        // after six attempts in all.
        val view = mBinding.rvItemKtvPlayerMenuContent.layoutManager?.findViewByPosition(1)
        if (view != null) {
            mBinding.rvItemKtvPlayerMenuContent.scrollToPosition(1)
            retryCount = 0
            return
        } else {
            retryCount++
            if (retryCount > 5) {
                retryCount = 0
                return
            }
            mBinding.rvItemKtvPlayerMenuContent.postDelayed(::requestCustomizeFocus, 100L)

        }


    }

    /**
     * The binder keeps the parent row so that its click listener can reach the row's listener and
     * list.
     */
    class MenuOperateItemBinder(private val titleItemView: KtvPlayerMenuTitleItemView) :
        KtvPlayMenuItem() {
        override fun bindClick(viewHolder: CommonViewHolder) {
            super.bindClick(viewHolder)
            // This replaces whatever item click listener the super call may have set.
            viewHolder.itemView.setOnClickListener(
                OperateItemClickListener(
                    this,
                    viewHolder
                )
            )
        }


        class OperateItemClickListener(
            private val binder: MenuOperateItemBinder,
            private val holder: CommonViewHolder
        ) : View.OnClickListener {
            override fun onClick(view: View?) {
                // The position is read at click time, so it still matches after the holder is
                // recycled. An index outside the items gives null, which fails the type check and
                // skips the callback.
                val position = binder.getPosition(holder)
                val adapter = binder.adapter
                val item =
                    CollectionUtils.getOrDefault(adapter.items, position, null)
                if (item is KtvPlayMenuOperateBean) {
                    binder.titleItemView.onClickListeners?.onItemClick(
                        binder.titleItemView.mBinding.rvItemKtvPlayerMenuContent,
                        adapter,
                        item,
                        position
                    )
                }
            }

        }
    }
}
