package unnamed

/**
 * A photo of the day as its screen shows it: the photo, its texts, its date and its caption.
 */
class ThumbnailItem(
    val photo: Photo?,
    val info: ThumbnailInfo,
    val date: String,
    val caption: String
) : NewsItem
