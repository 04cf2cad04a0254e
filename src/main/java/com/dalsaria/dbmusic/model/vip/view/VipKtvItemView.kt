/*
 * Shows one VIP offer in a focusable row (price, struck-through original price, name, description,
 * tag image, privilege image and an optional discount) and grows the row when it is focused.
 * loadData fills the views and stores the bean. onFocusChanged and setSelect later reuse that
 * stored bean, so loadData should come first; if it has not run, the privilege image falls back to
 * ViewHelper.errorImage. changeViewState switches the focus-only views, the row height and the
 * left background shapes. handleVipPrivilege picks the focused or normal privilege image from
 * hasFocus(). The tag and privilege views are resized by listeners once their images load.
 */
package com.dalsaria.dbmusic.model.vip.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.Animatable
import android.text.TextUtils
import android.util.AttributeSet
import com.dalsaria.dblog.XLog
import com.dalsaria.dbmusic.R
import com.dalsaria.dbmusic.business.helper.ViewHelper
import com.dalsaria.dbmusic.business.widget.base.DBLinearLayout
import com.dalsaria.dbmusic.databinding.ItemVip2Binding
import com.dalsaria.dbmusic.model.http.entity.vip.VipGoodBean
import app.helper.AnimationHelper
import app.image.ImageLoader
import app.image.util.ImageListeners
import app.ui.anim.ResourceUtils
import com.facebook.imagepipeline.image.ImageInfo

class VipKtvItemView : DBLinearLayout {
    /**
     * Set by initView, which every constructor calls; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mBinding: ItemVip2Binding
    /**
     * Offer last given to loadData; the focus paths read it again, so replacing it from outside
     * changes what the next focus change shows.
     */
    var bean: VipGoodBean? = null

    /**
     * changeViewState already calls handleVipPrivilege, and it is called once more here after the
     * scale call; the scale call passes gainFocus and a 1.03f factor for the content view.
     */
    public override fun onFocusChanged(gainFocus: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect)

        changeViewState(gainFocus)

        AnimationHelper.scaleAnimated(mBinding.content, gainFocus, 1.03f, null)

        handleVipPrivilege(bean)

