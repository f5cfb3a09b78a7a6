package unnamed

import okhttp3.OkHttpClient
import retrofit2.CallAdapter
import retrofit2.Converter
import retrofit2.Retrofit

/**
 * Factory methods wiring the company and notifications features, storage, networking and
 * navigation; each call builds a new instance.
 */
class AppModule {

    fun createCompanyDataProvider(
        apiService: ApiService,
        requestFacade: RequestFacade
    ): CompanyDataProvider = ApiCompanyDataProvider(apiService, requestFacade)

    fun createCompanyRepository(
        companyDataStorage: CompanyDataStorage,
        companyDataProvider: CompanyDataProvider,
        networkManager: NetworkManager,
        preferencesFacade: PreferencesFacade
    ): CompanyRepository =
        CompanyRepositoryImpl(companyDataStorage, companyDataProvider, networkManager, preferencesFacade)

    fun createCompanyDataStorage(realmWrapper: RealmWrapper): CompanyDataStorage = CompanyDataStorageImpl(realmWrapper)

    /**
     * The job scheduler and the UI scheduler are passed in that order; swapping them swaps where
     * work and results run.
     */
    fun createCompanyInteractor(
        jobScheduler: Scheduler,
        uiScheduler: Scheduler,
        repository: CompanyRepository
    ): CompanyInteractor =
        CompanyInteractor(jobScheduler, uiScheduler, repository)

    fun createNotificationsInteractor(
        jobScheduler: Scheduler,
        uiScheduler: Scheduler,
        repository: NotificationsRepository
    ): NotificationsInteractor =
        NotificationsInteractor(jobScheduler, uiScheduler, repository)

    fun createNotificationsStorage(realmWrapper: RealmWrapper): NotificationsStorage =
        NotificationsStorageImpl(realmWrapper)

    fun createNotificationsFacade(notificationsInteractor: NotificationsInteractor): NotificationsFacade =
        NotificationsFacadeImpl(notificationsInteractor)

    fun createNotificationsMapperView(notificationsFacade: NotificationsFacade): NotificationsMapperView =
        NotificationsMapperImpl(notificationsFacade)

    /**
     * Argument order differs from the parameter order here: the provider comes first for the
     * implementation's constructor.
     */
    fun createNotificationsRepository(
        notificationsStorage: NotificationsStorage,
        notificationsProvider: NotificationsProvider
    ): NotificationsRepository =
        NotificationsRepositoryImpl(notificationsProvider, notificationsStorage)

    fun createNotificationsProvider(): NotificationsProvider = NotificationsProviderImpl()

    fun createApiService(
        callAdapterFactory: CallAdapter.Factory,
        converterFactory: Converter.Factory,
        okHttpClient: OkHttpClient
    ): ApiService {
        // Every ApiService call goes through the given client, so its interceptors and TLS
        // settings apply; relative endpoint paths resolve against the base URL.
        return Retrofit.Builder()
            .addCallAdapterFactory(callAdapterFactory)
            .baseUrl("http://news.example")
            .addConverterFactory(converterFactory)
            .client(okHttpClient)
            .build().create(ApiService::class.java)
    }

    fun createObjectCache(realmWrapper: RealmWrapper): ObjectCache = RealmObjectCache(realmWrapper)

    fun createRealmWrapper(): RealmWrapper = RealmWrapperImpl()

    /**
     * Casts the shared router to DefaultSetup; this throws ClassCastException if the registry
     * holds a router of another type.
     */
    fun createDefaultSetup(ciceroneHolder: ContainerRegistry): DefaultSetup =
        ciceroneHolder.cicerone.router as DefaultSetup
}
