package unnamed

import io.realm.e0
import io.realm.k0
import ru.fenroria.news.lib.comments.data.storage.CommentsRealmModule

/**
 * Opens the comments database and recreates it when opening fails.
 */
class CommentsRealmProvider : RealmWrapper {

    lateinit var realmConfig: k0
    lateinit var realm: e0

    override fun openRealm(): e0 {
        try {
            // Builds the configuration for the comments database file, schema version 0, from
            // CommentsRealmModule only.
            realmConfig = k0.a()
                    .h("ngs.news.realm.comments.db")
                    .g(CommentsRealmModule())
                    .i(0)
                    .d()
                    .b()
            realm = e0.J0(realmConfig)
        } catch (ignored: Exception) {
            resetRealm()
        }

        // If resetRealm also failed, realm may be uninitialized and this throws.
        return realm
    }

    override fun resetRealm() {
        try {
            // Deletes the database files for this configuration before reopening, so stored
            // comments are lost.
            e0.w(realmConfig)
            realm = e0.J0(realmConfig)
        } catch (ignored: Exception) {

        }
    }

    companion object

}
