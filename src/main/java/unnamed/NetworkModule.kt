/*
 * Supplies the news graph's objects. Each @Provides method builds one from objects the graph
 * already has or from the module's Context. The realm wrapper feeds the news storage, the menu
 * storage and the cache cleaner. The API service feeds NewsRepositoryImpl, which in turn feeds the
 * in-memory repository and the menu repository. None of these methods carries a scope annotation,
 * so Dagger calls the method for every injection of its type.
 */
package unnamed

import android.content.Context
import android.content.SharedPreferences
import coil.Coil
import coil.ImageLoader
import dagger.Module
import dagger.Provides
import okhttp3.OkHttpClient
import retrofit2.CallAdapter
import retrofit2.Converter
import retrofit2.Retrofit
import ru.fenroria.news.lib.core.websocket.HotNewsSocketService

/**
 * The news graph's own bindings (NewsComponent calls them through the factories that Dagger
 * generates for this module): the news realm and its storage, the news API and the repository on
 * it, the old apps' databases and the migration state, the cache cleaner and the news tab's router.
 */
@Module
class NetworkModule(private val context: Context) {

    /**
     * Every consumer that asks for a RealmWrapper gets its own RealmWrapperImpl.
     */
    @Provides
    fun provideRealmWrapper(): RealmWrapper = RealmWrapperImpl()

    /**
     * NewsRealmRepository works on the realm through the wrapper it is given.
     */
    @Provides
    fun provideNewsStorage(realmWrapper: RealmWrapper): NewsStorage = NewsRealmRepository(realmWrapper)

    /**
     * The API takes full URLs from the server's config, so the base URL is never used.
     */
    @Provides
    fun provideNewsApiService(
        okHttpClient: OkHttpClient,
        callAdapterFactory: CallAdapter.Factory,
        converterFactory: Converter.Factory
    ): NewsApiService =
        Retrofit.Builder()
            .addCallAdapterFactory(callAdapterFactory)
            .baseUrl("https://news.example")
            .addConverterFactory(converterFactory)
            .client(okHttpClient)
            .build()
            .create(NewsApiService::class.java)

    /**
     * The application's image loader (an ImageLoaderFactory application gives its own).
     */
    @Provides
    fun provideImageLoader(): ImageLoader = Coil.imageLoader(context)

    /**
     * Combines the API service, the config's request resolver, the session data and the Coil
     * loader into the NewsProvider that the in-memory and menu repositories use.
     */
    @Provides
    fun provideNewsProvider(
        newsApiService: NewsApiService,
        requestFacade: ResultResolver,
        tokenAccessFacade: TokenAccessFacade,
        imageLoader: ImageLoader
    ): NewsProvider = NewsRepositoryImpl(newsApiService, requestFacade, tokenAccessFacade, imageLoader)

    /**
     * MigrationStorage suffixes its keys with the region id that preferencesFacade gives.
     */
    @Provides
    fun provideMigrationStorage(
        sharedPreferences: SharedPreferences,
        preferencesFacade: PreferencesFacade
    ): MigrationStorage = MigrationStorage(sharedPreferences, preferencesFacade)

    /**
     * The old apps' database helpers for the migration, each opened on the module's context.
     */
    @Provides
    fun provideNgsMigrationDbHelper(): NewsDatabaseHelper = NewsDatabaseHelper(context)

    @Provides
    fun provideRugionMigrationDbHelper(): RugionMigrationDbHelper = RugionMigrationDbHelper(context)

    @Provides
    fun provideFontankaMigrationDbHelper(): FontankaDbHelper = FontankaDbHelper(context)

    /**
     * Cleans the cache through a realm wrapper and a news storage from this same module.
     */
    @Provides
    fun provideCacheCleaner(realmWrapper: RealmWrapper, newsStorage: NewsStorage): CacheCleaner =
        NewsCacheCleaner(realmWrapper, newsStorage)

    /**
     * The news storage as the article's favourites and the lists' bookmarks change it, and the
     * article's hits as the server counts them.
     */
    @Provides
    fun provideInMemoryNewsRepository(newsStorage: NewsStorage, newsProvider: NewsProvider): InMemoryNewsRepository =
        InMemoryNewsRepository(newsStorage, newsProvider)

    /** The side menu kept in the news realm. */
    @Provides
    fun provideMenuStorage(realmWrapper: RealmWrapper): MenuStorage = RealmMenuStorage(realmWrapper)

    /**
     * The menu repository works from the stored menu, the provider, the online check, the region
     * preferences and the hot news socket.
     */
    @Provides
    fun provideMenuRepository(
        menuStorage: MenuStorage,
        newsProvider: NewsProvider,
        networkManager: NetworkManager,
        preferencesFacade: PreferencesFacade,
        hotNewsSocketService: HotNewsSocketService
    ): MenuRepository = MenuRepositoryImpl(menuStorage, newsProvider, networkManager, preferencesFacade, hotNewsSocketService)

    /**
     * The news tab's router from the registry, which the NavigationController calls take as their
     * router.
     */
    @Provides
    fun provideDefaultSetup(containerRegistry: ContainerRegistry): DefaultSetup = containerRegistry.news().router

    /** The bundles that the digest hands to the screens it opens; the graph keeps one. */
    @Provides
    fun provideContentRepository(): ItemSelector = ItemSelectorImpl()
}
