/*
 * One theme of the stored menu: its title, status, link and image url.
 */
package ru.fenroria.news.lib.news.data.storage.entities.menu

import io.realm.RealmObject

open class ThemeStoredObject(
    var title: String? = null,
    var status: String? = null,
    var link: String? = null,
    var imageUrl: String? = null
) : RealmObject()
