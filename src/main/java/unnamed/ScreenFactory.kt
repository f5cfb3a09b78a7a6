/*
 * Builds the app's navigation targets as top-level factory functions. NavigationScreen wraps a
 * lambda that creates a fragment, and ActivityScreen wraps a lambda that turns a context into an
 * Intent. Each screen therefore holds a lambda rather than an already built fragment or intent.
 * Callers pass in only the parameters, and each function forwards them unchanged or unpacked to
 * the matching newInstance or newIntent.
 */
package unnamed

import android.content.Intent
import android.net.Uri
import ru.fenroria.news.lib.news.presentation.ui.activity.ForumActivity
import ru.fenroria.news.lib.news.presentation.ui.activity.VideoViewActivity
import ru.fenroria.news.lib.news.presentation.ui.activity.VideoYouTubeActivity
import ru.fenroria.news.lib.news.presentation.ui.activity.WebViewActivity
import ru.fenroria.news.lib.news.presentation.ui.fragment.AbstractModularFragment
import ru.fenroria.news.lib.news.presentation.ui.fragment.AbstractPagerFragment
import ru.fenroria.news.lib.news.presentation.ui.fragment.DigestFragment
import ru.fenroria.news.lib.news.presentation.ui.fragment.FavoriteFragment
import ru.fenroria.news.lib.news.presentation.ui.fragment.FavoriteModularFragment
import ru.fenroria.news.lib.news.presentation.ui.fragment.FavoritePagerFragment
import ru.fenroria.news.lib.news.presentation.ui.fragment.HistoryFragment
import ru.fenroria.news.lib.news.presentation.ui.fragment.HistoryModularFragment
import ru.fenroria.news.lib.news.presentation.ui.fragment.HistoryPagerFragment
import ru.fenroria.news.lib.news.presentation.ui.fragment.NewsDetailsFragment
import ru.fenroria.news.lib.news.presentation.ui.fragment.NewsListFragment
import ru.fenroria.news.lib.news.presentation.ui.fragment.NewsModularFragment
import ru.fenroria.news.lib.news.presentation.ui.fragment.NewsPagerFragment
import ru.fenroria.news.lib.news.presentation.ui.fragment.SearchFragment
import ru.fenroria.news.lib.news.presentation.ui.fragment.SendMistakeFragment

fun favoriteScreen() = NavigationScreen {
    FavoriteFragment.newInstance(false)
}

/**
 * Of the params, only forumId reaches the activity intent.
 */
fun forumScreen(params : ForumScreenParams) = ActivityScreen { context ->
    ForumActivity.newIntent(
            context,
            params.forumId
    )
}

fun historyPagerScreen(params: AbstractPagerFragment.FragmentParams) = NavigationScreen {
    HistoryPagerFragment.newInstance(params)
}

fun historyScreen() = NavigationScreen {
    HistoryFragment.newInstance(false)
}

fun newsListScreen(params : NewsListFragment.ListParams) = NavigationScreen {
    NewsListFragment.newInstance(params) }

fun favoriteModularScreen(params: AbstractModularFragment.ModularParams ) = NavigationScreen {
    FavoriteModularFragment.newInstance(params) }

fun historyModularScreen(params: AbstractModularFragment.ModularParams ) = NavigationScreen {
    HistoryModularFragment.newInstance(params) }

fun newsModularScreen(params: NewsModularFragment.NewsModularParams) = NavigationScreen {
    NewsModularFragment.newInstance(params)}

/**
 * The context is ignored; ACTION_VIEW with the parsed URI lets the system choose an external app
 * to open the link, unlike webViewScreen, which opens it inside WebViewActivity.
 */
fun browserScreen(url : String) = ActivityScreen { context ->
        Intent(Intent.ACTION_VIEW, Uri.parse(url))
}

/**
 * Like favoriteScreen and historyScreen, this passes false as the only argument to newInstance.
 */
fun searchScreen() = NavigationScreen{SearchFragment.newInstance(false)
}

fun sendMistakeScreen(
        params: SendMistakeParams
) = NavigationScreen { SendMistakeFragment.newInstance(params) }

/**
 * The raw video URL goes straight into the activity intent, while youTubeScreen passes an id
 * instead.
 */
fun videoScreen(videoUrl: String) = ActivityScreen { context ->
    VideoViewActivity.newIntent(context, videoUrl)
}

fun webViewScreen(url : String ) = ActivityScreen { context ->
    WebViewActivity.newIntent(context, url)
}

fun youTubeScreen(id : String) = ActivityScreen { context ->
    VideoYouTubeActivity.newIntent(context, id)

}

fun newsPagerScreen(params : NewsPagerFragment.Params) = NavigationScreen {
    NewsPagerFragment.newInstance(params)
}

/**
 * Despite the params type's name, this opens news details, unpacking newsId, newsLink and source
 * into separate arguments.
 */
fun newsDetailsScreen(params : ErrorScreenParams) = NavigationScreen {
    NewsDetailsFragment.newInstance(params.newsId, params.newsLink, params.source) }

/**
 * With no rubric, the default null selects the no-argument DigestFragment; a given rubric supplies
 * its id, title and isSelected flag.
 */
fun digestScreen(rubric : RubricItem2? = null) = NavigationScreen {
        if (rubric != null) {
            return@NavigationScreen DigestFragment.newInstance(rubric.id, rubric.title, rubric.isSelected)
        } else {
            return@NavigationScreen DigestFragment.newInstance()
        }

}

/**
 * The same FragmentParams type also feeds historyPagerScreen, so one params object can open either
 * pager.
 */
fun favoritePagerScreen(params: AbstractPagerFragment.FragmentParams) = NavigationScreen {
    FavoritePagerFragment.newInstance(params)
}
