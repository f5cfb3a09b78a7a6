package unnamed

/**
 * Sent when the reader turns the comments off or on in the settings.
 */
class CommentsDisabledEvent(val disabled: Boolean) : SessionMarker
