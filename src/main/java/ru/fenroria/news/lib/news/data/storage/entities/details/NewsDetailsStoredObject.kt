/*
 * Keeps one Realm row per news item, keyed by its id. Its categories, body blocks, posts, votes
 * and cards are linked objects in RealmLists. cascadeDelete removes the main photo and those lists
 * before it removes the row itself.
 */
package ru.fenroria.news.lib.news.data.storage.entities.details

import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import ru.fenroria.news.lib.config.data.storage.entities.CascadeDeletable
import ru.fenroria.news.lib.config.data.storage.entities.RealmCascadeUtils

/**
 * A news item as the feeds and the article screen store it, with the reader's own state: favorite,
 * last visit and vote.
 */
open class NewsDetailsStoredObject(
    @PrimaryKey var id: Long = 0,
    var commentsCount: Long = 0,
    var header: String? = null,
    var mainPhoto: PhotoStoredObject? = null,
    var publishAt: String? = null,
    var timestamp: Long = 0,
    var rubrics: RealmList<CategoryStoredObject>? = null,
    var trend: String? = null,
    var subheader: String? = null,
    var formats: RealmList<CategoryStoredObject>? = null,
    var themes: RealmList<CategoryStoredObject>? = null,
    var viewsCount: Long = 0,
    var isCommentsAllowed: Boolean = false,
    var hasMainPhotoCommercialLabel: Boolean = false,
    var updateTimeStamp: Long = 0,
    var isFavorite: Boolean = false,
    var lastVisitedTimeStamp: Long = 0,
    var userVote: String? = null,
    var metaThemeName: String? = null,
    var alias: String? = null,
    var detailsList: RealmList<BlockElement>? = null,
    var posts: RealmList<PostItemStoredObject>? = null,
    var pollResults: RealmList<PollResultStoredObject>? = null,
    var votes: RealmList<VoteStoredObject>? = null,
    var cards: RealmList<CardStoredObject>? = null,
    var tags: RealmList<String>? = null
) : RealmObject(), CascadeDeletable {

    /**
     * This must run inside a Realm write transaction, because deleteFromRealm and the list
     * deletions write. The linked objects go first, since a deleted row's fields can no longer be
     * read.
     */
    override fun cascadeDelete() {
        mainPhoto?.deleteFromRealm()
        // The rubrics, formats and themes lists each go through RealmCascadeUtils.deleteList, and
        // a null list is skipped.
        listOf(rubrics, formats, themes).forEach { it?.let { list -> RealmCascadeUtils.deleteList(list) } }
        detailsList?.let { RealmCascadeUtils.deleteList(it) }
        posts?.let { RealmCascadeUtils.deleteList(it) }
        votes?.let { RealmCascadeUtils.deleteList(it) }
        cards?.let { RealmCascadeUtils.deleteList(it) }
        // The row is deleted last, because after this call its lists cannot be reached to delete
        // them.
        deleteFromRealm()
    }
}
