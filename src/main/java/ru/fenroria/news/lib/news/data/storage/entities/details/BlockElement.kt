package ru.fenroria.news.lib.news.data.storage.entities.details

import io.realm.RealmObject

/**
 * A block of an article's body: its type as the server names it ("text", "images", "wquote"),
 * its text, a quote's author, an image block's photo; a poll block holds its image poll.
 */
open class BlockElement(
    var imagesPoll: ImagesPollStoredObject? = null,
    var type: String? = null,
    var text: String? = null,
    var author: String? = null,
    var photo: PhotoStoredObject? = null
) : RealmObject()
