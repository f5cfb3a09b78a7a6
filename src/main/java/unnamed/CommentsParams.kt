package unnamed

/**
 * The region a comments request is for, as a string.
 */
class CommentsParams(val regionId: String)
