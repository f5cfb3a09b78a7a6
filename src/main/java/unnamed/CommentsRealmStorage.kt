/*
 * Lets a cache cleaner manage the comments Realm: close compacts the Realm file using its
 * configuration, flush clears the comments cache, and sizeBytes reports the file's length.
 */
package unnamed

import io.realm.Realm

import java.io.File

class CommentsRealmStorage(
    private val realmWrapper: RealmWrapper,
    private val commentsStorage: CommentsController
) : CacheCleaner {
    override fun close() {
        val configuration = realmWrapper.getRealm().use { it.configuration }
        Realm.compactRealm(configuration)
    }

    override fun flush() {
        commentsStorage.clearCache()
    }

    override fun sizeBytes(): Long {
        return try {
            File(realmWrapper.getRealm().path).length()
        } catch (e: Exception) {
            // If getting the Realm or measuring its file throws, the Realm is reset and the size
            // is reported as zero.
            realmWrapper.resetRealm()
            0L
        }
    }
}
