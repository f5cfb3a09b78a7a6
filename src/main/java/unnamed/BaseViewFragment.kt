/*
 * Base for Moxy MVP fragments. Subclasses supply only a layout resource. Actions posted through
 * postViewAction run on the main thread until the view is destroyed, when every pending one is
 * dropped.
 */
package unnamed

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import moxy.MvpAppCompatFragment

abstract class BaseViewFragment : MvpAppCompatFragment() {

    abstract val layoutRes: Int
    /**
     * Bound to the main looper, so posted actions run on the UI thread whichever thread posts
     * them.
     */
    private val handler = Handler(Looper.getMainLooper())

    override fun onCreateAnimation(
        transit: Int,
        enter: Boolean,
        nextAnim: Int
    ): Animation? {
        return loadAnimation(nextAnim, context, view)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(layoutRes, container, false)
    }

    protected fun postViewAction(action: () -> Unit) {
        handler.post { action() }
    }

    protected fun postViewAction(delayMillis: Long, action: () -> Unit) {
        handler.postDelayed({ action() }, delayMillis)
    }

    override fun onDestroyView() {
        // A null token removes every pending callback and message. Doing this before super keeps
        // posted actions from touching a destroyed view.
        handler.removeCallbacksAndMessages(null)
        super.onDestroyView()
    }

}
