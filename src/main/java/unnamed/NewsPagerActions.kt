package unnamed

/**
 * What a news pager screen asks of its presenter.
 */
interface NewsPagerActions {
    fun onBackPressed(): Boolean

    fun onClose(): Boolean

    /**
     * Shows the pages again, as when the screen comes back.
     */
    fun restoreState()

    fun onPageSelected(newPosition: Int)
}
