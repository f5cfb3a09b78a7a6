/*
 * Lets a Realm-backed news cache act as a CacheCleaner: size is the Realm file length, and flush
 * empties NewsStorage.
 */
package unnamed

import io.realm.Realm
import java.io.File

class NewsCacheCleaner(private val realmWrapper: RealmWrapper, private val newsStorage: NewsStorage) : CacheCleaner {

    override fun close() {
        // use closes this Realm before compaction runs.
        Realm.compactRealm(realmWrapper.getRealm().use { it.configuration })
    }

    override fun sizeBytes(): Long {
        return File(realmWrapper.getRealm().path).length()
    }

    override fun flush() {
        newsStorage.clear()
    }
}
