/*
 * Stores the menu with its rubrics, themes and hot news, and the time it was loaded. cascadeDelete
 * removes the lists' items through RealmCascadeUtils and the hot news, then the menu itself, and
 * must run in a write transaction.
 */
package ru.fenroria.news.lib.news.data.storage.entities.menu

import io.realm.RealmList
import io.realm.RealmObject
import ru.fenroria.news.lib.config.data.storage.entities.CascadeDeletable
import ru.fenroria.news.lib.config.data.storage.entities.RealmCascadeUtils

/**
 * The stored menu: rubrics, themes, the last hot news and when it was loaded.
 */
open class MenuStoredObject(
    var rubrics: RealmList<RubricStoredObject>? = null,
    var themes: RealmList<ThemeStoredObject>? = null,
    var hotNew: HotNewStoreObject? = null,
    var timeStamp: Long = 0
) : RealmObject(), CascadeDeletable {

    override fun cascadeDelete() {
        rubrics?.let { RealmCascadeUtils.deleteList(it) }
        themes?.let { RealmCascadeUtils.deleteList(it) }
        hotNew?.deleteFromRealm()
        // The menu goes last, since its lists cannot be read once it is deleted.
        deleteFromRealm()
    }
}
