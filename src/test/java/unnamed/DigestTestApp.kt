/*
 * Extends TestApp so the news screens get their dependency graph and a navigator. The graph is put
 * together once, on first request, from the parent graphs that TestApp exposes. The navigator
 * ignores every route except the two that open an article, and those append their parameters to
 * openedNews for the tests to read.
 */
package unnamed

import java.util.concurrent.CopyOnWriteArrayList

/**
 * The app until its own application comes in, for the news tab: the news graph over the core,
 * common and sign-in graphs as the app builds them, the app's ad settings, and a news navigator
 * that records where the screens go.
 */
class DigestTestApp : TestApp(), NavigatorFactory.Provider {
    /**
     * The graph is built once on the first provideNewsComponent call and returned on every later
     * call; the app itself is passed to create as the second argument.
     */
    private val newsComponent by lazy {
        NewsComponent2.create(DaggerNewsDiComponent.builder()
            .coreComponent(appComponent)
            .commonComponent(commonComponent)
            .authComponent(authComponent)
            .commentsComponent(commentsComponent)
            .build(), this)
    }

    /** The articles that the news screens opened. */
    val openedNews = CopyOnWriteArrayList<NewsPagerParams>()

    override fun newsNavigator(): NavigationController = object : NavigationController {
        override fun exit(router: DefaultSetup) = Unit
        override fun navigate(router: DefaultSetup, target: NavigationController.Target) = Unit
        // openNews and navigateToNews both add to openedNews, so a test sees the same record for
        // either route. The list is copy-on-write, so screens can add to it while a test reads it.
        override fun openNews(router: DefaultSetup, params: NewsPagerParams) { openedNews.add(params) }
        override fun navigateToNews(router: DefaultSetup, params: NewsPagerParams) { openedNews.add(params) }
        override fun openLink(router: DefaultSetup, record: BaseRecord, title: String) = Unit
        override fun openNewsList(router: DefaultSetup, params: NewsScreenParams) = Unit
        override fun openHistoryNews(router: DefaultSetup, params: NewsScreenParams) = Unit
        override fun openNewsDetails(router: DefaultSetup, params: NewsScreenParams) = Unit
        override fun openSearch(router: DefaultSetup) = Unit
        override fun openSettings(router: DefaultSetup) = Unit
        override fun openAbout(router: DefaultSetup) = Unit
    }

    override fun provideNewsComponent(): CommentsScreen = newsComponent
    override fun provideAdsConfig(): AdsConfig = AppAdsConfig(this)
}
