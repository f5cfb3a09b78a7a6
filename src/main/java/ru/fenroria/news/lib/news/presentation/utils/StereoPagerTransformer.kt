/*
 * Turns ViewPager2 pages about their vertical axis as they scroll. Each page hinges on the edge
 * facing the centred page. Its angle is an eased function of its distance from the centre, up to
 * 90 degrees at one full page away.
 */
package ru.fenroria.news.lib.news.presentation.utils

import android.animation.TimeInterpolator
import android.view.View
import androidx.viewpager2.widget.ViewPager2
import kotlin.math.pow

class StereoPagerTransformer(private val pageWidth: Float) : ViewPager2.PageTransformer {

    companion object {
        /**
         * A rotation of 90 degrees turns a page edge-on, which is the state used for every page
         * further than one width away.
         */
        private const val MAX_ROTATE_Y = 90f

        // Linear below 0.7, quartic above it, scaled to the maximum rotation
        private val sInterpolator = TimeInterpolator { input ->
            MAX_ROTATE_Y * if (input.toDouble() < 0.7) input * 0.7.pow(
                3.0
            )
                .toFloat() else input.toDouble().pow(4.0).toFloat()
        }
    }

    override fun transformPage(view: View, position: Float) {
        // The hinge is always vertically centred; shr 1 halves the height, so 101px gives a pivot
        // of 50.
        view.pivotY = (view.height shr 1).toFloat()

        when {
            // A page more than one width to the left keeps the full angle about its left edge.
            position < -1 -> {
                view.pivotX = 0f
                view.rotationY = MAX_ROTATE_Y
            }
            // A page left of centre hinges on its right edge; pageWidth is used rather than the
            // view's own width, and at position 0 the angle is 0, so the centred page lies flat.
            position <= 0 -> {
                view.pivotX = pageWidth
                view.rotationY = -sInterpolator.getInterpolation(-position)
            }
            position <= 1 -> {
                view.pivotX = 0f
                // Position 0.5 gives 90 × 0.5 × 0.343 ≈ 15.4 degrees; at 0.7 the linear and
                // quartic branches both give about 21.6, so the turn has no jump.
                view.rotationY = sInterpolator.getInterpolation(position)
            }
            else -> {
                view.pivotX = 0f
                view.rotationY = MAX_ROTATE_Y
            }
        }
    }
}
