/*
 * Stores the digest's supercover with its image, links, record and theme. cascadeDelete removes
 * these with the supercover inside one Realm write transaction.
 */
package ru.fenroria.news.lib.news.data.storage.entities.details

import io.realm.RealmList
import io.realm.RealmObject
import ru.fenroria.news.lib.config.data.storage.entities.CascadeDeletable
import ru.fenroria.news.lib.config.data.storage.entities.RealmCascadeUtils

/**
 * The supercover of the digest: its image, links, record and theme.
 */
open class SupercoverStoredObject(
    var image: PhotoStoredObject? = null,
    var labelTitle: String = "",
    var links: RealmList<LinkedNewsStoredObject>? = null,
    var themeItem: SupercoverRecordStoredObject? = null,
    var theme: SupercoverThemeStoredObject? = null
) : RealmObject(), CascadeDeletable {

    override fun cascadeDelete() {
        // Each owned object is read and deleted before the supercover, whose fields cannot be read
        // once it is deleted.
        image?.deleteFromRealm()
        links?.let { RealmCascadeUtils.deleteList(it) }
        themeItem?.deleteFromRealm()
        theme?.deleteFromRealm()
        deleteFromRealm()
    }
}
