package unnamed

/**
 * An event sent over the EventBus.
 */
interface SessionMarker
