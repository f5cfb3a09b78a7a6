/*
 * Lets a row receive each new view count that ViewsCounter pushes.
 */
package unnamed

/**
 * A row that shows an article's view count.
 */
interface ViewsCountListener {
    fun onViewsChanged(count: Long)
}
