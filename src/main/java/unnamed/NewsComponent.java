package unnamed;

import android.content.SharedPreferences;

import ru.fenroria.news.lib.core.websocket.HotNewsSocketService;
import ru.fenroria.news.lib.news.data.migration.FontankaMigrationWorker;
import ru.fenroria.news.lib.news.data.migration.NgsMigrationWorker;
import ru.fenroria.news.lib.news.data.migration.RugionMigrationWorker;
import ru.fenroria.news.lib.news.presentation.ui.activity.ForumActivity;
import ru.fenroria.news.lib.news.presentation.ui.activity.ForumActivity_MembersInjector;
import ru.fenroria.news.lib.news.presentation.ui.activity.StoriesContainerFragment;
import ru.fenroria.news.lib.news.presentation.ui.activity.swipeback.storyviewer.screen.NewStoriesActivity;
import ru.fenroria.news.lib.news.presentation.ui.activity.swipeback.storyviewer.screen.NewStoriesActivity_MembersInjector;
import ru.fenroria.news.lib.news.presentation.ui.fragment.AbstractModularFragment;
import ru.fenroria.news.lib.news.presentation.ui.fragment.DigestFragment;
import ru.fenroria.news.lib.news.presentation.ui.fragment.DigestPhotoFragment;
import ru.fenroria.news.lib.news.presentation.ui.fragment.DigestVideoFragment;
import ru.fenroria.news.lib.news.presentation.ui.fragment.FavoriteFragment;
import ru.fenroria.news.lib.news.presentation.ui.fragment.FavoritePagerFragment;
import ru.fenroria.news.lib.news.presentation.ui.fragment.GalleryFragment;
import ru.fenroria.news.lib.news.presentation.ui.fragment.HistoryFragment;
import ru.fenroria.news.lib.news.presentation.ui.fragment.HistoryPagerFragment;
import ru.fenroria.news.lib.news.presentation.ui.fragment.NewsDetailsFragment;
import ru.fenroria.news.lib.news.presentation.ui.fragment.NewsListFragment;
import ru.fenroria.news.lib.news.presentation.ui.fragment.NewsPagerFragment;
import ru.fenroria.news.lib.news.presentation.ui.fragment.SearchFragment;
import ru.fenroria.news.lib.news.presentation.ui.fragment.SendMistakeFragment;
import ru.fenroria.news.lib.news.presentation.ui.fragment.StoriesFragment;
import ru.fenroria.news.lib.news.presentation.ui.fragment.VideoFragment;
import ru.fenroria.news.lib.news.presentation.ui.fragment.VideoViewFragment;

/**
 * Wires the news screens, migration workers and cache cleaner to their dependencies. Both modules
 * are required and are fixed for the life of the component.
 */
public final class NewsComponent {

    /**
     * Entry point for building a component. Each component built this way keeps its own set of
     * cached singletons.
     */
    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {

        private NetworkModule networkModule;

        private HiltModule hiltModule;

        private Builder() {
        }

        /**
         * Fails fast if either module was never set, so that a missing module is not first noticed
         * as a null deep inside a later injection.
         */
        public NewsComponent2 build() {
            // Both checks run before construction, so a half-configured NewsComponentImpl is never
            // created.
            Preconditions.checkBuilderRequirement(this.networkModule, NetworkModule.class);
            Preconditions.checkBuilderRequirement(this.hiltModule, HiltModule.class);
            return new NewsComponentImpl(this.networkModule, this.hiltModule);
        }

        /**
         * Rejects null at once. Calling this again replaces the earlier module, and the last value
         * before build() wins.
         */
        public Builder hiltModule(HiltModule hiltModule) {
            this.hiltModule = Preconditions.checkNotNull(hiltModule);
            return this;
        }

        /**
         * Rejects null at once. Calling this again replaces the earlier module, and the last value
         * before build() wins.
         */
        public Builder networkModule(NetworkModule networkModule) {
            this.networkModule = Preconditions.checkNotNull(networkModule);
            return this;
        }
    }

    /**
     * Providers wrapped in DoubleCheck.provider are created once per component and then reused.
     * The HiltModule adapter providers and the provideX helper methods below ask again on every
     * request.
     */
    private static final class NewsComponentImpl implements NewsComponent2 {

        private Provider<InMemoryNewsRepository> inMemoryNewsRepositoryProvider;
        private Provider<NewsStorage> newsStorageProvider;
        private Provider<ContentRepository> contentRepositoryProvider;
        private Provider<NetworkService> networkServiceProvider;
        private Provider<HotNewsSocketService> hotNewsSocketServiceProvider;
        private Provider<HomeFeedStore> widgetNewsStoreProvider;
        private Provider<BookmarkStore> bookmarkStoreProvider;
        private Provider<AdsInteractor> adsInteractorProvider;
        private Provider<DigestStore> digestStoreProvider;
        private Provider<CacheStore> cacheStoreProvider;
        private Provider<NgsMigrationDbHelper> ngsMigrationDbHelperProvider;
        private Provider<RugionMigrationDbHelper> rugionMigrationDbHelperProvider;
        private Provider<FontankaMigrationDbHelper> fontankaMigrationDbHelperProvider;
        private Provider<CacheCleaner> cacheCleanerProvider;
        private Provider<RealmWrapper> contextProvider;
        private Provider<NetworkDispatchers> retrofitRConsoleProvider;
        private Provider<UserAgentProvider2> userAgentProvider;
        private Provider<ConfigProvider2> defaultConfigProvider;
        private Provider<LinkProvider2> linkProvider;
        private Provider<NewsApiService> newsApiServiceProvider;
        private Provider<AdsViewRepository> adsViewRepositoryProvider;
        private Provider<IRealmI> iRealmIProvider;
        private Provider<ItemSelector> imageUrlUpdaterImplProvider;
        private Provider<NewsProvider> newsViewModelProvider;
        private Provider<ImageUrlSelectorImpl> imageUrlSelectorImplProvider;
        private Provider<SharedPreferences> preferencesWrapperProvider;
        private Provider<PreferencesFacade> preferencesFacadeProvider;
        private Provider<MigrationStorage> migrationStorageProvider;
        /**
         * Reference to this instance; nothing in the shown code reads it.
         */
        private final NewsComponentImpl self = this;
        private final NetworkModule appModule;
        private final HiltModule hsModule;

