package ru.fenroria.news.lib.news.data.storage.entities.details

import io.realm.RealmList
import io.realm.RealmObject

/**
 * An image poll: its answers with their votes, and how many users voted.
 */
open class ImagesPollStoredObject(
    var answers: RealmList<ImagesPollAnswerStoredObject>? = null,
    var votedUsersCount: Int = 0
) : RealmObject()
