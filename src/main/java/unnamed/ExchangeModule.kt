package unnamed

import android.content.Context
import dagger.Module
import dagger.Provides
import io.reactivex.Scheduler
import javax.inject.Named
import javax.inject.Singleton
import ru.fenroria.news.lib.exchange.data.provider.ExchangeProviderImpl

/**
 * The exchange tab's graph: the rates and offers repository over the exchange API, the stored
 * filter, the interactors of the tab and its filter, and the state that the tab's screens share.
 */
@Module
class ExchangeModule {

    @Provides
    @Singleton
    fun provideOffersRepository(context: Context, networkManager: NetworkManager): OffersRepository =
        ExchangeRepository(networkManager,
            ExchangeStorage(context.getSharedPreferences(EXCHANGE_PREFS, Context.MODE_PRIVATE)),
            ExchangeProviderImpl(ExchangeApiService.create()))

    @Provides
    @Singleton
    fun provideFilterStorage(context: Context): FilterStorage =
        FilterSettingsStorage(context.getSharedPreferences(FILTER_PREFS, Context.MODE_PRIVATE))

    @Provides
    fun provideOfferFilter(filterStorage: FilterStorage) = OfferFilter(filterStorage)

    @Provides
    fun provideExchangeInteractor(@Named("io") jobScheduler: Scheduler, @Named("main") uiScheduler: Scheduler,
                                  repository: OffersRepository, offerFilter: OfferFilter) =
        ExchangeInteractor(jobScheduler, uiScheduler, repository, offerFilter)

    @Provides
    fun provideOfferSelectionInteractor(@Named("io") jobScheduler: Scheduler, @Named("main") uiScheduler: Scheduler,
                                        repository: OffersRepository, offerFilter: OfferFilter,
                                        filterStorage: FilterStorage, preferencesFacade: PreferencesFacade) =
        OfferSelectionInteractor(jobScheduler, uiScheduler, repository, offerFilter, filterStorage, preferencesFacade)

    @Provides
    fun provideExchangeOffersLoader(@Named("io") jobScheduler: Scheduler, @Named("main") uiScheduler: Scheduler,
                                    repository: OffersRepository, offerFilter: OfferFilter, filterStorage: FilterStorage) =
        ExchangeOffersLoader(jobScheduler, uiScheduler, repository, offerFilter, filterStorage)

    @Provides
    fun provideFilterContainerInteractor(@Named("io") jobScheduler: Scheduler, @Named("main") uiScheduler: Scheduler,
                                         repository: OffersRepository, filterStorage: FilterStorage,
                                         preferencesFacade: PreferencesFacade) =
        FilterContainerInteractor(jobScheduler, uiScheduler, repository, filterStorage, preferencesFacade)

    @Provides
    fun provideGetDefaultCurrencyInteractor(filterStorage: FilterStorage) = GetDefaultCurrencyInteractor(filterStorage)

    @Provides
    fun provideSetDefaultCurrencyInteractor(filterStorage: FilterStorage) = SetDefaultCurrencyInteractor(filterStorage)

    @Provides
    @Singleton
    fun provideOfferFilterState(filterStorage: FilterStorage) = OfferFilterState(filterStorage)

    @Provides
    @Singleton
    fun provideFilterController(filterStorage: FilterStorage) = FilterController(filterStorage)

    @Provides
    fun provideDbHandler(realmWrapper: RealmWrapper): CacheCleaner = RealmFile(realmWrapper)

    companion object {
        private const val EXCHANGE_PREFS = "exchange_storage"
        private const val FILTER_PREFS = "exchange_filter"
    }
}
