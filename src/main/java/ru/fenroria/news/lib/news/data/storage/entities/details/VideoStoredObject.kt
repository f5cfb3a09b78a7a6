package ru.fenroria.news.lib.news.data.storage.entities.details

import io.realm.RealmObject

/**
 * A video, with its preview.
 */
open class VideoStoredObject(
    var author: String? = null,
    var description: String? = null,
    var previewImage: PhotoStoredObject? = null,
    var sourceName: String? = null,
    var url: String? = null
) : RealmObject()
