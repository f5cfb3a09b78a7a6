package unnamed

import android.view.animation.Interpolator

/**
 * The pace of a page turned by a fake drag: slow at both ends, quick in the middle.
 */
class DragInterpolator : Interpolator {
    override fun getInterpolation(input: Float): Float =
        (Math.cos((input + 1) * Math.PI) / 2.0).toFloat() + 0.5f
}
