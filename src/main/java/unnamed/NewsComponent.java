/*
 * Assembles the news feature's object graph: a Builder takes a NetworkModule and a
 * NewsDependencies, and build() returns a NewsComponentImpl typed as NewsComponent2. Its
 * constructor fills the Provider fields in two passes, wrapping some factories in DoubleCheck so
 * their result is built once and adapting single NewsDependencies getters for the rest. Each
 * private injectX method sets the fields of one fragment, activity or worker through
 * MembersInjector helpers, mostly with interactors built anew from the module's worker executor
 * and result thread on top of the cached stores. The public NewsComponent2 overrides just forward
 * to these methods.
 */
package unnamed;

import android.content.SharedPreferences;

import coil.ImageLoader;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import android.media.AudioManager;
import javax.inject.Provider;
import okhttp3.OkHttpClient;
import retrofit2.CallAdapter;
import retrofit2.Converter;

import ru.fenroria.news.lib.core.CoreApp;
import ru.fenroria.news.lib.core.websocket.HotNewsSocketService;
import ru.fenroria.news.lib.news.data.migration.FontankaMigrationWorker;
import ru.fenroria.news.lib.news.data.migration.FontankaMigrationWorker_MembersInjector;
import ru.fenroria.news.lib.news.data.migration.NgsMigrationWorker;
import ru.fenroria.news.lib.news.data.migration.NgsMigrationWorker_MembersInjector;
import ru.fenroria.news.lib.news.data.migration.RugionMigrationWorker;
import ru.fenroria.news.lib.news.data.migration.RugionMigrationWorker_MembersInjector;
//PENDING import ru.fenroria.news.lib.news.presentation.ui.activity.ForumActivity;
//PENDING import ru.fenroria.news.lib.news.presentation.ui.activity.ForumActivity_MembersInjector;
//PENDING import ru.fenroria.news.lib.news.presentation.ui.activity.StoriesContainerFragment;
import ru.fenroria.news.lib.news.presentation.ui.activity.swipeback.storyviewer.screen.NewStoriesActivity;
import ru.fenroria.news.lib.news.presentation.ui.activity.swipeback.storyviewer.screen.NewStoriesActivity_MembersInjector;
import ru.fenroria.news.lib.news.presentation.ui.fragment.AbstractModularFragment;
import ru.fenroria.news.lib.news.presentation.ui.fragment.AbstractModularFragment_MembersInjector;
import ru.fenroria.news.lib.news.presentation.ui.fragment.AbstractListFragment_MembersInjector;
import ru.fenroria.news.lib.news.presentation.ui.fragment.DigestFragment;
import ru.fenroria.news.lib.news.presentation.ui.fragment.DigestFragment_MembersInjector;
import ru.fenroria.news.lib.news.presentation.ui.fragment.DigestPhotoFragment;
import ru.fenroria.news.lib.news.presentation.ui.fragment.DigestPhotoFragment_MembersInjector;
import ru.fenroria.news.lib.news.presentation.ui.fragment.DigestVideoFragment;
import ru.fenroria.news.lib.news.presentation.ui.fragment.DigestVideoFragment_MembersInjector;
import ru.fenroria.news.lib.news.presentation.ui.fragment.FavoriteFragment;
import ru.fenroria.news.lib.news.presentation.ui.fragment.FavoriteFragment_MembersInjector;
import ru.fenroria.news.lib.news.presentation.ui.fragment.FavoritePagerFragment;
import ru.fenroria.news.lib.news.presentation.ui.fragment.FavoritePagerFragment_MembersInjector;
import ru.fenroria.news.lib.news.presentation.ui.fragment.GalleryFragment;
import ru.fenroria.news.lib.news.presentation.ui.fragment.GalleryFragment_MembersInjector;
import ru.fenroria.news.lib.news.presentation.ui.fragment.HistoryFragment;
import ru.fenroria.news.lib.news.presentation.ui.fragment.HistoryFragment_MembersInjector;
import ru.fenroria.news.lib.news.presentation.ui.fragment.HistoryPagerFragment;
import ru.fenroria.news.lib.news.presentation.ui.fragment.HistoryPagerFragment_MembersInjector;
import ru.fenroria.news.lib.news.presentation.ui.fragment.NewsDetailsFragment;
import ru.fenroria.news.lib.news.presentation.ui.fragment.NewsDetailsFragment_MembersInjector;
import ru.fenroria.news.lib.news.presentation.ui.fragment.NewsListFragment;
import ru.fenroria.news.lib.news.presentation.ui.fragment.NewsListFragment_MembersInjector;
import ru.fenroria.news.lib.news.presentation.ui.fragment.NewsPagerFragment;
import ru.fenroria.news.lib.news.presentation.ui.fragment.NewsPagerFragment_MembersInjector;
import ru.fenroria.news.lib.news.presentation.ui.fragment.AbstractPagerFragment_MembersInjector;
import ru.fenroria.news.lib.news.presentation.ui.fragment.SearchFragment;
import ru.fenroria.news.lib.news.presentation.ui.fragment.SendMistakeFragment;
import ru.fenroria.news.lib.news.presentation.ui.fragment.SendMistakeFragment_MembersInjector;
import ru.fenroria.news.lib.news.presentation.ui.fragment.StoriesFragment;
import ru.fenroria.news.lib.news.presentation.ui.fragment.StoriesFragment_MembersInjector;
import ru.fenroria.news.lib.news.presentation.ui.fragment.VideoFragment;
import ru.fenroria.news.lib.news.presentation.ui.fragment.VideoFragment_MembersInjector;
import ru.fenroria.news.lib.news.presentation.ui.fragment.VideoViewFragment;
import ru.fenroria.news.lib.news.presentation.ui.fragment.VideoViewFragment_MembersInjector;

/**
 * Only the static builder() is exposed; callers get the NewsComponent2 interface, never
 * NewsComponentImpl.
 */
public final class NewsComponent {

    /**
     * Returns a new, empty Builder on each call; both modules must be set on it before build().
     */
    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {

        /**
         * Null until networkModule(...) is called; build() refuses to run while it is still null.
         */
        private NetworkModule networkModule;

        /**
         * Set through hiltModule(...); build() requires it in the same way as the network module.
         */
        private NewsDependencies hiltModule;

        /**
         * Private, so NewsComponent.builder() is the only way to get a Builder.
         */
        private Builder() {
        }

        public NewsComponent2 build() {
            // checkBuilderRequirement throws IllegalStateException naming the missing module
            // class, so a builder with a setter left uncalled never produces a component.
            Preconditions.checkBuilderRequirement(this.networkModule, NetworkModule.class);
            Preconditions.checkBuilderRequirement(this.hiltModule, NewsDependencies.class);
            // Every build() creates a separate component with its own cached providers, its own
            // shared element observer and its own interstitial store; two components built from
            // one builder share only the two module objects.
            return new NewsComponentImpl(this.networkModule, this.hiltModule);
        }

        public Builder hiltModule(NewsDependencies hiltModule) {
            // checkNotNull throws NullPointerException at once on null, so a null never reaches
            // build(); calling the setter again replaces the earlier module.
            this.hiltModule = Preconditions.checkNotNull(hiltModule);
            return this;
        }

        public Builder networkModule(NetworkModule networkModule) {
            this.networkModule = Preconditions.checkNotNull(networkModule);
            return this;
        }
    }

    /**
     * Providers wrapped in DoubleCheck.provider are created once per component and then reused.
     * The NewsDependencies adapter providers and the provideX helper methods below ask again on every
     * request.
     */
    private static final class NewsComponentImpl implements NewsComponent2 {

