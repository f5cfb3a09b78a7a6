package unnamed

import android.app.Activity
import ru.fenroria.news.NuevoApp

/**
 * Finds the push graph, which injects the bottom bar activity.
 */
object DiProvider {
    fun of(activity: Activity): PushComponent =
        (activity.application as NuevoApp).providePushComponent() as PushComponent
}
