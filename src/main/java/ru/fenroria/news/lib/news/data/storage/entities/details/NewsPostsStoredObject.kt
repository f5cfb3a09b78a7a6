package ru.fenroria.news.lib.news.data.storage.entities.details

import io.realm.RealmList

/**
 * The posts of an online translation that came in one answer, and when they were loaded.
 */
class NewsPostsStoredObject(
    val posts: RealmList<PostItemStoredObject>?,
    val timeStamp: Long
)