        /**
         * Cached repository over the news storage and the news provider; the bookmark interactor
         * and the read-count use case both take this one instance, unlike the NewsDetailsFragment
         * interactors that each construct their own.
         */
        private Provider<InMemoryNewsRepository> inMemoryNewsRepositoryProvider;
//PENDING         private Provider<NewsStorage> newsStorageProvider;
        private Provider<ItemSelector> contentRepositoryProvider;
        /**
         * Cached MenuStorage built on the realm wrapper; its only consumer is the cached menu
         * repository factory.
         */
        private Provider<MenuStorage> networkServiceProvider;
        /**
         * Not cached: an adapter that asks the module for the socket service on every get().
         */
        private Provider<HotNewsSocketService> hotNewsSocketServiceProvider;
        /**
         * Cached MenuRepository combining the menu storage, news provider, network manager,
         * preferences facade and socket service; every GetMenuInteractor from
         * provideNavigationHelper wraps this one instance.
         */
        private Provider<MenuRepository> widgetNewsStoreProvider;
//PENDING         private Provider<BookmarkStore> bookmarkStoreProvider;
//PENDING         private Provider<AdsInteractor> adsInteractorProvider;
//PENDING         private Provider<DigestStore> digestStoreProvider;
//PENDING         private Provider<CacheStore> cacheStoreProvider;
        private Provider<NewsDatabaseHelper> ngsMigrationDbHelperProvider;
        /**
         * Cached, like the Ngs and Fontanka helpers, so every migration worker of one kind
         * injected by this component gets the same helper object.
         */
        private Provider<RugionMigrationDbHelper> rugionMigrationDbHelperProvider;
        private Provider<FontankaDbHelper> fontankaMigrationDbHelperProvider;
        /**
         * Cached; getCacheCleaner hands out this one cleaner, built from the realm wrapper and the
         * news storage.
         */
        private Provider<CacheCleaner> cacheCleanerProvider;
        /**
         * Cached RealmWrapper built from appModule alone; the news storage, the menu storage, the
         * cache cleaner and the RealmMenuStorage inside provideMenuInteractor all sit on this
         * instance.
         */
        private Provider<RealmWrapper> contextProvider;
        /**
         * Cached NewsStorage built on the realm wrapper; the migration workers, the history and
         * favorite interactors and every InMemoryNewsRepository constructed in this component read
         * this one storage.
         */
        private Provider<NewsStorage> retrofitRConsoleProvider;
        /**
         * Adapter over the module's userAgent(), returning an OkHttpClient; it is passed only to
         * the news API service factory.
         */
        private Provider<OkHttpClient> userAgentProvider;
        private Provider<CallAdapter.Factory> defaultConfigProvider;
        private Provider<Converter.Factory> linkProvider;
        /**
         * Cached NewsApiService built from the HTTP client, the call adapter factory and the
         * converter factory adapters; the news provider factory and provideStoriesInteractor use
         * it.
         */
        private Provider<NewsApiService> newsApiServiceProvider;
        /**
         * Adapter, not cached: each get() asks the module's adsViewRepository(); read by the news
         * provider factory and, on every call, by provideStoriesInteractor.
         */
        private Provider<ResultResolver> adsViewRepositoryProvider;
        private Provider<TokenAccessFacade> iRealmIProvider;
        /**
         * Cached ImageLoader from appModule; the news provider factory is its only consumer in
         * this component.
         */
        private Provider<ImageLoader> imageUrlUpdaterImplProvider;
        /**
         * Cached NewsProvider built from the API service, ResultResolver, TokenAccessFacade and
         * ImageLoader; the list, digest, menu, mistake, poll and vote interactors and all three
         * migration workers share this instance.
         */
        private Provider<NewsProvider> newsViewModelProvider;
        /**
         * Adapter returning the module's networkManager(); read only by the cached menu repository
         * factory.
         */
        private Provider<NetworkManager> imageUrlSelectorImplProvider;
        /**
         * This adapter and the next feed only the migration storage factory and the menu
         * repository factory; the provideX helpers call the module's getters directly instead.
         */
        private Provider<SharedPreferences> preferencesWrapperProvider;
        private Provider<PreferencesFacade> preferencesFacadeProvider;
        private Provider<MigrationStorage> migrationStorageProvider;
        /**
         * Created with the component and never replaced; the digest, digest photo, gallery and
         * news details fragments all receive this same observer.
         */
        private final SharedElementObserver sharedElementObserver = new SharedElementObserver();
        /**
         * Null until provideInterstitialAdStore first runs; it is read and written only inside
         * that synchronized method.
         */
        private InterstitialAdStore interstitialAdStore;
        private final NewsComponentImpl self = this;
        /**
         * Kept for the helper methods, which fetch NewsDependencies values on every call rather
         * than through provider fields.
         */
        private final NetworkModule appModule;
        private final NewsDependencies hsModule;

        private NewsComponentImpl(NetworkModule appModule, NewsDependencies hsModule) {
            this.appModule = appModule;
            this.hsModule = hsModule;
            // Must follow initProviders: the cache cleaner factory built there takes
            // contextProvider and retrofitRConsoleProvider, and would capture null if they were
            // not yet set.
            this.initProviders(appModule, hsModule);
            this.initLateProviders(appModule, hsModule);
        }

