package ru.fenroria.news.lib.news.data.storage.entities.details

import io.realm.RealmList
import io.realm.RealmObject

/**
 * The theme of a supercover and its records.
 */
open class SupercoverThemeStoredObject(
    var id: Long = 0,
    var link: String? = null,
    var title: String? = null,
    var records: RealmList<SupercoverRecordStoredObject> = RealmList()
) : RealmObject()
