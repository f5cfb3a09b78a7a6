/*
 * Eight callbacks from a news list's menu and toolbar to its presenter; onSearchClick and
 * onBackPressed return a Boolean to the caller.
 */
package unnamed

/**
 * What a news list screen's menu and toolbar ask of its presenter.
 */
interface ListMenuActions {
    fun onSettingsClick()

    fun onAboutClick()

    fun onLinkClick(url: String, title: String)

    fun onThemeClick(themeItem: SectionLinkAction)

    fun onRubricClick(rubricItem: RubricItem)

    fun onRefresh()

    fun onSearchClick(): Boolean

    fun onBackPressed(): Boolean
}
