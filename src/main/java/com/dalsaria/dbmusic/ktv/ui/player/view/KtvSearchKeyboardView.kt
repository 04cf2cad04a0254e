/*
 * Provides an on-screen search keyboard for a TV player: an 8-column grid of text keys read from a
 * string array, followed by delete and clear image keys, sits above a separate clickable
 * keyBoardLayout row that closes the keyboard. Key presses are forwarded to the PlayerMenuControl
 * listener as addStr, delete, clear or close calls. D-pad moves between the grid and
 * keyBoardLayout are handled by the edge-key and key listeners. isClearDown records which of the
 * two sent focus downward, so requestCurrentFocus can return focus there later. The adapter's
 * position field holds the highlighted grid cell and is set to -1 while keyBoardLayout has focus.
 */
package com.dalsaria.dbmusic.ktv.ui.player.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

import androidx.recyclerview.widget.RecyclerView

import com.dalsaria.dbmusic.business.helper.ViewHelper
import com.dalsaria.dbmusic.ktv.R
import com.dalsaria.dbmusic.ktv.databinding.LayoutKtvSearchKeyBoardBinding

import app.adapter.type.ItemTypeSelector
import app.base.grid.ChildSelectedListener
import app.ui.listener.EdgeKeyListener3
import app.ui.anim.KeyEvents
import app.ktv.player.playback.state.DrawableFactory
import app.ktv.player.playback.state.PlayerMenuControl
import app.ktv.player.playback.state.SearchKeyboardImageItem
import app.ktv.player.playback.state.SearchKeyboardTextItem
import app.util.call.ParamAction

class KtvSearchKeyboardView : FrameLayout {
    var multiTypeAdapter: SearchKeyboardAdapter? = null
    lateinit var mBinding: LayoutKtvSearchKeyBoardBinding
    var isClearDown = false
    var mKeySearchKeyboardOperateListener: PlayerMenuControl? = null

