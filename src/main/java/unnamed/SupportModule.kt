/*
 * Dagger module wiring the support feedback stack. It builds a Retrofit SupportApiService from the
 * injected call adapter, converter and OkHttp client, and wraps it in SupportRepository, exposed
 * as SupportSubmitter. That in turn is wrapped in SupportRepositoryImpl, exposed as
 * FeedbackRepository, which both presenters receive along with the "io" and "main" schedulers.
 */
package unnamed

import android.content.SharedPreferences
import dagger.Module
import dagger.Provides
import io.reactivex.Scheduler
import javax.inject.Named
import okhttp3.OkHttpClient
import retrofit2.CallAdapter
import retrofit2.Converter
import retrofit2.Retrofit

@Module
class SupportModule {

    /**
     * The cast makes Dagger bind the return type FormStorage rather than SharedPreferencesStorage.
     */
    @Provides
    fun providePreferencesStorage(prefs: SharedPreferences) = SharedPreferencesStorage(prefs) as FormStorage

    /**
     * jobScheduler and uiScheduler share the type Scheduler, so swapping them still compiles; keep them
     * in constructor order.
     */
    @Provides
    fun provideFeedbackPresenter(
        @Named("io") jobScheduler: Scheduler,
        @Named("main") uiScheduler: Scheduler,
        supportRepository: FeedbackRepository
    ) = SupportFeedbackSender(jobScheduler, uiScheduler, supportRepository)

    /**
     * The same jobScheduler-before-uiScheduler order applies to SendNewsInteractor.
     */
    @Provides
    fun provideSupportPresenter(
        @Named("io") jobScheduler: Scheduler,
        @Named("main") uiScheduler: Scheduler,
        supportRepository: FeedbackRepository
    ) = SendNewsInteractor(jobScheduler, uiScheduler, supportRepository)

    @Provides
    fun provideSupportApi(
        callAdapterFactory: CallAdapter.Factory,
        converterFactory: Converter.Factory,
        okHttpClient: OkHttpClient
    ): SupportApiService {
       // The method has no scope annotation, so each injection builds a new Retrofit instance.
       return Retrofit.Builder()
            .addCallAdapterFactory(callAdapterFactory)
            .addConverterFactory(converterFactory)
            .client(okHttpClient)
            .baseUrl("http://news.example")
            .build().create(SupportApiService::class.java)
    }

    @Provides
    fun provideSupportProvider(
        supportApiService: SupportApiService,
        requestFacade: ResultResolver,
        tokenAccessFacade: TokenAccessFacade,
        imageResizer: ImageResizer
    ) = SupportRepository(supportApiService, requestFacade, tokenAccessFacade, imageResizer) as SupportSubmitter

    /**
     * SupportRepositoryImpl takes networkManager first, the reverse of this parameter list.
     */
    @Provides
    fun provideSupportRepository(
        supportProvider: SupportSubmitter,
        networkManager: NetworkManager
    ) = SupportRepositoryImpl(networkManager, supportProvider) as FeedbackRepository
}
