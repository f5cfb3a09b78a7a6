/*
 * Returns the view at a given position for the shared transition.
 */
package unnamed

import android.view.View

/**
 * A block that shows photos gives the view of one of them, for the shared transition into the
 * gallery.
 */
interface TransitionViewProvider {
    fun getTransitionView(position: Int): View
}
