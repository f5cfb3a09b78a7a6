/*
 * A Realm-backed model holds an id and a list of stored comments. The public getter and setter go
 * through the proxy-interface accessors, which read and write the backing fields directly.
 */
package unnamed

import io.realm.RealmList

open class CommentRealmObject : PersistentModel, CommentListProxyInterface {
    private var id: Long = 0

    private var comments: RealmList<StoredComment>? = null

    init {
        // Only instances that are also ManagedObjectProxy inject their object context while being
        // constructed.
        if (this is ManagedObjectProxy) {
            injectObjectContext()
        }
    }

    fun getComments(): RealmList<StoredComment>? {
        return `realmGet$comments`()
    }

    fun setComments(value: RealmList<StoredComment>?) {
        assignComments(value)
    }

    override fun `realmGet$comments`(): RealmList<StoredComment>? {
        return comments
    }

    override fun assignComments(value: RealmList<StoredComment>?) {
        comments = value
    }

    override fun `realmGet$id`(): Long {
        return id
    }

    override fun `realmSet$id`(value: Long) {
        id = value
    }
}
