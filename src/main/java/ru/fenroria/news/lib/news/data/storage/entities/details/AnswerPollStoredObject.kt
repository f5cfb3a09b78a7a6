package ru.fenroria.news.lib.news.data.storage.entities.details

import io.realm.RealmObject

/**
 * One answer of an image poll: its votes, and whether the user chose it; as the article gives it,
 * also its text, its page and its picture with the picture's size and caption.
 */
open class AnswerPollStoredObject(
    var id: Long = 0,
    var isVoted: Boolean = false,
    var votesCount: Int = 0,
    var text: String? = null,
    var detailsUrl: String? = null,
    var imageUrl: String? = null,
    var imageWidth: Int = 0,
    var imageHeight: Int = 0,
    var imageTitle: String? = null
) : RealmObject()