        /**
         * Keeps both modules because the provideX helpers and the injectors read them long after
         * construction.
         */
        private NewsComponentImpl(NetworkModule appModule, HiltModule hsModule) {
            this.appModule = appModule;
            this.hsModule = hsModule;
            // initProviders must run before initLateProviders, because the cache cleaner provider
            // reads contextProvider and retrofitRConsoleProvider, which are assigned in
            // initProviders.
            this.initProviders(appModule, hsModule);
            this.initLateProviders(appModule, hsModule);
        }

        /**
         * Assignment order matters here: each provider may only be passed to a factory after it
         * has been assigned. Reordering these lines passes null into a factory.
         */
        private void initProviders(NetworkModule appModule, HiltModule hsModule) {
            // Cached, so the okhttp provider result is created once and shared by the console, the
            // network service and the cache cleaner.
            this.contextProvider = DoubleCheck.provider(OkHttpModule_Companion_OkhttpProviderFactory.okhttpProvider(appModule));
            this.retrofitRConsoleProvider = DoubleCheck.provider(NewsProviderHelper_Companion_RetrofitConsoleFactory.retrofitConsole(appModule, this.contextProvider));
            this.userAgentProvider = new UserAgentProvider(hsModule);
            this.defaultConfigProvider = new ConfigProvider(hsModule);
            this.linkProvider = new LinkProvider(hsModule);
            // Needs userAgentProvider, defaultConfigProvider and linkProvider, so those three are
            // assigned just above it.
            this.newsApiServiceProvider = DoubleCheck.provider(NewsApiServiceModule_Companion_NewsApiServiceFactory.newsApiService(appModule, this.userAgentProvider, this.defaultConfigProvider, this.linkProvider));
            this.adsViewRepositoryProvider = new AdsViewRepositoryProvider(hsModule);
            this.iRealmIProvider = new IRealmIProvider(hsModule);
            this.imageUrlUpdaterImplProvider = DoubleCheck.provider(NewsProviderHelper_Companion_ItemsSelectorFactory.itemsSelector(appModule));
            // Depends on newsApiServiceProvider, adsViewRepositoryProvider, iRealmIProvider and
            // imageUrlUpdaterImplProvider, so all four are assigned first.
            this.newsViewModelProvider = DoubleCheck.provider(NewsProviderHelper_Companion_NewsProviderFactory.newsProvider(appModule, this.newsApiServiceProvider, this.adsViewRepositoryProvider, this.iRealmIProvider, this.imageUrlUpdaterImplProvider));
            this.imageUrlSelectorImplProvider = new ImageUrlSelectorImplProvider(hsModule);
            this.preferencesWrapperProvider = new PreferencesWrapperProvider(hsModule);
            this.preferencesFacadeProvider = new PreferencesFacadeProvider(hsModule);
            // Not scoped: a new migration storage is created on every request.
            MigrationStorageModule_Companion_ProvideMessageSenderFactory migrationStorageFactory = MigrationStorageModule_Companion_ProvideMessageSenderFactory.create(appModule, this.preferencesWrapperProvider, this.preferencesFacadeProvider);
            this.migrationStorageProvider = migrationStorageFactory;
            // Receives the raw migration factory, so each migration storage it asks for is a new
            // instance. The cast only retypes the same object.
            this.inMemoryNewsRepositoryProvider = DoubleCheck.provider(InMemoryNewsRepositoryModule_Companion_ProvideInMemoryNewsRepositoryFactory.provideInMemoryNewsRepository(appModule, this.retrofitRConsoleProvider, this.newsViewModelProvider, this.imageUrlSelectorImplProvider, (InternalProvider<MigrationStorage>) (InternalProvider) migrationStorageFactory, this.preferencesFacadeProvider));
            // Wraps the single cached in-memory repository, so it must come after
            // inMemoryNewsRepositoryProvider.
            this.newsStorageProvider = DoubleCheck.provider(NewsStorageModule_Companion_ProvideNewsStorageFactory.provideNewsStorage(appModule, this.inMemoryNewsRepositoryProvider));
            this.contentRepositoryProvider = DoubleCheck.provider(ContentRepositoryModule_Companion_ProvideContentRepositoryFactory.provideContentRepository(appModule));
            this.networkServiceProvider = DoubleCheck.provider(NetworkServiceModule_Companion_NetworkServiceFactory.networkService(appModule, this.contextProvider));
            this.hotNewsSocketServiceProvider = new HotNewsSocketServiceProvider(hsModule);
            // Combines the cached network service and news provider with HiltModule-backed
            // providers that ask the module on every get().
            this.widgetNewsStoreProvider = DoubleCheck.provider(HomeFeedStoreModule_Companion_BehaviorFactory.behavior(appModule, this.networkServiceProvider, this.newsViewModelProvider, this.imageUrlSelectorImplProvider, this.preferencesFacadeProvider, this.hotNewsSocketServiceProvider));
            this.bookmarkStoreProvider = DoubleCheck.provider(BookmarkStoreModule_Companion_BookmarkStoreFactory.bookmarkStore(appModule));
            this.adsInteractorProvider = new AdsInteractorProvider(hsModule);
            // Shares the cached in-memory repository with news storage and the per-call
            // repositories below.
            this.digestStoreProvider = DoubleCheck.provider(DigestStoreModule_Companion_StatisticFactory.statistic(appModule, this.preferencesWrapperProvider, this.adsInteractorProvider, this.inMemoryNewsRepositoryProvider, this.preferencesFacadeProvider, this.imageUrlSelectorImplProvider));
            this.cacheStoreProvider = DoubleCheck.provider(CacheStoreModule_Companion_CacheStoreFactory.cacheStore(appModule));
            this.ngsMigrationDbHelperProvider = DoubleCheck.provider(NgsMigrationDbHelperModule_Companion_ProvideNgsMigrationDbHelperFactory.provideNgsMigrationDbHelper(appModule));
        }

