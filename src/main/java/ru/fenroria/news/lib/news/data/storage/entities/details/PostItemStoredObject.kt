package ru.fenroria.news.lib.news.data.storage.entities.details

import io.realm.RealmObject

/**
 * One post of an online translation.
 */
open class PostItemStoredObject(
    var id: Long = 0,
    var date: String? = null,
    var url: String? = null
) : RealmObject()