        /**
         * Order matters throughout: each factory receives the provider fields' values at the
         * moment it is created, so a field passed before its assignment would hand the factory
         * null. For example contextProvider is set before the news storage and menu storage
         * factories that take it, and newsApiServiceProvider before the news provider factory.
         */
        private void initProviders(NetworkModule appModule, NewsDependencies hsModule) {
            this.contextProvider = DoubleCheck.provider(NetworkModule_ProvideRealmWrapperFactory.create(appModule));
            this.retrofitRConsoleProvider = DoubleCheck.provider(NetworkModule_ProvideNewsStorageFactory.create(appModule, this.contextProvider));
            // These three adapters are not cached; they exist only to be passed to the news API
            // service factory two lines down.
            this.userAgentProvider = new UserAgentProvider(hsModule);
            this.defaultConfigProvider = new ConfigProvider(hsModule);
            this.linkProvider = new LinkProvider(hsModule);
            this.newsApiServiceProvider = DoubleCheck.provider(NetworkModule_ProvideNewsApiServiceFactory.create(appModule, this.userAgentProvider, this.defaultConfigProvider, this.linkProvider));
            this.adsViewRepositoryProvider = new AdsViewRepositoryProvider(hsModule);
            this.iRealmIProvider = new IRealmIProvider(hsModule);
            // Must be assigned before the next line, whose news provider factory takes it together
            // with the API service.
            this.imageUrlUpdaterImplProvider = DoubleCheck.provider(NetworkModule_ProvideImageLoaderFactory.create(appModule));
            this.newsViewModelProvider = DoubleCheck.provider(NetworkModule_ProvideNewsProviderFactory.create(appModule, this.newsApiServiceProvider, this.adsViewRepositoryProvider, this.iRealmIProvider, this.imageUrlUpdaterImplProvider));
            // These module adapters must precede the migration storage and menu repository
            // factories that receive them further down.
            this.imageUrlSelectorImplProvider = new ImageUrlSelectorImplProvider(hsModule);
            this.preferencesWrapperProvider = new PreferencesWrapperProvider(hsModule);
            this.preferencesFacadeProvider = new PreferencesFacadeProvider(hsModule);
            // Not scoped: a new migration storage is created on every request.
            NetworkModule_ProvideMigrationStorageFactory migrationStorageFactory = NetworkModule_ProvideMigrationStorageFactory.create(appModule, this.preferencesWrapperProvider, this.preferencesFacadeProvider);
            this.migrationStorageProvider = migrationStorageFactory;
            // One repository over the news storage, shared by whatever sets bookmarks.
            this.inMemoryNewsRepositoryProvider = DoubleCheck.provider(NetworkModule_ProvideInMemoryNewsRepositoryFactory.create(appModule, this.retrofitRConsoleProvider, this.newsViewModelProvider));
//PENDING             // Wraps the single cached in-memory repository, so it must come after
//PENDING             // inMemoryNewsRepositoryProvider.
//PENDING             this.newsStorageProvider = DoubleCheck.provider(NewsStorageModule_Companion_ProvideNewsStorageFactory.provideNewsStorage(appModule, this.inMemoryNewsRepositoryProvider));
            this.contentRepositoryProvider = DoubleCheck.provider(NetworkModule_ProvideContentRepositoryFactory.create(appModule));
            // Shares the one cached realm wrapper with the news storage, so both stores work over
            // the same RealmWrapper.
            this.networkServiceProvider = DoubleCheck.provider(NetworkModule_ProvideMenuStorageFactory.create(appModule, this.contextProvider));
            // Must be assigned before the menu repository factory that follows, which takes it as
            // its last argument.
            this.hotNewsSocketServiceProvider = new HotNewsSocketServiceProvider(hsModule);
            // Combines the cached network service and news provider with NewsDependencies-backed
            // providers that ask the module on every get().
            this.widgetNewsStoreProvider = DoubleCheck.provider(NetworkModule_ProvideMenuRepositoryFactory.create(appModule, this.networkServiceProvider, this.newsViewModelProvider, this.imageUrlSelectorImplProvider, this.preferencesFacadeProvider, this.hotNewsSocketServiceProvider));
//PENDING             this.bookmarkStoreProvider = DoubleCheck.provider(BookmarkStoreModule_Companion_BookmarkStoreFactory.bookmarkStore(appModule));
//PENDING             this.adsInteractorProvider = new AdsInteractorProvider(hsModule);
//PENDING             // Shares the cached in-memory repository with news storage and the per-call
//PENDING             // repositories below.
//PENDING             this.digestStoreProvider = DoubleCheck.provider(DigestStoreModule_Companion_StatisticFactory.statistic(appModule, this.preferencesWrapperProvider, this.adsInteractorProvider, this.inMemoryNewsRepositoryProvider, this.preferencesFacadeProvider, this.imageUrlSelectorImplProvider));
//PENDING             this.cacheStoreProvider = DoubleCheck.provider(CacheStoreModule_Companion_CacheStoreFactory.cacheStore(appModule));
            this.ngsMigrationDbHelperProvider = DoubleCheck.provider(NetworkModule_ProvideNgsMigrationDbHelperFactory.create(appModule));
        }

        /**
         * Builds the two remaining migration helpers and the cache cleaner; relies on the realm
         * wrapper and news storage providers already set by initProviders.
         */
        private void initLateProviders(NetworkModule appModule, NewsDependencies hsModule) {
            this.rugionMigrationDbHelperProvider = DoubleCheck.provider(NetworkModule_ProvideRugionMigrationDbHelperFactory.create(appModule));
            this.fontankaMigrationDbHelperProvider = DoubleCheck.provider(NetworkModule_ProvideFontankaMigrationDbHelperFactory.create(appModule));
            // The cleaner gets the cached realm wrapper and news storage, the same instances the
            // rest of the graph reads.
            this.cacheCleanerProvider = DoubleCheck.provider(NetworkModule_ProvideCacheCleanerFactory.create(appModule, this.contextProvider, this.retrofitRConsoleProvider));
        }

        /**
         * Sets only the router; each injection fetches it anew through getRouter.
         */
        private AbstractModularFragment injectBaseFragment(AbstractModularFragment instance) {
            AbstractModularFragment_MembersInjector.injectRouter(instance, getRouter());
            return instance;
        }

//PENDING         /**
//PENDING          * Each call builds new repositories, stores and helpers for this fragment. bookmarkStore
//PENDING          * and digestStore are the shared cached instances.
//PENDING          */
        private DigestFragment injectDigestFragment(DigestFragment instance) {
            // Each call builds new interactors for this fragment; the event bus and preferences
            // facade come straight from the module, while the shared element observer, the
            // interstitial store and the analytics helper are shared objects.
            DigestFragment_MembersInjector.injectRouter(instance, getRouter());
            DigestFragment_MembersInjector.injectGetDigestInteractor(instance, provideDigestRepository());
            // Built directly from the module's shared preferences and preferences facade, not
            // through the preference adapter providers.
            DigestFragment_MembersInjector.injectGetMigrationInteractor(instance, new GetMigrationInteractor(Preconditions.checkNotNullFromProvides(this.hsModule.sharedPreferences()), Preconditions.checkNotNullFromProvides(this.hsModule.preferencesFacade())));
            DigestFragment_MembersInjector.injectLogActivityInteractor(instance, new LogActivityInteractor());
            // The photo, video and video-shorts bundle setters below are three new objects
            // wrapping the same cached ItemSelector instance.
            DigestFragment_MembersInjector.injectSetPhotoBundleInteractor(instance, new SessionStorageHolder(this.contentRepositoryProvider.get()));
            DigestFragment_MembersInjector.injectSetVideoBundleInteractor(instance, new SessionValidityChecker(this.contentRepositoryProvider.get()));
            DigestFragment_MembersInjector.injectSetVideoShortsBundleInteractor(instance, new SetVideoShortsBundleInteractor(this.contentRepositoryProvider.get()));
            // A LinkLoader for this fragment alone; provideLinkLoader never hands the same loader
            // out twice.
            DigestFragment_MembersInjector.injectResolveNewsLinkInteractor(instance, provideLinkLoader());
            // A new navigator per injection, created from the module's context.
            DigestFragment_MembersInjector.injectNavigationHelper(instance, NavigatorFactory.INSTANCE.create(Preconditions.checkNotNullFromProvides(this.hsModule.context())));
            DigestFragment_MembersInjector.injectEventBus(instance, Preconditions.checkNotNullFromProvides(this.hsModule.eventBus()));
            DigestFragment_MembersInjector.injectSharedElementObserver(instance, this.sharedElementObserver);
            // Unlike the list fragments, the digest's menu interactor sits on a freshly built
            // MenuRepositoryImpl and RealmMenuStorage rather than on the cached menu repository.
            DigestFragment_MembersInjector.injectGetMenuInteractor(instance, provideMenuInteractor());
            // AnalyticsBroadcaster.INSTANCE is one static object, the same across components.
            DigestFragment_MembersInjector.injectAnalyticsHelper(instance, AnalyticsBroadcaster.INSTANCE);
            // HotNewController takes nothing from the graph; each injected fragment gets its own.
            DigestFragment_MembersInjector.injectHotNewController(instance, new HotNewController());
            DigestFragment_MembersInjector.injectPreferencesFacade(instance, Preconditions.checkNotNullFromProvides(this.hsModule.preferencesFacade()));
            // The first digest or news pager injection creates the store; every later injection
            // receives that instance.
            DigestFragment_MembersInjector.injectInterstitialAdStore(instance, provideInterstitialAdStore());
            // Same recipe as for StoriesFragment and NewStoriesActivity, but always a separate
            // interactor object.
            DigestFragment_MembersInjector.injectGetStoriesInteractor(instance, provideStoriesInteractor());
            return instance;
        }

