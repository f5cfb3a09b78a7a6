package ru.fenroria.news.lib.news.data.storage.entities.details

import io.realm.RealmObject

/**
 * The settings of an image poll; isActive is null when the server did not say.
 */
open class SettingsStoredObject(
    var isActive: Boolean? = null
) : RealmObject()
