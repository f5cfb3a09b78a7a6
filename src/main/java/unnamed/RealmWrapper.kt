package unnamed

import io.realm.Realm

interface RealmWrapper {
    fun getRealm(): Realm
}
