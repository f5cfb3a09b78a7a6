/*
 * Gets the component holder from the Activity's application, which must be CoreApp.
 */
package unnamed

import android.app.Activity
import ru.fenroria.news.lib.core.CoreApp
import unnamed.ComponentHolder as ExchangeComponent

fun Activity.getExchangeComponent() = (application as CoreApp).provideComponentHolder() as ExchangeComponent
