/*
 * Rotates ViewPager2 pages about their vertical axis like cube faces: pages more than one step
 * away sit at 90 degrees, while nearer pages turn by an eased angle of their offset, left pages
 * negatively around the given pivot, right pages positively around their left edge.
 */
package unnamed

import android.animation.TimeInterpolator
import android.view.View
import androidx.viewpager2.widget.ViewPager2
import kotlin.math.pow

class CubePageTransformer(
  private val pivot: Float
) : ViewPager2.PageTransformer {

  override fun transformPage(view: View, position: Float) {
    view.pivotY = (view.height / 2).toFloat()
    when {
      position < -1 -> {
        view.pivotX = 0f //left
        view.rotationY = 90f
      }

      position <= 0 -> {
        // [-1,0]
        view.pivotX = pivot
        view.rotationY = -cubeInterpolator.getInterpolation(-position)
      }

      position <= 1 -> {
        // (0,1]
        view.pivotX = 0f
        view.rotationY = cubeInterpolator.getInterpolation(
          position
        )
      }

      else -> { // (1,+Infinity]
        view.pivotX = 0f //left
        view.rotationY = 90f
      }
    }
  }

  companion object {

    /**
     * Maps 0..1 to 0..90 degrees: below 0.7 it is linear (0.5 gives about 15.4), above it quartic
     * (1 gives 90); both give about 21.6 at 0.7.
     */
    private val cubeInterpolator = TimeInterpolator { input ->
      var gradientValue: Float
      gradientValue = if (input < 0.7) {
        // straight gradient
        input * 0.7.pow(3.0).toFloat()
      } else {
        // more edgy one
        input.toDouble().pow(4.0).toFloat()
      }
      gradientValue * 90f
    }
  }
}
