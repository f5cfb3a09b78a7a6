package ru.fenroria.news.lib.news.data.storage.entities

import io.realm.RealmObject

/**
 * The place of one news item in a section (path) of a rubric's digest, with the appearance (type) it is shown in.
 */
open class PathStoredObject(
    var rubricName: String = "",
    var path: String = "",
    var newsId: Long = 0,
    var type: String = "",
    var position: Int = 0
) : RealmObject()
