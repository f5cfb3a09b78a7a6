/*
 * Pager screens forward back, close and page changes here, and restoreState asks the presenter to
 * show its pages again.
 */
package unnamed

/**
 * What a news pager screen asks of its presenter: back, close, showing its pages again and the
 * page the reader moved to.
 */
interface NewsPagerActions {
    fun onBackPressed(): Boolean

    fun onClose(): Boolean

    fun restoreState()

    fun onPageSelected(newPosition: Int)
}
