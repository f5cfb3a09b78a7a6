/*
 * Declares the screen's callbacks for the digest's menu and video rows; the rows only call them,
 * and the screen decides what each one opens.
 */
package unnamed

/**
 * What the digest's menu and its video rows ask of the screen: a rubric, the search, the menu's
 * reload and links, the favourites and the history, and a video of the day to play.
 */
interface ActionListener {
    fun onFavoritesClick()

    fun onHistoryClick()

    fun onRubricSelected(rubricItem: RubricItem)

    fun onUpdateRequested()

    fun onRetry2()

    fun openUrl(url: String, title: String)

    fun playVideo(players: Int)
}
