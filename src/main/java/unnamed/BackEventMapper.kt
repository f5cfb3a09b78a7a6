/*
 * Thin wrappers around the platform BackEvent constructor and its progress, swipe edge and touch
 * coordinate getters, each passing values straight through unchanged.
 */
package unnamed

import android.window.BackEvent

object BackEventMapper {
    fun createBackEvent(touchX: Float, touchY: Float, progress: Float, swipeEdge: Int): BackEvent {
        return BackEvent(touchX, touchY, progress, swipeEdge)
    }

    fun progressOf(backEvent: BackEvent): Float = backEvent.progress

    fun swipeEdgeOf(backEvent: BackEvent): Int = backEvent.swipeEdge

    fun touchXOf(backEvent: BackEvent): Float = backEvent.touchX

    fun touchYOf(backEvent: BackEvent): Float = backEvent.touchY
}
