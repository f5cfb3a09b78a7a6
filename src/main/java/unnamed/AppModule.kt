/*
 * Dagger bindings for a company-profile data stack and a notifications stack. Company data flows
 * from the Retrofit-built CompanyDataApi through CompanyDataRepository and the Realm-backed
 * CompanyDataStorageImpl into CompanyRepository, which CompanyInteractor consumes with the
 * schedulers bound as "io" and "main". Notifications flow from NotificationsProviderImpl and
 * NotificationsStorageImpl through NotificationCenter into CommentsNotificationsViewModel. A
 * singleton facade wraps that view model, and NotificationsMapperImpl reads from the facade. One
 * singleton RealmWrapper is shared by both storages and the object cache.
 */
package unnamed

import dagger.Module
import dagger.Provides
import io.reactivex.Scheduler
import javax.inject.Named
import javax.inject.Singleton
import okhttp3.OkHttpClient
import retrofit2.CallAdapter
import retrofit2.Converter
import retrofit2.Retrofit

@Module
class ProfileModule {

    @Provides
    fun createCompanyDataProvider(
        apiService: CompanyDataApi,
        requestFacade: ResultResolver
    ): DataProvider = CompanyDataRepository(apiService, requestFacade)

    @Provides
    fun createCompanyRepository(
        companyDataStorage: CompanyStorage,
        companyDataProvider: DataProvider,
        networkManager: NetworkManager,
        preferencesFacade: PreferencesFacade
    ): CompanyDataSource =
        CompanyRepository(companyDataStorage, companyDataProvider, networkManager, preferencesFacade)

    @Provides
    fun createCompanyDataStorage(realmWrapper: RealmWrapper): CompanyStorage = CompanyDataStorageImpl(realmWrapper)

    @Provides
    fun createCompanyInteractor(
        @Named("io") jobScheduler: Scheduler,
        @Named("main") uiScheduler: Scheduler,
        repository: CompanyDataSource
    ): CompanyInteractor =
        CompanyInteractor(jobScheduler, uiScheduler, repository)

    @Provides
    fun createNotificationsInteractor(
        @Named("io") jobScheduler: Scheduler,
        @Named("main") uiScheduler: Scheduler,
        repository: NotificationsRepository
    ): CommentsNotificationsViewModel =
        CommentsNotificationsViewModel(jobScheduler, uiScheduler, repository)

    @Provides
    fun createNotificationsStorage(realmWrapper: RealmWrapper): NotificationsStorage =
        NotificationsStorageImpl(realmWrapper)

    /**
     * Because it is scoped, the facade keeps the first CommentsNotificationsViewModel built for
     * it. Any other injection of that unscoped view model gets a fresh instance.
     */
    @Singleton
    @Provides
    fun createNotificationsFacade(notificationsInteractor: CommentsNotificationsViewModel): NotificationsFacade =
        NotificationsFacadeImpl(notificationsInteractor)

    @Provides
    fun createNotificationsMapperView(notificationsFacade: NotificationsFacade): NotificationsMapperView =
        NotificationsMapperImpl(notificationsFacade)

    @Provides
    fun createNotificationsRepository(
        notificationsStorage: NotificationsStorage,
        notificationsProvider: NotificationsProvider
    ): NotificationsRepository =
        NotificationCenter(notificationsProvider, notificationsStorage)

    @Provides
    fun createNotificationsProvider(): NotificationsProvider = NotificationsProviderImpl()

    /**
     * Scoped, so the Retrofit instance and its generated CompanyDataApi proxy are built once. The
     * call adapter factory, converter factory and client are injected rather than built here.
     */
    @Singleton
    @Provides
    fun createApiService(
        callAdapterFactory: CallAdapter.Factory,
        converterFactory: Converter.Factory,
        okHttpClient: OkHttpClient
    ): CompanyDataApi {
        return Retrofit.Builder()
            .addCallAdapterFactory(callAdapterFactory)
            .baseUrl("http://news.example")
            .addConverterFactory(converterFactory)
            .client(okHttpClient)
            .build().create(CompanyDataApi::class.java)
    }

    @Singleton
    @Provides
    fun createObjectCache(realmWrapper: RealmWrapper): CacheCleaner = RealmFileStorage(realmWrapper)

    /**
     * Scoped because every Realm-backed binding in this module takes this wrapper, so they all
     * share one instance.
     */
    @Singleton
    @Provides
    fun createRealmWrapper(): RealmWrapper = RealmWrapperImpl()

    /**
     * Casts the profile router to DefaultSetup, so injection throws ClassCastException if that
     * router is of some other type.
     */
    @Provides
    fun createDefaultSetup(ciceroneHolder: ContainerRegistry): DefaultSetup =
        ciceroneHolder.profile().router as DefaultSetup
}
