/*
 * A two-child view switcher that slides in a new drawable using the up_in and up_out animations.
 * It sets the resource on the hidden child and flips to it, so the two children alternate in front
 * on each call.
 */
package com.dalsaria.dbmusic.business.widget

import android.content.Context
import android.util.AttributeSet
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.ViewSwitcher
import com.dalsaria.dblog.XLog
import com.dalsaria.dbmusic.business.ui.R

class ImageSwitcherY : ViewSwitcher {
    constructor(context: Context?) : super(context) {
        XLog.i("TranslationYImageSwitcher")
        inAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.up_in)
        outAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.up_out)
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        XLog.i("TranslationYImageSwitcher")
        inAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.up_in)
        outAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.up_out)
    }

    /**
     * bitmapRes is passed to setImageResource, so it must be a drawable resource id. When the
     * current view is neither child, nothing changes.
     */
    fun setImageBitmap(bitmapRes: Int) {
        val itemView = currentView
        if (itemView == this.getChildAt(0)) {
            val image = this.getChildAt(1)
            // A hidden child that is not an ImageView is still switched to, without a new image.
            if (image is ImageView) {
                image.setImageResource(bitmapRes)
            }
            this.showNext()
        } else if (itemView == this.getChildAt(1)) {
            val image = this.getChildAt(0)
            if (image is ImageView) {
                image.setImageResource(bitmapRes)
            }
            this.showPrevious()
        }
    }
}
