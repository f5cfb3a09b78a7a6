package unnamed

/**
 * A screen that takes the back press itself: true when it has handled it.
 */
interface BackHandler {
    fun onBackPressed(): Boolean
}
