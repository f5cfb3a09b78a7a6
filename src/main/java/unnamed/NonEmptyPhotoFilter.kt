/*
 * Passes thumbnail data only when items is non-null and non-empty.
 */
package unnamed

object NonEmptyPhotoFilter : (ThumbnailData) -> Boolean {

    override fun invoke(container: ThumbnailData): Boolean {
        return container.items?.isNotEmpty() ?: false
    }
}
