/*
 * Realm-backed cache cleaner: close compacts using a configuration read from an instance closed
 * first; sizeBytes returns the file length.
 */
package unnamed

import io.realm.Realm
import java.io.File

class RealmCacheCleaner(
    private val realmWrapper: RealmWrapper,
    private val weatherStorage: EntityDao
) : CacheCleaner {

    override fun close() {
        Realm.compactRealm(realmWrapper.getRealm().use { it.configuration })
    }

    override fun flush() {

    }

    override fun sizeBytes(): Long {
        return File(realmWrapper.getRealm().path).length()
    }
}
