/*
 * Builds a guide overlay for one song in the queue: a song row with its order number and play
 * state, and a row of action buttons built from the PlayGuideData list. Each button stores its
 * index as a tag, and left and right keys use that index to move focus along menuViews; up and
 * down are swallowed so focus stays in the row. A click closes the guide and passes the item's
 * type string and the song to the KtvMenuListener. FACTORY.create wires the component into a
 * GuideBuilder and shows it, and its VisibilityListener focuses the first button once the guide is
 * shown, which needs getView to have run first.
 */
package app.ktv.player.guide

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.core.view.get
import app.ktv.guide.data.PlayGuideData
import app.ktv.helper2.KtvHelper
import app.ui.anim.KeyEvents
import app.ui.anim.ResourceUtils
import app.base.util.ClickUtils
import com.dalsaria.background.drawable.DrawableCreator
import com.dalsaria.dbmusic.business.helper.ViewHelper
import com.dalsaria.dbmusic.business.widget.MOvalWireframeView
import com.dalsaria.dbmusic.ktv.R
import com.dalsaria.dbmusic.ktv.databinding.ComponentOrderedViewBinding
import com.dalsaria.dbmusic.model.db.pojo.KtvSongBean
import com.dalsaria.guide.Guide
import com.dalsaria.guide.GuideBuilder
import com.dalsaria.guide.SimpleComponent

