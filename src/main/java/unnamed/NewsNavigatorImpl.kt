/*
 * Maps navigation requests to screens on a Coordinator, copying fields from the given params into
 * each screen's own parameter object. Most methods push a screen with navigateTo; openNewsList may
 * replace the current screen instead, and openNewsPager chooses its target from the params.
 */
package unnamed

import ru.fenroria.news.lib.news.presentation.ui.fragment.AbstractPagerFragment
import ru.fenroria.news.lib.news.presentation.ui.fragment.NewsListFragment
import ru.fenroria.news.lib.news.presentation.ui.fragment.NewsPagerFragment

class NewsNavigatorImpl : NewsNavigator {

    override fun openNewsList(router: Coordinator, params: NewsNavigator.NavigationParams, returnResult: Boolean) {
        val screen = Screens.newsListScreen(
            NewsListFragment.ListParams(
                params.forFavorite,
                params.filter,
                params.externalId,
                params.resourceId,
                params.isRss,
                params.typeItem,
                params.title,
                false,
                params.clientHelperContext
            )
        )
        // When returnResult is true, the list replaces the current screen instead of being pushed
        // on top of it.
        if (returnResult) router.replaceScreen(screen) else router.navigateTo(screen)
    }

    override fun openHome(router: Coordinator) {
        router.navigateTo(Screens.searchScreen())
    }

    override fun openPager(router: Coordinator, params: NewsParams) {
        // Only title and splash are passed on to the pager screen.
        router.navigateTo(Screens.favoritePagerScreen(AbstractPagerFragment.FragmentParams(params.title, params.splash)))
    }

    override fun openSearch(router: Coordinator) {
        router.navigateTo(Screens.favoriteScreen())
    }

    override fun openNewsPager(router: Coordinator, params: NewsParams, returnActivity: Boolean) {
        // A non-empty splash opens the pager with it; an empty one falls back to the details
        // screen built from newsId and newsUrl, so paging fields such as page and externalId are
        // not used on that path.
        if (params.splash.isNotEmpty()) {
            router.navigateTo(Screens.newsPagerScreen(NewsPagerFragment.Params(
                params.title,
                params.splash,
                params.page,
                params.csetCodePage,
                params.externalId,
                params.isRss,
                params.clientHelperContext,
                returnActivity
            )))
        } else {
            router.navigateTo(Screens.newsDetailsScreen(ErrorScreen(params.newsId, params.newsUrl, params.clientHelperContext)))
        }
    }

    override fun openArticle(router: Coordinator, params: NewsParams) {
        // Builds the article parameters from the shared NewsParams, passing 0 and false literally
        // for two of the slots.
        router.navigateTo(
            ProfileRoutes.articleScreen(
                NewsDetailParams(
                    params.newsId,
                    0,
                    params.clientHelperContext,
                    params.title,
                    params.splash,
                    params.page,
                    params.csetCodePage,
                    params.externalId,
                    params.isRss,
                    false
                )
            )
        )
    }

    override fun openFavorites(router: Coordinator) {
        router.navigateTo(Screens.historyScreen())
    }

    override fun openPagerFragment(router: Coordinator, params: NewsParams) {
        router.navigateTo(Screens.historyPagerScreen(AbstractPagerFragment.FragmentParams(params.title, params.splash)))
    }
}
