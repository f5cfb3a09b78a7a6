/*
 * Wraps a removed ContentItem; its toString gives Removed[item].
 */
package unnamed

internal class RemovedItem(val item: ContentItem) {
    override fun toString(): String {
        return "Removed[$item]"
    }
}
