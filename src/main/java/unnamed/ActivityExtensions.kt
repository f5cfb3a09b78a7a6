package unnamed

import android.app.Activity
import ru.fenroria.news.lib.core.CoreApp

/**
 * Extension function to get AuthComponent from any Activity
 */
fun Activity.authComponent(): AuthComponent {
    // Throws ClassCastException unless the application is a CoreApp whose provideAuthComponent returns
    // an AuthComponent.
    return (application as CoreApp).provideAuthComponent() as AuthComponent
}
