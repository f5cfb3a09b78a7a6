package unnamed

import io.realm.Realm
import java.io.File

/**
 * The comments' share of the app's cache: the comments realm file and the pages kept in memory.
 */
class CommentsCacheCleaner(
    private val realmWrapper: RealmWrapper,
    private val commentsStorage: CommentsController
) : CacheCleaner {

    override fun close() {
        Realm.compactRealm(realmWrapper.getRealm().use { it.configuration })
    }

    /** Drops the kept pages and the cached comments. */
    override fun flush() {
        commentsStorage.clearCache()
    }

    override fun sizeBytes(): Long = realmWrapper.getRealm().use { File(it.path).length() }
}
