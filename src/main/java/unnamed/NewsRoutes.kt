/*
 * Builds the news tab's navigation screens. Each factory captures its arguments in a lambda passed
 * to FragmentScreen.create, so no fragment exists until the router shows the screen. The digest,
 * search, favourites and history roots pass fixed arguments. The list and pager screens forward
 * the caller's params object unchanged. The rubric and details screens pick single fields out of
 * theirs. Nothing here holds state, so any caller can build screens in any order.
 */
package unnamed

import ru.fenroria.news.lib.news.presentation.ui.fragment.AbstractPagerFragment
import ru.fenroria.news.lib.news.presentation.ui.fragment.DigestFragment
import ru.fenroria.news.lib.news.presentation.ui.fragment.FavoriteFragment
import ru.fenroria.news.lib.news.presentation.ui.fragment.FavoritePagerFragment
import ru.fenroria.news.lib.news.presentation.ui.fragment.HistoryFragment
import ru.fenroria.news.lib.news.presentation.ui.fragment.HistoryPagerFragment
import ru.fenroria.news.lib.news.presentation.ui.fragment.NewsDetailsFragment
import ru.fenroria.news.lib.news.presentation.ui.fragment.NewsListFragment
import ru.fenroria.news.lib.news.presentation.ui.fragment.NewsPagerFragment
import ru.fenroria.news.lib.news.presentation.ui.fragment.SearchFragment
import ru.terrakok.cicerone.androidx.FragmentScreen as NavigationScreen

/**
 * The news tab's screens; each fragment is built only when its screen is shown.
 */
object NewsRoutes {

    /**
     * The news tab's root: the digest.
     */
    fun newsScreen(): NavigationScreen = NavigationScreen.create { DigestFragment.newInstance() }

    /** A rubric's, theme's, tag's or format's news, or all the news. */
    fun newsListScreen(params: NewsListFragment.ListParams): NavigationScreen =
        NavigationScreen.create { NewsListFragment.newInstance(params) }

    /**
     * Search, favourites and history all pass false to newInstance, so a screen that needs the
     * other value needs its own factory.
     */
    fun searchScreen(): NavigationScreen = NavigationScreen.create { SearchFragment.newInstance(false) }

    /**
     * The favourites list itself; opening one of its items goes through favoritePagerScreen with
     * that item's FragmentParams.
     */
    fun favoriteScreen(): NavigationScreen = NavigationScreen.create { FavoriteFragment.newInstance(false) }

    /**
     * The history list, paired with historyPagerScreen in the same way as favourites.
     */
    fun historyScreen(): NavigationScreen = NavigationScreen.create { HistoryFragment.newInstance(false) }

    /** A rubric's digest (the `news?regionid&rubric` link): its name, title and search title. */
    fun rubric(params: RubricItem2): NavigationScreen =
        NavigationScreen.create { DigestFragment.newInstance(params.rubricName, params.title, params.expanded) }

    /** The articles of a list, one a page, from the picked one on. */
    fun newsPagerScreen(params: NewsPagerFragment.Params): NavigationScreen =
        NavigationScreen.create { NewsPagerFragment.newInstance(params) }

    /** One article by its id or alias in a region (a link, a push, a widget, a linked news). */
    fun detailsPaged(params: NewsDetailsParams): NavigationScreen =
        NavigationScreen.create { NewsDetailsFragment.newInstance(params.newsId, params.alias, params.regionId) }

    /** The favourites, one a page, from the picked one on. */
    fun favoritePagerScreen(params: AbstractPagerFragment.FragmentParams): NavigationScreen =
        NavigationScreen.create { FavoritePagerFragment.newInstance(params) }

    /** The read articles, one a page, from the picked one on. */
    fun historyPagerScreen(params: AbstractPagerFragment.FragmentParams): NavigationScreen =
        NavigationScreen.create { HistoryPagerFragment.newInstance(params) }
}