        private DigestPhotoFragment injectDigestPhotoFragment(DigestPhotoFragment instance) {
            // The photo interactor wraps the cached ItemSelector, the same object the digest's
            // bundle setters wrap.
            DigestPhotoFragment_MembersInjector.injectGetPhotoInteractor(instance, new SessionSource(this.contentRepositoryProvider.get()));
            DigestPhotoFragment_MembersInjector.injectRouter(instance, getRouter());
            // provideLinkLoader runs twice for this fragment, so the two link fields hold two
            // distinct LinkLoader instances built from the same module values.
            DigestPhotoFragment_MembersInjector.injectResolveLinkInteractor(instance, provideLinkLoader());
            DigestPhotoFragment_MembersInjector.injectResolveNewsLinkInteractor(instance, provideLinkLoader());
            DigestPhotoFragment_MembersInjector.injectSharedElementObserver(instance, this.sharedElementObserver);
            return instance;
        }

        private DigestVideoFragment injectDigestVideoFragment(DigestVideoFragment instance) {
            // Only two fields here: a video interactor over the cached ItemSelector and a new
            // LinkLoader; no router is set.
            DigestVideoFragment_MembersInjector.injectGetVideoInteractor(instance, new GetVideoBundleInteractor(this.contentRepositoryProvider.get()));
            DigestVideoFragment_MembersInjector.injectResolveLinkInteractor(instance, provideLinkLoader());
            return instance;
        }

        private FavoriteFragment injectFavoriteFragment(FavoriteFragment instance) {
            // The three AbstractListFragment fields come first; the favorite, history, news list
            // and search fragments all receive them in this form.
            AbstractListFragment_MembersInjector.injectRouter(instance, getRouter());
            // A GetMenuInteractor over the cached menu repository.
            AbstractListFragment_MembersInjector.injectMenuInteractor(instance, provideNavigationHelper());
            AbstractListFragment_MembersInjector.injectResolveNewsLinkInteractor(instance, provideLinkLoader());
            FavoriteFragment_MembersInjector.injectEventBus(instance, Preconditions.checkNotNullFromProvides(this.hsModule.eventBus()));
            // The bookmark setter works on the cached in-memory repository, the same instance
            // NewsDetailsFragment's favorite setter works on.
            FavoriteFragment_MembersInjector.injectSetFavoriteNewsInteractor(instance, provideFavoriteStore());
            // Favorites are read through a new GetFavoriteInteractor on the cached news storage.
            FavoriteFragment_MembersInjector.injectGetFavoriteInteractor(instance, provideSearchRepository());
            FavoriteFragment_MembersInjector.injectPreferencesFacade(instance, Preconditions.checkNotNullFromProvides(this.hsModule.preferencesFacade()));
            return instance;
        }

        private FavoritePagerFragment injectFavoritePagerFragment(FavoritePagerFragment instance) {
            // The bottom navigation controller is whatever the module's cacheInteractor() returns,
            // asked anew on each injection.
            AbstractPagerFragment_MembersInjector.injectBottomNavigationController(instance, Preconditions.checkNotNullFromProvides(this.hsModule.cacheInteractor()));
            // The pager and FavoriteFragment each get their own GetFavoriteInteractor, both over
            // the one cached news storage.
            FavoritePagerFragment_MembersInjector.injectGetFavoriteInteractor(instance, provideSearchRepository());
            FavoritePagerFragment_MembersInjector.injectRouter(instance, getRouter());
            return instance;
        }

        private FontankaMigrationWorker injectFontankaMigrationWorker(FontankaMigrationWorker instance) {
            // Workers receive the cached news provider and news storage, a new MigrationStorage
            // and the cached Fontanka database helper.
            FontankaMigrationWorker_MembersInjector.injectNewsProvider(instance, newsViewModelProvider.get());
            FontankaMigrationWorker_MembersInjector.injectNewsStorage(instance, retrofitRConsoleProvider.get());
            // provideMessageSender builds a new MigrationStorage from the module's preferences on
            // each call.
            FontankaMigrationWorker_MembersInjector.injectMigrationStorage(instance, provideMessageSender());
            FontankaMigrationWorker_MembersInjector.injectNgsMigrationDbHelper(instance, fontankaMigrationDbHelperProvider.get());
            return instance;
        }

//PENDING         private ForumActivity injectForumActivity(ForumActivity instance) {
//PENDING             ForumActivity_MembersInjector.injectResolveLinkInteractor(instance, Preconditions.checkNotNullFromProvides(this.hsModule.imageUrlSelector()));
//PENDING             return instance;
//PENDING         }

        private GalleryFragment injectGalleryFragment(GalleryFragment instance) {
            GalleryFragment_MembersInjector.injectRouter(instance, getRouter());
            // A new SessionObserver over the cached ItemSelector, with the module's worker
            // executor and result thread.
            GalleryFragment_MembersInjector.injectGetGalleryListInteractor(instance, provideGalleryRepository());
            GalleryFragment_MembersInjector.injectResolveNewsLinkInteractor(instance, provideLinkLoader());
            GalleryFragment_MembersInjector.injectSharedElementObserver(instance, this.sharedElementObserver);
            return instance;
        }

        private HistoryFragment injectHistoryFragment(HistoryFragment instance) {
            AbstractListFragment_MembersInjector.injectRouter(instance, getRouter());
            AbstractListFragment_MembersInjector.injectMenuInteractor(instance, provideNavigationHelper());
            AbstractListFragment_MembersInjector.injectResolveNewsLinkInteractor(instance, provideLinkLoader());
            // The history list and its pager get separate GetHistoryInteractor instances over the
            // same cached news storage.
            HistoryFragment_MembersInjector.injectGetHistoryInteractor(instance, provideHistoryRepository());
            HistoryFragment_MembersInjector.injectPreferencesFacade(instance, Preconditions.checkNotNullFromProvides(this.hsModule.preferencesFacade()));
            return instance;
        }

        private HistoryPagerFragment injectHistoryPagerFragment(HistoryPagerFragment instance) {
            AbstractPagerFragment_MembersInjector.injectBottomNavigationController(instance, Preconditions.checkNotNullFromProvides(this.hsModule.cacheInteractor()));
            HistoryPagerFragment_MembersInjector.injectHistoryInteractor(instance, provideHistoryRepository());
            HistoryPagerFragment_MembersInjector.injectRouter(instance, getRouter());
            return instance;
        }

        private NewStoriesActivity injectNewStoriesActivity(NewStoriesActivity instance) {
            // The activity gets its own stories interactor and link loader; no field object is
            // shared with StoriesFragment.
            NewStoriesActivity_MembersInjector.injectGetStoriesInteractor(instance, provideStoriesInteractor());
            NewStoriesActivity_MembersInjector.injectResolveLinkInteractor(instance, provideLinkLoader());
            return instance;
        }

