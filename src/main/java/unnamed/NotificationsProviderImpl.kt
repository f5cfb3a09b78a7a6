/*
 * The remote-config value is read inside fromCallable, so each subscription parses the value held
 * at that moment rather than one fixed when the Single was built.
 */
package unnamed

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import io.reactivex.Single
import ru.fenroria.news.lib.profile.utils.parseItems

/**
 * The notifications from the app's remote settings (key `notifications`, a JSON list); none when
 * the value is missing or unreadable.
 */
class NotificationsProviderImpl : NotificationsProvider {
    override fun items(): Single<List<ProfileItem>> =
        Single.fromCallable { parseItems(FirebaseRemoteConfig.getInstance().getString(NOTIFICATIONS_KEY)) }

    companion object {
        const val NOTIFICATIONS_KEY = "notifications"
    }
}
