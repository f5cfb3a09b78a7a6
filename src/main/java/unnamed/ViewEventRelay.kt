package unnamed

/**
 * Emitted markers go straight to eventStream, which exposes the same relay.
 */
class ViewEventRelay : EventBus {
    private val events = Relay.create<SessionMarker>()

    override fun emit(event: SessionMarker) {
        events.publish(event)
    }

    override val eventStream: Observable<SessionMarker> = events
}
