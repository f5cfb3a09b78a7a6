package ru.fenroria.news.lib.news.data.storage.entities.details

import io.realm.RealmObject

/**
 * An answer to a test's question: its id, its text, whether it is the right one, and the
 * explanation shown once it is chosen.
 */
open class TestAnswerStoredObject(
    var id: Int = 0,
    var content: String? = null,
    var isCorrect: Boolean = false,
    var answer: String? = null
) : RealmObject()
