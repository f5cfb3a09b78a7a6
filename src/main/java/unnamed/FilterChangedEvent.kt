package unnamed

/**
 * Sent when the exchange filter screen closes after a change, so that the exchange tab reloads.
 */
class FilterChangedEvent : SessionMarker
