/*
 * Sends each emitted SessionMarker through a PublishRelay to current eventStream subscribers, with
 * no replay for later subscribers.
 */
package unnamed

import com.jakewharton.rxrelay2.PublishRelay
import io.reactivex.Observable

class ViewEventRelay : EventBus {
    private val events = PublishRelay.create<SessionMarker>()

    override fun emit(event: SessionMarker) {
        events.accept(event)
    }

    override val eventStream: Observable<SessionMarker> = events
}
