package unnamed

import android.app.Activity
import ru.fenroria.news.lib.core.CoreApp

/**
 * Extension function to get AuthComponent from any Activity
 */
fun Activity.authComponent(): AuthComponent {
    // Throws ClassCastException unless the application is a CoreApp whose provideComponent returns
    // an AuthComponent.
    return (application as CoreApp).provideComponent() as AuthComponent
}