        /**
         * Sets the largest set of fields here. All provideX values are new per injection, while
         * the shared element observer and the gallery bundle are the graph's one instances.
         */
        private NewsDetailsFragment injectNewsDetailsFragment(NewsDetailsFragment instance) {
            NewsDetailsFragment_MembersInjector.injectRouter(instance, getRouter());
            // This and two more interactors below each construct their own InMemoryNewsRepository
            // from the cached storage and news provider, so none of them shares the cached
            // repository that the favorite setter and read-count use case work on.
            NewsDetailsFragment_MembersInjector.injectGetNewsDetailsInteractor(instance, new NewsLoader(Preconditions.checkNotNullFromProvides(hsModule.threadExecutor()), new InMemoryNewsRepository(this.retrofitRConsoleProvider.get(), this.newsViewModelProvider.get()), Preconditions.checkNotNullFromProvides(hsModule.linkFacade())));
            // threadExecutor() and postExecutionThread() are asked of the module again for each
            // interactor; checkNotNullFromProvides throws NullPointerException if either returns
            // null.
            NewsDetailsFragment_MembersInjector.injectGetPollDataInteractor(instance, new PollsInteractor(Preconditions.checkNotNullFromProvides(hsModule.threadExecutor()), Preconditions.checkNotNullFromProvides(hsModule.postExecutionThread()), new InMemoryNewsRepository(this.retrofitRConsoleProvider.get(), this.newsViewModelProvider.get())));
            // Uses the cached in-memory repository through provideFavoriteStore.
            NewsDetailsFragment_MembersInjector.injectSetFavoriteNewsInteractor(instance, provideFavoriteStore());
            NewsDetailsFragment_MembersInjector.injectSendPollDataInteractor(instance, new SendPollDataInteractor(Preconditions.checkNotNullFromProvides(hsModule.threadExecutor()), Preconditions.checkNotNullFromProvides(hsModule.postExecutionThread()), new InMemoryNewsRepository(this.retrofitRConsoleProvider.get(), this.newsViewModelProvider.get())));
            NewsDetailsFragment_MembersInjector.injectResolveNewsLinkInteractor(instance, provideLinkLoader());
            // Takes the cached repository directly instead of constructing a new one.
            NewsDetailsFragment_MembersInjector.injectSetReadNewsDetailsNewsInteractor(instance, new LoadNewsCountUseCase(Preconditions.checkNotNullFromProvides(hsModule.threadExecutor()), Preconditions.checkNotNullFromProvides(hsModule.postExecutionThread()), this.inMemoryNewsRepositoryProvider.get()));
            NewsDetailsFragment_MembersInjector.injectGetMenuInteractor(instance, provideNavigationHelper());
            // The cached NewsProvider itself is set as the news updates interactor, the same
            // instance the list interactors use.
            NewsDetailsFragment_MembersInjector.injectGetNewsUpdatesInteractor(instance, this.newsViewModelProvider.get());
            NewsDetailsFragment_MembersInjector.injectCommentsLogic(instance, Preconditions.checkNotNullFromProvides(this.hsModule.commentsView()));
            NewsDetailsFragment_MembersInjector.injectDocumentDownloadManager(instance, Preconditions.checkNotNullFromProvides(this.hsModule.transferListener()));
            NewsDetailsFragment_MembersInjector.injectAppRateController(instance, Preconditions.checkNotNullFromProvides(this.hsModule.appRateController()));
            NewsDetailsFragment_MembersInjector.injectAppReviewController(instance, Preconditions.checkNotNullFromProvides(this.hsModule.appReviewController()));
            // One presenter holds two interactors, one getting and one sending votes, both on the
            // cached NewsProvider and each with its own executor lookups.
            NewsDetailsFragment_MembersInjector.injectArticleVotesController(instance, new ArticleVotePresenter(new GetArticleVotesInteractor(Preconditions.checkNotNullFromProvides(hsModule.threadExecutor()), Preconditions.checkNotNullFromProvides(hsModule.postExecutionThread()), this.newsViewModelProvider.get()), new SendUserVoteInteractor(Preconditions.checkNotNullFromProvides(hsModule.threadExecutor()), Preconditions.checkNotNullFromProvides(hsModule.postExecutionThread()), this.newsViewModelProvider.get())));
            NewsDetailsFragment_MembersInjector.injectConfigFacade(instance, Preconditions.checkNotNullFromProvides(this.hsModule.preferencesFacade()));
            NewsDetailsFragment_MembersInjector.injectProfileFacade(instance, Preconditions.checkNotNullFromProvides(this.hsModule.profileFacade()));
            NewsDetailsFragment_MembersInjector.injectDetailsFactory(instance, new NewsDetailsItemsBuilder(true));
            // The gallery list setter wraps the cached ItemSelector, like the other bundle
            // interactors.
            NewsDetailsFragment_MembersInjector.injectSetGalleryListInteractor(instance, new SessionFlagsRepository(this.contentRepositoryProvider.get()));
            NewsDetailsFragment_MembersInjector.injectEventBus(instance, Preconditions.checkNotNullFromProvides(this.hsModule.eventBus()));
            // ViewsCounter, ResultTracker, YesNoTestControllerImpl and PollImagesSelection below
            // are plain new objects with no graph dependencies.
            NewsDetailsFragment_MembersInjector.injectViewsCounter(instance, new ViewsCounter());
            NewsDetailsFragment_MembersInjector.injectAuthFacade(instance, Preconditions.checkNotNullFromProvides(this.hsModule.authFacade()));
            NewsDetailsFragment_MembersInjector.injectTestController(instance, new ResultTracker());
            NewsDetailsFragment_MembersInjector.injectYesNoTestController(instance, new YesNoTestControllerImpl());
            NewsDetailsFragment_MembersInjector.injectSharedElementObserver(instance, this.sharedElementObserver);
            // The AudioManager is looked up by class from the module's context on each injection;
            // getSystemService(Class) needs API level 23 or later.
            NewsDetailsFragment_MembersInjector.injectAudioController(instance, new AudioPlayer(Preconditions.checkNotNullFromProvides(hsModule.context()).getSystemService(AudioManager.class)));
            NewsDetailsFragment_MembersInjector.injectPollImagesController(instance, new PollImagesSelection());
            return instance;
        }

        private NewsListFragment injectNewsListFragment(NewsListFragment instance) {
            AbstractListFragment_MembersInjector.injectRouter(instance, getRouter());
            AbstractListFragment_MembersInjector.injectMenuInteractor(instance, provideNavigationHelper());
            AbstractListFragment_MembersInjector.injectResolveNewsLinkInteractor(instance, provideLinkLoader());
            // The list's own interactor: a new GetNewsListInteractor on the cached NewsProvider.
            NewsListFragment_MembersInjector.injectNewsListInteractor(instance, provideListRepository());
            // Network manager and preferences facade come from the module directly, not through
            // the adapter fields.
            NewsListFragment_MembersInjector.injectNetworkManager(instance, Preconditions.checkNotNullFromProvides(this.hsModule.networkManager()));
            NewsListFragment_MembersInjector.injectPreferencesFacade(instance, Preconditions.checkNotNullFromProvides(this.hsModule.preferencesFacade()));
            return instance;
        }

        private NewsPagerFragment injectNewsPagerFragment(NewsPagerFragment instance) {
            AbstractPagerFragment_MembersInjector.injectBottomNavigationController(instance, Preconditions.checkNotNullFromProvides(this.hsModule.cacheInteractor()));
            // Its own list interactor, separate from any NewsListFragment's, on the same cached
            // NewsProvider.
            NewsPagerFragment_MembersInjector.injectGetNewsListInteractor(instance, provideListRepository());
            NewsPagerFragment_MembersInjector.injectRouter(instance, getRouter());
            // The interstitial store instance is shared with DigestFragment, so state set in one is seen
            // by the other.
            NewsPagerFragment_MembersInjector.injectInterstitialAdStore(instance, provideInterstitialAdStore());
            return instance;
        }

        private NgsMigrationWorker injectNgsMigrationWorker(NgsMigrationWorker instance) {
            // Same shape as the Fontanka and Rugion workers; only the database helper differs.
            NgsMigrationWorker_MembersInjector.injectNewsProvider(instance, newsViewModelProvider.get());
            NgsMigrationWorker_MembersInjector.injectNewsStorage(instance, retrofitRConsoleProvider.get());
            NgsMigrationWorker_MembersInjector.injectMigrationStorage(instance, provideMessageSender());
            // The Ngs helper provider is set in initProviders, the Rugion and Fontanka ones in
            // initLateProviders; all three are cached.
            NgsMigrationWorker_MembersInjector.injectNgsMigrationDbHelper(instance, ngsMigrationDbHelperProvider.get());
            return instance;
        }

