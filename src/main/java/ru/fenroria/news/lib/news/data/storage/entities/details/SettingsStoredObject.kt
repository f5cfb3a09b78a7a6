package ru.fenroria.news.lib.news.data.storage.entities.details

import io.realm.RealmObject

/**
 * The settings of an image poll; isActive is null when the server did not say. The rest are
 * SettingsPoll's, with the poll's id.
 */
open class SettingsStoredObject(
    var isActive: Boolean? = null,
    var pollId: Long = 0,
    var dateEnd: String? = null,
    var hideResults: Boolean = false,
    var isNumber: Boolean = false,
    var multipleChoice: Boolean = false,
    var onlyAuthorized: Boolean = false,
    var showResultsBlock: Boolean = false,
    var ratioX: Int = 0,
    var ratioY: Int = 0
) : RealmObject()
