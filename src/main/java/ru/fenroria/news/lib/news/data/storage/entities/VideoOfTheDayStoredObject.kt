/*
 * Stores one rubric's video of the day with its video and the video's preview image; cascadeDelete
 * removes all three and, like any deleteFromRealm, must run inside a Realm write transaction.
 */
package ru.fenroria.news.lib.news.data.storage.entities

import io.realm.RealmObject
import ru.fenroria.news.lib.config.data.storage.entities.CascadeDeletable
import ru.fenroria.news.lib.news.data.storage.entities.details.VideoStoredObject

/**
 * A video of the day of a rubric.
 */
open class VideoOfTheDayStoredObject(
    var rubricName: String = "",
    var id: Long = 0,
    var header: String? = null,
    var publishAt: String? = null,
    var updatedAt: String? = null,
    var url: String? = null,
    var video: VideoStoredObject? = null
) : RealmObject(), CascadeDeletable {

    override fun cascadeDelete() {
        // The preview is reached through the video, so it is deleted before the video is.
        video?.previewImage?.deleteFromRealm()
        video?.deleteFromRealm()
        deleteFromRealm()
    }
}