        private RugionMigrationWorker injectRugionMigrationWorker(RugionMigrationWorker instance) {
            RugionMigrationWorker_MembersInjector.injectNewsProvider(instance, newsViewModelProvider.get());
            RugionMigrationWorker_MembersInjector.injectNewsStorage(instance, retrofitRConsoleProvider.get());
            RugionMigrationWorker_MembersInjector.injectMigrationStorage(instance, provideMessageSender());
            // The cached Rugion helper built in initLateProviders.
            RugionMigrationWorker_MembersInjector.injectRugionMigrationDbHelper(instance, rugionMigrationDbHelperProvider.get());
            return instance;
        }

        private SearchFragment injectSearchFragment(SearchFragment instance) {
            // Sets the same fields, through the same AbstractListFragment and NewsListFragment
            // injectors, as injectNewsListFragment.
            AbstractListFragment_MembersInjector.injectRouter(instance, getRouter());
            AbstractListFragment_MembersInjector.injectMenuInteractor(instance, provideNavigationHelper());
            AbstractListFragment_MembersInjector.injectResolveNewsLinkInteractor(instance, provideLinkLoader());
            NewsListFragment_MembersInjector.injectNewsListInteractor(instance, provideListRepository());
            NewsListFragment_MembersInjector.injectNetworkManager(instance, Preconditions.checkNotNullFromProvides(this.hsModule.networkManager()));
            NewsListFragment_MembersInjector.injectPreferencesFacade(instance, Preconditions.checkNotNullFromProvides(this.hsModule.preferencesFacade()));
            return instance;
        }

        private SendMistakeFragment injectSendMistakeFragment(SendMistakeFragment instance) {
            // Router plus a new SendMistakeInteractor on the cached NewsProvider.
            SendMistakeFragment_MembersInjector.injectRouter(instance, getRouter());
            SendMistakeFragment_MembersInjector.injectSendMistakeInteractor(instance, provideFeedRepository());
            return instance;
        }

//PENDING         private StoriesContainerFragment injectStoriesContainerFragment(StoriesContainerFragment instance) {
//PENDING             StoriesContainerFragment_MembersInjector.injectStoriesInteractor(instance, provideStoriesInteractor());
//PENDING             return instance;
//PENDING         }

        private StoriesFragment injectStoriesFragment(StoriesFragment instance) {
            // Only the stories interactor is set.
            StoriesFragment_MembersInjector.injectGetStoriesInteractor(instance, provideStoriesInteractor());
            return instance;
        }

        private VideoFragment injectVideoFragment(VideoFragment instance) {
            // A new SessionStateSource over the cached ItemSelector.
            VideoFragment_MembersInjector.injectGetVideoInteractor(instance, provideVideoHelper2());
            VideoFragment_MembersInjector.injectResolveLinkInteractor(instance, provideLinkLoader());
            // The navigation controller field is filled with the module's preferences facade.
            VideoFragment_MembersInjector.injectNavigationController(instance, Preconditions.checkNotNullFromProvides(this.hsModule.preferencesFacade()));
            return instance;
        }

        private VideoViewFragment injectVideoViewFragment(VideoViewFragment instance) {
            // Router plus the module's cacheInteractor() as bottom navigation controller, as on
            // the pager fragments.
            VideoViewFragment_MembersInjector.injectRouter(instance, getRouter());
            VideoViewFragment_MembersInjector.injectBottomNavigationController(instance, Preconditions.checkNotNullFromProvides(this.hsModule.cacheInteractor()));
            return instance;
        }

//PENDING         /**
//PENDING          * Returns a new VideoHelper on each call, built on the shared content repository.
//PENDING          */
//PENDING         private VideoHelper provideVideoHelper() {
//PENDING             return VideoHelperModule_Companion_ProvideVideoHelperFactory.provideVideoHelper(appModule, this.contentRepositoryProvider.get());
//PENDING         }

        private SessionStateSource provideVideoHelper2() {
            // New per call; only the cached ItemSelector underneath is shared.
            return new SessionStateSource(this.contentRepositoryProvider.get());
        }

        /**
         * Resolves the site's links through the config's patterns: loads on the worker executor,
         * results on the result thread.
         */
        private LinkLoader provideLinkLoader() {
            // A new LinkLoader on every call, so a screen with two link fields gets two loaders.
            return new LinkLoader(Preconditions.checkNotNullFromProvides(hsModule.threadExecutor()), Preconditions.checkNotNullFromProvides(hsModule.postExecutionThread()), Preconditions.checkNotNullFromProvides(hsModule.linkFacade()));
        }

        /**
         * Returns a new MigrationStorage by calling the factory's static method with module values
         * fetched now, not through migrationStorageProvider.
         */
        private MigrationStorage provideMessageSender() {
            return NetworkModule_ProvideMigrationStorageFactory.provideMigrationStorage(appModule, Preconditions.checkNotNullFromProvides(hsModule.sharedPreferences()), Preconditions.checkNotNullFromProvides(hsModule.preferencesFacade()));
        }

//PENDING         private ThemeStore provideThemeStore() {
//PENDING             return ThemeStoreModule_Companion_ProvideThemeStoreFactory.provideThemeStore(appModule, provideSettingsRepository());
//PENDING         }

        private SendMistakeInteractor provideFeedRepository() {
            // The repository helpers below all follow one pattern: a new object per call, with a
            // worker executor and a result thread from NewsDependencies. Each takes the shared in-memory
            // repository.
            return new SendMistakeInteractor(this.newsViewModelProvider.get(), Preconditions.checkNotNullFromProvides(hsModule.threadExecutor()), Preconditions.checkNotNullFromProvides(hsModule.postExecutionThread()));
        }

        /**
         * The digest's loader: the kept digest first, then the server's, through the news storage.
         */
        private GetDigestInteractor provideDigestRepository() {
            // The NewsFeedAssembler gets its own InMemoryNewsRepository built from the storage
            // alone, apart from the cached one; the cached NewsProvider and news storage are
            // passed alongside it.
            return new GetDigestInteractor(this.newsViewModelProvider.get(), this.retrofitRConsoleProvider.get(), new NewsFeedAssembler(new InMemoryNewsRepository(this.retrofitRConsoleProvider.get())), Preconditions.checkNotNullFromProvides(hsModule.threadExecutor()), Preconditions.checkNotNullFromProvides(hsModule.postExecutionThread()));
        }

        /**
         * One interstitial store for the graph, so that the opened news are counted across the news
         * screens; its ad unit is the app's ad block.
         */
        private synchronized InterstitialAdStore provideInterstitialAdStore() {
            // Lazy, locked creation: the method is synchronized on the component, so two threads
            // asking at once still end with a single store.
            if (this.interstitialAdStore == null) {
                android.content.Context context = Preconditions.checkNotNullFromProvides(hsModule.context());
                // Throws ClassCastException if the application context is not a CoreApp; the ad
                // block id and version name are read only at this first creation, so the store
                // keeps those values.
                CoreApp app = (CoreApp) context.getApplicationContext();
                this.interstitialAdStore = new InterstitialManager(app.provideAdsConfig().adBlock().getBlockId(), context, app.versionName(), Preconditions.checkNotNullFromProvides(hsModule.sharedPreferences()), Preconditions.checkNotNullFromProvides(hsModule.appRatePolicy()), new InMemoryNewsRepository(this.retrofitRConsoleProvider.get()), 0, Preconditions.checkNotNullFromProvides(hsModule.networkManager()));
            }
            // Every later call returns the store created above.
            return this.interstitialAdStore;
        }

