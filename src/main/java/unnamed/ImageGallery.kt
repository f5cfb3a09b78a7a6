/*
 * Holds a list of photos, an index into it and a thumbnail URL.
 */
package unnamed

class ImageGallery(val imageList: List<Photo>, val index: Int, val thumbnailUrl: String)
