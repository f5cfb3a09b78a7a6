package ru.fenroria.news.lib.news.data.storage.entities.details

import io.realm.RealmObject

/**
 * The votes for one answer of a poll.
 */
open class PollAnswerStoredObject(
    var id: String = "",
    var result: Long = 0
) : RealmObject()
