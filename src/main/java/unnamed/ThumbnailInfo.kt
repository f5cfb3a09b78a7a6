package unnamed

/**
 * The header and title of a photo of the day.
 */
class ThumbnailInfo(val header: String, val title: String)
