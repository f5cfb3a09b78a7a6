package ru.fenroria.news.lib.news.data.storage.entities

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

/**
 * A news item's place in a cached news list, keyed by the item and the list's filters.
 */
open class ListNewsParamsStoredObject(
    @PrimaryKey var key: String = "",
    var rubricName: String = "",
    var themeName: String = "",
    var tagName: String = "",
    var newsId: Long = 0,
    var rubricAlias: String = "",
    var publishAt: String = "",
    var themeAlias: String = "",
    var mainPhoto: String? = null
) : RealmObject()
