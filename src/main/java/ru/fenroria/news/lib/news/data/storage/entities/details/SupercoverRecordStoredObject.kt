package ru.fenroria.news.lib.news.data.storage.entities.details

import io.realm.RealmList
import io.realm.RealmObject

/**
 * A record of a supercover.
 */
open class SupercoverRecordStoredObject(
    var id: Long = 0,
    var commentsCount: Long = 0,
    var customUrl: String? = null,
    var formats: RealmList<CategoryStoredObject>? = null,
    var header: String? = null,
    var lead: String? = null,
    var mainPhoto: PhotoStoredObject? = null,
    var publishAt: String? = null,
    var rubrics: RealmList<CategoryStoredObject>? = null,
    var subheader: String? = null,
    var themes: RealmList<CategoryStoredObject>? = null,
    var type: String? = null,
    var url: String? = null,
    var urlComments: String? = null,
    var viewsCount: Long = 0
) : RealmObject()
