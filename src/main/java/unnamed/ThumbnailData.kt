/*
 * Holds an optional list of thumbnail items, an index defaulting to 0 and a URL string defaulting
 * to empty.
 */
package unnamed

public class ThumbnailData(
	public val items: List<ThumbnailItem>? = null,
	public val index: Int = 0,
	public val thumbnailUrl: String = ""
)
