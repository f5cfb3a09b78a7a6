package ru.fenroria.news.lib.news.data.storage.entities.details

import io.realm.RealmList
import io.realm.RealmObject

/**
 * A card of an article told in cards: its number, its header and its blocks.
 */
open class CardStoredObject(
    var id: Int = 0,
    var header: String? = null,
    var blocks: RealmList<BlockElement>? = null
) : RealmObject()
