/*
 * Opens the comments Realm database, and wipes and reopens it when opening fails. Each getRealm
 * call rebuilds realmConfig before opening, and resetRealm deletes and reopens using that
 * configuration.
 */
package unnamed

import io.realm.Realm
import io.realm.RealmConfiguration
import ru.fenroria.news.lib.comments.data.storage.CommentsRealmModule

class CommentsRealmProvider : RealmWrapper {

    lateinit var realmConfig: RealmConfiguration
    private lateinit var realm: Realm

    override fun getRealm(): Realm {
        try {
            // Schema mismatches discard stored comments instead of migrating, because the builder
            // deletes the realm whenever a migration is needed.
            realmConfig = RealmConfiguration.Builder()
                    .name("ngs.news.realm.comments.db")
                    .modules(CommentsRealmModule())
                    .schemaVersion(0)
                    .deleteRealmIfMigrationNeeded()
                    .build()
            realm = Realm.getInstance(realmConfig)
        } catch (ignored: Exception) {
            // A failed open falls back to deleting the database file and opening it fresh.
            resetRealm()
        }

        return realm
    }

    override fun resetRealm() {
        try {
            Realm.deleteRealm(realmConfig)
            realm = Realm.getInstance(realmConfig)
        } catch (ignored: Exception) {

        }
    }

    companion object

}