        /**
         * Only reads providers that initProviders has already set, so it must be called second.
         */
        private void initLateProviders(NetworkModule appModule, HiltModule hsModule) {
            this.rugionMigrationDbHelperProvider = DoubleCheck.provider(RugionMigrationDbHelperModule_Companion_ProvideRugionMigrationDbHelperFactory.provideRugionMigrationDbHelper(appModule));
            this.fontankaMigrationDbHelperProvider = DoubleCheck.provider(FontankaMigrationDbHelperModule_Companion_ProvideFontankaMigrationDbHelperFactory.provideFontankaMigrationDbHelper(appModule));
            // Uses the same cached context and console instances as the news repository.
            this.cacheCleanerProvider = DoubleCheck.provider(CacheCleanerModule_Companion_ProvideCacheCleanerFactory.provideCacheCleaner(appModule, this.contextProvider, this.retrofitRConsoleProvider));
        }

        /**
         * Sets only the router. Subclasses with richer needs have their own inject methods.
         */
        private AbstractModularFragment injectBaseFragment(AbstractModularFragment instance) {
            FragmentMembersInjector.injectRouter(instance, getRouter());
            return instance;
        }

        /**
         * Each call builds new repositories, stores and helpers for this fragment. bookmarkStore
         * and digestStore are the shared cached instances.
         */
        private DigestFragment injectDigestFragment(DigestFragment instance) {
            BaseDigestFragment_MembersInjector.injectRouter(instance, getRouter());
            BaseDigestFragment_MembersInjector.injectDigestRepository(instance, provideDigestRepository());
            // checkNotNullFromProvides throws if the module returns null, so a missing binding
            // fails at injection rather than later in the fragment.
            BaseDigestFragment_MembersInjector.injectDigestInteractor(instance, Preconditions.checkNotNullFromProvides(this.hsModule.digestInteractor()));
            BaseDigestFragment_MembersInjector.injectProfileStore(instance, provideProfileStore());
            BaseDigestFragment_MembersInjector.injectNotificationStore(instance, provideNotificationStore());
            BaseDigestFragment_MembersInjector.injectHistoryStore(instance, provideHistoryStore());
            BaseDigestFragment_MembersInjector.injectResolveNewsLinkInteractor(instance, Preconditions.checkNotNullFromProvides(this.hsModule.resolveLinkInteractor()));
            BaseDigestFragment_MembersInjector.injectReadStateStore(instance, provideReadStateStore());
            BaseDigestFragment_MembersInjector.injectNavigationHelper(instance, provideNavigationHelper());
            BaseDigestFragment_MembersInjector.injectSectionInteractor(instance, ShareModule_Companion_ProvideShareHelperFactory.provideShareHelper(this.appModule));
            BaseDigestFragment_MembersInjector.injectAppConfig(instance, Preconditions.checkNotNullFromProvides(this.hsModule.appConfig()));
            BaseDigestFragment_MembersInjector.injectStoreGetter(instance, this.bookmarkStoreProvider.get());
            BaseDigestFragment_MembersInjector.injectSessionStore(instance, provideSessionStore());
            BaseDigestFragment_MembersInjector.injectAnalyticsTracker(instance, ProfileModule_Companion_ProvideAnalyticsFactory.provideAnalytics(this.appModule));
            BaseDigestFragment_MembersInjector.injectAppStore(instance, Preconditions.checkNotNullFromProvides(this.hsModule.preferencesFacade()));
            BaseDigestFragment_MembersInjector.injectDigestStore(instance, this.digestStoreProvider.get());
            return instance;
        }

        /**
         * The same resolve-link interactor getter feeds two separate fields, and the module is
         * asked twice.
         */
        private DigestPhotoFragment injectDigestPhotoFragment(DigestPhotoFragment instance) {
            BaseDigestPhotoFragment_MembersInjector.injectSetupHelper(instance, provideSetupHelper());
            BaseDigestPhotoFragment_MembersInjector.injectRouter(instance, getRouter());
            BaseDigestPhotoFragment_MembersInjector.injectResolveLinkInteractor(instance, Preconditions.checkNotNullFromProvides(this.hsModule.resolveLinkInteractor()));
            BaseDigestPhotoFragment_MembersInjector.injectBookmarkStore(instance, this.bookmarkStoreProvider.get());
            BaseDigestPhotoFragment_MembersInjector.injectResolveLink(instance, Preconditions.checkNotNullFromProvides(this.hsModule.resolveLinkInteractor()));
            return instance;
        }

        private DigestVideoFragment injectDigestVideoFragment(DigestVideoFragment instance) {
            BaseDigestVideoFragment_MembersInjector.injectVideoHelper(instance, provideVideoHelper());
            BaseDigestVideoFragment_MembersInjector.injectResolveLinkInteractor(instance, Preconditions.checkNotNullFromProvides(this.hsModule.resolveLinkInteractor()));
            return instance;
        }

        /**
         * The base-list fields are set before the favorite-specific fields. Each value is fetched
         * fresh except those that come from cached providers.
         */
        private FavoriteFragment injectFavoriteFragment(FavoriteFragment instance) {
            BaseListFragment_MembersInjector.injectRouter(instance, getRouter());
            BaseListFragment_MembersInjector.injectNavigationHelper(instance, provideNavigationHelper());
            BaseListFragment_MembersInjector.injectResolveLinkInteractor(instance, Preconditions.checkNotNullFromProvides(this.hsModule.resolveLinkInteractor()));
            BaseFavoriteFragment_MembersInjector.injectAppConfig(instance, Preconditions.checkNotNullFromProvides(this.hsModule.appConfig()));
            BaseFavoriteFragment_MembersInjector.injectFavoriteStore(instance, provideFavoriteStore());
            BaseFavoriteFragment_MembersInjector.injectFavoriteSource(instance, provideSearchRepository());
            BaseFavoriteFragment_MembersInjector.injectProfileStore(instance, Preconditions.checkNotNullFromProvides(this.hsModule.preferencesFacade()));
            return instance;
        }

