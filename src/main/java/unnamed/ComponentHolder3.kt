/*
 * Reaches the news graph through the activity's application, which must be a CoreApp whose
 * provideNewsComponent returns a NewsComponent2; otherwise a cast throws ClassCastException.
 */
package unnamed

import android.app.Activity
import ru.fenroria.news.lib.core.CoreApp

/**
 * Finds the news graph for the news screens: the one that the application keeps.
 */
object ComponentHolder3 {
    fun component(activity: Activity): NewsComponent2 =
        (activity.application as CoreApp).provideNewsComponent() as NewsComponent2
}
