package ru.fenroria.news.lib.news.data.storage.entities.details

import io.realm.RealmList
import io.realm.RealmObject

/**
 * The supercover of the digest: its image, links, record and theme.
 */
open class SupercoverStoredObject(
    var image: PhotoStoredObject? = null,
    var labelTitle: String = "",
    var links: RealmList<LinkedNewsStoredObject>? = null,
    var themeItem: SupercoverRecordStoredObject? = null,
    var theme: SupercoverThemeStoredObject? = null
) : RealmObject()
