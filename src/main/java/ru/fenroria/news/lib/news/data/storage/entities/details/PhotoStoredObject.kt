package ru.fenroria.news.lib.news.data.storage.entities.details

import io.realm.RealmObject

/**
 * A photo, with the url to load it from.
 */
open class PhotoStoredObject(
    var author: String? = null,
    var description: String? = null,
    var height: Int = 0,
    var url: String? = null,
    var width: Int = 0,
    var imageId: Int = 0,
    var imageType: String? = null
) : RealmObject()
