/*
 * Resizes the binding's tagIv once the loader reports an animated image's info, passing both
 * dimensions through ResourceUtils.getDimensionPixelOffset before writing them into the params.
 * The final-image and failure callbacks are empty, so those events leave the view's size as it
 * was.
 */
package com.dalsaria.dbmusic.model.vip.view

import android.graphics.drawable.Animatable
import android.view.ViewGroup
import com.dalsaria.dbmusic.databinding.ItemVip2Binding
import app.image.util.ImageListeners
import app.ui.anim.ResourceUtils
import com.facebook.imagepipeline.image.ImageInfo

/**
 * Sizes tagIv to the loaded tag image. The given params object is mutated and set back on
 * the view.
 */
class ImageSizeAdjuster(
    private val binding: ItemVip2Binding,
    private val params: ViewGroup.LayoutParams
) : ImageListeners.ControllerListener {
    override fun onAnimatedImageSet(
        id: String?,
        imageInfo: ImageInfo,
        animatable: Animatable?
    ) {
        val height = imageInfo.height
        val width = imageInfo.width
        this.params.width = ResourceUtils.getDimensionPixelOffset(width)
        this.params.height = ResourceUtils.getDimensionPixelOffset(height)
        // Assigning the params back is what makes the view lay out again with the new size.
        binding.tagIv.layoutParams = this.params
    }

    override fun onFinalImageSet(id: String?, obj: Any?) {}

    override fun onControllerFailure(id: String?, throwable: Throwable?) {}
}
