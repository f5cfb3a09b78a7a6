package ru.fenroria.news.lib.news.data.storage.entities.details

import io.realm.RealmList
import io.realm.RealmObject

/**
 * A yes/no test of an article: its id, its description and picture, the answers every question
 * offers, its questions and its results.
 */
open class YesNoTestStoredObject(
    var testId: String = "",
    var description: String? = null,
    var photo: PhotoStoredObject? = null,
    var questionsCount: Int = 0,
    var answersOptions: RealmList<PollOptionStoredObject>? = null,
    var questions: RealmList<YesNoQuestionStoredObject>? = null,
    var results: RealmList<YesNoResultStoredObject>? = null
) : RealmObject()