        // Setting the radius 20 shapes last means a focused row ends with them whichever branch
        // changeViewState took.
        if (gainFocus) {
            mBinding.leftTopBg.background =
                ResourceUtils.getDrawableSafe(R.drawable.shape_vip_item_top_left_focus_radius_20)
            mBinding.leftBottomBg.background =
                ResourceUtils.getDrawableSafe(R.drawable.shape_vip_item_bottom_left_focus_radius_20)
        }
    }

    /**
     * gainFocus is the requested state, while hasFocus() is the view's actual state; setSelect can
     * make these differ.
     */
    private fun changeViewState(gainFocus: Boolean) {
        ViewHelper.setVisibleOrGone(mBinding.bottom, gainFocus)
        handleVipPrivilege(bean)
        ViewHelper.setVisibleOrGone(mBinding.depict, gainFocus)
        ViewHelper.setVisibleOrGone(mBinding.rightArrow, gainFocus)
        val desc: String = bean?.desc ?: ""
        // This overrides the earlier toggle of depict. For example, a focused row whose bean is
        // null or has a blank desc gets "" here, so depict is hidden.
        if (gainFocus && !TextUtils.isEmpty(desc)) {
            ViewHelper.setVisible(mBinding.depict)
        } else {
            ViewHelper.setGone(mBinding.depict)
        }
        ViewHelper.setVisibleOrGone(mBinding.focusLine, gainFocus)
        val layoutParams = layoutParams
        // layoutParams is null before the view is attached; the height change is then skipped.
        if (layoutParams != null) {
            // The row is 348 design units tall when focused and 112 when not, converted by
            // ResourceUtils.
            layoutParams.height =
                ResourceUtils.getDimensionPixelOffset(if (gainFocus) 348 else 112)
            setLayoutParams(layoutParams)
        }

        val leftTopBgLayoutParams = mBinding.leftTopBg.layoutParams
        // The top-left background is one unit wider when focused (335 against 334).
        leftTopBgLayoutParams.width =
            ResourceUtils.getDimensionPixelOffset(if (gainFocus) 335 else 334)
        mBinding.leftTopBg.setLayoutParams(leftTopBgLayoutParams)


        // Real focus gives the radius 20 shapes. A requested-only focus, as from setSelect(true),
        // gives the radius 5 shapes. Otherwise the row gets the unfocused shape and the bottom
        // background is cleared.
        if (hasFocus()) {
            mBinding.leftTopBg.background =
                ResourceUtils.getDrawableSafe(R.drawable.shape_vip_item_top_left_focus_radius_20)
            mBinding.leftBottomBg.background =
                ResourceUtils.getDrawableSafe(R.drawable.shape_vip_item_bottom_left_focus_radius_20)
        } else if (gainFocus) {
            mBinding.leftTopBg.background =
                ResourceUtils.getDrawableSafe(R.drawable.shape_vip_item_top_left_focus_radius_5)
            mBinding.leftBottomBg.background =
                ResourceUtils.getDrawableSafe(R.drawable.shape_vip_item_bottom_left_focus_radius_5)
        } else {
            mBinding.leftTopBg.background =
                ResourceUtils.getDrawableSafe(R.drawable.shape_vip_item_left_unfocus_radius_5)
            mBinding.leftBottomBg.background = null
        }
    }

    /**
     * The image is chosen by hasFocus(), not by the caller's flag. A null bean or an empty URL
     * shows ViewHelper.errorImage. layoutParams is captured once and mutated by the listener, so
     * privilegeIv takes the converted size of whichever image loads.
     */
    private fun handleVipPrivilege(vipGoodBean: VipGoodBean?) {
        val layoutParams = mBinding.privilegeIv.layoutParams
        if (hasFocus()) {
            val vipDescImgFoc = vipGoodBean?.vipDescImgFoc ?: ""
            if (TextUtils.isEmpty(vipDescImgFoc)) {
                mBinding.privilegeIv.setActualImageResource(ViewHelper.errorImage)
            } else {
                ImageLoader.load(mBinding.privilegeIv, vipGoodBean?.vipDescImgFoc)
                ImageLoader.loadWithListener(
                    mBinding.privilegeIv,
                    vipGoodBean?.vipDescImgFoc,
                    object : ImageListeners.ControllerListener {
                        // When the image info arrives, privilegeIv is resized the same way
                        // ImageSizeAdjuster resizes tagIv.
                        override fun onAnimatedImageSet(
                            id: String?,
                            imageInfo: ImageInfo,
                            animatable: Animatable?
                        ) {
                            val height = imageInfo.height
                            val width = imageInfo.width
                            layoutParams.width = ResourceUtils.getDimensionPixelOffset(width)
                            layoutParams.height = ResourceUtils.getDimensionPixelOffset(height)
                            mBinding.privilegeIv.layoutParams = layoutParams
                        }

                        override fun onFinalImageSet(id: String?, obj: Any?) {
                        }

                        override fun onControllerFailure(id: String?, throwable: Throwable?) {
                        }
                    })
            }
        } else {
            // The unfocused branch uses vipDescImgNor and loads it only through the listener call.
            val vipDescImgNor = vipGoodBean?.vipDescImgNor ?: ""
            if (TextUtils.isEmpty(vipDescImgNor)) {
                mBinding.privilegeIv.setActualImageResource(ViewHelper.errorImage)
            } else {
                ImageLoader.loadWithListener(
                    mBinding.privilegeIv,
                    vipGoodBean?.vipDescImgNor,
                    object : ImageListeners.ControllerListener {
                        override fun onAnimatedImageSet(
                            id: String?,
                            imageInfo: ImageInfo,
                            animatable: Animatable?
                        ) {
                            val height = imageInfo.height
                            val width = imageInfo.width
                            layoutParams.width = ResourceUtils.getDimensionPixelOffset(width)
                            layoutParams.height = ResourceUtils.getDimensionPixelOffset(height)
                            mBinding.privilegeIv.layoutParams = layoutParams
                        }

                        override fun onFinalImageSet(id: String?, obj: Any?) {
                        }

                        override fun onControllerFailure(id: String?, throwable: Throwable?) {
                        }
                    })
            }
        }
    }

    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initView()
    }

    /**
     * Inflates item_vip_2 with this view as parent and binds the result.
     */
    fun initView() {
        mBinding = ItemVip2Binding.bind(inflate(context, R.layout.item_vip_2, this))
        // Adds this bit to the paint's existing flag set.
        mBinding.originPrice.paint.flags = mBinding.originPrice.paint.flags or Paint.STRIKE_THRU_TEXT_FLAG
    }

    /**
     * Each field comes from the new bean; empty values hide the matching views rather than leaving
     * old content visible.
     */
    @SuppressLint("SetTextI18n")
    fun loadData(vipGoodBean: VipGoodBean) {
        bean = vipGoodBean
        mBinding.price.text = bean?.price
        // The price unit is shown only when price is non-empty; a null price clears the text and
        // hides the unit.
        ViewHelper.setVisibleOrGone(
            mBinding.priceUnit,
            !TextUtils.isEmpty(bean?.price)
        )
        // Only a non-null, non-empty original price is shown, with a yuan sign prefixed: "98"
        // becomes "¥98".
        if (bean?.originalPrice?.isNotEmpty() == true) {
            mBinding.originPrice.text = "¥" + bean?.originalPrice
            ViewHelper.setVisible(mBinding.originPrice)
        } else {
            ViewHelper.setGone(mBinding.originPrice)
        }
        mBinding.name.text = bean?.name
        mBinding.depict.text = bean?.desc

        // The tag loads resized to 200×86 design units, and ImageSizeAdjuster then sizes tagIv to
        // the image's reported dimensions. Without tag2 the view is hidden and its image is reset
        // so that a recycled row shows no stale tag.
        if (!TextUtils.isEmpty(vipGoodBean.tag2)) {
            val layoutParams = mBinding.tagIv.layoutParams
            ImageLoader.loadResizedWithListener(
                mBinding.tagIv,
                vipGoodBean.tag2,
                false,
                ResourceUtils.getDimensionPixelOffset(200),
                ResourceUtils.getDimensionPixelOffset(86),
                ImageSizeAdjuster(mBinding, layoutParams)
            )
            ViewHelper.setVisible(mBinding.tagIv)
        } else {
            ViewHelper.setGone(mBinding.tagIv)
            mBinding.tagIv.setActualImageResource(ViewHelper.errorImage)
        }
        // The new bean is passed directly because bean was just set to it.
        handleVipPrivilege(vipGoodBean)
        // With "A*9*B" the parts are A, 9 and B, and any parts after the third are ignored. "A*9"
        // gives only two parts, so split[2] throws; the catch logs the error and hides all four
        // discount views.
        try {
            if (!TextUtils.isEmpty(vipGoodBean.vipDiscount)) {
                // the discount text is split on "*" into title, price and unit
                val split = vipGoodBean.vipDiscount.split("*")
                mBinding.discountTitle.text = split[0]
                mBinding.discountPrice.text = split[1]
                mBinding.discountUnit.text = split[2]
                ViewHelper.setVisible(mBinding.discountTitle)
                ViewHelper.setVisible(mBinding.discountPrice)
                ViewHelper.setVisible(mBinding.discountUnit)
                ViewHelper.setVisible(mBinding.discount)
            } else {
                ViewHelper.setGone(mBinding.discountTitle)
                ViewHelper.setGone(mBinding.discountPrice)
                ViewHelper.setGone(mBinding.discountUnit)
                ViewHelper.setGone(mBinding.discount)
            }
        } catch (e: Exception) {
            XLog.e(e)
            ViewHelper.setGone(mBinding.discountTitle)
            ViewHelper.setGone(mBinding.discountPrice)
            ViewHelper.setGone(mBinding.discountUnit)
            ViewHelper.setGone(mBinding.discount)
        }

        // This always resets to the unfocused shape, even when the row is focused, and leaves
        // leftBottomBg untouched until the next focus change.
        mBinding.leftTopBg.background =
            ResourceUtils.getDrawableSafe(R.drawable.shape_vip_item_left_unfocus_radius_5)
    }

    /**
     * Applies the focus layout without taking focus. It skips the scale animation and the radius
     * 20 override, and the privilege image still follows hasFocus().
     */
    fun setSelect(gainFocus: Boolean) {
        changeViewState(gainFocus)
        handleVipPrivilege(bean)
    }
}