        /**
         * The news menu: rubrics, themes and the hot news, kept in the realm and refreshed from the server.
         */
        private GetMenuInteractor provideMenuInteractor() {
            // Builds a new MenuRepositoryImpl and RealmMenuStorage per call on the cached realm
            // wrapper, with the module's network manager, preferences facade and socket service.
            return new GetMenuInteractor(new MenuRepositoryImpl(new RealmMenuStorage(this.contextProvider.get()), this.newsViewModelProvider.get(), Preconditions.checkNotNullFromProvides(hsModule.networkManager()), Preconditions.checkNotNullFromProvides(hsModule.preferencesFacade()), Preconditions.checkNotNullFromProvides(hsModule.hotNewsSocketService())), Preconditions.checkNotNullFromProvides(hsModule.threadExecutor()), Preconditions.checkNotNullFromProvides(hsModule.postExecutionThread()));
        }

//PENDING         private CommentSource provideCommentSource() {
//PENDING             return CommentSourceModule_Companion_ProvideCommentSourceFactory.provideCommentSource(appModule, Preconditions.checkNotNullFromProvides(hsModule.threadExecutor()), Preconditions.checkNotNullFromProvides(hsModule.postExecutionThread()), this.inMemoryNewsRepositoryProvider.get());
//PENDING         }

//PENDING         private SettingsRepository provideSettingsRepository() {
//PENDING             return SettingsRepositoryModule_Companion_ProvideSettingsRepositoryFactory.provideSettingsRepository(appModule, Preconditions.checkNotNullFromProvides(hsModule.threadExecutor()), Preconditions.checkNotNullFromProvides(hsModule.postExecutionThread()), this.inMemoryNewsRepositoryProvider.get());
//PENDING         }

        private BookmarkInteractor provideFavoriteStore() {
            // A new interactor each call, but every one made here works on the same cached
            // InMemoryNewsRepository instance.
            return new BookmarkInteractor(Preconditions.checkNotNullFromProvides(hsModule.threadExecutor()), Preconditions.checkNotNullFromProvides(hsModule.postExecutionThread()), this.inMemoryNewsRepositoryProvider.get());
        }

//PENDING         private SessionStorageHolder provideSessionStore2() {
//PENDING             // Builds a fresh auth repository and settings repository for each session holder.
//PENDING             return SessionStorageModule_Companion_ProvideSessionStorageHolderFactory.provideSessionStorageHolder(appModule, provideAuthRepository(), provideSettingsRepository());
//PENDING         }

//PENDING         private FontSettings provideFontSettings() {
//PENDING             return FontSettingsModule_Companion_ProvideFontSettingsFactory.provideFontSettings(appModule, this.contentRepositoryProvider.get());
//PENDING         }

//PENDING         private ProfileStore provideProfileStore() {
//PENDING             return ProfileStoreModule_Companion_ProvideProfileStoreFactory.provideProfileStore(appModule, this.contentRepositoryProvider.get());
//PENDING         }

//PENDING         private SessionStore provideSessionStore() {
//PENDING             // Builds a new session repository underneath on every call.
//PENDING             return SessionStoreModule_Companion_ProvideSessionStoreFactory.provideSessionStore(appModule, provideSessionRepository());
//PENDING         }

//PENDING         private SyncScheduler provideSyncScheduler() {
//PENDING             return SyncSchedulerModule_Companion_ProvideSyncSchedulerFactory.provideSyncScheduler(appModule, Preconditions.checkNotNullFromProvides(hsModule.threadExecutor()), Preconditions.checkNotNullFromProvides(hsModule.postExecutionThread()), this.inMemoryNewsRepositoryProvider.get());
//PENDING         }

//PENDING         private AuthRepository provideAuthRepository() {
//PENDING             return AuthRepositoryModule_Companion_ProvideAuthRepositoryFactory.provideAuthRepository(appModule, Preconditions.checkNotNullFromProvides(hsModule.threadExecutor()), Preconditions.checkNotNullFromProvides(hsModule.postExecutionThread()), this.inMemoryNewsRepositoryProvider.get());
//PENDING         }

//PENDING         private NotificationStore provideNotificationStore() {
//PENDING             return NotificationStoreModule_Companion_ProvideNotificationStoreFactory.provideNotificationStore(appModule, this.contentRepositoryProvider.get());
//PENDING         }

//PENDING         private LinkResolver provideLinkResolver() {
//PENDING             // Takes only the worker executor, with no post-execution thread.
//PENDING             return LinkResolverModule_Companion_ProvideLoaderFactory.provideLoader(appModule, Preconditions.checkNotNullFromProvides(hsModule.threadExecutor()), this.inMemoryNewsRepositoryProvider.get(), Preconditions.checkNotNullFromProvides(hsModule.shareHelper()));
//PENDING         }

//PENDING         private HistoryStore provideHistoryStore() {
//PENDING             return HistoryStoreModule_Companion_ProvideHistoryStoreFactory.provideHistoryStore(appModule, this.contentRepositoryProvider.get());
//PENDING         }

//PENDING         private SessionRepository provideSessionRepository() {
//PENDING             return SessionRepositoryModule_Companion_ProvideSessionRepositoryFactory.provideSessionRepository(appModule, Preconditions.checkNotNullFromProvides(hsModule.threadExecutor()), Preconditions.checkNotNullFromProvides(hsModule.postExecutionThread()), this.inMemoryNewsRepositoryProvider.get(), Preconditions.checkNotNullFromProvides(hsModule.preferencesFacade()));
//PENDING         }

//PENDING         private DigestRepository provideDigestRepository() {
//PENDING             return DigestRepositoryModule_Companion_ProvideDigestRepositoryFactory.provideDigestRepository(appModule, Preconditions.checkNotNullFromProvides(hsModule.threadExecutor()), Preconditions.checkNotNullFromProvides(hsModule.postExecutionThread()), this.inMemoryNewsRepositoryProvider.get(), this.newsStorageProvider.get());
//PENDING         }

        private GetFavoriteInteractor provideSearchRepository() {
            // Reads through the cached news storage, not through any in-memory repository.
            return new GetFavoriteInteractor(this.retrofitRConsoleProvider.get(), Preconditions.checkNotNullFromProvides(hsModule.threadExecutor()), Preconditions.checkNotNullFromProvides(hsModule.postExecutionThread()));
        }

        private SessionObserver provideGalleryRepository() {
            // Same executor pair, with the cached ItemSelector as its source.
            return new SessionObserver(Preconditions.checkNotNullFromProvides(hsModule.threadExecutor()), Preconditions.checkNotNullFromProvides(hsModule.postExecutionThread()), this.contentRepositoryProvider.get());
        }

        private GetHistoryInteractor provideHistoryRepository() {
            // Same recipe as provideSearchRepository: cached news storage, worker executor, result
            // thread.
            return new GetHistoryInteractor(this.retrofitRConsoleProvider.get(), Preconditions.checkNotNullFromProvides(hsModule.threadExecutor()), Preconditions.checkNotNullFromProvides(hsModule.postExecutionThread()));
        }

        private GetMenuInteractor provideNavigationHelper() {
            // Shares the cached MenuRepository, whereas provideMenuInteractor builds a new
            // repository every call.
            return new GetMenuInteractor(this.widgetNewsStoreProvider.get(), Preconditions.checkNotNullFromProvides(hsModule.threadExecutor()), Preconditions.checkNotNullFromProvides(hsModule.postExecutionThread()));
        }

//PENDING         private ReadStateStore provideReadStateStore() {
//PENDING             return ReadStateStoreModule_Companion_ProvideReadStatusFactory.provideReadStatus(appModule, Preconditions.checkNotNullFromProvides(hsModule.threadExecutor()), Preconditions.checkNotNullFromProvides(hsModule.postExecutionThread()), this.inMemoryNewsRepositoryProvider.get());
//PENDING         }

