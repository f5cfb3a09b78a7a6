/*
 * Wires the app's configuration, preferences, link and account layers for Dagger. Network calls go
 * through Retrofit services built from the shared call adapter, converter and OkHttp client. The
 * configuration service feeds ConfigProviderImpl, which ConfigRepository combines with local
 * stores and the network manager. ConfigInteractor wraps that repository and ResultResolverImpl
 * wraps the interactor for the account repository, while LinkFacadeImpl pairs the same repository
 * with a ValueResolver and is handed on to JobRunner. Providers marked @Singleton yield one shared
 * instance per component, and the unmarked ones build a new object on each injection.
 */
package unnamed

import android.content.SharedPreferences
import dagger.Module
import dagger.Provides
import io.reactivex.Scheduler
import javax.inject.Named
import javax.inject.Singleton
import okhttp3.OkHttpClient
import retrofit2.CallAdapter
import retrofit2.Converter
import retrofit2.Retrofit
import ru.fenroria.news.lib.config.data.storage.PreferencesStorage
import ru.fenroria.news.lib.config.data.storage.PreferencesStorageImpl

@Module
class AppModule2 {
    @Provides
    internal fun provideConfigApi(
        adapterFactory: CallAdapter.Factory,
        converterFactory: Converter.Factory,
        client: OkHttpClient
    ): ConfigurationApi {
        // Because this provider is unscoped, it builds a fresh Retrofit instance on every
        // injection. Here only the singleton ConfigProvider consumes it, so one is made per
        // component.
        return Retrofit
            .Builder()
            .addCallAdapterFactory(adapterFactory)
            .baseUrl("https://newsapi.example")
            .addConverterFactory(converterFactory)
            .client(client)
            .build()
            .create(ConfigurationApi::class.java)
    }

    @Singleton
    @Provides
    internal fun provideLocalStore(realmWrapper: RealmWrapper): CacheCleaner {
        return RealmFileStorage(realmWrapper)
    }

    @Provides
    internal fun provideSettingsManager(
        preferencesStorage: PreferencesStorage,
        configurationStorage: SettingsStore,
        fontController: FontController
    ): PreferencesFacade {
        // Each injection yields a new facade. The SettingsStore and FontController it wraps are
        // shared singletons, while its PreferencesStorage is built anew.
        return PreferencesFacadeImpl(preferencesStorage, configurationStorage, fontController)
    }

    @Singleton
    @Provides
    internal fun provideConfigProvider(configApiService: ConfigurationApi): ConfigProvider {
        return ConfigProviderImpl(configApiService)
    }

    @Provides
    internal fun provideConfigRepository(
        configurationStorage: SettingsStore,
        requestStorage: RequestStorage,
        preferencesStorage: PreferencesStorage,
        configProvider: ConfigProvider,
        networkManager: NetworkManager
    ): ConfigRepositoryContract {
        return ConfigRepository(
            configurationStorage,
            requestStorage,
            preferencesStorage,
            configProvider,
            networkManager
        )
    }

    @Singleton
    @Provides
    internal fun provideConfigurationStorage(
        sharedPrefs: SharedPreferences,
        realmWrapper: RealmWrapper,
        appConfigContainer: ConfigContainer
    ): SettingsStore {
        return AppSettingsStore(sharedPrefs, realmWrapper, appConfigContainer)
    }

    @Singleton
    @Provides
    internal fun provideFontController(
        eventBus: EventBus,
        preferencesStorage: PreferencesStorage
    ): FontController {
        return FontSizeSettings(eventBus, preferencesStorage)
    }

    @Singleton
    @Provides
    internal fun provideConfigInteractor(configRepository: ConfigRepositoryContract): ConfigInteractor {
        // As a singleton, it keeps one ConfigRepository for the component's lifetime, even though
        // that repository's provider is unscoped.
        return ConfigInteractor(configRepository)
    }

    @Provides
    internal fun provideLinkFacade(linkFacadeImpl: LinkFacadeImpl): LinkFacade {
        // Binds the interface to the concrete object from provideLinkFacadeImpl, so each request
        // constructs a new LinkFacadeImpl.
        return linkFacadeImpl
    }

    @Provides
    internal fun provideLinkResolver(): ValueResolver {
        return ValueResolverImpl()
    }

    @Provides
    internal fun providePreferencesStorage(
        sharedPrefs: SharedPreferences,
        appConfigContainer: ConfigContainer
    ): PreferencesStorage {
        // Unscoped, so each consumer receives its own PreferencesStorageImpl over the same
        // SharedPreferences and ConfigContainer.
        return PreferencesStorageImpl(sharedPrefs, appConfigContainer)
    }

    @Singleton
    @Provides
    internal fun provideRealmWrapper(): RealmWrapper {
        return RealmWrapperImpl()
    }

    @Singleton
    @Provides
    internal fun provideConfigUseCase(configInteractor: ConfigInteractor): ResultResolver {
        return ResultResolverImpl(configInteractor)
    }

    @Singleton
    @Provides
    internal fun provideRequestStorage(): RequestStorage {
        return RequestStorageImpl()
    }

    @Provides
    internal fun provideLinkFacadeImpl(
        configRepository: ConfigRepositoryContract,
        linkResolver: ValueResolver
    ): LinkFacadeImpl {
        return LinkFacadeImpl(configRepository, linkResolver)
    }

    /**
     * The account repository that the feature graphs share (sign-in, profile, comments, support).
     */
    @Singleton
    @Provides
    internal fun provideAuthRepository(
        networkManager: NetworkManager,
        sharedPrefs: SharedPreferences,
        adapterFactory: CallAdapter.Factory,
        converterFactory: Converter.Factory,
        client: OkHttpClient,
        resultResolver: ResultResolver,
        preferencesFacade: PreferencesFacade
    ): AuthRepository3 {
        // Builds a second Retrofit with the same base URL, factories and client, and creates the
        // auth service directly rather than through ConfigurationApi.
        val authApi = Retrofit.Builder().addCallAdapterFactory(adapterFactory).baseUrl("https://newsapi.example")
            .addConverterFactory(converterFactory).client(client).build().create(AuthApiService::class.java)
        // AuthRepository2 layers the network manager, a SessionPreferences over the shared
        // preferences, and the facade around the API-backed AuthRepository.
        return AuthRepository2(networkManager, SessionPreferences(sharedPrefs),
            AuthRepository(authApi, resultResolver), preferencesFacade)
    }

    @Provides
    internal fun provideJobRunner(
        @Named("io") jobScheduler: Scheduler,
        @Named("main") uiScheduler: Scheduler,
        linkFacade: LinkFacade
    ): JobRunner {
        return JobRunner(jobScheduler, uiScheduler, linkFacade)
    }
}
