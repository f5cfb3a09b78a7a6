/*
 * Adapts a news list's menu to the ActionListener contract that the menu takes. openUrl becomes
 * onLinkClick, and the three digest-only actions do nothing. An implementer writes only the four
 * menu methods.
 */
package unnamed

/**
 * What a news list's menu of sections asks of the list: a theme, a rubric or a link opens as the
 * list's presenter opens them, and the favourites and the history open from its buttons. The menu
 * (MenuPopup) takes it as its ActionListener: its links reach onLinkClick; the digest's own calls
 * (a reload, a video of the day) are not made from a list.
 */
interface MenuListener : ActionListener {
    fun onThemeSelected(themeItem: SectionLinkAction)

    fun onSettingsClick()

    fun onLinkClick(url: String, title: String)

    fun onFeedbackClick()

    override fun openUrl(url: String, title: String) = onLinkClick(url, title)

    override fun onUpdateRequested() = Unit

    override fun onRetry2() = Unit

    override fun playVideo(players: Int) = Unit
}
