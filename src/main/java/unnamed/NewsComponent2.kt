/*
 * Declares the news module's graph entry points. Most methods fill a given fragment, activity or
 * migration worker, and two accessors hand out the cache cleaner and router setup. The Factory
 * builds the graph from the host's NewsDependencies and an Android Context. Each screen or worker
 * then passes itself to its matching inject method.
 */
package unnamed

import android.content.Context
import ru.fenroria.news.lib.news.data.migration.FontankaMigrationWorker
import ru.fenroria.news.lib.news.data.migration.NgsMigrationWorker
import ru.fenroria.news.lib.news.data.migration.RugionMigrationWorker
//PENDING import ru.fenroria.news.lib.news.presentation.ui.activity.ForumActivity
//PENDING import ru.fenroria.news.lib.news.presentation.ui.activity.StoriesContainerFragment
import ru.fenroria.news.lib.news.presentation.ui.activity.swipeback.storyviewer.screen.NewStoriesActivity
import ru.fenroria.news.lib.news.presentation.ui.fragment.AbstractModularFragment
import ru.fenroria.news.lib.news.presentation.ui.fragment.DigestFragment
import ru.fenroria.news.lib.news.presentation.ui.fragment.DigestPhotoFragment
import ru.fenroria.news.lib.news.presentation.ui.fragment.DigestVideoFragment
import ru.fenroria.news.lib.news.presentation.ui.fragment.FavoriteFragment
import ru.fenroria.news.lib.news.presentation.ui.fragment.FavoritePagerFragment
import ru.fenroria.news.lib.news.presentation.ui.fragment.GalleryFragment
import ru.fenroria.news.lib.news.presentation.ui.fragment.HistoryFragment
import ru.fenroria.news.lib.news.presentation.ui.fragment.HistoryPagerFragment
import ru.fenroria.news.lib.news.presentation.ui.fragment.NewsDetailsFragment
import ru.fenroria.news.lib.news.presentation.ui.fragment.NewsListFragment
import ru.fenroria.news.lib.news.presentation.ui.fragment.NewsPagerFragment
import ru.fenroria.news.lib.news.presentation.ui.fragment.SearchFragment
import ru.fenroria.news.lib.news.presentation.ui.fragment.SendMistakeFragment
import ru.fenroria.news.lib.news.presentation.ui.fragment.StoriesFragment
import ru.fenroria.news.lib.news.presentation.ui.fragment.VideoFragment
import ru.fenroria.news.lib.news.presentation.ui.fragment.VideoViewFragment

/**
 * It also exposes whatever BaseComponent and CommentsScreen declare, so one instance serves the
 * comments screens as well.
 */
interface NewsComponent2: BaseComponent, CommentsScreen {

    /**
     * Each inject method receives an existing instance and returns nothing, so its whole effect is
     * on that instance. Call it before the instance relies on what the graph supplies.
     */
    fun injectNewsDetails(fragment: NewsDetailsFragment)
    /**
     * The Fontanka, Rugion and Ngs migration workers each have their own entry point, so every
     * worker type must call its matching method.
     */
    fun injectFontankaMigration(worker: FontankaMigrationWorker)
    fun injectHistoryPager(fragment: HistoryPagerFragment)
//PENDING     fun injectStoriesContainer(fragment: StoriesContainerFragment)
    fun injectRugionMigration(worker: RugionMigrationWorker)
    fun injectDigestPhoto(fragment: DigestPhotoFragment)
    fun injectGallery(fragment: GalleryFragment)
    /**
     * Hands out the news module's CacheCleaner from the graph.
     */
    fun getCacheCleaner(): CacheCleaner
    fun getRouter(): DefaultSetup
    fun injectVideoView(fragment: VideoViewFragment)
    fun injectHistory(fragment: HistoryFragment)
    fun injectVideo(fragment: VideoFragment)
    fun injectDigest(fragment: DigestFragment)
    fun injectSendMistake(fragment: SendMistakeFragment)
    fun injectFavoritePager(fragment: FavoritePagerFragment)
    fun injectStories(fragment: StoriesFragment)
    fun injectNewsList(fragment: NewsListFragment)
    fun injectFavorite(fragment: FavoriteFragment)
//PENDING     fun injectForum(activity: ForumActivity)
    fun injectSearch(fragment: SearchFragment)
    fun injectDigestVideo(fragment: DigestVideoFragment)
    fun injectNewStories(activity: NewStoriesActivity)
    /**
     * This takes the abstract base type, so any AbstractModularFragment subclass can be passed
     * here.
     */
    fun injectFragment(fragment: AbstractModularFragment)
    fun injectNgsMigration(worker: NgsMigrationWorker)
    fun injectNewsPager(fragment: NewsPagerFragment)

    /**
     * Because the companion is named Factory, callers can write NewsComponent2.create(...) or
     * NewsComponent2.Factory.create(...).
     */
    companion object Factory {
        fun create(
            newsDependencies: NewsDependencies, context: Context
        ): NewsComponent2 {
            // This sets a network module built from the context and the dependencies module, then
            // builds a NewsComponent returned as NewsComponent2. Each call builds a new graph, so
            // callers should keep the instance.
            return NewsComponent.builder().networkModule(
                NetworkModule(context)
            ).hiltModule(newsDependencies).build()
        }
    }

}
