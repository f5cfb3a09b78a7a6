/*
 * Gets the comments component from the application, which must be a CoreApp.
 */
package unnamed

import android.app.Activity
import ru.fenroria.news.lib.core.CoreApp

val Activity.commentsComponent : CommentsComponent
    get() {
        return (application as CoreApp).provideCommentsComponent() as CommentsComponent
    }
