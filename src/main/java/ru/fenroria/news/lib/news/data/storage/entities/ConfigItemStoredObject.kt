package ru.fenroria.news.lib.news.data.storage.entities

import io.realm.RealmList
import io.realm.RealmObject

/**
 * One item of a rubric's digest layout, at its position; viewType holds the names of its appearances.
 */
open class ConfigItemStoredObject(
    var rubricName: String = "",
    var type: String? = null,
    var position: Int = 0,
    var path: String? = null,
    var paramsTitle: String? = null,
    var paramsLink: String? = null,
    var paramsButtonText: String? = null,
    var paramsButtonLink: String? = null,
    var viewType: RealmList<String> = RealmList(),
    var settingsPlace: String? = null,
    var settingsMobileType: Boolean = false,
    var settingsTabletType: Boolean = false,
    var settingsLaptop: Boolean = false,
    var limit: Int = 0,
    var offset: Int = 0
) : RealmObject()
