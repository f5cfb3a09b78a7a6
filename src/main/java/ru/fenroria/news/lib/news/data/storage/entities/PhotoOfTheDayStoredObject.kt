/*
 * A Realm row for one photo of the day of a rubric, which owns its photo and removes it when it is
 * deleted.
 */
package ru.fenroria.news.lib.news.data.storage.entities

import io.realm.RealmObject
import ru.fenroria.news.lib.config.data.storage.entities.CascadeDeletable
import ru.fenroria.news.lib.news.data.storage.entities.details.PhotoStoredObject

/**
 * A photo of the day of a rubric.
 */
open class PhotoOfTheDayStoredObject(
    var rubricName: String = "",
    var id: Long = 0,
    var header: String? = null,
    var mainPhoto: PhotoStoredObject? = null,
    var publishAt: String? = null,
    var updatedAt: String? = null,
    var url: String? = null
) : RealmObject(), CascadeDeletable {

    /**
     * The photo is deleted first, because once deleteFromRealm runs on this object, reading
     * mainPhoto from it would throw.
     */
    override fun cascadeDelete() {
        mainPhoto?.deleteFromRealm()
        deleteFromRealm()
    }
}
