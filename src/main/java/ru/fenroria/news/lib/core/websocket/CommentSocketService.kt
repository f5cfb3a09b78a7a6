/*
 * Scarlet stream of incoming socket messages read as NewCommentData.
 */
package ru.fenroria.news.lib.core.websocket

import com.tinder.scarlet.ws.Receive
import io.reactivex.Flowable

interface CommentSocketService {
    @Receive
    fun observeNewComment(): Flowable<NewCommentData>
}