        private FavoritePagerFragment injectFavoritePagerFragment(FavoritePagerFragment instance) {
            BasePagerFragment_MembersInjector.injectCacheInteractor(instance, Preconditions.checkNotNullFromProvides(this.hsModule.cacheInteractor()));
            BaseFavoritePagerFragment_MembersInjector.injectFavoriteSource(instance, provideSearchRepository());
            BaseFavoritePagerFragment_MembersInjector.injectRouter(instance, getRouter());
            return instance;
        }

        /**
         * Takes the shared news provider and console, a new migration storage from
         * provideMessageSender(), and the Fontanka-specific cached database helper.
         */
        private FontankaMigrationWorker injectFontankaMigrationWorker(FontankaMigrationWorker instance) {
            FontankaMigrationWorker_MembersInjector.injectNewsProvider(instance, newsViewModelProvider.get());
            FontankaMigrationWorker_MembersInjector.injectNetworkDispatchers(instance, retrofitRConsoleProvider.get());
            FontankaMigrationWorker_MembersInjector.injectMigrationStorage(instance, provideMessageSender());
            FontankaMigrationWorker_MembersInjector.injectDbHelper(instance, fontankaMigrationDbHelperProvider.get());
            return instance;
        }

        private ForumActivity injectForumActivity(ForumActivity instance) {
            ForumActivity_MembersInjector.injectResolveLinkInteractor(instance, Preconditions.checkNotNullFromProvides(this.hsModule.imageUrlSelector()));
            return instance;
        }

        private GalleryFragment injectGalleryFragment(GalleryFragment instance) {
            BaseGalleryFragment_MembersInjector.injectRouter(instance, getRouter());
            BaseGalleryFragment_MembersInjector.injectNavigationHelper(instance, provideGalleryRepository());
            BaseGalleryFragment_MembersInjector.injectResolveLinkInteractor(instance, Preconditions.checkNotNullFromProvides(this.hsModule.resolveLinkInteractor()));
            BaseGalleryFragment_MembersInjector.injectBookmarkStore(instance, this.bookmarkStoreProvider.get());
            return instance;
        }

        private HistoryFragment injectHistoryFragment(HistoryFragment instance) {
            BaseListFragment_MembersInjector.injectRouter(instance, getRouter());
            BaseListFragment_MembersInjector.injectNavigationHelper(instance, provideNavigationHelper());
            BaseListFragment_MembersInjector.injectResolveLinkInteractor(instance, Preconditions.checkNotNullFromProvides(this.hsModule.resolveLinkInteractor()));
            BaseHistoryFragment_MembersInjector.injectHistorySource(instance, provideHistoryRepository());
            BaseHistoryFragment_MembersInjector.injectProfileStore(instance, Preconditions.checkNotNullFromProvides(this.hsModule.preferencesFacade()));
            return instance;
        }

        private HistoryPagerFragment injectHistoryPagerFragment(HistoryPagerFragment instance) {
            BasePagerFragment_MembersInjector.injectCacheInteractor(instance, Preconditions.checkNotNullFromProvides(this.hsModule.cacheInteractor()));
            BaseHistoryPagerFragment_MembersInjector.injectHistorySource(instance, provideHistoryRepository());
            BaseHistoryPagerFragment_MembersInjector.injectRouter(instance, getRouter());
            return instance;
        }

        private NewStoriesActivity injectNewStoriesActivity(NewStoriesActivity instance) {
            NewStoriesActivity_MembersInjector.injectGetStoriesInteractor(instance, provideStoriesInteractor());
            NewStoriesActivity_MembersInjector.injectResolveLinkInteractor(instance, Preconditions.checkNotNullFromProvides(this.hsModule.resolveLinkInteractor()));
            return instance;
        }

        /**
         * Sets the largest set of fields here. All provideX values are new per injection, while
         * cacheStore and bookmarkStore are the shared instances.
         */
        private NewsDetailsFragment injectNewsDetailsFragment(NewsDetailsFragment instance) {
            NewsDetailsFragment_MembersInjector.injectRouter(instance, getRouter());
            NewsDetailsFragment_MembersInjector.injectNewsLoader(instance, provideLinkResolver());
            NewsDetailsFragment_MembersInjector.injectStickyManager(instance, provideFontSettings());
            NewsDetailsFragment_MembersInjector.injectFavoriteStore(instance, provideFavoriteStore());
            NewsDetailsFragment_MembersInjector.injectSyncScheduler(instance, provideSyncScheduler());
            NewsDetailsFragment_MembersInjector.injectResolveLinkInteractor(instance, Preconditions.checkNotNullFromProvides(this.hsModule.resolveLinkInteractor()));
            NewsDetailsFragment_MembersInjector.injectReadStore(instance, provideStoryRepository());
            NewsDetailsFragment_MembersInjector.injectNavigationHelper(instance, provideNavigationHelper());
            NewsDetailsFragment_MembersInjector.injectNavigationSource(instance, provideReaderSettings());
            NewsDetailsFragment_MembersInjector.injectCommentSource(instance, provideCommentSource());
            NewsDetailsFragment_MembersInjector.injectAdConfig(instance, Preconditions.checkNotNullFromProvides(this.hsModule.appConfig()));
            NewsDetailsFragment_MembersInjector.injectRateController(instance, ArticleModule_Companion_ProvideRateControllerFactory.provideRateController(this.appModule));
            NewsDetailsFragment_MembersInjector.injectReviewController(instance, ReviewModule_Companion_ProvideReviewControllerFactory.provideReviewController(this.appModule));
            NewsDetailsFragment_MembersInjector.injectVotesController(instance, VotesModule_Companion_ProvideVotesControllerFactory.provideVotesController(this.appModule));
            NewsDetailsFragment_MembersInjector.injectLinkFacade(instance, Preconditions.checkNotNullFromProvides(this.hsModule.preferencesFacade()));
            NewsDetailsFragment_MembersInjector.injectPreferences(instance, Preconditions.checkNotNullFromProvides(this.hsModule.preferences()));
            NewsDetailsFragment_MembersInjector.injectDetailsFactory(instance, Preconditions.checkNotNullFromProvides(this.hsModule.detailsFactory()));
            NewsDetailsFragment_MembersInjector.injectCacheStore(instance, this.cacheStoreProvider.get());
            NewsDetailsFragment_MembersInjector.injectDigestInteractor(instance, Preconditions.checkNotNullFromProvides(this.hsModule.digestInteractor()));
            NewsDetailsFragment_MembersInjector.injectBookmarkStore(instance, this.bookmarkStoreProvider.get());
            NewsDetailsFragment_MembersInjector.injectAuthFacade(instance, Preconditions.checkNotNullFromProvides(this.hsModule.authFacade()));
            NewsDetailsFragment_MembersInjector.injectLogger(instance, Preconditions.checkNotNullFromProvides(this.hsModule.logger()));
            NewsDetailsFragment_MembersInjector.injectSearchInteractor(instance, Preconditions.checkNotNullFromProvides(this.hsModule.searchInteractor()));
            NewsDetailsFragment_MembersInjector.injectSessionStore(instance, provideSessionStore2());
            NewsDetailsFragment_MembersInjector.injectThemeStore(instance, provideThemeStore());
            NewsDetailsFragment_MembersInjector.injectDocuments(instance, NewsModule_Companion_ProvideDocumentsFactory.provideDocuments(this.appModule));
            return instance;
        }

