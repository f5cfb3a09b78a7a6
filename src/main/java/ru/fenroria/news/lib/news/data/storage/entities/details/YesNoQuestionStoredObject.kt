package ru.fenroria.news.lib.news.data.storage.entities.details

import io.realm.RealmObject

/**
 * A question of a yes/no test: its id, text and picture, and the id of its right answer.
 */
open class YesNoQuestionStoredObject(
    var id: Int = 0,
    var correctAnswerId: Int = 0,
    var text: String? = null,
    var photo: PhotoStoredObject? = null
) : RealmObject()
