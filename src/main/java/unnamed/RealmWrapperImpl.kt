/*
 * Opens a realm on each getRealm call and keeps the interface's no-op reset.
 */
package unnamed

import io.realm.Realm
import io.realm.RealmConfiguration

/**
 * Opens the default realm (the configuration that Realm.init sets up at the app's start).
 */
class RealmWrapperImpl : RealmWrapper {
    override fun getRealm(): Realm = Realm.getInstance(RealmConfiguration.Builder().build())
}