        private NewsListFragment injectNewsListFragment(NewsListFragment instance) {
            BaseListFragment_MembersInjector.injectRouter(instance, getRouter());
            BaseListFragment_MembersInjector.injectNavigationHelper(instance, provideNavigationHelper());
            BaseListFragment_MembersInjector.injectResolveLinkInteractor(instance, Preconditions.checkNotNullFromProvides(this.hsModule.resolveLinkInteractor()));
            BaseNewsListFragment_MembersInjector.injectNewsListInteractor(instance, provideListRepository());
            BaseNewsListFragment_MembersInjector.injectResolveNewsLink(instance, Preconditions.checkNotNullFromProvides(this.hsModule.imageUrlSelector()));
            BaseNewsListFragment_MembersInjector.injectProfileStore(instance, Preconditions.checkNotNullFromProvides(this.hsModule.preferencesFacade()));
            return instance;
        }

        private NewsPagerFragment injectNewsPagerFragment(NewsPagerFragment instance) {
            BasePagerFragment_MembersInjector.injectCacheInteractor(instance, Preconditions.checkNotNullFromProvides(this.hsModule.cacheInteractor()));
            BaseNewsPagerFragment_MembersInjector.injectNewsListInteractor(instance, provideListRepository());
            BaseNewsPagerFragment_MembersInjector.injectRouter(instance, getRouter());
            // The digest store instance is shared with DigestFragment, so state set in one is seen
            // by the other.
            BaseNewsPagerFragment_MembersInjector.injectInterstitialAdStore(instance, this.digestStoreProvider.get());
            return instance;
        }

        /**
         * Same wiring as the other migration workers, but with the NGS database helper.
         */
        private NgsMigrationWorker injectNgsMigrationWorker(NgsMigrationWorker instance) {
            NgsMigrationWorker_MembersInjector.injectNewsProvider(instance, newsViewModelProvider.get());
            NgsMigrationWorker_MembersInjector.injectNetworkDispatchers(instance, retrofitRConsoleProvider.get());
            NgsMigrationWorker_MembersInjector.injectMigrationStorage(instance, provideMessageSender());
            NgsMigrationWorker_MembersInjector.injectDbHelper(instance, ngsMigrationDbHelperProvider.get());
            return instance;
        }

        /**
         * Same wiring as the other migration workers, but with the Rugion database helper.
         */
        private RugionMigrationWorker injectRugionMigrationWorker(RugionMigrationWorker instance) {
            RugionMigrationWorker_MembersInjector.injectNewsProvider(instance, newsViewModelProvider.get());
            RugionMigrationWorker_MembersInjector.injectNetworkDispatchers(instance, retrofitRConsoleProvider.get());
            RugionMigrationWorker_MembersInjector.injectMigrationStorage(instance, provideMessageSender());
            RugionMigrationWorker_MembersInjector.injectDbHelper(instance, rugionMigrationDbHelperProvider.get());
            return instance;
        }

        /**
         * Wiring is the same as NewsListFragment, but every dependency is a separate new instance
         * for this fragment.
         */
        private SearchFragment injectSearchFragment(SearchFragment instance) {
            BaseListFragment_MembersInjector.injectRouter(instance, getRouter());
            BaseListFragment_MembersInjector.injectNavigationHelper(instance, provideNavigationHelper());
            BaseListFragment_MembersInjector.injectResolveLinkInteractor(instance, Preconditions.checkNotNullFromProvides(this.hsModule.resolveLinkInteractor()));
            BaseNewsListFragment_MembersInjector.injectNewsListInteractor(instance, provideListRepository());
            BaseNewsListFragment_MembersInjector.injectResolveNewsLink(instance, Preconditions.checkNotNullFromProvides(this.hsModule.imageUrlSelector()));
            BaseNewsListFragment_MembersInjector.injectProfileStore(instance, Preconditions.checkNotNullFromProvides(this.hsModule.preferencesFacade()));
            return instance;
        }

        private SendMistakeFragment injectSendMistakeFragment(SendMistakeFragment instance) {
            BaseSendMistakeFragment_MembersInjector.injectRouter(instance, getRouter());
            BaseSendMistakeFragment_MembersInjector.injectSendMistakeInteractor(instance, provideFeedRepository());
            BaseSendMistakeFragment_MembersInjector.injectResolveLinkInteractor(instance, Preconditions.checkNotNullFromProvides(this.hsModule.cacheInteractor()));
            return instance;
        }

        private StoriesContainerFragment injectStoriesContainerFragment(StoriesContainerFragment instance) {
            StoriesContainerFragment_MembersInjector.injectStoriesInteractor(instance, provideStoriesInteractor());
            return instance;
        }

        private StoriesFragment injectStoriesFragment(StoriesFragment instance) {
            StoriesFragment_MembersInjector.injectStoriesInteractor(instance, provideStoriesInteractor());
            return instance;
        }

