/*
 * Closes and compacts the Realm file and reports its size on disk.
 */
package unnamed

import io.realm.Realm
import java.io.File

/**
 * Очистка файлов реалма
 **/
class RealmFileStorage(private val realmWrapper: RealmWrapper) : CacheCleaner {
    override fun close() {
        val realm = realmWrapper.getRealm()
        // Configuration is saved before close so compactRealm can still find the file afterwards.
        val configuration = realm.configuration
        realm.close()
        Realm.compactRealm(configuration)
    }

    override fun flush() {

    }

    override fun sizeBytes(): Long {
        return realmWrapper.getRealm().use { File(it.path).length() }
    }
}
