package unnamed

/**
 * Sent when the stored cities were saved anew.
 */
class CitiesUpdatedEvent : SessionMarker
