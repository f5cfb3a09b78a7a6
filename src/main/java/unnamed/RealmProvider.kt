/*
 * Opens the authorization Realm database and, if opening fails, deletes its files and opens a
 * fresh one; openRealm must run first because resetRealm uses the configuration it stores.
 */
package unnamed

import io.realm.Realm
import io.realm.RealmConfiguration
import ru.fenroria.news.lib.authorization.data.storage.AuthRealmModule

class RealmProvider : RealmWrapper {
    lateinit var realm: Realm
    lateinit var realmConfig: RealmConfiguration

    override fun openRealm(): Realm {
        try {
            // Schema version 2 with AuthRealmMigration upgrades older files, and only
            // AuthRealmModule's classes belong to this database.
            val config = RealmConfiguration.Builder().name("ngs.news.realm.authorization.db")
                .modules(AuthRealmModule()).schemaVersion(2).migration(AuthRealmMigration()).build()
            realmConfig = config
            realm = Realm.getInstance(realmConfig)
        } catch (e: Exception) {
            resetRealm()
        }

        return realm
    }

    /**
     * Deletes all stored data and reopens; any error is swallowed, which leaves realm unchanged.
     */
    override fun resetRealm() {
        try {
            Realm.deleteRealm(realmConfig)
            realm = Realm.getInstance(realmConfig)
        } catch (e: Exception) {
            return
        }
    }

    companion object
}
