package ru.fenroria.news.lib.news.data.storage.entities.details

import io.realm.RealmList
import io.realm.RealmObject

/**
 * An image poll: its settings, its answers with their votes, and how many users voted.
 */
open class ImagesPollStoredObject(
    var settingsPoll: SettingsStoredObject? = null,
    var answers: RealmList<AnswerPollStoredObject>? = null,
    var votedUsersCount: Int = 0
) : RealmObject()
