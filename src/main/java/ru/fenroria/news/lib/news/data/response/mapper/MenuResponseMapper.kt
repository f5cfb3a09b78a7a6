/*
 * Copies the loaded menu answer field by field into Realm storage objects, one list each for
 * rubrics and themes.
 */
package ru.fenroria.news.lib.news.data.response.mapper

import io.realm.RealmList
import ru.fenroria.news.lib.news.data.response.MenuResponse
import ru.fenroria.news.lib.news.data.storage.entities.menu.MenuStoredObject
import ru.fenroria.news.lib.news.data.storage.entities.menu.RubricStoredObject
import ru.fenroria.news.lib.news.data.storage.entities.menu.ThemeStoredObject

/**
 * The menu to store, stamped with the time it was loaded; a missing section gives an empty list.
 */
fun MenuResponse.parse(): MenuStoredObject {
    val rubricList = RealmList<RubricStoredObject>()
    // With no rubrics, or with no data in them, the list stays empty rather than null.
    rubrics?.data?.forEach { rubricList.add(RubricStoredObject(it.id, it.path, it.title, it.url)) }
    val themeList = RealmList<ThemeStoredObject>()
    // A theme keeps only its image's url, or null when it has no image.
    themes?.data?.forEach { themeList.add(ThemeStoredObject(it.title, it.status, it.link, it.image?.url)) }
    // The third field is left null by this mapper; the last is the load time in milliseconds.
    return MenuStoredObject(rubricList, themeList, null, System.currentTimeMillis())
}
