/*
 * Loads view animations by resource id and uses the none animation when the id is 0 or when the
 * app is a CoreApp with animations disabled. While an animation runs, the target view draws on a
 * hardware layer, and a listener set here resets it to no layer once the animation ends.
 */
package unnamed

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import ru.fenroria.news.lib.core.CoreApp
import ru.fenroria.news.lib.core.R

// Returns an empty animation when the app has animations turned off.
fun loadAnimation(animationId: Int, context: Context?, animatedView: View?): Animation {
    // Throws on a null context. An application that is not a CoreApp gives null here and counts as
    // animations enabled.
    val coreApp = context!!.applicationContext as? CoreApp

    return if (coreApp == null || coreApp.isAnimationEnabled()) {
        loadAnimationWithLayer(animationId, context, animatedView)
    } else {
        AnimationUtils.loadAnimation(context, R.anim.none)
    }
}

fun loadAnimationWithLayer(animationId: Int, context: Context?, animatedView: View?): Animation {
    val anim = if (animationId != 0) {
        AnimationUtils.loadAnimation(context, animationId)
    } else {
        AnimationUtils.loadAnimation(context, R.anim.none)
    }
    animatedView?.setLayerType(View.LAYER_TYPE_HARDWARE, null)
    // This replaces any listener already set. A caller that sets its own listener afterwards
    // removes this one, and the view keeps its hardware layer.
    anim.setAnimationListener(object : Animation.AnimationListener {

        private fun clearLayerType(view: View?) {
            view?.setLayerType(View.LAYER_TYPE_NONE, null)
        }

        override fun onAnimationStart(animation: Animation) {}

        override fun onAnimationEnd(animation: Animation) {
            Handler(Looper.getMainLooper()).post {
                clearLayerType(animatedView)
            }
        }

        override fun onAnimationRepeat(animation: Animation) {}
    })
    return anim
}
