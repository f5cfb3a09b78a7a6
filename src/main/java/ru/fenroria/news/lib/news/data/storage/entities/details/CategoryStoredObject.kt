package ru.fenroria.news.lib.news.data.storage.entities.details

import io.realm.RealmObject

/**
 * A rubric, format or theme of a news item.
 */
open class CategoryStoredObject(
    var id: Long = 0,
    var name: String? = null,
    var url: String? = null
) : RealmObject()
