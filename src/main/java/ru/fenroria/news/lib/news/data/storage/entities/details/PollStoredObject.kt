package ru.fenroria.news.lib.news.data.storage.entities.details

import io.realm.RealmList
import io.realm.RealmObject

/**
 * A poll block of an article: the poll's id, whether several answers may be picked, whether a
 * vote needs a signed-in reader, and its answers.
 */
open class PollStoredObject(
    var pollId: String = "",
    var isMultiple: Boolean = false,
    var needsAuth: Boolean = false,
    var answers: RealmList<PollOptionStoredObject>? = null
) : RealmObject()