class OrderedSongGuide(
    val context: Context,
    val position: Int,
    val songBean: KtvSongBean,
    val items: ArrayList<PlayGuideData>,
    val playing: Boolean = false,
    val clickListener: KtvMenuListener?,
) : SimpleComponent() {
    /**
     * Set in getView; focusFirstItem fails if it runs before the view has been inflated.
     */
    lateinit var binding: ComponentOrderedViewBinding

    /**
     * Buttons in creation order, so each button's index tag is also its position here, which the
     * key listener relies on.
     */
    val menuViews = arrayListOf<View>()

    override fun getAnchor(): Int = 5
    override fun getFitPosition(): Int = 32
    override fun getXOffset(): Int {
        return 0
    }

    override fun getYOffset(): Int {
        return 0
    }

    override fun width(): Int {
        return ResourceUtils.getDimensionPixelOffset(720)
    }

    /**
     * The component reports a height of 0 and a fixed width of the 720 dimension.
     */
    override fun height() = 0

    override fun getView(inflater: LayoutInflater): View {
        binding = ComponentOrderedViewBinding
            .bind(inflater.inflate(R.layout.component_ordered_view, null))

        //绑定数据
        binding.componentOrderedView.apply {
            setSongInfo(songBean.accompaniment.songName)

            setIsVip(false)
            setHasMv(false)
            // Order numbers below 10 get a leading zero: position 3 shows "04", position -1 shows
            // "00", and position 9 shows "10".
            if (position < 9) {
                setOrder("0${if (position == -1) "0" else position + 1}")
            } else {
                setOrder("${position + 1}")
            }
            onTakeOffSong(false)
            // Play state: an explicit playing flag wins; otherwise, while KtvHelper reports
            // playback, only position -1 with a matching accId shows as playing; with nothing
            // playing, position -1 shows the paused state and every other position uses noPlay.
            if (this@OrderedSongGuide.playing) {
                play(true)
            } else {
                if (KtvHelper.isPlaying2()) {
                    val instance = KtvHelper.getPlayingAcc2()
                    if (position == -1 && TextUtils.equals(
                            instance.accId,
                            songBean.accompaniment.accId
                        )
                    ) {
                        play(true)
                    } else {
                        play(false)
                    }
                }else{
                    if(position==-1){
                        play(false)
                    }else{
                        noPlay()
                    }
                }
            }
        }

        val drawable = DrawableCreator.Builder()
            .setCornersRadius(50F)
            .setSolidColor(ResourceUtils.getColorSafe(R.color.color_FFFFFF_a10))
            .build()
        binding.componentOrderedView.findViewById<View>(R.id.view_item_song_bg)!!.background = drawable

        // Buttons are added in list order, so item index 0 becomes the first child of the content
        // row.
        items.forEachIndexed { itemIndex, data ->
            val itemView = createMenuItem(context, itemIndex, data)
            binding.componentOrderedViewContent.addView(itemView)
        }

        return binding.root
    }

    fun createMenuItem(context: Context, index: Int, data: PlayGuideData): View {
        val view = LayoutInflater.from(context).inflate(R.layout.layout_guide_ordered_item, null)
        val labelView: TextView = view.findViewById(R.id.tv_item_song_menu_next_father)!!
        val menuView: MOvalWireframeView = view.findViewById(R.id.view_item_song_menu_delete)!!
        // A type other than the four listed keeps an empty label and gets no icon resources.
        var text = ""
        when (data.type) {
            "delete" -> {
                text = "删除"
            }

            "top" -> {
                text = "置顶"
            }

            "sing" -> {
                text = "重唱"
            }

            "cut_song" -> {
                text = "切歌"
            }
        }
        labelView.text = text
        // The label starts scaled to zero and is only scaled up by animateFocus when its button
        // gains focus.
        labelView.scaleY = 0f
        labelView.scaleX = 0f
        when (data.type) {
            "delete" -> {
                menuView.setFocusAndNormalResource(
                    R.drawable.icon_playlist_delete_nor,
                    R.drawable.icon_playlist_delete_foc
                )
            }

            "top" -> {
                menuView.setFocusAndNormalResource(
                    R.drawable.icon_player_top_nor,
                    R.drawable.icon_player_top_foc
                )
            }

            "sing" -> {
                menuView.setFocusAndNormalResource(
                    R.drawable.icon_player_sing_nor,
                    R.drawable.icon_player_sing_foc
                )
            }

            "cut_song" -> {
                menuView.setFocusAndNormalResource(
                    R.drawable.icon_player_cutsong_nor,
                    R.drawable.icon_player_cutsong_foc
                )
            }
        }

        menuView.setOnFocusChangeListener { _, hasFocus ->
            ViewHelper.setVisibleOrGone(labelView, hasFocus)
            animateFocus(labelView, hasFocus)
        }

        menuView.setOnKeyListener { v, keyCode, event ->
            if (KeyEvents.isKeyDown(event)) {
                if (KeyEvents.isDpadUp(keyCode) || KeyEvents.isDpadDown(keyCode)) {
                    return@setOnKeyListener true
                }

                if (KeyEvents.isDpadLeft(keyCode)) {
                    // Left on the first button and right on the last are consumed, so focus stays
                    // inside the row instead of leaving the guide.
                    if (menuViews[0] == v) {
                        return@setOnKeyListener true
                    }
                    if (v.tag is Int) {
                        val left = v.tag as Int
                        ViewHelper.requestFocusDeep(menuViews[left - 1])
                    }
                    return@setOnKeyListener true
                }
                if (KeyEvents.isDpadRight(keyCode)) {
                    if (menuViews[menuViews.size - 1] == v) {
                        return@setOnKeyListener true
                    }
                    if (v.tag is Int) {
                        val right = v.tag as Int
                        ViewHelper.requestFocusDeep(menuViews[right + 1])
                    }
                    return@setOnKeyListener true
                }
                if (KeyEvents.isBackKey(keyCode)) {
                    onDismiss()
                    return@setOnKeyListener true
                }
                return@setOnKeyListener false
            }
            return@setOnKeyListener false
        }

        // This index tag is what the key listener reads to find the neighbour in menuViews.
        menuView.tag = index
        menuViews.add(menuView)
        menuView.setOnClickListener {
            if (ClickUtils.isFastDoubleClick()) return@setOnClickListener
            onDismiss()
            /*获取菜单项 View，即 menuView 的 parent*/
            val parentView = it.parent as ViewGroup
            if (parentView.tag is String) {
                clickListener?.onClickMenu(parentView.tag as String, songBean)
            }
        }
        view.tag = data.type
        return view
    }

    /**
     * Both axes animate over 400 ms between 0 and 1, so the label grows out of and shrinks back
     * into its centre.
     */
    fun animateFocus(view: View, hasFocus: Boolean) {
        ViewCompat.animate(view).scaleY(if (hasFocus) 1f else 0f)
            .scaleX(if (hasFocus) 1f else 0f)
            .setDuration(400)
            .start()
    }

    fun focusFirstItem() {
        // With an empty items list there is no child 0, and get throws IndexOutOfBoundsException.
        ViewHelper.requestFocusDeep(binding.componentOrderedViewContent[0])
    }

    companion object FACTORY {

        /**
         * The guide is built on the target view's activity, with a dimmed overlay (alpha 155) and
         * a highlight around the target using corners of the 50 dimension, and it is shown right
         * away in the given overlay.
         */
        fun create(
            mTargetView: View,
            overlay: ViewGroup,
            ktvSongBean: KtvSongBean,
            position: Int,
            data: ArrayList<PlayGuideData>,
            playing: Boolean = false,
            mOnOrderedItemOnClickListener: KtvMenuListener
        ): Guide {
            val context = ViewHelper.getActivityOfView(mTargetView)
            val songGuide = OrderedSongGuide(
                context,
                position,
                ktvSongBean,
                items = data,
                playing = playing,
                clickListener = mOnOrderedItemOnClickListener
            )
            val builder = GuideBuilder()
            builder.setTargetView(mTargetView)
            builder.setAlpha(155)
            builder.setOverlayTarget(false)
            builder.setHighTargetCorner(ResourceUtils.getDimensionPixelOffset(50))
            builder.setOnVisibilityChangedListener(
                VisibilityListener(
                    mTargetView,
                    mOnOrderedItemOnClickListener,
                    songGuide
                )
            )
            builder.addComponent(songGuide)
            val guide: Guide = builder.createGuide()
            guide.show(context, overlay)
            return guide
        }


        class VisibilityListener(
            private val mTargetView: View,
            private val mOnOrderedItemOnClickListener: KtvMenuListener,
            private val songGuide: OrderedSongGuide
        ) : GuideBuilder.OnVisibilityChangedListener {
            override fun onShown() {
                // The listener is notified before focus moves to the first button, since getView
                // has already built the buttons by the time the guide is shown.
                mOnOrderedItemOnClickListener.onShown(mTargetView)
                songGuide.focusFirstItem()
            }

            override fun onDismiss() {
                mOnOrderedItemOnClickListener.onDismiss(mTargetView)
            }
        }

    }
}