        private VideoFragment injectVideoFragment(VideoFragment instance) {
            BaseVideoFragment_MembersInjector.injectVideoInteractor(instance, provideVideoHelper2());
            BaseVideoFragment_MembersInjector.injectResolveLinkInteractor(instance, Preconditions.checkNotNullFromProvides(this.hsModule.resolveLinkInteractor()));
            BaseVideoFragment_MembersInjector.injectNewsListInteractor(instance, Preconditions.checkNotNullFromProvides(this.hsModule.preferencesFacade()));
            return instance;
        }

        private VideoViewFragment injectVideoViewFragment(VideoViewFragment instance) {
            BaseVideoViewFragment_MembersInjector.injectRouter(instance, getRouter());
            BaseVideoViewFragment_MembersInjector.injectBottomNavigation(instance, Preconditions.checkNotNullFromProvides(this.hsModule.cacheInteractor()));
            return instance;
        }

        /**
         * Returns a new VideoHelper on each call, built on the shared content repository.
         */
        private VideoHelper provideVideoHelper() {
            return VideoHelperModule_Companion_ProvideVideoHelperFactory.provideVideoHelper(appModule, this.contentRepositoryProvider.get());
        }

        /**
         * Gives the video screen a VideoRepository, which is a separate type from the digest video
         * helper.
         */
        private VideoRepository provideVideoHelper2() {
            return VideoRepositoryModule_Companion_ProvideVideoHelperFactory.provideVideoHelper(appModule, this.contentRepositoryProvider.get());
        }

        /**
         * Builds a new MigrationStorage straight from the module values rather than through
         * migrationStorageProvider. The result is equivalent, but each call is a separate
         * instance.
         */
        private MigrationStorage provideMessageSender() {
            return MigrationStorageModule_Companion_ProvideMessageSenderFactory.provideMessageSender(appModule, Preconditions.checkNotNullFromProvides(hsModule.sharedPreferences()), Preconditions.checkNotNullFromProvides(hsModule.preferencesFacade()));
        }

        private ThemeStore provideThemeStore() {
            return ThemeStoreModule_Companion_ProvideThemeStoreFactory.provideThemeStore(appModule, provideSettingsRepository());
        }

        private FeedRepository provideFeedRepository() {
            // The repository helpers below all follow one pattern: a new object per call, with a
            // worker executor and a result thread from HiltModule. Each takes the shared in-memory
            // repository.
            return FeedRepositoryModule_Companion_ProvideFeedRepositoryFactory.provideFeedRepository(appModule, Preconditions.checkNotNullFromProvides(hsModule.threadExecutor()), Preconditions.checkNotNullFromProvides(hsModule.postExecutionThread()), this.inMemoryNewsRepositoryProvider.get());
        }

        private CommentSource provideCommentSource() {
            return CommentSourceModule_Companion_ProvideCommentSourceFactory.provideCommentSource(appModule, Preconditions.checkNotNullFromProvides(hsModule.threadExecutor()), Preconditions.checkNotNullFromProvides(hsModule.postExecutionThread()), this.inMemoryNewsRepositoryProvider.get());
        }

        private SettingsRepository provideSettingsRepository() {
            return SettingsRepositoryModule_Companion_ProvideSettingsRepositoryFactory.provideSettingsRepository(appModule, Preconditions.checkNotNullFromProvides(hsModule.threadExecutor()), Preconditions.checkNotNullFromProvides(hsModule.postExecutionThread()), this.inMemoryNewsRepositoryProvider.get());
        }

        private FavoriteStore provideFavoriteStore() {
            return FavoriteStoreModule_Companion_ProvideFavoriteStoreFactory.provideFavoriteStore(appModule, Preconditions.checkNotNullFromProvides(hsModule.threadExecutor()), Preconditions.checkNotNullFromProvides(hsModule.postExecutionThread()), this.inMemoryNewsRepositoryProvider.get());
        }

        private SessionStorageHolder provideSessionStore2() {
            // Builds a fresh auth repository and settings repository for each session holder.
            return SessionStorageModule_Companion_ProvideSessionStorageHolderFactory.provideSessionStorageHolder(appModule, provideAuthRepository(), provideSettingsRepository());
        }

        private FontSettings provideFontSettings() {
            return FontSettingsModule_Companion_ProvideFontSettingsFactory.provideFontSettings(appModule, this.contentRepositoryProvider.get());
        }

        private ProfileStore provideProfileStore() {
            return ProfileStoreModule_Companion_ProvideProfileStoreFactory.provideProfileStore(appModule, this.contentRepositoryProvider.get());
        }

        private SessionStore provideSessionStore() {
            // Builds a new session repository underneath on every call.
            return SessionStoreModule_Companion_ProvideSessionStoreFactory.provideSessionStore(appModule, provideSessionRepository());
        }

        private SyncScheduler provideSyncScheduler() {
            return SyncSchedulerModule_Companion_ProvideSyncSchedulerFactory.provideSyncScheduler(appModule, Preconditions.checkNotNullFromProvides(hsModule.threadExecutor()), Preconditions.checkNotNullFromProvides(hsModule.postExecutionThread()), this.inMemoryNewsRepositoryProvider.get());
        }

        private AuthRepository provideAuthRepository() {
            return AuthRepositoryModule_Companion_ProvideAuthRepositoryFactory.provideAuthRepository(appModule, Preconditions.checkNotNullFromProvides(hsModule.threadExecutor()), Preconditions.checkNotNullFromProvides(hsModule.postExecutionThread()), this.inMemoryNewsRepositoryProvider.get());
        }

        private NotificationStore provideNotificationStore() {
            return NotificationStoreModule_Companion_ProvideNotificationStoreFactory.provideNotificationStore(appModule, this.contentRepositoryProvider.get());
        }

        private LinkResolver provideLinkResolver() {
            // Takes only the worker executor, with no post-execution thread.
            return LinkResolverModule_Companion_ProvideLoaderFactory.provideLoader(appModule, Preconditions.checkNotNullFromProvides(hsModule.threadExecutor()), this.inMemoryNewsRepositoryProvider.get(), Preconditions.checkNotNullFromProvides(hsModule.shareHelper()));
        }

