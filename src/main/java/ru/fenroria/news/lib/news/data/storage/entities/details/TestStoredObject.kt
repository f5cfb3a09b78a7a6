package ru.fenroria.news.lib.news.data.storage.entities.details

import io.realm.RealmList
import io.realm.RealmObject

/**
 * A question of an article's test: its id and its answers.
 */
open class TestStoredObject(
    var testId: String = "",
    var answers: RealmList<TestAnswerStoredObject>? = null
) : RealmObject()
