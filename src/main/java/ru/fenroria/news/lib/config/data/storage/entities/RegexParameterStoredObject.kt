/*
 * Realm entity for one named regex group, holding a default value and a key/value map stored as
 * ParamMapItem rows. getParamsMap and setParamsMap convert between that list and a plain Map.
 */
package ru.fenroria.news.lib.config.data.storage.entities

import io.realm.RealmList
import io.realm.RealmObject
import java.util.Collections
import java.util.HashMap

open class RegexParameterStoredObject (
    var groupName: String? = null,
    var defaultValue: String? = null,
    var map: RealmList<ParamMapItem>? = null
): RealmObject(), CascadeDeletable {
    override fun cascadeDelete() {
        // The items are removed before the owner, since the list cannot be read after this object
        // is deleted.
        map?.deleteAllFromRealm()
        deleteFromRealm()
    }

    fun getParamsMap():Map<String,String>{
        // Returns an immutable empty map for a null or empty list; if keys repeat, the later item
        // wins.
        return if (map.isNullOrEmpty()) Collections.emptyMap() else
            map!!.associateTo(HashMap(), { Pair(it.key, it.value) })
    }

    fun setParamsMap(map: Map<String, String>){
        // Builds a new list with one ParamMapItem per entry, so {"a":"1"} becomes a single item
        // with key "a" and value "1".
        this.map = RealmList<ParamMapItem>().apply {
            map.forEach {
                add(ParamMapItem(it.key, it.value))
            }
        }
    }

}
