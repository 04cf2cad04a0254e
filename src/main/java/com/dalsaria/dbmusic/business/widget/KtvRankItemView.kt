/*
 * A rank-list card that inflates item_ktv_rank and fills a cover image and up to five song and
 * singer rows from either a KtvRankBean or a NewSongReleaseBean. On each focus change the cover
 * scales to 1.11 and the bottom view slides along X, being shown or hidden as it goes. widthAnim
 * separately animates the card's own layout width between pt_360 and pt_360 plus mTempWidth, and
 * reports each width to an optional callback. Detaching from the window cancels all three
 * animations.
 */
package com.dalsaria.dbmusic.business.widget

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.ViewPropertyAnimatorListener
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import app.ui.anim.ResourceUtils
import app.image.ImageLoader
import com.dalsaria.dbmusic.business.ui.R
import com.dalsaria.dbmusic.business.ui.databinding.ItemKtvRankBinding
import com.dalsaria.dbmusic.business.widget.base.DBFrameLayouts
import com.dalsaria.dbmusic.model.http.entity.ktv.KtvRankBean
import com.dalsaria.dbmusic.model.http.entity.song.NewSongReleaseBean

class KtvRankItemView : DBFrameLayouts {
    private val mScale = 1.11f
    /**
     * Kept so a new widthAnim call, or detaching, can cancel a width animation that is still
     * running.
     */
    private var mWidthValueAnimator: ValueAnimator? = null

    /**
     * Assigned in initView, which every constructor calls, so it is ready before loadData or any
     * focus event.
     */
    private lateinit var itemKtvRankBinding: ItemKtvRankBinding
    /**
     * Set by loadData and not read anywhere else in this class.
     */
    var position = 0

    constructor(context: Context) : super(context) {
        initView();
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView();
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initView()
    }

    fun initView() {
        // inflate attaches the layout's views under this view, so bind(this) finds them by id
        // among its children.
        inflate(context, R.layout.item_ktv_rank, this)
        itemKtvRankBinding = ItemKtvRankBinding.bind(this)
    }

    /**
     * A null bean or empty img skips the cover load and keeps the previous image. Entries past the
     * fifth are ignored, and rows beyond the list size get null text, so a list of two fills rows
     * 1 and 2 and clears rows 3 to 5.
     */
    fun loadData(position: Int, bean: KtvRankBean?) {
        this.position = position
        if (!bean?.img.isNullOrEmpty()) {
            ImageLoader.load(itemKtvRankBinding.cover, bean?.img)
        }

        // The != true check covers both a null bean and a null list. It returns before the rows
        // are touched, so a reused view keeps its old row text, and after it bean and accompany
        // are known to be non-null.
        if (bean?.accompany?.isNotEmpty() != true) return


        itemKtvRankBinding.song1.text = bean.accompany[0].song_name
        itemKtvRankBinding.song2.text = bean.accompany.getOrNull(1)?.song_name
        itemKtvRankBinding.song3.text = bean.accompany.getOrNull(2)?.song_name
        itemKtvRankBinding.song4.text = bean.accompany.getOrNull(3)?.song_name
        itemKtvRankBinding.song5.text = bean.accompany.getOrNull(4)?.song_name

        itemKtvRankBinding.singer1.text = bean.accompany[0].singer_name
        itemKtvRankBinding.singer2.text = bean.accompany.getOrNull(1)?.singer_name
        itemKtvRankBinding.singer3.text = bean.accompany.getOrNull(2)?.singer_name
        itemKtvRankBinding.singer4.text = bean.accompany.getOrNull(3)?.singer_name
        itemKtvRankBinding.singer5.text = bean.accompany.getOrNull(4)?.singer_name
    }

    /**
     * Same filling rules as the KtvRankBean overload, using songs in place of accompany.
     */
    fun loadData(position: Int, bean: NewSongReleaseBean?) {
        this.position = position
        if (!bean?.img.isNullOrEmpty()) {
            ImageLoader.load(itemKtvRankBinding.cover, bean?.img)
        }

        if (bean?.songs?.isNotEmpty() != true) return

        itemKtvRankBinding.song1.text = bean.songs[0].song_name
        itemKtvRankBinding.song2.text = bean.songs.getOrNull(1)?.song_name
        itemKtvRankBinding.song3.text = bean.songs.getOrNull(2)?.song_name
        itemKtvRankBinding.song4.text = bean.songs.getOrNull(3)?.song_name
        itemKtvRankBinding.song5.text = bean.songs.getOrNull(4)?.song_name

        itemKtvRankBinding.singer1.text = bean.songs[0].singer_name
        itemKtvRankBinding.singer2.text = bean.songs.getOrNull(1)?.singer_name
        itemKtvRankBinding.singer3.text = bean.songs.getOrNull(2)?.singer_name
        itemKtvRankBinding.singer4.text = bean.songs.getOrNull(3)?.singer_name
        itemKtvRankBinding.singer5.text = bean.songs.getOrNull(4)?.singer_name
    }

