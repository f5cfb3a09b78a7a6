/*
 * Realm entity storing company links, legal info and a timestamp; cascadeDelete removes the linked
 * item objects first, then this object, so no orphaned items remain.
 */
package ru.fenroria.news.lib.profile.data.storage.entity

import io.realm.RealmList
import io.realm.RealmObject

import ru.fenroria.news.lib.config.data.storage.entities.CascadeDeletable

open class CompanyDataStoredObject(var data: RealmList<DataItemStoredObject>? = null,
                              var legalInfo: String? = null,
                              var timeStamp: Long = 0) : RealmObject(), CascadeDeletable {

    override fun cascadeDelete() {
        data?.deleteAllFromRealm()
        deleteFromRealm()
    }
}