        private GetNewsListInteractor provideListRepository() {
            // New per call over the cached NewsProvider; every news list, search and news pager
            // fragment gets its own.
            return new GetNewsListInteractor(this.newsViewModelProvider.get(), Preconditions.checkNotNullFromProvides(hsModule.threadExecutor()), Preconditions.checkNotNullFromProvides(hsModule.postExecutionThread()));
        }

//PENDING         private StoryRepository provideStoryRepository() {
//PENDING             // Combines the in-memory repository with the cached cache store.
//PENDING             return StoryRepositoryModule_Companion_ProvideStoryRepositoryFactory.provideStoryRepository(appModule, Preconditions.checkNotNullFromProvides(hsModule.threadExecutor()), Preconditions.checkNotNullFromProvides(hsModule.postExecutionThread()), this.inMemoryNewsRepositoryProvider.get(), this.cacheStoreProvider.get());
//PENDING         }

//PENDING         private SetupHelper provideSetupHelper() {
//PENDING             return SetupHelperModule_Companion_ProvideSetupHelperFactory.provideSetupHelper(appModule, this.contentRepositoryProvider.get());
//PENDING         }

//PENDING         private ReaderSettings provideReaderSettings() {
//PENDING             return ReaderSettingsModule_Companion_ProvideReaderSettingsFactory.provideReaderSettings(appModule, Preconditions.checkNotNullFromProvides(hsModule.threadExecutor()), Preconditions.checkNotNullFromProvides(hsModule.postExecutionThread()), this.inMemoryNewsRepositoryProvider.get());
//PENDING         }

        /**
         * The stories of the strip and the viewer, from the server through the config's requests.
         */
        private GetStoriesInteractor provideStoriesInteractor() {
            // Takes the cached API service and a ResultResolver fetched from the module through
            // its adapter on each call.
            return new GetStoriesInteractor(this.newsApiServiceProvider.get(), this.adsViewRepositoryProvider.get(), Preconditions.checkNotNullFromProvides(hsModule.threadExecutor()), Preconditions.checkNotNullFromProvides(hsModule.postExecutionThread()));
        }

        /**
         * The NewsComponent2 overrides below only forward to the matching private injector;
         * calling one twice on the same instance sets its fields again with new objects.
         */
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

//PENDING         @Override
//PENDING         public void injectStoriesContainer(StoriesContainerFragment injector) {
//PENDING             injectStoriesContainerFragment(injector);
//PENDING         }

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

        @Override
        public CacheCleaner getCacheCleaner() {
            // Always the same cleaner for this component; the first call builds it.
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
            // Not cached: each call asks the module's routerHolder() and runs the
            // provideDefaultSetup factory method again; every injector that sets a router goes
            // through here.
            return NetworkModule_ProvideDefaultSetupFactory.provideDefaultSetup(appModule, Preconditions.checkNotNullFromProvides(hsModule.routerHolder()));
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

//PENDING         @Override
//PENDING         public void injectForum(ForumActivity injector) {
//PENDING             injectForumActivity(injector);
//PENDING         }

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
            // For fragments that need only the router from the graph.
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
         * The classes below adapt one NewsDependencies getter to Provider. They cache nothing, so each
         * get() asks the module again and throws if it returns null.
         */
        private static final class UserAgentProvider implements Provider<OkHttpClient> {
            /**
             * The adapters keep the module but never store what its getters return.
             */
            private final NewsDependencies hiltModule;

            UserAgentProvider(NewsDependencies hiltModule) {
                this.hiltModule = hiltModule;
            }

            @Override
            public OkHttpClient get() {
                // The module's userAgent() supplies the OkHttpClient; a null result throws
                // NullPointerException.
                return Preconditions.checkNotNullFromProvides(hiltModule.userAgent());
            }
        }

        private static final class ConfigProvider implements Provider<CallAdapter.Factory> {
            private final NewsDependencies hiltModule;

            ConfigProvider(NewsDependencies hiltModule) {
                this.hiltModule = hiltModule;
            }

            @Override
            public CallAdapter.Factory get() {
                // The call adapter factory comes from the module's config(), asked again on each
                // get().
                return Preconditions.checkNotNullFromProvides(hiltModule.config());
            }
        }

        private static final class LinkProvider implements Provider<Converter.Factory> {
            private final NewsDependencies hiltModule;

            LinkProvider(NewsDependencies hiltModule) {
                this.hiltModule = hiltModule;
            }

            @Override
            public Converter.Factory get() {
                // The converter factory comes from the module's link().
                return Preconditions.checkNotNullFromProvides(hiltModule.link());
            }
        }

        private static final class AdsViewRepositoryProvider implements Provider<ResultResolver> {
            private final NewsDependencies hiltModule;

            AdsViewRepositoryProvider(NewsDependencies hiltModule) {
                this.hiltModule = hiltModule;
            }

            @Override
            public ResultResolver get() {
                return Preconditions.checkNotNullFromProvides(hiltModule.adsViewRepository());
            }
        }

        private static final class IRealmIProvider implements Provider<TokenAccessFacade> {
            private final NewsDependencies hiltModule;

            IRealmIProvider(NewsDependencies hiltModule) {
                this.hiltModule = hiltModule;
            }

            @Override
            public TokenAccessFacade get() {
                // The TokenAccessFacade comes from the module's realm() getter.
                return Preconditions.checkNotNullFromProvides(hiltModule.realm());
            }
        }

        private static final class ImageUrlSelectorImplProvider implements Provider<NetworkManager> {
            private final NewsDependencies hiltModule;

            ImageUrlSelectorImplProvider(NewsDependencies hiltModule) {
                this.hiltModule = hiltModule;
            }

            @Override
            public NetworkManager get() {
                // Returns the module's networkManager().
                return Preconditions.checkNotNullFromProvides(hiltModule.networkManager());
            }
        }

        private static final class PreferencesWrapperProvider implements Provider<SharedPreferences> {
            private final NewsDependencies hiltModule;

            PreferencesWrapperProvider(NewsDependencies hiltModule) {
                this.hiltModule = hiltModule;
            }

            @Override
            public SharedPreferences get() {
                // Returns the module's sharedPreferences().
                return Preconditions.checkNotNullFromProvides(hiltModule.sharedPreferences());
            }
        }

        private static final class PreferencesFacadeProvider implements Provider<PreferencesFacade> {
            private final NewsDependencies hiltModule;

            PreferencesFacadeProvider(NewsDependencies hiltModule) {
                this.hiltModule = hiltModule;
            }

            @Override
            public PreferencesFacade get() {
                return Preconditions.checkNotNullFromProvides(hiltModule.preferencesFacade());
            }
        }

        private static final class HotNewsSocketServiceProvider implements Provider<HotNewsSocketService> {
            private final NewsDependencies hiltModule;

            HotNewsSocketServiceProvider(NewsDependencies hiltModule) {
                this.hiltModule = hiltModule;
            }

            @Override
            public HotNewsSocketService get() {
                // Returns the module's hotNewsSocketService().
                return Preconditions.checkNotNullFromProvides(hiltModule.hotNewsSocketService());
            }
        }

//PENDING         private static final class AdsInteractorProvider implements Provider<AdsInteractor> {
//PENDING             private final NewsDependencies hiltModule;
//PENDING 
//PENDING             AdsInteractorProvider(NewsDependencies hiltModule) {
//PENDING                 this.hiltModule = hiltModule;
//PENDING             }
//PENDING 
//PENDING             @Override
//PENDING             public AdsInteractor get() {
//PENDING                 return Preconditions.checkNotNullFromProvides(hiltModule.adsInteractor());
//PENDING             }
//PENDING         }
    }
}
