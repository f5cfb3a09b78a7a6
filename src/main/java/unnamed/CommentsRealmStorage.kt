package unnamed

import io.realm.e0

import java.io.File

class CommentsRealmStorage(
    private val realmWrapper: RealmWrapper,
    private val commentsStorage: CommentsController
) : CacheCleaner {
    override fun deleteRealm() {
        e0.u(realmWrapper.getRealm().P())
    }

    override fun clearComments() {
        commentsStorage.clearCache()
    }

    override fun getRealmFileSize(): Long {
        return try {
            File(realmWrapper.getRealm().path).length()
        } catch (e: Exception) {
            realmWrapper.resetRealm()
            0L
        }
    }
}
