package ru.fenroria.news.lib.news.data.storage.entities.details

import io.realm.RealmObject

/**
 * A result of a yes/no test: the number of right answers that earns it, its text and picture.
 */
open class YesNoResultStoredObject(
    var id: Int = 0,
    var correctAnswersCount: Int = 0,
    var text: String? = null,
    var photo: PhotoStoredObject? = null
) : RealmObject()
