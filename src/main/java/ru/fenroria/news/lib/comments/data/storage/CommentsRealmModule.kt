package ru.fenroria.news.lib.comments.data.storage

import io.realm.annotations.RealmModule
import unnamed.CommentEntity

/**
 * The classes kept in the comments database: the user's own comments.
 */
@RealmModule(classes = [CommentEntity::class])
class CommentsRealmModule
