package ru.fenroria.news.lib.news.data.storage.entities.details

import io.realm.RealmList
import io.realm.RealmObject

/**
 * A news item as the feeds store it.
 */
open class NewsDetailsStoredObject(
    var id: Long = 0,
    var commentsCount: Long = 0,
    var header: String? = null,
    var mainPhoto: PhotoStoredObject? = null,
    var publishAt: String? = null,
    var timestamp: Long = 0,
    var rubrics: RealmList<CategoryStoredObject>? = null,
    var trend: String? = null,
    var subheader: String? = null,
    var formats: RealmList<CategoryStoredObject>? = null,
    var themes: RealmList<CategoryStoredObject>? = null,
    var viewsCount: Long = 0,
    var isCommentsAllowed: Boolean = false,
    var hasMainPhotoCommercialLabel: Boolean = false
) : RealmObject()
