/*
 * Realm entity recording a notification's id and read flag; the companion constants give these
 * field names as strings for lookups by field.
 */
package ru.fenroria.news.lib.profile.data.storage.entity

import io.realm.RealmObject

import ru.fenroria.news.lib.config.data.storage.entities.CascadeDeletable

open class NotificationStoredObject(var id: Long? = null,
                                    var isRead: Boolean? = null) : RealmObject(), CascadeDeletable {

    override fun cascadeDelete() {
        // Nothing is linked from this object, so deleting it alone is enough.
        deleteFromRealm()
    }

    companion object {
        const val NOTIFICATION_ID = "id"
        const val IS_READ = "isRead"
    }
}
