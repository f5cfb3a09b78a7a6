package ru.fenroria.news.lib.news.data.storage.entities.details

import io.realm.RealmObject

/**
 * A link of a supercover.
 */
open class LinkedNewsStoredObject(
    var title: String = "",
    var path: String = ""
) : RealmObject()