    constructor(context: Context) : super(context) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initView(context)
    }

    /**
     * Text keys get type 1 and keep the array's order; the two type-2 keys are appended last,
     * delete before clear, each with its normal and focused drawable. handlerOnClick identifies
     * them by the normal drawable id, so those ids must stay in step with it.
     */
    private fun createData(): ArrayList<SearchKeyboardData> {
        val list = ArrayList<SearchKeyboardData>()
        for (titleStr in resources.getStringArray(R.array.key_board)) {
            list.add(SearchKeyboardData(1, titleStr))
        }
        list.add(
            SearchKeyboardData(
                2,
                "",
                R.drawable.icon_keyboard_del_nor,
                R.drawable.icon_keyboard_del_foc
            )
        )
        list.add(
            SearchKeyboardData(
                2,
                "",
                R.drawable.icon_keyboard_clear_nor,
                R.drawable.icon_keyboard_clear_foc
            )
        )
        return list

    }

    private fun initView(context: Context) {
        mBinding = LayoutKtvSearchKeyBoardBinding.bind(
            inflate(
                context,
                R.layout.layout_ktv_search_key_board,
                this
            )
        )


        multiTypeAdapter = SearchKeyboardAdapter(-1).apply {
            register(SearchKeyboardData::class.java)
                .to(
                    SearchKeyboardTextItem(ParamAction<SearchKeyboardData> { model -> handlerOnClick(model) }),
                    SearchKeyboardImageItem(ParamAction<SearchKeyboardData> { model -> handlerOnClick(model) })
                )
                // Text keys (type 1) use the text item, all others the image item
                .withSelector(ItemTypeSelector<SearchKeyboardData> { _, t ->
                    if (t.type == 1) SearchKeyboardTextItem::class.java else SearchKeyboardImageItem::class.java
                })
        }

        mBinding.recyclerView.apply {
            setNumColumns(8)
            adapter = multiTypeAdapter
            setOnEdgeKeyRecyclerViewListener(object : EdgeKeyListener3() {

                override fun onEdgeKeyEventByDown(): Boolean {
                    // The last six adapter items take the other branch. For example, with 42
                    // items, positions 0 to 35 move focus into keyBoardLayout, while positions 36
                    // to 41 hand the down press to the listener.
                    return if (mBinding.recyclerView.selectedPosition < (multiTypeAdapter?.itemCount
                            ?: 0) - 6
                    ) {
                        ViewHelper.requestFocusDeep(mBinding.keyBoardLayout)
                        true
                    } else {
                        // Clearing the flag makes requestCurrentFocus return to the grid rather
                        // than to keyBoardLayout.
                        isClearDown = false
                        mKeySearchKeyboardOperateListener?.down()

                        mBinding.keyBoardLayout.isSelected = false
                        // Recording and repainting the selected cell keeps it marked after focus
                        // leaves the grid.
                        multiTypeAdapter?.position = mBinding.recyclerView.selectedPosition
                        multiTypeAdapter?.notifyItemChanged(mBinding.recyclerView.selectedPosition)
                        true
                    }
                }

                override fun onEdgeKeyEventByLeft(): Boolean {
                    // The left edge is consumed only while the keyboard is visible, so focus
                    // cannot escape sideways from the leftmost column.
                    return this@KtvSearchKeyboardView.visibility == View.VISIBLE
                }
            })
            addOnChildViewHolderSelectedListener(object : ChildSelectedListener() {
                override fun onChildViewHolderSelected(
                    parent: RecyclerView?,
                    child: RecyclerView.ViewHolder?,
                    itemPosition: Int,
                    subPosition: Int
                ) {
                    super.onChildViewHolderSelected(parent, child, itemPosition, subPosition)
                    // Runs before position changes so the previously highlighted cell is
                    // repainted.
                    loseFocus(itemPosition)
                    mBinding.keyBoardLayout.isSelected = false
                }
            })
        }


        mBinding.keyBoardLayout.setOnKeyListener { _, keyCode, event ->

            if (KeyEvents.isKeyDown(event) && KeyEvents.isDpadDown(keyCode)) {
                // Setting the flag means the next requestCurrentFocus goes back to keyBoardLayout
                // instead of the grid.
                isClearDown = true
                mKeySearchKeyboardOperateListener?.down()
                mBinding.keyBoardLayout.background =
                    DrawableFactory.createDrawable(
                        false,
                        -1,
                        -1
                    )
                true
            } else {
                false
            }
        }

        mBinding.keyBoardLayout.setOnClickListener {
            mKeySearchKeyboardOperateListener?.close()
        }

        mBinding.keyBoardLayout.setOnFocusChangeListener { _, hasFocus ->
            mBinding.titleText.setTypefaceByFocus(hasFocus)
            mBinding.titleText.isSelected = hasFocus
            if (hasFocus) {
                mBinding.keyBoardLayout.isSelected = false
                multiTypeAdapter?.let {
                    // Setting position to -1 and repainting the old cell removes the grid
                    // highlight while keyBoardLayout holds focus.
                    val lastSelectedPosition = it.position
                    it.position = -1
                    it.notifyItemChanged(lastSelectedPosition)
                }
            }
            mBinding.keyBoardLayout.background = DrawableFactory.createDrawable(
                hasFocus, -1, 1
            )
        }


        // The focus listener fires only on changes, so the background is set once here to match
        // the current focus state.
        mBinding.keyBoardLayout.background = DrawableFactory.createDrawable(
            mBinding.keyBoardLayout.hasFocus(),
            -1,
            1
        )

        loadData()

    }

    /**
     * Repaints the old cell only when it differs from the new one and is not -1, then stores the
     * new index. For example, moving from 3 to 4 notifies item 3, while reselecting 4 notifies
     * nothing.
     */
    private fun loseFocus(position: Int) {
        val lastSelectedPosition = multiTypeAdapter?.position ?: -1
        if (lastSelectedPosition != position && lastSelectedPosition != -1) {
            multiTypeAdapter?.notifyItemChanged(lastSelectedPosition)
        }
        multiTypeAdapter?.position = position
    }


    /**
     * Returns whatever text titleText currently shows, which is the only search string this view
     * exposes.
     */
    fun getSearchStr(): String {
        return mBinding.titleText.text.toString()
    }


    private fun handlerOnClick(model: SearchKeyboardData) {
        model.apply {
            when (type) {
                // text key
                1 -> {
                    // A text key whose label equals this string closes the keyboard instead of
                    // typing its label.
                    if (TextUtils.equals(model.str, "收起键盘")) {
                        mKeySearchKeyboardOperateListener?.close()
                    } else {
                        mKeySearchKeyboardOperateListener?.addStr(str)
                    }
                }
                // image key
                2 -> {
                    // Image keys are told apart by their normal drawable id; any other image key
                    // does nothing.
                    when (image) {
                        R.drawable.icon_keyboard_del_nor -> mKeySearchKeyboardOperateListener?.delete()
                        R.drawable.icon_keyboard_clear_nor -> mKeySearchKeyboardOperateListener?.clear()
                    }
                }
            }
        }
    }

    /**
     * Replaces the whole list and refreshes every item; initView calls it once, after the adapter
     * exists.
     */
    fun loadData() {
        multiTypeAdapter?.setItems(createData())
        multiTypeAdapter?.notifyDataSetChanged()
    }


    /**
     * Uses isClearDown to restore focus to whichever part last sent focus downward.
     */
    fun requestCurrentFocus() {
        if (isClearDown) {
            ViewHelper.requestFocusDeep(mBinding.keyBoardLayout)
        } else {
            ViewHelper.requestFocusDeep(mBinding.recyclerView)
        }
    }


}
