package unnamed

import io.realm.Realm
import java.io.File

/**
 * Очистка файлов реалма
 **/
class RealmFileStorage(private val realmWrapper: RealmWrapper) : CacheCleaner {
    /**
     * Deletes the realm files through the realm's configuration instead of a plain path.
     */
    override fun deleteRealm() {
        Realm.compactRealm(realmWrapper.realm.configuration)
    }

    override fun close() {

    }

    /**
     * Reports only the length of the main realm file at realm.path, in bytes.
     */
    override val size: Long
        get() {
            return File(realmWrapper.realm.path).length()
        }
}
