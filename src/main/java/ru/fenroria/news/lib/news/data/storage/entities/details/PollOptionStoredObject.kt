package ru.fenroria.news.lib.news.data.storage.entities.details

import io.realm.RealmObject

/**
 * One answer of a poll block: its id, sent with a vote, and its text.
 */
open class PollOptionStoredObject(
    var id: String = "",
    var content: String? = null
) : RealmObject()
