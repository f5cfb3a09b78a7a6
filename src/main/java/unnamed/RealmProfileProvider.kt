/*
 * Opens the profile Realm by a fixed file name with the profile module at schema version 0,
 * deleting the file when a migration would be needed; close does nothing.
 */
package unnamed

import io.realm.Realm
import io.realm.RealmConfiguration
import ru.fenroria.news.lib.profile.data.storage.ProfileRealmModule

class RealmProfileProvider : RealmWrapper {

    override fun getRealm(): Realm {
        return Realm.getInstance(
            RealmConfiguration.Builder()
                .name("ngs.news.realm.profile.db")
                .modules(ProfileRealmModule())
                .schemaVersion(0L)
                .deleteRealmIfMigrationNeeded()
                .build())
    }

    fun close() {}

    companion object {
    }
}
