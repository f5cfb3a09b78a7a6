package unnamed

/**
 * An answer's article was opened from its notice or push.
 */
class ReplySelectedEvent(val articleId: Long) : SessionMarker