        private HistoryStore provideHistoryStore() {
            return HistoryStoreModule_Companion_ProvideHistoryStoreFactory.provideHistoryStore(appModule, this.contentRepositoryProvider.get());
        }

        private SessionRepository provideSessionRepository() {
            return SessionRepositoryModule_Companion_ProvideSessionRepositoryFactory.provideSessionRepository(appModule, Preconditions.checkNotNullFromProvides(hsModule.threadExecutor()), Preconditions.checkNotNullFromProvides(hsModule.postExecutionThread()), this.inMemoryNewsRepositoryProvider.get(), Preconditions.checkNotNullFromProvides(hsModule.preferencesFacade()));
        }

        private DigestRepository provideDigestRepository() {
            return DigestRepositoryModule_Companion_ProvideDigestRepositoryFactory.provideDigestRepository(appModule, Preconditions.checkNotNullFromProvides(hsModule.threadExecutor()), Preconditions.checkNotNullFromProvides(hsModule.postExecutionThread()), this.inMemoryNewsRepositoryProvider.get(), this.newsStorageProvider.get());
        }

        private SearchRepository provideSearchRepository() {
            return SearchRepositoryModule_Companion_ProvideSearchRepositoryFactory.provideSearchRepository(appModule, Preconditions.checkNotNullFromProvides(hsModule.threadExecutor()), Preconditions.checkNotNullFromProvides(hsModule.postExecutionThread()), this.inMemoryNewsRepositoryProvider.get());
        }

        private GalleryRepository provideGalleryRepository() {
            return GalleryRepositoryModule_Companion_ProvideGalleryRepositoryFactory.provideGalleryRepository(appModule, Preconditions.checkNotNullFromProvides(hsModule.threadExecutor()), Preconditions.checkNotNullFromProvides(hsModule.postExecutionThread()), this.contentRepositoryProvider.get());
        }

        private HistoryRepository provideHistoryRepository() {
            return HistoryRepositoryModule_Companion_ProvideHistoryRepositoryFactory.provideHistoryRepository(appModule, Preconditions.checkNotNullFromProvides(hsModule.threadExecutor()), Preconditions.checkNotNullFromProvides(hsModule.postExecutionThread()), this.inMemoryNewsRepositoryProvider.get());
        }

        private NavigationHelper provideNavigationHelper() {
            // Backed by the shared home-feed store instead of the in-memory repository.
            return NavigationHelperModule_Companion_ProvideNavigationHelperFactory.provideNavigationHelper(appModule, Preconditions.checkNotNullFromProvides(hsModule.threadExecutor()), Preconditions.checkNotNullFromProvides(hsModule.postExecutionThread()), this.widgetNewsStoreProvider.get());
        }

        private ReadStateStore provideReadStateStore() {
            return ReadStateStoreModule_Companion_ProvideReadStatusFactory.provideReadStatus(appModule, Preconditions.checkNotNullFromProvides(hsModule.threadExecutor()), Preconditions.checkNotNullFromProvides(hsModule.postExecutionThread()), this.inMemoryNewsRepositoryProvider.get());
        }

        private ListRepositoryCollection provideListRepository() {
            return ListRepositoryModule_Companion_ProvideListRepositoryFactory.provideListRepository(appModule, Preconditions.checkNotNullFromProvides(hsModule.threadExecutor()), Preconditions.checkNotNullFromProvides(hsModule.postExecutionThread()), this.inMemoryNewsRepositoryProvider.get());
        }

        private StoryRepository provideStoryRepository() {
            // Combines the in-memory repository with the cached cache store.
            return StoryRepositoryModule_Companion_ProvideStoryRepositoryFactory.provideStoryRepository(appModule, Preconditions.checkNotNullFromProvides(hsModule.threadExecutor()), Preconditions.checkNotNullFromProvides(hsModule.postExecutionThread()), this.inMemoryNewsRepositoryProvider.get(), this.cacheStoreProvider.get());
        }

        private SetupHelper provideSetupHelper() {
            return SetupHelperModule_Companion_ProvideSetupHelperFactory.provideSetupHelper(appModule, this.contentRepositoryProvider.get());
        }

        private ReaderSettings provideReaderSettings() {
            return ReaderSettingsModule_Companion_ProvideReaderSettingsFactory.provideReaderSettings(appModule, Preconditions.checkNotNullFromProvides(hsModule.threadExecutor()), Preconditions.checkNotNullFromProvides(hsModule.postExecutionThread()), this.inMemoryNewsRepositoryProvider.get());
        }

        private StoriesInteractor provideStoriesInteractor() {
            return StoriesInteractorModule_Companion_ProvideStoriesInteractorFactory.provideStoriesInteractor(appModule, Preconditions.checkNotNullFromProvides(hsModule.threadExecutor()), Preconditions.checkNotNullFromProvides(hsModule.postExecutionThread()), this.inMemoryNewsRepositoryProvider.get(), this.contentRepositoryProvider.get());
        }

        @Override
        public void injectNewsDetails(NewsDetailsFragment injector) {
            injectNewsDetailsFragment(injector);
        }

        @Override
        public void injectFontankaMigration(FontankaMigrationWorker injector) {
            injectFontankaMigrationWorker(injector);
        }

        @Override
        public void injectHistoryPager(HistoryPagerFragment injector) {
            injectHistoryPagerFragment(injector);
        }

        @Override
        public void injectStoriesContainer(StoriesContainerFragment injector) {
            injectStoriesContainerFragment(injector);
        }

        @Override
        public void injectRugionMigration(RugionMigrationWorker injector) {
            injectRugionMigrationWorker(injector);
        }

        @Override
        public void injectDigestPhoto(DigestPhotoFragment injector) {
            injectDigestPhotoFragment(injector);
        }

        @Override
        public void injectGallery(GalleryFragment injector) {
            injectGalleryFragment(injector);
        }

        /**
         * Returns the same cached cleaner on every call for this component.
         */
        @Override
        public CacheCleaner getCacheCleaner() {
            return this.cacheCleanerProvider.get();
        }

