package unnamed

import dagger.Module
import dagger.Provides
import io.reactivex.Scheduler
import javax.inject.Named
import javax.inject.Singleton
import retrofit2.CallAdapter
import retrofit2.Converter
import retrofit2.Retrofit
import ru.terrakok.cicerone.Router

/**
 * The profile tab's router and the company data of the about screens.
 */
@Module
class DetailModule {

    /**
     * The profile tab's own router, so its screens keep their own back stack.
     */
    @Provides
    fun provideRouter(containerRegistry: ContainerRegistry): DefaultSetup = containerRegistry.profile().router

    @Provides
    fun provideNavigationRouter(router: DefaultSetup): Router = router

    /**
     * The requests carry full URLs; the base URL is only what Retrofit requires.
     */
    @Singleton
    @Provides
    fun provideCompanyDataApi(callAdapterFactory: CallAdapter.Factory, converterFactory: Converter.Factory): CompanyDataApi =
        Retrofit.Builder()
            .addCallAdapterFactory(callAdapterFactory)
            .baseUrl("http://news.example")
            .addConverterFactory(converterFactory)
            .build().create(CompanyDataApi::class.java)

    @Provides
    fun provideCompanyInteractor(
        @Named("io") jobScheduler: Scheduler,
        @Named("main") uiScheduler: Scheduler,
        companyDataApi: CompanyDataApi,
        resultResolver: ResultResolver,
        networkManager: NetworkManager,
        preferencesFacade: PreferencesFacade
    ): CompanyInteractor = CompanyInteractor(jobScheduler, uiScheduler, CompanyRepository(
        CompanyDataStorageImpl(RealmWrapperImpl()), CompanyDataRepository(companyDataApi, resultResolver),
        networkManager, preferencesFacade))
}
