/*
 * Feed entry that pairs a description with a left and a right photo.
 */
package unnamed

data class DoublePhotoItem(val description: String,
                           val leftPhoto: Photo,
                           val rightPhoto: Photo) : FeedItem
