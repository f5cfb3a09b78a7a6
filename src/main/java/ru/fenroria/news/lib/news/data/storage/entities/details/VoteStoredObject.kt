package ru.fenroria.news.lib.news.data.storage.entities.details

import io.realm.RealmObject

/**
 * One choice of an article's vote and how many readers took it.
 */
open class VoteStoredObject(
    var count: Int = 0,
    var name: String? = null,
    var title: String? = null
) : RealmObject()
