package ru.fenroria.news.lib.news.data.storage.entities.details

import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

/**
 * The result of one poll as the server counted it, with the answers the user chose.
 */
open class PollResultStoredObject(
    @PrimaryKey var pollId: String = "",
    var answers: RealmList<PollAnswerStoredObject>? = null,
    var isMultipleChoice: Boolean = false,
    var status: String = "",
    var timeToFinish: String = "",
    var totalAsNumber: Boolean = false,
    var totalCount: Long = 0,
    var votedAnswers: RealmList<String>? = null,
    var timeStamp: Long = 0
) : RealmObject()
