/*
 * Realm entity for a searched path, holding a regex, an operation id and its parameter objects,
 * with cascading deletion of those parameters.
 */
package ru.fenroria.news.lib.config.data.storage.entities

import io.realm.RealmList
import io.realm.RealmObject

/**
 * Путь, на котором производится поиск
 */
open class RegexItemStoredObject (
    var regex: String? = null,
    var operationId: String? = null,
    var parameters: RealmList<RegexParameterStoredObject>? = null
) : RealmObject(), CascadeDeletable {
    override fun cascadeDelete() {
        // Parameters go first because once deleteFromRealm() runs this object is invalid and its
        // list can no longer be read.
        parameters?.let { RealmCascadeUtils.deleteList(it) }
        deleteFromRealm()
    }
}
