/*
 * Helpers that delete the objects of a Realm list, cascading into those that are CascadeDeletable.
 */
package ru.fenroria.news.lib.config.data.storage.entities

import io.realm.RealmList
import io.realm.RealmObject

object RealmCascadeUtils {
    /**
     * Deletes every object of the list, each with what it holds when it is CascadeDeletable.
     */
    fun <T : RealmObject> deleteList(list: RealmList<T>) {
        // Walks a copy, because deleting an object also removes it from the live RealmList, which
        // would shift the items still to be visited.
        for (item in ArrayList(list)) {
            if (item is CascadeDeletable) item.cascadeDelete() else item.deleteFromRealm()
        }
        // Empties the list of whatever the deletions left in it.
        list.clear()
    }
}
