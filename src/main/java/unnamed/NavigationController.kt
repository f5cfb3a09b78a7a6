/*
 * Declares the news module's navigation. Every method takes the router it acts on, so one
 * controller can serve any tab. Only navigateToDetails has a body: it turns a list pick into
 * openNews over that single id. For example, orderPos 3 and sourceItemId 42 give
 * NewsPagerParams(3, [42]).
 */
package unnamed

/**
 * Opens the news module's screens on a tab's router: lists, articles, links and the side menu's
 * pages.
 */
interface NavigationController {
    /**
     * Leaves the current screen of the given router.
     */
    fun exit(router: DefaultSetup)

    /**
     * Opens the news list that the target names: a theme by its code or a rubric.
     */
    fun navigate(router: DefaultSetup, target: Target)

    /**
     * Opens an article in the pager of the list it was picked from.
     */
    fun openNews(router: DefaultSetup, params: NewsPagerParams)

    /**
     * NavigationControllerImpl builds the same pager screen here as in openNews.
     */
    fun navigateToNews(router: DefaultSetup, params: NewsPagerParams)

    /**
     * Opens what a resolved link points at: an article, a list or a web page.
     */
    fun openLink(router: DefaultSetup, record: BaseRecord, title: String)

    /**
     * Opens the pager over the given ids, starting at the focused news.
     */
    fun openNewsList(router: DefaultSetup, params: NewsScreenParams)

    /**
     * Pages through the reading history over the given ids.
     */
    fun openHistoryNews(router: DefaultSetup, params: NewsScreenParams)

    fun openNewsDetails(router: DefaultSetup, params: NewsScreenParams)

    fun openSearch(router: DefaultSetup)

    /**
     * Opens a list's item in the article pager, at the item's place in the list's order.
     */
    fun navigateToDetails(router: DefaultSetup, params: DetailsParams, opensComments: Boolean) =
        openNews(router, NewsPagerParams(params.orderPos, listOf(params.sourceItemId)))

    fun openSettings(router: DefaultSetup)

    fun openAbout(router: DefaultSetup)

    /**
     * code and rubric both default to empty, so a target usually sets just one of them.
     * NavigationControllerImpl.navigate passes both through.
     */
    class Target(
        val title: String,
        val code: String = "",
        val rubric: String = ""
    )
}
