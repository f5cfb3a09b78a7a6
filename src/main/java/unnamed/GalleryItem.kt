package unnamed

/**
 * An article's gallery block: its photos in the order the pager shows them.
 */
class GalleryItem(val images: List<Photo>)
