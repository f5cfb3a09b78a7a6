/*
 * Reaches the weather graph through the application, which must be a CoreApp whose main component
 * is an InjectionComponent.
 */
package unnamed

import android.app.Activity
import ru.fenroria.news.lib.core.CoreApp

/**
 * The weather screens' lookup of the weather graph that the application holds.
 */
object InjectionHelper {
    /**
     * Any other application or component type makes the cast throw ClassCastException.
     */
    fun getComponent(activity: Activity): InjectionComponent =
        (activity.application as CoreApp).provideMainComponent() as InjectionComponent
}
