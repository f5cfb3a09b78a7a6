package ru.fenroria.news.lib.news.data.storage.entities.details

import io.realm.RealmObject

/**
 * A block of an article's body; a poll block holds its image poll.
 */
open class BlockElement(
    var imagesPoll: ImagesPollStoredObject? = null
) : RealmObject()
