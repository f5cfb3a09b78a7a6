/*
 * Treats a Realm database file as a cache: closing compacts it, and the size is the file's length
 * in bytes.
 */
package unnamed

import io.realm.Realm
import java.io.File

class RealmFile(private val realmWrapper: RealmWrapper) : CacheCleaner
{
    override fun close()
    {
        val realm = realmWrapper.getRealm()
        // Read before closing, because compaction runs with the configuration after the instance
        // is closed.
        val configuration = realm.configuration
        realm.close()
        Realm.compactRealm(configuration)
    }

    override fun flush() = Unit

    override fun sizeBytes(): Long = File(realmWrapper.getRealm().path).length()
}
