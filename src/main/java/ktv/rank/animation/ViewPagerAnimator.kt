/*
 * These functions tilt the pages one and two positions on either side of a ViewPager2's current
 * page. expand turns them to ±10° and ±20°, and shrink turns them to ±4° and ±8°. Each rotation
 * starts from the view's present angle, so switching between the two mid-way causes no jump. The
 * two top-level fields are shared by every ViewPager2, and each function cancels the other's
 * running set so both never drive the same rotations at once.
 */
package ktv.rank.animation

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

var expandAnimator: AnimatorSet? = null
var shrinkAnimator: AnimatorSet? = null

// Tilts the two pages on each side of the current one outwards
fun ViewPager2.expand(duration: Long = 300L) {
    // This relies on the RecyclerView being the pager's first child; any other type of child
    // throws ClassCastException.
    val rv = getChildAt(0) as RecyclerView

    // The result is null for positions that are not laid out or fall outside the adapter, such as
    // -1 when currentItem is 0, so those pages are skipped.
    val prevView = rv.findViewHolderForAdapterPosition(currentItem - 1)?.itemView
    val prevViewAnim = prevView?.let { ObjectAnimator.ofFloat(it, "rotation", it.rotation, -10f) }

    val nextView = rv.findViewHolderForAdapterPosition(currentItem + 1)?.itemView
    val nextViewAnim = nextView?.let { ObjectAnimator.ofFloat(it, "rotation", it.rotation, 10f) }

    val prevView2 = rv.findViewHolderForAdapterPosition(currentItem - 2)?.itemView
    val prevViewAnim2 = prevView2?.let { ObjectAnimator.ofFloat(it, "rotation", it.rotation, -20f) }

    val nextView2 = rv.findViewHolderForAdapterPosition(currentItem + 2)?.itemView
    val nextViewAnim2 = nextView2?.let { ObjectAnimator.ofFloat(it, "rotation", it.rotation, 20f) }

    // If no neighbouring page is attached, no set is built, nothing starts, and expandAnimator
    // keeps its previous value.
    listOfNotNull(prevViewAnim, nextViewAnim, prevViewAnim2, nextViewAnim2).takeIf {
        it.isNotEmpty()
    }
        ?.let {
            AnimatorSet().apply {
                interpolator = FastOutSlowInInterpolator()
                this.duration = duration
                // For example, a neighbour halfway through shrink's turn from 10° to 4° is
                // cancelled here, and then expand turns it from its current angle back to 10°.
                if (shrinkAnimator?.isRunning == true) {
                    shrinkAnimator?.cancel()
                }
                playTogether(it)

                expandAnimator = this
            }
        }?.start()
}

// Tilts the two pages on each side of the current one back to a small angle
fun ViewPager2.shrink(duration: Long = 300L) {
    val rv = getChildAt(0) as RecyclerView

    val prevView = rv.findViewHolderForAdapterPosition(currentItem - 1)?.itemView
    val prevViewAnim = prevView?.let { ObjectAnimator.ofFloat(it, "rotation", it.rotation, -4f) }

    val nextView = rv.findViewHolderForAdapterPosition(currentItem + 1)?.itemView
    val nextViewAnim = nextView?.let { ObjectAnimator.ofFloat(it, "rotation", it.rotation, 4f) }

    val prevView2 = rv.findViewHolderForAdapterPosition(currentItem - 2)?.itemView
    val prevViewAnim2 = prevView2?.let { ObjectAnimator.ofFloat(it, "rotation", it.rotation, -8f) }

    val nextView2 = rv.findViewHolderForAdapterPosition(currentItem + 2)?.itemView
    val nextViewAnim2 = nextView2?.let { ObjectAnimator.ofFloat(it, "rotation", it.rotation, 8f) }

    listOfNotNull(prevViewAnim, nextViewAnim, prevViewAnim2, nextViewAnim2).takeIf {
        it.isNotEmpty()
    }?.let {
        AnimatorSet().apply {
            interpolator = FastOutSlowInInterpolator()
            this.duration = duration
            if (expandAnimator?.isRunning == true) {
                expandAnimator?.cancel()
            }

            this.playTogether(it)

            shrinkAnimator = this
        }
    }?.start()
}
