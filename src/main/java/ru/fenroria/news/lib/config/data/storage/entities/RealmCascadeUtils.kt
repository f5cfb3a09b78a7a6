package ru.fenroria.news.lib.config.data.storage.entities

import io.realm.RealmList

object RealmCascadeUtils {
    /**
     * Deletes every item of the list with what it owns, walking a copy so that the deletes don't
     * change what is walked, then empties the list.
     */
    fun <T : CascadeDeletable> deleteList(list: RealmList<T>) {
        list.toList().forEach { it.cascadeDelete() }
        list.clear()
    }
}
