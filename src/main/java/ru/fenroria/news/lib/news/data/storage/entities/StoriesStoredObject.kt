package ru.fenroria.news.lib.news.data.storage.entities

import io.realm.RealmList
import io.realm.RealmObject

/**
 * A story of the stories strip and its slides.
 */
open class StoriesStoredObject(
    var storyId: Long = 0,
    var storyTitle: String? = null,
    var isViewed: Boolean = false,
    var slides: RealmList<SlideStoredObject>? = null,
    var urlPreview: String? = null,
    var viewTimestamp: Long = 0
) : RealmObject()
