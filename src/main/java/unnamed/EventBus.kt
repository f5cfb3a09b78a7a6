package unnamed

import io.reactivex.Observable

/**
 * App-wide events: what is emitted goes to every subscriber of eventStream.
 */
interface EventBus {
    fun emit(event: SessionMarker)

    val eventStream: Observable<SessionMarker>
}