        @Override
        public void injectVideoView(VideoViewFragment injector) {
            injectVideoViewFragment(injector);
        }

        @Override
        public void injectHistory(HistoryFragment injector) {
            injectHistoryFragment(injector);
        }

        @Override
        public void injectVideo(VideoFragment injector) {
            injectVideoFragment(injector);
        }

        @Override
        public void injectDigest(DigestFragment injector) {
            injectDigestFragment(injector);
        }

        @Override
        public void injectSendMistake(SendMistakeFragment injector) {
            injectSendMistakeFragment(injector);
        }

        @Override
        public DefaultSetup getRouter() {
            return DefaultSetupModule_Companion_ProvideDefaultSetupFactory.provideDefaultSetup(appModule, Preconditions.checkNotNullFromProvides(hsModule.routerHolder()));
        }

        @Override
        public void injectFavoritePager(FavoritePagerFragment injector) {
            injectFavoritePagerFragment(injector);
        }

        @Override
        public void injectStories(StoriesFragment injector) {
            injectStoriesFragment(injector);
        }

        @Override
        public void injectNewsList(NewsListFragment injector) {
            injectNewsListFragment(injector);
        }

        @Override
        public void injectFavorite(FavoriteFragment injector) {
            injectFavoriteFragment(injector);
        }

        @Override
        public void injectForum(ForumActivity injector) {
            injectForumActivity(injector);
        }

        @Override
        public void injectSearch(SearchFragment injector) {
            injectSearchFragment(injector);
        }

        @Override
        public void injectDigestVideo(DigestVideoFragment injector) {
            injectDigestVideoFragment(injector);
        }

        @Override
        public void injectNewStories(NewStoriesActivity injector) {
            injectNewStoriesActivity(injector);
        }

        @Override
        public void injectFragment(AbstractModularFragment injector) {
            injectBaseFragment(injector);
        }

        @Override
        public void injectNgsMigration(NgsMigrationWorker injector) {
            injectNgsMigrationWorker(injector);
        }

        @Override
        public void injectNewsPager(NewsPagerFragment injector) {
            injectNewsPagerFragment(injector);
        }

        /**
         * The classes below adapt one HiltModule getter to Provider. They cache nothing, so each
         * get() asks the module again and throws if it returns null.
         */
        private static final class UserAgentProvider implements Provider<UserAgentProvider2> {
            private final HiltModule hiltModule;

            UserAgentProvider(HiltModule hiltModule) {
                this.hiltModule = hiltModule;
            }

            @Override
            public UserAgentProvider2 get() {
                return Preconditions.checkNotNullFromProvides(hiltModule.userAgent());
            }
        }

        private static final class ConfigProvider implements Provider<ConfigProvider2> {
            private final HiltModule hiltModule;

            ConfigProvider(HiltModule hiltModule) {
                this.hiltModule = hiltModule;
            }

            @Override
            public ConfigProvider2 get() {
                return Preconditions.checkNotNullFromProvides(hiltModule.config());
            }
        }

        private static final class LinkProvider implements Provider<LinkProvider2> {
            private final HiltModule hiltModule;

            LinkProvider(HiltModule hiltModule) {
                this.hiltModule = hiltModule;
            }

            @Override
            public LinkProvider2 get() {
                return Preconditions.checkNotNullFromProvides(hiltModule.link());
            }
        }

        private static final class AdsViewRepositoryProvider implements Provider<AdsViewRepository> {
            private final HiltModule hiltModule;

            AdsViewRepositoryProvider(HiltModule hiltModule) {
                this.hiltModule = hiltModule;
            }

            @Override
            public AdsViewRepository get() {
                return Preconditions.checkNotNullFromProvides(hiltModule.adsViewRepository());
            }
        }

        private static final class IRealmIProvider implements Provider<IRealmI> {
            private final HiltModule hiltModule;

            IRealmIProvider(HiltModule hiltModule) {
                this.hiltModule = hiltModule;
            }

            @Override
            public IRealmI get() {
                return Preconditions.checkNotNullFromProvides(hiltModule.realm());
            }
        }

        private static final class ImageUrlSelectorImplProvider implements Provider<ImageUrlSelectorImpl> {
            private final HiltModule hiltModule;

            ImageUrlSelectorImplProvider(HiltModule hiltModule) {
                this.hiltModule = hiltModule;
            }

            @Override
            public ImageUrlSelectorImpl get() {
                return Preconditions.checkNotNullFromProvides(hiltModule.imageUrlSelector());
            }
        }

        private static final class PreferencesWrapperProvider implements Provider<SharedPreferences> {
            private final HiltModule hiltModule;

            PreferencesWrapperProvider(HiltModule hiltModule) {
                this.hiltModule = hiltModule;
            }

            @Override
            public SharedPreferences get() {
                return Preconditions.checkNotNullFromProvides(hiltModule.sharedPreferences());
            }
        }

        private static final class PreferencesFacadeProvider implements Provider<PreferencesFacade> {
            private final HiltModule hiltModule;

            PreferencesFacadeProvider(HiltModule hiltModule) {
                this.hiltModule = hiltModule;
            }

            @Override
            public PreferencesFacade get() {
                return Preconditions.checkNotNullFromProvides(hiltModule.preferencesFacade());
            }
        }

        private static final class HotNewsSocketServiceProvider implements Provider<HotNewsSocketService> {
            private final HiltModule hiltModule;

            HotNewsSocketServiceProvider(HiltModule hiltModule) {
                this.hiltModule = hiltModule;
            }

            @Override
            public HotNewsSocketService get() {
                return Preconditions.checkNotNullFromProvides(hiltModule.hotNewsSocketService());
            }
        }

        private static final class AdsInteractorProvider implements Provider<AdsInteractor> {
            private final HiltModule hiltModule;

            AdsInteractorProvider(HiltModule hiltModule) {
                this.hiltModule = hiltModule;
            }

            @Override
            public AdsInteractor get() {
                return Preconditions.checkNotNullFromProvides(hiltModule.adsInteractor());
            }
        }
    }
}
