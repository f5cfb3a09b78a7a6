/*
 * Hands out the Realm that callers read and write, with an optional reset hook.
 */
package unnamed

import io.realm.Realm

interface RealmWrapper {
    fun getRealm(): Realm

    /**
     * Deletes the database and opens it anew, for a wrapper that can (after a failed read of its
     * file); the default keeps the realm as it is.
     */
    fun resetRealm() {}
}
