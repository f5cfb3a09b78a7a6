/*
 * Implements NavigationController by building a screen and pushing it with navigateTo on whatever
 * router the caller passes; it never holds a router itself. Lists go to NewsListFragment and
 * article paging goes to the NewsPagerFragment screen. History and favourites go to their own
 * pagers with AbstractPagerFragment params. A resolved link goes to an article or to the link
 * screen. Settings and About are built inline as FragmentScreens.
 */
package unnamed

import ru.fenroria.news.lib.profile.presentation.ui.fragment.AboutTheAppFragment
import ru.fenroria.news.lib.profile.presentation.ui.fragment.ProfileFragment
import ru.terrakok.cicerone.androidx.FragmentScreen as NavigationScreen
import ru.fenroria.news.lib.news.presentation.ui.fragment.AbstractPagerFragment
import ru.fenroria.news.lib.news.presentation.ui.fragment.NewsListFragment
import ru.fenroria.news.lib.news.presentation.ui.fragment.NewsPagerFragment

/**
 * The news screens' navigator: opens the screens of NewsRoutes on the tab's router that the
 * presenter passes. A line marked PENDING opens a screen whose fragment is not in the build yet.
 */
class NavigationControllerImpl : NavigationController {

    override fun exit(router: DefaultSetup) {
        // Pops the top screen off that router's stack.
        router.exit()
    }

    /**
     * A theme is opened by its code, a rubric by its id.
     */
    override fun navigate(router: DefaultSetup, target: NavigationController.Target) {
        // The target's code becomes the list's theme, and both filters are passed even when empty.
        // For example, Target("Sport", rubric = "7") gives rubric "7" and theme "".
        router.navigateTo(NewsRoutes.newsListScreen(NewsListFragment.ListParams(target.title, rubric = target.rubric, theme = target.code)))
    }

    override fun openNews(router: DefaultSetup, params: NewsPagerParams) {
        // openNews and navigateToNews build the same screen through pagerParams.
        router.navigateTo(NewsRoutes.newsPagerScreen(pagerParams(params)))
    }

    override fun navigateToNews(router: DefaultSetup, params: NewsPagerParams) {
        router.navigateTo(NewsRoutes.newsPagerScreen(pagerParams(params)))
    }

    /**
     * The pager starts on the picked news and pages on through the list's filter.
     */
    private fun pagerParams(params: NewsPagerParams) = NewsPagerFragment.Params(
        params.initPosition, params.itemIds, params.rubric, params.theme, params.tag, params.format, 0, false
    )

    /**
     * An article record opens the article in the region the link names (an id that is not a
     * number is the article's alias); a plain address opens as a web page.
     */
    override fun openLink(router: DefaultSetup, record: BaseRecord, title: String) {
        // The region is otherId or parentId as an Int, or 0 when null. A RecordIdPair's recordId
        // goes through toLong, so it must be numeric. A RecordLink id of "123" opens article 123
        // with no alias, while "city-news" opens by alias with a null id. A UrlHolder opens the
        // link screen under the given title. A record of any other type opens nothing.
        when (record) {
            is RecordIdPair -> router.navigateTo(NewsRoutes.detailsPaged(NewsDetailsParams(record.recordId.toLong(), null, record.otherId?.toInt() ?: 0)))
            is RecordLink -> router.navigateTo(NewsRoutes.detailsPaged(NewsDetailsParams(record.recordId.toLongOrNull(),
                record.recordId.takeIf { it.toLongOrNull() == null }, record.parentId?.toInt() ?: 0)))
            is UrlHolder -> router.navigateTo(ProfileRoutes.linkScreen(LinkParams(record.url, title)))
        }
    }

    override fun openNewsList(router: DefaultSetup, params: NewsScreenParams) {
        // Pages over the ids alone: rubric, theme, tag and format are empty. The caller's pageSize
        // sits in the slot that pagerParams fills with 0.
        router.navigateTo(NewsRoutes.newsPagerScreen(NewsPagerFragment.Params(params.position, params.ids, "", "", "", "", params.pageSize, false)))
    }

    override fun openHistoryNews(router: DefaultSetup, params: NewsScreenParams) {
        // Opens the history pager over the ids, starting at position.
        router.navigateTo(NewsRoutes.historyPagerScreen(AbstractPagerFragment.FragmentParams(params.position, params.ids)))
    }

    override fun openNewsDetails(router: DefaultSetup, params: NewsScreenParams) {
        // Opens the favourites pager over the ids, starting at position.
        router.navigateTo(NewsRoutes.favoritePagerScreen(AbstractPagerFragment.FragmentParams(params.position, params.ids)))
    }

    override fun openSearch(router: DefaultSetup) {
        router.navigateTo(NewsRoutes.searchScreen())
    }

    override fun openSettings(router: DefaultSetup) {
        // FragmentScreen runs the lambda when the screen is shown, so the fragment is created
        // then, not here.
        router.navigateTo(NavigationScreen.create { ProfileFragment.create() })
    }

    override fun openAbout(router: DefaultSetup) {
        router.navigateTo(NavigationScreen.create { AboutTheAppFragment.createFragment() })
    }
}
