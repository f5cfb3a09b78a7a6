package ru.fenroria.news.lib.news.data.storage.entities

import io.realm.RealmObject

/**
 * The link under a story slide.
 */
open class ReferenceStoriesStoredObject(
    var text: String = "",
    var url: String = ""
) : RealmObject()