    override fun onFocusChanged(gainFocus: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect)
        animByFocus(gainFocus)
    }

    /**
     * 针对聚焦动画的处理
     */
    private fun animByFocus(hasFocus: Boolean) {
        coverAnim(hasFocus)
        bottomAnim(hasFocus)
    }

    /**
     * 处理底部
     */
    private fun bottomAnim(hasFocus: Boolean) {
        // Cancelling first stops any slide already running, so a quick focus reversal starts from
        // the current translation.
        ViewCompat.animate(itemKtvRankBinding.bottom).cancel()
        // Gaining focus slides to pt_360 over mDuration, and losing focus slides back to 0 over
        // 200 ms. The bottom view is made visible at the start of either slide and becomes GONE
        // only when an unfocus slide ends or is cancelled.
        ViewCompat.animate(itemKtvRankBinding.bottom)
            .setDuration(if (hasFocus) mDuration else 200L)
            .setInterpolator(mInterpolator)
            .setListener(object : ViewPropertyAnimatorListener {
                override fun onAnimationStart(view: View) {
                    itemKtvRankBinding.bottom.visibility = View.VISIBLE
                }

                override fun onAnimationEnd(view: View) {
                    itemKtvRankBinding.bottom.visibility = if (hasFocus) View.VISIBLE else View.GONE
                }

                override fun onAnimationCancel(view: View) {
                    itemKtvRankBinding.bottom.visibility = if (hasFocus) View.VISIBLE else View.GONE
                }
            }).translationX(if (hasFocus) pt_360 else 0f).start()
    }

    /**
     * 处理内容区域
     */
    private fun coverAnim(hasFocus: Boolean) {
        ViewCompat.animate(itemKtvRankBinding.cover).cancel()
        // The scale runs over a fixed 150 ms, whatever mDuration is.
        ViewCompat.animate(itemKtvRankBinding.cover)
            .scaleX(if (hasFocus) mScale else 1f)
            .scaleY(if (hasFocus) mScale else 1f)
            .setDuration(150L).start()
    }

    /**
     * 宽度动画
     */
    fun widthAnim(expand: Boolean, callback: ((Int) -> Unit)? = null) {
        mWidthValueAnimator?.cancel()

        // Progress runs from 1 to 2 when expanding and from 2 to 1 when collapsing, with expansion
        // taking mDuration and collapse 200 ms.
        val valueAnimator = ValueAnimator.ofFloat(
            if (expand) 1f else 2f,
            if (expand) 2f else 1f
        )

        valueAnimator.duration = if (expand) mDuration else 200L
        valueAnimator.interpolator = mInterpolator
        valueAnimator.addUpdateListener { animator: ValueAnimator ->
            var width = ((mTempWidth * (animator.animatedValue as Float - 1)).toInt() + pt_360).toInt();
            val layoutParams = layoutParams
            layoutParams.width = width
            // Passing the layout params back to setLayoutParams triggers a new layout. The
            // callback then gets the same width, so callers can resize along with the card.
            setLayoutParams(layoutParams)
            callback?.invoke(width)
        }
        mWidthValueAnimator = valueAnimator
        valueAnimator.start()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Cancelling here stops animations and width callbacks from running on a view that has
        // left the window.
        ViewCompat.animate(itemKtvRankBinding.cover).cancel()
        ViewCompat.animate(itemKtvRankBinding.bottom).cancel()
        mWidthValueAnimator?.cancel()
    }

    companion object {
        /**
         * The companion values are computed once when the class loads and are shared by every
         * instance. pt_360 and mTempWidth both come from getDimensionPixelOffset(350).
         */
        @JvmField
        val pt_360 = ResourceUtils.getDimensionPixelOffset(350).toFloat()
        @JvmField
        val pt_330 = ResourceUtils.getDimensionPixelOffset(330).toFloat()
        private val mTempWidth = ResourceUtils.getDimensionPixelOffset(350).toFloat()

        private var mDuration: Long = 300

        private val mInterpolator = FastOutSlowInInterpolator()

        /**
         * These getters let other code match this card's focus timing, interpolator and expansion
         * width.
         */
        fun getDuration(): Long {
            return mDuration
        }

        fun getInterpolator(): FastOutSlowInInterpolator {
            return mInterpolator
        }

        fun getTempWidth(): Float {
            return mTempWidth
        }


    }
}
