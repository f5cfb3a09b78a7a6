package unnamed

import io.realm.e0
import java.io.File

/**
 * Очистка файлов реалма
 **/
class RealmFileStorage(private val realmWrapper: RealmWrapper) : CacheCleaner {
    /**
     * Deletes the realm files through the realm's configuration instead of a plain path.
     */
    override fun deleteRealm() {
        e0.u(realmWrapper.realm.P())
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
