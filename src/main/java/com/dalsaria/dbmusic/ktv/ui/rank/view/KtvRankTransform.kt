/*
 * Arranges ViewPager2 pages along an arc by reading each page's distance from the centre, choosing
 * one of three unit-wide bands, and interpolating scale, alpha, rotation, vertical shift and
 * elevation between that band's endpoint values in the companion object. The rotation pivot sits
 * far to the left of every page, so the rotation swings pages around a point off to the side. The
 * endpoints are mutable companion state, so changing one affects every instance.
 */
package com.dalsaria.dbmusic.ktv.ui.rank.view

import android.os.Build
import android.view.View
import androidx.viewpager2.widget.ViewPager2
import app.core.utils.DensityUtils
import kotlin.math.abs

class KtvRankTransform : ViewPager2.PageTransformer {

    /**
     * Vertical shift per unit of position: at position 1 a page moves up by this amount, at -1
     * down by it, and at 3 by three times it.
     */
    private val translationYOffset = DensityUtils.dpToPx(600f).toFloat()
    private val pivotXOffset = DensityUtils.dpToPx(800f).toFloat()
    private val pivotYOffset = DensityUtils.dpToPx(300f).toFloat()

    /**
     * Endpoint values for distances 0 (center), 1 (near), 2 (mid) and 3 (far); each band
     * interpolates between two neighbouring sets.
     */
    companion object {
        var centerScale = 1f
        var nearScale = 0.94f
        var midScale = 0.9f
        var farScale = 0.82f

        var centerRotation = 0f
        var nearRotation = 10f
        var midRotation = 20f
        var farRotation = 30f

        var centerTranslationZ = 0f
        var nearTranslationZ = -1f
        var midTranslationZ = -2f
        var farTranslationZ = -3f

        var centerAlpha = 1f
        var nearAlpha = 0.6f
        var midAlpha = 0.2f
        var farAlpha = 0f
    }

    override fun transformPage(page: View, position: Float) {
        val absPosition = abs(position)

        var translationY = 0f
        var scale = 1f
        var alpha = 0f
        var translationZ = 0f
        var rotation = 0f

        when {
            // The settled page. Alpha is fixed to 1 here rather than taken from centerAlpha.
            absPosition == 0f -> {
                scale = centerScale
                alpha = 1f
                rotation = centerRotation
                translationZ = centerTranslationZ
                translationY = 0f
            }

            absPosition <= 1f -> {
                scale = lerp(centerScale, nearScale, absPosition)
                alpha = lerp(centerAlpha, nearAlpha, absPosition)
                // Pages right of centre (position > 0) rotate positively and shift upward; pages
                // on the left mirror both signs.
                rotation = lerp(centerRotation, nearRotation, absPosition) * if (position > 0) 1 else -1
                translationY = lerp(
                    0f,
                    translationYOffset,
                    absPosition
                ) * if (position > 0) -1 else 1
                translationZ = lerp(centerTranslationZ, nearTranslationZ, absPosition)
            }

            absPosition <= 2f -> {
                // For example, position -1.5 gives fraction 0.5, scale 0.92, alpha 0.4, rotation
                // -15 and a downward shift of 1.5 offsets.
                scale = lerp(nearScale, midScale, absPosition - 1f)
                alpha = lerp(nearAlpha, midAlpha, absPosition - 1f)
                rotation = lerp(nearRotation, midRotation, absPosition - 1f) * if (position > 0) 1 else -1
                translationY = lerp(
                    translationYOffset,
                    translationYOffset * 2,
                    absPosition - 1f
                ) * if (position > 0) -1 else 1
                translationZ = lerp(nearTranslationZ, midTranslationZ, absPosition - 1f)
            }

            absPosition <= 3f -> {
                scale = lerp(midScale, farScale, absPosition - 2f)
                alpha = lerp(midAlpha, farAlpha, absPosition - 2f)
                rotation = lerp(midRotation, farRotation, absPosition - 2f) * if (position > 0) 1 else -1
                translationY = lerp(
                    translationYOffset * 2,
                    translationYOffset * 3,
                    absPosition - 2f
                ) * if (position > 0) -1 else 1
                translationZ = lerp(midTranslationZ, farTranslationZ, absPosition - 2f)
            }

            else -> {
                // Beyond distance 3, scale stays 1 and alpha stays at its initial 0, so the page
                // is hidden.
                if (absPosition > 3f) {
                    translationY = 0f
                    translationZ = 0f
                } else {
                    // Only reached when position is NaN
                    translationY = 0f
                    translationZ = 0f
                    alpha = 1f
                }
                rotation = 0f
            }
        }

        // The negative pivotX puts the rotation centre to the left of the page's own bounds.
        page.pivotX = -pivotXOffset
        page.pivotY = pivotYOffset
        page.scaleX = scale
        page.scaleY = scale
        page.alpha = alpha
        page.translationY = translationY
        page.rotation = rotation
        // Elevation is applied only on Lollipop and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            page.translationZ = translationZ
        }
    }

    /**
     * Fraction 0 returns start and 1 returns end, with no clamping.
     */
    private fun lerp(start: Float, end: Float, fraction: Float): Float {
        return start + (end - start) * fraction
    }
}
