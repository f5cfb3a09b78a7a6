/*
 * Reaches the profile graph through the Application, cast to CoreApp; a null activity gives null.
 */
package unnamed

import android.app.Activity
import ru.fenroria.news.lib.core.CoreApp

/**
 * Finds the profile graph for the profile screens: the one that the app of [activity] keeps.
 */
object ProfileComponentProvider {
    /**
     * Both casts throw ClassCastException when the types do not match.
     */
    fun getComponent(activity: Activity?): DetailComponent? =
        activity?.let { (it.application as CoreApp).provideDetailComponent() as DetailComponent }
}
