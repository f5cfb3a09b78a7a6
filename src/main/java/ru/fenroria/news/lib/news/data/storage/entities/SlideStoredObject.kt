package ru.fenroria.news.lib.news.data.storage.entities

import io.realm.RealmObject

/**
 * One slide of a story, with the link under it.
 */
open class SlideStoredObject(
    var id: Long = 0,
    var position: Int = 0,
    var underLink: ReferenceStoriesStoredObject? = null,
    var imageLink: String? = null,
    var status: String? = null
) : RealmObject()
