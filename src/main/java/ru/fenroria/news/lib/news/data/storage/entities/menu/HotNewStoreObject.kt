/*
 * Holds the menu's hot news entry: its type, its text and two urls.
 */
package ru.fenroria.news.lib.news.data.storage.entities.menu

import io.realm.RealmObject

open class HotNewStoreObject(
    var type: String? = null,
    var text: String? = null,
    var url: String? = null,
    var absoluteUrl: String? = null
) : RealmObject()
