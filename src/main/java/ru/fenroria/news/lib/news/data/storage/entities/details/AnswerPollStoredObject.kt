package ru.fenroria.news.lib.news.data.storage.entities.details

import io.realm.RealmObject

/**
 * One answer of an image poll: its votes, and whether the user chose it.
 */
open class AnswerPollStoredObject(
    var id: Long = 0,
    var isVoted: Boolean = false,
    var votesCount: Int = 0
) : RealmObject()
